/*
 * Picks a vendor-specific notch helper from the device manufacturer through RomUtils, but only on
 * API levels 26 and 27, where needCompatible is true. The manufacturer checks run in a fixed order
 * and the first match wins. Other devices and levels get the default result: false, null, or no
 * change to the window.
 */
package com.duowan.live.common.notch;

import android.content.Context;
import android.os.Build;
import android.view.Window;

public class NotchUtils {

    /**
     * Throwing here keeps the class static-only, since any attempt to instantiate it fails at
     * once.
     */
    public NotchUtils() {
        throw new IllegalArgumentException("you can not init me!!!!!");
    }


    /**
     * 是否是刘海屏
     *
     * @return true:刘海屏 false:非刘海屏
     */
    public static boolean hasNotchScreen(Context context) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= 26) {
            if (needCompatible()) {
                if (RomUtils.isMiuiRom()) {
                    ret = MiNotchUtils.hasNotchInScreen(context);
                } else if (RomUtils.isHuaweiRom()) {
                    ret = HwNotchUtils.hasNotchInScreen(context);
                } else if (RomUtils.isOppoRom()) {
                    ret = OppoNotchUtils.hasNotchInScreen(context);
                } else if (RomUtils.isVivoRom()) {
                    ret = VivoNotchUtils.hasNotchInScreen(context);
                }
            }
        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0] value is width(宽度) int[1] value id height(高度)
     */
    public static int[] getNotchSize(Context context) {
        // Null, not an empty array, is returned outside API 26 and 27, for unmatched makers and
        // for the last vendor branch, so callers must check before reading width and height.
        int[] ret = null;
        if (Build.VERSION.SDK_INT >= 26) {
            if (needCompatible()) {
                if (RomUtils.isMiuiRom()) {
                    ret = MiNotchUtils.getNotchSize(context);
                } else if (RomUtils.isHuaweiRom()) {
                    ret = HwNotchUtils.getNotchSize(context);
                } else if (RomUtils.isOppoRom()) {
                    ret = OppoNotchUtils.getNotchSize(context);
                } else if (RomUtils.isVivoRom()) {
                    // vivo暂不处理
                }
            }
        }
        return ret;
    }

    /**
     * 开启/关闭 界面到刘海屏安全区内显示(并非所有机型都支持)
     *
     * @param useNotch
     */
    public static void enableNotch(Window window, boolean useNotch) {
        // The below-28 check and needCompatible together limit this to API 26 and 27; on other
        // levels the window is left as it is.
        if (Build.VERSION.SDK_INT < 28) {
            if (needCompatible()) {
                    if (RomUtils.isMiuiRom()) {
                        MiNotchUtils.enableNotch(window, useNotch);
                    } else if (RomUtils.isHuaweiRom()) {
                        HwNotchUtils.enableNotch(window, useNotch);
                    } else if (RomUtils.isOppoRom()) {
                        //oppo:暂不处理
                    } else if (RomUtils.isVivoRom()) {
                        //vivo:暂不处理
                    }
            }
        }
    }

    /**
     * 仅在 Android 8.0/8.1 上使用厂商的刘海屏适配
     */
    private static boolean needCompatible() {
        // Both query methods and enableNotch are gated on this check.
        return Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
    }


}
