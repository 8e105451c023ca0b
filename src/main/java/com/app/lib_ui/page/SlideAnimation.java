/*
 * Performs a horizontal slide page turn. The current page and the other page are drawn side by
 * side, split at a column that follows the finger, and the battery strips are cropped along the
 * same split. drawMove renders each drag frame from the touch offset. startAnim launches the
 * scroller either to finish the turn or to return to the start. drawStatic shows the resting page
 * afterwards, chosen by mbCancel.
 */
package com.app.lib_ui.page;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

public class SlideAnimation extends HorizonPageAnim {

    // 滑动动画范围
    private Rect mSrcRect, mSrcDestRect;
    /**
     * Each frame mutates these rects in place. A source rect selects columns of a page bitmap, and
     * its destination rect places them on screen with the same width, so nothing is scaled.
     */
    private Rect mNextRect, mNextDestRect;

    //滑动电池动画范围
    private int miMarginBatteryHeight = mViewHeight - miMarginHeight - miBatteryHeight;
    /**
     * These are built from field initialisers, which run after the superclass constructor, so the
     * inherited sizes are already set. The source rects are in the strip bitmap, the destination
     * rects on the page.
     */
    private Rect mSrcBatteryRect = new Rect(0, 0, mViewWidth, miBatteryHeight);
    private Rect mSrcDestBatteryRect = new Rect(0, miMarginBatteryHeight, mViewWidth, miMarginBatteryHeight + miBatteryHeight);
    private Rect mNextBatteryRect = new Rect(0, 0, mViewWidth, miBatteryHeight);
    private Rect mNextDestBatteryRect = new Rect(0, miMarginBatteryHeight, mViewWidth, miMarginBatteryHeight + miBatteryHeight);


    public SlideAnimation(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);

        // All four rects start as the whole page; drawMove only moves their left and right edges.
        mSrcRect = new Rect(0, 0, mViewWidth, mViewHeight);
        mSrcDestRect = new Rect(0, 0, mViewWidth, mViewHeight);
        mNextRect = new Rect(0, 0, mViewWidth, mViewHeight);
        mNextDestRect = new Rect(0, 0, mViewWidth, mViewHeight);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        // A cancelled turn rests on the current page; otherwise it rests on the next page. Each
        // strip is drawn at miMarginBatteryHeight over the page.
        if (mbCancel) {
            canvas.drawBitmap(mCurBitmap, 0, 0, mPaint);
            canvas.drawBitmap(mBatteryCurBitmap, 0, miMarginBatteryHeight, mPaint);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, mPaint);
            canvas.drawBitmap(mBatteryNextBitmap, 0, miMarginBatteryHeight, mPaint);
        }
    }

    @Override
    public void drawMove(Canvas canvas) {
        int x;

        switch (mDirection) {
            case NEXT:
                // The extent is negative while the finger moves left, and x is the current page's
                // right edge. For example, with a width of 1080 and an extent of -300, x is 780:
                // current columns 300 to 1079 land on 0 to 779, and next columns 0 to 299 land on
                // 780 to 1079.
                float nextExtent = mfTouchX - mfStartX;

                x = (int) (mScreenWidth + nextExtent);

                //矫正
                if (x > mScreenWidth) {
                    x = mScreenWidth;
                }

                mSrcRect.left = mScreenWidth - x;
                mSrcBatteryRect.left = mScreenWidth - x;

                mSrcDestRect.right = x;
                mSrcDestBatteryRect.right = x;

                mNextRect.right = mScreenWidth - x;
                mNextBatteryRect.right = mScreenWidth - x;

                mNextDestRect.left = x;
                mNextDestBatteryRect.left = x;

                //正常区域
                //绘制移动后的下一页
                canvas.drawBitmap(mNextBitmap, mNextRect, mNextDestRect, mPaint);
                //绘制移动的current
                canvas.drawBitmap(mCurBitmap, mSrcRect, mSrcDestRect, mPaint);

                // SRC_ATOP paints the strips only where pixels already exist, keeping the
                // destination alpha. The mode is cleared afterwards so that later draws with the
                // shared paint are normal.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                //绘制移动后的下一页电池
                canvas.drawBitmap(mBatteryNextBitmap, mNextBatteryRect, mNextDestBatteryRect, mPaint);
                //绘制移动的current电池
                canvas.drawBitmap(mBatteryCurBitmap, mSrcBatteryRect, mSrcDestBatteryRect, mPaint);
                mPaint.setXfermode(null);

                break;
            default:
                // Here x is the rightward drag, and the current page slides right while the other
                // page enters from the left. For example, with x = 300, mNextBitmap columns 780 to
                // 1079 fill screen columns 0 to 299.
                x = (int) (mfTouchX - mfStartX);
                if (x < 0) {
                    x = 0;
                    // When the drag overshoots to the left, x is clamped to 0 and the start is
                    // reset, so a later rightward drag is measured from this point.
                    mfStartX = mfTouchX;
                }
                mSrcRect.left = mScreenWidth - x;
                mSrcBatteryRect.left = mScreenWidth - x;

                mSrcDestRect.right = x;
                mSrcDestBatteryRect.right = x;

                //给next
                mNextRect.right = mScreenWidth - x;
                mNextBatteryRect.right = mScreenWidth - x;

                mNextDestRect.left = x;
                mNextDestBatteryRect.left = x;

                //正常区域
                canvas.drawBitmap(mCurBitmap, mNextRect, mNextDestRect, mPaint);
                canvas.drawBitmap(mNextBitmap, mSrcRect, mSrcDestRect, mPaint);

                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                //绘制移动的current电池
                canvas.drawBitmap(mBatteryCurBitmap, mNextBatteryRect, mNextDestBatteryRect, mPaint);
                //绘制上一页电池
                canvas.drawBitmap(mBatteryNextBitmap, mSrcBatteryRect, mSrcDestBatteryRect, mPaint);
                mPaint.setXfermode(null);
                break;
        }
    }

    @Override
    public void startAnim() {
        // dx is the distance for the scroller, measured from the current touch x. Duration scales
        // with it: a full width takes 200 ms, so 540 of 1080 takes 100 ms.
        int dx;

        // dx 水平方向滑动的距离，负值会使滚动向左滚动
        switch (mDirection) {
            case NEXT:
                //如果滑动没有超过一半的页面，取消后回到原位置
                if (mbCancel) {
                    // This works out to the leftward drag distance, which scrolls back to the
                    // start. With a width of 1080 and a drag of -300, the sum is 780, so dx
                    // becomes 300.
                    dx = (int) (mScreenWidth - mfStartX + mfTouchX);

                    //矫正
                    if (dx > mScreenWidth) {
                        dx = mScreenWidth;
                    }

                    dx = mScreenWidth - dx;
                } else {
                    //如果滑动超过一半，则要滑到左边Bitmap完全消失
                    dx = (int) -(mScreenWidth + (mfTouchX - mfStartX));
                }
                break;
            default:
                if (mbCancel) {
                    // This undoes the rightward drag; a drag of 300 gives a dx of -300.
                    dx = (int) -(Math.abs(mfTouchX - mfStartX));
                } else {
                    //滑到右边，完成翻页
                    dx = (int) (mScreenWidth - (mfTouchX - mfStartX));
                }
                break;
        }
        int duration = Math.abs(dx) * 200 / mScreenWidth;
        mScroller.startScroll((int) mfTouchX, 0, dx, 0, duration);
    }
}
