/*
 * Null-safe checks for emptiness, blankness, equality and containment; most methods forward to
 * isEmpty, isBlank, isEqual, matches or nullToEmpty, so each forwarder answers exactly as its
 * target does.
 */
package com.dallevex.mtp.utils;

import java.util.Collection;

/**
 * Null-safe string helpers. Several names do the same check; callers use them all.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isTextEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * Differs from isNotEmpty on whitespace: "  " is not empty but has no text.
     */
    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim removes every char up to U+0020 from both ends, so text of only tabs, newlines or
        // spaces counts as blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b, boolean ignoreCase) {
        return matches(a, b, ignoreCase);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean equal(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSameString(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSameType(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isEqualTo(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean areEqual(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean matches(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            // With a null side the result is true only when both sides are null.
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * A null text or part gives false rather than throwing.
     */
    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    public static boolean contains(Collection<?> items, Object item) {
        return items != null && items.contains(item);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    public static String safeValue(String s) {
        return nullToEmpty(s);
    }
}
