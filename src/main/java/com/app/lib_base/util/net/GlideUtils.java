/*
 * Static helpers that load an image from a Uri, a string or a resource id through Glide. The
 * result goes either into an ImageView or into a caller-supplied Target. Every request passes the
 * Context stored by initGlideUtils to Glide, so that call must come first. Most overloads share
 * one recipe: a 60-second timeout, high priority, a disk cache strategy, an error drawable, and an
 * optional crop chosen by a cropType code. The convenience methods delegate to these overloads
 * with cropType 0 (no transform) or 2 (circle) and radius -1.
 */
package com.app.lib_base.util.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.lib_base.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtils {
    /**
     * Static, so every call shares whichever Context was passed last, and it stays referenced for
     * the life of the class.
     */
    private static Context mContext;

    public static void initGlideUtils(Context context) {
        mContext = context;
    }

    /**
     * cropType selects the transform: 1 gives a circle with a stroke, 2 a plain circle crop, and 3
     * a center crop followed by rounded corners of radius pixels. Any other value, such as 0,
     * applies no transform, and radius is then ignored.
     */
    public static void showImage(ImageView imageView, Uri url, int cropType, Target target, int radius) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存(ALL :缓存全尺寸，原图和转换后的图)
                .error(mContext.getDrawable(R.drawable.status_book_err))
                .timeout(60 * 1000)
                .priority(Priority.HIGH);
        if (cropType == 1) {
            options.transform(new GlideCircleStrokeTransform());
        } else if (cropType == 2) {
            options.transform(new CircleCrop());
        } else if (cropType == 3) {
            // Order matters here: CenterCrop first fills the target size, and RoundedCorners then
            // rounds the corners of that cropped bitmap.
            options.transforms(new CenterCrop(), new RoundedCorners(radius));
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(url).apply(options);
        // With no Target the drawable goes into imageView. When a Target is given, imageView is
        // not used and may be null, as showTargetImage passes it.
        if (target == null)
            requestBuilder.into(imageView);
        else
            requestBuilder.into(target);
    }

    /**
     * Same recipe as the Uri overload, loading from a string. It does not check for an empty url;
     * the wrappers below filter that case before calling.
     */
    public static void showImage(ImageView imageView, String url, int cropType, Target target, int radius) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存(ALL :缓存全尺寸，原图和转换后的图)
                .error(mContext.getDrawable(R.drawable.status_book_err))
                .timeout(60 * 1000)
                .priority(Priority.HIGH);
        if (cropType == 1) {
            options.transform(new GlideCircleStrokeTransform());
        } else if (cropType == 2) {
            options.transform(new CircleCrop());
        } else if (cropType == 3) {
            options.transforms(new CenterCrop(), new RoundedCorners(radius));
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(url).apply(options);
        if (target == null)
            requestBuilder.into(imageView);
        else
            requestBuilder.into(target);
    }

    /**
     * Same recipe, with a drawable resource id as the source.
     */
    public static void showImage(ImageView imageView, int resId, int cropType, Target target, int radius) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存(ALL :缓存全尺寸，原图和转换后的图)
                .error(mContext.getDrawable(R.drawable.status_book_err))
                .timeout(60 * 1000)
                .priority(Priority.HIGH);
        if (cropType == 1) {
            options.transform(new GlideCircleStrokeTransform());
        } else if (cropType == 2) {
            options.transform(new CircleCrop());
        } else if (cropType == 3) {
            options.transforms(new CenterCrop(), new RoundedCorners(radius));
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(resId).apply(options);
        if (target == null)
            requestBuilder.into(imageView);
        else
            requestBuilder.into(target);
    }

    /**
     * placeHolder is shown while loading and again on failure, in place of the fixed error
     * drawable used by the other overloads.
     */
    public static void showImage(ImageView imageView, String url, int placeHolder, int cropType, Target target, int radius) {
        RequestOptions options = new RequestOptions()
                .timeout(60 * 1000)
                .placeholder(placeHolder)
                .error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存(NONE 不缓存,ALL :缓存全尺寸，原图和转换后的图)
                .priority(Priority.HIGH);
        if (cropType == 1) {
            options.transform(new GlideCircleStrokeTransform());
        } else if (cropType == 2) {
            options.transform(new CircleCrop());
        }else if (cropType == 3) {
            options.transforms(new CenterCrop(),new RoundedCorners(radius));
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(url).apply(options);
        if (target == null)
            requestBuilder.into(imageView);
        else
            requestBuilder.into(target);
    }

    /**
     * Uses the RESOURCE strategy, which caches only the decoded, transformed result. There is no
     * error drawable and no transform, and the result always goes into imageView.
     */
    public static void showGifImage(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .timeout(60 * 1000)
                .priority(Priority.HIGH);
        Glide.with(mContext)
                .load(url).apply(options)
                .into(imageView);
    }

    /**
     * asGif restricts decoding to GIF data and yields a GifDrawable, so a given Target must accept
     * that type.
     */
    public static void showGifImage(ImageView imageView, String url, Target target) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .timeout(60 * 1000)
                .priority(Priority.HIGH);

        RequestBuilder<GifDrawable> requestBuilder = Glide.with(mContext)
                .asGif().load(url).apply(options);
        if (target == null)
            requestBuilder.into(imageView);
        else
            requestBuilder.into(target);
    }

    /**
     * With the sampling of 2, a 400x400 image is blurred at 200x200 with radius 50.
     */
    public static void showGaosImage(ImageView imageView, String url, Target target) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存(ALL :缓存全尺寸，原图和转换后的图)
                .error(mContext.getDrawable(R.drawable.status_book_err))
                .timeout(60 * 1000)
                .transforms(new BlurTransformation(50, 2))//50 模糊程度， 2 图片大小缩放为原来的几分之几 默认值 1
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(url).apply(options);
        if (target == null)
            requestBuilder.into(imageView);
        else
            requestBuilder.into(target);

    }

    /**
     * Minimal resource-id load: no error drawable and no transform.
     */
    public static void showImage(ImageView imageView, int resId, Target target) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存(ALL :缓存全尺寸，原图和转换后的图)
                .timeout(60 * 1000)
                .priority(Priority.HIGH);

        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(resId).apply(options);
        if (target == null) requestBuilder.into(imageView);
        else requestBuilder.into(target);
    }

    public static void showImage(ImageView imageView, String url) {
        showImageWithTarget(imageView, url, null);
    }

    /**
     * A null or empty url returns without starting a request, so the view keeps whatever it
     * already shows. cropType 0 means no transform, and radius -1 therefore goes unused.
     */
    public static void showImageWithTarget(ImageView imageView, String url, Target target) {
        if (!TextUtils.isEmpty(url)) {
            showImage(imageView, url, 0, target, -1);
        }
    }

    /**
     * Forwards cropType with radius -1 and does no check on resId.
     */
    public static void showImageWithTarget(ImageView imageView, int resId, int cropType, Target target) {
        showImage(imageView, resId, cropType, target, -1);
    }

    /**
     * Routes the image into a SimpleTarget that sets it as the view's background, so any View
     * works. The null ImageView is never touched because a target is always passed.
     */
    public static void showTargetImage(View view, String url) {
        Target target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackgroundDrawable(resource);
            }
        };
        showImageWithTarget(null, url, target);
    }

    /**
     * Resource-id variant: the chosen cropType is applied before the drawable becomes the
     * background.
     */
    public static void showTargetImage(View view, int resId, int cropType) {
        Target target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackgroundDrawable(resource);
            }
        };
        showImageWithTarget(null, resId, cropType, target);
    }

    /**
     * An empty url is skipped. The request that runs applies only the stroked-circle transform and
     * high priority.
     */
    public static void showRoundImageWithStroke(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            RequestOptions requestOptions = new RequestOptions()
                    .timeout(60 * 1000)
                    .error(R.drawable.status_book_err)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            RequestOptions options = RequestOptions.bitmapTransform(new GlideCircleStrokeTransform()).priority(Priority.HIGH);
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }

    }

    /**
     * Circle crop through cropType 2, with the shared error drawable and no placeholder.
     */
    public static void showRoundImageNoStroke(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            showImage(imageView, url, 2, null, -1);
        }
    }

    /**
     * Circle crop that shows placeHolder while loading and on error.
     */
    public static void showRoundImageNoStroke(ImageView imageView, String url, int placeHolder) {
        if (!TextUtils.isEmpty(url)) {
            showImage(imageView, url, placeHolder, 2, null, -1);
        }
    }
}
