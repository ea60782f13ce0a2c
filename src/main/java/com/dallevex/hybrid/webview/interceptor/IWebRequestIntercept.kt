/*
 * A hook that lets a component answer a request made inside an IHYWebView with its own
 * WebResourceResponse, or return null to give none.
 */
package com.dallevex.hybrid.webview.interceptor

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.dallevex.hybrid.webview.IHYWebView

interface IWebRequestIntercept {
    fun shouldInterceptRequest(
        webView: IHYWebView,
        request: WebResourceRequest
    ): WebResourceResponse?
}
