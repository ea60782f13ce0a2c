/*
 * Keeps a per-user flag for using both cellular and Wi-Fi, read synchronously with false as the
 * default and written through setBooleanAsync.
 */
package app.config5;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

public class NetworkConfig {

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static boolean isBothNetworkEnabled(long uid) {
        int debugAddition = ArkValue.debuggable() ? -1 : -2;
        // The uid and the offset are appended as text, so uid 42 in a debuggable build reads key
        // both_4g_and_wifi42-1.
        return getConfig().getBoolean("both_4g_and_wifi" + uid + debugAddition, false);
    }

    public static void setBothNetworkEnabled(long uid, boolean isEnable) {
        int debugAddition = ArkValue.debuggable() ? -1 : -2;
        // Builds the same key as the getter, which is what lets the written value be read back.
        getConfig().setBooleanAsync("both_4g_and_wifi" + uid + debugAddition, isEnable);
    }
}
