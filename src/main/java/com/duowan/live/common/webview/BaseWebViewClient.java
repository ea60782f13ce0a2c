/*
 * WebView client that stops any page load hitting an SSL error, tells the user with a toast, and
 * logs other load errors.
 */
package com.duowan.live.common.webview;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;

public class BaseWebViewClient extends WebViewClient {
    private final static String TAG = "BaseWebViewClient";
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (error != null) {
            L.error(TAG, "ssl error->%s , error=%d", error.getUrl(),error.getPrimaryError());
        }
        // cancel() refuses the certificate and stops the load; a null handler leaves only the log
        // line.
        if (handler != null) {
            L.error(TAG, "cancel with ssl error");
            ArkToast.show(R.string.ssl_error);
            handler.cancel();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The error code and description accessors on WebResourceError need API 23, so older
        // levels log the object's string form.
        if (Build.VERSION.SDK_INT >= 23) {
           L.info(TAG,"onReceivedError:%d, %s",error.getErrorCode(),error.getDescription());
        } else {
            L.info(TAG,"onReceivedError:%s",error);
        }
    }
}
