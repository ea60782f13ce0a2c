package com.duowan.auk.ui.utils;

import com.duowan.auk.util.L;

/**
 * Logs the lifecycle steps of screens.
 */
public class UILog {

    private static final String TAG = "UILifecycle";

    public static void lifecycle(String step, Object who) {
        L.debug(TAG, "%s %s", who == null ? "null" : who.getClass().getSimpleName(), step);
    }
}
