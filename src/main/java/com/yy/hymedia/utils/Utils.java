/*
 * Static helpers for a camera and beauty-filter pipeline. They parse and clamp numbers, compute a
 * width and height from screen and video orientation, and grow a size to match a target aspect
 * ratio. They also map slider percentages 0..100 to filter strengths and back. Each scale/percent
 * pair is a linear inverse over a fixed range, but percent is truncated toward zero, so a round
 * trip can land slightly below the starting value. Two screen helpers read the status bar
 * dimension and an Activity's decor view size.
 */
package com.yy.hymedia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.yy.hymedia.present.GPUPreprocessFilter;

public class Utils {
    /**
     * Defaults for the old beauty ranges; 0.25 maps to slider percent 48 through
     * beautyWhitePercent.
     */
    public final static float DEFAULT_BEAUTY_WHITE_SCALE = 0.25f;
    public final static float DEFAULT_BEAUTY_DERMABRASION_SCALE = 0.5f;

    /**
     * Both 0.7 defaults fall in the 0.1..1.0 range and map to percent 66.
     */
    public final static float DEFAULT_NEW_BEAUTY_WHITE_SCALE = 0.7f;
    public final static float DEFAULT_NEW_BEAUTY_DERMABRASION_SCALE = 0.7f;
    public final static int DEFAULT_EXPOSURE_COMPENSATION_PERCENT = 60;
    private final static float MIN_BEAUTY_WHITE_SCALE = 0.01f;
    private final static float MAX_BEAUTY_WHITE_SCALE = 0.5f;
    private final static float MIN_BEAUTY_DERMABRASION_SCALE = 0.01f;
    private final static float MAX_BEAUTY_DERMABRASION_SCALE = 0.99f;

    private final static float MIN_NEW_BEAUTY_WHITE_SCALE = 0.1f;
    private final static float MAX_NEW_BEAUTY_WHITE_SCALE = 1.0f;
    private final static float MIN_NEW_BEAUTY_DERMABRASION_SCALE = 0.1f;
    private final static float MAX_NEW_BEAUTY_DERMABRASION_SCALE = 1.0f;
    /**
     * Divisor for every percent conversion; percents are expected in 0..PROGRESS_MAX, but no
     * method clamps them.
     */
    public final static int PROGRESS_MAX = 100;

    private final static float MIN_EYE_SIZE_SCALE = 0;
    private final static float MAX_EYE_SIZE_SCALE = 0.1f;
    /**
     * The thin-face range runs downward: a larger percent gives a smaller scale.
     */
    private final static float MAX_THIN_SIZE_SCALE = 0.99f;
    private final static float MIN_THIN_SIZE_SCALE = 0.94f;

    private static final String TAG = "Utils";

    /**
     * Returns the first argument; with no arguments the args[0] access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static <T> T swap(T... args) {
        return args[0];
    }

    /**
     * Returns 0.0f for null, empty or unparseable input; a parse failure is printed, not thrown.
     */
    public static float parseFloat(String value) {
        float ret = 0.0f;
        if (!TextUtils.isEmpty(value)) {
            try {
                ret = Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Clamps t to [min, max]: range(0, 150, 100) returns 100 and range(0, -5, 100) returns 0.
     */
    public static int range(int min, int t, int max) {
        if (t < min) {
            return min;
        }
        t = t <= max ? t : max;
        return t;
    }

    /**
     * Picks a fraction of the screen width from the four combinations of landscape or portrait
     * screen and video. Example: a portrait 1080x1920 screen with 640x360 video takes the 0.65
     * branch and returns 702. A square screen or square video matches no branch and gives 0.
     */
    public static int linkWidth(int screenWidth, int screenHeight, int videoWidth, int videoHeight) {
        if (screenWidth > screenHeight && videoWidth > videoHeight) {
            return (int) (screenWidth * 0.4f);
        } else if (screenWidth < screenHeight && videoWidth < videoHeight) {
            return (int) (screenWidth * 0.28f);
        } else if (screenWidth > screenHeight && videoWidth < videoHeight) {
            return (int) (screenWidth * 0.18f);
        } else if (screenWidth < screenHeight && videoWidth > videoHeight) {
            return (int) (screenWidth * 0.65f);
        }
        return 0;
    }

    /**
     * Keeps the video's aspect ratio: in the example above, 702 * 360 / 640 = 394.875, truncated
     * to 394.
     */
    public static int linkHeight(int screenWidth, int screenHeight, int videoWidth, int videoHeight) {
        int ret = linkWidth(screenWidth, screenHeight, videoWidth, videoHeight);
        float ratio = videoHeight * 1.0f / videoWidth;
        return (int) (ret * ratio);
    }

    /*
     * 原则：微调，不会出现留白或超出屏幕
     */
    public static Point scaleScreenSize(int oriWidth, int oriHeight, int dstWidth, int dstHeight) {
        Point scaledSize = null;
        // Cross-multiplying compares the two ratios exactly in integers before any float division.
        if (oriWidth * dstHeight == oriHeight * dstWidth) {//比例一致
            return new Point(oriWidth, oriHeight);
        }
        float oriRatio = oriWidth * 1.0f / oriHeight;
        float dstRatio = dstWidth * 1.0f / dstHeight;
        // Only one side grows and neither shrinks: 1080x2340 against a 720x1280 target has the
        // smaller ratio, so the height stays 2340 and the width becomes 2340 * 0.5625 = 1316.
        if (oriRatio > dstRatio) {// 保持宽度，按比例放大高度
            scaledSize = new Point(oriWidth, (int) (oriWidth * 1.0f / dstRatio));
        } else {// 保持高度，按比例放大宽度
            scaledSize = new Point((int) (oriHeight * 1.0f * dstRatio), oriHeight);
        }
        return scaledSize;
    }

    // eye
    public static float eyeSizeScale(int percent) {
        // Linear from 0 at percent 0 to 0.1 at 100; 50 gives 0.05.
        return MIN_EYE_SIZE_SCALE + (MAX_EYE_SIZE_SCALE - MIN_EYE_SIZE_SCALE) * percent / PROGRESS_MAX;
    }

    public static float thinFaceScale(int percent) {
        // Runs from 0.99 at percent 0 down to 0.94 at 100; 50 gives 0.965.
        return MAX_THIN_SIZE_SCALE + (MIN_THIN_SIZE_SCALE - MAX_THIN_SIZE_SCALE) * percent / PROGRESS_MAX;
    }

    //old beauty
    public static float beautyWhiteScale(int percent) {
        // Percent 50 gives 0.01 + 0.49 * 0.5 = 0.255.
        return MIN_BEAUTY_WHITE_SCALE + (MAX_BEAUTY_WHITE_SCALE - MIN_BEAUTY_WHITE_SCALE) * percent / PROGRESS_MAX;
    }

    public static int beautyWhitePercent(float value) {
        // Inverse of beautyWhiteScale, truncated: 0.25 gives 0.24 * 100 / 0.49 ≈ 48.98, returned
        // as 48.
        return (int) ((value - MIN_BEAUTY_WHITE_SCALE) * 100 / (MAX_BEAUTY_WHITE_SCALE - MIN_BEAUTY_WHITE_SCALE));
    }

    public static float beautyDermabrasionScale(int percent) {
        return MIN_BEAUTY_DERMABRASION_SCALE + (MAX_BEAUTY_DERMABRASION_SCALE - MIN_BEAUTY_DERMABRASION_SCALE) * percent / PROGRESS_MAX;
    }

    public static int beautyDermabrasionPercent(float value) {
        return (int) ((value - MIN_BEAUTY_DERMABRASION_SCALE) * 100 / (MAX_BEAUTY_DERMABRASION_SCALE - MIN_BEAUTY_DERMABRASION_SCALE));
    }

    //new beauty
    public static float newBeautyWhiteScale(int percent) {
        return commonScale(percent, MIN_NEW_BEAUTY_WHITE_SCALE, MAX_NEW_BEAUTY_WHITE_SCALE);
    }

    public static int newBeautyWhitePercent(float value) {
        return commonPercent(value, MIN_NEW_BEAUTY_WHITE_SCALE, MAX_NEW_BEAUTY_WHITE_SCALE);
    }

    public static int defaultNewBeautyWhitePercent(GPUPreprocessFilter.NewFaceFilterType newFaceFilterType) {
        // Returns the percent for DEFAULT_NEW_BEAUTY_WHITE_SCALE, 66, whatever filter type is
        // passed.
        return newBeautyWhitePercent(DEFAULT_NEW_BEAUTY_WHITE_SCALE);
    }

    private static float commonScale(int percent, float minScale, float maxScale) {
        return minScale + percent * (maxScale - minScale) / PROGRESS_MAX;
    }

    private static int commonPercent(float value, float minScale, float maxScale) {
        // The int cast truncates toward zero: 0.7 in 0.1..1.0 gives 66.67, returned as 66, and
        // commonScale(66, 0.1, 1.0) then returns 0.694, not 0.7.
        return (int) ((value - minScale) * 100 / (maxScale - minScale));
    }

    public static float newBeautyDermabrasionScale(int percent) {
        return commonScale(percent, MIN_NEW_BEAUTY_DERMABRASION_SCALE, MAX_NEW_BEAUTY_DERMABRASION_SCALE);
    }

    public static int newBeautyDermabrasionPercent(float value) {
        return commonPercent(value, MIN_NEW_BEAUTY_DERMABRASION_SCALE, MAX_NEW_BEAUTY_DERMABRASION_SCALE);
    }

    public static int defaultNewBeautyDermabrasionPercent(GPUPreprocessFilter.NewFaceFilterType newFaceFilterType) {
        return newBeautyDermabrasionPercent(DEFAULT_NEW_BEAUTY_DERMABRASION_SCALE);
    }

    /**
     * Looks up the platform dimension named status_bar_height; returns 0 when the identifier is
     * not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns null unless ctx is an Activity; the size is the decor view's current laid-out width
     * and height.
     */
    public static Point screenSize(Context ctx) {
        Point screenSize = null;
        if (ctx != null && ctx instanceof Activity) {
            int width = ((Activity) ctx).getWindow().getDecorView().getWidth();
            int height = ((Activity) ctx).getWindow().getDecorView().getHeight();
            screenSize = new Point(width, height);
        }
        return screenSize;
    }
}
