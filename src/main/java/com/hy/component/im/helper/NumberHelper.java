package com.hy.component.im.helper;

/**
 * Text of an unread-message badge: the count itself, or "99+" above 99.
 */
public class NumberHelper {

    public static String getUnReadCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
