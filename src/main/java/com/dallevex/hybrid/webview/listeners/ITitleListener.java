package com.dallevex.hybrid.webview.listeners;

/**
 * Told when the page title is received.
 */
public interface ITitleListener {

    void onReceivedTitle(String title);
}
