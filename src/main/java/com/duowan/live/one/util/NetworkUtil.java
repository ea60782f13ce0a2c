package com.duowan.live.one.util;

import android.content.Context;

import com.duowan.auk.ArkValue;

/**
 * The network state under the names the older screens use; the answers are NetworkUtil2's.
 */
public class NetworkUtil extends NetworkUtil2 {

    /** "none", "wifi", "2g" .. "5g" or "unknown". */
    public static String getNetWorkType(Context context) {
        return getNetworkType(context);
    }

    /** The app's current network type, as getNetWorkType gives it. */
    public static String getNetworkType() {
        return getNetworkType(ArkValue.gContext);
    }

    /** The app's current network as "2G" .. "5G", "wifi", "none" or "unknown". */
    public static String getNetworkName() {
        return getNetworkTypeName(ArkValue.gContext);
    }
}
