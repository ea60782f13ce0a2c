package com.duowan.live.one.util;

import java.util.Locale;

import parse.NumberParser;

/**
 * Number parsing that never throws, and counts shortened for display.
 */
public class DecimalFormatHelper {

    /** W_PATTERN: counts from ten thousand on in units of ten thousand (万) with one decimal. */
    public enum DecimalPattern {
        W_PATTERN
    }

    private static final long TEN_THOUSAND = 10000;

    /**
     * The count in value by the pattern, e.g. 9999 gives "9999" and 12345 gives "1.2万"; text that
     * is no number comes back unchanged.
     */
    public static String format(String value, DecimalPattern pattern) {
        long number;
        try {
            number = Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        if (Math.abs(number) < TEN_THOUSAND) {
            return String.valueOf(number);
        }
        String text = String.format(Locale.US, "%.1f", number / (double) TEN_THOUSAND);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    public static String format(int value) {
        return format(String.valueOf(value), DecimalPattern.W_PATTERN);
    }

    public static String formatNumber(int value) {
        return format(String.valueOf(value), DecimalPattern.W_PATTERN);
    }

    /**
     * Returns defValue for null, empty or malformed text, e.g. "07" gives 7 and "7b" gives defValue.
     */
    public static int safelyParseInt(String value, int defValue) {
        return NumberParser.parseInt(value, defValue);
    }
}
