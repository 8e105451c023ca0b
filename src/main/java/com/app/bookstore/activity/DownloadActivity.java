/*
 * Lets the user pick chapters of one novel and queue them for background download. The chapter
 * list is requested from the server, saved to the local catalogue table, and rebuilt as
 * collapsible groups of up to 20 chapters, each node holding one of the four state constants. Taps
 * on groups, chapters or the select-all label move chapters between unchecked and checked and keep
 * arrDownLoad and the bottom toolbar in step. The download button writes queue rows and chains one
 * DownloadWorker request per chapter on a background thread, then returns to the main thread
 * through mHandler. An ObjectBox subscription on queue rows whose downloading value is 2 later
 * marks chapters as downloaded.
 */
package com.app.bookstore.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.adapter.nodeadapter.ChapterChapterProvider;
import com.app.bookstore.adapter.nodeadapter.NodeAdapter;
import com.app.bookstore.adapter.nodeadapter.VolumeChapterProvider;
import com.app.bookstore.data.CatalogueBean;
import com.app.bookstore.data.node.ChapterNode;
import com.app.bookstore.data.node.VolumeNode;
import com.app.bookstore.service.workmanager.worker.DownloadWorker;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.net.NetworkUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_base.util.thread.ThreadUtils;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.CatalogueTable;
import com.app.lib_database.table.CatalogueTable_;
import com.app.lib_database.table.DownloadQueueTable;
import com.app.lib_database.table.DownloadQueueTable_;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.NovelContentTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.query.Query;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class DownloadActivity extends AppBaseActivity {

    private RecyclerView recyclerView;
    private RelativeLayout layTool;
    private AppCompatTextView tvAdded, tvAddAll;
    private FontBiaoSong btnDownload;
    /**
     * Id of the novel, read from the "novelId" intent extra in setData and used in every request
     * and database query here.
     */
    private String msNovelId;

    /**
     * viewNetError is the retry screen shown when the catalogue request fails; viewLoadding covers
     * the list until a response arrives.
     */
    private View viewNetError,viewLoadding;
    private NodeAdapter adpNode;

    /**
     * Top-level group nodes in display order, built by initData, each holding up to 20 ChapterNode
     * children.
     */
    private List<BaseNode> arrAllData;
    /**
     * ChapterNodes now in the checked state, waiting for the download button; its size drives the
     * toolbar count, and it is emptied once a download is queued.
     */
    private List<BaseNode> arrDownLoad;

    /**
     * Node states: unchecked, checked for download, queued, and downloaded. The value 2 for
     * downloaded matches the downloading value that initData and the subscription treat as
     * finished in DownloadQueueTable.
     */
    public final static int STATEUNCHECKED = -1;
    public final static int STATECHECKED = 0;
    public final static int STATEDOWNLOADING = 1;
    public final static int STATEDOWNLOAD = 2;


    /**
     * True while everything is selected, so the label offers to clear; set back to false after
     * each queued download.
     */
    private boolean mbSelectAll = false;

    /**
     * Query on queue rows for this novel with downloading equal to 2, kept with its subscription
     * so onDestroy can cancel it.
     */
    private Query<DownloadQueueTable> mQuery;
    private DataSubscription mDataSubscription;
    /**
     * Chapter ids read in initData: those whose queue row has downloading 2, and those with any
     * other value.
     */
    private HashSet arrCataDownload,arrCataDownloading;

    /**
     * NovelContentTable box, assigned in initData and read by updateDownload to find which
     * chapters have stored content.
     */
    private Box<NovelContentTable> boxContent;

    @Override
    protected int setLayout() {
        // The status bar is made transparent, with dark icons, before the layout id is returned.
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();
        return R.layout.activity_download;
    }

    @Override
    protected void setView() {
        addLoadding(R.id.lay_body);
        recyclerView = fvbi(R.id.recyclew);
        layTool = fvbi(R.id.lay_tool);
        tvAdded = fvbi(R.id.tv_added);
        tvAddAll = fvbi(R.id.tv_addall);
        btnDownload = fvbi(R.id.btn_download);
        viewNetError = fvbi(R.id.lay_neterror);
        viewLoadding = fvbi(R.id.lay_loadding);

        btnDownload.setOnClickListener(this);
        tvAddAll.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Keeps up to 1000 off-screen rows cached, so rows scrolled back into view are reused
        // without being bound again.
        recyclerView.setItemViewCacheSize(1000);

        // Tapping the error screen shows the loading view and sends the catalogue request again.
        viewNetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLoadding.setVisibility(View.VISIBLE);
                getNetCatalogue(msNovelId);
            }
        });

        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        arrDownLoad = new ArrayList<>();
        arrAllData = new ArrayList<>();
        arrCataDownload = new HashSet();
        arrCataDownloading = new HashSet();
        setStatusBarHeight();
        setBackFinish();
        setTitle(getString(R.string.download_title));
        msNovelId = getIntent().getStringExtra("novelId");

        // The catalogue is always requested from the network on start; the local table is only
        // written from the response.
        getNetCatalogue(msNovelId);
    }

    /**
     * Looks up the saved catalogue for this novel and user; only when it is empty does it request
     * the network copy, otherwise it just hides the loading and error views without building any
     * nodes.
     */
    private void getCatalogue() {
        //查询目录
        List<CatalogueTable> arrData = LocalDataHelper.getInstance()
                .in(CatalogueTable.class)
                .addParams(CatalogueTable_.novelId,msNovelId)
                .addParams(CatalogueTable_.userId, AppInstance.mUserInfoBean.getUserId()).query();
        if (arrData.size() == 0) {
           getNetCatalogue(msNovelId);
        } else {
            viewNetError.setVisibility(View.GONE);
            viewLoadding.setVisibility(View.GONE);
            removeLoading();
        }
    }

    //联网获取
    private void getNetCatalogue(String msNovelId) {
        // Sends the novel id and the current user's id as URL query parameters.
        RestClient.builder()
                .url(HttpApi.NOVELCHAPTER + "?novelId=" + msNovelId + "&userId=" + AppInstance.mUserInfoBean.getUserId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CatalogueBean catalogueBean = new Gson().fromJson(response, CatalogueBean.class);
                        // Only status 0 saves the catalogue and builds the list; any other status
                        // still hides the loading and error views, leaving the list empty.
                        if (catalogueBean.getStatus() == 0) {
                            recordCatalogue(catalogueBean);
                            initData(catalogueBean);
                        }
                        viewNetError.setVisibility(View.GONE);
                        viewLoadding.setVisibility(View.GONE);
                        removeLoading();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // On failure the loading overlays are removed and the retry screen is
                        // shown.
                        mWaitDialog.dismiss();
                        removeLoading();
                        viewLoadding.setVisibility(View.GONE);
                        viewNetError.setVisibility(View.VISIBLE);
                    }
                })
                .build().post();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_download) {
            // Queuing needs a network connection; without one only a toast is shown and the
            // selection is kept.
            if (!NetworkUtils.isAvailable()){
                ToastUtils.show(getString(R.string.network_error));
            } else {
               downloadData();
            }
        } else if (vId == R.id.tv_addall) {
            // Without a network, the label, mbSelectAll and the current selection stay as they are.
            if (!NetworkUtils.isAvailable()){
                ToastUtils.show(getString(R.string.network_error));
            } else {
                // Flips mbSelectAll and sets the label to the opposite action, so after selecting
                // everything the label offers to clear all.
                if (mbSelectAll) {
                    tvAddAll.setText(getString(R.string.download_added_all));
                    mbSelectAll = false;
                } else {
                    tvAddAll.setText(getString(R.string.download_clear_all));
                    mbSelectAll = true;
                }
                addAllData(mbSelectAll);
            }
        }
    }

    /**
     * Builds the tree from a parsed catalogue: reads queue states, groups chapters into blocks of
     * 20 across volume boundaries, wires the click handlers and attaches or refreshes the adapter.
     * It appends to arrAllData and the id sets without clearing them.
     */
    private void initData(CatalogueBean cs){

        boxContent = LocalDataHelper.getInstance().in(NovelContentTable.class).find();
        Box<DownloadQueueTable> boxDQueue = LocalDataHelper.getInstance().in(DownloadQueueTable.class).find();
        // With onlyChanges the observer fires on later writes to matching queue rows, not on their
        // current contents, and it runs on the main thread.
        mQuery = boxDQueue.query().equal(DownloadQueueTable_.novelId,msNovelId).and()
                .equal(DownloadQueueTable_.downloading,2).build();
        mDataSubscription = mQuery.subscribe().on(AndroidScheduler.mainThread())
                .onlyChanges()
                .observer(new DataObserver<List<DownloadQueueTable>>() {
                    @Override
                    public void onData(List<DownloadQueueTable> data) {
                        updateDownload();
                    }
                });

        // Two property queries split this novel's queue rows by chapter id: downloading equal to 2
        // counts as downloaded, any other value as still queued.
        String[] arrDownLoaded = boxDQueue.query().equal(DownloadQueueTable_.novelId,msNovelId).and().equal(DownloadQueueTable_.downloading,2).build().property(DownloadQueueTable_.chapterId).findStrings();
        String[] arrDownLoading = boxDQueue.query().equal(DownloadQueueTable_.novelId,msNovelId).and().notEqual(DownloadQueueTable_.downloading,2).build().property(DownloadQueueTable_.chapterId).findStrings();

        for (int i = 0; i < arrDownLoaded.length; i++) {
            arrCataDownload.add(arrDownLoaded[i]);
        }
        for (int i = 0; i < arrDownLoading.length; i++) {
            arrCataDownloading.add(arrDownLoading[i]);
        }

        List<CatalogueBean.DataBean.VsBean> arrVolume = cs.getData().getVs();

        // Group size. Chapters are counted across volumes, so one group can span two volumes; it
        // takes the id of the volume in which it closes.
        int nCount = 20;

        List<BaseNode> arrTempChild = new ArrayList<>();

        for (int i = 0; i < arrVolume.size(); i++) {
            for (int j = 0; j< arrVolume.get(i).getCs().size(); j++) {
                CatalogueBean.DataBean.VsBean.CsBean csBean = arrVolume.get(i).getCs().get(j);
                // Downloaded wins over queued if a chapter id is in both sets.
                int nDown = STATEUNCHECKED;
                if (arrCataDownload.contains(csBean.getCid())) {
                    nDown = STATEDOWNLOAD;
                }
                if (nDown != STATEDOWNLOAD) {
                    nDown = arrCataDownloading.contains(csBean.getCid()) ? STATEDOWNLOADING : STATEUNCHECKED;
                }

                ChapterNode sedChapter = new ChapterNode(csBean.getCid(),csBean.getName(),csBean.getUpdateAt(),nDown);
                arrTempChild.add(sedChapter);

                // A group closes at 20 chapters or at the last chapter of the last volume. Titles
                // use the number of groups already built: with 45 chapters the groups are 1章-20章,
                // 21章-40章 and 41章-45章, the last end coming from its real size instead of a
                // multiple of 20.
                if (arrTempChild.size() == nCount || (j == arrVolume.get(i).getCs().size() - 1 && i == arrVolume.size() - 1)) {
                    VolumeNode item_volume;
                    if (j == arrVolume.get(i).getCs().size() - 1 && i == arrVolume.size() - 1) {
                        item_volume = new VolumeNode(arrVolume.get(i).getVId(),(arrAllData.size()*nCount+1)+"章-"+(arrAllData.size()*nCount+arrTempChild.size())+"章",arrTempChild, STATEUNCHECKED);
                    } else {
                        item_volume = new VolumeNode(arrVolume.get(i).getVId(),(arrAllData.size()*nCount+1)+"章-"+(arrAllData.size()+1)*nCount+"章",arrTempChild, STATEUNCHECKED);
                    }
                    // A fresh list is needed because the closed group keeps a reference to the old
                    // one.
                    arrTempChild = new ArrayList<>();
                    arrAllData.add(item_volume);
                }
            }
        }

        VolumeChapterProvider volumeProvider= new VolumeChapterProvider();
        ChapterChapterProvider chapterProvider= new ChapterChapterProvider();

        // Group tap: an unchecked group checks only its unchecked children and a checked group
        // clears only its checked ones, so queued and downloaded chapters keep their state and
        // never enter arrDownLoad.
        volumeProvider.addVolumeClick(new VolumeChapterProvider.onVolumeClick() {
            @Override
            public void onClick(VolumeNode data) {
                if (data.getStatus() == STATEDOWNLOAD || data.getStatus() == STATEDOWNLOADING)  {
                    return;
                }
                if (data.getStatus() == STATEUNCHECKED) {
                    data.setStatus(STATECHECKED);
                    for (int i = 0; i < data.getChildNode().size(); i++) {
                        ChapterNode chapterNode = (ChapterNode) data.getChildNode().get(i);
                        if (chapterNode.getStatus() == STATEUNCHECKED) {
                            chapterNode.setStatus(STATECHECKED);
                            arrDownLoad.add(chapterNode);
                        }
                    }
                } else {
                    data.setStatus(STATEUNCHECKED);
                    for (int i = 0; i < data.getChildNode().size(); i++) {
                        ChapterNode chapterNode = (ChapterNode) data.getChildNode().get(i);
                        if (chapterNode.getStatus() == STATECHECKED) {
                            chapterNode.setStatus(STATEUNCHECKED);
                            removeAdded(chapterNode.getMsCId());
                        }
                    }
                }
                refreshLayTool();
                adpNode.notifyDataSetChanged();
            }
        });

        // Chapter tap toggles between unchecked and checked, keeping arrDownLoad in step, then
        // recomputes the parent group's checkbox.
        chapterProvider.addChapterClick(new ChapterChapterProvider.onChapterClick() {
            @Override
            public void onClick(ChapterNode data) {
                if (data.getStatus() == STATEDOWNLOAD || data.getStatus() == STATEDOWNLOADING) {
                    return;
                }
                if (data.getStatus() == STATEUNCHECKED) {
                    data.setStatus(STATECHECKED);
                    arrDownLoad.add(data);
                } else {
                    data.setStatus(STATEUNCHECKED);
                    removeAdded(data.getMsCId());
                }
                // findParentNode gives the parent's adapter position; the node at that position is
                // looked up in arrAllData to get the group index that refreshVolumeNode expects.
                refreshVolumeNode(arrAllData.indexOf(adpNode.getData().get(adpNode.findParentNode(data))));

                refreshLayTool();
                adpNode.notifyDataSetChanged();
            }
        });

        // Only the first call creates the adapter and registers the providers; later calls just
        // notify it.
        if (null == adpNode) {
            adpNode = new NodeAdapter();
            adpNode.addFullSpanNodeProvider(volumeProvider);
            adpNode.addNodeProvider(chapterProvider);
            adpNode.addData(arrAllData);
            recyclerView.setAdapter(adpNode);
        } else {
            adpNode.notifyDataSetChanged();
        }
        // A novel with at most 20 chapters has one group, which is expanded at once.
        if (arrAllData.size() == 1) {
            adpNode.expandAndCollapseOther(0);
        }
    }

    /**
     * Rebuilds arrDownLoad from scratch, so earlier taps leave no duplicates. With select-all on,
     * every chapter that is neither queued nor downloaded becomes checked and is added; with it
     * off, those chapters become unchecked and the list stays empty.
     */
    private void addAllData(boolean mbSelectAll) {
        // Does nothing before the catalogue has loaded.
        if (arrAllData.size() > 0 && null != adpNode) {
            arrDownLoad.clear();
            for (int i = 0; i < arrAllData.size(); i++) {
                VolumeNode volumeNode = (VolumeNode) arrAllData.get(i);
                if (volumeNode.getStatus() != STATEDOWNLOAD && volumeNode.getStatus() != STATEDOWNLOADING) {
                    if (mbSelectAll) {
                        volumeNode.setStatus(STATECHECKED);
                    } else {
                        volumeNode.setStatus(STATEUNCHECKED);
                    }
                }
                for (int j = 0; j < volumeNode.getChildNode().size(); j++) {
                    ChapterNode sedChapterNode = (ChapterNode) volumeNode.getChildNode().get(j);
                    if (sedChapterNode.getStatus() != STATEDOWNLOAD && sedChapterNode.getStatus() != STATEDOWNLOADING) {
                        if (mbSelectAll) {
                            sedChapterNode.setStatus(STATECHECKED);
                            arrDownLoad.add(sedChapterNode);
                        } else {
                            sedChapterNode.setStatus(STATEUNCHECKED);
                        }
                    }
                }
            }
            adpNode.notifyDataSetChanged();
            refreshLayTool();
        }
    }

    /**
     * Shows the bottom toolbar with the count of selected chapters, such as 7章, and raises the
     * list's bottom margin by the toolbar's height so its last rows stay visible; with nothing
     * selected both revert.
     */
    private void refreshLayTool(){
        int nCount = arrDownLoad.size();
        if (nCount > 0) {
            tvAdded.setText(nCount+"章");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.bottomMargin = (int) ResourceUtil.getDimens(R.dimen.dp_133_33);
            recyclerView.setLayoutParams(layoutParams);
            layTool.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            recyclerView.setLayoutParams(layoutParams);
            layTool.setVisibility(View.GONE);
        }
    }

    /**
     * Searches from the end and stops at the first match, so one call removes at most one entry
     * with that chapter id.
     */
    private void removeAdded(String msChapterId) {
        for (int i = arrDownLoad.size() - 1; i >= 0; i--) {
            ChapterNode sedChapter = (ChapterNode) arrDownLoad.get(i);
            if (sedChapter.getMsCId().equals(msChapterId)) {
                arrDownLoad.remove(i);
                break;
            }
        }
    }

    /**
     * Sets a group's checkbox from its children: allUnChecked stays true only when no child is
     * unchecked, so a group with 19 checked chapters and 1 downloaded shows checked, while one
     * unchecked child makes it unchecked.
     */
    private void refreshVolumeNode(int position) {
        if (position >= arrAllData.size()) return;
        VolumeNode sedVolume = (VolumeNode) arrAllData.get(position);
        boolean allUnChecked = true;
        for (int i = 0; i < sedVolume.getChildNode().size(); i++) {
            ChapterNode sedChapter = (ChapterNode) sedVolume.getChildNode().get(i);
            if (sedChapter.getStatus() == STATEUNCHECKED) {
                allUnChecked = false;
            }
        }
        if (allUnChecked) {
            sedVolume.setStatus(STATECHECKED);
        } else {
            sedVolume.setStatus(STATEUNCHECKED);
        }
    }

    /**
     * Replaces this user's saved catalogue rows for the novel with one row per chapter from the
     * response.
     */
    private void recordCatalogue(CatalogueBean catalogueBean) {
        //记录
        Box<CatalogueTable> catalogueTableBox = LocalDataHelper.getInstance().in(CatalogueTable.class).find();
        List<CatalogueTable> arrDelete = catalogueTableBox.query()
                .equal(CatalogueTable_.novelId, msNovelId).and()
                .equal(CatalogueTable_.userId,AppInstance.mUserInfoBean.getUserId())
                .build().find();
        catalogueTableBox.remove(arrDelete);
        for (int i = 0; i < catalogueBean.getData().getVs().size(); i++) {
            CatalogueBean.DataBean.VsBean vsBean = catalogueBean.getData().getVs().get(i);
            for (int j = 0; j < vsBean.getCs().size(); j++) {
                CatalogueTable catTab = new CatalogueTable();
                catTab.novelId = msNovelId;
                catTab.chapterId = vsBean.getCs().get(j).getCid();
                catTab.chapterName = vsBean.getCs().get(j).getName();
                // chapterIndex restarts at 0 in each volume and voluIndex is the volume's
                // position, so together they give the chapter order; downloading starts at -1.
                catTab.chapterIndex = j;
                catTab.voluIndex = i;
                catTab.voluName = vsBean.getName();
                catTab.updateAt = vsBean.getCs().get(j).getUpdateAt();
                catTab.userId = AppInstance.mUserInfoBean.getUserId();
                catTab.voluId = vsBean.getVId();
                catTab.downloading = -1;
                arrDelete.add(catTab);
            }
        }
        catalogueTableBox.put(arrDelete);
    }

    /**
     * Queues every chapter in arrDownLoad. The toolbar is hidden and the wait dialog shown on the
     * calling thread; node updates, database writes and WorkManager calls run on a single-thread
     * executor, and the UI refresh comes back through mHandler.
     */
    private void downloadData(){
        mWaitDialog.showLoadding("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        recyclerView.setLayoutParams(layoutParams);
        layTool.setVisibility(View.GONE);
        ThreadUtils.runSingleThreadExecutor(new ThreadUtils.ThreadPool() {
            @Override
            public void run() {
                //更新arrAllData里面的下载状态
                for (int i = 0; i < arrAllData.size(); i++) {
                    VolumeNode sedVolume = (VolumeNode) arrAllData.get(i);
                    // Every group is reset to unchecked and each checked chapter becomes queued;
                    // the adapter is redrawn later in mHandler.
                    sedVolume.setStatus(STATEUNCHECKED);
                    for (int j = 0; j< sedVolume.getChildNode().size(); j++) {
                        ChapterNode sedChapterNode = (ChapterNode) sedVolume.getChildNode().get(j);
                        if (sedChapterNode.getStatus() == STATECHECKED) {
                            sedChapterNode.setStatus(STATEDOWNLOADING);
                        }
                    }
                }
                Box<DownloadQueueTable> box = LocalDataHelper.getInstance().in(DownloadQueueTable.class).find();
                // Existing queue rows for this user and novel, loaded once so addDownloadQueue can
                // skip chapters that already have one.
                List<DownloadQueueTable> arrSaved = box.query().equal(DownloadQueueTable_.userId,AppInstance.mUserInfoBean.getUserId())
                        .and().equal(DownloadQueueTable_.novelId,msNovelId).build().find();
                List<DownloadQueueTable> dbData = new ArrayList<>();

                //添加排队数据
                WorkManager workManager = WorkManager.getInstance(mContext);
                OneTimeWorkRequest request;
                WorkContinuation workContinuation = null;

                for (int i = 0; i < arrDownLoad.size(); i++) {
                    DownloadQueueTable dQueue = addDownloadQueue(arrSaved,((ChapterNode) arrDownLoad.get(i)).getMsCId());
                    if (null != dQueue) {
                        dbData.add(dQueue);
                    }

                    // One request per chapter, tagged with the novel id and carrying the novel and
                    // chapter ids under the keys "novelId" and "chaperId"; it runs only while the
                    // device is charging.
                    request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                            .addTag(msNovelId)
                            .setInputData(new Data.Builder()
                                    .put("novelId",msNovelId)
                                    .put("chaperId",""+((ChapterNode) arrDownLoad.get(i)).getMsCId()).build())
                            .setConstraints(new Constraints.Builder()
                                    .setRequiresCharging(true).build()).build();
                    // Requests are chained: the first starts the continuation and each later one
                    // runs after the previous finishes, so chapters download one at a time in
                    // selection order. A single selected chapter is enqueued inside the loop.
                    if (i == 0) {
                        workContinuation = workManager.beginWith(request);
                        if (arrDownLoad.size() == 1) {
                            workContinuation.enqueue();
                        }
                    } else {
                        workContinuation = workContinuation.then(request);
                    }
                }
                // Only the new queue rows are written, all in one put.
                box.put(dbData);
                if (null != workContinuation) workContinuation.enqueue();
                // The selection is cleared before the main thread is signalled; mHandler ignores
                // the message code.
                arrDownLoad.clear();
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there; it restores the
     * select-all label and flag, redraws every row with the new queued states and hides the wait
     * dialog.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            tvAddAll.setText(getString(R.string.download_added_all));
            mbSelectAll = false;
            adpNode.notifyDataSetChanged();
            mWaitDialog.dlgHide();
            super.handleMessage(msg);
        }
    };

    /**
     * Called by the queue subscription: reads the chapter ids that have stored content for this
     * novel and marks each matching chapter as downloaded, redrawing only rows whose state
     * changed. Returns early before the adapter exists.
     */
    private void updateDownload() {
        if (null == adpNode) return;

        String[] arrDownLoaded = boxContent.query().equal(NovelContentTable_.novelId,msNovelId).build().property(NovelContentTable_.chapterId).findStrings();

        for (int i = 0; i < arrAllData.size(); i++) {
            VolumeNode sedVolume = (VolumeNode) arrAllData.get(i);
            for (int j = 0; j < sedVolume.getChildNode().size(); j++) {
                ChapterNode sedChapterNode = (ChapterNode) sedVolume.getChildNode().get(j);
                // Arrays.asList wraps the array without copying, so each check is a linear scan of
                // the stored ids.
                if (Arrays.asList(arrDownLoaded).contains(sedChapterNode.getMsCId())){
                    if (sedChapterNode.getStatus() != STATEDOWNLOAD) {
                        sedChapterNode.setStatus(STATEDOWNLOAD);
                        int arrIndex = adpNode.getItemPosition(sedChapterNode);
                        adpNode.notifyItemChanged(arrIndex);
                    }
                }
            }
        }
    }

    /**
     * Returns a new queue row with downloading 0 for a chapter absent from arrSaved, or null if a
     * row exists, so downloading again adds no duplicate rows.
     */
    private DownloadQueueTable addDownloadQueue(List<DownloadQueueTable> arrSaved, String msChapterId) {
        boolean isExist = false;
        for (int i = 0; i < arrSaved.size(); i++) {
            if (arrSaved.get(i).chapterId.equals(msChapterId)) {
                isExist = true;
            }
        }
        if (!isExist) {
            DownloadQueueTable dQueue = new DownloadQueueTable();
            dQueue.novelId = msNovelId;
            dQueue.chapterId = msChapterId;
            dQueue.userId = AppInstance.mUserInfoBean.getUserId();
            dQueue.downloading = 0; //等待下载
          return dQueue;
        }
       return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the subscription stops updateDownload from running after the activity is
        // destroyed.
        if (mDataSubscription != null && !mDataSubscription.isCanceled()) {
            mDataSubscription.cancel();
        }
    }
}
