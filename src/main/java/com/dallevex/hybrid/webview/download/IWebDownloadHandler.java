package com.dallevex.hybrid.webview.download;

/**
 * Handles a download that a web page starts (the app's handler is set per business type).
 */
public interface IWebDownloadHandler {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
