/*
 * Phone-and-password login screen. setLayout and setView build the screen and wire the login
 * button and the register link to onClick, and setData fills in the title and the back behaviour.
 * A login click trims both fields and passes them to login. login checks them locally, posts them
 * to the phone-login endpoint and, on status 0, hands the returned user to setUserId before
 * opening MainActivity and closing this screen. setUserId writes the user to the local UserTable,
 * to AppInstance and to SPUtils, whose "userId" key MainActivity reads back on its crash-restart
 * path.
 */
package com.app.bookstore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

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

/**
 * 登录
 */
public class LoginActivity extends AppBaseActivity {

    private FontBiaoSong tvTitle;
    private AppCompatTextView tvResiger;
    private AppCompatEditText edtPassword;
    private AppCompatEditText edtPhone;
    private AppCompatButton btnLogin;

    @Override
    protected int setLayout() {
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .create()
                .transparentBar();
        return R.layout.activity_login;
    }

    @Override
    protected void setView() {
        tvTitle = fvbi(R.id.toolbar_title);
        tvResiger = fvbi(R.id.tv_resiger);
        edtPassword = fvbi(R.id.edit_password);
        edtPhone = fvbi(R.id.edit_phone);
        btnLogin = fvbi(R.id.btn_login);

        // The activity itself is the click listener, so both views route through onClick, which
        // tells them apart by view id.
        btnLogin.setOnClickListener(LoginActivity.this);
        tvResiger.setOnClickListener(LoginActivity.this);
        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        tvTitle.setText("手机号登录");
        setStatusBarHeight();
        setBackFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录
                edtPhone.clearFocus();
                edtPassword.clearFocus();
                // Both values are trimmed, so input made only of spaces counts as empty in login.
                login(edtPhone.getText().toString().trim(), edtPassword.getText().toString().trim());
                break;
            case R.id.tv_resiger://去注册
                startActivity(new Intent(this, ResigerActivity.class));
                break;
            default:
                break;
        }
    }

    private void login(String phone, String password) {
        // The wait dialog is shown before validation, so every early return below has to hide it
        // again before showing its toast.
        mWaitDialog.showLoadding("");
        if (TextUtils.isEmpty(phone)) {
            mWaitDialog.dlgHide();
            ToastUtils.show(R.string.login_null_phone);
            return;
        }
        // Reached only with a non-empty phone; isMobileNO rejects anything that is not an 11-digit
        // number of the expected shape.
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
        // The password is put into RestCreator's shared parameter map rather than the URL, while
        // phone and AppInstance.registrationId are appended to the query string.
        RestCreator.getParams().put("password", password);
        RestClient.builder()
                .url(HttpApi.PHONELOGIN + "?phone=" + phone + "&registrationId=" + AppInstance.registrationId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Status 0 means success, and the user object is nested at data.u; any
                            // other status shows the server's "error" text.
                            int status = object.getInt("status");
                            if (status == 0) {
                                JSONObject data = object.getJSONObject("data");
                                JSONObject user = data.getJSONObject("u");
                                UserInfoBean bean = new Gson().fromJson(user.toString(), UserInfoBean.class);
                                // The user is stored before MainActivity starts, so the next
                                // screen can read it from AppInstance, the database and SPUtils.
                                setUserId(bean);
                                //跳转
                                mWaitDialog.dlgHide();
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            } else {
                                mWaitDialog.dlgHide();
                                ToastUtils.show("" + object.getString("error"));
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a missing "data" or "u" key, hides the
                            // dialog and shows the server-error toast.
                            mWaitDialog.dlgHide();
                            ToastUtils.show(R.string.online_database_500);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure also has to hide the dialog, since login showed it
                        // at the start.
                        mWaitDialog.dlgHide();
                        ToastUtils.show(R.string.network_error);
                    }
                })
                .build()
                .post();
    }

    private boolean isMobileNO(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        //按号段校验11位手机号
        String regex = "^1[3-9]\\d{9}$";
        // matches needs the whole string to fit: "13812345678" passes (1, then 3, then nine
        // digits), "12812345678" fails on its second digit, and a 10-digit number fails on length.
        return phone.matches(regex);
    }

    /**
     * 登录成功后保存用户信息：本地数据库保存，App实例保存，SP保存
     *
     * @param bean
     */
    private void setUserId(UserInfoBean bean) {
        // An empty id or the literal text "null" from the server counts as missing, and nothing is
        // stored in that case.
        if (TextUtils.isEmpty(bean.getUserId()) || "null".equals(bean.getUserId())) {
            ToastUtils.show(R.string.online_database_500);
            return;
        }
        //数据库保存
        UserTable user = new UserTable();
        user.userId = bean.getUserId();
        user.username = bean.getNickname();
        user.phone = bean.getPhone();
        user.password = bean.getPassword();
        user.gender = bean.getGender();
        user.createtime = bean.getCreateTime();
        // userId is passed as the match parameter for the row; a negative result only shows a
        // local-database toast, and the AppInstance and SP saves below still happen.
        long result = LocalDataHelper.getInstance()
                .in(UserTable.class)
                .addParams(UserTable_.userId, bean.getUserId())
                .addSingleData(user);
        if (result < 0) {
            ToastUtils.show(R.string.local_database_500);
        }

        //App实例中保存
        AppInstance.setUserInfo(bean);
        // MainActivity's crash path reads only "userId" from these keys, to find the stored
        // UserTable row.
        SPUtils.getInstance().put("userId", bean.getUserId());
        SPUtils.getInstance().put("username", bean.getNickname());
        SPUtils.getInstance().put("gender", bean.getGender());
    }

}
