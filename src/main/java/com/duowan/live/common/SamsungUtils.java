/*
 * Switches a view to software layer rendering where hardware rendering is treated as unreliable:
 * Samsung devices on API 18 and any device on API 21.
 */
package com.duowan.live.common;

import android.os.Build;
import android.view.View;

import com.duowan.auk.util.L;

public class SamsungUtils {
    private static final String TAG = "SamsungUtils";

    /**
     * Does nothing for a null view or below API 11, where setLayerType is missing; any exception
     * from it is logged, not thrown.
     */
    public static void closedHardwareRenderIfNeed(View webView) {
        if (webView != null) {
            boolean canSetLayerType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
            if (shouldDisableHardwareRenderInLayer() && canSetLayerType) {
                try {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    L.info(TAG, "set web view layer type to software");
                } catch (Exception e) {
                    L.error(TAG, e);
                }
            }
        }
    }

    private static boolean shouldDisableHardwareRenderInLayer() {
        boolean isAndRoid5 = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
        return isHardwareRenderBroken() || isAndRoid5;
    }

    public static boolean isHardwareRenderBroken() {
        // Exact case-sensitive match, so only the lowercase manufacturer string qualifies.
        boolean isSamsung = Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung");
        boolean isJBMR2 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
        return isSamsung && isJBMR2;
    }
}
