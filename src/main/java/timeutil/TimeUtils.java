package timeutil;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Start (00:00:00.000) of the day that lies dayOffset days from today, in epoch milliseconds:
     * 0 is today, -29 is 29 days ago.
     */
    public static long getTimeOfDayOffset(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
