/*
 * Persists and reads the atmosphere float settings: a JSON list of Atmosphere items and a shown
 * flag for three scene kinds (game, friend channel, other), each kind under its own Config key.
 * buildKey adds the user id and a build-type marker to every key, so values are kept apart per
 * account and per build type. The getCurrent, isCurrent, saveCurrent and setCurrent methods choose
 * the scene kind from LiveConfigManager at call time and delegate to the matching per-kind method,
 * so each read or write follows whichever scene is current when it is called.
 */
package app.atmosphere;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;

import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;

import java.util.List;

public class AtmosphereStore {
    public static final String LOG_TAG = "a";

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    // Keys are stored per user and per build type
    public static String buildKey(String key) {
        // Example: key ATMOSPHERE_FLOAT_SHOW with uid 123 in a release build gives
        // ATMOSPHERE_FLOAT_SHOW123-2, while a debuggable build uses ATMOSPHERE_FLOAT_SHOW123-1.
        String prefix = ArkValue.debuggable() ? "-1" : "-2";
        return key + LoginApi.getUid() + prefix;
    }

    /**
     * Returns null, not an empty list, when the stored string is null or empty or when parsing
     * throws, so callers must null-check; any Throwable is caught and logged under LOG_TAG.
     */
    public static List<Atmosphere> parseAtmosphereList(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds Atmosphere objects rather than generic maps.
                List<Atmosphere> list = gson.fromJson(s, new TypeToken<List<Atmosphere>>() {
                }.getType());
                return list;
            }
        } catch (Throwable e) {
            L.error(LOG_TAG, "convertToObject: " + e.getMessage());
        }
        return null;
    }

    public static List<Atmosphere> getCurrentItems() {
        // The game check runs first, so a scene that is both a game id and a friend channel is
        // treated as game; the other three dispatchers use the same order and must stay in step so
        // items and flag land on matching keys.
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            return getGameItems();
        } else if (ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
            return getVoiceChatItems();
        } else {
            return getFloatItems();
        }
    }

    public static List<Atmosphere> getGameItems() {
        // A missing key yields null, which parseAtmosphereList passes through as a null result.
        String s = getConfig().getString(buildKey("GAME_ATMOSPHERE_FLOAT_ITEMS"), null);
        return parseAtmosphereList(s);
    }

    public static List<Atmosphere> getFloatItems() {
        String s = getConfig().getString(buildKey("ATMOSPHERE_FLOAT_ITEMS"), null);
        return parseAtmosphereList(s);
    }

    public static List<Atmosphere> getVoiceChatItems() {
        String s = getConfig().getString(buildKey("VOICE_CHAT_ATMOSPHERE_FLOAT_ITEMS"), null);
        return parseAtmosphereList(s);
    }

    public static boolean isCurrentShown() {
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            return isGameShown();
        } else if (ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
            return isVoiceChatShown();
        } else {
            return isFloatShown();
        }
    }

    public static boolean isGameShown() {
        // Defaults to false, so the float counts as hidden until a value has been saved for this
        // user and build.
        return getConfig().getBoolean(buildKey("GAME_ATMOSPHERE_FLOAT_SHOW"), false);
    }

    public static boolean isFloatShown() {
        return getConfig().getBoolean(buildKey("ATMOSPHERE_FLOAT_SHOW"), false);
    }

    public static boolean isVoiceChatShown() {
        return getConfig().getBoolean(buildKey("VOICE_CHAT_ATMOSPHERE_FLOAT_SHOW"), false);
    }

    public static void saveCurrentItems(List<Atmosphere> atmosphereList) {
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            saveGameItems(atmosphereList);
        } else if (ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
            saveVoiceChatItems(atmosphereList);
        } else {
            saveFloatItems(atmosphereList);
        }
    }

    public static void saveGameItems(List<Atmosphere> atmosphereList) {
        Gson gson = new Gson();
        // A null list is written as the JSON literal null, which parseAtmosphereList reads back as
        // null.
        String item = gson.toJson(atmosphereList);
        getConfig().setStringAsync(buildKey("GAME_ATMOSPHERE_FLOAT_ITEMS"), item);
    }

    public static void saveFloatItems(List<Atmosphere> atmosphereList) {
        Gson gson = new Gson();
        String item = gson.toJson(atmosphereList);
        getConfig().setStringAsync(buildKey("ATMOSPHERE_FLOAT_ITEMS"), item);
    }

    public static void saveVoiceChatItems(List<Atmosphere> atmosphereList) {
        String item = new Gson().toJson(atmosphereList);
        getConfig().setStringAsync(buildKey("VOICE_CHAT_ATMOSPHERE_FLOAT_ITEMS"), item);
    }

    public static void setCurrentShown(boolean shown) {
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            setGameShown(shown);
        } else if (ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
            setVoiceChatShown(shown);
        } else {
            setFloatShown(shown);
        }
    }

    public static void setGameShown(boolean shown) {
        getConfig().setBooleanAsync(buildKey("GAME_ATMOSPHERE_FLOAT_SHOW"), shown);
    }

    public static void setFloatShown(boolean shown) {
        getConfig().setBooleanAsync(buildKey("ATMOSPHERE_FLOAT_SHOW"), shown);
    }

    public static void setVoiceChatShown(boolean shown) {
        getConfig().setBooleanAsync(buildKey("VOICE_CHAT_ATMOSPHERE_FLOAT_SHOW"), shown);
    }
}
