/*
 * Wraps a PopupWindow configured through a chainable Builder. The caller fills the Builder, passes
 * it to the PopCustom constructor, and then calls showAtLocation. Showing dims the host activity's
 * whole window to the chosen alpha, and the dismiss listener resets it to 1. Both steps use the
 * Activity stored by setBackGroudAlpha.
 */
package com.app.bookstore.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 自定义 PopupWindow：Builder 设置大小、内容、点外部关闭、动画和背景变暗，关闭时恢复背景
 */
public class PopCustom {
    private PopupWindow mPopupWindow;
    private Builder mBuilder;

    /**
     * The window is created from mContext, not from mActivity, so both must be set on the Builder.
     * Width and height stay 0 if setwidth or setheight was never called.
     */
    public PopCustom(Builder builder) {
        mBuilder = builder;
        mPopupWindow = new PopupWindow(builder.mContext);
        mPopupWindow.setContentView(builder.mContentView);
        mPopupWindow.setWidth(builder.miWidth);
        mPopupWindow.setHeight(builder.miHeight);
        // Focusable and outside-touchable both follow one flag. Setting outSideCancel to true lets
        // touches outside close the popup, and false leaves both off.
        mPopupWindow.setFocusable(builder.mbOutSideCancel);
        mPopupWindow.setOutsideTouchable(builder.mbOutSideCancel);
        // A background drawable is set so outside touches can dismiss the popup. Its color is
        // fully transparent, so only the content view is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setAnimationStyle(builder.miAnimationStyle);
        // Any dismissal goes through this listener, whether it comes from an outside touch or from
        // dismiss(). In each case the page alpha returns to 1.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景
                setAlpha(1f);
            }
        });
    }

    /**
     * 显示在当前页面窗口上；layoutId 只是调用处的页面布局，父视图取当前页面的 DecorView
     */
    public void showAtLocation(int layoutId, int gravity, int x, int y) {
        // The popup is anchored to the activity's DecorView, so gravity, x and y are relative to
        // the whole window. This dereferences mBuilder.mActivity, which is null unless
        // setBackGroudAlpha was called.
        mPopupWindow.showAtLocation(mBuilder.mActivity.getWindow().getDecorView(), gravity, x, y);
        // Dimming happens after the popup is shown. With the default mfAlpha of 1f the page does
        // not change.
        setAlpha(mBuilder.mfAlpha);
    }

    /**
     * Dismissing triggers the listener above, which restores the page alpha.
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    //设置页面背景透明度
    private void setAlpha(float alpha) {
        // The current attributes are read first and only alpha is changed, so the window's other
        // layout params are written back unchanged. For example, 0.5f makes the whole page half
        // transparent.
        WindowManager.LayoutParams lp = mBuilder.mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mBuilder.mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Every setter returns this, so calls chain. Each value stays at its Java default until set,
     * except mfAlpha, which starts at 1f.
     */
    public static class Builder {
        private Context mContext;
        private int miWidth, miHeight;
        private View mContentView;
        private boolean mbOutSideCancel;
        private int miAnimationStyle;
        /**
         * mActivity is set only by setBackGroudAlpha.
         */
        private Activity mActivity;
        private float mfAlpha = 1f;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setwidth(int width) {
            miWidth = width;
            return this;
        }

        public Builder setheight(int height) {
            miHeight = height;
            return this;
        }

        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public Builder setOutSideCancel(boolean outSideCancel) {
            mbOutSideCancel = outSideCancel;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            miAnimationStyle = animationStyle;
            return this;
        }

        /**
         * This stores both the activity whose window is dimmed and the alpha used while shown. It
         * is the only way to set either value.
         */
        public Builder setBackGroudAlpha(Activity activity, float alpha) {
            mActivity = activity;
            mfAlpha = alpha;
            return this;
        }

        /**
         * This returns the Builder itself, not a PopCustom. The caller still passes the Builder to
         * new PopCustom(...).
         */
        public Builder builder() {
            return this;
        }
    }
}
