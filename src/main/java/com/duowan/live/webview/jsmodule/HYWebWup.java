/*
 * Relays WUP traffic between a web page and the native signal channel under the HYWup module. The
 * page subscribes through on, passing subUris that fill mSubUriList. Server pushes that reach
 * onReceiveEvent for a listed uri are forwarded to the page on the transmitWup event, with their
 * bytes encoded. sendWupRequest decodes a Base64 UniPacket from the page and sends it, then
 * reports the response or WUP error on the same event under subUri 10000, echoing the page's
 * userInfo. register attaches the push observer, and unregister detaches it.
 */
package com.duowan.live.webview.jsmodule;

import android.util.Base64;

import com.android.volley.VolleyError;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.jce.wup.UniPacket;
import com.duowan.live.common.webview.jssdk.WupRequest;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.duowan.live.one.util.LiveLog;
import com.duowan.networkmars.hysignal.HySignalProxy;
import com.duowan.live.one.module.yysdk.service.ServicePushObserver;
import com.google.gson.internal.LinkedTreeMap;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dallevex.mtp.utils.ByteArrayEncoder;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeLists;

import util.SafeMaps;

import parse.NumberParser;

public class HYWebWup extends BaseJsEmitterModule implements ServicePushObserver {

    private static final String TAG = "HYWebWup";

    private static final String PARAM_KEY_DATA = "data";
    private static final String PARAM_KEY_URI = "subUri";
    public static final String PARAM_KEY_USER_INFO = "userInfo";
    private static final String PARAM_KEY_PACKET = "unitPacket";
    /**
     * Holds the subscribed push uris. No duplicates are added, and the list is emptied when the
     * page unsubscribes, when it refreshes, when it is destroyed or when the module unregisters.
     */
    private List<Integer> mSubUriList = new ArrayList<>();

    private static final String EVENT_ID_TRANSMIT_WUP = "transmitWup";

    /**
     * This subUri value marks a message as a reply to sendWupRequest rather than a push, since
     * both travel on transmitWup.
     */
    private static final int WUPRSP = 10000;

    /**
     * Push bytes are passed through ByteArrayEncoder.encode and the uri is sent as a string, so
     * push 1025 goes out as subUri "1025".
     */
    private void notifyCashPushReceived(int pushType, byte[] data) {
        Map<String, Object> resultData = new HashMap<>();
        SafeMaps.put(resultData, PARAM_KEY_URI, String.valueOf(pushType));
        String encodedData = ByteArrayEncoder.encode(data);
        SafeMaps.put(resultData, PARAM_KEY_DATA, encodedData);
        onChanged(EVENT_ID_TRANSMIT_WUP, resultData);
    }

    private void notifyWupRespFailed(Object userInfo, int errCode, String msg) {
        Map<String, Object> resultData = new HashMap<>();
        SafeMaps.put(resultData, PARAM_KEY_URI, String.valueOf(WUPRSP));
        SafeMaps.put(resultData, PARAM_KEY_USER_INFO, userInfo);
        // Failure replies are wrapped with status "fail", the message and the WUP error code. Any
        // exception thrown while emitting is logged instead of propagated.
        Object wrappedData = WrapUtils.createDetailedResponse(resultData, "fail", msg, null, errCode);
        try {
            onChanged(EVENT_ID_TRANSMIT_WUP, wrappedData);
        } catch (Exception e) {
            L.info(TAG, "notifyWupRespReceived: " + wrappedData);
            L.error(TAG, e);
        }
    }


    private void notifyWupRespReceived(byte[] wupRspData, Object userInfo) {
        Map<String, Object> resultData = new HashMap<>();
        SafeMaps.put(resultData, PARAM_KEY_URI, String.valueOf(WUPRSP));
        String encodedData = ByteArrayEncoder.encode(wupRspData);
        SafeMaps.put(resultData, PARAM_KEY_DATA, encodedData);
        SafeMaps.put(resultData, PARAM_KEY_USER_INFO, userInfo);
        SafeMaps.put(resultData, "status", "ok");
        try {
            onChanged(EVENT_ID_TRANSMIT_WUP, resultData);
        } catch (Exception e) {
            L.info(TAG, "notifyWupRespReceived: " + resultData);
            L.error(TAG, e);
        }
    }


    @Override
    public void on(String eventType, Object params) {
        super.on(eventType, params);
        // Each on call adds its subUris to the existing list rather than replacing it.
        parseParams(params);
    }

    @Override
    public void off(String eventType) {
        super.off(eventType);
        if (!FP.isCollectionEmpty(mSubUriList)) {
            SafeLists.clear(mSubUriList);
        }
    }

    private void parseParams(Object params) {
        // Only a Gson LinkedTreeMap is read. Gson gives JSON numbers as Double, so 1025 arrives as
        // 1025.0 and intValue turns it into 1025. Other values are parsed from their text: "1025"
        // becomes 1025, and unparsable text becomes 0. A failing item is logged and skipped
        // without stopping the loop.
        if (params instanceof LinkedTreeMap) {
            List<Object> subUris = (List<Object>) SafeMaps.get((LinkedTreeMap<String, Object>) params, "subUris", new ArrayList<>());
            for (Object item : subUris) {
                try {
                    if (item == null) {
                        continue;
                    }

                    int subUri;
                    if (item instanceof Double) {
                        subUri = ((Double) item).intValue();
                    } else if (item instanceof Float) {
                        subUri = ((Float) item).intValue();
                    } else {
                        subUri = (int) NumberParser.parseDouble(item.toString(), 0);
                    }
                    if (!SafeLists.contains(mSubUriList, subUri)) {
                        L.debug(getName(), "[parseParams] add uri: %s", subUri);
                        SafeLists.add(mSubUriList, subUri);
                    }
                } catch (Exception e) {
                    L.error(getName(), "convert from double to int", e);
                }
            }

        }

    }

    @Override
    public void onReceiveEvent(int uri, byte[] data) {
        // Pushes without a body are dropped, and pushes for uris the page did not subscribe to are
        // ignored.
        if (data == null) {
            return;
        }
        if (SafeLists.contains(mSubUriList, uri)) {
            notifyCashPushReceived(uri, data);
        }
    }

    @JsApi(compatible = true)
    public void sendWupRequest(Object data) {
        if (!(data instanceof Map)) {
            return;
        }
        Map<String, Object> jsData = (Map<String, Object>) data;
        // A missing userInfo becomes an empty string, and the value is echoed back with the reply
        // so the page can match it to its request. Without a unitPacket string nothing is sent and
        // the page gets no reply.
        Object userInfo = SafeMaps.get(jsData, PARAM_KEY_USER_INFO, null);
        userInfo = userInfo == null ? "" : userInfo;

        final Object finalUserInfo = userInfo;
        String unitPacketStr = (String) SafeMaps.get(jsData, "unitPacket", null);
        if (unitPacketStr == null) {
            return;
        }
        byte[] unitPacketData = Base64.decode(unitPacketStr.getBytes(), Base64.DEFAULT);

        UniPacket unitPacket = new UniPacket();
        unitPacket.decode(unitPacketData);
        new WupRequest(unitPacket, finalUserInfo) {
            @Override
            public void onError(VolleyError error) {
                L.error(HYWebWup.this.getName(), "[h5]wup request failed " + error);
                // Only WupError failures reach the page, and they carry an empty message. Other
                // Volley errors are only logged, so the page gets no reply for them.
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    notifyWupRespFailed(finalUserInfo, wupError.mCode, "");
                }
            }

            @Override
            public void onResponse(UniPacket response, boolean allSent) {
                // The response packet is re-encoded to bytes and handed to notifyWupRespReceived,
                // which adds status "ok".
                byte[] data = response.encode();
                LiveLog.info(HYWebWup.this.getName(), "[h5]wup request %s %s", request, uri);
                notifyWupRespReceived(data, finalUserInfo);
            }
        }.execute();
    }


    @Override
    public List<String> getCompatiableEventIds() {
        return Arrays.asList("transmitWup");
    }

    @Override
    public void register() {
        // Joining the push observer list is what makes onReceiveEvent fire. unregister below
        // reverses both registrations and clears the subscriptions.
        super.register();
        HySignalProxy.getInstance().addServicePushObserver(this);
        ArkUtils.register(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        SafeLists.clear(mSubUriList);
        HySignalProxy.getInstance().removeServicePushObserver(this);
        ArkUtils.unregister(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (!FP.isCollectionEmpty(mSubUriList)) {
            SafeLists.clear(mSubUriList);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!FP.isCollectionEmpty(mSubUriList)) {
            SafeLists.clear(mSubUriList);
        }
    }

    @Override
    public String getName() {
        return "HYWup";
    }
}
