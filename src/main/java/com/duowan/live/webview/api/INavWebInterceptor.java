package com.duowan.live.webview.api;

import android.content.Context;

/**
 * Sees a web page request before the web view opens; returning true consumes it.
 */
public interface INavWebInterceptor {

    boolean onInterceptor(Context context, WebViewInfo info);
}
