/*
 * Displays a novel chapter by chapter. A chapter is fetched by id from the in-memory map, then the
 * local NovelContentTable, then the server. openChapter shows the wait view and loads with
 * TYPEOPEN; setChapter then resets PageLoader and opens the chapter, and loadSuccess hides the
 * wait view. PageLoader asks for neighbouring chapters through ChapterListener to preload them,
 * and reports chapter changes through PageChapterListener, which keeps msChapterId current. mbOpen
 * and mbLoading decide whether pages may turn and whether a tap retries. onResume starts the
 * reading timer, and onPause saves the page, history and shelf chapter and enqueues the
 * reading-time worker.
 */
package com.app.bookstore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.data.AddShelfBean;
import com.app.bookstore.service.workmanager.worker.ReadTimeWorker;
import com.app.bookstore.service.workmanager.worker.SaveNovelPicWorker;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.NovelContentTable_;
import com.app.lib_database.table.UserNovelHistoryTable;
import com.app.lib_database.table.UserNovelHistoryTable_;
import com.app.lib_database.table.UserNovelPgaeTable;
import com.app.lib_database.table.UserNovelPgaeTable_;
import com.app.lib_database.table.UserShelfTable;
import com.app.lib_database.table.UserShelfTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.page.Config;
import com.app.lib_ui.page.Direction;
import com.app.lib_ui.page.PageLoader;
import com.app.lib_ui.page.PageView;
import com.app.lib_ui.page.data.NovelContentBean;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import io.objectbox.Box;

import java.util.HashMap;
import java.util.List;

/**
 * 阅读页：PageView 显示章节，PageLoader 分页；点击页面中间显示/隐藏工具栏
 */
public class ReadingActivity extends AppBaseActivity {
    private PageView mPageView;
    private PageLoader mPageLoader;
    private View layTool;
    private TextView tvAddShelf;
    private String msNovelId, msChapterId, msNovelName;
    /**
     * When true, opening starts at page 0 instead of the page saved for this chapter.
     */
    private boolean mbFormCatalogue = false;
    private boolean mbOpen = false;     //已打开过章节
    private boolean mbLoading = false;  //正在打开章节
    /**
     * True when the current user has a shelf row for this novel; while true, the add button does
     * nothing.
     */
    private boolean mbIsShelf = false;
    private int miOpenPage = 0;         //打开章节时定位的页码，0 为第一页
    private long mlStartTime;           //本次显示阅读页的时间
    //已取得的章节，按章节 id 查上一章/下一章（存 CBean：PageLoader 换章时会改写传入 bean 的 data）
    private HashMap<String, NovelContentBean.DataBean.CBean> mChapterMap = new HashMap<>();
    /**
     * These two values are passed through loadChapter to setChapter and loadFail, which treat
     * opening and preloading differently.
     */
    private final int TYPEOPEN = 1;     //打开章节
    private final int TYPEPRELOAD = 2;  //预加载相邻章节

    @Override
    protected int setLayout() {
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();
        return R.layout.activity_reading;
    }

    @Override
    protected void setView() {
        mPageView = fvbi(R.id.pageview);
        layTool = fvbi(R.id.lay_tool);
        tvAddShelf = fvbi(R.id.tv_addshelf);
        // Every id here goes to onClick; ids without their own case there fall through to
        // setChapterStyle.
        int[] clickIds = {R.id.tv_addshelf, R.id.tv_detail, R.id.tv_prechapter, R.id.tv_catalogue, R.id.tv_nextchapter,
                R.id.tv_fontsize_small, R.id.tv_fontsize_large, R.id.tv_fontsize_default,
                R.id.tv_lineheight_1, R.id.tv_lineheight_2, R.id.tv_lineheight_3, R.id.tv_lineheight_4,
                R.id.tv_bg_default, R.id.tv_bg_careeye, R.id.tv_bg_night, R.id.tv_bg_peach,
                R.id.tv_bg_landscape, R.id.tv_bg_yellow, R.id.tv_bg_night2,
                R.id.tv_font_default, R.id.tv_font_kaiti,
                R.id.tv_pagemode_none, R.id.tv_pagemode_slide, R.id.tv_pagemode_scroll};
        for (int id : clickIds) {
            fvbi(id).setOnClickListener(this);
        }

        mPageLoader = new PageLoader(mContext, mPageView);
        mPageView.bindPageLoader(mPageLoader);
        mPageView.addTouchListener(new PageView.TouchListener() {
            @Override
            public boolean nextPage() {
                // Both directions use the same check, so a visible toolbar or an unopened chapter
                // blocks turning either way.
                return allowTurnPage();
            }

            @Override
            public boolean prePage() {
                return allowTurnPage();
            }

            @Override
            public void cancel() {
                // 翻页手势被取消时画面停在原页，PageLoader 也退回原页；
                // 退回时换过一次页面图片，再换一次让当前图片仍是原页
                boolean back = mPageView.getPageAnim().getDirection() == Direction.NEXT ? mPageLoader.pre() : mPageLoader.next();
                if (back)
                    mPageView.drawNextPage();
            }

            @Override
            public void center() {
                layTool.setVisibility(layTool.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public boolean onTouch() {
                return true;
            }
        });
        //翻页进入相邻章节，它成为当前章节
        mPageLoader.addPageChapterListener(new PageLoader.PageChapterListener() {
            @Override
            public void nextChapter(String chapterID) {
                // Keeps msChapterId on the chapter on screen, which is what saveRead and the
                // previous/next buttons use.
                msChapterId = chapterID;
            }

            @Override
            public void preChapter(String chapterID) {
                msChapterId = chapterID;
            }
        });
        //PageLoader 在后台线程回调，回到主线程取章节
        mPageLoader.addChapterListener(new PageLoader.ChapterListener() {
            @Override
            public void preLoadNextChapter(String chapterID) {
                // At the first or last chapter the id is empty, and loadChapter drops the call.
                loadChapter(chapterID, TYPEPRELOAD);
            }

            @Override
            public void preLoadPreChapter(String chapterID) {
                loadChapter(chapterID, TYPEPRELOAD);
            }

            //翻到的相邻章节还没预加载好，直接打开它
            @Override
            public void drawNextChapter(String chapterID) {
                // The chapter opens at page 0, so turning back into an unloaded previous chapter
                // lands on its first page.
                openChapter(chapterID, 0);
            }

            @Override
            public void drawPreChapter(String chapterID) {
                openChapter(chapterID, 0);
            }
        });
    }

    @Override
    protected void setData() {
        msNovelId = getIntent().getStringExtra("novelid");
        // A missing or empty chapterid becomes "", which is still looked up and requested, since
        // only preloads skip empty ids.
        msChapterId = TextUtils.isEmpty(getIntent().getStringExtra("chapterid")) ? "" : getIntent().getStringExtra("chapterid");
        msNovelName = getIntent().getStringExtra("novelname");
        mbFormCatalogue = getIntent().getBooleanExtra("formcatalogue", false);
        setStatusBarHeight();
        setBackFinish();
        setTitle(msNovelName);
        // Any shelf row matching this user and novel counts as being on the shelf.
        mbIsShelf = LocalDataHelper.getInstance().in(UserShelfTable.class)
                .addParams(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                .addParams(UserShelfTable_.novelId, msNovelId).query().size() > 0;
        tvAddShelf.setText(getString(mbIsShelf ? R.string.noveldetail_addedbookshelf : R.string.noveldetail_addbookshelf));
        //从目录选的章节从第一页开始，否则定位到该章上次读到的页
        int pageNum = 0;
        if (!mbFormCatalogue) {
            // The saved page is matched by user, novel and chapter, and the first matching row is
            // used.
            List<UserNovelPgaeTable> pages = LocalDataHelper.getInstance().in(UserNovelPgaeTable.class)
                    .addParams(UserNovelPgaeTable_.userId, AppInstance.mUserInfoBean.getUserId())
                    .addParams(UserNovelPgaeTable_.novelId, msNovelId)
                    .addParams(UserNovelPgaeTable_.chapterId, msChapterId).query();
            if (pages.size() > 0)
                pageNum = pages.get(0).pagenum;
        }
        openChapter(msChapterId, pageNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer restarts on every resume, so saveRead in onPause measures only the time since
        // the screen last came forward.
        mlStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including when another screen covers this one.
        saveRead();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addshelf://加入书架
                if (!mbIsShelf)
                    addShelf();
                break;
            case R.id.tv_catalogue:
                // 目录里选章节会重新打开阅读页，这里先关闭
                startActivity(new Intent(mContext, CatalogueActivity.class)
                        .putExtra("novelId", msNovelId)
                        .putExtra("noveltitle", msNovelName)
                        .putExtra("chapterId", msChapterId));
                finish();
                break;
            case R.id.tv_detail:
                // 详情页的开始阅读会重新打开阅读页，这里先关闭
                startActivity(new Intent(mContext, NovelDetailActivity.class)
                        .putExtra("novelId", msNovelId)
                        .putExtra("noveltitle", msNovelName)
                        .putExtra("formread", true));
                finish();
                break;
            case R.id.tv_bg_default:
                // Background changes need no open chapter, so they are handled before the mbOpen
                // check.
                mPageView.setBgBitmap(Config.BOOK_BG_DEFAULT);
                break;
            case R.id.tv_bg_careeye:
                mPageView.setBgBitmap(Config.BOOK_BG_CAREEYE);
                break;
            case R.id.tv_bg_night:
                mPageView.setBgBitmap(Config.BOOK_BG_NIGHT);
                break;
            case R.id.tv_bg_peach:
                mPageView.setBgBitmap(Config.BOOK_BG_PEACH);
                break;
            case R.id.tv_bg_landscape:
                mPageView.setBgBitmap(Config.BOOK_BG_LANDSCAPE);
                break;
            case R.id.tv_bg_yellow:
                mPageView.setBgBitmap(Config.BOOK_BG_YELLOW);
                break;
            case R.id.tv_bg_night2:
                mPageView.setBgBitmap(Config.BOOK_BG_NIGHT2);
                break;
            default:
                //其余设置要用到当前章节
                if (mbOpen)
                    setChapterStyle(v.getId());
                break;
        }
    }

    /**
     * 章节、字号、行距、字体、翻页模式
     */
    private void setChapterStyle(int id) {
        // This is the entry of the chapter on screen; its previous and next ids drive the two
        // chapter buttons.
        NovelContentBean.DataBean.CBean cur = mChapterMap.get(msChapterId);
        switch (id) {
            case R.id.tv_prechapter:
                // An empty previous id means the first chapter, so a toast is shown instead of a
                // load.
                if (TextUtils.isEmpty(cur.getPrevCId()))
                    ToastUtils.show(R.string.prepage_none);
                else
                    openChapter(cur.getPrevCId(), 0);
                break;
            case R.id.tv_nextchapter:
                // An empty next id means the last chapter.
                if (TextUtils.isEmpty(cur.getNextCId()))
                    ToastUtils.show(R.string.nextpage_none);
                else
                    openChapter(cur.getNextCId(), 0);
                break;
            case R.id.tv_fontsize_small://字号增量，18 为恢复默认
                mPageView.setFontSize(-2);
                break;
            case R.id.tv_fontsize_large:
                mPageView.setFontSize(2);
                break;
            case R.id.tv_fontsize_default:
                mPageView.setFontSize(18);
                break;
            case R.id.tv_lineheight_1:
                mPageView.setLineHeight(1);
                break;
            case R.id.tv_lineheight_2:
                mPageView.setLineHeight(2);
                break;
            case R.id.tv_lineheight_3:
                mPageView.setLineHeight(3);
                break;
            case R.id.tv_lineheight_4:
                mPageView.setLineHeight(4);
                break;
            case R.id.tv_font_default:
                mPageView.setFontStyle(1);
                break;
            case R.id.tv_font_kaiti:
                mPageView.setFontStyle(2);
                break;
            case R.id.tv_pagemode_none:
                setPageMode(Config.BOOK_PAGEMODE_NONE);
                break;
            case R.id.tv_pagemode_slide:
                setPageMode(Config.BOOK_PAGEMODE_SLIDE);
                break;
            case R.id.tv_pagemode_scroll:
                setPageMode(Config.BOOK_PAGEMODE_SCROLL);
                break;
            default:
                break;
        }
    }

    /**
     * 换翻页动画：新动画没有页面，重新打开当前章节并定位到当前页
     */
    private void setPageMode(int mode) {
        // The mode is stored in Config before the view switches, so later pages use it.
        Config.setPageMode(mode);
        mPageView.setPageMode(mode);
        // getPageNum is read as the argument, before setChapter clears the loader, so the reader
        // stays on the same page.
        openChapter(msChapterId, mPageLoader.getPageNum());
    }

    /**
     * 工具栏显示时点击翻页区域只收起工具栏；章节没打开（加载失败）时点击重新加载
     */
    private boolean allowTurnPage() {
        if (layTool.getVisibility() == View.VISIBLE) {
            layTool.setVisibility(View.GONE);
            return false;
        }
        // A failed open leaves mbOpen false; while a request is in flight mbLoading blocks a
        // second one, and a retry reuses the page asked for last time.
        if (!mbOpen) {
            if (!mbLoading)
                openChapter(msChapterId, miOpenPage);
            return false;
        }
        return true;
    }

    /**
     * 打开章节，pageNum 为定位的页码
     */
    private void openChapter(String chapterId, int pageNum) {
        // Kept in a field so setChapter and any later retry use the same page.
        miOpenPage = pageNum;
        mbLoading = true;
        // The wait view stays over lay_body until loadSuccess or loadFail removes it.
        addLoadding(R.id.lay_body);
        loadChapter(chapterId, TYPEOPEN);
    }

    /**
     * 取章节：已取得的、本地缓存的，否则请求网络
     */
    private void loadChapter(final String chapterId, final int type) {
        // On the main thread, runOnUiThread runs the block at once; from another thread it is
        // posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 第一章没有上一章，最后一章没有下一章
                if (type == TYPEPRELOAD && TextUtils.isEmpty(chapterId))
                    return;
                // A chapter already fetched while this screen is open is reused without the
                // database or network.
                if (mChapterMap.containsKey(chapterId)) {
                    setChapter(mChapterMap.get(chapterId), type);
                    return;
                }
                // The local cache is matched by novel and chapter id, and the first match is
                // converted.
                List<NovelContentTable> localPage = LocalDataHelper.getInstance().in(NovelContentTable.class)
                        .addParams(NovelContentTable_.novelId, msNovelId)
                        .addParams(NovelContentTable_.chapterId, chapterId)
                        .query();
                if (localPage.size() > 0) {
                    setChapter(convertBean(localPage.get(0)), type);
                    return;
                }
                // The network is tried only when neither the map nor the database has the chapter.
                getNetChapter(chapterId, type);
            }
        });
    }

    private void getNetChapter(String chapterId, final int type) {
        RestClient.builder()
                .url(HttpApi.NOVEREAD + "?novelId=" + msNovelId +
                        "&userId=" + AppInstance.mUserInfoBean.getUserId()
                        + "&chapterId=" + chapterId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        NovelContentBean novelContentBean = new Gson().fromJson(response, NovelContentBean.class);
                        // A reply without data or without its chapter object is treated like a
                        // network failure.
                        if (novelContentBean.getData() != null && novelContentBean.getData().getC() != null)
                            setChapter(novelContentBean.getData().getC(), type);
                        else
                            loadFail(type);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        loadFail(type);
                    }
                })
                .build()
                .post();
    }

    /**
     * 预加载的章节交给 PageLoader 备用；要打开的章节成为当前章节
     */
    private void setChapter(NovelContentBean.DataBean.CBean cBean, int type) {
        // Every chapter, preloaded or opened, is stored under its own id, and a later one with the
        // same id replaces it.
        mChapterMap.put(cBean.getCId(), cBean);
        // The chapter is wrapped in a fresh NovelContentBean, the form preLoadData and openBook
        // take.
        NovelContentBean bean = new NovelContentBean();
        NovelContentBean.DataBean dataBean = new NovelContentBean.DataBean();
        dataBean.setC(cBean);
        bean.setData(dataBean);
        if (type == TYPEPRELOAD) {
            mPageLoader.preLoadData(bean);
        } else {
            // The id comes from the returned chapter, not the one requested, so an empty requested
            // id is replaced by the real one.
            msChapterId = cBean.getCId();
            mPageLoader.clearAllData();
            // The page is set after clearing and before openBook, so the chapter opens on
            // miOpenPage.
            mPageLoader.setPageNum(miOpenPage);
            mPageLoader.openBook(bean, new PageLoader.load() {
                @Override
                public void loadding() {
                    mPageLoader.setState(PageLoader.STATUS_LOADING);
                }

                @Override
                public void loadSuccess() {
                    // The flags and views change only on the UI thread, wherever loadSuccess is
                    // called from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mbOpen = true;
                            mbLoading = false;
                            removeLoading();
                            mPageView.drawCurPage();
                        }
                    });
                }
            });
        }
    }

    /**
     * 预加载失败不处理，翻到时会再取；打开失败时已有章节只提示，没有章节显示网络错误
     */
    private void loadFail(int type) {
        if (type == TYPEPRELOAD)
            return;
        mbLoading = false;
        removeLoading();
        if (mbOpen) {
            ToastUtils.show(R.string.network_error);
        } else {
            // With nothing on screen the loader draws its network-error state, and the next tap
            // retries through allowTurnPage.
            mPageView.setState(PageLoader.STATUS_NET_ERROR);
            mPageView.drawCurPage();
        }
    }

    /**
     * 本地章节转成章节数据
     */
    private NovelContentBean.DataBean.CBean convertBean(NovelContentTable table) {
        // Copies the cached row field by field; preChapterId fills PrevCId and nextChapterID fills
        // NextCId.
        NovelContentBean.DataBean.CBean cBean = new NovelContentBean.DataBean.CBean();
        cBean.setCId(table.chapterId);
        cBean.setCName(table.chapterName);
        cBean.setContent(table.content);
        cBean.setNId(table.novelId);
        cBean.setNName(table.novelName);
        cBean.setNextCId(table.nextChapterID);
        cBean.setPrevCId(table.preChapterId);
        cBean.setSId(table.sid);
        cBean.setInShelf(table.isShelf);
        return cBean;
    }

    /**
     * 离开阅读页：记录页码、阅读章节、书架章节，上报阅读时长
     */
    private void saveRead() {
        // Nothing is saved or reported if no chapter was ever opened.
        if (!mbOpen)
            return;
        String userId = AppInstance.mUserInfoBean.getUserId();
        UserNovelPgaeTable pageTable = new UserNovelPgaeTable();
        pageTable.userId = userId;
        pageTable.novelId = msNovelId;
        pageTable.chapterId = msChapterId;
        pageTable.pagenum = mPageLoader.getPageNum();
        // The page row is matched by user and novel only, not by chapter.
        LocalDataHelper.getInstance().in(UserNovelPgaeTable.class)
                .addParams(UserNovelPgaeTable_.userId, userId)
                .addParams(UserNovelPgaeTable_.novelId, msNovelId)
                .addSingleData(pageTable);

        UserNovelHistoryTable historyTable = new UserNovelHistoryTable();
        historyTable.userId = userId;
        historyTable.novelId = msNovelId;
        historyTable.chapterId = msChapterId;
        LocalDataHelper.getInstance().in(UserNovelHistoryTable.class)
                .addParams(UserNovelHistoryTable_.userId, userId)
                .addParams(UserNovelHistoryTable_.novelId, msNovelId)
                .addSingleData(historyTable);

        //书架打开小说时读这一章
        Box<UserShelfTable> shelfTableBox = LocalDataHelper.getInstance().in(UserShelfTable.class).find();
        // Every shelf row for this user and novel gets the current chapter, and all are written
        // back in one put.
        List<UserShelfTable> shelfList = LocalDataHelper.getInstance().in(UserShelfTable.class)
                .addParams(UserShelfTable_.userId, userId)
                .addParams(UserShelfTable_.novelId, msNovelId).query();
        for (UserShelfTable shelf : shelfList) {
            shelf.chapterId = msChapterId;
        }
        shelfTableBox.put(shelfList);

        // Milliseconds since the last resume, cut to whole seconds: 95,400 ms gives 95.
        int readTime = (int) ((System.currentTimeMillis() - mlStartTime) / 1000);
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ReadTimeWorker.class)
                .setInputData(new Data.Builder()
                        .put("novelId", msNovelId)
                        .put("chapterId", msChapterId)
                        .put("readtime", readTime)
                        .build())
                .build();
        // The reading-time request has no constraints.
        WorkManager.getInstance(mContext).beginWith(workRequest).enqueue();
    }

    /**
     * 加入书架
     */
    private void addShelf() {
        RestClient.builder()
                .url(HttpApi.ADDNOVEL + "?novelId=" + msNovelId + "&userId=" + AppInstance.mUserInfoBean.getUserId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String json) {
                        AddShelfBean addShelfBean = new Gson().fromJson(json, AddShelfBean.class);
                        // Status 0 means the novel was added; the shelf id and cover address come
                        // from the reply's data.
                        if (addShelfBean.getStatus() == 0) {
                            mbIsShelf = true;
                            tvAddShelf.setText(getString(R.string.noveldetail_addedbookshelf));
                            updateLocalShelfTable(addShelfBean.getData().getSid(), addShelfBean.getData().getPic());
                            ToastUtils.show(R.string.readtool_addshelf_success);
                        } else {
                            ToastUtils.show(R.string.readtool_addshelf_fail);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(R.string.network_error);
                    }
                })
                .build()
                .post();
    }

    /**
     * 新加入书架的小说存入本地书架表（同 NovelDetailActivity），充电时保存封面
     */
    private void updateLocalShelfTable(String shelfId, String imgUrl) {
        Box<UserShelfTable> shelfTableBox = LocalDataHelper.getInstance().in(UserShelfTable.class).find();
        // A local row is inserted only when none exists for this novel and user, so a repeated
        // success adds no duplicate.
        int count = shelfTableBox.query().equal(UserShelfTable_.novelId, msNovelId).and().equal(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId()).build().find().size();
        if (count == 0) {
            UserShelfTable findShelf = new UserShelfTable();
            findShelf.chapterId = msChapterId;
            findShelf.novelId = msNovelId;
            findShelf.shelfId = shelfId;
            findShelf.novelName = msNovelName;
            findShelf.top = -1;
            findShelf.userId = AppInstance.mUserInfoBean.getUserId();
            shelfTableBox.put(findShelf);

            Data inputData = new Data.Builder().put("novelId", msNovelId)
                    .put("imgurl", imgUrl).build();
            Constraints constraints = new Constraints.Builder()
                    .setRequiresCharging(true)//仅在充电时执行
                    .build();
            // The cover is saved only when the row is newly inserted, with the novel id and image
            // address as worker input.
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SaveNovelPicWorker.class)
                    .setInputData(inputData)
                    .setConstraints(constraints).build();
            WorkManager.getInstance(mContext).beginWith(workRequest).enqueue();
        }
    }
}
