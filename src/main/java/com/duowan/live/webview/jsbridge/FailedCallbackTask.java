/*
 * Runnable that reports a failed face verification back to the web page. It is built by
 * WzFaceCallback and posted to the main thread, and it turns the message and error code into JSON
 * for the page's named callback.
 */
package com.duowan.live.webview.jsbridge;

import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;

import org.json.JSONObject;

public class FailedCallbackTask implements Runnable {

    public final WzFaceCallback callback;

    public final String message;

    public final int errCode;

    public FailedCallbackTask(WzFaceCallback callback, String message, int errCode) {
        this.callback = callback;
        this.message = message;
        this.errCode = errCode;
    }

    @Override
    public void run() {
        // Status 1 marks failure, in contrast to the 0 used by SuccessCallbackTask.
        JSONObject jsonObject = JsCallbackUtils.outputJsonObject(1, message, errCode);
        callback.bridge.jsCallback(callback.funcName, jsonObject.toString(), callback.callbackName);
    }
}
