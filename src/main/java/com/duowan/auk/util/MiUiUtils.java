package com.duowan.auk.util;

import android.os.Build;

import java.util.Locale;

/**
 * Tells Xiaomi phones (MIUI) apart, whose permission checks need extra care.
 */
public class MiUiUtils {

    public static boolean isXiaoMiMobile() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi");
    }
}
