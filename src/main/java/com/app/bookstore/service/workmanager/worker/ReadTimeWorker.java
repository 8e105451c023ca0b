/*
 * Reports reading activity for one novel to the server in the background. startWork reads the
 * novel id, chapter id and read time from input data. With a novel id, it posts the read time and,
 * when a chapter id is also present, a chapter log request; both start back to back without
 * waiting. Only the read-time request settles the returned future, so the chapter log's outcome
 * never affects the work result.
 */
package com.app.bookstore.service.workmanager.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.app.bookstore.AppInstance;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.google.common.util.concurrent.ListenableFuture;

public class ReadTimeWorker extends ListenableWorker {
    private SettableFuture<Result> mFuture;
    private String msNovelId = getInputData().getString("novelId");
    private String msChapterId = getInputData().getString("chapterId");
    /**
     * A missing readtime entry defaults to 0, which is then sent as timelong=0.
     */
    private int miReadTime = getInputData().getInt("readtime",0);

    public ReadTimeWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        mFuture = SettableFuture.create();
        if (!TextUtils.isEmpty(msNovelId)) {
            sendReadTime(msNovelId, miReadTime);
            if (!TextUtils.isEmpty(msChapterId)){
                sendReadChapterId(msNovelId,msChapterId);
            }
        }else {
            // Without a novel id nothing is sent and the work ends as success.
            mFuture.set(Result.success());
        }
        return mFuture;
    }

    /**
     * 记录阅读时长
     */
    public void sendReadTime(String msNovelId,int miReadTime) {
        // The parameters shadow the fields of the same names; startWork passes the field values,
        // so they are equal here.
        RestClient.builder()
                .url(HttpApi.SETREADTIME + "?novelId=" + msNovelId
                        + "&userId=" + AppInstance.mUserInfoBean.getUserId()
                        + "&timelong=" + miReadTime)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Success here means the request completed; the response body is not
                        // examined.
                        mFuture.set(Result.success());
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mFuture.set(Result.failure());
                    }
                })
                .build()
                .post();
    }

    //发送阅读记录
    public void sendReadChapterId(String msNovelId,String msChapterId) {
        // Both callbacks are empty, so nothing waits on this request and it may still be in flight
        // when the work finishes.
        RestClient.builder()
                .url(HttpApi.NOVELLOG + "?novelId=" + msNovelId
                        + "&userId=" + AppInstance.mUserInfoBean.getUserId()
                        + "&chapterId=" + msChapterId
                )
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .post();
    }
}
