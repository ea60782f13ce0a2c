package com.dallevex.live.utils;

import android.text.TextUtils;

import screencapture.RomUtils;

/**
 * Facts about the system that the ROM boosters report.
 */
public class SdkInfoHelper {

    /**
     * The MIUI version code (ro.miui.ui.version.code, e.g. 125 for 12.5), or 0 off MIUI.
     */
    public static int getMiuiVersionCode() {
        String code = RomUtils.getSystemProperty("ro.miui.ui.version.code");
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
