package com.duowan.auk.util;

import java.nio.charset.Charset;

/**
 * Null-safe string checks and UTF-8 conversion.
 */
public class StringUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String fromUtf8(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, UTF8);
    }

    public static String fromUtf8(String s) {
        return s == null ? "" : s;
    }

    public static byte[] toUtf8(String s) {
        return s == null ? new byte[0] : s.getBytes(UTF8);
    }
}
