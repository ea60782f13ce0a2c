package com.duowan.live.one.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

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

    /** The full width of the activity's display, system bars included. */
    public static int getScreenRealWidth(Activity activity) {
        return getRealMetrics(activity).widthPixels;
    }

    /** The full height of the activity's display, system bars included. */
    public static int getScreenRealHeight(Activity activity) {
        return getRealMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (activity == null) {
            metrics.setTo(ArkValue.gContext.getResources().getDisplayMetrics());
            return metrics;
        }
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
