/*
 * Collects free-text feedback and posts it with the current user's id to the feedback endpoint,
 * reporting the outcome in a toast. A tap on the submit button goes through onClick, which trims
 * and checks the text before sumbitFeedBack sends it.
 */
package com.app.bookstore.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.hjq.toast.ToastUtils;

import org.json.JSONObject;

public class FeedBackActivity extends AppBaseActivity {


    private AppCompatEditText edtFeedBack;
    private AppCompatButton btnSumbit;

    @Override
    protected int setLayout() {
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();
        return R.layout.activity_feedback;
    }

    @Override
    protected void setView() {
        edtFeedBack = fvbi(R.id.edt_feedback);
        btnSumbit = fvbi(R.id.btn_sumbit);
        btnSumbit.setOnClickListener(this);
        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        setTitle(getString(R.string.feedback));
        setStatusBarHeight();
        setBackFinish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_sumbit) {
            edtFeedBack.clearFocus();
            // The text is trimmed, so input of only spaces counts as empty and shows a toast
            // instead of being sent.
            String msContent = edtFeedBack.getText().toString().trim();
            if (TextUtils.isEmpty(msContent)) {
                ToastUtils.show(R.string.sumbit_content_null);
            } else {
                hideInput();
                sumbitFeedBack(msContent);
            }
        }
    }


    private void sumbitFeedBack(String msContent) {
        RestClient.builder()
                .url(HttpApi.FEEDBACK + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&content=" + Uri.encode(msContent))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Only a JSON body whose status is 0 counts as success; any other status,
                        // a missing field or unparsable text shows the failure toast.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final int nStatus = jsonObject.getInt("status");
                            if (nStatus == 0) {
                                ToastUtils.show(R.string.btn_sumbit_success);
                            } else {
                                ToastUtils.show(R.string.btn_sumbit_fail);
                            }
                        } catch (Exception e) {
                            ToastUtils.show(R.string.btn_sumbit_fail);
                        }
                    }
                })
                .failure(new IFailure() {
                    // A network failure closes the wait dialog and shows the failure message.
                    @Override
                    public void onFailure() {
                        mWaitDialog.dismiss();
                        ToastUtils.show(R.string.btn_sumbit_fail);
                    }
                })
                .build().post();
    }
}
