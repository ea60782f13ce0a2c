/*
 * Stores a per-user beauty on/off flag in the login config, keyed by user id plus a suffix that
 * keeps debuggable builds apart from other builds.
 */
package com.dallevex.live.pcplay.camera;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class PhoneCameraBeautyPrefs {

    public static String beautyOnKey = "phone_camera_beauty_on";

    public static Config getConfig() {
        return LoginApi.config();
    }


    public static boolean isBeautyOn() {
        // Debuggable builds use suffix "-1" and others "-2", so uid 42 in a debug build reads key
        // phone_camera_beauty_on42-1; an unset key reads as false.
        final String suffix = (ArkValue.debuggable() ? -1 : -2) + "";
        return getConfig().getBoolean(beautyOnKey + LoginApi.getUid() + suffix, false);
    }

    public static void setBeautyOn(boolean value) {
        final String suffix = (ArkValue.debuggable() ? -1 : -2) + "";
        getConfig().setBooleanAsync(beautyOnKey + LoginApi.getUid() + suffix, value);
    }

}
