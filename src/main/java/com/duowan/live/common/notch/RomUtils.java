/*
 * Classifies the device by substring tests on Build.MANUFACTURER, which NotchUtils uses to pick a
 * helper.
 */
package com.duowan.live.common.notch;

import android.text.TextUtils;

import java.util.Locale;

public class RomUtils {

    /**
     * 判断是否是华为系统
     */
    public static boolean isHuaweiRom() {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Lowercasing with Locale.ENGLISH makes the match case-insensitive whatever the device
        // locale is.
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ENGLISH).contains("huawei");
    }

    public static boolean isMiuiRom() {
        String manufacturer = android.os.Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi");
    }

    public static boolean isOppoRom() {
        String manufacturer = android.os.Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ENGLISH).contains("oppo");
    }

    public static boolean isVivoRom() {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Unlike the other checks this one does not lowercase, so only a lowercase occurrence
        // matches.
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("vivo");
    }

}
