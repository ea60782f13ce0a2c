package com.dallevex.hybrid.webview.listeners;

/**
 * Told when the web view updates its visited history.
 */
public interface IUpdateHistoryListener {

    void doUpdateVisitedHistory(String url, boolean isReload);
}
