/*
 * Sets up the process: on start it initializes the base app holder, the local database helper,
 * toasts, logging and image loading, then installs a process-wide crash handler. The signed-in
 * user lives in the static mUserInfoBean, which activities read directly, for example
 * ReadingActivity for every request and database key. A crash writes a CrashTable row, restarts
 * MainActivity in a fresh task with a crash flag and ends the process. As a WorkManager
 * Configuration.Provider, it supplies the configuration WorkManager uses when it initializes on
 * demand.
 */
package com.app.bookstore;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.work.Configuration;

import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.data.UserInfoBean;
import com.app.lib_base.app.App;
import com.app.lib_base.util.data.SPUtils;
import com.app.lib_base.util.log.LogUtils;
import com.app.lib_base.util.log.ToastUtil;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.net.NetworkUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.CrashTable;
import com.app.lib_database.table.UserTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Application：保存当前用户和推送id，初始化各个库，崩溃时记录并重启首页
 */
public class AppInstance extends Application implements Configuration.Provider {
    //当前用户
    public static UserInfoBean mUserInfoBean;
    //推送id（未接推送服务，为空）
    public static String registrationId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        App.init(this);
        LocalDataHelper.init(this);
        ToastUtil.getInstance().init(this);
        LogUtils.init();
        GlideUtils.initGlideUtils(this);
        initCrash();
    }

    public static void setUserInfo(UserInfoBean bean) {
        mUserInfoBean = bean;
    }

    /**
     * 本地用户表转成用户信息
     */
    public static UserInfoBean converBean(UserTable table) {
        // Copies the local user row field by field; the table's username becomes the nickname.
        UserInfoBean bean = new UserInfoBean();
        bean.setUserId(table.userId);
        bean.setNickname(table.username);
        bean.setPhone(table.phone);
        bean.setPassword(table.password);
        bean.setGender(table.gender);
        bean.setCreateTime(table.createtime);
        bean.setExt1(table.ext1);
        return bean;
    }

    //WorkManager按需初始化
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings only; WorkManager.getInstance(context) asks this provider when it
        // initializes lazily.
        return new Configuration.Builder().build();
    }

    /**
     * 崩溃时保存崩溃记录，带 crash 重启首页，然后结束进程
     */
    private void initCrash() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                CrashTable crash = new CrashTable();
                // The user id comes from SPUtils under the key userId, not from mUserInfoBean.
                crash.userId = SPUtils.getInstance().getString("userId");
                // Local time in year-month-day hour:minute:second form, using the default locale.
                crash.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                crash.error = Log.getStackTraceString(throwable);
                crash.androidversion = Build.VERSION.RELEASE;
                crash.phoneversion = Build.MANUFACTURER + " " + Build.MODEL;
                crash.appversion = getVersionName();
                crash.networkdate = String.valueOf(NetworkUtils.getNetworkInfo());
                LocalDataHelper.getInstance().in(CrashTable.class).find().put(crash);

                // NEW_TASK is needed because the start comes from the Application context, not an
                // activity; CLEAR_TASK drops the old back stack, so MainActivity becomes the only
                // screen.
                startActivity(new Intent(AppInstance.this, MainActivity.class)
                        .putExtra("crash", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                // The earlier default handler is not kept or called, so the process ends here
                // right after the record is stored.
                Process.killProcess(Process.myPid());
            }
        });
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version, so the crash record is still written.
            return "";
        }
    }
}
