/*
 * Each switch is a boolean in the shared Config, stored under a key made of the switch name and
 * the uid. Reads return a fixed default for a key that was never written, and writes go through
 * setBooleanAsync.
 */
package pushdata;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * The game live's message push switches, kept per uid: the push settings dialog writes them and
 * the game live reads them back into PushSettings when it starts. Unset switches have the same
 * defaults as PushSettings.
 */
public class PushSettingsHelper {

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    private static String key(String name, long uid) {
        // For example, the name enableGamePush with uid 42 gives the key enableGamePush_42, so
        // each account keeps its own switches.
        return String.format("%s_%d", name, uid);
    }

    public static boolean isGamePushEnabled(long uid) {
        // Game push defaults to on, and so does push hiding below; the three disable switches
        // default to off.
        return getConfig().getBoolean(key("enableGamePush", uid), true);
    }

    public static void setGamePushEnabled(long uid, boolean enabled) {
        getConfig().setBooleanAsync(key("enableGamePush", uid), enabled);
    }

    public static boolean isGiftPushDisabled(long uid) {
        // The stored key is disableFreePush; renaming it would leave earlier saved values unread,
        // and they would fall back to false.
        return getConfig().getBoolean(key("disableFreePush", uid), false);
    }

    public static void setGiftPushDisabled(long uid, boolean disabled) {
        getConfig().setBooleanAsync(key("disableFreePush", uid), disabled);
    }

    public static boolean isUserPushDisabled(long uid) {
        return getConfig().getBoolean(key("disableUserPush", uid), false);
    }

    public static void setUserPushDisabled(long uid, boolean disabled) {
        getConfig().setBooleanAsync(key("disableUserPush", uid), disabled);
    }

    public static boolean isUserEnterPushDisabled(long uid) {
        return getConfig().getBoolean(key("disableEnterPush", uid), false);
    }

    public static void setUserEnterPushDisabled(long uid, boolean disabled) {
        getConfig().setBooleanAsync(key("disableEnterPush", uid), disabled);
    }

    public static boolean isPushHidden(long uid) {
        return getConfig().getBoolean(key("enablePushHide", uid), true);
    }

    public static void setPushHidden(long uid, boolean hidden) {
        getConfig().setBooleanAsync(key("enablePushHide", uid), hidden);
    }
}
