package app.video.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the edit screens; every input is in milliseconds.
 */
public class TimeFormatUtil {

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDurationHms(long durationMs) {
        long totalSeconds = Math.max(0, durationMs) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * "mm:ss" of a play position or a track length (minutes go past 59).
     */
    public static String formatPlaybackTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * The platform's elapsed-time text ("MM:SS" or "H:MM:SS").
     */
    public static String formatElapsedTime(long timeMs) {
        return DateUtils.formatElapsedTime(Math.max(0, timeMs) / 1000);
    }

    /**
     * A length in words, e.g. "15秒" or "1分30秒".
     */
    public static String formatChineseDuration(long durationMs) {
        long totalSeconds = Math.max(0, durationMs) / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        if (minutes > 0) {
            return seconds > 0 ? minutes + "分" + seconds + "秒" : minutes + "分";
        }
        return seconds + "秒";
    }

    /**
     * A moment as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateMinute(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }
}
