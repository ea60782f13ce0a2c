package com.duowan.live.common;

import android.content.Context;

import com.hy.component.im.utils.IMUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats of numbers and times shown on the screens.
 */
public class DigitUtil {

    private static final long TEN_THOUSAND = 10000L;
    private static final long HUNDRED_MILLION = 100000000L;

    /** Below 10,000 the number itself, else in units of 万 / 亿 with one decimal, e.g. "1.2万". */
    public static String shortFormat(long value) {
        if (Math.abs(value) < TEN_THOUSAND) {
            return String.valueOf(value);
        }
        if (Math.abs(value) < HUNDRED_MILLION) {
            return String.format(Locale.US, "%.1f万", value / (double) TEN_THOUSAND);
        }
        return String.format(Locale.US, "%.1f亿", value / (double) HUNDRED_MILLION);
    }

    /** As shortFormat, without a trailing ".0": 20000 gives "2万". */
    public static String shortFormat1(long value) {
        return shortFormat(value).replace(".0万", "万").replace(".0亿", "亿");
    }

    /** With US digit grouping: 1234567 gives "1,234,567". */
    public static String USFormat(long value) {
        return NumberFormat.getNumberInstance(Locale.US).format(value);
    }

    /** The full number. */
    public static String longFormat(long value) {
        return String.valueOf(value);
    }

    /** An amount: a whole one without decimals ("12"), any other with two ("12.50"). */
    public static String longFormat(double value) {
        if (value == Math.rint(value)) {
            return longFormat((long) value);
        }
        return String.format(Locale.US, "%.2f", value);
    }

    public static String numFromat(long value) {
        return String.valueOf(value);
    }

    public static String speedFormat(float speed) {
        return String.format(Locale.US, "%.2f", speed);
    }

    public static String dayTimeFormat1(long timeMillis) {
        return format("MM-dd HH:mm", timeMillis);
    }

    public static String yearMD(long timeMillis) {
        return format("yyyy-MM-dd", timeMillis);
    }

    public static String yearMDHM(long timeMillis) {
        return format("yyyy-MM-dd HH:mm", timeMillis);
    }

    public static String getMessageTime(Context context, long timeMillis) {
        return IMUtils.getMessageTime(context, timeMillis);
    }

    /** The time of "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") in milliseconds; 0 when it is not one. */
    public static long getTime(String time) {
        if (time == null) {
            return 0;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.US).parse(time.trim());
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return 0;
    }

    private static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
