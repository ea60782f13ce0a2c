package com.duowan.live.common.webview.common;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.common.webview.BaseWebViewClient;
import com.duowan.live.common.webview.BaseWebview;
import com.duowan.live.common.webview.jssdk.JsCodeHolder;
import com.duowan.live.common.webview.jssdk.JsSdkManage;

import java.lang.ref.WeakReference;

import webconfig.RemoteWebConfig;

public class ComnWebViewClient extends BaseWebViewClient {

    private static final String TAG = ComnWebViewClient.class.getSimpleName();

    protected WeakReference<JsSdkManage> mJsSdkManage;

    public ComnWebViewClient(JsSdkManage manage) {
        mJsSdkManage = new WeakReference<>(manage);
    }

    /**
     * @param view
     * @param url
     * @return boolean true-intercept load url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        L.info(TAG, "shouldOverrideUrlLoading:" + url);

        boolean overrideUrl = false;
        if (url.startsWith("http") || url.startsWith("https")) {
            overrideUrl = false;
        } else if (url.startsWith("kiwi://") && mJsSdkManage != null && mJsSdkManage.get() != null) {
            // As BaseWebview's bridge: only a page of a trusted host, or a debuggable build, reaches the handlers.
            if (isTrustedPage(view.getUrl()) || ArkValue.debuggable()) {
                mJsSdkManage.get().handlerRequest(url);
            }
            overrideUrl = true;
        } else {
            overrideUrl = super.shouldOverrideUrlLoading(view, url);
        }
        return overrideUrl;
    }

    private static boolean isTrustedPage(String pageUrl) {
        String host = StringUtils.isNullOrEmpty(pageUrl) ? null : Uri.parse(pageUrl).getHost();
        if (!StringUtils.isNullOrEmpty(host)) {
            for (String domain : RemoteWebConfig.getTrustedHosts()) {
                if (!StringUtils.isNullOrEmpty(domain) && BaseWebview.isHostMatch(host, domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * point shouldInterceptRequest is invoke on child thread
     *
     * @param view
     * @param url
     * @return
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        if (url.contains("_kiwi_init_sdk.js") || url.contains("kwbridge://dallevex.com/load_KwBridge.js")) {
            response = new WebResourceResponse("text/javascript", "UTF-8", JsCodeHolder.getJsCode());
        }
        return response;
    }

    /**
     * Notify the host application that a request to load the specified resource is being made.
     *
     * @param view The WebView that is initiating the callback.
     * @param request An object containing the details of the request.
     * @return A WebResourceResponse containing the response information or null if the WebView should load the resource by itself.
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (request == null || request.getUrl() == null) {
                response = super.shouldInterceptRequest(view, request);
            } else {
                String url = request.getUrl().toString();
                if (!StringUtils.isNullOrEmpty(url)
                        && (url.contains("_kiwi_init_sdk.js") || url.contains("kwbridge://dallevex.com/load_KwBridge.js"))) {
                    L.info(TAG, "shouldInterceptRequest2:" + url);
                    response = new WebResourceResponse("text/javascript", "UTF-8", JsCodeHolder.getJsCode());
                }
            }
        } else {
            response = super.shouldInterceptRequest(view, request);
        }
        return response;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        L.info(TAG, "onPageFinished, " + url);
        // inject a script tag that loads the JS SDK
        view.loadUrl("javascript:var myScript= document.createElement(\"script\");myScript.type = \"text/javascript\";myScript.src=\"_kiwi_init_sdk.js\";document.body.appendChild(myScript);void(0);");
    }
}
