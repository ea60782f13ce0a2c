/*
 * Gives web pages device, screen and app details on request, and pushes network and screen-state
 * events to them. Each getter fills a map and replies through createStatusResponse with "ok".
 * register() subscribes to the ArkUtils bus, which brings in the networkAvailable signal. It also
 * adds a broadcast receiver for screen on, screen off and user-present actions on the application
 * context. unregister() undoes both, so the two calls must stay paired: Android's
 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
 */
package com.duowan.live.webview.jsmodule;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.sdk.live.utils.DeviceUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeMaps;

public class HYWebDevice extends BaseJsEmitterModule {
    private static final String EVENT_ID_NETWORK_CHANGED = "NETWORK_CHANGED";
    /**
     * The key under which onNetworkAvailable puts the network state in the NETWORK_CHANGED
     * payload.
     */
    private final String KEY_KEY = "status";
    /**
     * The 2G, 3G, 4G and unknown constants serve both as the names compared against NetworkUtil2's
     * type name and as the status values sent out.
     */
    private final String KEY_2G = "2G";
    private final String KEY_3G = "3G";
    private final String KEY_4G = "4G";
    private final String KEY_NO= "notreachable";
    private final String KEY_WIFI= "wifi";
    private final String KEY_UNKNOWN= "unknown";
    private static final String EVENT_DID_BECOME_ACTIVE = "DID_BECOME_ACTIVE";
    private static final String EVENT_ID_WILL_RESIGN_ACTIVE = "WILL_RESIGN_ACTIVE";
    private static final String TEXT = "text";

    @JsApi(compatible = true)
    public void getDeviceInfo(Object param, JsCallback callback) {
        Map<String, Object> map = new HashMap<>();
        SafeMaps.put(map, "imei", DeviceUtils.getImei(ArkValue.gContext));
        SafeMaps.put(map, "systemVersion", Build.VERSION.RELEASE);
        SafeMaps.put(map, "guid", UserApi.getGUID());
        SafeMaps.put(map, "machineModel", SystemInfoUtils.getModel());

        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"));
    }

    @JsApi(compatible = true)
    public void getScreenSize(Object param, JsCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Width always comes from the long side and height from the short side, so the values are
        // given as if the device were in landscape whatever its orientation; a 1080x2340 px screen
        // reports width from 2340 and height from 1080, each turned into dp.
        SafeMaps.put(map, "screenWidth", DensityUtil.pxToDp(ArkValue.gContext, ArkValue.gLongSide));
        SafeMaps.put(map, "screenHeight", DensityUtil.pxToDp(ArkValue.gContext, ArkValue.gShortSide));

        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"));
    }

    @JsApi(compatible = true)
    public void getAppInfo(Object param, JsCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The map repeats a status of "ok" and an err_code of "0" inside the data, alongside the
        // status the wrapper adds.
        SafeMaps.put(map, "status", "ok");
        SafeMaps.put(map, "systemVersion", Build.VERSION.RELEASE);
        SafeMaps.put(map, "appVersion", WupHelper.getAppVersion());
        SafeMaps.put(map, "err_code", "0");
        SafeMaps.put(map, "appName", "live-adr");
        SafeMaps.put(map, "huyaUA", WupHelper.getHuYaUA());
        SafeMaps.put(map, "privilegeUseIAP", "1");

        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"));
    }

    @JsApi(compatible = true)
    public void copyToClipboard(Object param) {
        // A parameter that is not a map is ignored, and this API sends no reply in any case.
        if (param instanceof Map) {
            Object textObj = SafeMaps.get((Map<String, Object>) param, TEXT, null);
            if (textObj == null) return;
            ClipboardManager clipboardManager = (ClipboardManager) ArkValue.gContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Nothing is copied when the clipboard service is missing or the text is empty; a
            // non-string value is copied as its toString() form.
            if (clipboardManager == null || TextUtils.isEmpty(textObj.toString())) {
                return;
            }
            ClipData mClipData = ClipData.newPlainText("Label", textObj.toString());//创建一个ClipData，并把它添加到ClipboardManager中
            clipboardManager.setPrimaryClip(mClipData);
        }
    }

    @Override
    public List<String> getCompatiableEventIds() {
        // The three event ids this module can emit through onChanged.
        return Arrays.asList(EVENT_ID_WILL_RESIGN_ACTIVE, EVENT_DID_BECOME_ACTIVE, EVENT_ID_NETWORK_CHANGED);
    }

    /**
     * Runs on the "networkAvailable" bus signal; the value in the pair is not read, and the
     * network state is queried again here.
     */
    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> pair) {
        Map<String, Object> map = new HashMap<>();

        // No network gives "notreachable" and active Wi-Fi gives "wifi". Otherwise the mobile type
        // name passes through if it is 2G, 3G or 4G, and any other name, such as a newer
        // generation's, becomes "unknown".
        if (NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            if (NetworkUtil2.isWifiActive(ArkValue.gContext)) {
                SafeMaps.put(map, KEY_KEY,KEY_WIFI);
            }else {
                String net = NetworkUtil2.getNetworkTypeName(ArkValue.gContext);
                if (net.equals(KEY_2G)) {
                    SafeMaps.put(map, KEY_KEY,KEY_2G);
                }else if (net.equals(KEY_UNKNOWN)) {
                    SafeMaps.put(map, KEY_KEY,KEY_UNKNOWN);
                }else if (net.equals(KEY_3G)) {
                    SafeMaps.put(map, KEY_KEY,KEY_3G);
                }else if (net.equals(KEY_4G)){
                    SafeMaps.put(map, KEY_KEY,KEY_4G);
                }else {
                    SafeMaps.put(map, KEY_KEY,KEY_UNKNOWN);
                }
            }
        }else {
            SafeMaps.put(map, KEY_KEY,KEY_NO);
        }

        onChanged(EVENT_ID_NETWORK_CHANGED, map);
    }

    @Override
    public String getName() {
        return "HYDevice";
    }

    @Override
    public void register() {
        super.register();
        ArkUtils.register(this);
        registerScreenReceiver();
    }

    @Override
    public void unregister() {
        super.unregister();
        ArkUtils.unregister(this);
        unregisterScreenReceiver();
    }


    /**
     * A single receiver instance is created with the module, so registerScreenReceiver and
     * unregisterScreenReceiver always act on the same object.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                // 获取触发事件，调用 WillResignActive
                onChanged(EVENT_ID_WILL_RESIGN_ACTIVE);
            } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) { // 开屏
                // 获取触发事件，调用 DidBecomeActive
                onChanged(EVENT_DID_BECOME_ACTIVE);
            }
        }
    };

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the application context rather than the web view's, so it keeps receiving
        // until unregister() runs.
        ArkValue.gContext.registerReceiver(mScreenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        ArkValue.gContext.unregisterReceiver(mScreenReceiver);
    }
}
