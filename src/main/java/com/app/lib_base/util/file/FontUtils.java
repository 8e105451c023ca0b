/*
 * Creates the kaiti typeface from assets on the first request and returns the cached instance
 * after that; App.init must have run.
 */
package com.app.lib_base.util.file;

import android.graphics.Typeface;

import com.app.lib_base.app.App;

public class FontUtils {
    private static Typeface mKaiti;

    /**
     * 楷体，读取一次后复用
     */
    public static Typeface getFontKaiti() {
        if (mKaiti == null) {
            mKaiti = Typeface.createFromAsset(App.getApplicationContext().getAssets(), "fonts/kaiti.ttf");
        }
        return mKaiti;
    }
}
