/*
 * No-argument callback that RequestCallbacks fires when a response is unsuccessful or the call
 * fails.
 */
package com.app.lib_network.net.callback;

public interface IFailure {
    void onFailure();
}
