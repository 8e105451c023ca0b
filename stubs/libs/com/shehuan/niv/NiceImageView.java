/*
 * Stand-in for NiceImageView (com.shehuan.niv), which no package registry serves. This app only
 * inflates it from a layout and hands it to Glide as an ImageView, so it is a plain ImageView with
 * the constructors the layout inflater uses (no custom XML attributes).
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
