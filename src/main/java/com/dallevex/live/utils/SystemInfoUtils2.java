package com.dallevex.live.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts that the network layer sends along.
 */
public class SystemInfoUtils2 {

    /**
     * The device's Android id, or "" when the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
