package app.util5;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Upload times of the video list: the server sends "yyyy-MM-dd HH:mm:ss", the list shows
 * "yyyy-MM-dd HH:mm".
 */
public class TimeUtils {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOWN_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String DAY_FORMAT = "yyyy-MM-dd";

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

    /**
     * Seconds since the epoch of a server upload time; 0 when it can't be read.
     */
    public static long parseUploadTime(String time) {
        return parseTime(time) / 1000;
    }

    /**
     * The day (yyyy-MM-dd) of a time given in seconds, as the record lists group by.
     */
    public static String formatDate(long timeSeconds) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).format(new Date(timeSeconds * 1000));
    }

    /**
     * Local midnight, in ms, of the day that holds timeMs.
     */
    public static long getDayStart(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMs);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
