package common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期计算类
 */
public class DateUtils2 {

    /**
     * 判断是不是同一天
     *
     * @param currentMs 要比较的时间
     * @param oldMs     被比较的时间
     * @return 是不是同一天
     */
    public static boolean isSameDay(long currentMs, long oldMs) {
        long dif = currentMs - oldMs;
        return dif < 24 * 60 * 60 * 1000
                && dif > -24 * 60 * 60 * 1000
                && getDayIndex(currentMs) == getDayIndex(oldMs);
    }

    /**
     * 根据时间判断是不是同一周
     *
     * @param currentMs 要比较的时间
     * @param oldMs     被比较的时间
     * @return 是不是同一周
     */
    public static boolean isSameWeek(long currentMs, long oldMs) {
        Date currentDate = new Date(currentMs);
        Date oldDate = new Date(oldMs);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(currentDate);
        cal2.setTime(oldDate);
        return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 将天数根据时区偏移加入返回
     *
     * @param ms 毫秒数
     * @return 天数
     */
    public static long getDayIndex(long ms) {
        return (ms + TimeZone.getDefault().getOffset(ms)) / (24 * 60 * 60 * 1000);
    }

}
