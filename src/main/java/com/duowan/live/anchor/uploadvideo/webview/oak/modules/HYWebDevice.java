/*
 * Exposes device functions to web pages under the module name HYDevice: copying text to the
 * clipboard, and answering queries for app, device and screen details. Each answer is built as a
 * map and returned through JsCallbackHelper, wrapped by WrapUtils.createStatusResponse. The module
 * also pushes three events to the page through onChanged: screen off, screen on or unlock (both
 * from a broadcast receiver), and network changes from an ArkUtils slot. register must run before
 * unregister, because register installs the subscription and receiver that unregister removes.
 */
package com.duowan.live.anchor.uploadvideo.webview.oak.modules;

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
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.sdk.live.utils.DeviceUtils;

import app.jsbridge.JsCallbackHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeMaps;

/**
 * 设备相关功能的jssdk实现类
 */
public class HYWebDevice extends BaseJsEmitterModule {
    private static final String EVENT_ID_WILL_RESIGN_ACTIVE = "WILL_RESIGN_ACTIVE";
    private static final String EVENT_DID_BECOME_ACTIVE = "DID_BECOME_ACTIVE";
    private static final String EVENT_ID_NETWORK_CHANGED = "NETWORK_CHANGED";
    private static final String TEXT = "text";
    /**
     * Map key under which onNetworkAvailable reports the connection kind; the KEY_* fields below
     * are the values it can hold.
     */
    private final String KEY_KEY = "status";
    private final String KEY_2G = "2G";
    private final String KEY_3G = "3G";
    private final String KEY_4G = "4G";
    private final String KEY_NO = "notreachable";
    private final String KEY_WIFI = "wifi";
    private final String KEY_UNKNOWN = "unknown";

    /**
     * Maps screen broadcasts to page lifecycle events: screen off becomes WILL_RESIGN_ACTIVE,
     * while screen on and user present both become DID_BECOME_ACTIVE. Unlocking a locked screen
     * can therefore deliver DID_BECOME_ACTIVE twice, once per broadcast; any other action is
     * ignored.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onChanged(EVENT_ID_WILL_RESIGN_ACTIVE);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)
                    || Intent.ACTION_USER_PRESENT.equals(action)) {
                onChanged(EVENT_DID_BECOME_ACTIVE);
            }
        }
    };

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the application-wide context, so it keeps firing until
        // unregisterScreenReceiver runs.
        ArkValue.gContext.registerReceiver(mScreenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        // Android throws IllegalArgumentException when the receiver is not currently registered,
        // so this must only follow registerScreenReceiver.
        ArkValue.gContext.unregisterReceiver(mScreenReceiver);
    }

    @JsApi(compatible = true)
    public void copyToClipboard(Object params) {
        // Returns without effect when params is not a map, has no text entry, or its text is
        // empty. A non-string value is copied as its toString form, so {text: 123} puts "123" on
        // the clipboard.
        if (!(params instanceof Map)) {
            return;
        }
        Map<String, Object> tempParams = (Map<String, Object>) params;
        Object text = SafeMaps.get(tempParams, "text", null);
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) ArkValue.gContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && !TextUtils.isEmpty(text.toString())) {
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", text.toString()));
        }
    }

    /**
     * Ignores params. The reply carries fixed values for status, err_code, appName and
     * privilegeUseIAP, alongside the OS release and the version and UA strings from WupHelper.
     */
    @JsApi(compatible = true)
    public void getAppInfo(Object params, JsCallback callback) {
        Map<String, Object> appInfo = new HashMap<String, Object>();
        SafeMaps.put(appInfo, "status", "ok");
        SafeMaps.put(appInfo, "systemVersion", Build.VERSION.RELEASE);
        SafeMaps.put(appInfo, "appVersion", WupHelper.getAppVersion());
        SafeMaps.put(appInfo, "err_code", "0");
        SafeMaps.put(appInfo, "appName", "live-adr");
        SafeMaps.put(appInfo, "huyaUA", WupHelper.getHuYaUA());
        SafeMaps.put(appInfo, "privilegeUseIAP", "1");
        JsCallbackHelper.invokeSuccess(callback, WrapUtils.createStatusResponse(appInfo, "ok"));
    }

    @Override
    public List<String> getCompatiableEventIds() {
        // Declares the same three ids that the screen receiver and onNetworkAvailable pass to
        // onChanged; a new event needs adding here as well as where it fires.
        return Arrays.asList(EVENT_ID_WILL_RESIGN_ACTIVE, EVENT_DID_BECOME_ACTIVE, EVENT_ID_NETWORK_CHANGED);
    }

    /**
     * Ignores params and reports IMEI, OS release, GUID and machine model.
     */
    @JsApi(compatible = true)
    public void getDeviceInfo(Object params, JsCallback callback) {
        Map<String, Object> ret = new HashMap<>();
        SafeMaps.put(ret, "imei", DeviceUtils.getImei(ArkValue.gContext));
        SafeMaps.put(ret, "systemVersion", Build.VERSION.RELEASE);
        SafeMaps.put(ret, "guid", UserApi.getGUID());
        SafeMaps.put(ret, "machineModel", SystemInfoUtils.getModel());
        JsCallbackHelper.invokeSuccess(callback, WrapUtils.createStatusResponse(ret, "ok"));
    }

    @Override
    public String getName() {
        return "HYDevice";
    }

    @JsApi(compatible = true)
    public void getScreenSize(Object params, JsCallback callback) {
        Map<String, Object> ret = new HashMap<String, Object>();
        // Width always takes the long side and height the short side, so the size is reported in
        // landscape terms whatever the current orientation; both values pass through
        // DensityUtil.px2dip.
        int width = DensityUtil.px2dip(ArkValue.gContext, ArkValue.gLongSide);
        int height = DensityUtil.px2dip(ArkValue.gContext, ArkValue.gShortSide);
        SafeMaps.put(ret, "screenWidth", width);
        SafeMaps.put(ret, "screenHeight", height);
        JsCallbackHelper.invokeSuccess(callback, WrapUtils.createStatusResponse(ret, "ok"));
    }

    /**
     * Called by ArkUtils for the networkAvailable property only while register has this module
     * subscribed.
     */
    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> available) {
        Map<String, Object> arg = new HashMap<String, Object>();
        // Rebuilds the status from NetworkUtil2 on each signal. No network gives notreachable and
        // Wi-Fi gives wifi; otherwise the type name is matched against 2G, 3G and 4G. Any other
        // name, unknown included, gives unknown, so a name of 5G reports unknown.
        if (NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            if (NetworkUtil2.isWifiActive(ArkValue.gContext)) {
                SafeMaps.put(arg, KEY_KEY, KEY_WIFI);
            } else {
                String networkType = NetworkUtil2.getNetworkTypeName(ArkValue.gContext);
                if (networkType.equals("2G")) {
                    SafeMaps.put(arg, KEY_KEY, KEY_2G);
                } else if (networkType.equals(KEY_UNKNOWN)) {
                    SafeMaps.put(arg, KEY_KEY, KEY_UNKNOWN);
                } else if (networkType.equals("3G")) {
                    SafeMaps.put(arg, KEY_KEY, KEY_3G);
                } else if (networkType.equals("4G")) {
                    SafeMaps.put(arg, KEY_KEY, KEY_4G);
                } else {
                    SafeMaps.put(arg, KEY_KEY, KEY_UNKNOWN);
                }
            }
        } else {
            SafeMaps.put(arg, KEY_KEY, KEY_NO);
        }
        onChanged(EVENT_ID_NETWORK_CHANGED, arg);
    }

    @Override
    public void register() {
        // Base registration runs first, then the ArkUtils subscription that feeds the network
        // slot, then the screen receiver; unregister undoes all three in the same order.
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
}
