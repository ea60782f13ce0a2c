package com.dallevex.hybrid.webview.core;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

/**
 * Decides what happens when the web view's render process dies; true means it was handled.
 */
public interface IRenderProcessGoneHandler {

    boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail);
}
