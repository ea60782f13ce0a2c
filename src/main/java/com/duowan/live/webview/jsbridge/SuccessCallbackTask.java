/*
 * Runnable that tells the web page a face verification succeeded, sending a fixed JSON result to
 * the callback held by its WzFaceCallback.
 */
package com.duowan.live.webview.jsbridge;

import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;

import org.json.JSONObject;

public class SuccessCallbackTask implements Runnable {

    public final WzFaceCallback callback;

    public SuccessCallbackTask(WzFaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject jsonObject = JsCallbackUtils.outputJsonObject(0, "ok", 0);
        callback.bridge.jsCallback(callback.funcName, jsonObject.toString(), callback.callbackName);
    }
}
