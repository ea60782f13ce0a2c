/*
 * Reads and writes on primitive and object arrays that tolerate a bad array or a bad index. Each
 * getter tries arr[index]. If that throws, for example on a null array or an index outside
 * 0..length-1, it hands the exception to BaseApi.crashIfDebug under the tag "ArrayEx" and returns
 * the caller's default. Each setter does the same but skips the write. The get and set overloads
 * only forward to the int and object variants.
 */
package util;

import com.dallevex.live.common.api.BaseApi;

public class SafeArrays {
    public static byte getByte(byte[] arr, int index, byte defaultValue) {
        byte var;
        // The default comes back only when the access throws. Example: with an array of length 2,
        // index 2 throws ArrayIndexOutOfBoundsException, so defaultValue is returned.
        try {
            var = arr[index];
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
            var = defaultValue;
        }
        return var;
    }

    /**
     * defaultValue is an int widened to double, so a default of 3 returns 3.0 and a fractional
     * default cannot be passed.
     */
    public static double getDouble(double[] arr, int index, int defaultValue) {
        double var;
        try {
            var = arr[index];
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
            var = defaultValue;
        }
        return var;
    }

    public static float getFloat(float[] arr, int index, float defaultValue) {
        float var;
        try {
            var = arr[index];
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
            var = defaultValue;
        }
        return var;
    }

    public static int getInt(int[] arr, int index, int defaultValue) {
        int var;
        try {
            var = arr[index];
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
            var = defaultValue;
        }
        return var;
    }

    /**
     * A successful read of a null element returns null, not defaultValue, because the default is
     * used only when the access itself fails.
     */
    public static <T> T getObject(T[] arr, int index, T defaultValue) {
        T var;
        try {
            var = arr[index];
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
            var = defaultValue;
        }
        return var;
    }

    public static int get(int[] arr, int index, int defaultValue) {
        return getInt(arr, index, defaultValue);
    }

    public static <T> T get(T[] arr, int index, T defaultValue) {
        return getObject(arr, index, defaultValue);
    }

    public static String getString(String[] arr, int index, String defaultValue) {
        String var;
        try {
            var = arr[index];
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
            var = defaultValue;
        }
        return var;
    }

    public static boolean getBoolean(boolean[] arr, int index, boolean defaultValue) {
        boolean var;
        try {
            var = arr[index];
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
            var = defaultValue;
        }
        return var;
    }

    /**
     * On failure the array is left unchanged, and the caller gets no return value to detect it.
     */
    public static void setByte(byte[] arr, int index, byte value) {
        try {
            arr[index] = value;
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
        }
    }

    public static void setFloat(float[] arr, int index, float value) {
        try {
            arr[index] = value;
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
        }
    }

    public static void set(int[] arr, int index, int value) {
        setInt(arr, index, value);
    }

    public static <T> void set(T[] arr, int index, T value) {
        setObject(arr, index, value);
    }

    public static void setInt(int[] arr, int index, int value) {
        try {
            arr[index] = value;
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
        }
    }

    public static <T> void setObject(T[] arr, int index, T value) {
        try {
            // Besides the null-array and out-of-range cases, this also catches
            // ArrayStoreException. For example, an Integer[] passed as Object[] rejects a String
            // value, and the write is skipped.
            arr[index] = value;
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
        }
    }

    public static void setBoolean(boolean[] arr, int index, boolean value) {
        try {
            arr[index] = value;
        } catch (Exception e) {
            BaseApi.crashIfDebug("ArrayEx", e);
        }
    }
}
