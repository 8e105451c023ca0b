/*
 * Lays out and draws chapter text for a novel reader in two modes: horizontal flipping shows one
 * Page at a time, while scrolling walks one long list of Line rows built from several chapters.
 * splitPage2 wraps a chapter bean into Pages whose first rows are a title marker and the chapter
 * name, and ChangeListString flattens Pages into Lines tagged with their chapter. Four chapter
 * slots (previous, current, next, next-but-one) each keep a bean, its pages and its lines.
 * coverCurList shifts these slots when the reader crosses into a neighbour, and the
 * ChapterListener is asked to fetch the slot left empty, whose result comes back through
 * preLoadData. openBook has to run first, since next, pre and both drawContent methods read the
 * current slot and the mStatus it fills, and the font, line-height and typeface setters re-measure
 * rows per page and repaginate every loaded slot.
 */
package com.app.lib_ui.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.app.lib_base.util.file.FontUtils;
import com.app.lib_base.util.net.NetworkUtils;
import com.app.lib_base.util.screen.NotchScreenTool;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_base.util.screen.ScreenUtils;
import com.app.lib_base.util.string.StringUtils;
import com.app.lib_base.util.thread.ThreadUtils;
import com.app.lib_ui.R;
import com.app.lib_ui.page.data.NovelContentBean;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Its state is written from two places: openBook fills the slots inside a task given to
 * ThreadUtils.runSingleThreadExecutor, while preLoadData hands its slot updates to the view's
 * message queue through post; the page-turn, draw and setter methods read and write the same
 * fields.
 */
public class PageLoader {


    private static final String TAG = "PageLoader";
    // 当前章节列表
    private List<Page> arrCurDataPage;
    /**
     * Rows of arrCurDataPage flattened by ChangeListString; each Line keeps its chapter ID and
     * title so the scroll view can tell which chapter a row belongs to.
     */
    private List<Line> arrCurDataLines;
    // 上一章节列表
    private List<Page> arrPreDataPage;
    /**
     * Previous-chapter slot; preChapter counts it as loaded only when both this list and
     * arrPreDataPage are non-empty and its bean has data.
     */
    private List<Line> arrPreDataLines;
    // 下一章章节列表
    private List<Page> arrNextDataPage;
    /**
     * Next-chapter slot; filled by preLoadData and moved into the current slot by
     * coverCurList(PRELOAD_NEXT).
     */
    private List<Line> arrNextDataLines;
    // 下下一章章节列表
    private List<Page> arrNext2DataPage;
    /**
     * Slot for the chapter after the next; coverCurList(PRELOAD_NEXT) moves it into the next slot
     * and then, with a listener set, empties it and requests a new one.
     */
    private List<Line> arrNext2DataLines;


    //当前章节bean
    private NovelContentBean mCurContentBean;
    //上一章bean
    private NovelContentBean mPreContentBean;
    //下一章节bean
    private NovelContentBean mNextContentBean;
    //下下一章节bean
    private NovelContentBean mNext2ContentBean;
    //上下文
    private Context mContext;
    //PageView
    private PageView mPageView;


    /**
     * One of the STATUS_ constants; both drawContent methods paint text only in STATUS_FINISH,
     * leave just the background for STATUS_LOADING and centre a message for the three failure
     * states.
     */
    private int mStatus = STATUS_LOADING;

    // 初始化参数
    /**
     * 打开时定位的页码
     */
    private int miPageNum = 0;
    /**
     * 当前页码
     */
    private int miCurrentPage = 1;
    /**
     * 当前页
     */
    private Page mCurPage = null;
    /**
     * 上一页
     */
    private Page mPrePage = null;
    /**
     * 下一页
     */
    private Page mNextPage = null;


    /**
     * Body-text paint; its font top metric sets the row height used by pagination, scrolling and
     * mPageLineCount, so every size or typeface change has to be followed by repagination.
     */
    private Paint mContentPaint;
    private Paint mBatteryPaint;
    /**
     * Fill paint for the battery head; the battery core is added to the same path, so it is filled
     * by this paint as well.
     */
    private Paint mBattertPaintF;
    private Paint mTitlePaint;
    private Paint mTipPaint;
    /**
     * Paint for the header chapter name and the clock and progress text in the bottom bar; its
     * font top metric also enters the visible-height and header-position sums.
     */
    private Paint mInfoPaint;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mMarginWidth;
    private int mMarginHeight; // top,left,bottom
    private int mMarginContentHeight; // 内容top，bottom
    /**
     * Display width minus the left and right margins; splitPage2 wraps rows against this width
     * less 25 pixels.
     */
    private int mVisibleWidth;
    /**
     * Height of the text area, set in initScreen; splitPage and the scroll view's bottom edge use
     * it directly, while splitPage2 uses it only through mPageLineCount.
     */
    private int mVisibleHeight;
    /**
     * Positive height from the baseline up to the top of the body font (the negated top metric),
     * taken as the height of one text row.
     */
    private float mfSingleHeight;
    /**
     * Gap placed both above and below every row, so one row spans mfSingleHeight plus twice this
     * value; chosen from four dimens by the line-height setting.
     */
    private float mLineHeight;

    private int mContentTextColor;
    private float mBatteryWidth; // 电池宽度
    private float mBatteryHeight; // 电池高度
    private float mBatteryPadding; // 电池控体同格子的边距
    private float mBatteryRadius; // 电池壳体圆角值
    private float mBatteryTWidth; // 电池头部宽度
    private float mBatteryTHeight; // 电池头部高度
    private float mBatteryBorder;//电池内壳与外壳距离
    /**
     * Set by initScreen and the setters; splitPage2 closes a page when its row count reaches one
     * less than this value.
     */
    private int mPageLineCount;// 每页行数
    /**
     * Y offset at which scroll mode draws the bottom-bar bitmap.
     */
    private float miMarginBatteryHeight;//屏幕高度-电池高度-MarginHeight

    // 接口
    public interface PageChapterListener {
        //章节变化回调
        void nextChapter(String chapterID);

        /**
         * Reported after the reader has moved into the previous chapter, with that chapter's ID;
         * nextChapter gets the ID after moving forward.
         */
        void preChapter(String chapterID);
    }

    /**
     * next and pre call it only when it is set.
     */
    private PageChapterListener mPageChapterListener;

    /**
     * Host-side fetching: the preLoad methods ask for a chapter that should come back through
     * preLoadData, and the draw methods are called by next or pre when the neighbour is not loaded
     * yet but its ID is known, leaving the turn to the host.
     */
    public interface ChapterListener {
        //预加载数据回调
        void preLoadNextChapter(String chapterID);

        void preLoadPreChapter(String chapterID);

        void drawNextChapter(String chapterID);

        void drawPreChapter(String chapterID);
    }

    /**
     * Progress callbacks for openBook, both called from inside its executor task: loadding before
     * any slot is touched and loadSuccess after mStatus becomes STATUS_FINISH.
     */
    public interface load {
        void loadding();

        void loadSuccess();
    }

    /**
     * Also used by coverCurList to refill the slot at the far end; without it that slot is neither
     * cleared nor requested.
     */
    private ChapterListener mChapterListener;
    // 常量
    public static final int STATUS_LOADING = 1; // 正在加载
    public static final int STATUS_FINISH = 2; // 加载完成
    public static final int STATUS_ERROR = 3;// 加载错误 (即加载失败)
    public static final int STATUS_EMPTY = 4; // 空页面
    public static final int STATUS_NET_ERROR = 5; //网络加载失败

    /**
     * Direction codes for coverCurList, which acts on PRELOAD_PRE and PRELOAD_NEXT.
     */
    public static final int PRELOAD_PRE = 1;   //上一章数据
    public static final int PRELOAD_NEXT = 2;  //下一章数据
    public static final int PRELOAD_NEXT2 = 3; //下下一章数据


    /**
     * Order matters: initData supplies mContentTextColor and the battery sizes to initPaint, and
     * initScreen reads the battery height and the font metrics of the paints that initPaint sets
     * up.
     */
    public PageLoader(Context context, PageView pageView) {
        mContext = context;
        mPageView = pageView;
        initData();
        initPaint();
        initScreen();
    }

    //初始化数字
    private void initData() {
        // Fallback text colour; initPaint replaces it with a theme colour whenever the background
        // setting matches a known theme.
        mContentTextColor = getColor(R.color.read_font_default);
        // getDimens returns pixels already scaled for the display density, so every battery size
        // below is a pixel value.
        mBatteryWidth = getDimens(R.dimen.battery_width);
        mBatteryHeight = getDimens(R.dimen.battery_height);
        mBatteryPadding = getDimens(R.dimen.battery_padding);
        mBatteryRadius = getDimens(R.dimen.battery_radius);
        mBatteryTWidth = getDimens(R.dimen.battery_t_width);
        mBatteryTHeight = getDimens(R.dimen.battery_t_height);
        mBatteryBorder = getDimens(R.dimen.battery_border);
    }


    /**
     * Builds the paints, gives all text paints one typeface from the font-style setting, then
     * recolours them from the background theme, so theme colours win over the mContentTextColor
     * set first.
     */
    private void initPaint() {

        //提示文字画笔
        mTipPaint = new TextPaint();
        mTipPaint.setColor(getColor(R.color.pageloader_trip_color));
        mTipPaint.setTextAlign(Paint.Align.LEFT); // 绘制时起始点为左边
        mTipPaint.setTextSize(getDimens(R.dimen.pageloader_trip_size));
        mTipPaint.setAntiAlias(true);
        mTipPaint.setSubpixelText(true);
        //内容画笔
        mContentPaint = new TextPaint();
        mContentPaint.setColor(mContentTextColor);
        // spToPx honours the system font scale and truncates to whole pixels.
        mContentPaint.setTextSize(spToPx(Config.getFontSize()));
        mContentPaint.setAntiAlias(true);
        //电池外框
        mBatteryPaint = new Paint();
        mBatteryPaint.setColor(mContentTextColor);
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(2);
        mBatteryPaint.setAntiAlias(true);
        //标题画笔
        mTitlePaint = new TextPaint();
        mTitlePaint.setColor(mContentTextColor);
        mTitlePaint.setFakeBoldText(true); // 粗体
        mTitlePaint.setTextSize(getDimens(R.dimen.pageloader_title_size));
        mTitlePaint.setAntiAlias(true);
        //电池画笔
        mBattertPaintF = new Paint();
        mBattertPaintF.setColor(mContentTextColor);
        mBattertPaintF.setStyle(Paint.Style.FILL);
        mBattertPaintF.setAntiAlias(true);
        //顶部信息画笔
        mInfoPaint = new Paint();
        mInfoPaint.setStyle(Paint.Style.FILL);
        mInfoPaint.setAntiAlias(true);
        mInfoPaint.setTextSize(getDimens(R.dimen.pageloader_info_size));

        Typeface typeface;
        // Style 2 selects the Kaiti face from FontUtils; 1 and every other value fall back to the
        // default typeface.
        if (Config.getFontStyle() == 1) {
            typeface = Typeface.DEFAULT;
        } else if (Config.getFontStyle() == 2) {
            typeface = FontUtils.getFontKaiti();
        } else {
            typeface = Typeface.DEFAULT;
        }
        mTipPaint.setTypeface(typeface);
        mContentPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(typeface);
        mInfoPaint.setTypeface(typeface);

        //背景颜色 设置
        if (Config.getBookBg() == Config.BOOK_BG_DEFAULT) {   //原始背景
            // In every theme branch the two battery paints take the theme's info colour; a theme
            // value matching no branch keeps the colours set above.
            mTitlePaint.setColor(getColor(R.color.bg_default_title));  //主标题
            mInfoPaint.setColor(getColor(R.color.bg_default_info));   //页头，页尾标题
            mContentPaint.setColor(getColor(R.color.bg_default_content));     //文本字体颜色
            mBatteryPaint.setColor(getColor(R.color.bg_default_info));
            mBattertPaintF.setColor(getColor(R.color.bg_default_info));
        } else if (Config.getBookBg() == Config.BOOK_BG_CAREEYE) {  //绿色护眼
            mTitlePaint.setColor(getColor(R.color.bg_coreeye_title));
            mInfoPaint.setColor(getColor(R.color.bg_coreeye_info));
            mContentPaint.setColor(getColor(R.color.bg_coreeye_content));
            mBatteryPaint.setColor(getColor(R.color.bg_coreeye_info));
            mBattertPaintF.setColor(getColor(R.color.bg_coreeye_info));
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT) { //夜间模式
            mTitlePaint.setColor(getColor(R.color.bg_night_title));
            mInfoPaint.setColor(getColor(R.color.bg_night_info));
            mContentPaint.setColor(getColor(R.color.bg_night_content));
            mBatteryPaint.setColor(getColor(R.color.bg_night_info));
            mBattertPaintF.setColor(getColor(R.color.bg_night_info));
        } else if (Config.getBookBg() == Config.BOOK_BG_PEACH) {  //桔黄模式
            mTitlePaint.setColor(getColor(R.color.bg_peach_title));
            mInfoPaint.setColor(getColor(R.color.bg_peach_info));
            mContentPaint.setColor(getColor(R.color.bg_peach_content));
            mBatteryPaint.setColor(getColor(R.color.bg_peach_info));
            mBattertPaintF.setColor(getColor(R.color.bg_peach_info));
        } else if (Config.getBookBg() == Config.BOOK_BG_LANDSCAPE) {  //煎茶模式
            mTitlePaint.setColor(getColor(R.color.bg_landscape_title));
            mInfoPaint.setColor(getColor(R.color.bg_landscape_info));
            mContentPaint.setColor(getColor(R.color.bg_landscape_content));
            mBatteryPaint.setColor(getColor(R.color.bg_landscape_info));
            mBattertPaintF.setColor(getColor(R.color.bg_landscape_info));
        } else if (Config.getBookBg() == Config.BOOK_BG_YELLOW) {  //明黄模式
            mTitlePaint.setColor(getColor(R.color.bg_yellow_title));
            mInfoPaint.setColor(getColor(R.color.bg_yellow_info));
            mContentPaint.setColor(getColor(R.color.bg_yellow_content));
            mBatteryPaint.setColor(getColor(R.color.bg_yellow_info));
            mBattertPaintF.setColor(getColor(R.color.bg_yellow_info));
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT2) {  //柔和暗色模式
            mTitlePaint.setColor(getColor(R.color.bg_night2_title));
            mInfoPaint.setColor(getColor(R.color.bg_night2_info));
            mContentPaint.setColor(getColor(R.color.bg_night2_content));
            mBatteryPaint.setColor(getColor(R.color.bg_night2_info));
            mBattertPaintF.setColor(getColor(R.color.bg_night2_info));
        }

        // Read after the text size and typeface are set, so it matches the body font; e.g. a top
        // metric of -48 gives a row text height of 48.
        mfSingleHeight = (-mContentPaint.getFontMetrics().top);
    }


    /**
     * Derives the text area and rows per page from the screen size, margins and paint metrics, so
     * initPaint must have run before it.
     */
    private void initScreen() {
        mDisplayWidth = getDisplayMetrics().widthPixels;
        mMarginWidth = (int) getDimens(R.dimen.pageloader_marginwidth_size);
        // E.g. a 1080-pixel screen with 48-pixel side margins leaves 984 pixels for text.
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        mMarginHeight = (int) getDimens(R.dimen.pageloader_marginheight_size);
        mMarginContentHeight = (int) getDimens(R.dimen.pageloader_margincontentheight_size);
        mDisplayHeight = ScreenUtils.getRealHight(mContext);
        // Removes top and bottom margins and the battery bar, then adds the info font's negative
        // top metric, which takes away the header text height; e.g. 2000 - 2*40 - 30 + (-30) =
        // 1860.
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2 - (int) mBatteryHeight + (int) mInfoPaint.getFontMetrics().top;
        miMarginBatteryHeight = mDisplayHeight - mBatteryHeight - mMarginHeight;
        // On notched screens the height is recomputed instead: four content margins, two outer
        // margins and the status bar height are taken off the full height.
        if (NotchScreenTool.isNotch(mContext)) {
            mVisibleHeight = mDisplayHeight - mMarginContentHeight * 2 * 2 - mMarginHeight * 2 - ScreenUtils.getStatusHeight(mContext);
            miMarginBatteryHeight = mDisplayHeight - mBatteryHeight - mMarginHeight;
        }
        // Setting values 1 to 4 pick a dimen; any other value leaves mLineHeight at its previous
        // value, which is 0 on first use.
        if (Config.getLineHeight() == 1) {
            mLineHeight = getDimens(R.dimen.pageloader_lineheight_size_a);
        } else if (Config.getLineHeight() == 2) {
            mLineHeight = getDimens(R.dimen.pageloader_lineheight_size_b);
        } else if (Config.getLineHeight() == 3) {
            mLineHeight = getDimens(R.dimen.pageloader_lineheight_size_c);
        } else if (Config.getLineHeight() == 4) {
            mLineHeight = getDimens(R.dimen.pageloader_lineheight_size_d);
        }
        // Text height divided by one row's span and rounded to nearest; e.g. 1860 / (45 + 2*15) =
        // 24.8 gives 25 rows.
        mPageLineCount = Math.round(mVisibleHeight / (-mContentPaint.getFontMetrics().top + mLineHeight * 2 + 0)); // 每页行数
    }

    //绘制页面内容与底部信息
    public void onDraw(Bitmap bitmap, Bitmap BottomBitmap) {
        drawContent(bitmap);
        updateBottomInfo(BottomBitmap, -1);
        // postInvalidate may be called off the UI thread, unlike invalidate.
        mPageView.postInvalidate();
    }

    //滚动翻页模式绘制
    public void drawContent(Canvas canvas) {
        canvas.drawBitmap(mPageView.getBgBitmap(), 0, 0, mPageView.getPaint());  //将背影绘制出来
        // SRC_ATOP makes the battery bitmap show only where the background already has pixels; the
        // mode is cleared right after so later draws with the view's paint are not blended.
        mPageView.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));  //重写SRC颜色覆盖
        canvas.drawBitmap(mPageView.getNextBatteryBitmap(), 0, miMarginBatteryHeight, mPageView.getPaint()); //显示电池头bitmap
        // The bitmap is refreshed after it was drawn, so each frame shows the bar rendered by the
        // previous frame.
        updateBottomInfo(mPageView.getNextBatteryBitmap(), -1);  //更新显示电池头bitmap页头页尾数据
        mPageView.getPaint().setXfermode(null); //清除混合模式
        // Extra clearance at the bottom of the viewport, set to one text height on screens without
        // a notch.
        float bottomSpace = 0;


        switch (mStatus) {
            case STATUS_FINISH:

                // One scroll row spans singleHeight plus two gaps; every threshold below is a row
                // count times this span.
                float singleHeight = mfSingleHeight;
                // Accumulates this frame's scroller offset; positive values mean the text has been
                // pulled down towards earlier content.
                mfDistance += mPageView.getScrollerY();
                // Prepends the previous chapter once the scroll is at least 10 pixels down and
                // less than one screen of already prepended text remains above; with nothing
                // prepended yet (miTopLoadSize 0) any distance of 10 or more qualifies.
                if ((mfDistance >= 10) && (mVisibleHeight > ((singleHeight + mLineHeight * 2) * miTopLoadSize) - mfDistance)) {
                    //加载上一章数据
                    if (preChapter()) {
                        // An ID already in arrNavScrollData leaves the list alone, so the same
                        // chapter is never spliced in twice.
                        if (isAddChapter(mPreContentBean.getData().getC().getCId())) {

                        } else {
                            arrNavScrollData.add(mPreContentBean.getData().getC().getCId());
                            // Walking backwards with addFirst keeps the chapter's rows in reading
                            // order at the head.
                            for (int i = arrPreDataLines.size() - 1; i >= 0; i--) {
                                arrScrollData.addFirst(arrPreDataLines.get(i));
                            }
                            // miTopSpace is the height of all prepended rows; drawing starts that
                            // far above the header, so rows already on screen keep their position.
                            // E.g. 120 rows at a 75-pixel span give 9000 pixels.
                            miTopLoadSize = miTopLoadSize + arrPreDataLines.size();
                            miTopLength++;
                            miTopSpace = (singleHeight + mLineHeight * 2) * miTopLoadSize;
                            // Shifts the slots one chapter back; with a ChapterListener set this
                            // empties the previous slot and requests the chapter before the new
                            // current one.
                            coverCurList(PRELOAD_PRE);
                        }
                    }
                } else if (Math.abs(mfDistance) + mVisibleHeight > (singleHeight + mLineHeight * 2) * miBottomLoadSize - mVisibleHeight) {
                    //加载下一章数据
                    if (nextChapter()) {
                        if (isAddChapter(mNextContentBean.getData().getC().getCId())) {

                        } else {
                            arrNavScrollData.add(mNextContentBean.getData().getC().getCId());
                            // Appended rows go to the tail and count towards miBottomLoadSize,
                            // which sets the lower scroll limit.
                            arrScrollData.addAll(arrNextDataLines);
                            miBottomLoadSize = miBottomLoadSize + arrNextDataLines.size();
                            coverCurList(PRELOAD_NEXT);
                        }
                    }
                }

                // Top limit: past the height of all prepended rows the fling is stopped, upward
                // movement is disabled and the distance pinned; when no previous chapter is loaded
                // and the network is down, a toast says so.
                if (mfDistance > 0) {
                    if (mfDistance > (singleHeight + mLineHeight * 2) * miTopLoadSize) {
                        //已滑动到第一章数据第一页，不需要再往上滑动
                        mPageView.abortAnimation();
                        mPageView.setAllowUp(false);
                        mfDistance = (singleHeight + mLineHeight * 2) * miTopLoadSize;
                        if (!preChapter()) {
                            if (!NetworkUtils.isAvailable()) {
                                ToastUtils.show(R.string.network_error);
                            }
                        }
                    }
                } else if (mfDistance < 0) {
                    // The bottom limit is the loaded rows plus two spare rows minus one screen;
                    // e.g. 75 * (300 + 2) - 1860 = 20790 pixels.
                    if (Math.abs(mfDistance) >= (singleHeight + mLineHeight * 2) * (miBottomLoadSize + 2) - mVisibleHeight) {
                        //已滑动到最后一页，不需要再往下滑动
                        mPageView.abortAnimation();
                        mPageView.setAllowUp(false);
                        mfDistance = -(singleHeight + mLineHeight * 2) * (miBottomLoadSize + 2) + mVisibleHeight;
                        if (!nextChapter()) {
                            if (!NetworkUtils.isAvailable()) {
                                ToastUtils.show(R.string.network_error);
                            }
                        }
                    }
                }


                // Header baseline: top margin plus the info font's height above its baseline,
                // moved below the status bar on notched screens.
                float height = mMarginHeight - mInfoPaint.getFontMetrics().top;
                float statusSpace;
                if (NotchScreenTool.isNotch(mContext)) {
                    height = height + ScreenUtils.getStatusHeight(mContext);
                    statusSpace = ScreenUtils.getStatusHeight(mContext) + 0;
                } else {
                    bottomSpace = singleHeight;
                    statusSpace = 0;
                }
                // The header shows msChapetrName, which changes when rows of another chapter reach
                // the bottom edge.
                canvas.drawText("" + msChapetrName, mMarginWidth, height, mInfoPaint);
                // dis is the running baseline in content coordinates; starting miTopSpace above
                // the content start places the prepended rows above the opening chapter, and
                // adding mfDistance turns it into a screen y.
                float dis = height + mMarginContentHeight - miTopSpace;

                for (int i = 0; i < arrScrollData.size(); i++) {
                    // Rows above the top clearance only advance dis by one span and are not drawn.
                    if (dis < -mfDistance + statusSpace + mMarginHeight + mMarginContentHeight) {
                        dis = dis + mLineHeight + mfSingleHeight + mLineHeight;
                    } else {
                        if (dis < -mfDistance + mVisibleHeight - bottomSpace) {
                            // A title marker row: the following row is the chapter name, drawn in
                            // the title paint with extra space above and below, and i is advanced
                            // past it.
                            if (i + 1 < arrScrollData.size() && arrScrollData.get(i).line.equals("$--title--$")) {
                                dis = dis + mLineHeight * 2 + mfSingleHeight * 2;

                                // Too-wide titles are cut: the prefix grows one character at a
                                // time until its width plus that of "..." reaches the visible
                                // width, and that prefix with "..." is drawn; e.g. with 1000
                                // pixels available and 40 for the dots, the first prefix of 960
                                // pixels or more is used.
                                if (mTitlePaint.measureText(arrScrollData.get(i + 1).line) > mVisibleWidth) {
                                    float wid = mTitlePaint.measureText("...");
                                    String str = arrScrollData.get(i + 1).line;
                                    for (int k = 0; k < str.length(); k++) {
                                        float w = mTitlePaint.measureText(str.substring(0, k));
                                        if (wid + w >= mVisibleWidth) {
                                            canvas.drawText(str.substring(0, k) + "...", mMarginWidth, dis + mfDistance, mTitlePaint);
                                            break;
                                        }
                                    }
                                } else {
                                    canvas.drawText("" + arrScrollData.get(i + 1).line, mMarginWidth, dis + mfDistance, mTitlePaint);
                                }

                                i++;
                                dis = dis + mLineHeight * 2 + mfSingleHeight;
                            } else if ((i - 1) >= 0 && arrScrollData.get(i - 1).line.equals("$--title--$")) {
                                dis = dis + mLineHeight + mfSingleHeight;
                                dis = dis + mLineHeight;
                            } else {
                                dis = dis + mLineHeight + mfSingleHeight;
                                canvas.drawText("" + arrScrollData.get(i).line, mMarginWidth, dis + mfDistance, mContentPaint);
                                dis = dis + mLineHeight;
                            }
                        } else {
                            // 超出可见区域时根据该行所属章节切换当前章节
                            if (!NovelContentIsNull(mCurContentBean) && !arrScrollData.get(i).chapterID.equals(mCurContentBean.getData().getC().getCId())) {
                                msChapetrName = arrScrollData.get(i).title;
                                if (arrScrollData.get(i).chapterID.equals(mCurContentBean.getData().getC().getPrevCId())) {
                                    mPageChapterListener.preChapter(mCurContentBean.getData().getC().getPrevCId());
                                    coverCurList(PRELOAD_PRE);
                                } else if (arrScrollData.get(i).chapterID.equals(mCurContentBean.getData().getC().getNextCId())) {
                                    mPageChapterListener.nextChapter(mCurContentBean.getData().getC().getNextCId());
                                    coverCurList(PRELOAD_NEXT);
                                }
                            }
                            // Returning here skips the rows still further down, which cannot be
                            // visible.
                            return;
                        }
                    }
                }
                break;
            // While loading, only the background and bottom bar are shown.
            case STATUS_LOADING:
                break;

            case STATUS_ERROR:
                drawTripText(canvas, "章节加载出错！");
                break;
            case STATUS_EMPTY:
                drawTripText(canvas, "空内容！");
                break;
            case STATUS_NET_ERROR:
                drawTripText(canvas, "网络加载出错！");
                break;
        }

    }

    /**
     * 绘制底部电池、时间与进度信息
     *
     * @param bitmap      目标bitmap
     * @param batterLevel 电量比例，小于0时读取系统电量
     */
    public void updateBottomInfo(Bitmap bitmap, float batterLevel) {

        // Redrawing the clean battery bitmap first wipes the previous level, time and progress
        // from the target.
        Canvas canvaBatter = new Canvas(bitmap);
        canvaBatter.drawBitmap(mPageView.getBatteryBitmap(), 0, 0, null); //清空之前电池数值

        // 绘制电池外框
        float borderWidth = mBatteryWidth;
        float borderHeight = mBatteryHeight;
        float border = mBatteryBorder;
        float padding = mBatteryPadding;
        float top = 0;
        // The shell spans from the left margin across mBatteryWidth and from y 0 down to the
        // battery height.
        canvaBatter.drawRoundRect(mMarginWidth, top, mMarginWidth + borderWidth, borderHeight, mBatteryRadius, mBatteryRadius, mBatteryPaint); //绘制电池外壳
        Path path = new Path(); //绘制对象
        // 绘制电池内芯

        float batterSpace = borderWidth - padding * 2 - border * 2;
        // Callers pass -1, which makes the length negative and selects the system reading below.
        float batterLength = batterLevel * batterSpace;
        if (batterLength < 0) {
            BatteryManager batteryManager = (BatteryManager) mPageView.getContext().getSystemService(Context.BATTERY_SERVICE);
            // Capacity percent scaled to the inner width; e.g. 75 percent of 32 pixels gives 24.
            // When the property is not available the result is not positive and no core is drawn.
            batterLength = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) * batterSpace / 100f;
        }
        if (batterLength > 0) {
            // Corner radii run top-left, top-right, bottom-right, bottom-left as x/y pairs, so
            // only the core's left corners are rounded.
            float radii[] = new float[]{2, 2, 0, 0, 0, 0, 2, 2};
            RectF rect = new RectF(mMarginWidth + padding + border, padding + border, mMarginWidth + padding + border + batterLength, borderHeight - padding - border);
            path.addRoundRect(rect, radii, Path.Direction.CW);  //加入圆角矩形
            canvaBatter.drawPath(path, mBatteryPaint);   //绘制电量图标
        }

        // 电池头与电芯共用同一路径，一起填充绘制
        float radiis[] = new float[]{0, 0, 2, 2, 2, 2, 0, 0};

        // The head sits right of the shell and is centred vertically: top (H - h) / 2, bottom (H +
        // h) / 2; e.g. a 20-pixel shell and 8-pixel head give 6 to 14. Only its right corners are
        // rounded.
        RectF recf = new RectF(mMarginWidth + mBatteryWidth, 0 + borderHeight - (borderHeight - mBatteryTHeight) / 2 - mBatteryTHeight, mMarginWidth + mBatteryWidth + mBatteryTWidth, borderHeight - (borderHeight - mBatteryTHeight) / 2);
        path.addRoundRect(recf, radiis, Path.Direction.CW);
        canvaBatter.drawPath(path, mBattertPaintF);
        // The clock and the progress text share the shell's bottom edge as their baseline.
        String time = StringUtils.dateConvert(System.currentTimeMillis(), "HH:mm");
        canvaBatter.drawText(time, mMarginWidth + mBatteryWidth + ResourceUtil.getDimens(R.dimen.dp_3_33), borderHeight, mInfoPaint);
        String progress = mPageView.getPreogressRadio();
        if (!TextUtils.isEmpty(progress)) {
            float progressWidth = mInfoPaint.measureText(progress);
            // Right-aligned to the right margin by subtracting the measured width.
            canvaBatter.drawText(progress, mDisplayWidth - mMarginWidth - progressWidth, borderHeight, mInfoPaint);
        }

    }


    //横向翻页模式绘制
    public void drawContent(Bitmap bitmap) {
        Canvas textDraw = new Canvas(bitmap);
        textDraw.drawBitmap(mPageView.getBgBitmap(), 0, 0, null);
        switch (mStatus) {
            case STATUS_FINISH:
                // Recomputed from the current content paint on each frame.
                float singleHeight = -mContentPaint.getFontMetrics().top;
                float height = mMarginHeight - mInfoPaint.getFontMetrics().top;
                if (NotchScreenTool.isNotch(mContext)) {
                    height = height + ScreenUtils.getStatusHeight(mContext);
                }
                textDraw.drawText(mCurPage.title, mMarginWidth, height, mInfoPaint);
                float dis = height;
                dis = dis + mMarginContentHeight;
                Page page = mCurPage;

                // Each row moves down one text height plus a gap to its baseline and adds a gap
                // after drawing, e.g. a 75-pixel step with a 45-pixel font and 15-pixel gaps.
                for (int i = 0; i < page.lines.size(); i++) {
                    dis = dis + singleHeight + mLineHeight;
                    String str = page.lines.get(i);
                    // The marker takes the next row as the chapter name, drawn in the title paint
                    // with two extra gaps above and one text height below, so marker plus name use
                    // exactly two row steps, matching the two rows splitPage2 counts for the
                    // title.
                    if ("$--title--$".equals(str)) {

                        i = i + 1;
                        dis = dis + mLineHeight * 2;
                        if (mTitlePaint.measureText(page.lines.get(i)) > mVisibleWidth) {

                            float wid = mTitlePaint.measureText("...");
                            String strs = page.lines.get(i);
                            // Same prefix-plus-"..." truncation as the scroll view; here k may
                            // reach the full length.
                            for (int k = 0; k <= strs.length(); k++) {
                                float w = mTitlePaint.measureText(strs.substring(0, k));
                                if (wid + w >= mVisibleWidth) {
                                    textDraw.drawText(strs.substring(0, k) + "...", mMarginWidth, dis, mTitlePaint);
                                    break;
                                }
                            }
                        } else {
                            textDraw.drawText("" + page.lines.get(i), mMarginWidth, dis, mTitlePaint);
                        }
                        dis = dis + mfSingleHeight;
                    } else {
                        textDraw.drawText(page.lines.get(i), mMarginWidth, dis, mContentPaint);
                    }
                    dis = dis + mLineHeight;
                }
                break;
            case STATUS_LOADING:
                break;
            case STATUS_ERROR:
                drawTripText(textDraw, "章节加载出错！");
                break;
            case STATUS_EMPTY:
                drawTripText(textDraw, "空内容！");
                break;
            case STATUS_NET_ERROR:
                drawTripText(textDraw, "网络加载出错！");
                break;
        }
    }

    public void drawTripChapter() {


    }

    /**
     * Centres a message: x from the measured width; y from textHeight, which is negative (top
     * minus bottom), so the baseline lands half a text height below the centre; e.g. a 2000-pixel
     * screen and height -60 give y = 1030.
     */
    public void drawTripText(Canvas canvas, String text) {
        Paint.FontMetrics fontMetrics = mContentPaint.getFontMetrics();
        float textHeight = fontMetrics.top - fontMetrics.bottom;  //文字高度（负值）
        float width = mContentPaint.measureText(text);  //文字宽度
        float x = (mDisplayWidth - width) / 2;  //居中绘制坐标
        float y = (mDisplayHeight - textHeight) / 2;
        canvas.drawText(text, x, y, mContentPaint); //绘制提示文字
    }

    /**
     * Paginator by remaining height: it grows a prefix one character at a time and emits it as a
     * row when it ends in a newline, reaches the last index or no longer fits the visible width,
     * then restarts on the rest; a page closes when under one row of height remains.
     */
    private List<Page> splitPage(String strChapterName, String strChapterContent) {

        List<Page> arrChapterPage = new ArrayList<Page>();
        String mstrSplitData = strChapterContent;

        float lineHeight = -mContentPaint.getFontMetrics().top;
        float sumHeight = mVisibleHeight;


        Page pageTemp = new Page();
        pageTemp.lines = new ArrayList<>();

        // i is reset to 0 after each emitted row so the prefix scan restarts on the shortened
        // text; the loop's i++ then resumes at one character.
        for (int i = 0; i < mstrSplitData.length(); i++) {
            String str = mstrSplitData.substring(0, i);

            //判断换行
            if (mContentPaint.measureText(str) < mVisibleWidth) {
                if (str.endsWith("\n")) {
                    pageTemp.lines.add(str);
                    //更新数据
                    mstrSplitData = mstrSplitData.substring(i);
                    //重新开始读取
                    if (mstrSplitData.length() > 0) {
                        i = 0;
                    }

                    // Each row costs the gap plus the text height, both truncated to int; e.g.
                    // 1860 - (15 + 45) leaves 1800.
                    sumHeight -= (int) (mLineHeight) + (int) lineHeight;

                    if (sumHeight < mLineHeight + lineHeight || ((sumHeight > mLineHeight + lineHeight) && (i == mstrSplitData.length() - 1))) {
                        sumHeight = mVisibleHeight;
                        arrChapterPage.add(pageTemp);
                        pageTemp.PageNum = arrChapterPage.size();
                        pageTemp = new Page();
                        pageTemp.lines = new ArrayList<>();
                    }
                } else if (i == mstrSplitData.length() - 1) {
                    pageTemp.lines.add(str);
                    //更新数据
                    mstrSplitData = mstrSplitData.substring(i);
                    //重新开始读取
                    if (mstrSplitData.length() > 0) {
                        i = 0;
                    }
                    sumHeight -= (int) (mLineHeight) + (int) lineHeight;


                    if (sumHeight < mLineHeight + lineHeight || ((sumHeight > mLineHeight + lineHeight) && (i == mstrSplitData.length() - 1))) {
                        sumHeight = mVisibleHeight;
                        arrChapterPage.add(pageTemp);
                        pageTemp.PageNum = arrChapterPage.size();
                        pageTemp = new Page();
                        pageTemp.lines = new ArrayList<>();
                    }
                }

            } else {
                pageTemp.lines.add(str);
                //更新数据
                mstrSplitData = mstrSplitData.substring(i);
                //重新开始读取
                if (mstrSplitData.length() > 0) {
                    i = 0;
                }
                sumHeight -= (int) (mLineHeight) + (int) lineHeight;

                if (sumHeight < mLineHeight + lineHeight || ((sumHeight > mLineHeight + lineHeight) && (i == mstrSplitData.length() - 1))) {
                    sumHeight = mVisibleHeight;
                    arrChapterPage.add(pageTemp);
                    pageTemp.PageNum = arrChapterPage.size();
                    pageTemp = new Page();
                    pageTemp.lines = new ArrayList<>();
                }
            }
        }

        // PageCount is only known after the last page, so it is stamped on every page at the end.
        for (int i = 0; i < arrChapterPage.size(); i++) {
            arrChapterPage.get(i).PageCount = arrChapterPage.size();
        }
        return arrChapterPage;
    }

    /**
     * Paginator used by openBook, preLoadData and the setters: each paragraph from formatText is
     * wrapped into rows, and rows are gathered into pages. bean and its data are dereferenced
     * without checks. Every page carries the chapter title and the three chapter IDs.
     */
    private List<Page> splitPage2(NovelContentBean bean) {
        String strChapterName = bean.getData().getC().getCName();
        String strChapterContent = bean.getData().getC().getContent();

        String strChapterID = bean.getData().getC().getCId();
        String strNextChapterID = bean.getData().getC().getNextCId();
        String strPreChapterID = bean.getData().getC().getPrevCId();

        List<String> paragraphs = formatText(strChapterContent);


        List<Page> arrChapterPage = new ArrayList<Page>();
        Page pageTemp = new Page();
        pageTemp.title = strChapterName;
        // TextUtils.isEmpty maps null to "", so later equals calls on these IDs get a non-null
        // receiver.
        pageTemp.chapterID = TextUtils.isEmpty(strChapterID) ? "" : strChapterID;
        pageTemp.nextChapterID = TextUtils.isEmpty(strNextChapterID) ? "" : strNextChapterID;
        pageTemp.preChapterID = TextUtils.isEmpty(strPreChapterID) ? "" : strPreChapterID;
        pageTemp.lines = new ArrayList<>();
        pageTemp.lines.add("$--title--$");  //标题标记
        pageTemp.lines.add(strChapterName);
        // E.g. with mPageLineCount 25 and 60 body rows, page 1 holds the two title rows and 22
        // body rows, page 2 holds 24 and the last page the remaining 14, so PageCount is 3.
        int lineCount = 2;   //标题占用两行
        for (int index = 0; index < paragraphs.size(); index++) {
            String content = paragraphs.get(index);
            // i runs up to content.length() inclusive so the whole remaining text is measured;
            // content is cut after each emitted row, and the bound is re-read on each pass.
            for (int i = 0; i < content.length() + 1; i++) {
                String str = content.substring(0, i);
                // A prefix that still fits is only emitted once it is the whole remaining
                // paragraph, so every paragraph ends on its own row.
                if (mContentPaint.measureText(str) < mVisibleWidth - 25) { // 右侧预留25像素余量
                    if (!TextUtils.isEmpty(str)) {
                        if (i == content.length() && (lineCount <= (mPageLineCount - 1))) {
                            pageTemp.lines.add(str);
                            content = content.substring(i);
                            if (content.length() > 0)
                                i = 0;
                            lineCount++;
                            // A page closes when lineCount reaches mPageLineCount - 1, and
                            // lineCount restarts at 0 for the next page.
                            if (lineCount == mPageLineCount - 1 || ((index == paragraphs.size() - 1) && (i == content.length()) && (lineCount <= mPageLineCount - 1))) {
                                //换页
                                arrChapterPage.add(pageTemp);
                                pageTemp.PageNum = arrChapterPage.size();
                                pageTemp = new Page();
                                pageTemp.title = strChapterName;
                                pageTemp.chapterID = TextUtils.isEmpty(strChapterID) ? "" : strChapterID;
                                pageTemp.nextChapterID = TextUtils.isEmpty(strNextChapterID) ? "" : strNextChapterID;
                                pageTemp.preChapterID = TextUtils.isEmpty(strPreChapterID) ? "" : strPreChapterID;
                                pageTemp.lines = new ArrayList<>();
                                lineCount = 0;
                            }
                        }
                    }
                } else {

                    // The first prefix that reaches the limit is emitted, so a row can run past
                    // mVisibleWidth - 25 by its last character; the rest of the paragraph
                    // continues on the next row.
                    if (!TextUtils.isEmpty(str)) {
                        pageTemp.lines.add(str);
                        content = content.substring(i);
                        if (content.length() > 0)
                            i = 0;
                        lineCount++;
                        if (lineCount == mPageLineCount - 1 || ((index == paragraphs.size() - 1) && (i == content.length()) && (lineCount <= mPageLineCount - 1))) {
                            //换页
                            arrChapterPage.add(pageTemp);
                            pageTemp.PageNum = arrChapterPage.size();
                            pageTemp = new Page();
                            pageTemp.title = strChapterName;
                            pageTemp.chapterID = TextUtils.isEmpty(strChapterID) ? "" : strChapterID;
                            pageTemp.nextChapterID = TextUtils.isEmpty(strNextChapterID) ? "" : strNextChapterID;
                            pageTemp.preChapterID = TextUtils.isEmpty(strPreChapterID) ? "" : strPreChapterID;
                            pageTemp.lines = new ArrayList<>();
                            lineCount = 0;
                        }
                    }
                }
            }
            // After the last paragraph, a partly filled page that was never closed (PageNum still
            // 0) is added. If paragraphs is empty, this block never runs; the title page is added
            // after the loop.
            if (index == paragraphs.size() - 1) {
                if (pageTemp.PageNum == 0 && pageTemp.lines.size() > 0) { //最后一页 小于mPageLineCount行
                    arrChapterPage.add(pageTemp);
                    pageTemp.PageNum = arrChapterPage.size();
                }
            }
        }
        if (paragraphs.size() == 0) { //空章节只有标题页
            arrChapterPage.add(pageTemp);
            pageTemp.PageNum = 1;
        }
        // With the title page always present, the result never has zero pages, which the setters
        // rely on when they read get(0).
        for (int i = 0; i < arrChapterPage.size(); i++) {
            arrChapterPage.get(i).PageCount = arrChapterPage.size();
        }

        return arrChapterPage;
    }

    /*
     * 按空白拆分段落，并为每段添加缩进
     * **/
    public List<String> formatText(String content) {

        List<String> lines = new ArrayList<>();
        String strWhiteSpace = "\\s";
        String paragraphs[] = content.split(strWhiteSpace);
        boolean isStart = true;
        for (int i = 0; i < paragraphs.length; i++) {
            // The unbraced if governs the whole if/else below.
            if (!paragraphs[i].isEmpty())

                if (isStart) {
                    isStart = false;
                    lines.add("\t\t\t\t\t\t" + paragraphs[i]);
                } else {
                    lines.add("\n\t\t\t\t\t\t" + paragraphs[i]);
                }
        }

        return lines;
    }

    /**
     * Turns forward and returns true when a new page was drawn. Inside a chapter it shifts prev,
     * cur and next by one page; at the chapter end it moves to page 1 of the next slot, rotates
     * the slots and notifies the listener; if the next chapter is not loaded yet it defers to
     * drawNextChapter or shows a toast.
     */
    public boolean next() {

        // checkStatus returns false only in STATUS_ERROR, after switching to loading and
        // redrawing.
        if (!checkStatus())
            return false;
        if (mNextPage == null) { //如果下一页没有数据查下一章数据
            if (nextChapter()) { //如果有下一章数据就显示
                // Leaving from the last page clears mPrePage, so a later pre() takes the chapter
                // path and lands on the last page of the chapter that coverCurList has just moved
                // into the previous slot.
                if (mCurPage.PageNum == mCurPage.PageCount) { //如果当前为最后一页，将上一页设置为null
                    mPrePage = null;
                } else {
                    mPrePage = clonePage(mCurPage);
                }
                mCurPage = getNextPage(1);
                mNextPage = getNextPage(2);
                miCurrentPage = mCurPage.PageNum;
                mPageView.drawNextPage();
                // Pages were taken from the next slot before the shift, so afterwards
                // mCurContentBean describes the chapter now shown, and its ID goes to the
                // listener.
                coverCurList(PageLoader.PRELOAD_NEXT);
                if (mPageChapterListener != null) {
                    mPageChapterListener.nextChapter(mCurContentBean.getData().getC().getCId());
                }
                return true;
            } else {
                if (!NovelContentIsNull(mCurContentBean) && !TextUtils.isEmpty(mCurContentBean.getData().getC().getNextCId())) {
                    if (mChapterListener != null) {     //下一章尚未加载，交给监听者处理
                        // The turn is left to the listener and no toast appears.
                        mChapterListener.drawNextChapter(mCurContentBean.getData().getC().getNextCId());
                        return false;
                    }
                }
                if (NetworkUtils.isAvailable()) {
                    ToastUtils.show(R.string.nextpage_none);
                } else {
                    ToastUtils.show(R.string.network_error);
                }
                return false;
            }
        } else {
            miCurrentPage = mNextPage.PageNum;
            mPrePage = clonePage(mCurPage);
            mCurPage = clonePage(mNextPage);
            // Null at the chapter's last page, because no page carries PageNum + 1.
            mNextPage = getCurPage(miCurrentPage + 1);
            mPageView.drawNextPage();
            return true;
        }

    }

    /**
     * Mirror of next: within a chapter it shifts back by one page; at page 1 it moves to the last
     * page of the previous slot, rotates the slots back and notifies the listener.
     */
    public boolean pre() {
        if (!checkStatus())
            return false;
        if (mPrePage == null) {

            if (preChapter()) {
                if (mCurPage.PageNum == 1) {  //如果当前为第一页，将下一页设置为null
                    mNextPage = null;
                } else {
                    mNextPage = clonePage(mCurPage);
                }
                // Pages are numbered 1 to size, so size is the last page; a one-page previous
                // chapter leaves mPrePage null because no page 0 exists.
                mCurPage = getPrePage(arrPreDataPage.size());
                mPrePage = getPrePage(arrPreDataPage.size() - 1);
                miCurrentPage = mCurPage.PageNum;
                mPageView.drawNextPage();
                coverCurList(PageLoader.PRELOAD_PRE);
                if (mPageChapterListener != null) {
                    mPageChapterListener.preChapter(mCurContentBean.getData().getC().getCId());
                }
                return true;
            } else {
                if (!NovelContentIsNull(mCurContentBean) && !TextUtils.isEmpty(mCurContentBean.getData().getC().getPrevCId())) {
                    if (mChapterListener != null) {
                        mChapterListener.drawPreChapter(mCurContentBean.getData().getC().getPrevCId());
                        return false;
                    }
                }
                drawTripChapter();
                if (NetworkUtils.isAvailable()) {
                    ToastUtils.show(R.string.prepage_none);
                } else {
                    ToastUtils.show(R.string.network_error);
                }
                return false;
            }
        } else {
            miCurrentPage = mPrePage.PageNum;
            mNextPage = clonePage(mCurPage);
            mCurPage = clonePage(mPrePage);
            // Null at page 1, since no page carries PageNum 0.
            mPrePage = getCurPage(miCurrentPage - 1);
            mPageView.drawNextPage();
            return true;
        }
    }

    //检查加载状态，加载出错时重置为加载中并重绘
    public boolean checkStatus() {
        // While loading, a page turn is allowed to go ahead.
        if (mStatus == STATUS_LOADING) {
            return true;
        }

        if (mStatus == STATUS_ERROR) {
            mStatus = STATUS_LOADING;
            mPageView.drawCurPage();
            return false;
        }

        return true;
    }

    //返回当前章节指定页
    public Page getCurPage(int iPageNum) {
        // Linear search by the 1-based PageNum; null when the list is null or no page has that
        // number. getNextPage and getPrePage search their slots the same way.
        if (arrCurDataPage != null) {
            for (int i = 0; i < arrCurDataPage.size(); i++) {
                if (iPageNum == arrCurDataPage.get(i).PageNum) {
                    return arrCurDataPage.get(i);
                }
            }
        }

        return null;
    }

    //返回下一章节指定页
    public Page getNextPage(int iPageNum) {

        if (arrNextDataPage != null) {
            for (int i = 0; i < arrNextDataPage.size(); i++) {
                if (iPageNum == arrNextDataPage.get(i).PageNum) {
                    return arrNextDataPage.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Copies the fields into a new Page with a new lines list over the same strings, so changes to
     * the copy's list do not reach the slot's page; null yields null.
     */
    private Page clonePage(Page page) {
        Page pageReslult = new Page();
        if (page != null) {
            pageReslult.PageCount = page.PageCount;
            pageReslult.PageNum = page.PageNum;
            pageReslult.title = page.title;
            pageReslult.chapterID = page.chapterID;
            pageReslult.content = page.content;
            pageReslult.nextChapterID = page.nextChapterID;
            pageReslult.preChapterID = page.preChapterID;
            pageReslult.lines = new ArrayList<>();
            for (int i = 0; i < page.lines.size(); i++) {
                pageReslult.lines.add(page.lines.get(i));
            }
        } else {
            return null;
        }
        return pageReslult;
    }

    // 返回上一章节指定页
    public Page getPrePage(int iPageNum) {

        if (arrPreDataPage != null) {
            for (int i = 0; i < arrPreDataPage.size(); i++) {
                if (iPageNum == arrPreDataPage.get(i).PageNum) {
                    return arrPreDataPage.get(i);
                }
            }
        }

        return null;
    }

    /**
     * True when a page remains in the chapter or the next slot is loaded; a chapter the listener
     * could still fetch does not count.
     */
    public boolean hasNext() {
        return mNextPage != null || nextChapter();
    }

    /**
     * Same rule backwards, using mPrePage and the previous slot.
     */
    public boolean hasPre() {
        return mPrePage != null || preChapter();
    }

    /**
     * One wrapped row of the scroll list, carrying its Page's title and chapter IDs so drawContent
     * can switch the header and the slots row by row.
     */
    class Line {
        String line;
        String title;
        String chapterID;
        String nextChapterID;
        String preChapterID;
    }

    /**
     * Flattens pages in order into Lines, skipping null pages; any exception is logged and the
     * rows built so far are returned, so a null list gives an empty result.
     */
    private List<Line> ChangeListString(List<Page> list) {
        List<Line> tempList = new ArrayList<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    continue;
                }
                for (int j = 0; j < list.get(i).lines.size(); j++) {
                    Line line = new Line();
                    line.line = list.get(i).lines.get(j);
                    line.title = list.get(i).title;
                    line.chapterID = list.get(i).chapterID;
                    line.nextChapterID = list.get(i).nextChapterID;
                    line.preChapterID = list.get(i).preChapterID;
                    tempList.add(line);
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "转换行失败");
        }
        return tempList;
    }

    //判断下一章是否有数据
    public boolean nextChapter() {
        if (NovelContentIsNull(mNextContentBean)) {
            return false;
        }
        if (arrNextDataPage == null) {
            return false;
        }
        if (arrNextDataLines == null) {
            return false;
        }
        if (arrNextDataPage.size() == 0 || arrNextDataLines.size() == 0) {
            return false;
        }
        return true;
    }

    //判断下下一章是否有数据
    public boolean next2Chapter() {
        if (NovelContentIsNull(mNext2ContentBean)) {
            return false;
        }
        if (arrNext2DataPage == null) {
            return false;
        }
        if (arrNext2DataLines == null) {
            return false;
        }
        if (arrNext2DataPage.size() == 0 || arrNext2DataLines.size() == 0) {
            return false;
        }
        return true;
    }

    //判断上一章是否有数据
    public boolean preChapter() {
        if (NovelContentIsNull(mPreContentBean)) {
            return false;
        }
        if (arrPreDataPage == null) {
            return false;
        }
        if (arrPreDataLines == null) {
            return false;
        }
        if (arrPreDataLines.size() == 0) {
            return false;
        }
        if (arrPreDataPage.size() == 0) {
            return false;
        }
        return true;
    }

    // 按翻页方向轮换前后章节数据，并预加载新的相邻章节
    private void coverCurList(int changeType) {
        if (changeType == PRELOAD_PRE) {    //切换到上一章
            arrNext2DataPage = new ArrayList<Page>();
            if (arrNextDataPage != null) {
                for (int i = 0; i < arrNextDataPage.size(); i++) {
                    arrNext2DataPage.add(arrNextDataPage.get(i));
                }
                arrNext2DataLines = ChangeListString(arrNextDataPage);
                // convertBean writes into the existing target bean object and does nothing when
                // the target is null or the source has no data.
                convertBean(mNext2ContentBean, mNextContentBean);
            }
            arrNextDataPage = new ArrayList<Page>();
            if (arrCurDataPage != null) {
                for (int i = 0; i < arrCurDataPage.size(); i++) {
                    arrNextDataPage.add(arrCurDataPage.get(i));
                }
                arrNextDataLines = ChangeListString(arrCurDataPage);
                convertBean(mNextContentBean, mCurContentBean);
            }
            arrCurDataPage = new ArrayList<Page>();
            if (arrPreDataPage != null) {
                for (int i = 0; i < arrPreDataPage.size(); i++) {
                    arrCurDataPage.add(arrPreDataPage.get(i));
                }
                arrCurDataLines = ChangeListString(arrPreDataPage);
                convertBean(mCurContentBean, mPreContentBean);
            }
            // With a listener, the previous slot is emptied and the chapter before the new current
            // one is requested; without one, the previous slot keeps its old lists.
            if (mChapterListener != null) {
                mPreContentBean = new NovelContentBean();
                arrPreDataPage = new ArrayList<Page>();
                arrPreDataLines = new ArrayList<>();
                mChapterListener.preLoadPreChapter(mCurContentBean.getData().getC().getPrevCId());
            }
        } else if (changeType == PRELOAD_NEXT) {    //切换到下一章
            arrPreDataPage = new ArrayList<Page>();
            if (arrCurDataPage != null) {
                for (int i = 0; i < arrCurDataPage.size(); i++) {
                    arrPreDataPage.add(arrCurDataPage.get(i));
                }
                arrPreDataLines = ChangeListString(arrCurDataPage);
                convertBean(mPreContentBean, mCurContentBean);
            }

            arrCurDataPage = new ArrayList<Page>();
            if (arrNextDataPage != null) {
                for (int i = 0; i < arrNextDataPage.size(); i++) {
                    arrCurDataPage.add(arrNextDataPage.get(i));
                }
                arrCurDataLines = ChangeListString(arrCurDataPage);
                convertBean(mCurContentBean, mNextContentBean);
            }

            arrNextDataPage = new ArrayList<Page>();
            if (arrNext2DataPage != null) {
                for (int i = 0; i < arrNext2DataPage.size(); i++) {
                    arrNextDataPage.add(arrNext2DataPage.get(i));
                }
                arrNextDataLines = ChangeListString(arrNext2DataPage);
                convertBean(mNextContentBean, mNext2ContentBean);
                // Only when a next-but-one list existed: with a listener it is emptied and the
                // chapter after the new next one is requested.
                if (mChapterListener != null) {
                    mNext2ContentBean = new NovelContentBean();
                    arrNext2DataPage = new ArrayList<Page>();
                    arrNext2DataLines = new ArrayList<>();
                    mChapterListener.preLoadNextChapter(mNextContentBean.getData().getC().getNextCId());
                }
            }
        }
    }

    /**
     * Resource dimension already converted to pixels for this display.
     */
    private float getDimens(int resId) {
        return mContext.getResources().getDimension(resId);
    }

    private int getColor(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    private DisplayMetrics getDisplayMetrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    /**
     * Truncates toward zero; e.g. 10 dp at density 2.75 is 27.5 and becomes 27.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    /**
     * Scaled by the user's font size setting as well as density; e.g. 18 sp at density 3 and scale
     * 1 gives 54.
     */
    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
    }

    /**
     * Replaces the target's data with a new DataBean and CBean filled from the source's chapter
     * fields, so the target never shares a data object with the source; a null target or a source
     * without data leaves everything unchanged.
     */
    private void convertBean(NovelContentBean nextBean, NovelContentBean curBean) {
        if (nextBean == null) {
            return;
        }
        if (NovelContentIsNull(curBean)) {
            return;
        }

        NovelContentBean.DataBean dataBean = new NovelContentBean.DataBean();
        NovelContentBean.DataBean.CBean cBean = new NovelContentBean.DataBean.CBean();
        NovelContentBean.DataBean.CBean curCBean = curBean.getData().getC();
        cBean.setCId(curCBean.getCId());
        cBean.setCName(curCBean.getCName());
        cBean.setContent(curCBean.getContent());
        cBean.setNId(curCBean.getNId());
        cBean.setInShelf(curCBean.isInShelf());
        cBean.setSId(curCBean.getSId());
        cBean.setNextCId(curCBean.getNextCId());
        cBean.setPrevCId(curCBean.getPrevCId());
        cBean.setNName(curCBean.getCName());

        dataBean.setC(cBean);
        nextBean.setData(dataBean);
    }

    /**
     * True for a null bean or one whose getData() is null; the nested getC() is not checked.
     */
    private boolean NovelContentIsNull(NovelContentBean bean) {
        if (bean != null) {
            return bean.getData() == null ? true : false;
        } else {
            return true;
        }
    }

    /**
     * Rows from the start of the opening chapter to the end of the list, that is everything except
     * prepended rows; sets the bottom scroll limit.
     */
    private int miBottomLoadSize = 0;  //底部加载条目数
    /**
     * Rows prepended above the opening chapter; sets the top scroll limit and miTopSpace.
     */
    private int miTopLoadSize = 0;     //顶部加载条目数
    private int miTopLength = 0;  //顶部加载次数
    /**
     * miTopLoadSize times the row span, taken at the last prepend.
     */
    private float miTopSpace;     //按顶部加载条目计算顶部间隔长度

    /**
     * Reset to 0 by clearAllData and setFontSize; the clamps in drawContent keep it between the
     * two loaded ends.
     */
    private float mfDistance = 0;          //滚动距离,向上为负,向下为正
    private float mfRemoveDistance = 0; //文案间隔出现移除位置高度累计

    /**
     * Rows of every chapter spliced into the scroll view, in reading order.
     */
    private LinkedList<Line> arrScrollData;   //文章内容
    /**
     * Raw list of the chapter ID strings already spliced in; isAddChapter and addScrollData
     * compare against it with equals.
     */
    private LinkedList arrNavScrollData;   //已加入滚动数据的章节ID
    private String msChapetrName = "";        //全局章节头部名称
    private String mPreChapterName = "";        //上章节名称

    //初始化快速滑动数据
    public void openBook(NovelContentBean bean, load loadinglister) {
        // The body runs inside the task given to ThreadUtils.runSingleThreadExecutor; it resets
        // the neighbour slots, paginates bean as the current chapter, seeds the scroll list with
        // it and chooses the starting pages.
        ThreadUtils.runSingleThreadExecutor(new ThreadUtils.ThreadPool() {
            @Override
            public void run() {
                loadinglister.loadding();
                mCurContentBean = bean;
                // Placeholder beans; with arrPreDataPage emptied just below, preChapter stays
                // false until preLoadData fills that slot.
                mPreContentBean = new NovelContentBean();   //上一章数据待预加载
                mNextContentBean = new NovelContentBean();   //下一章数据待预加载
                arrCurDataPage = splitPage2(bean);    //当前章节分页
                arrPreDataPage = new ArrayList<Page>();
                arrCurDataLines = ChangeListString(arrCurDataPage);
                arrScrollData = new LinkedList<Line>();
                arrNavScrollData = new LinkedList();
                msChapetrName = mCurContentBean.getData().getC().getCName();   //标题
                arrNavScrollData.add(mCurContentBean.getData().getC().getCId());    //将当前章节ID加入导航
                arrScrollData.addAll(arrCurDataLines);   //当前章节的行数据加入滚动数据
                // All rows belong to the opening chapter here, so nothing counts as prepended.
                miBottomLoadSize = arrScrollData.size();
                mCurPage = getCurPage(1);
                mNextPage = getCurPage(2);
                // A saved page number is applied only in horizontal mode and only when it lies
                // within the chapter; e.g. 5 of 8 gives pages 4, 5 and 6, 8 of 8 leaves no next
                // page, and 9 of 8 keeps page 1.
                if (miPageNum != 0 && mPageView.getPageAnim() instanceof HorizonPageAnim) {
                    if (miPageNum <= mCurPage.PageCount) {
                        mCurPage = getCurPage(miPageNum);
                        mPrePage = getCurPage(miPageNum - 1);
                        if (miPageNum == mCurPage.PageCount) {
                            mNextPage = null;
                        } else {
                            mNextPage = getCurPage(miPageNum + 1);
                        }
                    }
                } else {
                    mNextPage = getCurPage(2);
                }

                // Neighbours are requested only for non-empty IDs; they come back through
                // preLoadData.
                if (mChapterListener != null) {  //请求预加载前后章节
                    String next = mCurContentBean.getData().getC().getNextCId();
                    String prev = mCurContentBean.getData().getC().getPrevCId();
                    if (!TextUtils.isEmpty(next))
                        mChapterListener.preLoadNextChapter(next);
                    if (!TextUtils.isEmpty(prev))
                        mChapterListener.preLoadPreChapter(prev);
                }

                // Set only after the pages exist, since STATUS_FINISH makes the draw methods read
                // mCurPage and arrScrollData.
                mStatus = STATUS_FINISH;
                loadinglister.loadSuccess();
            }
        });

    }


    /**
     * Drops every slot, page pointer and scroll counter so a new book starts empty; mStatus,
     * miPageNum and miCurrentPage are left as they are.
     */
    public void clearAllData() {   //清空所有数据

        mCurContentBean = null;
        mPreContentBean = null;
        mNextContentBean = null;
        mNext2ContentBean = null;
        arrCurDataPage = new ArrayList<Page>();
        arrPreDataPage = new ArrayList<Page>();
        arrNextDataPage = new ArrayList<Page>();
        arrNext2DataPage = new ArrayList<Page>();
        arrPreDataLines = new ArrayList<>();
        arrCurDataLines = new ArrayList<>();
        arrNextDataPage = new ArrayList<Page>();
        arrNext2DataPage = new ArrayList<Page>();
        mCurPage = null;
        mNextPage = null;
        mPrePage = null;
        arrScrollData = new LinkedList<>();
        arrNavScrollData = new LinkedList<>();
        msChapetrName = "";
        arrNavScrollData.clear();
        arrScrollData.clear();
        miBottomLoadSize = 0;
        miTopLoadSize = 0;
        miTopLength = 0;
        miTopSpace = 0;
        mfDistance = 0;
        mfRemoveDistance = 0;
    }

    /**
     * Places a fetched chapter into whichever neighbour slot its ID matches; pagination runs in
     * the executor task, matching and storing are posted to the view. E.g. with current C5
     * (previous C4, next C6), C6 fills the next slot and requests C7 if the next-but-one slot is
     * empty, and C7 later matches the next chapter's next ID.
     */
    public void preLoadData(NovelContentBean bean) {
        if (bean == null) {
            return;
        }

        ThreadUtils.runSingleThreadExecutor(new ThreadUtils.ThreadPool() {
            @Override
            public void run() {
                String loadedChapterID = bean.getData().getC().getCId() == null ? "" : bean.getData().getC().getCId();
                List<Page> arrChapterPage = splitPage2(bean);
                // The chapter slots are replaced on the UI thread, so paging and drawing never
                // read them half-built.
                mPageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null IDs compare as "". A slot's page list is only written when it is
                        // empty, so a chapter already paginated there is kept while its bean is
                        // still replaced.
                        if (mCurContentBean != null && loadedChapterID.equals(mCurContentBean.getData().getC().getPrevCId() == null ? "" : mCurContentBean.getData().getC().getPrevCId())) {
                            mPreContentBean = bean;
                            if (arrPreDataPage == null || arrPreDataPage.size() == 0) {
                                arrPreDataPage = new ArrayList<Page>();
                                for (int i = 0; i < arrChapterPage.size(); i++) {
                                    arrPreDataPage.add(arrChapterPage.get(i));
                                }
                                arrPreDataLines = ChangeListString(arrPreDataPage);
                            }
                        } else if (mCurContentBean != null && loadedChapterID.equals(mCurContentBean.getData().getC().getNextCId() == null ? "" : mCurContentBean.getData().getC().getNextCId())) {

                            mNextContentBean = bean;
                            if (arrNextDataPage == null || arrNextDataPage.size() == 0) {
                                arrNextDataPage = new ArrayList<Page>();
                                for (int i = 0; i < arrChapterPage.size(); i++) {
                                    arrNextDataPage.add(arrChapterPage.get(i));
                                }
                                arrNextDataLines = ChangeListString(arrNextDataPage);
                            }
                            if (NovelContentIsNull(mNext2ContentBean)) {
                                mChapterListener.preLoadNextChapter(mNextContentBean.getData().getC().getNextCId());
                            }
                        }
                        // Checked apart from the branches above, so it runs even when one of them
                        // matched.
                        if (mNextContentBean != null && mNextContentBean.getData() != null && loadedChapterID.equals(mNextContentBean.getData().getC().getNextCId() == null ? "" : mNextContentBean.getData().getC().getNextCId())) {

                            mNext2ContentBean = bean;
                            if (arrNext2DataPage == null || arrNext2DataPage.size() == 0) {
                                arrNext2DataPage = new ArrayList<Page>();
                                for (int i = 0; i < arrChapterPage.size(); i++) {
                                    arrNext2DataPage.add(arrChapterPage.get(i));
                                }
                                arrNext2DataLines = ChangeListString(arrNext2DataPage);
                            }
                        }
                    }
                });
            }
        });

    }

    public void addChapterListener(ChapterListener chapterListener) {
        this.mChapterListener = chapterListener;
    }

    //判断导航中是否有已添加章节id
    public boolean addScrollData(String strID) {
        if (mPageView.getPageAnim() instanceof ScrollAnimation) {
            for (int i = 0; i < arrNavScrollData.size(); i++) {
                if (arrNavScrollData.get(i).equals(strID)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addPageChapterListener(PageChapterListener pageChapterListener) {
        this.mPageChapterListener = pageChapterListener;
    }

    /**
     * Applies a new body text size: recomputes rows per page, repaginates the current slot and
     * every loaded neighbour, clamps the current page and rebuilds the prev and next page
     * pointers. A loaded current chapter is required.
     */
    public void setFontSize(int FontSize) {
        mContentPaint.setTextSize(spToPx(FontSize));
        mPageLineCount = Math.round(mVisibleHeight / (-mContentPaint.getFontMetrics().top + mLineHeight * 2 + 0)); // 每页行数
        arrCurDataPage = splitPage2(mCurContentBean);
        if (nextChapter()) {
            arrNextDataPage = splitPage2(mNextContentBean);
        }
        if (preChapter()) {
            arrPreDataPage = splitPage2(mPreContentBean);
        }
        if (next2Chapter()) {
            arrNext2DataPage = splitPage2(mNext2ContentBean);
        }
        // splitPage2 never returns an empty list, so page 0 exists and carries the count.
        int pageCount = arrCurDataPage.get(0).PageCount;
        // E.g. on page 9, a repagination to 12 pages keeps page 9, while one to 7 pages moves to
        // page 7.
        if (miCurrentPage >= pageCount) {
            miCurrentPage = pageCount;
        }
        mCurPage = getCurPage(miCurrentPage);
        // In scroll mode the list is rebuilt from the current chapter alone, so prepended and
        // appended chapters drop out and the position returns to the top.
        if (mPageView.getPageAnim() instanceof ScrollAnimation) {
            arrScrollData = new LinkedList<Line>();
            arrNavScrollData = new LinkedList();
            arrNavScrollData.clear();
            arrScrollData.clear();
            miBottomLoadSize = 0;
            miTopLoadSize = 0;
            miTopLength = 0;
            miTopSpace = 0;
            mfDistance = 0;
            mfRemoveDistance = 0;
            arrCurDataLines = ChangeListString(arrCurDataPage);
            arrNavScrollData.add(mCurContentBean.getData().getC().getCId());    //将当前章节ID加入导航
            arrScrollData.addAll(arrCurDataLines);   //当前章节的行数据加入滚动数据
            miBottomLoadSize = arrScrollData.size();
        }
        // At the first page, or in a one-page chapter, the previous page is the last page of the
        // loaded previous chapter, looked up by its PageCount.
        if ((miCurrentPage == 1 || pageCount == 1) && arrPreDataPage != null && arrPreDataPage.size() > 0) {
            mPrePage = getPrePage(arrPreDataPage.get(0).PageCount);
        } else {
            mPrePage = getCurPage(miCurrentPage - 1);
        }
        // At the last page, the next page is page 1 of the loaded next chapter.
        if (miCurrentPage == pageCount && arrNextDataPage != null && arrNextDataPage.size() > 0) {
            mNextPage = getNextPage(1);
        } else {
            mNextPage = getCurPage(miCurrentPage + 1);
        }
        mPageView.drawNextPage();
    }

    /**
     * Same repagination as setFontSize after picking the gap for setting 1 to 4 (other values keep
     * the current gap), without rebuilding the scroll list.
     */
    public void setLineHeight(int LineHeight) {
        if (LineHeight == 1) {
            mLineHeight = getDimens(R.dimen.pageloader_lineheight_size_a);
        } else if (LineHeight == 2) {
            mLineHeight = getDimens(R.dimen.pageloader_lineheight_size_b);
        } else if (LineHeight == 3) {
            mLineHeight = getDimens(R.dimen.pageloader_lineheight_size_c);
        } else if (LineHeight == 4) {
            mLineHeight = getDimens(R.dimen.pageloader_lineheight_size_d);
        }
        mPageLineCount = Math.round(mVisibleHeight / (-mContentPaint.getFontMetrics().top + mLineHeight * 2 + 0)); // 每页行数
        arrCurDataPage = splitPage2(mCurContentBean);
        if (nextChapter()) {
            arrNextDataPage = splitPage2(mNextContentBean);
        }
        if (preChapter()) {
            arrPreDataPage = splitPage2(mPreContentBean);
        }
        if (next2Chapter()) {
            arrNext2DataPage = splitPage2(mNext2ContentBean);
        }
        int pageCount = arrCurDataPage.get(0).PageCount;
        if (miCurrentPage >= pageCount) {
            miCurrentPage = pageCount;
        }
        mCurPage = getCurPage(miCurrentPage);
        if ((miCurrentPage == 1 || pageCount == 1) && arrPreDataPage != null && arrPreDataPage.size() > 0) {
            mPrePage = getPrePage(arrPreDataPage.get(0).PageCount);
        } else {
            mPrePage = getCurPage(miCurrentPage - 1);
        }
        if (miCurrentPage == pageCount && arrNextDataPage != null && arrNextDataPage.size() > 0) {
            mNextPage = getNextPage(1);
        } else {
            mNextPage = getCurPage(miCurrentPage + 1);
        }
        mPageView.drawNextPage();
    }

    /**
     * Gives all four text paints the new face, which changes widths and metrics, then repaginates
     * as setLineHeight does.
     */
    public void setFontStyle(int FontStyle) {
        Typeface typeface;
        if (FontStyle == 1) {
            typeface = Typeface.DEFAULT;

        } else if (FontStyle == 2) {
            typeface = FontUtils.getFontKaiti();
        } else {
            typeface = Typeface.DEFAULT;
        }
        mTipPaint.setTypeface(typeface);
        mContentPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(typeface);
        mInfoPaint.setTypeface(typeface);
        mPageLineCount = Math.round(mVisibleHeight / (-mContentPaint.getFontMetrics().top + mLineHeight * 2 + 0)); // 每页行数
        arrCurDataPage = splitPage2(mCurContentBean);
        if (nextChapter()) {
            arrNextDataPage = splitPage2(mNextContentBean);
        }
        if (preChapter()) {
            arrPreDataPage = splitPage2(mPreContentBean);
        }
        if (next2Chapter()) {
            arrNext2DataPage = splitPage2(mNext2ContentBean);
        }
        int pageCount = arrCurDataPage.get(0).PageCount;
        if (miCurrentPage >= pageCount) {
            miCurrentPage = pageCount;
        }
        mCurPage = getCurPage(miCurrentPage);
        if ((miCurrentPage == 1 || pageCount == 1) && arrPreDataPage != null && arrPreDataPage.size() > 0) {
            mPrePage = getPrePage(arrPreDataPage.get(0).PageCount);
        } else {
            mPrePage = getCurPage(miCurrentPage - 1);
        }
        if (miCurrentPage == pageCount && arrNextDataPage != null && arrNextDataPage.size() > 0) {
            mNextPage = getNextPage(1);
        } else {
            mNextPage = getCurPage(miCurrentPage + 1);
        }
        mPageView.drawNextPage();
    }

    /**
     * Recolours the paints for the current background theme and redraws; layout is unchanged
     * because only colours move.
     */
    public void setBgBitMap() {
        if (Config.getBookBg() == Config.BOOK_BG_DEFAULT) {   //原始背景
            mTitlePaint.setColor(getColor(R.color.bg_default_title));  //主标题
            mInfoPaint.setColor(getColor(R.color.bg_default_info));   //页头，页尾标题
            mBatteryPaint.setColor(getColor(R.color.bg_default_info));
            mBattertPaintF.setColor(getColor(R.color.bg_default_info));
            mContentPaint.setColor(getColor(R.color.bg_default_content));     //文本字体颜色
        } else if (Config.getBookBg() == Config.BOOK_BG_CAREEYE) {  //绿色护眼
            mTitlePaint.setColor(getColor(R.color.bg_coreeye_title));
            mInfoPaint.setColor(getColor(R.color.bg_coreeye_info));
            mBatteryPaint.setColor(getColor(R.color.bg_coreeye_info));
            mBattertPaintF.setColor(getColor(R.color.bg_coreeye_info));
            mContentPaint.setColor(getColor(R.color.bg_coreeye_content));
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT) { //夜间模式
            mTitlePaint.setColor(getColor(R.color.bg_night_title));
            mInfoPaint.setColor(getColor(R.color.bg_night_info));
            mBatteryPaint.setColor(getColor(R.color.bg_night_info));
            mBattertPaintF.setColor(getColor(R.color.bg_night_info));
            mContentPaint.setColor(getColor(R.color.bg_night_content));
        } else if (Config.getBookBg() == Config.BOOK_BG_PEACH) {  //桔黄模式
            mTitlePaint.setColor(getColor(R.color.bg_peach_title));
            mInfoPaint.setColor(getColor(R.color.bg_peach_info));
            mBatteryPaint.setColor(getColor(R.color.bg_peach_info));
            mBattertPaintF.setColor(getColor(R.color.bg_peach_info));
            mContentPaint.setColor(getColor(R.color.bg_peach_content));
        } else if (Config.getBookBg() == Config.BOOK_BG_LANDSCAPE) {  //煎茶模式
            mTitlePaint.setColor(getColor(R.color.bg_landscape_title));
            mInfoPaint.setColor(getColor(R.color.bg_landscape_info));
            mBatteryPaint.setColor(getColor(R.color.bg_landscape_info));
            mBattertPaintF.setColor(getColor(R.color.bg_landscape_info));
            mContentPaint.setColor(getColor(R.color.bg_landscape_content));
        } else if (Config.getBookBg() == Config.BOOK_BG_YELLOW) {  //明黄模式
            mTitlePaint.setColor(getColor(R.color.bg_yellow_title));
            mInfoPaint.setColor(getColor(R.color.bg_yellow_info));
            mBatteryPaint.setColor(getColor(R.color.bg_yellow_info));
            mBattertPaintF.setColor(getColor(R.color.bg_yellow_info));
            mContentPaint.setColor(getColor(R.color.bg_yellow_content));
        } else if (Config.getBookBg() == Config.BOOK_BG_NIGHT2) {  //柔和暗色模式
            mTitlePaint.setColor(getColor(R.color.bg_night2_title));
            mInfoPaint.setColor(getColor(R.color.bg_night2_info));
            mBatteryPaint.setColor(getColor(R.color.bg_night2_info));
            mBattertPaintF.setColor(getColor(R.color.bg_night2_info));
            mContentPaint.setColor(getColor(R.color.bg_night2_content));
        }
        mPageView.drawNextPage();
    }

    //判断是否添加过章节ID
    private boolean isAddChapter(String strID) {
        if (arrNavScrollData != null) {
            for (int i = 0; i < arrNavScrollData.size(); i++) {
                if (arrNavScrollData.get(i).equals(strID)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Any int is stored; only the STATUS_ constants have a drawing case.
     */
    public void setState(int status) {
        mStatus = status;
    }

    /**
     * Read by openBook only, and only in horizontal mode.
     */
    public void setPageNum(int PageNum) {
        miPageNum = PageNum;
    }

    /**
     * 1-based page number of mCurPage, or 0 before any page is set.
     */
    public int getPageNum() {
        if (mCurPage != null) {
            return mCurPage.PageNum;
        } else {
            return 0;
        }
    }
}
