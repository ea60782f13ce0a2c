package com.duowan.live.one.util;

import java.util.Locale;

/**
 * Durations as shown on the screens.
 */
public class TimeUtils {

    /** A duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String shortParseTime(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A duration in milliseconds as "hh:mm:ss", e.g. 90000 gives "00:01:30". */
    public static String parseTime(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
    }

    /** Whole minutes in a number of seconds. */
    public static int secondToMinute(int seconds) {
        return seconds / 60;
    }
}
