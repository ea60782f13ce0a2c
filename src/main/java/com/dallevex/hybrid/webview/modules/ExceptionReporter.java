/*
 * Receives script error reports through one compatible onerror method and logs every report. In a
 * debuggable WebView with the red box enabled, it also shows the errorInfo text of a Map report in
 * a red box.
 */
package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.utils.RedBoxUtils;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.Map;

/**
 * 只提供 onerror 方法，监控SDK的异常
 */
public class ExceptionReporter extends BaseJsModule {
    private static final String TAG = "ExceptionReporter";

    public String getName() {
        return "ExceptionReporter";
    }

    @JsApi(compatible = true)
    public void onerror(Object params) {
        WebLog.error(TAG, "onerror: %s", params);
        IHYWebView web = getWebView();
        if (web != null && web.isDebuggable() && web.redboxEnabled() && params instanceof Map) {
            // An errorInfo value that is not a String throws ClassCastException, which is caught
            // and logged here instead of being shown.
            try {
                Map<String, Object> data = (Map<String, Object>) params;
                String msg = (String) data.get("errorInfo");
                RedBoxUtils.showRedBox(web.getContext(), 0, "", msg);
            } catch(Exception e) {
                WebLog.error(TAG, e);
            }
        }
    }
}
