package com.duowan.auk.util;

import android.content.Context;

import com.duowan.live.one.util.NetworkUtil2;

/**
 * The network state under the name the older screens use: the checks of NetworkUtil2, plus
 * is2GOr3GActive, the old name for "on mobile data" (any cellular generation).
 */
public class NetworkUtil extends NetworkUtil2 {

    public static boolean is2GOr3GActive(Context context) {
        return isMobileNetwork(context);
    }
}
