package com.duowan.live.one.util;

/**
 * dp to pixels with the app's display density (see DisplayUtil.dpToPx).
 */
public class DensityUtil2 {

    public static int dip2px(float dpValue) {
        return DisplayUtil.dpToPx(dpValue);
    }

    public static int dp2px(float dpValue) {
        return DisplayUtil.dpToPx(dpValue);
    }
}
