/*
 * Small helpers that read device identity and lock state through an Android Context.
 */
package com.dallevex.sdk.live.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.provider.Settings;

import com.duowan.live.utils.SystemInfoUtils;

public class DeviceUtils {

    public static String getImei(Context context) {
        return "";
    }


    public static String getAndroidId(Context context) {
        // Reads ANDROID_ID from secure settings through SystemInfoUtils.
        return SystemInfoUtils.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True while the keyguard restricts input, that is, while the lock screen is showing.
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager localKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return localKeyguardManager.inKeyguardRestrictedInputMode();
    }

}
