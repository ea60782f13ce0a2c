/*
 * Abstraction over the web view; JsSdkInvokeHelper uses post to move loadUrl calls onto the main
 * thread.
 */
package com.duowan.jssdk;

import android.content.Context;

/**
 * 当前SDK接入的Web框架包含XWalk和Webview两种,目前暂时是一套代码兼容两种,为了解耦.在实现Web框架的基础上实现此接口
 * 注意需要用运行在主线程中
 */
public interface IWebView {
    void loadUrl(String url);
    boolean post(Runnable runnable);
    Context getContext();
}
