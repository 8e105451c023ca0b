/*
 * Shows the signed-in user's reading history as a paged list, fetched from the server and appended
 * page by page into arrBean. Pull-to-refresh restarts at page one, and load-more moves miPage
 * forward while the last page reported more. All history requests go through managerHis, which
 * records the chosen operation in miOption so the shared error-retry view can repeat it. Clearing
 * the history also deletes cached catalogue, content and page rows for novels not on the user's
 * shelf. Adding an item to the shelf posts to the server, then writes a local shelf row and queues
 * a charging-only worker for the cover picture.
 */
package com.app.bookstore.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.adapter.AdpReadHis;
import com.app.bookstore.data.AddShelfBean;
import com.app.bookstore.data.ReadHistoryBean;
import com.app.bookstore.service.workmanager.worker.SaveNovelPicWorker;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.activity.CheckDoubleClickUtil;
import com.app.lib_base.util.net.NetworkUtils;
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
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReadHistoryActivity extends AppBaseActivity implements OnRefreshListener, OnRefreshLoadMoreListener {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    //空结果
    private View mViewNoResult;
    /**
     * Backing list for the adapter. Pages are appended to it, and it is emptied on refresh and
     * after a successful clear; each change is followed by notifyDataSetChanged when the adapter
     * exists.
     */
    private List<ReadHistoryBean.DataBean.NsBean> arrBean;
    /**
     * Created on the first non-empty page, so it stays null while the history is empty; every
     * caller checks for null before notifying it.
     */
    private AdpReadHis adpReadHis;
    private AppCompatTextView tvClear;
    //获取历史记录
    private final int OPTIONGETHIS = 1;
    //清除历史记录
    private final int OPTIONCLEARHIS = 2;
    //网络错误重试
    private int miOption;
    //请求页码
    private int miPage = 1;
    //是否更多
    private boolean mbMore = false;

    @Override
    protected int setLayout() {
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();

        return R.layout.activity_readhistory;
    }

    @Override
    protected void setView() {
        // The loading state on lay_body is removed by managerHis's success handler once a response
        // parses.
        addLoadding(R.id.lay_body);
        mRecyclerView = fvbi(R.id.recyclew);
        tvClear = fvbi(R.id.tv_clear);
        smartRefreshLayout = fvbi(R.id.smartrefresh);
        mViewNoResult = fvbi(R.id.lay_noresult);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Clicks on tv_clear reach onClick, which starts the clear operation.
        tvClear.setOnClickListener(this);

        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        // Registered before the first request so that a failed initial load can be repeated from
        // the error view.
        initNetErrorListener();
        // The list must exist before managerHis runs, since its success handler appends to it.
        arrBean = new ArrayList<>();

        setTitle(getString(R.string.read_history));
        setStatusBarHeight();
        setBackFinish();

        managerHis(OPTIONGETHIS);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear) {
            // Offline, clearing is refused with a toast; no request is sent and the list stays as
            // shown.
            if (NetworkUtils.isAvailable()) {
                mWaitDialog.showLoadding("");
                managerHis(OPTIONCLEARHIS);
            } else {
                ToastUtils.show(R.string.network_error);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // mbMore comes from the last non-empty page. When it is false, the footer switches to
        // no-more-data instead of requesting page miPage+1.
        if (mbMore) {
            miPage++;
            managerHis(OPTIONGETHIS);
        } else {
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging and empties the list first, because a successful fetch appends rather than
        // replaces.
        miPage = 1;
        arrBean.clear();
        if (adpReadHis != null) adpReadHis.notifyDataSetChanged();
        managerHis(OPTIONGETHIS);
    }

    /**
     * 获取历史记录，清除历史记录
     */
    private void managerHis(int optionType) {
        // Remembered so that onRetry can repeat whichever operation last failed.
        miOption = optionType;
        String url = "";
        if (optionType == OPTIONGETHIS) {
            // Only the fetch sends a page number; the clear request covers the user's whole
            // history. Example: after two load-mores, miPage is 3 and this asks for page=3.
            url = HttpApi.NOVEHISTORY + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&page=" + miPage;
        } else if (optionType == OPTIONCLEARHIS) {
            url = HttpApi.CLEARNOVELHISTORY + "?userId=" + AppInstance.mUserInfoBean.getUserId();
        }
        RestClient.builder()
                .url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than 0 changes nothing on screen, but the refresh
                            // states are still finished below.
                            if (jsonObject.getInt("status") == 0) {
                                if (optionType == OPTIONGETHIS) {
                                    final ReadHistoryBean historyBean = new Gson().fromJson(response, ReadHistoryBean.class);
                                    // Appended, so after page 2 arrives the list holds the page 1
                                    // items followed by the page 2 items.
                                    arrBean.addAll(historyBean.getData().getNs());
                                    // Empty only when no page has returned items since the last
                                    // refresh; this branch leaves mbMore untouched.
                                    if (arrBean.size() == 0) {
                                        mViewNoResult.setVisibility(View.VISIBLE);
                                        if (adpReadHis != null) adpReadHis.notifyDataSetChanged();
                                    } else {
                                        mViewNoResult.setVisibility(View.GONE);
                                        if (adpReadHis == null) {
                                            adpReadHis = new AdpReadHis(R.layout.listitem_readhis, arrBean);
                                            adpReadHis.addClick(new AdpReadHis.OnClick() {
                                                @Override
                                                public void read(String novelId, String chapterId, String novelName) {
                                                    // ReadingActivity is started only when isFastClick
                                                    // returns true.
                                                    if (CheckDoubleClickUtil.isFastClick()) {
                                                        startActivity(new Intent(mContext, ReadingActivity.class)
                                                                .putExtra("novelid", novelId)
                                                                .putExtra("chapterid", chapterId)
                                                                .putExtra("novelname", novelName));
                                                    }
                                                }

                                                @Override
                                                public void addShelf(int position) {
                                                    // The position indexes arrBean, from which
                                                    // addBookShelf reads the novel id, chapter id and
                                                    // name.
                                                    addBookShelf(position);
                                                }
                                            });
                                            mRecyclerView.setAdapter(adpReadHis);
                                        } else {
                                            adpReadHis.notifyDataSetChanged();
                                        }
                                        mbMore = historyBean.getData().isMore();
                                    }
                                } else if (optionType == OPTIONCLEARHIS) {
                                    // Runs before the list is cleared, and decides what to keep
                                    // from the local shelf table, not from arrBean.
                                    removeCatalogue();
                                    arrBean.clear();
                                    if (adpReadHis != null) adpReadHis.notifyDataSetChanged();
                                    mViewNoResult.setVisibility(View.VISIBLE);
                                    ToastUtils.show(R.string.trip_clearhis);
                                }
                            }
                            // A parse error skips these two calls; the catch dismisses the dialog
                            // instead.
                            removeLoading();
                            mWaitDialog.dlgHide();
                        } catch (Exception e) {
                            mWaitDialog.dismiss();
                        }
                        //刷新
                        smartRefreshLayout.finishRefresh();
                        // Both finish calls run after success, non-zero status or a parse error,
                        // so neither the refresh header nor the load-more footer keeps spinning.
                        smartRefreshLayout.finishLoadMore();
                        // Any error view left by an earlier failure is cleared once a response
                        // arrives.
                        removeErrorNet();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mWaitDialog.dismiss();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Shows the retry view over lay_body; its retry repeats miOption through
                        // initNetErrorListener.
                        addErrorNet(R.id.lay_body);
                    }
                })
                .build()
                .post();
    }

    /**
     * 历史记录添加到书架
     */
    private void addBookShelf(final int position) {
        // The position is looked up in arrBean when the request is built and again when the
        // response arrives.
        RestClient.builder()
                .url(HttpApi.ADDNOVEL + "?novelId=" + arrBean.get(position).getnId() + "&userId=" + AppInstance.mUserInfoBean.getUserId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        AddShelfBean bean = new Gson().fromJson(response, AddShelfBean.class);
                        if (bean.getStatus() == 0) {
                            // Marks the novel in the adapter, then stores locally the shelf id
                            // from the response together with the item's chapter id, name and
                            // picture url.
                            adpReadHis.addShelf(arrBean.get(position).getnId());
                            //保存书架id
                            updateLocalShelfTable(arrBean.get(position).getcId(), arrBean.get(position).getnId(), bean.getData().getSid(), arrBean.get(position).getName(), bean.getData().getPic());
                            //Toast加入书架成功
                            ToastUtils.show(R.string.trip_addshelf_success);
                        } else {
                            //Toast加入书架失败
                            ToastUtils.show(R.string.trip_addshelf_fail);
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mWaitDialog.dismiss();
                        ToastUtils.show(R.string.network_error);
                    }
                })
                .build()
                .post();
    }

    /**
     * 网络错误重试回调
     */
    private void initNetErrorListener() {
        onErrorClickListener(new ErrorListener() {
            @Override
            public void onRetry() {
                // Restores the loading state on lay_body before repeating the remembered
                // operation.
                addLoadding(R.id.lay_body);
                managerHis(miOption);
            }
        });
    }

    /**
     * 更新书架表
     */
    private void updateLocalShelfTable(String chapterId, String novelId, String shelfId, String novelName, String picUrl) {
        Box<UserShelfTable> box = LocalDataHelper.getInstance().in(UserShelfTable.class).find();
        // Matches on both novel and user, so different users can each hold a local row for the
        // same novel.
        List<UserShelfTable> list = box.query().equal(UserShelfTable_.novelId, novelId).and().equal(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId()).build().find();

        //保存新书架记录
        if (list.size() == 0) {
            // A new row and picture job are created only when no row exists for this novel and
            // user; adding the same novel again leaves the table unchanged.
            UserShelfTable bean = new UserShelfTable();
            bean.chapterId = chapterId;
            bean.novelId = novelId;
            bean.shelfId = shelfId;
            bean.novelName = novelName;
            // New shelf entries start with top set to -1.
            bean.top = -1;
            bean.userId = AppInstance.mUserInfoBean.getUserId();
            box.put(bean);

            // The picture job waits until the device is charging.
            Constraints constraints = new Constraints.Builder()
                    .setRequiresCharging(true)
                    .build();

            // The worker gets the novel id and picture url under these two keys.
            Data data = new Data.Builder()
                    .put("novelId", novelId)
                    .put("imgurl", picUrl)
                    .build();
            OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(SaveNovelPicWorker.class)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .build();
            WorkManager.getInstance(mContext)
                    .beginWith(mRequest)
                    .enqueue();
        }
    }

    /**
     * 删除不在书架上的小说的目录、内容和阅读页记录
     */
    private void removeCatalogue() {
        // Novel ids on this user's shelf. Rows for these ids are kept, and all other rows are
        // deleted.
        String[] shelfNovels = LocalDataHelper.getInstance().in(UserShelfTable.class)
                .find()
                .query()
                .equal(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                .build()
                .property(UserShelfTable_.novelId)
                .findStrings();
        Box<UserNovelPgaeTable> pageBox = LocalDataHelper.getInstance().in(UserNovelPgaeTable.class).find();
        QueryBuilder<UserNovelPgaeTable> pageBuilder = pageBox.query();
        Box<NovelContentTable> contentBox = LocalDataHelper.getInstance().in(NovelContentTable.class).find();
        QueryBuilder<NovelContentTable> contentBuilder = contentBox.query();
        Box<CatalogueTable> catalogueBox = LocalDataHelper.getInstance().in(CatalogueTable.class).find();
        QueryBuilder<CatalogueTable> builder = catalogueBox.query();
        // Builds one not-equal condition per shelf id for all three tables. Example: shelf ids A
        // and B give novelId != A AND novelId != A AND novelId != B, so rows for A and B survive
        // and all others match.
        for (int i = 0; i < shelfNovels.length; i++) {
            // The first id is added without and(), since and() joins onto a preceding condition.
            if (i == 0) {
                builder = builder.notEqual(CatalogueTable_.novelId, shelfNovels[i]);
                contentBuilder = contentBuilder.notEqual(NovelContentTable_.novelId, shelfNovels[i]);
                pageBuilder = pageBuilder.notEqual(UserNovelPgaeTable_.novelId, shelfNovels[i]);
            }
            builder = builder.and().notEqual(CatalogueTable_.novelId, shelfNovels[i]);
            contentBuilder = contentBuilder.and().notEqual(NovelContentTable_.novelId, shelfNovels[i]);
            pageBuilder = pageBuilder.and().notEqual(UserNovelPgaeTable_.novelId, shelfNovels[i]);
        }
        // With an empty shelf no condition is added, so these queries match every row and all
        // three tables are emptied.
        List<CatalogueTable> catalogueList = builder.build().find();
        List<NovelContentTable> novelContentList = contentBuilder.build().find();
        List<UserNovelPgaeTable> novelPageList = pageBuilder.build().find();
        catalogueBox.remove(catalogueList);
        contentBox.remove(novelContentList);
        pageBox.remove(novelPageList);
    }
}
