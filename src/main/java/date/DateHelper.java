package date;

import dateutil.DateUtils;

/**
 * Day boundaries for the time ranges that the server takes in seconds.
 */
public class DateHelper {

    /**
     * Start (00:00 local time) of the day that lies days from today, in seconds: 0 is today, -29
     * the 29th day before.
     */
    public static long dayOffsetTime(int days) {
        return DateUtils.getDayStartMillis(days) / 1000;
    }
}
