package com.dallevex.live.utils;

/**
 * Shortens names for display: a text longer than the limit keeps its first characters and ends
 * with "..."; null gives "".
 */
public class StringUtils2 {
    private static final String ELLIPSIS = "...";

    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + ELLIPSIS;
    }

    /**
     * Shortened to the width of maxLength characters at textSize sp, ending in an ellipsis.
     */
    public static String truncate(String text, int maxLength, float textSize) {
        return com.duowan.live.common.EllipSize.ellipsize(text, maxLength, textSize);
    }

    /**
     * The length truncate measures against: the number of characters; null counts as 0.
     */
    public static int getLength(String text) {
        return text == null ? 0 : text.length();
    }

    public static String limitLength(String text, int maxLength) {
        return truncate(text, maxLength);
    }

    public static String ellipsize(String text, int maxLength) {
        return truncate(text, maxLength);
    }
}
