/*
 * Handles navigation requests from web content: closing the page, stepping back, and opening a URL
 * through the action service. quit and goBack share the same parameter handling. Each sends a
 * LoginEvent.H5SendSms carrying the whole parameter map as JSON when source is "captcha", then
 * does its web-view work on the main thread. openUrl normalizes the url and hands it to
 * IHyActionService along with the host Activity found by getActivity.
 */
package com.duowan.live.webview.jsmodule;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.IWebJump;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.duowan.live.user.WebViewActivity;
import com.google.gson.Gson;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.action.JumpListener;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.ThreadUtils;

import app.faceverify.UrlHelper2;

import java.util.Map;

import js.bridge.JsParamsHelper;

import util.SafeMaps;

public class HYWebRouter extends BaseJsModule {
    public static final String SOURCE_PAY = "paycacode";
    private static final String NODECODE = "noDecode";
    private static final String URL = "url";
    private static final String KIWI_BANNERACTION = "yykiwi://openurl?banneraction=";
    private static String SOURCE_KEY = "source";
    private static String DATA_KEY = "data";
    private static String VALUE_SOURCE_SEND_SMS = "captcha";

    @Override
    public String getName() {
        return "HYRouter";
    }

    @JsApi(compatible = true)
    public void quit(Object param) {
        if (param instanceof Map) {
            // source is read twice. The JsParamsHelper value goes into logging and the
            // WebEventData, and the raw map value drives the captcha check.
            String source = JsParamsHelper.parseString(param, SOURCE_KEY);
            Map<String, Object> map = (Map<String, Object>) param;
            Object data = SafeMaps.get(map, DATA_KEY, null);
            //短信数据存储
            String value = (String) SafeMaps.get(map, SOURCE_KEY, null);
            if (TextUtils.equals(VALUE_SOURCE_SEND_SMS, value)) {
                // Gson serializes the entire param map, not just data, so the SMS event receives
                // every key the page sent.
                ArkUtils.send(new LoginEvent.H5SendSms(new Gson().toJson(param)));
            }
            // The web-view work runs on the main thread, and onQuit runs before the WebEventData
            // broadcast.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    IHYWebView hyWebView = getWebView();
                    if (hyWebView instanceof IWebJump) {
                        ((IWebJump) hyWebView).onQuit();
                    }
                    ArkUtils.send(new WebEvents.WebEventData(param, source, data));
                    L.info(getName(), "quit source = " + source + ", data = " + String.valueOf(data));
                }
            });
        }
    }

    @JsApi(compatible = true)
    public void goBack(Object param) {
        if (param instanceof Map) {
            String source = JsParamsHelper.parseString(param, SOURCE_KEY);
            Map<String, Object> map = (Map<String, Object>) param;
            Object data = SafeMaps.get(map, DATA_KEY, null);
            //短信数据存储
            String value = (String) SafeMaps.get(map, SOURCE_KEY, null);
            if (TextUtils.equals(VALUE_SOURCE_SEND_SMS, value)) {
                ArkUtils.send(new LoginEvent.H5SendSms(new Gson().toJson(param)));
            }
            L.info(getName(), "GoBack source = " + source + ", data = " + data);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    IHYWebView hyWebView = getWebView();
                    if (hyWebView instanceof IWebJump) {
                        // Back handling is tried in order. An IWebJump that returns true from
                        // onGoBack consumes it. Failing that, an HYWebView with history goes back
                        // one step. With neither, nothing happens.
                        if (((IWebJump) hyWebView).onGoBack()) {
                            return;
                        }
                    }
                    if (hyWebView instanceof HYWebView && ((HYWebView) hyWebView).canGoBack()) {
                        ((HYWebView) hyWebView).goBack();
                        return;
                    }
                }
            });

        }
    }

    /**
     * Prefers the web view's own context when it is an Activity. Otherwise, or when there is no
     * web view, it falls back to the current active Activity from the lifecycle API.
     */
    private Activity getActivity(IHYWebView webView) {
        if(webView != null) {
            Context context = webView.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return BaseApi.getApi(IActivityLifecycleApi.class).getCurrentActiveActivity();
    }

    @JsApi(compatible = true)
    public void openUrl(Object param) {
        if (param instanceof Map) {
            Map<String, Object> jsData = (Map<String, Object>) param;
            Object url = SafeMaps.get(jsData, URL, null);
            if(url == null) {
                return;
            }
            String realUrl = url.toString();
            // noDecode is true only when the value's text is exactly "true", so a Boolean true
            // qualifies but "TRUE" or 1 does not.
            String strNoDecode = SafeMaps.get(jsData, NODECODE, "false").toString();
            boolean noDecode = "true".equals(strNoDecode);
            if (!TextUtils.isEmpty(realUrl)) {
                // Strips the banner-action scheme prefix, so the URL embedded after it is what
                // gets decoded and jumped to.
                if (realUrl.startsWith(KIWI_BANNERACTION)) {
                    realUrl = realUrl.replace(KIWI_BANNERACTION, "");
                }

                if (!noDecode) {
                    realUrl = UrlHelper2.decodeUri(realUrl);
                }

                L.info(getName(), "send OpenUrl,url:" + realUrl + ",noDecode:" + noDecode);
                Activity context = getActivity(getWebView());
                final String urlForJump = realUrl;

                IHyActionService hyActionService = ServiceManager.getInstance().getService(IHyActionService.class);
                // Without the action service or an Activity, the URL is dropped without any reply.
                if (hyActionService != null && context != null) {
                    hyActionService.jumpUrl(realUrl, "WebView", context, new JumpListener() {
                        @Override
                        public void success() {
                            // After a successful jump to a URL with this prefix, the hosting
                            // WebViewActivity is closed. Other hosts stay open, and failed jumps
                            // are ignored.
                            if (urlForJump.startsWith("pubgmhd1106467070")) {
                                if (context instanceof WebViewActivity) {
                                    ((WebViewActivity) context).finish();
                                }
                            }
                        }

                        @Override
                        public void fail(JumpFailType failType) {

                        }
                    });
                }
            }
        }
    }
}
