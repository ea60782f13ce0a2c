package app.video.util;

/**
 * The editor's limit on the total length of the material in one project.
 */
public class DurationChecker {
    /**
     * 12 minutes, the longest part of a recording the editor takes in (see VideoCropUiManager).
     */
    public static final long MAX_DURATION_MS = 12 * 60 * 1000L;

    public static boolean isOverLimit(long totalDurationMs) {
        return totalDurationMs > MAX_DURATION_MS;
    }
}
