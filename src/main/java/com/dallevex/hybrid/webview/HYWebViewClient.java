/*
 * Connects a WebView to the hybrid layer. It forwards page-lifecycle, error and video events to
 * caller listeners wrapped in Binder stubs, and injects a loader script at DOM-ready and
 * page-finish. When the WebView then requests the marker file, it serves the bridge code back.
 * Resource requests pass, in order, a video-URL check, the bridge script, business interceptors
 * looked up in OAKWebSdk by mWeb.getBusiType(), and finally the custom cache. URL overrides and
 * render-process loss also go to handlers keyed by that same business type. Each listener call is
 * wrapped in a try/catch that prints the stack trace.
 */
package com.dallevex.hybrid.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.ClientCertRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallevex.hybrid.webview.cookie.HYWebCookieManager;
import com.dallevex.hybrid.webview.core.ICacheHandler;
import com.dallevex.hybrid.webview.core.IRenderProcessGoneHandler;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.interceptor.IWebInterceptor;
import com.dallevex.hybrid.webview.interceptor.IWebRequestIntercept;
import com.dallevex.hybrid.webview.jssdk.JsBridgeCodeHolder;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.listeners.IWebViewPageListener;
import com.dallevex.hybrid.webview.listeners.IWebViewVideoListener;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.ArrayList;
import java.util.List;

import app.safe.SafeLists;

public class HYWebViewClient extends WebViewClient {
    private final static String TAG = "HYWebViewClient";
    /**
     * Marker file name: the injected script loads it as a relative src, and filterRequest answers
     * any request URL containing it with the bridge code.
     */
    private static final String KIWI_INIT_JS_SDK = "_kiwi_init_sdk.js";
    /**
     * Second URL marker that filterRequest answers with the same bridge code.
     */
    private static final String LOAD_KW_BRIDGE = "kwbridge://dallevex.com/load_KwBridge.js";

    private final IHYWebView mWeb;
    /**
     * Binder-stub wrappers around the constructor's listeners; each stays null when its listener
     * is absent, and every caller checks for null before use.
     */
    private IWebViewLoadListenerAIDL.Stub mListener;
    private IWebViewVideolistenerAIDL.Stub mVideoListener;
    private IWebViewPageListenerAIDL.Stub mPageListener;

    public HYWebViewClient(IHYWebView web, IWebViewLoadListener listener) {
        this(web, listener, null, null);
    }

    public HYWebViewClient(
            IHYWebView web,
            final IWebViewLoadListener listener,
            final IWebViewVideoListener videoListener,
            final IWebViewPageListener pageListener
    ) {
        super();
        mWeb = web;
        // Without a load listener the constructor returns here, so the video and page stubs stay
        // null even if those listeners were passed.
        if (listener == null) return;

        mListener = new IWebViewLoadListenerAIDL.Stub() {
            @Override
            public void onPageStarted(String url) throws RemoteException {
                // The stub receives only the URL, so the listener's second parameter always gets
                // null.
                listener.onPageStarted(url, null);
            }

            @Override
            public void onDomContentLoaded(String url) throws RemoteException {
                listener.onDomContentLoaded(url);
            }

            @Override
            public void onPageFinished(String url) throws RemoteException {
                listener.onPageFinished(url);
            }

            @Override
            public void onProgressChanged(int progress) throws RemoteException {
                listener.onProgressChanged(progress);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) throws RemoteException {
                listener.onReceivedError(errorCode, description, failingUrl);
            }

        };

        if (videoListener != null) {
            mVideoListener = new IWebViewVideolistenerAIDL.Stub() {
                @Override
                public void onVideoPlay() throws RemoteException {
                    videoListener.onVideoPlay();
                }
            };
        }

        if (pageListener != null) {
            mPageListener = new IWebViewPageListenerAIDL.Stub() {
                @Override
                public void onPageCommitVisible(String url) throws RemoteException {
                    pageListener.onPageCommitVisible(url);
                }

                @Override
                public void onReceivedHttpError(String url, int recode) throws RemoteException {
                    pageListener.onReceivedHttpError(url, recode);
                }
            };
        }
    }

    /**
     * Notifies the video listener when the URL, with any query string cut off at the first "?",
     * ends in .mp4 or .m3u8. For example "a/v.m3u8?t=1" becomes "a/v.m3u8" and matches, while
     * "a/v.mp4.js" does not.
     */
    private void checkVideoPlay(String requestUrl) {
        String url = requestUrl.split("\\?")[0];
        if (url.endsWith(".mp4") || url.endsWith(".m3u8")) {
            if (mVideoListener != null) {
                try {
                    mVideoListener.onVideoPlay();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the bridge JavaScript as a text/javascript UTF-8 response for URLs containing either
     * marker, and null otherwise so the request continues down the chain.
     */
    private WebResourceResponse filterRequest(String url) {
        if (mWeb == null || TextUtils.isEmpty(url)) {
            return null;
        }

        if (url.contains(KIWI_INIT_JS_SDK) || url.contains(LOAD_KW_BRIDGE)) {
            WebLog.info(TAG, "[JsSDK]load JsSdk, _kiwi_init_sdk.js");
            return new WebResourceResponse("text/javascript", "UTF-8", JsBridgeCodeHolder.getJsCode(mWeb.getContext()));
        }

        return null;

    }

    /**
     * All checks must pass for the cache to be used: non-empty original URL, request URL and
     * origin host; a business cache handler with caching enabled; the origin host on the
     * whitelist; no URL-blacklist entry inside the original URL; and no blacklisted extension.
     * Every check but the last looks at the page's original URL, not the request URL.
     */
    private boolean enableCustomCache(String requestUrl) {
        final String originUrl = mWeb.getOriginalUrl();
        final String originHost = UrlHelper.getHostUrl(originUrl);
        if (mWeb == null
                || TextUtils.isEmpty(originUrl)
                || TextUtils.isEmpty(requestUrl)
                || TextUtils.isEmpty(originHost)) {
            return false;
        }
        WebLog.debug(TAG, "enableCustomCache, originUrl: %s, requestUrl: %s", originUrl, requestUrl);
        final String webBizName = mWeb.getBusiType();
        final ICacheHandler handler = OAKWebSdk.getCacheHandler(webBizName);
        if (handler == null || !handler.enableCustomCache()) {
            return false;
        }
        // A null whitelist becomes an empty list so the fixed host added below still applies.
        List<String> hostWhiteList = handler.getHostWhiteList();
        if (hostWhiteList == null) {
            hostWhiteList = new ArrayList<>();
        }
        SafeLists.safeAdd(hostWhiteList, "dallevex.com");
        WebLog.debug(TAG, "enableCustomCache, hostWhiteList: %s", hostWhiteList);
        boolean inWhiteList = false;
        // As a negative case, "ba.com" does not match entry "a.com", because ".a.com" is not its
        // suffix.
        for (String host : hostWhiteList) {
            // The suffix must start at a label boundary, so host "m.a.com" matches entry "a.com".
            if (originHost.equals(host) || originHost.endsWith(host.startsWith(".") ? host : "." + host)) {
                inWhiteList = true;
                break;
            }
        }
        if (!inWhiteList) {
            return false;
        }
        final List<String> hostBlackList = handler.getUrlBlackList();
        WebLog.debug(TAG, "enableCustomCache, hostBlackList: %s", hostBlackList);
        // A blacklist entry found anywhere in the original URL turns caching off for every request
        // the page makes.
        if (hostBlackList != null && SafeLists.safeSize(hostBlackList) != 0) {
            for (String url : hostBlackList) {
                if (originUrl.contains(url)) {
                    return false;
                }
            }
        }
        final List<String> extensionBlackList = handler.getExtensionBlackList();
        WebLog.debug(TAG, "enableCustomCache, extensionBlackList: %s", extensionBlackList);
        // Only a non-empty extension can be blacklisted, so URLs with no extension pass this
        // check.
        final String extension = HYWebCacheManager.Companion.getFileExtensionFromUrl(requestUrl);
        if (extensionBlackList != null && !TextUtils.isEmpty(extension)
                && SafeLists.safeContains(extensionBlackList, extension)) {
            return false;
        }
        WebLog.debug(TAG, "enableCustomCache true, extension: %s, requestUrl:%s, hostUrl:%s",
                extension, requestUrl, originHost);
        return true;
    }

    /**
     * True when the last two back/forward entries share a URL. Entries [A, B, B] give true, while
     * [A, B] or a single entry give false.
     */
    private boolean needClearHistory(WebView view) {
        boolean ret = false;
        WebBackForwardList list = view.copyBackForwardList();
        if (list.getSize() >= 2) {
            String url = list.getItemAtIndex(list.getSize() - 2).getUrl();
            if (list.getItemAtIndex(list.getSize() - 1).getUrl().equals(url)) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        WebLog.info(TAG, "doUpdateVisitedHistory, url: %s, isReloaded:%s", url, isReload);
        // History is updated first; if the last two entries are then duplicates, the whole history
        // is cleared through mWeb.
        super.doUpdateVisitedHistory(view, url, isReload);
        mWeb.doUpdateVisitedHistory(url, isReload);
        if (needClearHistory(view)) {
            WebLog.debug(TAG, "doUpdateVisitedHistory, clearHistory");
            mWeb.clearHistory();
        }
    }

    /**
     * Not a WebViewClient callback. It injects the same loader script as onPageFinished, then
     * notifies the load listener. The script appends the marker file as a script tag only when the
     * page has no bridge flagged isNewBridge, and that tag's request reaches filterRequest.
     */
    public void onDomContentLoaded(IHYWebView view, String url) {
        String initJs = "javascript:if(!window.KiwiJSBridge || !window.KiwiJSBridge.isNewBridge){" +
                "var myScript= document.createElement(\"script\");myScript.type = \"text/javascript\";" +
                "myScript.src=\"" + KIWI_INIT_JS_SDK + "\";" +
                "document.body.appendChild(myScript);}void(0);";
        WebLog.info(TAG, "[onDomContentLoaded] url: %s", url);
        mWeb.evaluateJavascript(initJs, null);

        if (mListener != null) {
            try {
                mListener.onDomContentLoaded(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        WebLog.info(TAG, "[onPageVisible], url:%s", url);
        if (mPageListener != null) {
            try {
                mPageListener.onPageCommitVisible(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Same guarded script as onDomContentLoaded: once a bridge with isNewBridge exists, a
        // second injection appends nothing.
        String initJs = "javascript:if(!window.KiwiJSBridge || !window.KiwiJSBridge.isNewBridge){" +
                "var myScript= document.createElement(\"script\");myScript.type = \"text/javascript\";" +
                "myScript.src=\"" + KIWI_INIT_JS_SDK + "\";" +
                "document.body.appendChild(myScript);}void(0);";
        WebLog.info(TAG, "[onPageFinished] url: %s", url);

        mWeb.evaluateJavascript(initJs, null);


        if (mListener != null) {
            try {
                mListener.onPageFinished(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebLog.info(TAG, "[onPageStarted] url : %s", url);
        if (mListener != null) {
            try {
                mListener.onPageStarted(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
        WebLog.info(TAG, "onReceivedClientCertRequest");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebLog.error(TAG, "[onReceivedError] error code: %s, descrip: %s, url:%s", errorCode, description, failingUrl);
        if (mListener != null) {
            try {
                mListener.onReceivedError(errorCode, description, failingUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Forwarded only when both request and response exist, with the response status code as
        // the second argument.
        if (errorResponse != null && request != null) {
            WebLog.error(TAG, "[onReceivedHttpError] status code=%s, request url:%s", errorResponse.getStatusCode(), request.getUrl());
            if (mPageListener != null) {
                try {
                    mPageListener.onReceivedHttpError(request.getUrl().toString(), errorResponse.getStatusCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Logging is wrapped so that a failure while reading the error cannot skip the cancel
        // below.
        try {
            if (error != null) {
                WebLog.error(TAG, "[onReceivedSslError] error=%s, url: %s", error.getPrimaryError(), error.getUrl());
            }
        } catch (Throwable e) {
            WebLog.error(TAG, "[onReceivedSslError] e: %s", e);
        }

        // The handler is only ever cancelled, never proceeded, so a page with any certificate
        // error stops loading.
        if (handler != null) {
            WebLog.error(TAG, "cancel load with ssl error");
            handler.cancel();
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The business handler decides only when the view is an HYWebView, and its return value is
        // passed back as is; otherwise the framework default applies.
        if ((mWeb != null && (view instanceof HYWebView))) {
            IRenderProcessGoneHandler handler = OAKWebSdk.getRenderProcessGoneHandler(mWeb.getBusiType());
            if (handler != null) {
                return handler.onRenderProcessGone((HYWebView) view, detail);
            }
        }

        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String requestUrl) {
        WebLog.debug(TAG, "shouldInterceptRequest, url: %s", TextUtils.isEmpty(requestUrl) ? "null" : requestUrl);
        if (requestUrl == null || TextUtils.isEmpty(requestUrl)) {
            return null;
        }

        checkVideoPlay(requestUrl);
        WebResourceResponse response = filterRequest(requestUrl);
        if (response != null) {
            return response;
        }

        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest req) {
        if (req == null || req.getUrl() == null) {
            return null;
        }

        String requestUrl = req.getUrl().toString();

        WebLog.info(TAG, "shouldInterceptRequestV2, url: %s",
                TextUtils.isEmpty(requestUrl) ? "null" : requestUrl);
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }

        checkVideoPlay(requestUrl);
        WebResourceResponse response = filterRequest(requestUrl);
        if (response != null) {
            return response;
        }

        if (mWeb == null) {
            return null;
        }
        final String webBizName = mWeb.getBusiType();
        List<IWebRequestIntercept> interceps = OAKWebSdk.getRequestIntercepters(webBizName);

        // Interceptors run in list order and null entries are skipped; the first response stops
        // the loop, so earlier interceptors take priority.
        for (IWebRequestIntercept requestIntercept : interceps) {
            if (requestIntercept == null) continue;

            WebResourceResponse webResourceResponse = requestIntercept.shouldInterceptRequest(mWeb, req);
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        }

        // Cookies for the request URL are read from the cookie manager and handed to the cache
        // manager with the request; its response, null or not, is returned directly.
        if (enableCustomCache(requestUrl)) {
            final String cookie = HYWebCookieManager.getInstance().getCookies(requestUrl);
            WebLog.debug(TAG, "getCookies, url:%s, cookies:%s",
                    requestUrl, cookie);
            response = HYWebCacheManager.Companion.getInstance().interceptRequest(req, cookie);
            if (response != null) {
                WebLog.info(TAG, "WebResourceResponse, status:%s, url:%s",
                        response.getStatusCode(), requestUrl);
            }
            return response;
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebLog.info(TAG, "shouldOverrideUrlLoading, url: %s",
                TextUtils.isEmpty(url) ? "null" : url);
        // Returning true stops the WebView from loading the URL. That happens as soon as any
        // business interceptor claims it; with no interceptors, loading proceeds.
        final String webBizName = mWeb.getBusiType();
        List<IWebInterceptor> iWebInterceptors = OAKWebSdk.getIntercepters(webBizName);
        if (iWebInterceptors != null && iWebInterceptors.size() > 0) {
            for (IWebInterceptor iWebInterceptor : iWebInterceptors) {
                if (iWebInterceptor != null && iWebInterceptor.shouldInterceptURL(mWeb, url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives callers the framework default; the view must be an HYWebView or the cast throws
     * ClassCastException.
     */
    public boolean superShouldOverrideUrlLoading(IHYWebView view, String url) {
        return super.shouldOverrideUrlLoading((HYWebView) view, url);
    }
}
