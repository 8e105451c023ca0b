/*
 * Decides who the user is at startup, after the storage permissions are granted. Once both are
 * granted, need reads the saved userId. If one is saved and a matching local database row exists,
 * that row becomes the current user. Otherwise the server registers a tourist, which is stored
 * locally and in preferences. In both cases MainActivity starts and the splash finishes, but only
 * if the read and write storage permissions are still granted.
 */
package com.app.bookstore.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.data.UserInfoBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.data.AppUtils;
import com.app.lib_base.util.data.SPUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserTable;
import com.app.lib_database.table.UserTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends AppBaseActivity {


    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setView() {
        // Requests the permissions straight away rather than checking first; the dispatcher's
        // result callback then calls need, refuse or never.
        SplashActivityPermissionsDispatcher.proceedNeedPermissionRequest(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The dispatcher calls this once the permissions are granted. The check is repeated here, so
     * nothing happens unless both storage permissions are held.
     */
    public void need() {
        if (checkPermission()) {
            String strId = SPUtils.getInstance().getString("userId");
            // An empty or missing saved id means no earlier user, so a tourist account is
            // requested.
            if (TextUtils.isEmpty(strId)) {
                getTourId();
            } else {
                getUserId(strId);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes the system's permission answer to the dispatcher, which turns it into need,
        // refuse or never.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Rationale, denial and "never ask again" callbacks do nothing, so a refusal leaves the user
     * on the splash screen.
     */
    public void show() {
    }

    public void refuse() {
    }

    public void never() {
    }

    /**
     * Registers a tourist using the push registration id. Only status 0 continues; any other
     * status leaves the splash showing, and a parse error shows a toast.
     */
    private void getTourId() {
        RestClient.builder()
                .url(HttpApi.TOURIST + "?registrationId=" + AppInstance.registrationId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.getInt("status") == 0) {
                                JSONObject data = jObj.getJSONObject("data");
                                JSONObject userObj = data.getJSONObject("u");
                                UserInfoBean userInfoBean = new Gson().fromJson(userObj.toString(), UserInfoBean.class);
                                // ext1 is set to "1" for tourist accounts, and setUserId copies it
                                // into the stored row.
                                userInfoBean.setExt1("1");
                                setUserId(userInfoBean);
                                if (checkPermission()) {
                                    startActivity(new Intent(mContext, MainActivity.class));
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.show(R.string.online_database_500);
                        }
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

    private void getUserId(String strId) {
        // Looks up the saved id in the local user table. When there is no row, or the first row's
        // id differs, the code falls back to a tourist account.
        List<UserTable> arrTemp = LocalDataHelper.getInstance().in(UserTable.class)
                .addParams(UserTable_.userId, strId)
                .query();
        if (arrTemp.size() > 0) {
            UserTable mUserTable = arrTemp.get(0);
            if (mUserTable.userId.equals(strId)) {
                AppInstance.setUserInfo(AppInstance.converBean(mUserTable));
                if (checkPermission()) {
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
            } else {
                getTourId();
            }
        } else {
            getTourId();
        }
    }

    private void setUserId(UserInfoBean userInfoBean) {
        // The literal text "null" is rejected just like an empty id, because it can come from the
        // server's JSON.
        if (TextUtils.isEmpty(userInfoBean.getUserId()) || "null".equals(userInfoBean.getUserId())) {
            ToastUtils.show(R.string.online_database_500);
        } else {
            UserTable mUserTable = new UserTable();
            mUserTable.userId = userInfoBean.getUserId();
            mUserTable.username = userInfoBean.getNickname();
            mUserTable.phone = userInfoBean.getPhone();
            mUserTable.password = userInfoBean.getPassword();
            mUserTable.gender = userInfoBean.getGender();
            mUserTable.createtime = userInfoBean.getCreateTime();
            mUserTable.ext1 = userInfoBean.getExt1();
            // The row is written keyed by userId; a negative result only shows a toast, and the
            // user is still set in memory and in preferences below.
            int iResult = LocalDataHelper.getInstance().in(UserTable.class)
                    .addParams(UserTable_.userId, userInfoBean.getUserId())
                    .addSingleData(mUserTable);
            if (iResult < 0) {
                ToastUtils.show(R.string.local_database_500);
            }
            AppInstance.setUserInfo(userInfoBean);
            // Saving the id here lets the next launch take the local-database path in need.
            SPUtils.getInstance().put("userId", userInfoBean.getUserId());
            SPUtils.getInstance().put("username", userInfoBean.getNickname());
            SPUtils.getInstance().put("gender",userInfoBean.getGender());
        }
    }

    /**
     * Returns true only when both read and write external storage are granted for this package.
     */
    private boolean checkPermission() {
        PackageManager pm = getPackageManager();
        boolean bRead = (pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, AppUtils.getPackageName(mContext)) == PackageManager.PERMISSION_GRANTED);
        boolean bWrite = (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppUtils.getPackageName(mContext)) == PackageManager.PERMISSION_GRANTED);
        if (bRead && bWrite) {
            return true;
        }
        return false;
    }


}
