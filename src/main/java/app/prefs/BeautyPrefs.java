/*
 * Reads and writes per-user beauty and filter settings in the Config returned by
 * LoginApi.config(). Every key joins a fixed prefix, the current uid, an optional name or
 * orientation, and a suffix of -1 in debuggable builds or -2 otherwise, which keeps debug and
 * release values apart. Integer values are clamped to 0..100 on both read and write. Int writes
 * are asynchronous, while the last-filter, last-beauty and last-status writes use the plain
 * setters.
 */
package app.prefs;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.utils.DigitUtils;

public class BeautyPrefs {

    public static Config getConfig() {
        return LoginApi.config();
    }

    public static int getFilterValue(String filterName) {
        // Key example: for uid 7 and filter "origin" in a release build, the key reads
        // key_vr_beauty_filter7origin-2.
        int append = ArkValue.debuggable() ? -1 : -2;
        int value = getConfig().getInt("key_vr_beauty_filter" + LoginApi.getUid() + filterName + append, -1);
        // -1 serves as the unset marker: an unset "origin" filter defaults to 0, and every other
        // name defaults to 50.
        if (value == -1) {
            if ( filterName.equals("origin")) {
                value = 0;
            } else {
                value = 50;
            }
        }
        // Clamping also covers stored values outside the range; for example, 130 reads back as
        // 100.
        value = DigitUtils.clamp(0, value, 100);
        return value;
    }

    public static int getBeautyValue(LiveBeautyKey beauty) {
        int append = ArkValue.debuggable() ? -1 : -2;
        String key = beauty.getRawValue();
        // When nothing is stored, the default comes from BeautyConfigManager for that key and is
        // then clamped like a stored value.
        int value = getConfig().getInt("key_vr_beauty_beauty" + LoginApi.getUid() + key + append,
                BeautyConfigManager.getInstance().getIntValue(beauty));
        value = DigitUtils.clamp(0, value, 100);
        return value;
    }

    public static boolean isLastStatus() {
        int append = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getBoolean("key_vr_beauty_last_status" + LoginApi.getUid() + append, false);
    }

    public static void setFilterValue(String filterName, int value) {
        value = DigitUtils.clamp(0, value, 100);
        int append = ArkValue.debuggable() ? -1 : -2;
        getConfig().setIntAsync("key_vr_beauty_filter" + LoginApi.getUid() + filterName + append, value);
    }

    public static void setBeautyValue(LiveBeautyKey beauty, int value) {
        value = DigitUtils.clamp(0, value, 100);
        int append = ArkValue.debuggable() ? -1 : -2;
        String key = beauty.getRawValue();
        getConfig().setIntAsync("key_vr_beauty_beauty" + LoginApi.getUid() + key + append, value);
    }

    public static void setLastFilter(String orientation, String name) {
        int append = ArkValue.debuggable() ? -1 : -2;
        getConfig().setString("key_vr_beauty_last_filter" + LoginApi.getUid() + orientation + append, name);
    }

    public static void setLastStatus(boolean lastStatus) {
        int append = ArkValue.debuggable() ? -1 : -2;
        getConfig().setBoolean("key_vr_beauty_last_status" + LoginApi.getUid() + append, lastStatus);
    }

    public static void setLastBeauty(String orientation, LiveBeautyKey beauty) {
        int append = ArkValue.debuggable() ? -1 : -2;
        getConfig().setString("key_vr_beauty_last_beauty" + LoginApi.getUid() + orientation + append, beauty.getRawValue());
    }
}
