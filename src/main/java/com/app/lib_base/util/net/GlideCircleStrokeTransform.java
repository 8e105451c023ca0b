/*
 * Glide transformation that crops an image to a circle and draws a white ring, 2 dp wide, just
 * inside its edge. All instances compare equal and share one cache key, since none holds
 * per-instance settings.
 */
package com.app.lib_base.util.net;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆形裁剪并加白色描边
 */
public class GlideCircleStrokeTransform extends BitmapTransformation {
    private static final String ID = "com.app.lib_base.util.net.GlideCircleStrokeTransform";
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GlideCircleStrokeTransform() {
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.WHITE);
        // Uses the system display metrics, so no Context is needed; 2 dp at density 3 is 6 px.
        mStrokePaint.setStrokeWidth(2 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        float stroke = mStrokePaint.getStrokeWidth();
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // bitmap. On a 100 px square with a 6 px stroke, the circle has radius 47 and the ring
        // spans 44 to 50.
        new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius - stroke / 2, mStrokePaint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleStrokeTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
