/*
 * Screen measurements in pixels: the status bar height comes from the framework's
 * status_bar_height dimen, the app-visible width and height from display metrics, and the full
 * physical height from getRealMetrics.
 */
package com.app.lib_base.util.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.app.lib_base.app.App;

public class ScreenUtils {

    /**
     * 状态栏高度（px）
     */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the dimen does not exist, so the height falls back to 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getStatusBarHeight() {
        return getStatusHeight(App.getApplicationContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实高度（含状态栏、导航栏）
     */
    public static int getRealHight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Unlike displayMetrics.heightPixels, the real metrics include areas taken by system
        // decorations such as the navigation bar.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
