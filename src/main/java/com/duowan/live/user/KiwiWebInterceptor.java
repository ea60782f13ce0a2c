/*
 * Intercepts URLs loaded in the hybrid WebView and turns a set of fixed host prefixes into native
 * actions: share, login, recharge, page jump, video and DOM-ready. shouldInterceptURL tests the
 * prefixes in order and returns true for each one matched, so the WebView does not load those
 * URLs. Other http(s) URLs go to the app router when it can route them, and otherwise to the
 * WebViewClient's default decision. Any other scheme is handed to ActivityRouter and always
 * consumed.
 */
package com.duowan.live.user;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.IWebView;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.interceptor.IWebInterceptor;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.UriUtils;
import com.dallevex.mtp.utils.StringUtils2;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;
import app.router.RouterHelper;
import screencapture.ActivityRouter;
import helper.PackageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * 拦截应用中一些特定的url，比如拦截分享/登录/充值，做特定处理传给前端的js
 */
public class KiwiWebInterceptor implements IWebInterceptor {

    public KiwiWebInterceptor() {

    }

    /**
     * Acts only when no user is logged in. It does nothing if either the login navigation service
     * or the Activity behind the context is missing.
     */
    public void loginIfNeeded(Context context) {
        if (!LoginApi.isLogined()) {
            Activity activity = PackageHelper.getActivity(context);
            ILoginNavigationService service = ServiceManager.getInstance().getService(ILoginNavigationService.class);
            if (service != null && activity != null) {
                service.login(activity);
            }
        }
    }

    public void onRecharge() {

    }

    @Override
    public boolean shouldInterceptURL(IHYWebView webView, String url) {
        // A null or empty url is shown as "null" in the log line only.
        L.info("KiwiWebInterceptor", "KiwiWeb, shouldOverrideUrlLoading, url: %s", StringUtils2.isNullOrEmpty(url) ? "null" : url);
        if (url.startsWith("http://kiwijs.share.live.example/") ||
                url.startsWith("https://kiwijs.share.live.example/")) {
            L.info("WebSocketProxy", "http://kiwijs.share.live.example/ loaded");

            Uri uri = Uri.parse(url);
            // Missing share parameters become empty strings. The null default for shareCallback
            // lets the next step tell an absent key from an empty one.
            String shareTitle = UriUtils.getQueryParameter(uri, "shareTitle", "");
            String shareContent = UriUtils.getQueryParameter(uri, "shareContent", "");
            String shareUrl = UriUtils.getQueryParameter(uri, "shareUrl", "");
            String shareCallback = UriUtils.getQueryParameter(uri, "shareCallback", null);
            // The callback name is accepted under either spelling, with shareCallback checked
            // first. If both are absent, the name ends up empty.
            if (null == shareCallback) {
                shareCallback = UriUtils.getQueryParameter(uri, "shareCallBack", "");
            }
            String shareType = UriUtils.getQueryParameter(uri, "shareType", null);
            //assign share type
            if (TextUtils.isEmpty(shareType)) {
                // A URL with no shareType, or an empty one, shares to
                // ShareParams.Type.Circle.value.
                shareType = ShareParams.Type.Circle.value;
            }
            final ShareParams shareParams = new ShareParams(ShareApi.typeFrom(shareType));
            shareParams.title = shareTitle;
            shareParams.content = shareContent;
            shareParams.url = shareUrl;
            shareParams.imageUrl = ShareConstants.getShareIconUrl();
            if (shareParams.content == null) {
                shareParams.content = "-";
            }

            // With shareType "all", the params are built but nothing is shared here; the URL is
            // still consumed.
            if (!shareType.equals("all")) {
                final String callbackName = shareCallback;

                ShareApi shareApi = BaseApi.getShareApi();
                if (shareApi != null) {
                    shareApi.share(PackageHelper.getActivity(webView.getContext()), shareParams, new OnShareListener() {
                        @Override
                        public void onStart(ShareParams shareParams) {
                        }

                        @Override
                        public void onSuccess(ShareParams shareParams) {
                            // On success, the callback name from the URL is run as JavaScript in
                            // the page; for example, shareCallback=onShared runs
                            // "javascript:onShared". Cancel and failure send nothing back to the
                            // page.
                            webView.loadUrl(String.format(Locale.CHINA, "javascript:%s", callbackName));
                        }

                        @Override
                        public void onCancel(ShareParams shareParams) {
                        }

                        @Override
                        public void onFailed(ShareParams shareParams, ShareErrorType shareErrorType) {
                        }
                    });
                }
            }

            return true;
        } else if (url.startsWith("http://kiwijs.login.live.example/") ||
                url.startsWith("https://kiwijs.login.live.example/")) {
            L.info("WebSocketProxy", "http://kiwijs.login.live.example/ loaded");
            // The login prefix ignores every query parameter.
            loginIfNeeded(webView.getContext());
            return true;
        } else if (url.startsWith("http://kiwijs.recharge.live.example/") ||
                url.startsWith("https://kiwijs.recharge.live.example/")) {
            L.info("WebSocketProxy", "http://kiwijs.recharge.live.example/ loaded");
            onRecharge();
            return true;
        } else if (url.startsWith("http://kiwijs.jump.live.example") ||
                url.startsWith("https://kiwijs.jump.live.example/")) {
            L.info("WebSocketProxy", "http://kiwijs.jump.live.example loaded");
            Uri uri = Uri.parse(url);
            String titleInUrl = UriUtils.getQueryParameter(uri, "jumpTitle", "");
            String jumpUrlInUrl = UriUtils.getQueryParameter(uri, "jumpUrl", "");
            // A jump URL without jumpUrl is consumed and otherwise ignored.
            if (TextUtils.isEmpty(jumpUrlInUrl)) {
                return true;
            }
            String jumpTitle = "";
            String jumpUrl = "";
            try {
                jumpTitle = URLDecoder.decode(titleInUrl, "UTF-8");
                jumpUrl = URLDecoder.decode(jumpUrlInUrl, "UTF-8");

                // Only WebViews that also implement IWebView receive the jump; for any other view
                // it is dropped.
                if (webView instanceof IWebView) {
                    ((IWebView) webView).onPageJump(jumpTitle, jumpUrl);
                }
            } catch (UnsupportedEncodingException e) {
                // On a decode failure the URL is still consumed.
                L.error("KiwiWebInterceptor", "decode url and title error");
            }
            return true;
        } else if (url.startsWith("http://kiwijs.video.live.example") ||
                url.startsWith("https://kiwijs.video.live.example/")) {
            // Consumed with only a log line.
            L.info("WebSocketProxy", "http://kiwijs.video.live.example loaded");
            return true;
        } else if (url.startsWith("http://kiwijs.domready.live.example") ||
                url.startsWith("https://kiwijs.domready.live.example")) {
            L.info("WebSocketProxy", "http://kiwijs.domready.live.example loaded");
            // Lets an IWebView react to the page's DOM being ready.
            if (webView instanceof IWebView) {
                ((IWebView) webView).onLoadDomReady();
            }
            return true;
        }

        //尝试做浏览器的判断
        if (url.startsWith("http") || url.startsWith("https")) {
            String path = "WebView";
            // When RouterHelper has a route for the URL under the "WebView" source path, it is
            // opened natively and consumed.
            if (RouterHelper.canRoute(url, path)) {
                RouterHelper.openUriFrom(webView.getContext(), url, path);
                return true;
            }
            // Otherwise the WebViewClient's default decision is returned.
            return webView.getWebViewClient().superShouldOverrideUrlLoading(webView, url);
        }

        // Non-web schemes are consumed even when no Activity is available to route them.
        Activity activity = PackageHelper.getActivity(webView.getContext());
        if (activity != null) {
            ActivityRouter.route(activity, url);
        }
        return true;
    }
}
