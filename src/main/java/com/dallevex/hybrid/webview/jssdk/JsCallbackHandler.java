package com.dallevex.hybrid.webview.jssdk;

/**
 * Sends a module's reply (code 0 for success) back to the page that made the call.
 */
public interface JsCallbackHandler {

    void onCallback(JsCallbackWrap wrap, int code, Object data, Object extData);
}
