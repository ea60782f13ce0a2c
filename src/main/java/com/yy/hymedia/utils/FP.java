/*
 * Overloads of empty() cover collections, maps, char sequences, object arrays and primitive
 * arrays. Each overload is true for null or zero size. Primitive arrays need their own overloads
 * because an int[] does not match T[].
 */
package com.yy.hymedia.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks: null counts as empty.
 */
public class FP {

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /**
     * A string of only spaces is not empty.
     */
    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static <T> boolean empty(T[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(long[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(float[] a) {
        return a == null || a.length == 0;
    }
}
