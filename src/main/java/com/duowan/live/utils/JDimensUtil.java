package com.duowan.live.utils;

import android.content.Context;

/**
 * Size conversions for the old app's windows.
 */
public class JDimensUtil {

    /** dp to pixels on this screen, rounded to the nearest pixel. */
    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
