package com.dallevex.hybrid.webview.interceptor;

import com.dallevex.hybrid.webview.IHYWebView;

/**
 * Asked, in order, about each url the page navigates to; true means it handled the url and the
 * web view does not load it.
 */
public interface IWebInterceptor {

    boolean shouldInterceptURL(IHYWebView webView, String url);
}
