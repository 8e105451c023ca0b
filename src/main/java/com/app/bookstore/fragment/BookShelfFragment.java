/*
 * Shows the signed-in user's bookshelf as a three-column grid under a rotating recommendation
 * header. When online it loads the shelf page by page from the server, and when offline it loads
 * once from the local UserShelfTable store. managerNetBookShelf is the single network path, both
 * for fetching a page and for deleting a shelf entry, and miCurrentOption records which one ran
 * last so the retry handler can repeat it. Fetched pages are merged with local rows to mark the
 * pinned novel, downloaded novels and the last-read chapter, then handed to updateLocalShelfTable,
 * which saves new rows and queues cover downloads. The long-press popup stores msNovelId and
 * msSId, which the later delete request and its local cleanup read, while startRecm drives a timer
 * that swaps the header's recommendation and the lifecycle methods cancel and restart it.
 */
package com.app.bookstore.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.activity.DownloadActivity;
import com.app.bookstore.activity.MainActivity;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.activity.SearchActivity;
import com.app.bookstore.adapter.AdpBookShelf;
import com.app.bookstore.data.BookShelfBean;
import com.app.bookstore.pop.PopCustom;
import com.app.bookstore.pop.PopTrip;
import com.app.bookstore.service.workmanager.worker.SaveNovelPicWorker;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.net.NetworkUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_base.util.screen.ScreenUtils;
import com.app.lib_base.util.thread.OnTimeTask;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.CatalogueTable;
import com.app.lib_database.table.CatalogueTable_;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.NovelContentTable_;
import com.app.lib_database.table.UserNovelPgaeTable;
import com.app.lib_database.table.UserNovelPgaeTable_;
import com.app.lib_database.table.UserShelfTable;
import com.app.lib_database.table.UserShelfTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shehuan.niv.NiceImageView;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 主页书架
 */
public class BookShelfFragment extends AppBaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Timer that rotates the header recommendation; startRecm cancels and replaces it, and onPause
     * and onDestroy cancel it.
     */
    private OnTimeTask onTimeTask;
    private final String TAG = getClass().getName();
    private AdpBookShelf adpBookShelf;
    private PopCustom mCustomPopupWindow;
    private AppCompatButton btnAddBook;
    private RelativeLayout laySearch;
    /**
     * initView binds mFontBiaoSong and tvTitle to the same toolbar_title view, so text set through
     * one and visibility set through the other act on a single widget.
     */
    private FontBiaoSong mFontBiaoSong, tvTitle;
    private RelativeLayout layNoBook, laySearchChildA;
    /**
     * Backing list given to the adapter: fetched pages are appended to it, refresh clears it, and
     * slot 0 holds the pinned novel when the page contains it.
     */
    private List<BookShelfBean.DataBean.NsBean> arrNsBean;
    /**
     * msSId and msNovelId identify the entry picked in the long-press popup and are read later by
     * the delete request and removeLocalShelfTable; msTdTime is the server's td value shown as the
     * header time.
     */
    private String msSId, msNovelId, msTdTime;
    /**
     * Recommendations from the most recent non-empty page; the header timer cycles through this
     * list.
     */
    private List<BookShelfBean.DataBean.RcmsBean> arRcmsBean;
    /**
     * Request type codes for managerNetBookShelf: GETNETBOOKSHELF (1) fetches page miPage, and
     * DELETENETBOOKSHELF (-1) deletes the shelf entry msSId.
     */
    private final int GETNETBOOKSHELF = 1;
    /**
     * Last request type sent, replayed by the retry listener set up in initNetErrorListener.
     */
    private int miCurrentOption = GETNETBOOKSHELF;
    private final int DELETENETBOOKSHELF = -1;
    /**
     * One-based server page number; onLoadMore adds 1 and onRefresh resets it to 1.
     */
    private int miPage = 1;
    /**
     * Index of the next recommendation to show; the timer wraps it back to 0 once it reaches the
     * list size.
     */
    private int miRecPage = 0;

    @Override
    protected void initView() {
        addLoadding(R.id.lay_bookshelf);
        mSmartRefreshLayout = fvbi(R.id.smartrefresh);
        mRecyclerView = fvbi(R.id.recyclew);
        mFontBiaoSong = fvbi(R.id.toolbar_title);
        laySearchChildA = fvbi(R.id.lay_search_child_a);
        tvTitle = fvbi(R.id.toolbar_title);
        laySearch = fvbi(R.id.lay_search);
        layNoBook = fvbi(R.id.lay_nobook);
        btnAddBook = fvbi(R.id.btn_addbook);
        // Clicks on the search bar and on the add-book button are both routed to this fragment's
        // onClick, which switches on the view id.
        laySearch.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        btnAddBook.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initNetErrorListener();
        mFontBiaoSong.setText(getString(R.string.nav_bookshelf));
        // Three items per row; the adapter and the header view are attached only after the first
        // successful page.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Swaps the toolbar between the search box and the title as the grid scrolls. Once the
        // first visible position is past 0, the search box hides and the title shows on a
        // transparent bar, and at position 0 the white rounded search background returns. A -1
        // position (no items) leaves the toolbar as it is.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (pos > 0) {
                    laySearchChildA.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    laySearch.setBackground(null);
                    laySearch.setBackgroundColor(Color.TRANSPARENT);
                } else if (pos == 0) {
                    tvTitle.setVisibility(View.GONE);
                    laySearchChildA.setVisibility(View.VISIBLE);
                    laySearch.setBackgroundColor(Color.WHITE);
                    laySearch.setBackground(mContext.getDrawable(R.drawable.radius_serarch));
                }
            }
        });
        // Created before either load path runs, because both append into this same list.
        arrNsBean = new ArrayList<>();
        // Online, the shelf starts at page 1 from the server; offline, it is filled once from the
        // local table instead.
        if (NetworkUtils.isAvailable()) {
            managerNetBookShelf(GETNETBOOKSHELF);
        } else {
            getLocalBookShelf();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Asks the host MainActivity to show its fragment at index 2; the cast throws if the
            // fragment is hosted by any other activity.
            case R.id.btn_addbook:
                ((MainActivity) getActivity()).switchFragment(2);
                break;
            case R.id.lay_search:
                // Opens the search screen with no extras.
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The success handler appends the next page to arrNsBean rather than replacing it.
        miPage += 1;
        managerNetBookShelf(GETNETBOOKSHELF);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the list before the request lets the first page rebuild the shelf from scratch,
        // including the pinned slot 0.
        miPage = 1;
        arrNsBean.clear();
        managerNetBookShelf(GETNETBOOKSHELF);
    }

    /**
     * 网络获取或删除书架
     */
    private void managerNetBookShelf(int type) {
        // Stored before the request is built, so a failed call can be retried with the same type.
        miCurrentOption = type;
        String sUlr = "";
        if (type == GETNETBOOKSHELF) {
            // The fetch URL carries the user id and the current page, and the delete URL carries
            // the shelf id chosen in the popup. Any other type leaves the URL empty.
            sUlr = HttpApi.MYBOOKSHELF + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&page=" + miPage;
        } else if (type == DELETENETBOOKSHELF) {
            // Only deletes show the wait dialog; fetches rely on the refresh layout's own
            // indicators.
            mWaitDialog.showLoadding("");
            sUlr = HttpApi.DELBOOKSHELF + "?id=" + msSId;
        }
        // Both kinds of request are posted. The callbacks branch on the captured type argument,
        // not on miCurrentOption, so a later call that changes the field does not alter how this
        // response is handled.
        RestClient.builder().url(sUlr)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Delete responses are parsed into the same BookShelfBean and only their
                        // status is read. Status 0 is success; any other status only reports a
                        // failure for deletes.
                        BookShelfBean bookShelfBean = new Gson().fromJson(response, BookShelfBean.class);
                        if (bookShelfBean.getStatus() == 0) {
                            if (type == GETNETBOOKSHELF) {
                                // Concatenating with an empty string turns td into the text shown
                                // in the header time view.
                                msTdTime = "" + bookShelfBean.getData().getTd();
                                List<BookShelfBean.DataBean.NsBean> arrBookShelf = bookShelfBean.getData().getNs();
                                // An empty page turns off load-more, and hides the grid when no
                                // earlier page left books in it; the local table sync below still
                                // runs with the empty list.
                                if (arrBookShelf.size() == 0) {
                                    if (arrNsBean.size() == 0) {
                                        layNoBook.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    layNoBook.setVisibility(View.GONE);
                                    // Recommendations are replaced by each non-empty page, so the
                                    // header cycles the list from the latest page.
                                    arRcmsBean = bookShelfBean.getData().getRcms();
                                    //查询是否含有置顶小说
                                    List<UserShelfTable> arrTopList = LocalDataHelper.getInstance()
                                            .in(UserShelfTable.class)
                                            .addParams(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                                            .addParams(UserShelfTable_.top, 1)
                                            .query();
                                    //查询下载中
                                    List<UserShelfTable> arrDownloadedList = LocalDataHelper.getInstance()
                                            .in(UserShelfTable.class)
                                            .addParams(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                                            .addParams(UserShelfTable_.downloading, 2)
                                            .query();
                                    //查询所阅读小说章节
                                    List<UserShelfTable> arrShelfList = LocalDataHelper.getInstance()
                                            .in(UserShelfTable.class)
                                            .addParams(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                                            .query();
                                    //置顶上锁 从网络数据第0个开始 删除 并上置顶小说
                                    if (arrTopList.size() > 0) {
                                        // When any local row is marked top, slot 0 of the shelf is
                                        // reserved with an empty placeholder so the pinned novel
                                        // can be placed first whatever page and position it comes
                                        // in; the loop below fills it, or it is dropped after it.
                                        arrNsBean.add(0, new BookShelfBean.DataBean.NsBean());
                                    }
                                    // For each book in the page, top becomes 1 only when it
                                    // matches the first pinned local row and -1 otherwise.
                                    // download becomes 2 when any local row for that novel has
                                    // downloading 2, and the last-read chapter id is copied from
                                    // the first local row for the same novel.
                                    for (int i = 0; i < arrBookShelf.size(); i++) {
                                        if (arrTopList.size() > 0) {
                                            if (arrTopList.get(0).novelId.equals(arrBookShelf.get(i).getNId())) {
                                                arrBookShelf.get(i).setTop(1);
                                            } else {
                                                arrBookShelf.get(i).setTop(-1);
                                            }
                                        } else {
                                            arrBookShelf.get(i).setTop(-1);
                                        }
                                        for (int j = 0; j < arrDownloadedList.size(); j++) {
                                            if (arrDownloadedList.get(j).novelId.equals(arrBookShelf.get(i).getNId())) {
                                                arrBookShelf.get(i).setDownload(2);
                                                break;
                                            }
                                        }
                                        for (int k = 0; k < arrShelfList.size(); k++) {
                                            if (arrBookShelf.get(i).getNId().equals(arrShelfList.get(k).novelId)) {
                                                arrBookShelf.get(i).setHcId(arrShelfList.get(k).chapterId);
                                                break;
                                            }
                                        }
                                        // A pinned novel takes the placeholder at slot 0, on any
                                        // page. Example: local top is novel B, page is [A, B, C],
                                        // list becomes [B, A, C].
                                        if (arrBookShelf.get(i).getTop() == 1) {
                                            arrNsBean.set(0, arrBookShelf.get(i));
                                        } else {
                                            arrNsBean.add(arrBookShelf.get(i));
                                        }
                                    }
                                    // The pinned novel is not in this page: no placeholder stays.
                                    if (arrTopList.size() > 0 && arrNsBean.get(0).getNId() == null) {
                                        arrNsBean.remove(0);
                                    }
                                    // Load-more follows the server's more flag for this page.
                                    if (bookShelfBean.getData().isMore()) {
                                        mSmartRefreshLayout.setEnableLoadMore(true);
                                    } else {
                                        mSmartRefreshLayout.setEnableLoadMore(false);
                                    }
                                    // The adapter is created once and bound to arrNsBean, so later
                                    // pages only need notifyDataSetChanged; the long-press
                                    // callback looks up the position in that same list.
                                    if (adpBookShelf == null) {
                                        adpBookShelf = new AdpBookShelf(R.layout.listitem_bookshelf, arrNsBean);
                                        adpBookShelf.setLongClick(new AdpBookShelf.longClick() {
                                            @Override
                                            public void longClick(int position) {
                                                openPopTool(arrNsBean, position);
                                            }
                                        });
                                    }
                                    // The header is added once per adapter, when there are
                                    // recommendations, and shows recommendation miRecPage.
                                    if (!adpBookShelf.hasHeaderLayout() && miRecPage < arRcmsBean.size()) {
                                        adpBookShelf.addHeaderView(setHeader(null, arRcmsBean.get(miRecPage), msTdTime));
                                    }
                                    // The first successful page attaches the adapter to the grid,
                                    // and later pages only refresh it.
                                    if (mRecyclerView.getAdapter() != null) {
                                        adpBookShelf.notifyDataSetChanged();
                                    } else {
                                        mRecyclerView.setAdapter(adpBookShelf);
                                    }
                                    // Restarts the rotation timer so it cycles the recommendation
                                    // list just received.
                                    startRecm();
                                }
                                // Runs for empty pages too; only novels not yet stored for this
                                // user are inserted.
                                updateLocalShelfTable(arrBookShelf);
                            } else if (type == DELETENETBOOKSHELF) {
                                if (adpBookShelf != null) {
                                    boolean blDel = false;
                                    // Scans from the end for the entry whose shelf id equals msSId
                                    // and stops at the first match. removeLocalShelfTable runs
                                    // before msNovelId is cleared because it reads that field to
                                    // find the local row.
                                    for (int i = arrNsBean.size() - 1; i >= 0; i--) {
                                        if (arrNsBean.get(i).getSId().equals(msSId)) {
                                            blDel = true;
                                            removeLocalShelfTable();
                                            removeCatalogue(arrNsBean.get(i).getnId());
                                            arrNsBean.remove(i);
                                            adpBookShelf.notifyDataSetChanged();
                                            msNovelId = "";
                                            msSId = "";
                                            ToastUtils.show(R.string.trip_delete_success);
                                            break;
                                        }
                                    }
                                    // A status 0 response whose shelf id matches nothing in the
                                    // list still shows the failure toast.
                                    if (!blDel) {
                                        ToastUtils.show(R.string.trip_delete_fail);
                                    }
                                    // After a delete, the empty-shelf view and load-more are reset
                                    // depending on whether any books remain in the list.
                                    if (arrNsBean.size() == 0) {
                                        layNoBook.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                        mSmartRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        layNoBook.setVisibility(View.GONE);
                                        mSmartRefreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                // Closes the long-press popup if it is still showing after the
                                // delete.
                                if (mCustomPopupWindow != null) {
                                    mCustomPopupWindow.dismiss();
                                }
                            }
                        } else {
                            // A non-zero status on a fetch shows no message; the refresh and
                            // load-more indicators are still closed below.
                            if (type == DELETENETBOOKSHELF) {
                                ToastUtils.show(R.string.trip_delete_fail);
                            }
                        }
                        // Runs for every parsed response so the spinners shown for deletes,
                        // refresh and load-more are always closed and any error view is cleared.
                        mWaitDialog.dlgDismMiss();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        removeErrorNet();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Failure closes every indicator and shows the error view over the shelf,
                        // whose retry replays miCurrentOption.
                        mWaitDialog.dlgDismMiss();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        addErrorNet(R.id.lay_bookshelf);
                    }
                }).build().post();
    }

    /**
     * 无网络时读取本地书架
     */
    private void getLocalBookShelf() {
        // The offline shelf holds only this user's saved rows, in the order the store returns
        // them, with no pinned-first reordering and no header.
        List<UserShelfTable> arrList = LocalDataHelper.getInstance()
                .in(UserShelfTable.class)
                .addParams(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                .query();
        for (UserShelfTable table : arrList) {
            BookShelfBean.DataBean.NsBean nsBean = new BookShelfBean.DataBean.NsBean();
            nsBean.setName(table.novelName);
            nsBean.setNId(table.novelId);
            nsBean.setSId(table.shelfId);
            nsBean.setHcId(table.chapterId);
            // imageUrl is the same value removeLocalShelfTable treats as a local file path for the
            // cover.
            nsBean.setPic(table.imageUrl);
            nsBean.setTop(table.top);
            nsBean.setDownload(table.downloading);
            arrNsBean.add(nsBean);
        }
        // With at least one local row the grid is shown with refresh and load-more turned off,
        // since no server paging applies. With no rows the network error view is shown instead.
        if (arrNsBean.size() > 0) {
            if (adpBookShelf == null) {
                adpBookShelf = new AdpBookShelf(R.layout.listitem_bookshelf, arrNsBean);
                adpBookShelf.setLongClick(new AdpBookShelf.longClick() {
                    @Override
                    public void longClick(int position) {
                        openPopTool(arrNsBean, position);
                    }
                });
            }
            mRecyclerView.setAdapter(adpBookShelf);
            mSmartRefreshLayout.setEnableLoadMore(false);
            mSmartRefreshLayout.setEnableRefresh(false);
            removeErrorNet();
        } else {
            addErrorNet(R.id.lay_bookshelf);
        }
    }

    /**
     * 重新请求数据
     */
    private void initNetErrorListener() {
        onErrorClickListener(new ErrorListener() {
            @Override
            public void onRetry() {
                // Retry shows the loading view again and repeats the last request type, using the
                // current miPage or msSId.
                addLoadding(R.id.lay_bookshelf);
                managerNetBookShelf(miCurrentOption);
            }
        });
    }

    /**
     * 开启长按提示
     *
     * @param arrNsBean
     */
    private void openPopTool(final List<BookShelfBean.DataBean.NsBean> arrNsBean, int position) {
        // A null list or a position past its end opens no popup.
        if (arrNsBean == null) {
            return;
        }
        if (arrNsBean.size() <= position) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_bookshelf_tool, null);
        final BookShelfBean.DataBean.NsBean nsBean = arrNsBean.get(position);
        // These two fields remain set after the popup closes. The delete confirmed later reads
        // them, so the popup opened most recently decides which entry is deleted.
        msNovelId = nsBean.getNId();
        msSId = nsBean.getSId();
        NiceImageView ivBook = view.findViewById(R.id.iv_book);
        AppCompatTextView tvBook = view.findViewById(R.id.tv_book);
        AppCompatTextView tvAuthor = view.findViewById(R.id.tv_author);
        AppCompatTextView tvDownload = view.findViewById(R.id.tvdownload);
        final AppCompatTextView tvTop = view.findViewById(R.id.tv_top);
        LinearLayout layOption1 = view.findViewById(R.id.lay_option1);
        LinearLayout layOption2 = view.findViewById(R.id.lay_option2);
        LinearLayout layOption3 = view.findViewById(R.id.lay_option3);
        LinearLayout layOption4 = view.findViewById(R.id.lay_option4);
        layOption1.setOnClickListener(this);
        layOption2.setOnClickListener(this);
        layOption3.setOnClickListener(this);
        layOption4.setOnClickListener(this);
        //检查是否下载
        List<CatalogueTable> arrList = LocalDataHelper.getInstance()
                .in(CatalogueTable.class)
                .addParams(CatalogueTable_.novelId, arrNsBean.get(position).getNId())
                .addParams(CatalogueTable_.userId, AppInstance.mUserInfoBean.getUserId())
                .addParams(CatalogueTable_.downloading, 2)
                .query();

        //检查是否置顶
        if (nsBean.getTop() == 1) {
            // A pinned novel shows the unpin wording on the pin option.
            tvTop.setText(getString(R.string.bookshlef_option21));
        }
        // Counts this user's catalogue rows for the novel with downloading 2 and shows that count
        // on the download label, for example 12 rows giving "已下载12章".
        if (arrList.size() > 0) {
            tvDownload.setText("已下载" + arrList.size() + "章");
        }
        // Option 1 opens the novel's detail page with its id and title only when online; offline,
        // the tap does nothing.
        layOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isAvailable()) {
                    startActivity(new Intent(getActivity(), NovelDetailActivity.class)
                            .putExtra("novelId", arrNsBean.get(position).getNId())
                            .putExtra("noveltitle", arrNsBean.get(position).getName()));
                }
            }
        });
        // Option 2 toggles pinning based on the bean's current top flag. It needs no network,
        // since setTop only changes the local table and the list.
        layOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopupWindow != null) {
                    mCustomPopupWindow.dismiss();
                }
                if (nsBean.getTop() == 1) {
                    setTop(false, arrNsBean.get(position).getNId());
                } else {
                    setTop(true, arrNsBean.get(position).getNId());
                }
                mCustomPopupWindow.dismiss();
            }
        });
        // Option 3 opens the download screen for this novel, online only.
        layOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isAvailable()) {
                    if (mCustomPopupWindow != null) {
                        mCustomPopupWindow.dismiss();
                    }
                    startActivity(new Intent(getActivity(), DownloadActivity.class)
                            .putExtra("novelId", arrNsBean.get(position).getNId()));
                }
            }
        });
        // Option 4 asks for confirmation when online, and its sure() sends the delete request for
        // the msSId recorded above.
        layOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isAvailable()) {
                    if (mCustomPopupWindow != null) {
                        mCustomPopupWindow.dismiss();
                    }
                    //删除书籍提示
                    PopTrip.showSelTrip(mContext, "确定删除《" + arrNsBean.get(position).getName() + "》? ",
                            getActivity(), R.layout.activity_main, new PopTrip.OnSelListener() {
                                @Override
                                public void sure() {
                                    managerNetBookShelf(DELETENETBOOKSHELF);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
            }
        });
        // Cover, title and author come from the long-pressed bean.
        GlideUtils.showImage(ivBook, nsBean.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));
        tvBook.setText(nsBean.getName());
        tvAuthor.setText(nsBean.getaName());
        // The popup spans the full screen width at a fixed height, dims the activity to half
        // alpha, closes on an outside tap and slides in with PopTranSlateAnim.
        PopCustom.Builder builder = new PopCustom.Builder();
        builder.setContext(mContext)
                .setwidth(ScreenUtils.getScreenWidth(mContext))
                .setheight((int) ResourceUtil.getDimens(R.dimen.dp_326_67))
                .setContentView(view)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopTranSlateAnim)
                .setBackGroudAlpha(getActivity(), (float) 0.5)
                .builder();
        mCustomPopupWindow = new PopCustom(builder);
        // Anchored at the bottom with a y offset of minus half the screen height.
        mCustomPopupWindow.showAtLocation(R.layout.activity_main, Gravity.BOTTOM, 0, -ScreenUtils.getScreenHeight(mContext) / 2);
    }

    /**
     * 开始推荐定时
     */
    private void startRecm() {
        // Without any recommendations no timer is started, so the header keeps whatever setHeader
        // drew.
        if (arRcmsBean != null) {
            if (arRcmsBean.size() > 0) {
                // Any running timer is cancelled first, so repeated calls from onResume and from
                // each page load leave only one rotation running.
                if (onTimeTask != null) {
                    onTimeTask.cancel();
                }
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs off the UI thread. It skips the tick once the fragment has
                        // no activity and posts all view work to the UI thread.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adpBookShelf != null) {
                                    // Wraps the index. With three recommendations, successive
                                    // ticks show items 0, 1 and 2, then 0 again.
                                    if (miRecPage >= arRcmsBean.size()) {
                                        miRecPage = 0;
                                    }
                                    // The click listener is set again on every tick. It reads the
                                    // novel id from tv_book's tag when tapped, so it always opens
                                    // the recommendation currently shown.
                                    adpBookShelf.getHeaderLayout()
                                            .findViewById(R.id.lay_book)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    TextView tvBook = v.findViewById(R.id.tv_book);
                                                    startActivity(new Intent(getActivity(), NovelDetailActivity.class)
                                                            .putExtra("novelId", tvBook.getTag() + "")
                                                            .putExtra("noveltitle", tvBook.getText()));
                                                }
                                            });
                                    TextView tvBook = adpBookShelf.getHeaderLayout().findViewById(R.id.tv_book);
                                    tvBook.setTag(arRcmsBean.get(miRecPage).getNId());
                                    tvBook.setText(arRcmsBean.get(miRecPage).getName());
                                    ((TextView) adpBookShelf.getHeaderLayout().findViewById(R.id.tv_rec))
                                            .setText(arRcmsBean.get(miRecPage).getDesc());
                                    ((TextView) adpBookShelf.getHeaderLayout().findViewById(R.id.tv_time)).setText(msTdTime);
                                    GlideUtils.showImage(((ImageView) adpBookShelf.getHeaderLayout().findViewById(R.id.iv_book))
                                            , arRcmsBean.get(miRecPage).getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));
                                    // Advanced after drawing. The first tick therefore redraws
                                    // item 0, which setHeader already showed, before moving on to
                                    // item 1.
                                    miRecPage += 1;
                                }


                            }
                        });
                    }
                };
                // Timer built with a 5 * 1000 value and started right away; startRecm and the
                // lifecycle methods are its only control points.
                onTimeTask = new OnTimeTask(5 * 1000, timerTask);
                onTimeTask.start();
            }
        }
    }

    /**
     * Inflates head_bookshelf when given null, which is the only way it is called here, and fills
     * the image, name, description and time from one recommendation. The tag and click listener on
     * the header are set only by the timer in startRecm.
     */
    private View setHeader(View view, final BookShelfBean.DataBean.RcmsBean rcmsBean, String msTdTime) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.head_bookshelf, null);
        }
        AppCompatTextView tvBook = fvbi(view, R.id.tv_book);
        AppCompatTextView tvRec = fvbi(view, R.id.tv_rec);
        AppCompatTextView tvTime = fvbi(view, R.id.tv_time);
        GlideUtils.showImage(((ImageView) fvbi(view, R.id.iv_book))
                , rcmsBean.getPic(), 3, null, (int) ResourceUtil.getDimens(R.dimen.radius_x));
        tvBook.setText(rcmsBean.getName());
        tvRec.setText(rcmsBean.getDesc());
        tvTime.setText(msTdTime);
        return view;
    }

    @Override
    public void onResume() {
        // Restarts rotation after a pause and does nothing before any recommendations have
        // arrived. Any popup left open, for example before opening the detail page, is closed on
        // return.
        startRecm();
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops rotation while the fragment is not visible; onResume starts a new timer.
        if (onTimeTask != null) {
            onTimeTask.cancel();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (onTimeTask != null) {
            onTimeTask.cancel();
        }
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 删除本地书架记录及封面图片文件
     */
    private void removeLocalShelfTable() {
        // Finds this user's rows whose novel id equals msNovelId and removes only the first one.
        Box box = LocalDataHelper.getInstance().in(UserShelfTable.class).find();
        List<UserShelfTable> arList = box.query()
                .equal(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId()).and()
                .equal(UserShelfTable_.novelId, msNovelId)
                .build()
                .find();
        if (arList.size() > 0) {
            box.remove(arList.get(0));
            try {
                // The row's imageUrl is used as a local file path for the cover. Any exception
                // while deleting the file is ignored, so it cannot stop the delete flow.
                File file = new File(arList.get(0).imageUrl);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 更新数据库缓存数据 这里没做删除操作
     */
    private void updateLocalShelfTable(List<BookShelfBean.DataBean.NsBean> arrNS) {
        //开始封装同步列表，用来批处理
        WorkManager wm = WorkManager.getInstance(mContext);
        // Work chain built lazily: it stays null until the first new novel and is enqueued only if
        // at least one request was added.
        WorkContinuation continuation = null;
        Box box = LocalDataHelper.getInstance().in(UserShelfTable.class).find();
        List<UserShelfTable> arList = box.query()
                .equal(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                .build()
                .find();
        for (int i = 0; i < arrNS.size(); i++) {
            boolean blCon = false;
            BookShelfBean.DataBean.NsBean nsBean = arrNS.get(i);
            // A novel already stored for this user is skipped, so existing rows are never updated
            // or removed here.
            for (int j = 0; j < arList.size(); j++) {
                if (nsBean.getNId().equals(arList.get(j).novelId)) {
                    blCon = true;
                    break;
                }
            }
            if (!blCon) {
                //如果没有缓存数据，那么进行保存操作
                UserShelfTable table = new UserShelfTable();
                table.chapterId = nsBean.getHcId();
                table.novelId = nsBean.getNId();
                table.shelfId = nsBean.getSId();
                table.novelName = nsBean.getName();
                table.userId = AppInstance.mUserInfoBean.getUserId();
                box.put(table);
                // 创建约束条件
                Constraints constraints = new Constraints.Builder()
                        .setRequiresCharging(true) // 约束条件:插上电源
                        .build();
                //保存图片
                OneTimeWorkRequest saverequest =
                        new OneTimeWorkRequest.Builder(SaveNovelPicWorker.class)
                                .setInputData(new Data.Builder()
                                        .put("novelId", nsBean.getNId())
                                        .put("imgurl", nsBean.getPic())
                                        .build())
                                .setConstraints(constraints)
                                .build();
                // Cover downloads are chained in page order, so they run one after another. In a
                // WorkManager chain, a failed request also fails every request after it.
                if (continuation == null) {
                    continuation = wm.beginWith(saverequest);
                } else {
                    continuation = continuation.then(saverequest);
                }
            }
        }
        if (continuation != null) {
            continuation.enqueue();
        }
    }

    /**
     * 书架小说置顶和取消
     *
     * @param blTop
     * @param novelId
     */
    private void setTop(boolean blTop, String novelId) {
        Box box = LocalDataHelper.getInstance().in(UserShelfTable.class).find();
        List<UserShelfTable> arList = box.query()
                .equal(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                .build()
                .find();
        // Keeps at most one pinned row for the user: every row with top 1 is reset to -1, then the
        // target row gets 1 when pinning or -1 when unpinning.
        for (int i = 0; i < arList.size(); i++) {
            if (arList.get(i).top == 1) {
                arList.get(i).top = -1;
            }
            if (arList.get(i).novelId.equals(novelId)) {
                if (blTop) {
                    arList.get(i).top = 1;
                } else {
                    arList.get(i).top = -1;
                }
            }
        }
        // All of the user's rows are written back in a single put.
        box.put(arList);
        BookShelfBean.DataBean.NsBean nsBean = null;
        int position = -1;
        // The in-memory list follows the same rule: every flag is reset to -1 and only the target
        // is set to 1 when pinning.
        for (int i = 0; i < arrNsBean.size(); i++) {
            arrNsBean.get(i).setTop(-1);
            if (arrNsBean.get(i).getNId().equals(novelId)) {
                if (blTop) {
                    nsBean = arrNsBean.get(i);
                    nsBean.setTop(1);
                    position = i;
                } else {
                    arrNsBean.get(i).setTop(-1);
                }
            }
        }
        // When pinning, the novel moves to adapter position 0; for example, pinning C in [A, B, C]
        // gives [C, A, B].
        if (nsBean != null) {
            adpBookShelf.remove(position);
            adpBookShelf.addData(0, nsBean);
            adpBookShelf.notifyDataSetChanged();
        } else {
            adpBookShelf.notifyItemChanged(1);
        }
    }

    /**
     * 删除小说目录
     */
    private void removeCatalogue(String novelId) {
        // Catalogue, content and page rows are matched by novel id alone and all removed.
        Box<UserNovelPgaeTable> userNovelPgaeTableBox =
                LocalDataHelper.getInstance().in(UserNovelPgaeTable.class).find();
        QueryBuilder<UserNovelPgaeTable> userNovelPgaeTableQueryBuilder =
                userNovelPgaeTableBox.query();
        Box<NovelContentTable> novelContentTableBox =
                LocalDataHelper.getInstance().in(NovelContentTable.class).find();
        QueryBuilder<NovelContentTable> novelContentTableQueryBuilder =
                novelContentTableBox.query();
        Box<CatalogueTable> catalogueTableBox =
                LocalDataHelper.getInstance().in(CatalogueTable.class).find();
        QueryBuilder<CatalogueTable> catalogueTableQueryBuilder =
                catalogueTableBox.query().equal(CatalogueTable_.novelId, novelId);
        novelContentTableQueryBuilder.equal(NovelContentTable_.novelId, novelId);
        userNovelPgaeTableQueryBuilder.equal(UserNovelPgaeTable_.novelId, novelId);
        List<CatalogueTable> catalogueTables = catalogueTableQueryBuilder.build().find();
        List<NovelContentTable> novelContentTables = novelContentTableQueryBuilder.build().find();
        List<UserNovelPgaeTable> userNovelPgaeTables = userNovelPgaeTableQueryBuilder.build().find();
        catalogueTableBox.remove(catalogueTables);
        novelContentTableBox.remove(novelContentTables);
        userNovelPgaeTableBox.remove(userNovelPgaeTables);
        //取消workmanager
        WorkManager.getInstance(mContext).cancelAllWorkByTag(novelId);
    }
}
