/*
 * Reports a display cutout only on API 28 or later and only for an Activity; any other Context, or
 * an older system, gives false.
 */
package com.app.lib_base.util.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/**
 * 刘海屏判断（Android 9 的 DisplayCutout）
 */
public class NotchScreenTool {

    public static boolean isNotch(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            // This is null until the decor view is attached to a window, and in that case the
            // result is false.
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
