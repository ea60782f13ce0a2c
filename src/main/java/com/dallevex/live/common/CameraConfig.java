/*
 * Stores the focus weight in the app's Config store. The key gets a -1 suffix in debuggable builds
 * and -2 otherwise, so debug and release builds keep separate values. A read with no stored value
 * returns 500.
 */
package com.dallevex.live.common;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;

public class CameraConfig {
    private static final String KEY_FOCUS_WEIGHT = "focus_weight";

    public static Config config() {
        return Config.getInstance(BaseApp.gContext);
    }

    public static void setFocusWeight(int weight) {
        config().setIntAsync(KEY_FOCUS_WEIGHT + (ArkValue.debuggable() ? -1 : -2), weight);
    }

    public static int focusWeight() {
        return config().getInt(KEY_FOCUS_WEIGHT + (ArkValue.debuggable() ? -1 : -2), 500);
    }
}
