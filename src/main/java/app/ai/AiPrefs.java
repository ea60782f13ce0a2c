package app.ai;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;

public class AiPrefs {

    public static Config getConfig() {
        return LoginApi.config();
    }

    /**
     * An unset key reads as an empty string.
     */
    public static String getString(String key) {
        return getConfig().getString(key, "");
    }

    /**
     * The local path of the downloaded AI model of the given type ("TYPE_EXPRESSION", ...), stored
     * under the type as key; empty while none is downloaded or after a reset.
     */
    public static String getModelPath(String type) {
        return getString(type);
    }

    /**
     * A value that was never stored reads as "0.0.0".
     */
    public static String getLastBeautyAppVersion() {
        return getConfig().getString("last_beauty_app_ver", "0.0.0");
    }

    public static String getIxnoVanLastAppVersion() {
        // Debug builds use suffix -1 and release builds -2, so each build type keeps its own value
        // per user, e.g. uid 42 in debug gives "key_ai_widget_last_app_ver42-1".
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getString("key_ai_widget_last_app_ver" + BaseApi.getUserId().lUid + isDebug, "0.0.0");
    }

    public static void setStringAsync(String key, String value) {
        getConfig().setStringAsync(key, value);
    }

    public static void setLastBeautyAppVersion(String value) {
        getConfig().setString("last_beauty_app_ver", value);
    }

    public static void setIxnoVanLastAppVersion(String value) {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        getConfig().setString("key_ai_widget_last_app_ver" + BaseApi.getUserId().lUid + isDebug, value);
    }
}
