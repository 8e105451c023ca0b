/*
 * Fluent builder for RestClient: each setter stores one value and returns this, and build passes
 * all values unchanged, leaving unset ones null. Its constructor is package-private, so callers
 * start from RestClient.builder().
 */
package com.app.lib_network.net;

import com.app.lib_network.net.callback.IError;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;

public final class RestClientBuilder {
    private String mUrl;
    private ISuccess mSuccess;
    private IFailure mFailure;
    private IError mError;
    private String mName;
    private String mExtension;
    private String mDir;

    RestClientBuilder() {
    }

    /**
     * A path relative to the base URL, such as an HttpApi constant.
     */
    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.mSuccess = success;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.mFailure = failure;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.mError = error;
        return this;
    }

    /**
     * 下载：文件名（不含后缀）
     */
    public final RestClientBuilder name(String name) {
        this.mName = name;
        return this;
    }

    /**
     * 下载：文件后缀，如 ".jpg"
     */
    public final RestClientBuilder extension(String extension) {
        this.mExtension = extension;
        return this;
    }

    /**
     * 下载：保存目录（应用 files 目录下的相对路径）
     */
    public final RestClientBuilder dir(String dir) {
        this.mDir = dir;
        return this;
    }

    public final RestClient build() {
        // Each call makes a new client from the current values, so a builder can be changed and
        // reused.
        return new RestClient(mUrl, mSuccess, mFailure, mError, mName, mExtension, mDir);
    }
}
