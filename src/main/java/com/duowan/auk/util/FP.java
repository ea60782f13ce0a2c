package com.duowan.auk.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness, size and equality checks, and a few list helpers.
 */
public class FP {

    public interface Pred<T> {
        boolean pred(T v);
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Object[] a) {
        return a == null || a.length == 0;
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

    public static boolean empty(float[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(SparseArray<?> a) {
        return a == null || a.size() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return empty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return empty(m);
    }

    public static boolean isEmpty(CharSequence s) {
        return empty(s);
    }

    public static boolean isEmpty(Object[] a) {
        return empty(a);
    }

    public static boolean isCollectionEmpty(Collection<?> c) {
        return empty(c);
    }

    public static boolean isEmptyList(Collection<?> c) {
        return empty(c);
    }

    public static boolean isMapEmpty(Map<?, ?> m) {
        return empty(m);
    }

    public static boolean isTextEmpty(CharSequence s) {
        return empty(s);
    }

    public static boolean isArrayEmpty(Object[] a) {
        return empty(a);
    }

    public static boolean isSparseArrayEmpty(SparseArray<?> a) {
        return empty(a);
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    public static int size(Object[] a) {
        return a == null ? 0 : a.length;
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static int length(Object[] a) {
        return a == null ? 0 : a.length;
    }

    public static boolean eq(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return eq(a, b);
    }

    public static <T> List<T> toList(T[] a) {
        return a == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(a));
    }

    public static int[] toArray(Collection<Integer> c) {
        if (c == null) {
            return new int[0];
        }
        int[] out = new int[c.size()];
        int i = 0;
        for (Integer v : c) {
            out[i++] = v == null ? 0 : v;
        }
        return out;
    }

    public static <T> List<T> filter(Pred<T> pred, Collection<T> c) {
        List<T> out = new ArrayList<>();
        if (c != null) {
            for (T v : c) {
                if (pred.pred(v)) {
                    out.add(v);
                }
            }
        }
        return out;
    }
}
