package com.dallevex.live.talnoto.common;

import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;

/**
 * The standard failures of a mini-app's js call, each with its code; a call may add its own message.
 */
public final class ErrorHelper {

    public static final int CODE_PARAM_ERROR = 9001;
    public static final int CODE_UNSUPPORTED = 9002;
    public static final int CODE_LIMIT = 9003;
    public static final int CODE_UNKNOWN = 9011;

    private ErrorHelper() {
    }

    public static void paramError(JsCallback callback) {
        paramError(callback, "参数错误");
    }

    public static void paramError(JsCallback callback, String msg) {
        reject(callback, CODE_PARAM_ERROR, msg);
    }

    public static void unSupportError(JsCallback callback) {
        unSupportError(callback, "不支持该功能");
    }

    public static void unSupportError(JsCallback callback, String msg) {
        reject(callback, CODE_UNSUPPORTED, msg);
    }

    /** The feature is not available right now (e.g. its media is not running). */
    public static void toastLimit(JsCallback callback) {
        reject(callback, CODE_LIMIT, "当前不可用");
    }

    public static void unknownError(JsCallback callback, Object msg) {
        JsCallbackUtils.onFailure(callback, CODE_UNKNOWN, msg);
    }

    public static void error(JsCallback callback, int code, String msg) {
        reject(callback, code, msg);
    }

    public static void reject(JsCallback callback, int code, String msg) {
        JsCallbackUtils.onFailure(callback, code, msg);
    }
}
