/*
 * Receives the response body string after a successful, executed call.
 */
package com.app.lib_network.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
