/*
 * Null-safe emptiness, equality and clamped substring helpers.
 */
package com.dallevex.mtp.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return isNullOrEmpty(s);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(String a, String b) {
        return isEqual(a, b);
    }

    /** substring that clamps both ends into the string instead of throwing; null gives "". */
    public static String safelySubstring(String s, int start, int end) {
        if (s == null) {
            return "";
        }
        start = Math.max(0, Math.min(start, s.length()));
        // end is raised to at least start, so "hello" with 3 and 1 gives start and end 3 and
        // returns "" rather than throwing.
        end = Math.max(start, Math.min(end, s.length()));
        return s.substring(start, end);
    }
}
