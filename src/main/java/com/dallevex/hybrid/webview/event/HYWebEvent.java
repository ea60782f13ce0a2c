package com.dallevex.hybrid.webview.event;

import com.dallevex.hybrid.webview.HYWebView;

/**
 * Events of the web container, posted on the EventBus.
 */
public class HYWebEvent {

    /** The fragment's web view leaves the view tree (posted from onDestroyView). */
    public static class OnWebViewUnMount {
        public final HYWebView webView;

        public OnWebViewUnMount(HYWebView webView) {
            this.webView = webView;
        }
    }
}
