package com.dallevex.hybrid.webview.listeners;

/**
 * Told once the fragment has created its web view.
 */
public interface IWebViewInitListener {

    void onWebViewInit(com.dallevex.hybrid.webview.HYWebView webView);
}
