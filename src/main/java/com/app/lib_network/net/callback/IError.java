/*
 * Callback contract taking an integer code and a message string.
 */
package com.app.lib_network.net.callback;

public interface IError {
    void onError(int code ,String msg);
}
