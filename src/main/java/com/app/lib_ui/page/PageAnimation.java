/*
 * Base class for page-turn animations. It stores the screen size, the content area inside the
 * margins, the current touch coordinates and direction, and a Scroller whose fling limits come
 * from ViewConfiguration. Subclasses supply the bitmaps, the drawing, touch handling and the
 * per-frame scroll step. They call back into the hosting view through OnPageChangeListener to ask
 * whether a neighbouring page exists and to report a cancelled turn. The base class also keeps the
 * start and last touch points and can rescale bitmaps.
 */
package com.app.lib_ui.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * @Description: 翻页动画基类
 **/
public abstract class PageAnimation {

    public View mView;

    // 上次触点位置
    public float mLastX;
    public float mLastY;

    public float mfStartX;
    public float mfStartY;
    public float mfTouchX;
    public float mfTouchY;

    public float mfMoveX;
    public float mfMoveY;

    public int mScreenWidth;
    public int mScreenHeight;

    public int mMarginWidth;     // 页面 边框的宽和高
    public int mMarginHeight;

    public int mViewWidth;      // 实际可显示面板的宽高
    public int mViewHeight;

    public boolean mbRunning;

    public OnPageChangeListener mListener;

    public Direction mDirection = Direction.NONE;

    public Paint mPaint;

    public Scroller mScroller = null;   // 滑动类
    public VelocityTracker mVelocityTracker;  // 速度追踪类

    public int mTouchSlop;                    // 判断是否在拖动屏幕的最小滑动距离
    public int mMinimumVelocity;              // 允许执行一个fling手势所需要的最小速度
    public int mMaximumVelocity;              // 允许执行一个fling手势动作所需要的最大速度

    /*
     * @Params: screenWidth  屏幕宽
     * @Params: screenHeight 屏幕高
     * @Params: marginWidth  内容左右边距
     * @Params: marginHeight 内容上下边距
     * @Params: view         页面
     * @Params: listener     页面监听器
     **/
    public PageAnimation(int screenWidth, int screenHeight, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;
        // The margin is removed from both sides. For example, a 1080-pixel screen with a 40-pixel
        // margin leaves a 1000-pixel content width.
        mViewWidth = mScreenWidth - mMarginWidth * 2;
        mViewHeight = mScreenHeight - mMarginHeight * 2;
        mView = view;
        mListener = listener;
        mPaint = new Paint();
        // The Scroller decelerates toward its end point. With flywheel set to false, a new fling
        // does not add the velocity left over from the previous one.
        mScroller = new Scroller(mView.getContext(), new DecelerateInterpolator(), false);
        mTouchSlop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();             // 最小滑动距离
        mMaximumVelocity = ViewConfiguration.get(mView.getContext()).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(mView.getContext()).getScaledMinimumFlingVelocity();
    }

    /**
     * With zero margins, mViewWidth and mViewHeight equal the screen size.
     */
    public PageAnimation(int mScreenWidth, int mScreenHeight, View mView, OnPageChangeListener mListener) {
        this(mScreenWidth, mScreenHeight, 0, 0, mView, mListener);
    }

    /*
     * @Description: 页面监听回调
     **/
    public interface OnPageChangeListener {
        /**
         * The host answers these calls. In PageView, a true answer from hasPrev or hasNext has
         * already moved the loader to that page.
         */
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    abstract public Bitmap getNextBitmap();

    abstract public Bitmap getBgBitmap();

    abstract public Bitmap getBatteryMap();

    abstract public Bitmap getCurBatteryBitmap();

    abstract public Bitmap getNextBatteryBitmap();

    abstract public void scrollAnim();

    abstract public void draw(Canvas canvas);

    abstract public void abortAnim();

    abstract public boolean onTouchEvent(MotionEvent event);

    abstract public void startAnim();

    /**
     * Both last coordinates are reset to the start point, so the first movement delta of a gesture
     * is measured from the touch-down position.
     */
    public void setStartPoint(float x, float y) {
        mfStartX = x;
        mfStartY = y;
        mLastX = mfStartX;
        mLastY = mfStartY;
    }

    /**
     * The previous touch point moves into mLastX and mLastY before the new one is stored, so the
     * two pairs always span the most recent movement step.
     */
    public void setTouchPoint(float x, float y) {
        mLastX = mfTouchX;
        mLastY = mfTouchY;

        mfTouchX = x;
        mfTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /*
     * @Description: 缩放图片
     * @Params: bitmap source
     * @Params: w 宽
     * @Params: h 高
     * @Retrun: Bitmap
     **/
    public Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // Null input gives null output, and no Matrix or Bitmap is created.
        if (bitmap == null) return null;
        //获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth = w;
        int newHeight = h;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The x and y factors are independent, so the aspect ratio is not kept. For example,
        // 540x960 scaled to 1080x1200 gives 2.0 and 1.25.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        //大小不变时 createBitmap 可能直接返回原图，不能回收
        if (newBitmap != bitmap && !bitmap.isRecycled()) {
            // Ownership passes to the returned bitmap. The caller must stop using the argument,
            // because it may now be recycled.
            bitmap.recycle();
        }
        // When the size is unchanged, this can be the same object that was passed in.
        return newBitmap;
    }
}
