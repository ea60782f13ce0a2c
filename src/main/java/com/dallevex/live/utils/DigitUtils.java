package com.dallevex.live.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.format.NumberFormatter;

/**
 * Number parsing that falls back to a default instead of throwing, clamping, and time formatting.
 */
public class DigitUtils {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return safelyParseLong(value, 0L);
    }

    public static long safelyParseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * value kept within [min, max].
     */
    public static int clamp(int min, int value, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Local date and time of a millisecond timestamp, e.g. 2024-05-01 20:30:00.
     */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A count for display, e.g. 1.5K or 2M; see NumberFormatter.formatCount.
     */
    public static String formatCount(long count) {
        return NumberFormatter.formatCount(count);
    }

    /**
     * A score in full, with thousands grouped, e.g. 1234567 gives "1,234,567".
     */
    public static String formatLong(long value) {
        return String.format(Locale.US, "%,d", value);
    }

    public static String formatInt(int value) {
        return formatLong(value);
    }

    /**
     * A count, score or price shown in full, e.g. 12345 gives "12,345".
     */
    public static String formatNumber(long value) {
        return formatLong(value);
    }

    /**
     * Each run of digits in the text, in order, e.g. "costs 100 beans, 20 left" gives ["100", "20"].
     */
    public static ArrayList<String> extractNumbers(String text) {
        ArrayList<String> numbers = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return numbers;
        }
        Matcher matcher = DIGITS.matcher(text);
        while (matcher.find()) {
            numbers.add(matcher.group());
        }
        return numbers;
    }

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * An amount of money grouped in threes, e.g. 1234567 gives "1,234,567"; see FormatUtil.
     */
    public static String formatMoney(long money) {
        return com.duowan.live.live.living.giftlist.giftstream.FormatUtil.formatMoney(money);
    }

    public static String formatAmount(long amount) {
        return formatMoney(amount);
    }

    /**
     * Start (00:00 local time) of the day that holds date, in milliseconds.
     */
    public static long getDayStartMillis(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** At most two decimals, without trailing zeros: 12.5 shows as "12.5", 123.45 as "123.45", 12.0 as "12". */
    public static String formatDecimal(double value) {
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
