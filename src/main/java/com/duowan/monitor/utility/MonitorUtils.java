package com.duowan.monitor.utility;

import android.os.Build;

/**
 * The device facts that the monitor's metrics carry as dimensions.
 */
public class MonitorUtils {

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String deviceModel() {
        return Build.MODEL;
    }
}
