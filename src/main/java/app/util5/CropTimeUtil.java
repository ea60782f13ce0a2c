package app.util5;

/**
 * Converts between a seek bar's progress (0..max) and a play time in milliseconds of a video of
 * the given duration.
 */
public class CropTimeUtil {

    /** The time of a progress value; for example progress 500 of 1000 in a 60000 ms video is 30000. */
    public static long progressToTime(int progress, long duration, long max) {
        if (max <= 0) {
            return 0;
        }
        return duration * progress / max;
    }

    /** The progress of a time; 0 while the duration is unknown. */
    public static long timeToProgress(long time, long duration, long max) {
        if (duration <= 0) {
            return 0;
        }
        return time * max / duration;
    }

    /** time snapped to the seek bar's steps: the time of the progress that time falls on. */
    public static long adjustCropTime(long time, long duration, long max) {
        return progressToTime((int) timeToProgress(time, duration, max), duration, max);
    }

    /** Whether a time needs the hour field (one hour or more). */
    public static boolean needsLongFormat(long timeMs) {
        return timeMs >= 60L * 60 * 1000;
    }

    /** A play time as "mm:ss", or "hh:mm:ss" when longFormat is set; negative times show as 0. */
    public static String formatTime(long timeMs, boolean longFormat) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        if (longFormat) {
            return String.format(java.util.Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
