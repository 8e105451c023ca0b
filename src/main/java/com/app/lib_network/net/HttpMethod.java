/*
 * Enumerates request kinds, with raw-body POST and PUT variants and file upload.
 */
package com.app.lib_network.net;

enum HttpMethod {
    //get请求
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    //上传
    UPLOAD
}
