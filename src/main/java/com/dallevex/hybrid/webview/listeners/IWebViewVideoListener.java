package com.dallevex.hybrid.webview.listeners;

/**
 * Told when a video starts playing in the page.
 */
public interface IWebViewVideoListener {

    void onVideoPlay();
}
