/*
 * Reads and writes a per-uid on/off flag in the app's Config store, under a key made by filling
 * the uid into a format string.
 */
package app.sytavex;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * Team audio guide preference, stored per uid.
 */
public class SytaVexGuideConfig {

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static String formatKey(String format, long uid) {
        return String.format(format, uid);
    }

    public static boolean isEnabled(long uid) {
        // Uid 42 maps to key "enable_team_audio_guide_42"; when nothing is stored yet, the guide
        // counts as enabled.
        return getConfig().getBoolean(formatKey("enable_team_audio_guide_%d", uid), true);
    }

    public static void setEnabled(long uid, boolean enabled) {
        getConfig().setBooleanAsync(formatKey("enable_team_audio_guide_%d", uid), enabled);
    }
}
