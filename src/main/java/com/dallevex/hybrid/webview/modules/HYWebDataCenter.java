/*
 * Exposes sendRequest under the module name HYDataCenter and hands a Map of request fields to the
 * IJceRequestHandler registered for the WebView's business type. The handler's JceCallback results
 * become JsCallback success or failure replies, with response bytes turned into a string by
 * ByteArrayEncoder.
 */
package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.core.IJceRequestHandler;
import com.dallevex.hybrid.webview.core.JceError;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.ByteArrayEncoder;

import java.util.Map;

public class HYWebDataCenter extends BaseJsModule {
    private static final String TAG = "HYWebDataCenter";

    public String getName() {
        return "HYDataCenter";
    }

    @JsApi
    public void sendRequest(Object params, final JsCallback callback) {
        WebLog.debug(TAG, "[sendWupRequest] param = %s", params);
        // Non-Map params return at once, and the callback is not called.
        if(!(params instanceof Map)) {
            return;
        }

        Map<String, Object> map = (Map<String, Object>) params;
        int strategy = 0;
        // strategy must arrive as a String: "2" gives 2, while a missing key, a non-numeric value
        // or a non-String value throws and falls back to 0.
        try {
            String str = (String) map.get("strategy");
            strategy = Integer.parseInt(str);
        } catch (Exception e) {
            WebLog.error(TAG, "sendRequest, parse strategy error, exception: %s", e);
            strategy = 0;
        }
        IHYWebView web = getWebView();
        // Without a WebView, or without a handler for its business type, nothing is sent and the
        // callback is not called.
        if (web != null) {
            IJceRequestHandler handler = OAKWebSdk.getJceRequestHandler(web.getBusiType());
            if (handler == null) {
                return;
            }
            // The whole params map is forwarded, strategy key included.
            handler.jceRequest((Map<String, Object>)params, strategy, new IJceRequestHandler.JceCallback() {

                @Override
                public void onError(JceError error) {
                    WebLog.debug(TAG, "error = %s", error);
                    if (callback != null) {
                        // A null JceError is reported as code -1 with a fixed message.
                        if (error != null) {
                            callback.onFailure(error.getCode(), error.getMessage());
                        } else {
                            callback.onFailure(-1, "on error");
                        }
                    }
                }

                @Override
                public void onError(int responseCode, byte[] data) {
                    String errorMsg = ByteArrayEncoder.encode(data);
                    WebLog.debug(TAG, "errorCode = %s, rsp = %s", responseCode, errorMsg);
                    if (callback != null) {
                        // The response code becomes the failure code, and the encoded body becomes
                        // its message.
                        callback.onFailure(responseCode, errorMsg);
                    }
                }

                @Override
                public void onResponse(byte[] data) {
                    String resp = ByteArrayEncoder.encode(data);
                    WebLog.debug(TAG, "error = %s", resp);
                    if (callback != null) {
                        callback.onSuccess(resp);
                    }
                }
            });
        }
    }
}
