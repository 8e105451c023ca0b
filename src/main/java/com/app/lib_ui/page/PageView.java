/*
 * Custom view that shows book pages and turns them. It builds one PageAnimation for the page mode
 * stored in Config, passes touch events to it, and draws through it. In scroll mode it also draws
 * PageLoader content over the animation. A page turn runs from the animation through
 * OnPageChangeListener into hasNext or hasPrev, which ask the TouchListener and then move the
 * bound PageLoader. Settings methods write to both Config and the loader, so bindPageLoader must
 * come first. ScrollAnimation reports scroll positions and chapter edges back, and this view
 * stores or forwards them.
 */
package com.app.lib_ui.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.app.lib_base.util.screen.ScreenUtils;

/**
 * @Description: 自定义 PageView
 **/
public class PageView extends View {
    /**
     * These come from the screen size, not from the measured layout. The animations and the centre
     * tap area use these values.
     */
    private int mViewWidth;
    private int mViewHeight;
    private String msRadio;            // 进度
    private Context mContext;

    private int miPageMode;

    private PageLoader mPageLoader;    // page 分页类

    private int mStartX = 0;          // 触点起点 x
    private int mStartY = 0;          // 触点起点 y
    /**
     * Becomes true once a gesture passes the touch slop and stays true until the next ACTION_DOWN.
     */
    private boolean mbMove = false;   // 是否移动了

    private PageAnimation mPageAnim;

    /**
     * Built lazily on the first tap and never recomputed afterwards.
     */
    private RectF mCenterRect = null; // 设置点击区域

    private TouchListener mTouchListener;

    private ChapterLoadListener mChapterLoadListener;

    /**
     * True when the finger is above its starting point, meaning the content is dragged upward.
     */
    private boolean mbScrollDirection;
    public float mFinalY;
    public float mScrollY;

    /**
     * These flags are only stored and exposed here. Nothing in this class reads them.
     */
    public boolean mbAllowUp = true;

    public boolean mbAllowDown = true;


    public PageView(Context context) {
        super(context);
        initPageView(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageView(context);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPageView(context);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPageView(context);
    }

    /**
     * Field initializers run before the constructor body, so the listener fields already exist
     * when setPageMode hands them to the new animation.
     */
    private void initPageView(Context context) {
        mContext = context;
        mViewWidth = ScreenUtils.getScreenWidth(mContext);
        mViewHeight = ScreenUtils.getRealHight(mContext);
        miPageMode = Config.getPageMode();
        setPageMode(miPageMode);
    }

    /*
     * @Description: 设置显示模式
     * @Params: pageMode 模式
     **/
    public void setPageMode(int pageMode) {
        // Only the explicit scroll case attaches the scroller and chapter listeners. The default
        // branch builds a ScrollAnimation without them, so mScrollY, mFinalY and chapter callbacks
        // are never updated in that case.
        switch (pageMode) {
            case Config.BOOK_PAGEMODE_NONE: // 无动画
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case Config.BOOK_PAGEMODE_SLIDE: // 左右滑动
                mPageAnim = new SlideAnimation(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case Config.BOOK_PAGEMODE_SCROLL: // 上下滑动
                mPageAnim = new ScrollAnimation(mViewWidth, mViewHeight, this, mPageAnimListener);
                ((ScrollAnimation) mPageAnim).addScrollerListener(mScrollerListener);
                ((ScrollAnimation) mPageAnim).addChapterLoadListener(mScrollChapterLoadListener);
                break;
            default:
                mPageAnim = new ScrollAnimation(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
        }
    }

    // 下一页
    public void nextPage() {
        // The result of the turn is discarded. Callers only trigger the loader move.
        this.hasNext();
    }

    // 上一页
    public void prePage() {
        this.hasPrev();
    }

    public interface ChapterLoadListener {
        void up();

        void down();
    }

    // 绑定数据
    public void bindPageLoader(PageLoader pageLoader) {
        mPageLoader = pageLoader;
    }

    // 刷新当前页面
    public void drawCurPage() {
        // In scroll mode, draw() pulls content from PageLoader on every frame, so invalidating is
        // enough. Other modes render the page into the animation's next bitmap.
        if (mPageAnim instanceof ScrollAnimation) {
            this.invalidate();
        } else {
            mPageLoader.onDraw(mPageAnim.getNextBitmap(), mPageAnim.getNextBatteryBitmap());
        }
    }

    /*
     * @Description: 设置尺寸
     * @Params: fontSize 尺寸增量，18 为重置
     **/
    public void setFontSize(int fontSize) {
        // A value of 18 resets the size. Any other value is added to the stored size and clamped
        // to 18..42. For example, 40 + 4 = 44 is stored as 42, and 20 - 4 = 16 becomes 18.
        if (fontSize == 18) {
            Config.setFontSize(18);
            mPageLoader.setFontSize(18);
        } else {
            int size = Config.getFontSize() + fontSize;
            if (size > 42) {
                Config.setFontSize(42);
                mPageLoader.setFontSize(42);
            } else if (size < 18) {
                Config.setFontSize(18);
                mPageLoader.setFontSize(18);
            } else {
                Config.setFontSize(size);
                mPageLoader.setFontSize(size);
            }
        }
    }

    // 设置行高
    public void setLineHeight(int lineHeight) {
        // Only values 1 to 4 are applied. Any other value changes neither the loader nor Config.
        if (lineHeight == 1) {
            mPageLoader.setLineHeight(1);
            Config.setLineHight(1);
        } else if (lineHeight == 2) {
            mPageLoader.setLineHeight(2);
            Config.setLineHight(2);
        } else if (lineHeight == 3) {
            mPageLoader.setLineHeight(3);
            Config.setLineHight(3);
        } else if (lineHeight == 4) {
            mPageLoader.setLineHeight(4);
            Config.setLineHight(4);
        }
    }

    /*
     * @Description: 设置字体，重新绘制文字
     * @Params: Font 字体
     **/
    public void setFontStyle(int Font) {
        Config.setFontStyle(Font);
        mPageLoader.setFontStyle(Font);
    }

    // 设置背景
    public void setBgBitmap(int bg) {
        // Config is written before the animation and the loader refresh their background. Any
        // animation that is neither type leaves the stored background unchanged.
        if (mPageAnim instanceof HorizonPageAnim) {
            Config.setBookBg(bg);
            ((HorizonPageAnim) mPageAnim).updateBgBitmap();
            mPageLoader.setBgBitMap();
        } else if (mPageAnim instanceof ScrollAnimation) {
            Config.setBookBg(bg);
            ((ScrollAnimation) mPageAnim).updateBgBitmap();
            mPageLoader.setBgBitMap();
        }
    }


    // 是否有下页
    private boolean hasNext() {
        // The TouchListener decides first, and only a true answer lets PageLoader.next run and
        // return its result. A false answer calls nextPage a second time and then returns false.
        // With no listener set, the result is always false.
        Boolean hasNext = false;

        if (mTouchListener != null) {
            hasNext = mTouchListener.nextPage();
            if (hasNext) {
                return mPageLoader.next();
            } else {
                mTouchListener.nextPage();
            }
        }
        return false;
    }

    // 是否有前一页
    private boolean hasPrev() {
        // Mirrors hasNext: a true answer from prePage lets PageLoader.pre move the page, and a
        // false answer calls prePage again.
        Boolean hasPrev = false;
        if (mTouchListener != null) {
            hasPrev = mTouchListener.prePage();
            if (hasPrev) {
                return mPageLoader.pre();
            } else {
                mTouchListener.prePage();
            }
        }
        return false;
    }

    /**
     * Adapts the animation's callbacks to this view's private page checks and forwards cancel to
     * the TouchListener when one is set.
     */
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            return PageView.this.hasPrev();
        }

        @Override
        public boolean hasNext() {
            return PageView.this.hasNext();
        }

        @Override
        public void pageCancel() {
            if (mTouchListener != null) {
                mTouchListener.cancel();
            }
        }
    };

    // 上下滑动
    private ScrollAnimation.ChapterLoadListener mScrollChapterLoadListener = new ScrollAnimation.ChapterLoadListener() {
        @Override
        public void up() {
            if (mChapterLoadListener != null) {
                mChapterLoadListener.up();
            }
        }

        @Override
        public void down() {
            if (mChapterLoadListener != null) {
                mChapterLoadListener.down();
            }
        }
    };

    // 绘制下页数据
    public void drawNextPage() {
        // Scroll mode only refreshes the bottom info and redraws. Other modes swap the page
        // bitmaps with changePage and then draw into the new next bitmap. The cast requires every
        // non-scroll animation to be a HorizonPageAnim.
        if (mPageAnim instanceof ScrollAnimation) {
            mPageLoader.updateBottomInfo(mPageAnim.getBatteryMap(), -1.0F);
            invalidate();
        } else {
            ((HorizonPageAnim) mPageAnim).changePage();
            mPageLoader.onDraw(getNextPage(), getNextBatteryBitmap());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // 上下滑动需要时刻刷新电池和时间数据
        mPageAnim.draw(canvas);
        if (mPageAnim instanceof ScrollAnimation) {
            if (mPageLoader != null) {
                mPageLoader.drawContent(canvas);
            }
        }
        super.draw(canvas);
    }


    @Override
    public void computeScroll() {
        // The framework calls this while drawing. Delegating here lets the animation advance its
        // Scroller by one step per frame.
        mPageAnim.scrollAnim();
        super.computeScroll();
    }

    private ScrollAnimation.ScrollerListener mScrollerListener = new ScrollAnimation.ScrollerListener() {
        @Override
        public void getY(float y, float finalY) {
            // Stores the positions reported by ScrollAnimation so other code can read them through
            // getScrollerY and getFinalY.
            PageView.this.setScrollerY(y);
            PageView.this.setFinalY(finalY);
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the movement flag. The down event always reaches the
                // animation, even for a tap that turns out to be a centre click.
                mStartX = x;
                mStartY = y;
                mbMove = false;
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();  // 最小滑动距离
                // 判断是否移动了
                if (!mbMove) {
                    // The check runs only until slop is exceeded on either axis. For example, with
                    // a slop of 24, a 30-pixel horizontal drag marks the gesture as moving.
                    mbMove = Math.abs(mStartX - event.getX()) > mTouchSlop || Math.abs(mStartY - event.getY()) > mTouchSlop;
                }

                if (mbMove) {
                    // Horizontal animations take the raw event. Scroll mode first records whether
                    // the finger is above or below its start.
                    if (mPageAnim instanceof HorizonPageAnim) {
                        mPageAnim.onTouchEvent(event);
                    } else {
                        // 上下滑动移动判断方向
                        if (mStartY - event.getY() > 0) {
                            setDirection(true);
                            mPageAnim.onTouchEvent(event);
                        } else {
                            setDirection(false);
                            mPageAnim.onTouchEvent(event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:     //松开 判断
                if (!mbMove) {  // 没有移动，判断是否点击中间区域
                    // Taps within 10 pixels of the left or right edge are consumed and never reach
                    // the animation.
                    if (x < 10) {
                        return true;
                    }
                    if (x > mViewWidth - 10) {
                        return true;
                    }
                    // 设置中间区域范围
                    if (mCenterRect == null) {
                        // The area is the middle third horizontally and the top four fifths
                        // vertically, using integer division. For example, 1080x2340 gives x
                        // 360..720 and y 0..1872.
                        mCenterRect = new RectF(mViewWidth / 3, 0, mViewWidth * 2 / 3, mViewHeight * 4 / 5);
                    }
                    // 中间区域点击事件
                    if (mCenterRect.contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                        // A centre tap is consumed here, so the animation never receives the up
                        // event.
                        return true;

                    }
                }
                // 处理松开时刻 手势放开的情况
                if (mPageAnim instanceof ScrollAnimation) {
                    // Drags, and taps outside the centre area, reach this point and finish the
                    // gesture in the animation.
                    if (mStartY - event.getY() > 0) {
                        setDirection(true);
                        mPageAnim.onTouchEvent(event);
                    } else {
                        setDirection(false);
                        mPageAnim.onTouchEvent(event);
                    }
                } else {
                    mPageAnim.onTouchEvent(event);
                }
                break;
        }
        // Every event is reported as handled, so this view keeps the whole gesture stream.
        return true;
    }

    public Bitmap getNextPage() {
        // Null-safe for callers that query bitmaps before an animation exists.
        if (mPageAnim == null) {
            return null;
        }
        return mPageAnim.getNextBitmap();
    }


    public PageAnimation getPageAnim() {
        return mPageAnim;
    }

    // 获取背景图片
    public Bitmap getBgBitmap() {
        if (mPageAnim == null) {
            return null;
        }
        return mPageAnim.getBgBitmap();
    }

    // 获取电池图片
    public Bitmap getCurBatteryBitmap() {
        if (mPageAnim == null) {
            return null;
        }
        return mPageAnim.getCurBatteryBitmap();
    }

    public Bitmap getNextBatteryBitmap() {
        if (mPageAnim == null) {
            return null;
        }
        return mPageAnim.getNextBatteryBitmap();
    }

    // 获取电池图片
    public Bitmap getBatteryBitmap() {
        if (mPageAnim == null) {
            return null;
        }
        return mPageAnim.getBatteryMap();
    }

    // 设置分页状态
    public void setState(int state) {
        // Ignored until a loader is bound.
        if (mPageLoader != null) {
            mPageLoader.setState(state);
        }
    }

    public Paint getPaint() {
        return mPageAnim.getPaint();
    }


    //    region 获取Touch事件
    public void addTouchListener(TouchListener mTouchListener) {
        // Only one listener is kept, and each call replaces the previous one.
        this.mTouchListener = mTouchListener;
    }

    public interface TouchListener {
        boolean nextPage();

        boolean prePage();

        void cancel();

        void center();

        boolean onTouch();
    }
//    endregion

    public void setScrollerY(float y) {
        mScrollY = y;
    }

    public float getScrollerY() {
        return mScrollY;
    }

    public void setFinalY(float y) {
        mFinalY = y;
    }

    public float getFinalY() {
        return mFinalY;
    }

    /**
     * The progress text is only stored here. Other code can read it through getPreogressRadio.
     */
    public void setProgressRadio(String radio) {
        msRadio = radio;
    }

    public String getPreogressRadio() {
        return msRadio;
    }

    public void setAllowUp(boolean bAllowUp) {
        mbAllowUp = bAllowUp;
    }

    public boolean getAllowUp() {
        return mbAllowUp;
    }

    public void setAllowDown(boolean bAllowDown) {
        mbAllowDown = bAllowDown;
    }

    public boolean getAllowDown() {
        return mbAllowDown;
    }

    public void abortAnimation() {
        // Stops any running turn or scroll in the current animation.
        if (mPageAnim != null) {
            mPageAnim.abortAnim();
        }
    }


    public void setDirection(boolean bDirection) {
        // Set from the touch position on every move and up event in scroll mode.
        mbScrollDirection = bDirection;
    }

    public boolean getDirection() {
        return mbScrollDirection;
    }

    public void addChapterLoadListener(ChapterLoadListener listener) {
        // Only one listener is kept. It receives the up and down calls that ScrollAnimation
        // reports.
        mChapterLoadListener = listener;
    }

}
