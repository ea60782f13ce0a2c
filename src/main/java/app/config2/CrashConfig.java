/*
 * Reads and writes one boolean flag under the enable_crash_get key in the Config store for the
 * global context. It reads as true until set, and writes go through setBooleanAsync.
 */
package app.config2;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

public class CrashConfig {
    public static boolean isCrashGetEnabled() {
        return getConfig().getBoolean(CONFIG_KEY_CRASH_GET_ENABLED, true);
    }

    public static void setCrashGetEnabled(boolean enabled) {
        getConfig().setBooleanAsync(CONFIG_KEY_CRASH_GET_ENABLED, enabled);
    }

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }
    private static final String CONFIG_KEY_CRASH_GET_ENABLED = "enable_crash_get";
}
