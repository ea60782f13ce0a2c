/*
 * Passes each tag and message unchanged to android.util.Log at the same level and returns what
 * that call returns.
 */
package com.melsatra.nativeutils;

/**
 * Log of the camera and render libraries; hands on to android.util.Log.
 */
public final class Log {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Log() {
    }

    public static int v(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
