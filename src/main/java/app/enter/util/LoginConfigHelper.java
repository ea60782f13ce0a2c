package app.enter.util;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class LoginConfigHelper {
    public static Config getConfig() {
        return LoginApi.config();
    }

    // Keys get a build-type suffix so debug and release values are kept apart.
    public static String getSuffixedString(String key) {
        String suffix = ArkValue.debuggable() ? "-1" : "-2";
        // A missing key reads as an empty string, not null.
        return getConfig().getString(key + suffix, "");
    }

    public static void setSuffixedStringAsync(String key, String value) {
        // This suffix must match the one in getSuffixedString, or a stored value could not be read
        // back in the same build type.
        String suffix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setStringAsync(key + suffix, value);
    }
}
