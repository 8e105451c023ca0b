/*
 * Holds the application Context and a Handler bound to the main looper, for code that has no
 * Context of its own. init must run once before any getter, and until then both getters return
 * null.
 */
package com.app.lib_base.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.lib_base.util.activity.ExitUtil;

/**
 * 全局的 Context 和主线程 Handler。不是 Application：Application 在 onCreate 里调用 init。
 */
public final class App {
    private static Context mContext;
    private static Handler mHandler;

    private App() {
    }

    /**
     * 在任何请求之前调用一次
     */
    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so no Activity is retained here.
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        //从此登记每个 Activity，供退出时关闭
        ExitUtil.init((Application) mContext);
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    public static Handler getHandler() {
        return mHandler;
    }
}
