/*
 * Gives API-28 notch helpers that report no notch, return null instead of a cutout list and leave
 * the window unchanged, so callers must handle null.
 */
package com.duowan.live.common.notch;

import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.view.Window;

import java.util.List;

public class DefaultNotchUtils {

    @RequiresApi(api = 28)
    public static boolean hasNotchInScreen(Window window) {
        return false;
    }

    @RequiresApi(api = 28)
    public static List<Rect> getNotchSize(Window window) {
        return null;
    }




    @RequiresApi(api = 28)
    public static void setWindowLayoutAroundNotch(Window window) {
    }

    @RequiresApi(api = 28)
    public static void enableNotch(Window window, boolean useNotch) {
    }

}
