/*
 * Receives a page's load events: start, DOM content loaded, finish, progress, title and errors.
 * onReceivedTitle matches ITitleListener's method exactly, so a class implementing both, as
 * IWebCompatActivity does, needs only one method for them.
 */
package com.dallevex.hybrid.webview.listeners;

/**
 * Load progress of a web page.
 */
public interface IWebViewLoadListener {

    void onPageStarted(String url, android.graphics.Bitmap favicon);

    void onDomContentLoaded(String url);

    void onPageFinished(String url);

    void onProgressChanged(int newProgress);

    void onReceivedTitle(String title);

    void onReceivedError(int errorCode, String description, String failingUrl);
}
