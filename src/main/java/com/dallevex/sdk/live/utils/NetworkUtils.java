package com.dallevex.sdk.live.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network facts that MediaInterface and HYMedia hand to the media library.
 */
public class NetworkUtils {

    /** The type AppStatusReportUtil reads as wifi; mobile networks give the TelephonyManager type. */
    public static final int NETWORK_TYPE_WIFI = 100;

    /** Turns an IPv4 address as DhcpInfo holds it (first byte lowest) into dotted form. */
    public static String getIpString(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static int getMyNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_TYPE_WIFI;
            }
            return info.getSubtype();
        } catch (Exception e) {
            YCLog.error("NetworkUtils", "getMyNetworkType failed", e);
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /** The subscriber id as a number, or 0 when the phone does not give it. */
    public static long getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null || imsi.isEmpty() ? 0 : Long.parseLong(imsi);
        } catch (Exception e) {
            return 0;
        }
    }
}
