package com.duowan.live.live.living.multilink;

import java.util.Calendar;
import java.util.Date;

/**
 * Helpers of the multi-link screens: which link source types are PC streams, and how many calendar
 * days lie between two dates.
 */
public class Utils {

    /** Every source type except 11 and 6 (the phone ones) counts as PC. */
    public static boolean isPcSourceType(int sourceType) {
        return sourceType != 11 && sourceType != 6;
    }

    /** Calendar days from one date to a later one: 0 on the same day, 1 from yesterday, and so on. */
    public static int getBetweenDay(Date from, Date to) {
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        int days = 0;
        while (start.before(end)) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
