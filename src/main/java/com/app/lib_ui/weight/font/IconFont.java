/*
 * TextView drawn with the icon typeface from the asset fonts/iconfont.ttf; the first instance
 * built loads it into a static field, and all later instances, subclasses included, reuse it.
 */
package com.app.lib_ui.weight.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标字体的 TextView，文字为字符串资源里的图标字符
 */
public class IconFont extends AppCompatTextView {
    private static Typeface mTypeface;

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        }
        setTypeface(mTypeface);
    }
}
