package com.dallevex.svkit.basic.utils;

import android.util.Log;

/**
 * Stand-in for the video-edit engine's error statistics (SvKit, no registry serves it): errors
 * are logged; no report is sent.
 */
public class StatisticsUtils {
    private static final String TAG = "SvStatistics";

    public static void onError(int code) {
        Log.w(TAG, "error " + code);
    }

    public static void onError(int code, String message) {
        Log.w(TAG, "error " + code + ": " + message);
    }
}
