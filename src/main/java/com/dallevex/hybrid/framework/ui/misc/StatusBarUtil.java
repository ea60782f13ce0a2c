/*
 * Switches status-bar icons between dark and light on two vendor ROMs by reflecting into hidden
 * platform members. Each method returns true only when every reflective step completes. A null
 * window returns false, and any exception is caught and also returns false, for example a field or
 * method that a device does not have.
 */
package com.dallevex.hybrid.framework.ui.misc;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 修改魅族、小米手机的状态栏文字及图标颜色
 */
public class StatusBarUtil {

    /**
     * 设置 Flyme 状态栏字体及图标颜色
     *
     * @param window
     * @param dark   状态栏字体是否为深色，true为字体为黑色，false为字体为白色
     * @return boolean 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is static, so it is read with a null target. Only that bit of the
                // per-window flags word then changes. For example, word 0b0100 with bit 0b0001
                // becomes 0b0101 for dark and stays 0b0100 for light.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Edits to the params object take effect only once setAttributes hands them back
                // to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 需要MIUIV6以上
     *
     * @param window
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            final String EXTRA_FLAG_STATUS_BAR_DARK_MODE_TYPE = "android.view.MiuiWindowManager$LayoutParams";
            final String EXTRA_FLAG_STATUS_BAR_DARK_MODE_FIEID = "EXTRA_FLAG_STATUS_BAR_DARK_MODE";
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName(EXTRA_FLAG_STATUS_BAR_DARK_MODE_TYPE);
                Field field = layoutParams.getField(EXTRA_FLAG_STATUS_BAR_DARK_MODE_FIEID);
                darkModeFlag = field.getInt(layoutParams);
                // The method is looked up on the runtime window class, so a window lacking it
                // throws and the result stays false. Dark passes the flag twice; light passes 0
                // and then the flag.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                //设置或清除深色状态栏标志
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
}
