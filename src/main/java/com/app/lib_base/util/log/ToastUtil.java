/*
 * Sets up the Toast library with a style whose corner radius, colours, text size and padding all
 * come from app resources. It then places toasts at the bottom, with a vertical offset taken from
 * a dimension resource. One eagerly created instance is reached through getInstance, and init
 * takes the Application and passes it to the library together with the style.
 */
package com.app.lib_base.util.log;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;

import com.app.lib_base.R;
import com.app.lib_base.util.screen.ResourceUtil;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.BaseToastStyle;

public class ToastUtil {

    public static ToastUtil mToastUtil = new ToastUtil();

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return mToastUtil;
    }

    public void init(Application application) {
        ToastUtils.init(application,new ToastSyle(application));
        // This reads the library's toast, so it must run after ToastUtils.init. It keeps the
        // toast's current horizontal margin, truncated to an int, and replaces only the gravity
        // and the vertical offset.
        ToastUtils.setGravity(Gravity.BOTTOM, (int) ToastUtils.getToast().getHorizontalMargin(), (int) ResourceUtil.getDimens(R.dimen.toast_margin_top));
    }

    /**
     * Non-static inner class, so it can only be created through a ToastUtil instance, as init
     * does.
     */
    class ToastSyle extends  BaseToastStyle{
        private Context mContext = null;

        public ToastSyle(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * 获取圆角大小
         */
        @Override
        public int getCornerRadius() {
            // Dimensions are cast to int, dropping any fraction; for example, 8.75 px becomes 8.
            return (int) ResourceUtil.getDimens(R.dimen.toast_radius);
        }

        /**
         * 获取背景颜色
         */
        @Override
        public int getBackgroundColor() {
            return ResourceUtil.getColor(R.color.toast_bg);
        }

        /**
         * 获取文本颜色
         */
        @Override
        public int getTextColor() {
            return ResourceUtil.getColor(R.color.toast_text);
        }

        /**
         * 获取文本大小
         */
        @Override
        public float getTextSize() {
            // Returned as a float without truncation, unlike the int-cast dimensions in the other
            // methods.
            return ResourceUtil.getDimens(R.dimen.toast_trip_size);
        }
        /**
         * 获取左边的内间距
         */
        @Override
        public int getPaddingStart() {
            return (int) ResourceUtil.getDimens(R.dimen.toast_left_padding);
        }

        /**
         * 获取上边的内间距
         */
        @Override
        public int getPaddingTop() {
            return (int) ResourceUtil.getDimens(R.dimen.toast_top_padding);
        }
    }
}
