/*
 * Throttles clicks across the whole app: isFastClick returns true and records the time only when
 * at least 1000 ms have passed since the last accepted click. For example, clicks at 0, 500 and
 * 1200 ms give true, false and true.
 */
package com.app.lib_base.util.activity;

/**
 * 防止连续点击
 */
public class CheckDoubleClickUtil {
    private static final int MIN_DELAY_TIME = 1000;
    private static long mLastClickTime = 0;

    /**
     * 距上次允许的点击超过 1 秒时返回 true（允许本次点击）
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime >= MIN_DELAY_TIME) {
            mLastClickTime = time;
            return true;
        }
        return false;
    }
}
