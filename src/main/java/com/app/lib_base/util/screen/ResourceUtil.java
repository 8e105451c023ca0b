/*
 * Reads resources through App's application context, so App.init must have run and values follow
 * the application's configuration rather than an Activity's.
 */
package com.app.lib_base.util.screen;

import android.content.res.Resources;

import com.app.lib_base.app.App;

/**
 * 通过应用 Context 读取资源
 */
public class ResourceUtil {

    private static Resources getResources() {
        return App.getApplicationContext().getResources();
    }

    /**
     * dimen 的像素值
     */
    public static float getDimens(int dimenRes) {
        return getResources().getDimension(dimenRes);
    }

    /**
     * dimen 换算成 sp，供 setTextSize 使用
     */
    public static float getDimensSp(int dimenRes) {
        // getDimension gives pixels, and dividing by scaledDensity gives sp; for example, 48 px at
        // scaledDensity 3 is 16.
        return getDimens(dimenRes) / getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getColor(int colorRes) {
        return App.getApplicationContext().getColor(colorRes);
    }

    /**
     * 按名字查找 R.id
     */
    public static int getId(String idName) {
        // Returns 0 when no id has that name.
        return getResources().getIdentifier(idName, "id", App.getApplicationContext().getPackageName());
    }
}
