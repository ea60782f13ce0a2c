package com.dallevex.ai.adapt.utils;

import android.util.Log;

/**
 * Stand-in for the AI SDK's log helper (not served by any registry): debug logs under one tag,
 * shown when the tag is loggable at DEBUG.
 */
public class LogUtils {
    private static final String TAG = "HYAI";

    public static boolean isLoggable() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String format, Object... args) {
        if (isLoggable()) {
            Log.d(TAG, String.format(format, args));
        }
    }
}
