/*
 * Singleton over one private preferences file named app_config, opened through App's application
 * context on each call, so App.init must run first. Writes use apply, which updates memory at once
 * and saves to disk in the background.
 */
package com.app.lib_base.util.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.lib_base.app.App;

/**
 * SharedPreferences 存取
 */
public class SPUtils {
    private static final String SP_NAME = "app_config";
    private static final SPUtils mSPUtils = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return mSPUtils;
    }

    private SharedPreferences getSp() {
        return App.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * 没有该值时返回 ""
     */
    public String getString(String key) {
        // Reading a key that was stored with another type, such as an int, throws
        // ClassCastException.
        return getSp().getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
