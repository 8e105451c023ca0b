/*
 * Base for left-right page turning in the reader: it keeps current and next page bitmaps plus
 * matching battery-strip bitmaps cut from a screen-sized background, and turns touch events into a
 * direction and a scroller-driven animation. onTouchEvent decides between drag and tap, asks the
 * listener whether a previous or next page exists, and sets mbRunning; draw then calls the
 * subclass's drawMove while running and drawStatic otherwise. scrollAnim advances the scroller and
 * clears mbRunning at the end position, while abortAnim jumps straight there. changePage swaps
 * current and next so the page just shown becomes current.
 */
package com.app.lib_ui.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.app.lib_base.util.screen.NotchScreenTool;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_ui.R;

//左右翻页动画
public abstract class HorizonPageAnim extends PageAnimation{

    /**
     * All page bitmaps are mutable RGB_565 bitmaps sized to the view; changePage swaps the current
     * and next pairs instead of copying them.
     */
    protected Bitmap mCurBitmap;//当前页面
    protected Bitmap mNextBitmap;//下一个页面
    protected Bitmap mBgBitmap;//页面背景
    protected Bitmap mBatteryBitmap;//电池
    protected Bitmap mBatteryCurBitmap;//当前页面的电池
    protected Bitmap mBatteryNextBitmap;//下一个页面的电池

    /**
     * Set during a drag when the finger turns back against the chosen direction; on release it
     * triggers pageCancel, and draw then copies current over next.
     */
    protected boolean mbCancel = false;//是否取消翻页
    /**
     * Becomes true once movement passes the touch slop; on release, false means the gesture is
     * treated as a tap.
     */
    protected boolean mbMove = false;
    protected boolean mbNext = false;//是否是下一个页面
    /**
     * Set when a drag starts toward a side with no page; release then skips the animation.
     */
    protected boolean mbNoPage = false;//为true时不执行翻页动画
    protected boolean mbRunning = false;//是否在执行动画

    protected int miMarginHeight = 0;
    protected int miBatteryHeight = 0;
    /**
     * Top edge of the battery strip: view height minus battery height minus margin, e.g. 1920 - 40
     * - 30 = 1850.
     */
    protected int miBatteryMarginHeight = 0;

    private static final String TAG = "HorizonPageAnim";

    public HorizonPageAnim(int viewWidth, int viewHeight, View view, OnPageChangeListener listener) {
        super(viewWidth, viewHeight, 0, 0, view, listener);

        // Both dimensions are read before initBitMap, which needs them to place the battery strip.
        miBatteryHeight = (int) ResourceUtil.getDimens(R.dimen.battery_height);
        miMarginHeight = (int) ResourceUtil.getDimens(R.dimen.pageloader_marginheight_size);
        initBitMap();
    }

    //初始化bitmap
    private void initBitMap() {
        // Stays the default drawable for any stored code outside 0 to 6.
        int bgResId = R.drawable.bg_default;
        //根据背景的类型设置不同的背景图片
        if (Config.getBookBg() == Config.BOOK_BG_DEFAULT) {
            bgResId = R.drawable.bg_default;
        } else if (Config.getBookBg() == Config.BOOK_BG_CAREEYE) {
            bgResId = R.drawable.bg_careeye;
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT) {
            bgResId = R.drawable.bg_night;
        } else if (Config.getBookBg() == Config.BOOK_BG_PEACH) {
            bgResId = R.drawable.bg_peach;
        } else if (Config.getBookBg() == Config.BOOK_BG_LANDSCAPE) {
            bgResId = R.drawable.bg_landscape;
        } else if (Config.getBookBg() == Config.BOOK_BG_YELLOW) {
            bgResId = R.drawable.bg_yellow;
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT2){
            bgResId = R.drawable.bg_night2;
        }
        //根据背景资源的id来得到背景bitmap
        Bitmap bgBitmap = BitmapFactory.decodeResource(mView.getResources(), bgResId).
                copy(Bitmap.Config.RGB_565, true);
        mBgBitmap = scaleBitmap(bgBitmap,mViewWidth,mViewHeight);
        // Current and next pages start as separate background copies so each can be drawn on
        // independently.
        mCurBitmap = mBgBitmap.copy(Bitmap.Config.RGB_565, true);
        mNextBitmap = mBgBitmap.copy(Bitmap.Config.RGB_565, true);
        //TODO 异形屏适配
        if (NotchScreenTool.isNotch(mView.getContext())){
            miBatteryMarginHeight = mViewHeight - miBatteryHeight - miMarginHeight;
            // The strip is the part of the background behind the battery area, as wide as the view
            // and miBatteryHeight tall.
            mBatteryBitmap = Bitmap.createBitmap(mBgBitmap, 0, miBatteryMarginHeight, mViewWidth, miBatteryHeight);
        } else {
            miBatteryMarginHeight = mViewHeight - miBatteryHeight - miMarginHeight;
            mBatteryBitmap = Bitmap.createBitmap(mBgBitmap, 0, miBatteryMarginHeight, mViewWidth, miBatteryHeight);
        }
        // Separate mutable copies so the current and next strips can be drawn on independently.
        mBatteryCurBitmap = mBatteryBitmap.copy(Bitmap.Config.RGB_565, true);
        mBatteryNextBitmap = mBatteryBitmap.copy(Bitmap.Config.RGB_565, true);
    }

    //更新背景图片
    public void updateBgBitmap() {
        // Rebuilds the background and battery strips for the newly stored background, but leaves
        // mCurBitmap and mNextBitmap untouched.
        int bgResId = R.drawable.bg_default;

        if (Config.getBookBg() == Config.BOOK_BG_DEFAULT) {
            bgResId = R.drawable.bg_default;
        } else if (Config.getBookBg() == Config.BOOK_BG_CAREEYE) {
            bgResId = R.drawable.bg_careeye;
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT) {
            bgResId = R.drawable.bg_night;
        } else if (Config.getBookBg() == Config.BOOK_BG_PEACH) {
            bgResId = R.drawable.bg_peach;
        } else if (Config.getBookBg() == Config.BOOK_BG_LANDSCAPE) {
            bgResId = R.drawable.bg_landscape;
        } else if (Config.getBookBg() == Config.BOOK_BG_YELLOW) {
            bgResId = R.drawable.bg_yellow;
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT2){
            bgResId = R.drawable.bg_night2;
        }
        Bitmap bgBitmap = BitmapFactory.decodeResource(mView.getResources(), bgResId).
                copy(Bitmap.Config.RGB_565, true);
        mBgBitmap = scaleBitmap(bgBitmap,mViewWidth,mViewHeight);
        mBatteryBitmap = Bitmap.createBitmap(mBgBitmap,0, mViewHeight - miBatteryHeight - miMarginHeight, mViewWidth, miBatteryHeight);
        mBatteryCurBitmap = mBatteryBitmap.copy(Bitmap.Config.RGB_565, true);
        mBatteryNextBitmap = mBatteryBitmap.copy(Bitmap.Config.RGB_565, true);
    }

    //处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        //设置触摸点的x和y坐标
        setTouchPoint(x,y);

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                // Zeroed move coordinates mark that no drag step has been taken yet, which the
                // move branch uses to choose the direction once.
                mfMoveX = 0;
                mfMoveY = 0;
                mbMove = false;
                mbNoPage = false;
                mbNext = false;
                mbRunning = false;
                mbCancel = false;
                setStartPoint(x,y);
                // Stops a turn still in progress so the new touch starts from its end state.
                abortAnim();
                break;
            }

            case MotionEvent.ACTION_MOVE:{
                // Movement within the system touch slop still counts as a tap.
                int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                if (!mbMove){
                    mbMove = Math.abs(mfStartX - x) > slop || Math.abs(mfStartY -y) > slop;
                }
                if (mbMove){
                    // First counted step: rightward means previous, otherwise next; with no page
                    // that way it sets mbNoPage and returns without storing the move, so every
                    // later move repeats this check.
                    if (mfMoveX ==0 && mfMoveY == 0){
                        if (x - mfStartX > 0){
                            mbNext = false;
                            boolean hasPre = mListener.hasPrev();
                            setDirection(Direction.PRE);
                            if (!hasPre){
                                mbNoPage = true;
                                return true;
                            }
                        } else {
                            mbNext = true;
                            boolean hasNext = mListener.hasNext();
                            setDirection(Direction.NEXT);
                            if (!hasNext){
                                mbNoPage = true;
                                return true;
                            }
                        }
                    } else {
                        // Later steps compare with the previous x: for a next turn any step right
                        // sets cancel, e.g. x 300 after 320 keeps it, 330 after 320 cancels; only
                        // the latest step counts.
                        if (mbNext ){
                            if (x - mfMoveX > 0){
                                mbCancel = true;
                            } else {
                                mbCancel = false;
                            }
                        } else {
                            if (x - mfMoveX < 0){
                                mbCancel = true;
                            } else {
                                mbCancel = false;
                            }
                        }
                    }
                    // Stored after the comparison so the following move is measured against this
                    // one.
                    mfMoveX = x;
                    mfMoveY = y;
                    mbRunning = true;
                    mView.invalidate();
                }
                break;
            }

            case MotionEvent.ACTION_UP:{
                // A tap picks the direction by zone: normally the left third goes back and the
                // rest forward, and left-hand mode swaps this; e.g. with width 1080, x below 360
                // is the left third.
                if (!mbMove){
                    if (!Config.getLeftPageMode()){
                        if (x < mScreenWidth / 3){
                            mbNext = false;
                        } else {
                            mbNext = true;
                        }
                    } else {
                        if (x < mScreenWidth /3){
                            mbNext = true;
                        } else {
                            mbNext = false;
                        }
                    }

                    if (mbNext){
                        boolean hasNext = mListener.hasNext();
                        setDirection(Direction.NEXT);
                        if (!hasNext){
                            // No page in the tapped direction: return before any animation starts.
                            return true;
                        }
                    } else {
                        boolean hasPre = mListener.hasPrev();
                        setDirection(Direction.PRE);
                        if (!hasPre){
                            return true;
                        }
                    }
                }

                // mbCancel is reset on touch-down and only set while dragging, so a tap never
                // calls pageCancel.
                if (mbCancel){
                    mListener.pageCancel();
                }
                // Blocks the animation for a drag toward a missing page; a tap toward a missing
                // page has already returned above.
                if (!mbNoPage){
                    mbRunning = true;
                    startAnim();
                    mView.invalidate();
                }
                break;
            }
        }
        return true;
    }

    //绘制页面
    @Override
    public void draw(Canvas canvas) {
        if (mbRunning){
            drawMove(canvas);
        } else {
            // Once a cancelled turn stops running, next is overwritten with current so the static
            // frame shows the unchanged page.
            if (mbCancel){
                mNextBitmap = mCurBitmap.copy(Bitmap.Config.RGB_565,true);
                mBatteryNextBitmap = mBatteryCurBitmap.copy(Bitmap.Config.RGB_565,true);
            }
            drawStatic(canvas);
        }
    }

    //改变页面
    public void changePage(){
        // Swaps references only, so both pairs keep their buffers and nothing is allocated.
        Bitmap temp = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = temp;

        Bitmap batteryTemp = mBatteryCurBitmap;
        mBatteryCurBitmap = mBatteryNextBitmap;
        mBatteryNextBitmap = batteryTemp;
    }

    //进行滚动动画
    @Override
    public void scrollAnim() {
        // Each step moves the touch point along the scroller path; running ends only when both
        // coordinates equal their final values.
        if (mScroller.computeScrollOffset()){
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();
            setTouchPoint(x,y);
            if (x == mScroller.getFinalX() && y == mScroller.getFinalY()){
                mbRunning = false;
            }
            // postInvalidate asks for another frame and, unlike invalidate, may be called off the
            // UI thread.
            mView.postInvalidate();
        }
    }

    //终止动画
    @Override
    public void abortAnim() {
        // Acts only while the scroller is moving; it jumps to the final point so a half-turned
        // page is drawn in its end state.
        if (!mScroller.isFinished()){
            mScroller.abortAnimation();
            mbRunning = false;
            setTouchPoint(mScroller.getFinalX(),mScroller.getFinalY());
            mView.postInvalidate();
        }
    }

    //画动画
    public abstract void drawMove(Canvas canvas);

    //画静态
    public abstract void drawStatic(Canvas canvas);

    //获得电池bitmap
    @Override
    public Bitmap getBatteryMap() {
        return mBatteryBitmap;
    }

    //获得背景bitmap
    @Override
    public Bitmap getBgBitmap() {
        return mBgBitmap;
    }

    //获得下一页的bitmap
    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    //获得当前电池的bitmap
    @Override
    public Bitmap getCurBatteryBitmap() {
        return mBatteryCurBitmap;
    }

    //获得下一个页面电池的bitmap
    @Override
    public Bitmap getNextBatteryBitmap() {
        return mBatteryNextBitmap;
    }
}
