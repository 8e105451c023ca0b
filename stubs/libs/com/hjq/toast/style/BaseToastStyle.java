/*
 * Stand-in for the toast style base class of the hjq Toast library (com.hjq.toast), which no
 * package registry serves. Only what this app uses: the looks ToastUtils gives its toast view.
 */
package com.hjq.toast.style;

import android.content.Context;
import android.util.TypedValue;

/**
 * Looks of the toast view; subclasses override the getters they want to change.
 */
public class BaseToastStyle {

    private final Context mContext;

    public BaseToastStyle(Context context) {
        mContext = context;
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /** 圆角大小 (px) */
    public int getCornerRadius() {
        return (int) dp2px(8);
    }

    /** 背景颜色 */
    public int getBackgroundColor() {
        return 0xCC000000;
    }

    /** 文本颜色 */
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    /** 文本大小 (px) */
    public float getTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
    }

    /** 左右内间距 (px) */
    public int getPaddingStart() {
        return (int) dp2px(16);
    }

    /** 上下内间距 (px) */
    public int getPaddingTop() {
        return (int) dp2px(8);
    }
}
