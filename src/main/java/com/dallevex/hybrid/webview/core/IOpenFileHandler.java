/*
 * Covers both forms of a page's file request: the FileChooserParams form with a multi-Uri
 * callback, and the single-Uri form that gets the accept type and capture hint as plain strings.
 */
package com.dallevex.hybrid.webview.core;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a file chooser for a page's file input.
 */
public interface IOpenFileHandler {

    /**
     * Returning true means the handler owns filePathCallback and must call it, with null to
     * cancel.
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(Context context, ValueCallback<Uri> uploadFile, String acceptType, String capture);
}
