package com.dallevex.live.utils;

import android.os.SystemClock;

/**
 * Keeps an input dialog from opening twice from one burst of taps: a call within 500 ms of the
 * last allowed one is refused.
 */
public class InputGuard {
    private static final long INTERVAL_MS = 500;
    private static long lastAllowedTime;

    public static synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastAllowedTime != 0 && now - lastAllowedTime < INTERVAL_MS) {
            return false;
        }
        lastAllowedTime = now;
        return true;
    }
}
