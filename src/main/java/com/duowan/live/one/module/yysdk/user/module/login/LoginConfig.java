/*
 * Reads and writes two persisted login settings, the last logged-in uid and a test-mode flag,
 * through the app's Config under fixed keys. The getters fall back to 0 and false when nothing has
 * been stored yet.
 */
package com.duowan.live.one.module.yysdk.user.module.login;

import com.duowan.auk.util.Config;
import com.duowan.live.one.Ln;

public class LoginConfig {
    /**
     * Fetched on every call rather than cached, so each access uses whatever Ln.config() returns
     * at that moment.
     */
    private static Config config() {
        return Ln.config();
    }

    private static final String KEY_LAST_LOGIN_UID = "last_login_uid";
    private static final String KEY_LOGIN_TEST_MODE = "login_test_mode";

    public static long getLastLoginUid() {
        return config().getLong(KEY_LAST_LOGIN_UID, 0);
    }

    public static void setLastLoginUid(long uid) {
        config().setLong(KEY_LAST_LOGIN_UID, uid);
    }

    public static boolean getLoginTestMode() {
        return config().getBoolean(KEY_LOGIN_TEST_MODE, false);
    }

    public static void setLoginTestMode(boolean mode) {
        config().setBoolean(KEY_LOGIN_TEST_MODE, mode);
    }
}
