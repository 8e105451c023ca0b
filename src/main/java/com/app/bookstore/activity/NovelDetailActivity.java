/*
 * Shows a novel's detail page and lets the user start reading, open the catalogue or download
 * screens, and add the novel to the shelf. setData reads the novel id, title and a from-reading
 * flag from the Intent, then calls ManagerNovelInfo. ManagerNovelInfo posts either the detail
 * request or the add-to-shelf request, and its success callback parses the JSON with Gson. A
 * detail response fills the page through initPage, and a shelf response records a local row
 * through updateLocalShelfTable. Tapping a recommended or same-author book reloads this screen in
 * place with that book's id, and a network failure shows an error view whose tap repeats the last
 * request.
 */
package com.app.bookstore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.data.AddShelfBean;
import com.app.bookstore.data.NovelDetailBean;
import com.app.bookstore.service.workmanager.worker.SaveNovelPicWorker;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.activity.CheckDoubleClickUtil;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_base.util.screen.ScreenUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserShelfTable;
import com.app.lib_database.table.UserShelfTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.app.lib_ui.weight.font.IconFont;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import io.objectbox.Box;

public class NovelDetailActivity extends AppBaseActivity {
    private ScrollView scrollView;
    private AppCompatImageView ivBg, ivBook;
    private AppCompatTextView tvBook, tvAuthor, tvInfo;
    private AppCompatTextView tvNum1, tvNum2;
    private AppCompatTextView tvUnit1, tvUnit2;
    private AppCompatTextView tvChapterLaster, tvChapterDate;
    private FontBiaoSong tvTitle, btnRead;
    private IconFont iconAddShelf;
    private LinearLayout layFinish, layTag, layRecommends, layAuthors;
    private LinearLayout layDownload, layAddBookShelf, layCatalogue;
    private AppCompatTextView tvAddShelf;
    private AppCompatTextView tvDesc;
    private View viewToolBar, viewLoading, viewErrorNet;
    private IconFont iconShowAll;
    /**
     * Selectors for setUnit: the number part, the unit suffix, or the combined word-count text.
     */
    private final int TYPENUM = 1;
    private final int TYPEUNIT = 2;
    private final int TYPEALLNUM = 3;
    /**
     * Request kinds for ManagerNovelInfo; they reuse the values 1 and 2 of the setUnit selectors
     * but are only ever compared with opType.
     */
    private final int TYPEGETNOVELINFO = 1;
    private final int TYPEADDNOVEL = 2;
    private String msNovelId, msTitle;
    /**
     * Kind of the last request sent, kept so that the error view's retry repeats the same request.
     */
    private int miOption;
    private boolean mbFormRead = false;
    /**
     * Chapter id taken from the detail response; it stays empty until a fetch succeeds, so the
     * read button does nothing before then.
     */
    private String msHcId = "";
    private boolean mbShowAll = false;
    /**
     * Set from the detail response and after a successful add; it stops the shelf button from
     * sending another add request.
     */
    private boolean mbIsShelf = false;

    @Override
    protected int setLayout() {
        // Makes the status bar transparent with dark icons, so content draws under it;
        // setBackBarHeight and setToolBar add the status bar height back as margin and padding.
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();
        return R.layout.activity_noveldetail;
    }

    @Override
    protected void setView() {
        ivBg = fvbi(R.id.iv_bg);
        ivBook = fvbi(R.id.iv_book);
        tvBook = fvbi(R.id.tv_name);
        tvAuthor = fvbi(R.id.tv_author);
        layCatalogue = fvbi(R.id.lay_body3);
        tvInfo = fvbi(R.id.tv_info);
        tvNum1 = fvbi(R.id.tv_num_1);
        tvNum2 = fvbi(R.id.tv_num_2);
        tvUnit1 = fvbi(R.id.tv_unit_1);
        tvUnit2 = fvbi(R.id.tv_unit_2);
        layFinish = fvbi(R.id.lay_backA);
        layTag = fvbi(R.id.lay_tag);
        tvDesc = fvbi(R.id.tv_desc);
        scrollView = fvbi(R.id.scrollView);
        viewToolBar = fvbi(R.id.lay_toobar);
        layRecommends = fvbi(R.id.lay_recommends);
        layAuthors = fvbi(R.id.lay_authors);
        tvChapterLaster = fvbi(R.id.tv_chapter_laster);
        tvChapterDate = fvbi(R.id.tv_chapter_date);
        iconShowAll = fvbi(R.id.icon_showall);
        layDownload = fvbi(R.id.lay_download);
        layAddBookShelf = fvbi(R.id.lay_bookshelf);
        viewErrorNet = fvbi(R.id.lay_neterror);
        viewLoading = fvbi(R.id.lay_load);
        tvAddShelf = fvbi(R.id.tv_addshelf);
        btnRead = fvbi(R.id.btn_read);
        tvTitle = fvbi(R.id.toolbar_title);
        iconAddShelf = fvbi(R.id.icon_addshelf);
        layFinish.setOnClickListener(this);
        layDownload.setOnClickListener(this);
        layAddBookShelf.setOnClickListener(this);
        layCatalogue.setOnClickListener(this);
        btnRead.setOnClickListener(this);
        // Each scroll position is passed to setAlpha, which fades the overlay toolbar in as the
        // header scrolls away.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                setAlpha(scrollY);
            }
        });
        // Retries with clear set to true so a detail reload replaces the tags and lists instead of
        // appending to them; after a failed add, miOption repeats the add request instead.
        viewErrorNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewLoading.setVisibility(View.VISIBLE);
                ManagerNovelInfo(true, miOption, msNovelId);
            }
        });
        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    /**
     * Splits the toolbar height into five steps above the status bar height. For example, with a
     * status bar of 24 and a toolbar of 50, one step is 10: scrollY 30 gives alpha 0, 40 gives
     * 0.4, 54 gives 0.6, 64 gives 0.8, and anything above 74 gives alpha 1 with the title shown.
     */
    private void setAlpha(float scrollY) {
        float statusBarHeight = ScreenUtils.getStatusBarHeight();
        float toolbarHeight = ResourceUtil.getDimens(R.dimen.toolbar_height);
        float space = toolbarHeight / 5;
        // At or above the status bar line, the toolbar is made fully transparent and its title
        // hidden, but its visibility is left unchanged.
        if (scrollY > statusBarHeight) {
            if (scrollY <= statusBarHeight + space * 5) {
                // In the first step the toolbar becomes visible but stays transparent, so later
                // steps only need to raise the alpha.
                if (scrollY <= statusBarHeight + space) {
                    viewToolBar.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                    viewToolBar.setAlpha(0);
                } else if (scrollY <= statusBarHeight + space) {
                    viewToolBar.setAlpha(0.2f);
                } else if (scrollY <= statusBarHeight + space * 2) {
                    viewToolBar.setAlpha(0.4f);
                } else if (scrollY <= statusBarHeight + space * 3) {
                    viewToolBar.setAlpha(0.6f);
                } else if (scrollY <= statusBarHeight + space * 4) {
                    viewToolBar.setAlpha(0.8f);
                } else if (scrollY <= statusBarHeight + space * 5) {
                    viewToolBar.setAlpha(1);
                    tvTitle.setVisibility(View.VISIBLE);
                }
            } else {
                viewToolBar.setAlpha(1);
                tvTitle.setVisibility(View.VISIBLE);
                viewToolBar.setVisibility(View.VISIBLE);
            }
        } else {
            viewToolBar.setAlpha(0);
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setData() {
        // The extra keys must match what the launching screens put; a missing novelId leaves
        // msNovelId null, and it is sent as is in the URL.
        msNovelId = getIntent().getStringExtra("novelId");
        msTitle = getIntent().getStringExtra("noveltitle");
        mbFormRead = getIntent().getBooleanExtra("formread", false);
        // The first load passes clear as false because the tag and list containers start out
        // empty.
        ManagerNovelInfo(false, TYPEGETNOVELINFO, msNovelId);
        // Must run after the layout is set, because it reads the back button's ConstraintLayout
        // params.
        setBackBarHeight();
        setToolBar(msTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_backA:
                finish();
                break;
            case R.id.lay_download://缓存
                startActivity(new Intent(mContext, DownloadActivity.class)
                        .putExtra("novelId", msNovelId));
                break;
            case R.id.lay_body3:
                startActivity(new Intent(mContext, CatalogueActivity.class).putExtra("noveltitle", msTitle).putExtra("novelId", msNovelId));
                break;
            case R.id.btn_read:
                // Continues only when isFastClick returns true.
                if (!CheckDoubleClickUtil.isFastClick())
                    return;
                // msHcId is filled only by a successful detail response, so tapping read before
                // the page loads is ignored.
                if (!TextUtils.isEmpty(msNovelId) && !TextUtils.isEmpty(msHcId)) {
                    startActivity(new Intent(mContext, ReadingActivity.class).putExtra("novelid", msNovelId).putExtra("chapterid", msHcId).putExtra("novelname", msTitle));
                    // When this page was opened from the reading screen, it closes itself so that
                    // going back from the new reading screen does not land here again.
                    if (mbFormRead)
                        finish();
                }
                break;
            case R.id.lay_bookshelf://加入书架
                // The add request is skipped when the detail response or an earlier add already
                // marked the novel as shelved.
                if (!mbIsShelf)
                    ManagerNovelInfo(false, TYPEADDNOVEL, msNovelId);
                break;
            default:
                break;
        }
    }

    /**
     * 1、获取书籍详情：opType:1
     * 2、加入书架:opType:2
     */
    private void ManagerNovelInfo(boolean clear, int opType, String novelId) {
        // Recorded before the request so that the retry handler can resend the same kind.
        miOption = opType;
        String url = "";
        if (opType == TYPEGETNOVELINFO) {
            url = HttpApi.NOVEDETAIL;
        } else if (opType == TYPEADDNOVEL) {
            url = HttpApi.ADDNOVEL;
        }
        // Both request kinds are POSTs whose parameters go in the query string, with the user id
        // read from the shared user info.
        RestClient.builder()
                .url(url + "?novelId=" + novelId + "&userId=" + AppInstance.mUserInfoBean.getUserId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String json) {
                        if (opType == TYPEGETNOVELINFO) {
                            NovelDetailBean novelDetailBean = new Gson().fromJson(json, NovelDetailBean.class);
                            // A non-zero status leaves the page unchanged, but the loading and
                            // error views below are still hidden.
                            if (novelDetailBean.getStatus() == 0) {
                                msHcId = novelDetailBean.getData().getN().getHcId();
                                initPage(clear, novelDetailBean);
                            }
                        } else if (opType == TYPEADDNOVEL) {
                            AddShelfBean addShelfBean = new Gson().fromJson(json, AddShelfBean.class);
                            if (addShelfBean.getStatus() == 0) {
                                iconAddShelf.setText(getString(R.string.icon_added_bookshelf));
                                tvAddShelf.setText(getString(R.string.noveldetail_addedbookshelf));
                                mbIsShelf = true;
                                // The current hcId from the detail response is stored as the shelf
                                // entry's chapter id, and the shelf id and cover URL come from the
                                // add response.
                                updateLocalShelfTable(msHcId, msNovelId, addShelfBean.getData().getSid(), msTitle, addShelfBean.getData().getPic());
                                ToastUtils.show(R.string.readtool_addshelf_success);
                            } else {
                                ToastUtils.show(R.string.readtool_addshelf_fail);
                            }
                        }
                        // Both request kinds end by hiding the loading and error views. The
                        // overlay toolbar is hidden until scrolling brings it back through
                        // setAlpha.
                        mWaitDialog.dlgHide();
                        viewLoading.setVisibility(View.GONE);
                        viewToolBar.setVisibility(View.GONE);
                        viewErrorNet.setVisibility(View.GONE);
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // On failure the overlay toolbar is shown over the error view so that its back
                // button stays reachable.
                mWaitDialog.dlgHide();
                viewLoading.setVisibility(View.GONE);
                viewToolBar.setVisibility(View.VISIBLE);
                viewErrorNet.setVisibility(View.VISIBLE);
            }
        }).build().post();
    }

    /**
     * Fills every section from the detail response. When clear is true, the old tags,
     * recommendations and author books are removed first, so reloading another book does not stack
     * its views on the previous ones.
     */
    private void initPage(boolean clear, NovelDetailBean novelDetailBean) {
        NovelDetailBean.DataBean.NBean n = novelDetailBean.getData().getN();
        // Shelf state comes from the server on every load, which also resets it when switching to
        // a recommended book.
        mbIsShelf = novelDetailBean.getData().getN().isInShelf();
        GlideUtils.showGaosImage(ivBg, n.getPic(), null);
        GlideUtils.showImage(ivBook, n.getPic());
        tvBook.setText(n.getName());
        tvAuthor.setText(n.getAuthor());
        // The word count uses the combined format from setUnit, for example 25000 becomes "2.5万字".
        tvInfo.setText(n.getAuthor() + " | " + n.getClassify() + " | " + setUnit(n.getWCnt(), TYPEALLNUM));
        // Follower and reader counts are split into a number view and a unit view through two
        // setUnit calls on the same value.
        tvNum1.setText(setUnit(n.getFCnt(), TYPENUM));
        tvUnit1.setText(setUnit(n.getFCnt(), TYPEUNIT));
        tvNum2.setText(setUnit(n.getRCnt(), TYPENUM));
        tvUnit2.setText(setUnit(n.getRCnt(), TYPEUNIT));
        tvChapterLaster.setText(n.getLcName());
        tvChapterDate.setText(n.getUpdateAt());
        if (mbIsShelf) {
            iconAddShelf.setText(getString(R.string.icon_added_bookshelf));
            tvAddShelf.setText(getString(R.string.noveldetail_addedbookshelf));
        } else

        {
            iconAddShelf.setText(getString(R.string.icon_add_bookshelf));
            tvAddShelf.setText(getString(R.string.noveldetail_addbookshelf));
        }

        if (clear) {
            layTag.removeAllViews();
        }
        for (int i = 0; i < n.getTags().size(); i++) {
            layTag.addView(getTag(n.getTags().get(i)));
        }
        tvDesc.setText(n.getDesc());
        // Descriptions longer than four lines are clamped to four lines and the expand icon gets
        // text. Empty icon text is what makes showAllDescribe ignore taps.
        if (!(tvDesc.getLineCount() <= 4)) {
            tvDesc.setMaxLines(4);
            iconShowAll.setText(getString(R.string.allow_down));
        } else
            iconShowAll.setText("");
        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllDescribe();
            }
        });

        if (clear) {
            layRecommends.removeAllViews();
            layAuthors.removeAllViews();
        }
        // The recommendation header is always added, even when the list is empty. Its "more" link
        // opens BookListActivity with type 2 and the novel's classify id.
        View view_recom_title = LayoutInflater.from(mContext).inflate(R.layout.listitem_find_title, null);
        RelativeLayout lay_title = view_recom_title.findViewById(R.id.lay_title);
        ((FontBiaoSong) view_recom_title.findViewById(R.id.tv_item_title)).setText(getString(R.string.noveldetail_recomm));

        view_recom_title.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BookListActivity.class).putExtra("type", 2)
                        .putExtra("classify_id", novelDetailBean.getData().getN().getCId())
                        .putExtra("title", getString(R.string.noveldetail_recomm)));
            }
        });
        // This single LayoutParams instance is also assigned to the author header below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) ResourceUtil.getDimens(R.dimen.space_title);
        lay_title.setLayoutParams(params);
        layRecommends.addView(view_recom_title);

        for (int i = 0; i < n.getRecommends().size(); i++) {
            NovelDetailBean.DataBean.NBean.RecommendsBean recommendsBean = n.getRecommends().get(i);
            layRecommends.addView(getItem(recommendsBean));
        }

        // The author section, header included, is built only when the response lists at least one
        // other book by the author.
        if (n.getAuthors().size() > 0) {
            View view_author_title = LayoutInflater.from(mContext).inflate(R.layout.listitem_find_title, null);

            view_author_title.findViewById(R.id.tv_more).setVisibility(View.GONE);
            view_author_title.findViewById(R.id.icon_more).setVisibility(View.GONE);

            RelativeLayout lay_title1 = view_author_title.findViewById(R.id.lay_title);
            ((FontBiaoSong) view_author_title.findViewById(R.id.tv_item_title)).setText(getString(R.string.noveldetail_author));
            lay_title1.setLayoutParams(params);

            layAuthors.addView(view_author_title);

            for (int i = 0; i < n.getAuthors().size(); i++) {
                NovelDetailBean.DataBean.NBean.RecommendsBean recommendsBean = n.getAuthors().get(i);
                layAuthors.addView(getItem(recommendsBean));
            }
        }
        // Returns to the top so that a book loaded from a recommendation starts at its header.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Builds one row for a recommended or same-author book. Tapping the row reloads this activity
     * with that book instead of starting a new one.
     */
    private View getItem(NovelDetailBean.DataBean.NBean.RecommendsBean recommendsBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_detailbook, null);
        RelativeLayout lay_item = view.findViewById(R.id.lay_item);
        lay_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AppCompatImageView iv_book = view.findViewById(R.id.iv_book);
        AppCompatTextView tv_book = view.findViewById(R.id.tv_bookname);
        AppCompatTextView tv_desc = view.findViewById(R.id.tv_desc);
        AppCompatTextView tv_info = view.findViewById(R.id.tv_info);

        AppCompatTextView tv_hcnt = view.findViewById(R.id.tv_hcnt);

        tv_book.setText(recommendsBean.getName());
        tv_desc.setText(recommendsBean.getDesc());
        tv_info.setText(recommendsBean.getAuthor() + " | " + recommendsBean.getClassify() + " | " + setUnit(recommendsBean.getWordCnt(), TYPEALLNUM));
        // A null hot count shows as empty text rather than "null".
        tv_hcnt.setText(recommendsBean.getHCnt() != null ? recommendsBean.getHCnt() + "" : "");
        GlideUtils.showImage(iv_book, recommendsBean.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id and title are switched before the request, so the catalogue, download and
                // read actions target the new book; msHcId keeps the previous book's value until
                // the response arrives.
                viewLoading.setVisibility(View.VISIBLE);
                setToolBar(recommendsBean.getName());
                msNovelId = recommendsBean.getNId();
                msTitle = recommendsBean.getName();
                ManagerNovelInfo(true, TYPEGETNOVELINFO, recommendsBean.getNId());
            }
        });
        return view;
    }

    /**
     * Builds a tag chip in code with a fixed height, a right margin and horizontal padding, so
     * chips line up in a row inside layTag.
     */
    private View getTag(String content) {
        AppCompatTextView tv_tag = new AppCompatTextView(mContext);
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimens(R.dimen.dp_16));
        paramsText.rightMargin = (int) (ResourceUtil.getDimens(R.dimen.space_layer2));
        tv_tag.setLayoutParams(paramsText);
        tv_tag.setBackgroundResource(R.drawable.radius_novel_tag);
        tv_tag.setGravity(Gravity.CENTER);
        int padding = (int) ResourceUtil.getDimens(R.dimen.dp_7_67);
        tv_tag.setPadding(padding, 0, padding, 0);
        tv_tag.setTextSize(ResourceUtil.getDimensSp(R.dimen.font_viiii));
        tv_tag.setTextColor(ResourceUtil.getColor(R.color.font_blackgrey));
        tv_tag.setText(content);
        return tv_tag;
    }


    /**
     * Above 10000, values are shown in units of ten thousand with one decimal. For 25000: TYPENUM
     * gives "2.5", TYPEUNIT gives "   万+", and other types give "2.5万字". Exactly 10000 is not
     * above the limit, so it gives "10000", "   +" or "10000字". An unknown type below the limit
     * returns the empty string. The decimal separator follows the default locale.
     */
    private String setUnit(int number, int type) {
        String unit = "";
        if (number > 10000) {
            if (type == TYPENUM) {
                unit = String.format("%.1f", ((float) number / 10000));
            } else if (type == TYPEUNIT)
                unit = "   " + "万" + "+";
            else
                unit = String.format("%.1f", ((float) number / 10000)) + "万字";
        } else {
            if (type == TYPENUM)
                unit = number + "";
            else if (type == TYPEUNIT)
                unit = "   +";
            else if (type == TYPEALLNUM)
                unit = number + "字";
        }
        return unit;
    }

    /*
     *  自适应状态栏高度
     * */
    private void setBackBarHeight() {
        // Because the status bar is transparent, the back button is pushed down by the status bar
        // height so that it does not sit under the system icons.
        LinearLayout lay_back = fvbi(R.id.lay_backA);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lay_back.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(this);
        lay_back.setLayoutParams(layoutParams);
    }

    /**
     * 设置顶部标题栏
     *
     * @param title 标题
     */
    public void setToolBar(String title) {
        ((FontBiaoSong) viewToolBar.findViewById(R.id.toolbar_title)).setText(title);
        viewToolBar.findViewById(R.id.lay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The toolbar height is the toolbar dimension plus the status bar height, and the top
        // padding keeps its content below the status bar. Its back listener is replaced on each
        // call.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ResourceUtil.getDimens(R.dimen.toolbar_height) + ScreenUtils.getStatusHeight(mContext)));
        viewToolBar.setPadding(0, ScreenUtils.getStatusHeight(mContext), 0, 0);
        viewToolBar.setLayoutParams(lp);
    }

    /**
     * 点击查看全部介绍
     */
    private void showAllDescribe() {
        // Toggles between the full description and four lines, and does nothing when initPage left
        // the icon empty because the text fit.
        if (!TextUtils.isEmpty(iconShowAll.getText())) {
            if (!mbShowAll) {
                Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.viewall_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                // Setting a large line limit effectively removes the four-line clamp.
                tvDesc.setMaxLines(1000);
                // Inverts whatever fillAfter the animation resource sets, which decides whether
                // the rotated icon keeps its end position.
                operatingAnim.setFillAfter(!operatingAnim.getFillAfter());
                iconShowAll.clearAnimation();
                iconShowAll.startAnimation(operatingAnim);
                mbShowAll = true;
            } else {
                tvDesc.setMaxLines(4);
                // Clearing the animation returns the icon to its unrotated state while the text is
                // clamped again.
                iconShowAll.clearAnimation();
                mbShowAll = false;
            }
        }
    }

    /**
     * Adds a local shelf row only when none exists for this user and novel. The lookup uses the
     * msNovelId field, while the insert uses the novelId argument; the only caller passes the same
     * value for both.
     */
    private void updateLocalShelfTable(String chapterId, String novelId, String shelfId, String novelName, String imgUrl) {
//将新添加的小说ID update到本地书架表格中
        Box<UserShelfTable> shelfTableBox = LocalDataHelper.getInstance().in(UserShelfTable.class).find();
        int count = shelfTableBox.query().equal(UserShelfTable_.novelId, msNovelId).and().equal(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId()).build().find().size();
        if (count == 0) {
            UserShelfTable findShelf = new UserShelfTable();
            findShelf.chapterId = chapterId;
            findShelf.novelId = novelId;
            findShelf.shelfId = shelfId;
            findShelf.novelName = novelName;
            findShelf.top = -1;
            findShelf.userId = AppInstance.mUserInfoBean.getUserId();
            shelfTableBox.put(findShelf);

            // Queues a one-time background job with the novel id and cover URL. The job runs only
            // while the device is charging, so the cover may be saved well after the row is
            // inserted.
            Data inputData = new Data.Builder().put("novelId", novelId)
                    .put("imgurl", imgUrl).build();
            Constraints constraints = new Constraints.Builder()
                    .setRequiresCharging(true)//仅在充电时执行
                    .build();
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SaveNovelPicWorker.class)
                    .setInputData(inputData)
                    .setConstraints(constraints).build();

            WorkManager.getInstance(mContext).beginWith(workRequest).enqueue();
        }
    }

}
