/*
 * Converts dp to pixels with the density of the shared ArkValue.gContext and reads real screen and
 * status bar sizes. The density and status bar helpers return 0 when that context is null, so
 * dpToPx then returns 0 for any input. The screen size helpers take an Activity instead.
 */
package com.duowan.live.one.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

import com.duowan.auk.ArkValue;

public class DisplayUtil {

    public static float getDensity() {
        Context context = ArkValue.gContext;
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel, e.g. 10.5 dp at density 2.0 gives 21, and 1.3 dp at density 1.5
     * gives Math.round(1.95) = 2.
     */
    public static int dpToPx(float dpValue) {
        return Math.round(dpValue * getDensity());
    }

    public static int dpToPx(int dpValue) {
        return dpToPx((float) dpValue);
    }

    /**
     * Returns -1 for a null activity, otherwise the height that Display.getRealSize reports for
     * the whole display.
     */
    public static int getScreenHeight(Activity activity) {
        if (activity == null) return -1;
        return getRealScreenSize(activity).y;

    }

    /**
     * Has no null check, so callers must pass a live activity.
     */
    public static Point getRealScreenSize(Activity activity) {
        Point point = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealSize(point);
        return point;
    }


    public static int getScreenWidth(Activity activity) {
        if (activity == null) return -1;
        Point outSize = getRealScreenSize(activity);
        return outSize.x;
    }

    public static int getStatusBarHeight(){
        Context context = ArkValue.gContext;
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, so -1 marks a missing resource
        // while 0 marks a missing context.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : -1;
    }

    /**
     * The smaller of two sizes.
     */
    public static int min(int first, int second) {
        return Math.min(first, second);
    }
}
