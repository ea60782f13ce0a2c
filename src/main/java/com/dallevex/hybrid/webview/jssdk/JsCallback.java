package com.dallevex.hybrid.webview.jssdk;

/**
 * Reply of a js sdk module method to the page's call; a method that takes one must reply once.
 */
public interface JsCallback {

    void onSuccess(Object msg);

    void onFailure(int code, Object msg);

    void onFailure(int code, Object msg, Object data);
}
