/*
 * Reads and writes array elements without letting an exception escape. Each method runs the access
 * in a try block and passes any exception to MTPApi.DEBUGGER.crashIfDebug under the ArrayEx tag.
 * When that call returns, a getter yields the caller's fallback and a setter leaves the array
 * unchanged. Getters exist for all eight primitive element types, for object arrays and for
 * two-level arrays.
 */
package com.dallevex.dynamicres.impl.hyex;

import com.dallevex.mtp.api.MTPApi;

/**
 * 数组异常管理类
 */
public class ArrayEx {
    private static final String TAG = "ArrayEx";
    /**
     * A null array and an out-of-range index both land in the catch; for example, get(new byte[2],
     * 2, (byte) 7) throws ArrayIndexOutOfBoundsException and returns 7.
     */
    public static byte get(byte[] array, int index, byte fallback) {
        byte ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * A failed write shows up only through crashIfDebug, since the method returns nothing.
     */
    public static void set(byte[] array, int index, byte value) {
        try {
            array[index] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    public static short get(short[] array, int index, short fallback) {
        short ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * The fallback shares the element's range, so a fallback such as -1 cannot be told apart from
     * a stored -1.
     */
    public static int get(int[] array, int index, int fallback) {
        int ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static void set(int[] array, int index, int value) {
        try {
            array[index] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    public static long get(long[] array, int index, long fallback) {
        long ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static void set(long[] array, int index, long value) {
        try {
            array[index] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    /**
     * Only a null array or a bad index triggers the fallback; a stored NaN is returned as NaN.
     */
    public static float get(float[] array, int index, float fallback) {
        float ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static void set(float[] array, int index, float value) {
        try {
            array[index] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    public static double get(double[] array, int index, double fallback) {
        double ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static boolean get(boolean[] array, int index, boolean fallback) {
        boolean ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static void set(boolean[] array, int index, boolean value) {
        try {
            array[index] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    public static char get(char[] array, int index, char fallback) {
        char ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static void set(char[] array, int index, char value) {
        try {
            array[index] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    /**
     * The fallback is returned as it is, so it may be null; for example, get(new Integer[0], 0,
     * null) returns null.
     */
    public static <T> T get(T[] array, int index, T fallback) {
        T ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * Arrays are covariant, so a store can fail at run time: putting an Integer into an Object[]
     * that is really a String[] raises ArrayStoreException, which is caught here.
     */
    public static <T> void set(T[] array, int index, T value) {
        try {
            array[index] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    /**
     * Either level can fail. A first index out of range and a null inner row both fall back; for
     * example, with array = new String[1][], the row is null and get(array, 0, 0, fb) returns fb.
     */
    public static <T> T get(T[][] array, int first, int second, T fallback) {
        T ret = fallback;
        try {
            ret = array[first][second];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static <T> void set(T[][] array, int first, int second, T value) {
        try {
            array[first][second] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    /**
     * Returns the inner row itself, not a copy, so writing to it changes the two-level array.
     */
    public static <T> T[] get(T[][] array, int first, T[] fallback) {
        T[] ret = fallback;
        try {
            ret = array[first];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * Replaces a whole row, which may then differ in length from the other rows.
     */
    public static <T> void set(T[][] array, int first, T[] value) {
        try {
            array[first] = value;
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    public static int get(int[][] array, int first, int second, int fallback) {
        int ret = fallback;
        try {
            ret = array[first][second];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static float get(float[][] array, int first, int second, float fallback) {
        float ret = fallback;
        try {
            ret = array[first][second];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * For a String[] argument Java picks this overload over the generic one because it is more
     * specific; the result is the same.
     */
    public static String get(String[] array, int index, String fallback) {
        String ret = fallback;
        try {
            ret = array[index];
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

}
