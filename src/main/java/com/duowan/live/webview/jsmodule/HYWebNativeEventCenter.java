/*
 * Lets web pages exchange named events with native code through the ArkUtils bus. postEvent
 * broadcasts a WebNativeEventEntity. Every registered instance receives it in
 * onReceivedNativeEvent and forwards it to its page as a nativeEvent, but only if that page
 * subscribed to the name. Subscriptions live in the shared StringSetStore under keys scoped to
 * each web view. addEventListener and removeEventListener therefore match only when both are
 * called for the same web view.
 */
package com.duowan.live.webview.jsmodule;

import android.annotation.SuppressLint;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dallevex.live.talnoto.common.event.WebNativeEventEntity;
import com.dallevex.mtp.utils.FP;

import app.faceverify.StringSetStore;

import java.util.Map;

import util.SafeMaps;

public class HYWebNativeEventCenter extends BaseJsEmitterModule {
    private static final String TAG = "HYWebNativeEventCenter";

    private static final String KEY_EVENT_NAME = "eventName";
    private static final String KEY_PARAMS = "userInfo";

    private static final String KEY_NATIVE_EVENT = "nativeEvent";

    @Override
    public void register() {
        super.register();
        L.info(TAG, "register: ");
        ArkUtils.register(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        L.info(TAG, "unregister: ");
        ArkUtils.unregister(this);
    }

    @Override
    public String getName() {
        return "HYNativeEventCenter";
    }

    /**
     * Prefixes the name with the web view's hashCode: a hash of 12345 and the name "refresh" give
     * "12345refresh". Two pages subscribing to the same name therefore keep separate entries.
     */
    private String eventNameWrap(IHYWebView webView, String eventName) {
        return webView.hashCode() + eventName;
    }

    @JsApi
    public void addEventListener(Object param) {
        IHYWebView webView = getWebView();
        if (webView == null) {
            L.error(TAG, "addEventListener: webView null");
            return;
        }
        Map<String, Object> jsData = (Map<String, Object>) param;
        String eventName = (String) SafeMaps.get(jsData, KEY_EVENT_NAME, "");
        L.info(TAG, "addEventListener: eventName:" + eventName);
        StringSetStore.add(eventNameWrap(webView, eventName));
    }


    @SuppressLint("AvoidExMethodDefaultNull")
    @JsApi
    public void postEvent(Object param) {
        // postEvent needs neither a web view nor a subscription. An empty eventName is dropped,
        // and an absent userInfo is sent as null.
        if (param instanceof Map) {
            Map<String, Object> jsData = (Map<String, Object>) param;
            String eventName = (String) SafeMaps.get(jsData, KEY_EVENT_NAME, "");
            if (!FP.isTextEmpty(eventName)) {
                Object userData = SafeMaps.get(jsData, KEY_PARAMS, null);
                ArkUtils.send(new WebNativeEventEntity(eventName, userData));
            }
        }
    }

    @IASlot(executorID = 2)
    public void onReceivedNativeEvent(WebNativeEventEntity entity) {
        IHYWebView webView = getWebView();
        if (webView == null) {
            L.error(TAG, "onReceivedNativeEvent: webView null entity:" + entity);
            return;
        }
        // The entity is forwarded unchanged under the nativeEvent id, and only when this web
        // view's scoped key is stored.
        if (!StringSetStore.contains(eventNameWrap(webView, entity.getName()))) {
            return;
        }
        onChanged(KEY_NATIVE_EVENT, entity);
    }

    @JsApi
    public void removeEventListener(Object param) {
        IHYWebView webView = getWebView();
        if (webView == null) {
            L.error(TAG, "removeEventListener: webView null");
            return;
        }
        Map<String, Object> jsData = (Map<String, Object>) param;
        String eventName = (String) SafeMaps.get(jsData, KEY_EVENT_NAME, "");
        L.info(TAG, "removeEventListener: eventName:" + eventName);
        // Removal uses the same scoped key, so it affects only this web view's subscription.
        StringSetStore.remove(eventNameWrap(webView, eventName));
    }
}
