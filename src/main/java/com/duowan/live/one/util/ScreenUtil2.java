/*
 * Screen helpers that hand their size queries and setup to ScreenUtils. The static block calls
 * init on class load, so ScreenUtils.initScreenInfo runs before any method here. getDensity needs
 * ArkValue.gContext to be set.
 */
package com.duowan.live.one.util;

import android.graphics.Point;

import com.duowan.auk.ArkValue;

public class ScreenUtil2 {

    public static float getDensity() {
        return ArkValue.gContext.getResources().getDisplayMetrics().density;
    }
    public static int dpToPx(float dpValue) {
        return Math.round(dpValue * getDensity());
    }

    public static Point getScreenSize() {
        return ScreenUtils.INSTANCE.getPortUiPoint();
    }

    public static Point getRealScreenSize() {
       return ScreenUtils.getUiSize();
    }

    public static void init() {
        ScreenUtils.initScreenInfo();
    }

    static {
        init();
    }
}
