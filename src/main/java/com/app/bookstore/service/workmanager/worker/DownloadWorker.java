/*
 * Downloads one chapter's text in the background and stores it locally. startWork reads the novel
 * and chapter ids, posts a read request carrying the current user id, and returns a future that
 * the network callbacks settle later. On success the JSON is parsed into NovelContentBean.
 * recordNovelData then saves the chapter row and sets the matching download queue row to state 2,
 * and the work ends as success. A failed or erroring request, or an exception while parsing or
 * saving, ends it as failure.
 */
package com.app.bookstore.service.workmanager.worker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.app.bookstore.AppInstance;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.DownloadQueueTable;
import com.app.lib_database.table.DownloadQueueTable_;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.NovelContentTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IError;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.page.data.NovelContentBean;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.util.List;

public class DownloadWorker extends ListenableWorker {
    private SettableFuture<Result> mFuture;
    /**
     * Field initializers run right after the super constructor returns, so getInputData already
     * has the worker parameters here. The chapter id is read under the key "chaperId", which the
     * enqueuing side must use too.
     */
    private String msNovelId = getInputData().getString("novelId");
    private String msChapterId = getInputData().getString("chaperId");

    public DownloadWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        mFuture = SettableFuture.create();
        // Missing ids mean there is nothing to fetch, so the work is reported as success rather
        // than failure and is not retried.
        if (TextUtils.isEmpty(msNovelId) || TextUtils.isEmpty(msChapterId)) {
            mFuture.set(Result.success());
        }else {
            getNetNovelData(msNovelId, msChapterId);
        }
        return mFuture;
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

    private void getNetNovelData(String nId, String chapterId) {
        RestClient.builder()
                .url(HttpApi.NOVEREAD + "?novelId=" + nId +
                        "&userId=" + AppInstance.mUserInfoBean.getUserId()
                        + "&chapterId=" + chapterId
                )
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A response without the data or chapter part, or one that is not JSON,
                        // throws here and ends the work as failure.
                        try {
                            NovelContentBean novelContentBean = new Gson().fromJson(response, NovelContentBean.class);
                            recordNovelData(novelContentBean);
                            //标记当前小说下载进度
                            mFuture.set(Result.success());
                        } catch (Exception e) {
                            mFuture.set(Result.failure());
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        //数据失败，
                        mFuture.set(Result.failure());
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mFuture.set(Result.failure());
                    }
                })
                .build()
                .post();
    }

    private void recordNovelData(NovelContentBean novelContentBean) {
        if (novelContentBean == null) return;
        // An empty content string skips all storage, yet onSuccess still marks the work as
        // success.
        String content = novelContentBean.getData().getC().getContent();
        if (!TextUtils.isEmpty(content)) {
            NovelContentBean.DataBean.CBean bean = novelContentBean.getData().getC();
            NovelContentTable novelContentTable = new NovelContentTable();
            novelContentTable.novelId = bean.getNId();
            novelContentTable.novelName = bean.getNName();
            novelContentTable.chapterId = bean.getCId();
            novelContentTable.chapterName = bean.getCName();
            novelContentTable.content = bean.getContent();
            novelContentTable.nextChapterID = bean.getNextCId();
            novelContentTable.preChapterId = bean.getPrevCId();
            novelContentTable.downloading = 2;//下载完成
            novelContentTable.sid = bean.getSId();
            // A sid that is empty or the literal text "null" counts as not on the shelf. A sid of
            // "12" sets isShelf true; "null" sets it false.
            if (TextUtils.isEmpty(bean.getSId()) || "null".equals(bean.getSId())) {
                novelContentTable.isShelf = false;//true 在书架上
            } else {
                novelContentTable.isShelf = true;//true 在书架上
            }
            // The pair of novelId and chapterId is handed to addSingleData together with the row.
            LocalDataHelper.getInstance().in(NovelContentTable.class)
                    .addParams(NovelContentTable_.novelId, bean.getNId())
                    .addParams(NovelContentTable_.chapterId, bean.getCId())
                    .addSingleData(novelContentTable);
            //下载完当前章节，在队列里面修改状态
            Box<DownloadQueueTable> downloadQueueTableBox = LocalDataHelper.getInstance().in(DownloadQueueTable.class).find();
            // The queue lookup filters on user id and chapter id only, not on novel id.
            List<DownloadQueueTable> data = downloadQueueTableBox.query()
                    .equal(DownloadQueueTable_.userId, AppInstance.mUserInfoBean.getUserId())
                    .and().equal(DownloadQueueTable_.chapterId, bean.getCId())
                    .build().find();
            // Only a single match is updated. Zero or several matches are just logged with their
            // count, and the work still ends as success.
            if (data.size() == 1) {
                data.get(0).downloading = 2;
                downloadQueueTableBox.put(data.get(0));
            } else {
                Log.e("DownloadWorker", "下载队列出错请重试！" + data.size());
            }
        }
    }
}
