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
}
