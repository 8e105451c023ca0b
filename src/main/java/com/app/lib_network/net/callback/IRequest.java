/*
 * Pair of hooks around a request; RequestCallbacks calls onRequestEnd after every response or
 * failure.
 */
package com.app.lib_network.net.callback;

public interface IRequest {
    /**
     * 请求开始
     */
    void onRequestStart();

    /**
     * 请求结束
     */
    void onRequestEnd();
}
