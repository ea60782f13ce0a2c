package com.duowan.live.one.util;

import android.content.res.Resources;

import com.duowan.auk.ArkValue;

/**
 * Screen measures in pixels, from the application's display.
 */
public class SystemUI {

    public static int dpToPx(float dp) {
        return Math.round(dp * ArkValue.gContext.getResources().getDisplayMetrics().density);
    }

    /** The status bar height; 0 when the system does not give one. */
    public static int getStatusBarHeight() {
        Resources resources = ArkValue.gContext.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
