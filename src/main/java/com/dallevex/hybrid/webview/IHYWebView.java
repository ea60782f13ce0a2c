/*
 * Lists what the js sdk, its modules and the client code need from a hybrid web view: loading urls
 * and running script, the module manager and bridge hookup, and per-view settings such as business
 * type, remote id, user agent and background colour. It also covers load and history callbacks and
 * debug switches.
 */
package com.dallevex.hybrid.webview;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;

import com.dallevex.hybrid.webview.jssdk.JsParamsModel;
import com.dallevex.hybrid.webview.jssdk.JsSdkModuleManager;
import com.dallevex.hybrid.webview.report.performance.Performance;

import java.util.Map;

/**
 * The web view as the js sdk, its modules, the web view client and the reports see it
 * (HYWebView implements it; the WebView methods come from android.webkit.WebView).
 */
public interface IHYWebView {

    Context getContext();

    String getBusiType();

    JsSdkModuleManager getJsSdkModuleManager();

    void addJavascriptInterface(int i);

    Map<String, Object> getExtraData();

    void loadUrl(String url);

    void evaluateJavascript(String script);

    /**
     * The script's result reaches resultCallback as a string.
     */
    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    String getOriginalUrl();

    void setRemoteId(long id);

    long getRemoteId();

    void setUserAgentString(String userAgent);

    String getUserAgentString();

    void setHYLoadListener(IWebViewLoadListenerAIDL listener);

    /**
     * Same signature as IUpdateHistoryListener.doUpdateVisitedHistory.
     */
    void doUpdateVisitedHistory(String url, boolean isReload);

    void onReceivedPerformanceData(String url, Performance performance);

    boolean shouldDispatchMessage(JsParamsModel model);

    void refresh();

    boolean post(Runnable action);

    boolean isDebuggable();

    boolean redboxEnabled();

    void setHYBackgroundColor(int hyBackgroundColor);

    void setLayerType(int type);

    Object getScriptInfo();

    boolean isFromScript();

    boolean isJsAlertEnabled(String url);

    HYWebViewClient getWebViewClient();

    /**
     * WebView's implementation returns a snapshot of the history, not a live view.
     */
    WebBackForwardList copyBackForwardList();

    void clearHistory();
}
