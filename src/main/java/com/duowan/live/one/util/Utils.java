package com.duowan.live.one.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.duowan.auk.util.L;
import com.hy.component.im.utils.IMUtils;

import com.dallevex.component.login.module.ProcessConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the old framework: lenient number parsing, clamping, counts, assets, clipboard,
 * md5 and date strings.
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

    /**
     * The lower-case hex md5 of the UTF-8 bytes of value, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            L.error(TAG, "md5: " + e);
            return "";
        }
    }

    /**
     * The local date and time of timeMillis, e.g. "2024-05-01 18:30".
     */
    public static String getDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The local time of day of timeMillis, e.g. "18:30:05".
     */
    public static String toTimeFormat(long timeMillis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The name of this process, as read at start.
     */
    public static String getProcessName() {
        return ProcessConstant.getProcessName();
    }
}
