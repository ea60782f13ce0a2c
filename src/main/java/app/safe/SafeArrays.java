/*
 * Wraps single-element array reads and writes so that any exception, such as one from a null array
 * or an out-of-range index, is logged under the ArrayEx tag instead of thrown. Getters then return
 * the caller's default, and setters leave the array untouched. For example, safeGetInt(new
 * int[]{4, 7}, 2, -1) goes past the bound, logs and returns -1, and the caller cannot tell that
 * case from a stored -1.
 */
package app.safe;

import app.module.AppLogHelper;

/**
 * 数组处理
 */
public class SafeArrays {
    private final static String TAG = "ArrayEx";

    public static byte safeGetByte(byte[] array, int idx, byte defaultVal) {
        try {
            return array[idx];
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
        return defaultVal;
    }

    public static float safeGetFloat(float[] array, int idx, float defaultVal) {
        try {
            return array[idx];
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
        return defaultVal;
    }

    public static int safeGetInt(int[] array, int idx, int defaultVal) {
        try {
            return array[idx];
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
        return defaultVal;
    }

    public static long safeGetLong(long[] array, int idx, long defaultVal) {
        try {
            return array[idx];
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
        return defaultVal;
    }

    public static String safeGetString(String[] array, int idx, String defaultVal) {
        try {
            return array[idx];
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
        return defaultVal;
    }

    public static <T> T safeGetObject(T[] array, int idx, T defaultVal) {
        try {
            // A stored null element comes back as null; only a thrown exception yields the
            // default.
            return array[idx];
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);

        }
        return defaultVal;
    }


    //set methods

    public static <T> void safeSetObject(T[] array, int idx, T val) {
        // Besides a bad index, storing a value of the wrong runtime type into a covariant array
        // raises ArrayStoreException, which is also caught and logged here.
        try {
            array[idx] = val;
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
    }

    public static void safeSetInt(int[] array, int idx, int val) {
        try {
            array[idx] = val;
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
    }

    public static void safeSetLong(long[] array, int idx, long val) {
        try {
            array[idx] = val;
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
    }

    public static void safeSetFloat(float[] array, int idx, float val) {
        try {
            array[idx] = val;
        } catch (Exception e) {
            AppLogHelper.logError(e,TAG);
        }
    }
}
