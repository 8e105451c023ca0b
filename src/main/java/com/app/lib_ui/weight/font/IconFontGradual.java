/*
 * Icon-font view that paints its glyphs with a diagonal gradient while checked. The gradient is
 * rebuilt from the view's size each time that size changes, and setChecked either installs it as
 * the paint's shader or removes it so the text colour applies again.
 */
package com.app.lib_ui.weight.font;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.app.lib_ui.R;

/**
 * 图标字体，选中时图标用渐变色绘制，未选中时用布局里的文字颜色
 */
public class IconFontGradual extends IconFont {
    private boolean mbChecked;
    private Shader mShader;

    public IconFontGradual(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        mbChecked = checked;
        getPaint().setShader(checked ? mShader : null);
        invalidate();
    }

    //渐变随控件大小生成，布局前选中的状态在这里补上
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs from the top-left corner to the bottom-right; CLAMP keeps the end colours beyond
        // those points.
        mShader = new LinearGradient(0, 0, w, h, getContext().getColor(R.color.iconfont_gradual_start),
                getContext().getColor(R.color.iconfont_gradual_end), Shader.TileMode.CLAMP);
        setChecked(mbChecked);
    }
}
