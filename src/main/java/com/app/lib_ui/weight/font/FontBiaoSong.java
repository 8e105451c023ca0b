/*
 * TextView drawn with the typeface from the asset fonts/biaosong.ttf; the first instance built
 * loads it into a static field, and every later instance reuses that one object.
 */
package com.app.lib_ui.weight.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 标宋字体的 TextView
 */
public class FontBiaoSong extends AppCompatTextView {
    private static Typeface mTypeface;

    public FontBiaoSong(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/biaosong.ttf");
        }
        setTypeface(mTypeface);
    }
}
