/*
 * Keeps a per-channel "first living share" flag in the app's Config store, keyed by channel id.
 * Reads default to true when nothing is stored, and writes go through setBooleanAsync.
 */
package liveshare;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

public class LiveSharePrefs {

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static String formatFirstShareKey(String template, long channelId) {
        return String.format(template, channelId);
    }

    public static boolean isFirstLivingShare(long channelId) {
        // Example: channel 1234 gives the key first_living_share_1234.
        String key = formatFirstShareKey("first_living_share_%d", channelId);
        return getConfig().getBoolean(key, true);
    }

    public static void setFirstLivingShare(long channelId, boolean isFirst) {
        String key = formatFirstShareKey("first_living_share_%d", channelId);
        getConfig().setBooleanAsync(key, isFirst);
    }
}
