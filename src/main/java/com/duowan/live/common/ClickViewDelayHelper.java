package com.duowan.live.common;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a click counts only when enough time has passed since the last
 * click that counted. enableClick and enableClick3 keep separate clocks, the latter with a longer
 * gap (for clicks that open a dialog).
 */
public class ClickViewDelayHelper {

    private static final long CLICK_GAP_MS = 500;
    private static final long CLICK_GAP3_MS = 1000;

    private static long sLastClick;
    private static long sLastClick3;

    public static synchronized boolean enableClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClick < CLICK_GAP_MS && now >= sLastClick) {
            return false;
        }
        sLastClick = now;
        return true;
    }

    public static synchronized boolean enableClick3() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClick3 < CLICK_GAP3_MS && now >= sLastClick3) {
            return false;
        }
        sLastClick3 = now;
        return true;
    }
}
