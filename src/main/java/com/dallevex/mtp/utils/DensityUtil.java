/*
 * Converts dp to pixels and back with the density of the context's display metrics, rounding to
 * nearest by adding 0.5 before the int cast; the other names call dip2px or px2dip.
 */
package com.dallevex.mtp.utils;

import android.content.Context;

public class DensityUtil {

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // Density 2.75 and 10dp: 27.5 + 0.5 = 28px.
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }
}
