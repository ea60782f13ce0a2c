package com.dallevex.live.utils;

import app.util.TimeFormatter;

/**
 * Time formatting under the name the live-room views use; formatDuration gives hh:mm:ss (see
 * TimeFormatter).
 */
public class TimeFormatUtil extends TimeFormatter {

    /**
     * "mm:ss" of a play position or a video length, as the video players show it.
     */
    public static String formatTime(long timeMs) {
        return app.video.util.TimeFormatUtil.formatPlaybackTime(timeMs);
    }

    /**
     * "hh:mm:ss" of a length in seconds.
     */
    public static String formatSeconds(long seconds) {
        return formatDuration(seconds * 1000);
    }
}
