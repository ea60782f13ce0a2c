package com.dallevex.hybrid.webview.listeners;

/**
 * Told when the web view content scrolls.
 */
public interface IOnScrollChangedListener {

    void onScrollChange(android.view.View view, int l, int t, int oldl, int oldt);
}
