package com.dallevex.liveconfig.api;

import android.graphics.Point;
import android.os.Build;

import app.core.LiveConfigManager;

/**
 * Helpers over the current live configuration.
 */
public final class LiveConfigUtils {

    private LiveConfigUtils() {
    }

    /**
     * The encoded video size of the current live: the long side is the width in landscape, the
     * height in portrait. For example, 1280x720 gives (1280, 720) in landscape and (720, 1280) in
     * portrait.
     */
    public static Point encodeSize() {
        LiveConfigManager manager = LiveConfigManager.getInstance();
        int width = manager.getVideoWidth2();
        int height = manager.getVideoHeight2();
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        return manager.isLandscape() ? new Point(longSide, shortSide) : new Point(shortSide, longSide);
    }

    /** Below Jelly Bean (Android 4.1). */
    public static boolean isLowerJelly() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }
}
