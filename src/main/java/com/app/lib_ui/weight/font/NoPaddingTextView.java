/*
 * TextView that turns off font padding when built, so its line box drops the font's extra space
 * above and below the glyphs.
 */
package com.app.lib_ui.weight.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去掉字体上下留白的 TextView
 */
public class NoPaddingTextView extends AppCompatTextView {

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
