package com.duowan.auk.util;

import android.content.Context;

import java.util.Locale;

import com.duowan.live.one.util.NetworkUtil2;

/**
 * The network state under the name the older screens use: the checks of NetworkUtil2, plus
 * is2GOr3GActive, the old name for "on mobile data" (any cellular generation), and the network
 * type in the old upper-case form.
 */
public class NetworkUtil extends NetworkUtil2 {

    public static boolean is2GOr3GActive(Context context) {
        return isMobileNetwork(context);
    }

    /** getNetworkType with the generation upper-cased as the old pages expect: "2G", "3G", "4G", "5G", else as is. */
    public static String getNetWorkSubType(Context context) {
        String type = getNetworkType(context);
        return type.endsWith("g") ? type.toUpperCase(Locale.ROOT) : type;
    }
}
