/*
 * Stand-in for ToastUtils of the hjq Toast library (com.hjq.toast), which no package registry
 * serves. Only the members this app calls: real android.widget.Toasts whose view is a TextView
 * styled by the BaseToastStyle given to init, always shown on the main thread.
 */
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.BaseToastStyle;

public final class ToastUtils {

    private static Application sApplication;
    private static BaseToastStyle sStyle;
    private static Toast sToast;
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;
    private static Handler sHandler;

    private ToastUtils() {
    }

    /**
     * Call once on the main thread before any toast is shown.
     */
    public static void init(Application application, BaseToastStyle style) {
        sApplication = application;
        sStyle = style;
        sHandler = new Handler(Looper.getMainLooper());
        sToast = createToast();
        // 位置先取系统默认值
        sGravity = sToast.getGravity();
        sXOffset = sToast.getXOffset();
        sYOffset = sToast.getYOffset();
    }

    /**
     * Applies to the current toast and to every later one.
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
        sToast.setGravity(gravity, xOffset, yOffset);
    }

    public static Toast getToast() {
        return sToast;
    }

    public static void show(int id) {
        show(sApplication.getResources().getText(id));
    }

    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable showing = new Runnable() {
            @Override
            public void run() {
                // 新提示替换正在显示的提示
                sToast.cancel();
                sToast = createToast();
                sToast.setGravity(sGravity, sXOffset, sYOffset);
                ((TextView) sToast.getView()).setText(text);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            sHandler.post(showing);
        }
    }

    private static Toast createToast() {
        TextView view = new TextView(sApplication);
        GradientDrawable background = new GradientDrawable();
        background.setColor(sStyle.getBackgroundColor());
        background.setCornerRadius(sStyle.getCornerRadius());
        view.setBackground(background);
        view.setTextColor(sStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sStyle.getTextSize());
        view.setPaddingRelative(sStyle.getPaddingStart(), sStyle.getPaddingTop(), sStyle.getPaddingStart(), sStyle.getPaddingTop());
        view.setGravity(Gravity.CENTER);

        Toast toast = new Toast(sApplication);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
