/*
 * Stores, per user and popup id, how many times a popup was shown and when it was last shown,
 * using the login-scoped Config.
 */
package com.duowan.live.room.api.popup;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class ChannelExportConfig {
    static String KEY_LAST_POPUP_NUM = "last_popup_num";
    static String KEY_LAST_POPUP_TIME = "last_popup_time";

    private static Config config() {
        return LoginApi.config();
    }

    public static int lastPopupNum(long id) {
        // Debug builds append -1 and release builds append -2, so the two builds read and write
        // different keys. For example, uid 100 and id 7 in a release build give
        // "last_popup_num1007-2".
        int keyIndex = ArkValue.debuggable() ? -1 : -2;
        // Returns 0 when the key has never been written.
        return config().getInt(KEY_LAST_POPUP_NUM + LoginApi.getUid() + id + keyIndex, 0);
    }

    public static void setLastPopupNum(long id, int num) {
        int keyIndex = ArkValue.debuggable() ? -1 : -2;
        // The write is asynchronous through setIntAsync.
        config().setIntAsync(KEY_LAST_POPUP_NUM + LoginApi.getUid() + id + keyIndex, num);
    }

    public static long lastPopupTime(long id) {
        int keyIndex = ArkValue.debuggable() ? -1 : -2;
        // Returns 0L when no time has been stored for this user and id.
        return config().getLong(KEY_LAST_POPUP_TIME + LoginApi.getUid() + id + keyIndex, 0L);
    }

    public static void setLastPopupTime(long id, long time) {
        int keyIndex = ArkValue.debuggable() ? -1 : -2;
        config().setLongAsync(KEY_LAST_POPUP_TIME + LoginApi.getUid() + id + keyIndex, time);
    }
}
