/*
 * Formats message timestamps for display by comparing creation time with now, in the device's
 * local calendar with Monday as the first day of the week. Times in the last seven days use the
 * clock time, yesterday, a weekday name or a last-week weekday name. Older or future times use
 * year/month/day. getlastDayMorning sets the lower bound of that window, and getWeekDay maps a
 * 1-based day to a label. Unread counts are capped as text.
 */
package com.hy.component.im.utils;

import android.content.Context;
import android.provider.Settings;

import com.duowan.live.utils.SystemInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import util.SafeArrays;

public class IMUtils {
    private static String[] weekDays = new String[] { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

    private static String[] lastWeekDays = new String[] { "上周一", "上周二", "上周三", "上周四", "上周五", "上周六", "上周日" };
    /**
     * Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7; Sunday gives 1-1=0, which
     * becomes 7.
     */
    private static int getDayOfWeek(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek == 0 ? 7 : dayOfWeek;
    }

    public static String getMessageTime(Context context, long createTime) {
        if (createTime < 0) {
            return "";
        }

        // Reads the system 12/24-hour setting; only the value "24" selects the HH:mm form, and any
        // other value, including null, selects the 上午/下午 form.
        String format = SystemInfoUtils.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        Calendar createTimeCalendar = Calendar.getInstance();
        createTimeCalendar.setTimeInMillis(createTime);

        long currentTime = System.currentTimeMillis();
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTimeInMillis(currentTime);

        //从周一开始
        createTimeCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendarCurrent.setFirstDayOfWeek(Calendar.MONDAY);

        int dayOfWeekCreateTime = getDayOfWeek(createTimeCalendar);  //从周1开始
        int dayOfWeekCurrent = getDayOfWeek(calendarCurrent);

        int weekofyearCurrent = calendarCurrent.get(Calendar.WEEK_OF_YEAR);
        int weekofyearCreateTime = createTimeCalendar.get(Calendar.WEEK_OF_YEAR);

        String time;

        // 不在一周或者跨年据此数据超过一周显示 年月日
        if (getlastDayMorning(7) <= createTime && currentTime >= createTime) {
            // 同一周的数据
            if (weekofyearCurrent == weekofyearCreateTime) {
                // 同一天的显示 时间
                if (dayOfWeekCreateTime == dayOfWeekCurrent) {
                    // 24 小时制
                    if (format != null && format.equals("24")) {
                        // 转换为时间
                        time = new SimpleDateFormat("HH:mm", Locale.US).format(createTime);
                    } else {
                        // HOUR is the 12-hour field, so 15:07 is shown as "下午 3:07".
                        int hour = createTimeCalendar.get(Calendar.HOUR);

                        if (createTimeCalendar.get(Calendar.AM_PM) == 0) {
                            time = "上午" + " " + hour + ":";
                        } else {
                            time = "下午" + " " + hour + ":";
                        }

                        time += new SimpleDateFormat("mm", Locale.US).format(createTime);
                    }
                }
                // 上一天的显示 昨天
                else if (dayOfWeekCurrent - 1 == dayOfWeekCreateTime) {
                    time = "昨天";
                } else {
                    // 真对一些跨周的数据当前显示周日 而创建时间是周一的 这种直接显示为周一
                    time = getWeekDay(dayOfWeekCreateTime, weekDays);
                }
            }
            // 上一周的数据显示 上周WW（周一-周日）
            else {
                // Inside the window but in an earlier week number, for example created last Friday
                // and viewed on Tuesday gives 上周五.
                time = getWeekDay(dayOfWeekCreateTime, lastWeekDays);
            }
        } else {
            // 更前面的数据显示 年月日
            time = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(createTime);
        }

        return time;
    }


    /**
     * 数量超过99 显示99+
     */
    public static String getUnReadCount(int count) {

        if (count > 99) {
            return "99+";
        }

        return String.valueOf(count);
    }

    /**
     * Calls Calendar.getInstance() on each use, so the result follows the current day; lastDay=7
     * on a Wednesday gives 00:00:00.000 of the previous Wednesday.
     */
    public static long getlastDayMorning(int lastDay) {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -lastDay);//lastDay之前的凌晨

        return c.getTimeInMillis();
    }

    /**
     * Days outside 1..array length return an empty string, and day 1 maps to index 0.
     */
    private static String getWeekDay(int day, String[] weekDays) {
        if (day >=1 && day <= weekDays.length) {
            return SafeArrays.getString(weekDays, day - 1, "");
        }
        return "";
    }
}
