/*
 * Lets page scripts write to the native log under the module name HYLog. Each method reads a msg
 * String from a Map argument, passes it through StringUtils.getLimitContent and appends the
 * WebView pointer recorded at initialize. Non-Map params or an empty msg log nothing.
 */
package com.dallevex.hybrid.webview.modules;

import android.text.TextUtils;

import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.utils.StringUtils;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.Map;

public class HYWebLog extends BaseJsModule {
    private static final String TAG = "HYWebLog";

    /**
     * Holds the hash code of the WebView at initialize time, so log lines from different WebViews
     * can be told apart; it is 0 when no WebView was set.
     */
    private int mWebPointer;

    public String getName() {
        return "HYLog";
    }

    @JsApi(compatible = true)
    public void debug(Object params) {
        if(params instanceof Map) {
            // A msg value that is not a String throws ClassCastException, which this method does
            // not catch.
            String msg = (String) ((Map)params).get("msg");
            if (!TextUtils.isEmpty(msg)) {
                WebLog.debug(TAG, StringUtils.INSTANCE.getLimitContent(msg) + ", " + "pointer: " + mWebPointer);
            }
        }
    }

    @JsApi(compatible = true)
    public void error(Object params) {
        if(params instanceof Map) {
            String msg = (String) ((Map)params).get("msg");
            if (!TextUtils.isEmpty(msg)) {
                WebLog.error(TAG, StringUtils.INSTANCE.getLimitContent(msg) + ", " + "pointer: " + mWebPointer);
            }
        }
    }

    @JsApi(compatible = true)
    public void info(Object params) {
        if(params instanceof Map) {
            String msg = (String) ((Map)params).get("msg");
            if (!TextUtils.isEmpty(msg)) {
                WebLog.info(TAG, StringUtils.INSTANCE.getLimitContent(msg) + ", " + "pointer: " + mWebPointer);
            }
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        // The pointer is read only here, so if initialize runs before a WebView is attached it
        // stays 0.
        mWebPointer = getWebView() != null ? getWebView().hashCode() : 0;
    }

    @JsApi(compatible = true)
    public void log(Object params) {
        if(params instanceof Map) {
            String msg = (String) ((Map)params).get("msg");
            if (!TextUtils.isEmpty(msg)) {
                WebLog.info(TAG, StringUtils.INSTANCE.getLimitContent(msg) + ", " + "pointer: " + mWebPointer);
            }
        }
    }

    @JsApi(compatible = true)
    public void warn(Object params) {
        if(params instanceof Map) {
            String msg = (String) ((Map)params).get("msg");
            if (!TextUtils.isEmpty(msg)) {
                // warn writes at the info level, as log and info do.
                WebLog.info(TAG, StringUtils.INSTANCE.getLimitContent(msg) + ", " + "pointer: " + mWebPointer);
            }
        }
    }

}
