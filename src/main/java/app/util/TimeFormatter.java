/*
 * Turns a millisecond duration into an hours:minutes:seconds string. Each part below 10 gets a
 * leading zero, hours are not capped at 99, and leftover milliseconds are dropped.
 */
package app.util;

public class TimeFormatter {
    /**
     * 将毫秒数格式化为字符串
     *
     * @return 02:03:22
     */
    public static String formatDuration(long durationMs) {
        //毫秒转时分秒
        long minute = 60 * 1000;//1分钟
        long hour = 60 * minute;//1小时

        // For example, 7,402,000 ms gives 2 hours (7,200,000), the remaining 202,000 gives 3
        // minutes, and the remaining 22,000 gives 22 seconds, so the result is "02:03:22". -1000
        // ms gives "00:00:0-1".
        long hourLeave = durationMs / hour;
        long minuteLeave = (durationMs - hourLeave * hour) / minute;
        long second = (durationMs - hourLeave * hour - minuteLeave * minute) / 1000;

        String hourStr;
        String minuteStr;
        String secondStr;

        if (hourLeave < 10) {
            hourStr = String.format("0%d", hourLeave);
        } else {
            hourStr = String.format("%d", hourLeave);
        }
        if (minuteLeave < 10) {
            minuteStr = String.format("0%d", minuteLeave);
        } else {
            minuteStr = String.format("%d", minuteLeave);
        }
        if (second < 10) {
            secondStr = String.format("0%d", second);
        } else {
            secondStr = String.format("%d", second);
        }

        return hourStr + ":" + minuteStr + ":" + secondStr;
    }
}
