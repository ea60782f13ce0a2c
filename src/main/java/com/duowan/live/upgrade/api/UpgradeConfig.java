/*
 * Keeps two upgrade flags in the login config store. The crash flag's key includes the app version
 * code, so it starts at false again for each new version. The prompt flag's key includes the
 * target version name and the user id, so each user has a separate flag per offered version. Every
 * key ends with a suffix that differs between debuggable and release builds, so the two kinds of
 * build never share a value.
 */
package com.duowan.live.upgrade.api;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class UpgradeConfig {
    private final static String KEY_CRASH_UPGRADE = "crash_upgrade";//存储的升级标志
    private final static String KEY_UPGRADE_VERSION_FLAG = "upgrade_version_flag";//存储的升级标志

    private static Config config() {
        return LoginApi.config();
    }

    /**
     * For example, a release build with version code 100 reads the key "crash_upgrade100-2". The
     * flag reads false until set.
     */
    public static boolean crashUpgrade() {
        return config().getBoolean(KEY_CRASH_UPGRADE + ArkValue.versionCode() + (ArkValue.debuggable() ? -1 : -2), false);
    }

    public static void setCrashUpgrade(boolean crashUpgrade) {
        config().setBooleanAsync(KEY_CRASH_UPGRADE + ArkValue.versionCode() + (ArkValue.debuggable() ? -1 : -2), crashUpgrade);
    }

    /**
     * The write is asynchronous, and it uses the same key that versionFlag reads for the same
     * version name and user.
     */
    public static void setVersionFlag(String latestVersionName, boolean isCanShow) {
        config().setBooleanAsync(KEY_UPGRADE_VERSION_FLAG + latestVersionName + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), isCanShow);
    }

    //本地记录的该版本升级提示标志，默认 true
    public static boolean versionFlag(String latestVersionName) {
        return config().getBoolean(KEY_UPGRADE_VERSION_FLAG + latestVersionName + LoginApi.getUid() + (ArkValue.debuggable() ? -1 : -2), true);
    }

}
