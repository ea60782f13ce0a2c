package com.duowan.live.common.notch;

import android.content.Context;
import android.view.Window;

import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Method;

public class MiNotchUtils {

    private static final String TAG = "MiNotchUtils";


    /**
     * 竖屏和横屏时都允许往刘海区域显示内容
     */
    private static final int ENABLE_NOTCH = 0x700;

    /**
     * 表示竖屏时是否允许往刘海区域显示内容
     */
    private static final int ENABLE_NOTCH_WHEN_PORTRAIT = 0x300;

    /**
     * 表示横屏时是否允许往刘海区域显示内容
     */
    private static final int ENABLE_NOTCH_WHEN_LANDSCAPE = 0x500;


    /**
     * 檢測是否是刘海屏
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            // A notch is reported only when the property reads exactly "1"; any failure to read it
            // leaves the result false.
            ret = "1".equals(SystemPropertiesUtils.get("ro.miui.notch"));
        } catch (Exception e) {
            L.e(TAG, "hasNotchInScreen error");
        }
        return ret;
    }

    /**
     * in px
     */
    public static int[] getNotchSize(Context context) {
        // Index 0 is width and index 1 is height, in px; a dimen resource that is not found leaves
        // its entry at 0.
        int[] ret = new int[]{0, 0};
        try {
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                ret[1] = context.getResources().getDimensionPixelSize(resourceId);
            }

            resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                ret[0] = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            L.e(TAG, "getNotchSize error");
        }
        return ret;
    }

    /**
     * 设置应用窗口在小米刘海屏手机使用刘海区
     *
     * @param window 应用页面window对象
     * @param isFull 是否全屏显示
     */
    public static void enableNotch(Window window, boolean isFull) {

        // When isFull is false the notch flags are cleared instead of added, so the call is made
        // either way.
        String methodName = isFull ? "addExtraFlags" : "clearExtraFlags";

        try {
            // addExtraFlags or clearExtraFlags is looked up by reflection; where it is absent the
            // flag is not applied and only an error is logged.
            Method method = Window.class.getMethod(methodName, int.class);
            method.invoke(window, ENABLE_NOTCH);
        } catch (Exception e) {  //反射失败，说明不是小米手机，不做处理
            L.e(TAG, "addExtraFlags not found.");
        }
    }

}
