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
}
