/*
 * Keeps a per-user push on/off flag in the Config store. The getter and setter build the same key,
 * so a stored value is read back for that user and build type. With nothing stored, the getter
 * returns the default property, which starts as true.
 */
package com.hy.component.im.ui.push;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class PushMessageConfigHelper {

    public static String KEY_PUSH_INTERESTED = "keyPushInterested";

    public static BooleanProperty defaultPushMessageSetting = new BooleanProperty(true, KEY_PUSH_INTERESTED);

    public static Config config() {
        return Config.getInstance(ArkValue.gContext);
    }

    /**
     * 获取推送开关，本地已存的，从本地获取，否则取默认值
     */
    public static boolean getPushMessageSettingCheck() {

        // Debug and release builds use different suffixes, e.g. uid 42 in a debug build reads the
        // key 42keyPushInterested-1.
        int key = ArkValue.debuggable() ? -1 : -2;

        return config().getBoolean(LoginApi.getUid() + KEY_PUSH_INTERESTED + key, defaultPushMessageSetting.get());
    }

    /**
     * 更新推送开关
     */
    public static void setPushMessageSettingCheck(boolean isCheck) {

        int key = ArkValue.debuggable() ? -1 : -2;

        config().setBooleanAsync(LoginApi.getUid() + KEY_PUSH_INTERESTED + key, isCheck);
    }
}
