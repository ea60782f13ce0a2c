package com.dallevex.mtp.utils;

import android.content.Context;

import com.duowan.auk.ArkValue;
import com.duowan.live.one.util.NetworkUtil2;

/**
 * The network state of the application's context, as the mtp callers ask for it.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(ArkValue.gContext);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil2.isNetworkAvailable(context);
    }

    /** "2G", "3G", "4G", "5G", "wifi", "none" or "unknown". */
    public static String getNetworkType() {
        return NetworkUtil2.getNetworkTypeName(ArkValue.gContext);
    }
}
