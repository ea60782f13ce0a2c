/*
 * Detects a notch from a package-manager system feature and reads its size from a system property
 * that holds four comma-separated integers.
 */
package com.duowan.live.common.notch;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.utils.L;

/**
 * OPPO刘海屏适配帮助类
 */
public class OppoNotchUtils {

    private static final String TAG = "OppoNotchUtils";


    /**
     * 是否是刘海屏幕
     */
    public static boolean hasNotchInScreen(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 获取刘海屏幕尺寸
     */
    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        String notchFieldValue = SystemPropertiesUtils.get("ro.oppo.screen.heteromorphism");
        if (!TextUtils.isEmpty(notchFieldValue)) {
            String[] splitArr = notchFieldValue.split(",");
            if (splitArr != null && splitArr.length != 0) {
                // Any count other than four leaves {0, 0}; with "10,0,90,80" the width is 90-10=80
                // and the height 80-0=80.
                if (splitArr.length == 4) {
                    try {
                        ret[0] = Integer.valueOf(splitArr[2]) - Integer.valueOf(splitArr[0]);
                        ret[1] = Integer.valueOf(splitArr[3]) - Integer.valueOf(splitArr[1]);
                    } catch (Exception e) {
                        L.e(TAG, "getNotchSize error");
                    }
                }
            }
        }
        return ret;
    }


}
