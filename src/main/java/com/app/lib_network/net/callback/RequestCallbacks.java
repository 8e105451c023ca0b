/*
 * Adapts a Retrofit string callback to the success, failure and request-end listeners given at
 * construction, any of which may be null. On an HTTP success the body goes to the success
 * listener; on a non-2xx status or a transport failure the failure listener fires instead. Either
 * way the request-end hook runs, and then the parameter map shared through RestCreator is cleared,
 * so the next request starts with no leftover parameters.
 */
package com.app.lib_network.net.callback;

import android.os.Handler;

import com.app.lib_base.app.App;
import com.app.lib_network.net.RestCreator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调处理
 */
public final class RequestCallbacks implements Callback<String> {

    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IError ERROR;
    private final IFailure FAILURE;
    private static final Handler HANDLER = App.getHandler();

    public RequestCallbacks(IRequest request, ISuccess success, IFailure failure, IError error) {
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
    }

    /**
     * 请求成功
     * @param call
     * @param response
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // The body is passed on as Retrofit gives it, which can be null for an empty
            // successful response.
            if (call.isExecuted()) {
                if (SUCCESS != null) {
                    SUCCESS.onSuccess(response.body());
                }
            }
        } else {
            //响应失败
            if (FAILURE != null) {
                FAILURE.onFailure();
            }
        }
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
        onRequestFinish();
    }

    /**
     * 请求失败
     * @param call
     * @param throwable
     */
    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        if (FAILURE != null) {
            FAILURE.onFailure();
        }
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
        // The failure listener gets no details, so the stack trace printed here is the only record
        // of the cause.
        throwable.printStackTrace();
        onRequestFinish();
    }

    /**
     * 请求结束（成功或失败）
     */
    private void onRequestFinish() {
        //清空请求参数
        RestCreator.getParams().clear();
    }
}
