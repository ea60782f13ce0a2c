package com.duowan.live.common;

import java.util.Calendar;
import java.util.Date;

/**
 * Comparisons of times by day, week and time of day, in the device's time zone.
 */
public class TimeDayUtil {

    /**
     * Whether the time of day of now lies in [begin, end]. The dates only give hours and
     * minutes; when end is before begin the window wraps past midnight (18:00 to 05:59).
     */
    public static boolean isInTime(Date now, Date begin, Date end) {
        int nowMinute = minuteOfDay(now);
        int beginMinute = minuteOfDay(begin);
        int endMinute = minuteOfDay(end);
        if (beginMinute <= endMinute) {
            return nowMinute >= beginMinute && nowMinute <= endMinute;
        }
        return nowMinute >= beginMinute || nowMinute <= endMinute;
    }

    public static boolean isSameDayOfMillis(long first, long second) {
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether time lies in the same week (Monday first) as today, now being today's time. */
    public static boolean isSameWeekWithToday(long time, long now) {
        Calendar a = calendar(time);
        Calendar b = calendar(now);
        a.setFirstDayOfWeek(Calendar.MONDAY);
        b.setFirstDayOfWeek(Calendar.MONDAY);
        a.setTimeInMillis(time);
        b.setTimeInMillis(now);
        return a.getWeekYear() == b.getWeekYear() && a.get(Calendar.WEEK_OF_YEAR) == b.get(Calendar.WEEK_OF_YEAR);
    }

    private static int minuteOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
