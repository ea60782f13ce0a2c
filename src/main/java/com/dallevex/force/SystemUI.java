/*
 * Converts sizes to pixels from a display density and width cached by init; before init both are
 * 0, so every conversion returns 0.
 */
package com.dallevex.force;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemUI {
    private static float sScale = 0.0f;
    private static int sWidth = 0;

    public static void init(Context context, int width, int height) {
        sWidth = width;
        sScale = density(context);
    }

    public static float density(Context context) {
        if (context == null)
            return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /** 屏幕 dp 转 px 像素值 */
    public static int dpToPx(final float value) {
        return Math.round(sScale * value);
    }

    /** 按屏幕宽度的比例换算为实际像素值 */
    public static int realPx(float px) {
        // A width of 1080 and a ratio of 0.5 round to 540.
        return Math.round(sWidth * px);
    }

}
