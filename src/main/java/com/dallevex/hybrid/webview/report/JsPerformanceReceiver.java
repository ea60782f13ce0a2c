/*
 * Bridge that a web page calls from JavaScript to hand over its performance JSON; it parses the
 * JSON into a Performance object and passes it with the page url to the web view.
 */
package com.dallevex.hybrid.webview.report;

import android.webkit.JavascriptInterface;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.report.performance.Performance;
import com.dallevex.hybrid.webview.utils.WebJsonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;

/**
 * js性能数据通信bridge
 */
public class JsPerformanceReceiver {
    /**
     * Weak reference, so once the web view is collected every later call is dropped.
     */
    private WeakReference<IHYWebView> mWebRef;

    private static final String TAG = "JsPerformanceReceiver";

    public JsPerformanceReceiver(IHYWebView webView) {
        mWebRef = new WeakReference<>(webView);
    }

    /**
     * 接收数据
     * @param url           当前页面的url
     * @param performance   页面performance数据
     */
    @JavascriptInterface
    public void onReceived(String url, String performance) {
        WebLog.info(TAG, "url = %s, onReceived, performance = %s", url, performance);
        IHYWebView web = mWebRef == null ? null : mWebRef.get();
        // Empty payloads are dropped, as are calls after the web view is gone.
        if (FP.isTextEmpty(performance) || web == null) {
            return;
        }
        // The parse result may be null; it is still forwarded.
        Performance performanceData = WebJsonUtils.parseJson(performance, Performance.class);
        WebLog.info(TAG, "{hyweb load} performance, pointer: %s, %s", web.hashCode(), (performanceData == null ? "" : performanceData.timing));
        web.onReceivedPerformanceData(url, performanceData);
    }
}
