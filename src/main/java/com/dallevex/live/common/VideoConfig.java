/*
 * Stores, for each user, whether 4G and Wi-Fi are both on. The key is the prefix, then the uid,
 * then -1 for debuggable builds or -2 otherwise. For example, uid 42 in a release build gives
 * both_4g_and_wifi42-2. Before the uid is set, the uid 0 key is used, and a missing key reads as
 * false.
 */
package com.dallevex.live.common;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;

public class VideoConfig {

    public static Config config() {
        return Config.getInstance(BaseApp.gContext);
    }

    public static void setBoth4gAndWifiOn(boolean isOn) {
        config().setBooleanAsync(
                ConfigKey.KEY_BOTH_4G_AND_WIFI + String.valueOf(Properties.uid.get()) +
                        (ArkValue.debuggable() ? -1 : -2), isOn);
    }

    public static boolean both4gAndWifiOn() {
        return config().getBoolean(
                ConfigKey.KEY_BOTH_4G_AND_WIFI + String.valueOf(Properties.uid.get()) +
                        (ArkValue.debuggable() ? -1 : -2), false);
    }
}
