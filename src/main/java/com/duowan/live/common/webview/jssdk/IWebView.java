package com.duowan.live.common.webview.jssdk;

import android.content.Context;

/**
 * A web view that the kiwi JS SDK talks to: JsSdkInvokeHelper runs script through loadUrl (posted
 * to the view's thread when called from another), and KiwiWebInterceptor hands it the page's
 * jump requests and its dom-ready signal.
 */
public interface IWebView {

    void loadUrl(String url);

    boolean post(Runnable runnable);

    Context getContext();

    void onPageJump(String title, String url);

    void onLoadDomReady();
}
