package com.dallevex.hybrid.webview.jssdk.base;

/**
 * Result of a js sdk call as the page receives it: code 0 for success, else the error code; data is
 * the result (or the error message), extData any extra data.
 */
public class JsCallbackData {

    public int code;
    public Object data;
    public Object extData;

    public JsCallbackData(int code, Object data, Object extData) {
        this.code = code;
        this.data = data;
        this.extData = extData;
    }
}
