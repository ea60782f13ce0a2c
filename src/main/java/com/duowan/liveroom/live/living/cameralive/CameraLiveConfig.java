/*
 * Keeps per-user boolean "new" flags in the login component's Config, used to show a one-time hint
 * such as the zoom tip.
 */
package com.duowan.liveroom.live.living.cameralive;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class CameraLiveConfig {

    public static Config getConfig() {
        return LoginApi.config();
    }

    public enum NewFlag {
        Camera_Zoom_New("Camera_Zoom_New");

        private String key;

        private NewFlag(String key) {
            this.key = key;
        }
    }

    public static boolean isNewFlag(NewFlag type) {
        // The key joins "new_flag", the flag key, the user id and -1 for debuggable builds or -2
        // otherwise, so each user and build type has its own flag; unset flags read as true.
        int debugInt = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getBoolean("new_flag" + type.key + LoginApi.getUid() + debugInt, true);
    }

    public static void setNewFlag(NewFlag type, boolean isNew) {
        int debugInt = ArkValue.debuggable() ? -1 : -2;
        // Writes asynchronously under the same key that isNewFlag reads.
        getConfig().setBooleanAsync("new_flag" + type.key + LoginApi.getUid() + debugInt, isNew);
    }

}
