/*
 * Drives vertical continuous scrolling of a reader page and supplies its background and
 * battery-strip bitmaps. Touch events feed a VelocityTracker and the scroller: each drag move
 * starts a zero-duration scroll by the finger's delta, and a fast enough release becomes a fling.
 * scrollAnim steps the scroller, stores the position in mfScrollY and reports it through
 * ScrollerListener. The view's allow-up and allow-down flags gate movement: a drag toward a
 * blocked edge calls ChapterLoadListener instead of scrolling, and scrollAnim reports (0, 0) while
 * the current direction is blocked.
 */
package com.app.lib_ui.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_ui.R;

public class ScrollAnimation extends PageAnimation {

    private ScrollerListener mScrollerListener;
    private ChapterLoadListener mChapterLoadListener;

    //滚动当前距离
    private float mfDistance = 0;

    //滚动Y距离
    private float mfScrollY = 0;

    //是否惯性滑动
    private boolean mbFling = false;

    //判断上滑
    private boolean mbUp = false;

    //高度
    private int miBatteryHeight = (int) ResourceUtil.getDimens(R.dimen.battery_height);
    /**
     * Together with the battery height, this sets where the battery strip is cut from the
     * background: the strip ends this many pixels above the bottom edge.
     */
    private int miMarginHeight = (int) ResourceUtil.getDimens(R.dimen.pageloader_marginheight_size);

    //返回顶部,刷新
    public interface ChapterLoadListener {
        /**
         * Called on each move where the finger goes down (positive delta) while the view's
         * allow-down flag is false; no scroll is started for that move.
         */
        void down();

        /**
         * Called on each move where the finger goes up (negative delta) while the view's allow-up
         * flag is false; no scroll is started for that move.
         */
        void up();
    }

    //滑动监听
    public interface ScrollerListener {
        /**
         * Receives the current offset and the scroller's final Y from scrollAnim; both are 0 while
         * the current direction is blocked, and during a drag the two are equal.
         */
        void getY(float Y, float endY);
    }

    //背景
    protected Bitmap mBgBitmap;

    //电池背景
    protected Bitmap mBatteryBitmap;

    //当前电池背景
    protected Bitmap mBatteryCurBitmap;

    /**
     * initBitMap reads mView and the view size, so it has to run after the superclass constructor
     * has stored them.
     */
    public ScrollAnimation(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);

        initBitMap();
    }

    @Override
    public void draw(Canvas canvas) {

    }

    /**
     * Always returns true, so this animation consumes every touch event it is given. The tracker
     * is obtained lazily because it is recycled and set to null on release and cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Becomes the reference point for the first move delta.
                mfStartY = event.getY();

                // A touch during a running scroll or fling stops it, so the finger takes over from
                // the current position.
                if (mbRunning) {
                    /*终止动画*/
                    mScroller.forceFinished(true);
                    mbRunning = false;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // A move always counts as a drag, so scrollAnim takes the scroller's final Y
                // instead of an interpolated one.
                mbFling = false;

                mfTouchY = event.getY();
                //计算当前滑动的距离
                float distance = mfTouchY - mfStartY;

                // Moves that arrive while mbRunning is still true apply no scroll, yet mfStartY
                // still advances below, so that movement is dropped rather than carried into the
                // next delta.
                if (!mbRunning) {
                    //向上
                    if (!((PageView) mView).getAllowDown() && distance > 0) {
                        //最顶部
                        if (mChapterLoadListener != null) {
                            mChapterLoadListener.down();
                        }
                    }
                    //向下
                    else if (!((PageView) mView).getAllowUp() && distance < 0) {
                        //最底部
                        if (mChapterLoadListener != null) {
                            mChapterLoadListener.up();
                        }
                    } else {
                        //向上时不能再向下滑动
                        if (distance > 0) {
                            ((PageView) mView).setAllowUp(true);
                            // Dragging away from the bottom re-enables upward scrolling; mbUp
                            // records the direction that scrollAnim checks against the allow
                            // flags.
                            mbUp = false;
                        }

                        //向下是不能再向上滑动
                        if (distance < 0) {
                            ((PageView) mView).setAllowDown(true);
                            // Dragging away from the top re-enables downward scrolling.
                            mbUp = true;
                        }

                        // Zero duration makes the scroller jump straight to mfScrollY + distance;
                        // scrollAnim then takes the final Y because mbFling is false.
                        mScroller.startScroll(0, (int) mfScrollY, 0, (int) distance, 0);

                        mView.invalidate();
                    }
                }

                // Each delta is measured from the previous move event, not from the touch-down.
                // For example, moves at y = 100, 110 and 125 after a down at 100 give deltas 0, 10
                // and 15.
                mfStartY = mfTouchY;

                break;
            case MotionEvent.ACTION_UP:
                // 求伪瞬时速度
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                // Velocity is in pixels per second because of the 1000 ms unit, and its magnitude
                // is capped at mMaximumVelocity.
                int velocityY = (int) mVelocityTracker.getYVelocity();

                if (Math.abs(velocityY) > mMinimumVelocity) {

                    if (Math.abs(velocityY) > mMaximumVelocity) {
                        velocityY = mMaximumVelocity;
                    }
                    mbFling = true;
                    // Low friction and half the release velocity set the fling's feel.
                    // Integer.MIN_VALUE and Integer.MAX_VALUE as bounds leave the fling unclamped
                    // on the Y axis.
                    mScroller.setFriction(0.1f);
                    mScroller.fling(0, (int) mfScrollY, 0, velocityY / 2, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    mView.invalidate();
                } else {
                    // A slow release ends any motion at once.
                    mbFling = false;
                    //终止动画
                    mScroller.forceFinished(true);
                    mbRunning = false;
                }

                // Released here so the next touch-down obtains a fresh tracker.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // If the tracker is already null, the resulting exception is caught and printed
                // instead of propagating.
                try {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return true;
    }

    //滚动动画
    @Override
    public void scrollAnim() {
        // On each call, the scroller advances one step. A finished scroller clears mbRunning and
        // resets mfScrollY to 0, so the next scroll or fling starts from 0. The Y values reported
        // are therefore offsets within the current scroll, not positions in the content.
        if (mScroller != null) {
            if (mScroller.computeScrollOffset()) {
                // While the current direction is blocked, mfScrollY and mbRunning are left
                // unchanged and nothing is invalidated, so no further step is requested.
                if ((mbUp && !((PageView) mView).getAllowUp()) || (!mbUp && !((PageView) mView).getAllowDown())) {
                    if (mScrollerListener != null) {
                        mScrollerListener.getY(0, 0);
                    }
                } else {
                    mfScrollY = mScroller.getCurrY();
                    if (!mbFling) {
                        mfScrollY = mScroller.getFinalY();
                    }

                    if (mScrollerListener != null) {
                        mScrollerListener.getY(mfScrollY, mScroller.getFinalY());
                    }
                    // mbRunning stays true until the scroller reports that it is finished, and
                    // this suppresses drag deltas in onTouchEvent meanwhile.
                    mbRunning = true;
                    mView.invalidate();
                }
            } else {
                mbRunning = false;
                mfScrollY = 0;
            }
        }
    }

    @Override
    public void abortAnim() {
        if (mScroller != null) {
            // abortAnimation jumps the scroller to its end, and clearing mbRunning lets the next
            // drag moves apply.
            mScroller.abortAnimation();
            mScroller.forceFinished(true);
            mbRunning = false;
        }
    }

    //更新背景
    public void updateBgBitmap() {
        //获取背景
        int resId = R.drawable.bg_default;

        // Picks the drawable for the configured theme; any value that is not listed keeps
        // bg_default.
        if (Config.getBookBg() == Config.BOOK_BG_DEFAULT) {
            resId = R.drawable.bg_default;
        } else if (Config.getBookBg() == Config.BOOK_BG_CAREEYE) {
            resId = R.drawable.bg_careeye;
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT) {
            resId = R.drawable.bg_night;
        } else if (Config.getBookBg() == Config.BOOK_BG_PEACH) {
            resId = R.drawable.bg_peach;
        } else if (Config.getBookBg() == Config.BOOK_BG_LANDSCAPE) {
            resId = R.drawable.bg_landscape;
        } else if (Config.getBookBg() == Config.BOOK_BG_YELLOW) {
            resId = R.drawable.bg_yellow;
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT2) {
            resId = R.drawable.bg_night2;
        }

        // The decoded resource is copied to a mutable RGB_565 bitmap and scaled to the view size
        // before any strip is cut from it.
        mBgBitmap = scaleBitmap(BitmapFactory.decodeResource(mView.getResources(),
                resId).copy(Bitmap.Config.RGB_565, true), mViewWidth, mViewHeight);

        // Example: with a view height of 1920, a battery height of 60 and a margin of 40, the
        // strip covers rows 1820 to 1879 at full width.
        mBatteryBitmap = Bitmap.createBitmap(mBgBitmap, 0, mViewHeight - miBatteryHeight - miMarginHeight, mViewWidth, miBatteryHeight);

        // copy gives a separate bitmap, so drawing on the current strip does not alter
        // mBatteryBitmap.
        mBatteryCurBitmap = mBatteryBitmap.copy(Bitmap.Config.RGB_565, true);

        // Redraws with the new background; initBitMap does the same work but does not invalidate.
        mView.invalidate();
    }

    @Override
    public Bitmap getBgBitmap() {
        return mBgBitmap;
    }

    @Override
    public void startAnim() {

    }

    @Override
    public Bitmap getNextBitmap() {
        // Scroll mode keeps no next page bitmap, so callers receive null.
        return null;
    }

    @Override
    public Bitmap getBatteryMap() {
        return mBatteryBitmap;
    }

    @Override
    public Bitmap getCurBatteryBitmap() {
        return mBatteryCurBitmap;
    }

    @Override
    public Bitmap getNextBatteryBitmap() {
        // Returns the same bitmap as getCurBatteryBitmap.
        return mBatteryCurBitmap;
    }

    //滑动监听
    public void addScrollerListener(ScrollerListener listener) {
        // Only one listener is held; a new call replaces the previous one.
        this.mScrollerListener = listener;
    }

    //加载监听
    public void addChapterLoadListener(ChapterLoadListener listener) {
        // Only one listener is held; a new call replaces the previous one.
        this.mChapterLoadListener = listener;
    }

    /**
     * Performs the same background and strip setup as updateBgBitmap, without invalidating, for
     * use from the constructor.
     */
    private void initBitMap() {
        //获取背景
        int resId = R.drawable.bg_default;

        if (Config.getBookBg() == Config.BOOK_BG_DEFAULT) {
            resId = R.drawable.bg_default;
        } else if (Config.getBookBg() == Config.BOOK_BG_CAREEYE) {
            resId = R.drawable.bg_careeye;
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT) {
            resId = R.drawable.bg_night;
        } else if (Config.getBookBg() == Config.BOOK_BG_PEACH) {
            resId = R.drawable.bg_peach;
        } else if (Config.getBookBg() == Config.BOOK_BG_LANDSCAPE) {
            resId = R.drawable.bg_landscape;
        } else if (Config.getBookBg() == Config.BOOK_BG_YELLOW) {
            resId = R.drawable.bg_yellow;
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT2) {
            resId = R.drawable.bg_night2;
        }

        mBgBitmap = scaleBitmap(BitmapFactory.decodeResource(mView.getResources(),
                resId).copy(Bitmap.Config.RGB_565, true), mViewWidth, mViewHeight);

        mBatteryBitmap = Bitmap.createBitmap(mBgBitmap, 0, mViewHeight - miBatteryHeight - miMarginHeight, mViewWidth, miBatteryHeight);

        mBatteryCurBitmap = mBatteryBitmap.copy(Bitmap.Config.RGB_565, true);
    }
}
