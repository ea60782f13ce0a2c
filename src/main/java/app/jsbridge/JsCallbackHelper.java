/*
 * Forwards a success result to a JavaScript bridge callback, doing nothing when the callback is
 * null.
 */
package app.jsbridge;

import com.dallevex.hybrid.webview.jssdk.JsCallback;

public class JsCallbackHelper {
    public static void invokeSuccess(JsCallback jsCallback, Object dataObj) {
        if (jsCallback != null) {
            jsCallback.onSuccess(dataObj);
        }
    }

}
