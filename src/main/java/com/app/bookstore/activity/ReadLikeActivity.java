/*
 * Lets the user pick a male or female reading preference, sent as codes 1 and 2. On open, the
 * current choice is read from AppInstance and highlighted. Tapping a side posts the new code. Only
 * a response with status 0 updates the highlight, the in-memory user and the local user table, in
 * that order.
 */
package com.app.bookstore.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserTable;
import com.app.lib_database.table.UserTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.hjq.toast.ToastUtils;

import io.objectbox.Box;

import java.util.List;

import org.json.JSONObject;

public class ReadLikeActivity extends AppBaseActivity {
    private LinearLayout layMan, layWomen;
    private AppCompatTextView tvMan, tvWomen;
    /**
     * These values are the gender codes sent to the server and stored in the user record.
     */
    private final int MAN = 1;
    private final int WOMEN = 2;

    @Override
    protected int setLayout() {
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();

        return R.layout.activity_readlike;
    }

    @Override
    protected void setView() {
        layMan = fvbi(R.id.lay_man);
        layWomen = fvbi(R.id.lay_woman);
        tvMan = fvbi(R.id.tv_man);
        tvWomen = fvbi(R.id.tv_women);

        layMan.setOnClickListener(this);
        layWomen.setOnClickListener(this);

        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        setTitle(getString(R.string.readlike));
        setStatusBarHeight();
        setBackFinish();

        // Highlights the preference already held in memory, without a server call.
        switchReadLike(AppInstance.mUserInfoBean.getGender());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_man:
                setGender(MAN);
                break;
            case R.id.lay_woman:
                setGender(WOMEN);
                break;
        }
    }

    /**
     * 切换男女喜好
     */
    private void switchReadLike(int gender) {
        // The chosen label gets the selected drawable and content colour, and the other gets the
        // unselected drawable and grey. Any code other than 1 or 2 leaves both labels as the
        // layout defines them.
        if (gender == WOMEN) {
            tvWomen.setBackgroundDrawable(getDrawable(R.drawable.radius_readlike_selected));
            tvWomen.setTextColor(getColor(R.color.font_content));
            tvMan.setBackgroundDrawable(getDrawable(R.drawable.radius_readlike_select));
            tvMan.setTextColor(getColor(R.color.font_blackgrey));
        } else if (gender == MAN) {
            tvMan.setBackgroundDrawable(getDrawable(R.drawable.radius_readlike_selected));
            tvMan.setTextColor(getColor(R.color.font_content));
            tvWomen.setBackgroundDrawable(getDrawable(R.drawable.radius_readlike_select));
            tvWomen.setTextColor(getColor(R.color.font_blackgrey));
        }
    }

    /**
     * 修改偏好
     */
    private void setGender(final int gender) {
        // After any response the dialog is hidden, whatever the status; on failure it is
        // dismissed.
        mWaitDialog.showLoadding("");
        RestClient.builder()
                .url(HttpApi.UPDATEFAVORITE + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&gender=" + gender)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-zero status keeps the old selection on screen and in memory,
                            // with no message.
                            if (jsonObject.getInt("status") == 0) {
                                switchReadLike(gender);
                                AppInstance.mUserInfoBean.setGender(gender);
                                updateUserGender(gender);
                            }
                        } catch (Exception e) {
                            // Only an unparsable response shows this toast.
                            ToastUtils.show(R.string.btn_sumbit_fail);
                        }
                        mWaitDialog.dlgHide();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mWaitDialog.dismiss();
                    }
                })
                .build()
                .post();
    }

    /**
     * Writes the new code into the stored user row. The row is changed only when exactly one row
     * has this userId; otherwise local storage keeps the old value while memory already holds the
     * new one.
     */
    private void updateUserGender(int gender) {
        Box<UserTable> box = LocalDataHelper.getInstance().in(UserTable.class).find();
        List<UserTable> userList = box
                .query()
                .equal(UserTable_.userId, AppInstance.mUserInfoBean.getUserId())
                .build()
                .find();
        if (userList.size() == 1) {
            userList.get(0).gender = gender;
            // Putting an entity read from the box updates that existing row.
            box.put(userList.get(0));
        }
    }
}
