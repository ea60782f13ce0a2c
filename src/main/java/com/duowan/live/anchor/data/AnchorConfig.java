/*
 * Builds per-user, per-build-type keys for "new" badge flags and writes each flag asynchronously
 * into the login module's config store.
 */
package com.duowan.live.anchor.data;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class AnchorConfig {
    public static String keyPrefix = "new_flag";

    public static Config getConfig() {
        return LoginApi.config();
    }

    /**
     * The key joins prefix, flag key, current uid and -1 for debuggable builds or -2 otherwise,
     * e.g. new_flagOfficial_Sign1001-2 for uid 1001 in a release build.
     */
    public static void setNewFlag(NewFlag item, boolean isNeedShowNewFlag) {

        int ver = ArkValue.debuggable() ? -1 : -2;//调试包与正式包使用不同的版本后缀
        getConfig().setBooleanAsync(keyPrefix + item.key + LoginApi.getUid() + ver, isNeedShowNewFlag);
    }

    public enum NewFlag implements NoProguard {
        Anchor_Announcement("Anchor_Announcement"),
        Phone_Game("New_Phone_Game"),
        Official_Sign("Official_Sign"),
        Guild_Contract("Guild_Contract"),
        Master_Certificate("Master_Certificate");
        NewFlag(String k) {
            key = k;
        }
        private String key;
    }

}
