/*
 * Registers a new account by phone number. Input is checked locally first, in this order:
 * nickname, phone presence, phone format, password and matching confirmation, stopping at the
 * first failure with a toast. The request then carries the password in the shared RestCreator
 * params and the other fields in the query string. On status 0, setUserId stores the returned user
 * locally, in memory and in SPUtils, and MainActivity replaces this screen.
 */
package com.app.bookstore.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.data.UserInfoBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.data.SPUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserTable;
import com.app.lib_database.table.UserTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.RestCreator;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import org.json.JSONObject;

public class ResigerActivity extends AppBaseActivity {
    private RelativeLayout laylogin;
    private Toolbar toolbar;
    private FontBiaoSong tvTitle;
    private AppCompatEditText edtNiceName, edtPassword, edtRePassword, edtPhone;
    private AppCompatButton btnLogin;

    @Override
    protected int setLayout() {
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();

        return R.layout.activity_resiger;
    }

    @Override
    protected void setView() {
        tvTitle = fvbi(R.id.toolbar_title);
        laylogin = fvbi(R.id.lay_login);
        toolbar = fvbi(R.id.toolbar);
        edtNiceName = fvbi(R.id.edit_nicename);
        edtPassword = fvbi(R.id.edit_password);
        edtRePassword = fvbi(R.id.edit_repassword);
        edtPhone = fvbi(R.id.edit_phone);
        btnLogin = fvbi(R.id.btn_login);

        btnLogin.setOnClickListener(this);
        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        tvTitle.setText("手机号注册");
        setStatusBarHeight();
        setBackFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Focus is cleared from every field before the values are read.
                edtNiceName.clearFocus();
                edtPassword.clearFocus();
                edtRePassword.clearFocus();
                edtPhone.clearFocus();
                String nickname = edtNiceName.getText().toString().trim();
                // All values are trimmed, so input of only spaces counts as empty in the checks.
                resiger(edtPhone.getText().toString().trim(),
                        edtPassword.getText().toString().trim(), edtRePassword.getText().toString().trim(), nickname);
                break;
        }
    }

    /**
     * 注册
     */
    private void resiger(String phone, String password, String rePassword, String nicename) {
        // Shown before validation, so every early return below has to hide it again.
        mWaitDialog.showLoadding("");

        if (TextUtils.isEmpty(nicename)) {
            mWaitDialog.dlgHide();
            ToastUtils.show(R.string.login_null_nicename);
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            mWaitDialog.dlgHide();
            ToastUtils.show(R.string.login_null_phone);
            return;
        }

        if (!isMobileNO(phone)) {
            mWaitDialog.dlgHide();
            ToastUtils.show(R.string.login_error_phone);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            mWaitDialog.dlgHide();
            ToastUtils.show(R.string.login_null_password);
            return;
        }

        // An empty or different confirmation fails; the comparison is exact and case-sensitive
        // after trimming.
        if (TextUtils.isEmpty(rePassword) || !password.equals(rePassword)) {
            mWaitDialog.dlgHide();
            ToastUtils.show(R.string.login_check_repassword);
            return;
        }

        // Unlike the other fields, the password goes into RestCreator's shared params rather than
        // the url.
        RestCreator.getParams().put("password", password);
        // Only the nickname is Uri-encoded, so it may hold spaces or non-ASCII text; the phone has
        // already passed the digits-only format check.
        RestClient.builder()
                .url(HttpApi.PHONERESIGER + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&phone=" + phone + "&nickname=" + Uri.encode(nicename) + "&registrationId=" + AppInstance.registrationId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The user object is read from data.u. A missing key throws and lands
                            // in the catch, which shows the server error toast.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject o = jsonObject.getJSONObject("data");
                                UserInfoBean userBean = new Gson().fromJson(o.getJSONObject("u").toString(), UserInfoBean.class);
                                setUserId(userBean);
                                mWaitDialog.dlgHide();
                                startActivity(new Intent(ResigerActivity.this, MainActivity.class));
                                finish();
                            } else {
                                mWaitDialog.dlgHide();
                                // The server's error text is shown as it is.
                                ToastUtils.show("" + jsonObject.getString("error"));
                            }
                        } catch (Exception e) {
                            mWaitDialog.dlgHide();
                            ToastUtils.show(R.string.online_database_500);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mWaitDialog.dlgHide();
                        ToastUtils.show(R.string.network_error);
                    }
                })
                .build()
                .post();
    }

    /**
     * 验证手机格式
     */
    private boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9. For example, a
        // number starting with 12, or one with only 10 digits, fails.
        if (TextUtils.isEmpty(mobiles)) return false;
        else
            return mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 保存用户id
     */
    private void setUserId(UserInfoBean userBean) {
        // The literal string "null" is rejected as well as an empty id.
        if (TextUtils.isEmpty(userBean.getUserId()) || "null".equals(userBean.getUserId())) {
            ToastUtils.show(R.string.online_database_500);
            return;
        }

        UserTable user = new UserTable();
        user.userId = userBean.getUserId();
        user.username = userBean.getNickname();
        user.phone = userBean.getPhone();
        user.password = userBean.getPassword();
        user.gender = userBean.getGender();
        user.createtime = userBean.getCreateTime();
        // A negative result only shows a local database toast; the in-memory and SPUtils updates
        // below still run.
        long result = LocalDataHelper.getInstance().in(UserTable.class)
                .addParams(UserTable_.userId, userBean.getUserId())
                .addSingleData(user);
        //添加失败
        if (result < 0) {
            ToastUtils.show(R.string.local_database_500);
        }

        // Makes the new user current in memory before MainActivity starts.
        AppInstance.setUserInfo(userBean);

        //保存用户userId
        SPUtils.getInstance().put("userId", userBean.getUserId());
        //保存用户name
        SPUtils.getInstance().put("username", userBean.getNickname());
        //保存用户性别偏好
        SPUtils.getInstance().put("gender", userBean.getGender());
    }
}
