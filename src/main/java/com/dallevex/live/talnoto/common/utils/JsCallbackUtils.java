package com.dallevex.live.talnoto.common.utils;

import com.dallevex.hybrid.webview.jssdk.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to a mini-app's js call; a null callback (the page did not ask for a reply) is skipped.
 */
public final class JsCallbackUtils {

    /** Code of a failure that names none. */
    public static final int DEFAULT_FAIL_CODE = -1;

    private JsCallbackUtils() {
    }

    public static void onSuccess(JsCallback callback, Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void onFailure(JsCallback callback, Object msg) {
        onFailure(callback, DEFAULT_FAIL_CODE, msg);
    }

    public static void onFailure(JsCallback callback, int code, Object msg) {
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    /** The reply that the web bridge hands to a page: {"status": 0 ok / 1 failed, "msg", "code"}. */
    public static JSONObject outputJsonObject(int status, String msg, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("msg", msg);
            jsonObject.put("code", code);
        } catch (JSONException ignored) {
            // put only throws for a null key or a non-finite number.
        }
        return jsonObject;
    }
}
