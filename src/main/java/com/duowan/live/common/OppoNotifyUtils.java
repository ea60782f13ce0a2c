/*
 * Reports whether the device model name, upper-cased, begins with OPPO.
 */
package com.duowan.live.common;

import android.os.Build;

public class OppoNotifyUtils {

    public static boolean isOppo() {
        return Build.MODEL.toUpperCase().startsWith("OPPO");
    }
}
