/*
 * Downloads a novel's cover image and records where it was saved on the user's shelf entry.
 * startWork reads the novel id and image url. With both present, downloadNovelPic asks RestClient
 * to download the url into the novelstore/novel_pic directory, named by the novel id with a .jpg
 * extension. The success callback writes the returned string into the matching shelf row, and each
 * callback settles the future so the work ends as success or failure.
 */
package com.app.bookstore.service.workmanager.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.app.bookstore.AppInstance;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.UserShelfTable;
import com.app.lib_database.table.UserShelfTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IError;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.google.common.util.concurrent.ListenableFuture;

import io.objectbox.Box;

import java.util.List;

public class SaveNovelPicWorker extends ListenableWorker {
    private SettableFuture<Result> mFuture;
    private String msNovelId = getInputData().getString("novelId");
    private String msUrl = getInputData().getString("imgurl");

    public SaveNovelPicWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        mFuture = SettableFuture.create();
        // Without either value there is nothing to download, so the work ends as success.
        if (TextUtils.isEmpty(msNovelId) || TextUtils.isEmpty(msUrl)) {
            mFuture.set(Result.success());
        } else {
            downloadNovelPic(msNovelId, msUrl);
        }
        return mFuture;
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

    private void downloadNovelPic(String novelid, String url) {
        RestClient.builder()
                .url(url)
                .name(novelid)
                .extension(".jpg")
                .dir("novelstore/novel_pic")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        //查询书架上的该小说
                        Box<UserShelfTable> userShelfTableBox = LocalDataHelper.getInstance().in(UserShelfTable.class).find();

                        // The query uses the msNovelId field rather than the novelid parameter;
                        // both hold the same value because startWork passes the field in.
                        List<UserShelfTable> list = userShelfTableBox
                                .query()
                                .equal(UserShelfTable_.userId, AppInstance.mUserInfoBean.getUserId())
                                .and().equal(UserShelfTable_.novelId, msNovelId)
                                .build()
                                .find();
                        // Only a single shelf row for this user and novel is updated. With none or
                        // several, the image is still downloaded but no row changes, and the work
                        // still succeeds.
                        if (list.size() == 1) {
                            //保存图片路径
                            list.get(0).imageUrl = response;
                            userShelfTableBox.put(list.get(0));
                        }
                        mFuture.set(Result.success());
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
                .download();
    }
}
