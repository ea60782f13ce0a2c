/*
 * Stores per-whiteboard settings as JSON strings in the "whiteboard" Config store. The key is
 * built from the whiteboard id, the logged-in uid and the build type.
 */
package com.dallevex.live.talnoto.module.wb;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

import json.JsonUtils;

public class WbConfigManager {

    public static final String NAME = "whiteboard";

    private static Config getConfig() {
        return Config.getInstance(ArkValue.gContext, NAME);
    }

    private static String getKey(String id) {
        // Example: id "wb1" with uid 42 in a debug build gives "wb142_debug", so each user and
        // each build type keeps a separate entry.
        return id + LoginApi.getUid() + (ArkValue.debuggable() ? "_debug" : "_release");
    }

    public static String getWbConfig(String id) {
        Config config = getConfig();
        // Returns "" when nothing has been saved under the key.
        String content = config.getString(getKey(id), "");
        return content;
    }

    public static void saveWbConfig(String id, int strokeWidth, int ratio,
                                    int fullScreen, int strokeType) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Config config = getConfig();
        String json = JsonUtils.toJson(new WbConfig(strokeWidth, ratio, fullScreen, strokeType));
        config.setString(getKey(id), json);
    }
}
