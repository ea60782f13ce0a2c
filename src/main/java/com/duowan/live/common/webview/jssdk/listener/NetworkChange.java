/*
 * Listens for the networkAvailable property while registered and reports the current connection as
 * a one-entry map under status. The value is wifi when Wi-Fi is active, a 2G, 3G, 4G or unknown
 * mobile subtype otherwise, or notreachable when offline.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class NetworkChange extends ListenerBase {

    /**
     * Map key of the single entry sent to the listener.
     */
    private final String KEY_KEY = "status";

    private final String KEY_2G = "2G";
    private final String KEY_3G = "3G";
    private final String KEY_4G = "4G";
    private final String KEY_NO = "notreachable";
    private final String KEY_WIFI = "wifi";
    private final String KEY_UNKNOWN = "unknown";

    @Override
    public void onStart() {
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> data) {
        Map<String, String> result = new HashMap<String, String>();
        // The event's own value is ignored; the state is read fresh from ArkUtils.
        if (ArkUtils.networkAvailable()) {
            if (NetworkUtil.isWifiActive(ArkValue.gContext)) {
                result.put(KEY_KEY, KEY_WIFI);
            }else{
                String subType = NetworkUtil.getNetWorkSubType(ArkValue.gContext);
                // Only the exact strings 2G, 3G and 4G are kept; any other subtype, e.g. "5G", is
                // reported as unknown.
                if (subType.equals(KEY_2G)){
                    result.put(KEY_KEY, KEY_2G);
                }else if(subType.equals(KEY_UNKNOWN)){
                    result.put(KEY_KEY, KEY_UNKNOWN);
                }else if (subType.equals(KEY_3G)){
                    result.put(KEY_KEY, KEY_3G);
                }else if(subType.equals(KEY_4G)){
                    result.put(KEY_KEY, KEY_4G);
                }else
                    result.put(KEY_KEY, KEY_UNKNOWN);
            }
        } else {
            result.put(KEY_KEY, KEY_NO);
        }
        onChange(result);
    }
}
