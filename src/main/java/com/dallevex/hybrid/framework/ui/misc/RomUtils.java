package com.dallevex.hybrid.framework.ui.misc;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the vendor ROMs whose status bars take their own light-mode call.
 */
public class RomUtils {

    /**
     * MIUI reports its version code in ro.miui.ui.version.code; V6 is code 4.
     */
    public static boolean isMiUIV6OrAbove() {
        String code = screencapture.RomUtils.getSystemProperty("ro.miui.ui.version.code");
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        try {
            return Integer.parseInt(code.trim()) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Flyme names itself in the build's display id ("Flyme OS 4.5.4A", "Flyme 6.1.0.0A").
     */
    public static boolean isFlymeV4OrAbove() {
        String display = Build.DISPLAY;
        if (TextUtils.isEmpty(display) || !display.contains("Flyme")) {
            return false;
        }
        for (String part : display.split(" ")) {
            int end = 0;
            while (end < part.length() && Character.isDigit(part.charAt(end))) {
                end++;
            }
            if (end > 0) {
                return Integer.parseInt(part.substring(0, end)) >= 4;
            }
        }
        return false;
    }
}
