package com.melsatra.insta360.arutils.utils;

import android.util.Log;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * its log, handed on to android.util.Log.
 */
public class Insta360Log {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
