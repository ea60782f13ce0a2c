package com.dallevex.hybrid.webview.core;

/**
 * A task that a business adds to its config (OAKWebConfig.Builder.addWebTask); OAKWebSdk runs each
 * one once, on the caller's thread, when the config is set up.
 */
public interface IWebRunnable {

    void run();
}
