/*
 * Reads and writes per-user "new feature" flags in the shared config returned by the login
 * component. Each flag's storage key combines a prefix, the flag's own key, the current user id
 * and a build-dependent suffix. A flag that was never written reads as true.
 */
package com.dallevex.live.pridator.preference;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

/**
 * Description:用于存储配置信息数据
 *
 */
public class PridaTorConfig {

    public static Config getConfig() {
        return LoginApi.config();
    }

    /**
     * 新特性标记
     */
    public enum NewFlag {
        /**
         * 开播提醒
         */
        Begin_Live_Notice("Begin_Live_Notice"),
        ;

        private String key = "";

        NewFlag(String key) {
            this.key = key;
        }
    }

    public static boolean isNewFlag(NewFlag newFlag) {
        // Debug builds append -1 and release builds -2, so the two build types never share a
        // stored value; for user 123 in a release build the key is
        // "new_flagBegin_Live_Notice123-2".
        int extra = ArkValue.debuggable() ? -1 : -2;

        // The default of true means a flag counts as new until setNewFlag stores false under the
        // same key.
        return getConfig().getBoolean("new_flag" + newFlag.key + LoginApi.getUid() + extra, true);
    }

    public static void setNewFlag(NewFlag newFlag, boolean val) {
        int extra = ArkValue.debuggable() ? -1 : -2;

        // The key must be built exactly as in isNewFlag or the stored value is never read back;
        // the write is asynchronous.
        getConfig().setBooleanAsync("new_flag" + newFlag.key + LoginApi.getUid() + extra, val);
    }
}
