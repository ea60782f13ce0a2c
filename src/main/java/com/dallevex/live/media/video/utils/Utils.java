/*
 * Converts 0–100 slider values to the float strengths of the beauty, eye and thin-face filters and
 * back, clamps integers, and measures the current Activity's window. Each scale method maps
 * linearly onto its own MIN/MAX pair, each percent method inverts that with truncation, and the
 * "new" variants share commonScale and commonPercent. setScreenSize stores the measured size in
 * Properties.screenSize only when one is available.
 */
package com.dallevex.live.media.video.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.duowan.auk.util.L;
import com.dallevex.live.common.Properties;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Upper end of the slider scale, but the conversions below divide by a literal 100f rather
     * than by this constant.
     */
    public static final int PROGRESS_MAX = 100;
    private static final float MIN_BEAUTY_WHITE_SCALE = 0.01f;
    private static final float MAX_BEAUTY_WHITE_SCALE = 0.5f;
    private static final float MIN_BEAUTY_DERMABRASION_SCALE = 0.01f;
    private static final float MAX_BEAUTY_DERMABRASION_SCALE = 0.99f;
    private static final float MIN_NEW_BEAUTY_WHITE_SCALE = 0.5f;
    private static final float MAX_NEW_BEAUTY_WHITE_SCALE = 1.0f;
    private static final float MIN_NEW_BEAUTY_DERMABRASION_SCALE = 0.1f;
    private static final float MAX_NEW_BEAUTY_DERMABRASION_SCALE = 1.0f;
    private static final float MIN_EYE_SIZE_SCALE = 0.0f;
    private static final float MAX_EYE_SIZE_SCALE = 0.1f;
    private static final float MIN_THIN_SIZE_SCALE = 0.94f;
    private static final float MAX_THIN_SIZE_SCALE = 0.99f;

    public static final int DEFAULT_EXPOSURE_COMPENSATION_PERCENT = 60;
    public static final float DEFAULT_BEAUTY_WHITE_SCALE = 0.25f;
    public static final float DEFAULT_BEAUTY_DERMABRASION_SCALE = 0.5f;
    public static final float DEFAULT_NEW_BEAUTY_WHITE_SCALE = 0.7f;
    public static final float DEFAULT_NEW_BEAUTY_DERMABRASION_SCALE = 0.4f;

    public static float eyeSizeScale(int value) {
        // Linear map with no clamping: 50 gives 0.0 + 0.1 * 50 / 100 = 0.05, and values outside
        // 0..100 fall outside the range.
        return MIN_EYE_SIZE_SCALE + (MAX_EYE_SIZE_SCALE - MIN_EYE_SIZE_SCALE) * value / 100f;
    }

    public static float thinFaceScale(int value) {
        // Inverted map, so a larger slider value gives a smaller scale: 40 gives 0.99 - 0.05 * 40
        // / 100 = 0.97.
        return MAX_THIN_SIZE_SCALE - (MAX_THIN_SIZE_SCALE - MIN_THIN_SIZE_SCALE) * value / 100f;
    }

    public static float beautyWhiteScale(int value) {
        return MIN_BEAUTY_WHITE_SCALE
                + (MAX_BEAUTY_WHITE_SCALE - MIN_BEAUTY_WHITE_SCALE) * value / 100f;
    }

    public static int beautyWhitePercent(float scale) {
        // Inverse of beautyWhiteScale, truncated by the cast: 0.25 gives 100 * 0.24 / 0.49 ≈
        // 48.98, returned as 48.
        return (int) (100 * (scale - MIN_BEAUTY_WHITE_SCALE)
                / (MAX_BEAUTY_WHITE_SCALE - MIN_BEAUTY_WHITE_SCALE));
    }

    public static float beautyDermabrasionScale(int value) {
        return MIN_BEAUTY_DERMABRASION_SCALE
                + (MAX_BEAUTY_DERMABRASION_SCALE - MIN_BEAUTY_DERMABRASION_SCALE) * value / 100f;

    }

    public static int beautyDermabrasionPercent(float scale) {
        return (int) (100 * (scale - MIN_BEAUTY_DERMABRASION_SCALE)
                / (MAX_BEAUTY_DERMABRASION_SCALE - MIN_BEAUTY_DERMABRASION_SCALE));
    }

    public static float newBeautyWhiteScale(int value) {
        return commonScale(value, MIN_NEW_BEAUTY_WHITE_SCALE, MAX_NEW_BEAUTY_WHITE_SCALE);
    }

    public static int newBeautyWhitePercent(float scale) {
        return commonPercent(scale, MIN_NEW_BEAUTY_WHITE_SCALE, MAX_NEW_BEAUTY_WHITE_SCALE);
    }

    public static int defaultNewBeautyWhitePercent() {
        return newBeautyWhitePercent(DEFAULT_NEW_BEAUTY_WHITE_SCALE);
    }

    private static float commonScale(int value, float min, float max) {
        // Shared linear map for the new filters: for the new white range, 60 gives 0.5 + 0.5 * 60
        // / 100 = 0.8.
        return min + (max - min) * value / 100f;
    }

    private static int commonPercent(float scale, float min, float max) {
        // Inverse of commonScale; the cast truncates toward zero and nothing clamps, so a scale
        // below min gives a negative percent.
        return (int) (100 * (scale - min) / (max - min));
    }

    public static float newBeautyDermabrasionScale(int value) {
        return commonScale(value, MIN_NEW_BEAUTY_DERMABRASION_SCALE, MAX_NEW_BEAUTY_DERMABRASION_SCALE);
    }

    public static int newBeautyDermabrasionPercent(float scale) {
        return commonPercent(scale, MIN_NEW_BEAUTY_DERMABRASION_SCALE, MAX_NEW_BEAUTY_DERMABRASION_SCALE);
    }

    public static int defaultNewBeautyDermabrasionPercent() {
        return newBeautyDermabrasionPercent(DEFAULT_NEW_BEAUTY_DERMABRASION_SCALE);
    }

    /**
     * 数据交换
     */
    public static <T> T swap(T... values) {
        // Returns the first argument; since Java evaluates every argument before the call, a =
        // swap(b, b = a) exchanges a and b.
        return values[0];
    }

    /**
     * Clamps value into [min, max], e.g. range(0, 150, 100) returns 100; if min exceeds max,
     * values below min get min and all others get max.
     */
    public static int range(int min, int value, int max) {
        int result = min;
        if (value < min) {
            result = min;
        } else if (value > max) {
            result = max;
        } else {
            result = value;
        }
        return result;
    }

    public static Point screenSize(Context context) {
        Point size = null;
        // Only an Activity has a window to measure; any other Context, or null, yields null.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            int w = activity.getWindow().getDecorView().getWidth();
            int h = activity.getWindow().getDecorView().getHeight();
            L.info(TAG, "screenSize width=%d, height=%d", w, h);
            size = new Point(w, h);
        }
        return size;
    }

    public static void setScreenSize(Context context) {
        Point size = screenSize(context);
        if (size != null) Properties.screenSize.set(size);
    }

}
