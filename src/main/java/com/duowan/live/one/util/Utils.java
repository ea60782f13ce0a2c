package com.duowan.live.one.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.duowan.auk.util.L;
import com.hy.component.im.utils.IMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Small helpers of the old framework: lenient number parsing, clamping, counts, assets, clipboard.
 */
public class Utils {

    private static final String TAG = "Utils";

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /** The int in value, or defaultValue when value is null or not a number. */
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static double parseDouble(String value) {
        if (value == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** value clamped to [min, max]. */
    public static int range(int min, int value, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Counts above 99 show as "99+". */
    public static String getUnReadCount(int count) {
        return IMUtils.getUnReadCount(count);
    }

    /** Below Jelly Bean (Android 4.1). */
    public static boolean isLowerJelly() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }

    /** The text of an asset file; "" when it cannot be read. */
    public static String getFromAssets(Context context, String fileName) {
        StringBuilder result = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (result.length() > 0) {
                    result.append('\n');
                }
                result.append(line);
            }
        } catch (IOException e) {
            L.error(TAG, "getFromAssets " + fileName + ": " + e);
        }
        return result.toString();
    }

    public static void copy(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }
}
