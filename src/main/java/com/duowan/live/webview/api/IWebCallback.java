package com.duowan.live.webview.api;

/**
 * Told the state of a web view dialog: 0 shown, 1 detached, 2 page quit, 3 replaced.
 */
public interface IWebCallback {

    void onWebCallback(int state);
}
