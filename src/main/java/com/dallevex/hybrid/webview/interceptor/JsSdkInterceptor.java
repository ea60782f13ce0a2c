package com.dallevex.hybrid.webview.interceptor;

import com.dallevex.hybrid.webview.IHYWebView;

/**
 * The sdk's base interceptor, always first in a web view's list. Js sdk messages come through the
 * JavascriptInterface (JsSdkDispatcher.postMessage), not through urls, so it lets every url pass
 * to the common and business interceptors.
 */
public class JsSdkInterceptor implements IWebInterceptor {

    private static final JsSdkInterceptor INSTANCE = new JsSdkInterceptor();

    public static JsSdkInterceptor instance() {
        return INSTANCE;
    }

    @Override
    public boolean shouldInterceptURL(IHYWebView webView, String url) {
        return false;
    }
}
