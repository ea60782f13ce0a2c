/*
 * Persists a per-user boolean in the login component's Config, keyed by prefix, uid and -1 for
 * debuggable builds or -2 otherwise, so debug and release values stay apart.
 */
package anchor.info;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

/**
 * 是否展示更多主播信息的开关
 */
public class AnchorInfoSettings {

    public static String keyPrefix = "show_more_anchor_info";

    public static Config getConfig() {
        return LoginApi.config();
    }

    public static void setShowMoreAnchorInfo(boolean show) {
        int configType = ArkValue.debuggable() ? -1 : -2;
        getConfig().setBoolean(keyPrefix + LoginApi.getUid() + configType, show);
    }

    public static boolean isShowMoreAnchorInfo() {
        int configType = ArkValue.debuggable() ? -1 : -2;
        // An unset key reads as true.
        return getConfig().getBoolean(keyPrefix + LoginApi.getUid() + configType, true);
    }
}
