package com.dallevex.mtp.utils;

/**
 * String helpers that do not throw on null or out-of-range input.
 */
public class SafeStrings {

    /**
     * The substring from start to end, with both bounds clamped into the string; "" for a null
     * string or when end is not after start.
     */
    public static String safeSubstring(String str, int start, int end) {
        if (str == null) {
            return "";
        }
        int from = Math.max(0, Math.min(start, str.length()));
        int to = Math.max(0, Math.min(end, str.length()));
        return to > from ? str.substring(from, to) : "";
    }
}
