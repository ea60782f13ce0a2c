package com.duowan.taf.jce;

import java.util.Arrays;

/** Field helpers for the JCE data classes' equals, hashCode and compareTo, and whole-struct reads. */
public class JceUtil {

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static boolean equals(double a, double b) {
        return Double.compare(a, b) == 0;
    }

    public static boolean equals(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equals(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(boolean b) {
        return Boolean.hashCode(b);
    }

    public static int hashCode(int n) {
        return n;
    }

    public static int hashCode(long n) {
        return Long.hashCode(n);
    }

    public static int hashCode(float n) {
        return Float.hashCode(n);
    }

    public static int hashCode(double n) {
        return Double.hashCode(n);
    }

    public static int hashCode(byte[] v) {
        return Arrays.hashCode(v);
    }

    public static int hashCode(Object o) {
        if (o instanceof byte[]) {
            return Arrays.hashCode((byte[]) o);
        }
        return o == null ? 0 : o.hashCode();
    }

    public static int compareTo(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareTo(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compareTo(float a, float b) {
        return Float.compare(a, b);
    }

    /** Nulls sort first. */
    public static <T extends Comparable<T>> int compareTo(T a, T b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }

    /** Reads the struct from the bytes; null when there are none or they do not decode. */
    public static <T extends JceStruct> T parseJce(byte[] data, T struct) {
        if (data == null) {
            return null;
        }
        try {
            struct.readFrom(new JceInputStream(data));
            return struct;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
