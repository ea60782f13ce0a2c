/*
 * Null-safe checks where null counts as empty, null has size or length 0, and two nulls are equal.
 * The overload names empty, isEmpty and isEmptyList hand on to the collection, map, text and array
 * checks; primitive arrays and SparseArray are checked directly.
 */
package com.dallevex.mtp.utils;

import android.util.SparseArray;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness and equality checks.
 */
public class FP {

    public static boolean isCollectionEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> c) {
        return isCollectionEmpty(c);
    }

    public static boolean isMapEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isTextEmpty(CharSequence s) {
        // Only zero length counts; text of spaces such as " " is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isArrayEmpty(Object[] a) {
        // An array holding only nulls still has a length, so it is not empty.
        return a == null || a.length == 0;
    }

    public static boolean isSparseArrayEmpty(SparseArray<?> a) {
        return a == null || a.size() == 0;
    }

    /**
     * empty(null) without a cast doesn't compile, since no overload is more specific than the
     * rest.
     */
    public static boolean empty(Collection<?> c) {
        return isCollectionEmpty(c);
    }

    public static boolean empty(Map<?, ?> m) {
        return isMapEmpty(m);
    }

    public static boolean empty(CharSequence s) {
        return isTextEmpty(s);
    }

    public static boolean empty(Object[] a) {
        return isArrayEmpty(a);
    }

    public static boolean empty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(long[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return isCollectionEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return isMapEmpty(m);
    }

    public static boolean isEmpty(CharSequence s) {
        return isTextEmpty(s);
    }

    public static boolean isEmpty(Object[] a) {
        return isArrayEmpty(a);
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static int length(Object[] a) {
        return a == null ? 0 : a.length;
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // a's equals decides, so null and a non-null value are unequal in either order.
        return a == null ? b == null : a.equals(b);
    }
}
