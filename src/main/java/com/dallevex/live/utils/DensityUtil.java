package com.dallevex.live.utils;

import android.content.Context;

/**
 * Converts dp and sp sizes to whole pixels with the context's display metrics, rounding to the
 * nearest pixel.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The pixels of the given dp; getDensity(context, 1) is the size of one dp. */
    public static int getDensity(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
