package app.util5;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Upload times of the video list: the server sends "yyyy-MM-dd HH:mm:ss", the list shows
 * "yyyy-MM-dd HH:mm".
 */
public class TimeUtils {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOWN_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Milliseconds since the epoch; 0 when the text is empty or not in the server's format.
     */
    public static long parseTime(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatTime(long timeMs) {
        return new SimpleDateFormat(SHOWN_FORMAT, Locale.getDefault()).format(new Date(timeMs));
    }
}
