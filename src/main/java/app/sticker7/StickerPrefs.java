/*
 * Reads and writes sticker and plugin preferences in the login component's Config store. Each key
 * is a fixed pattern filled with a user ID, channel ID, thread index or orientation. Most keys
 * pass through withEnvSuffix, which gives debuggable and release builds separate values; the
 * compat, screen-size, game-screen and sticker-disk keys do not. Most writes use the async
 * setters, but setStickerDiskFlag and setGameScreenState write synchronously. resolveImagePath,
 * isDataInvalidated and syncStickerUsing first pass ConfigKeyMigrator an older orientation-indexed
 * key together with the current key, and only then read the current key.
 */
package app.sticker7;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.google.gson.Gson;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.textwidget.bean.StickerBean;
import com.dallevex.live.utils.ConfigKeyMigrator;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import beauty3.StickerManager;

import java.util.Locale;

public class StickerPrefs {
    /**
     * Every accessor goes through this store, so changing it moves every key at once.
     */
    public static Config getConfig() {
        return LoginApi.config();
    }

    /**
     * Formats one long into the pattern. For example, formatKey("game_theme_hint%d", 42) gives
     * "game_theme_hint42".
     */
    public static String formatKey(String pattern, long args) {
        return String.format(pattern, args);
    }

    // Appends 0 for debuggable builds and 1 otherwise.
    public static String withEnvSuffix(String key) {
        return key + (ArkValue.debuggable() ? 0 : 1);
    }

    public static void setFirstEditHint(boolean isFirst) {
        getConfig().setBooleanAsync(formatKey("plugin_first_edit_hint_%d", LoginApi.getUid()), isFirst);
    }

    /**
     * Defaults to true, so an unset key reads as true until setFirstEditHint stores a value for
     * this uid.
     */
    public static boolean isFirstEditHint() {
        return getConfig().getBoolean(formatKey("plugin_first_edit_hint_%d", LoginApi.getUid()), true);
    }

    public static void setGameThemeHint(long channelId, boolean hint) {
        getConfig().setBooleanAsync(formatKey("game_theme_hint%d", channelId), hint);
    }

    public static void setLiveImage(boolean liveImage) {
        getConfig().setBooleanAsync(withEnvSuffix(String.format(Locale.CHINA, "plugin_image_live", LoginApi.getUid())), liveImage);
    }

    public static boolean isLiveImageEnabled() {
        return getConfig().getBoolean(withEnvSuffix(String.format(Locale.CHINA, "plugin_image_live", LoginApi.getUid())), false);
    }

    /**
     * Calls saveImagePath with the channel type from the current sticker setting.
     */
    public static void saveImagePathForChannel(String imagePath) {
        saveImagePath(StickerManager.getInstance().getStickerSetting().getChannelType(), imagePath);
    }

    /**
     * Game channel types write the game key and all other types write the camera key, both keyed
     * by the last login uid. For example, uid 42 in a release build writes
     * "plugin_img_path_game_421".
     */
    public static void saveImagePath(int channeType, String imagePath) {
        if (ActivityStateChecker.isGameChannel(channeType)) {
            getConfig().setStringAsync(withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_game_%d", LoginProperties.lastLoginUid.get())), imagePath);
        } else {
            getConfig().setStringAsync(withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_camera_%d", LoginProperties.lastLoginUid.get())), imagePath);
        }
    }

    /**
     * Builds the key from thread index, channel ID and scene type, in that order, and returns an
     * empty string when the key is unset. For example, sceneType 2, channelId 9 and threadIndex 1
     * read "plugin_img_path_1_9_2" plus the env suffix.
     */
    public static String getImagePathByType(int sceneType, long channelId, int threadIndex) {
        return getConfig().getString(withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_%d_%d_%d", threadIndex, channelId, sceneType)), "");
    }

    /**
     * Passes the last login uid as the ID that resolveImagePath formats into its keys.
     */
    public static String getImagePath() {
        return resolveImagePath(LoginProperties.lastLoginUid.get());
    }

    /**
     * Returns an empty string when no path is stored under the resolved key.
     */
    public static String resolveImagePath(long channelId) {
        String imageKey;
        if (ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType())) {
            // The older game key ends in 1 when the game is landscape and 0 otherwise, so only the
            // key for the current orientation goes to the migrator.
            Object[] objArr = new Object[]{Long.valueOf(channelId), Integer.valueOf(StickerManager.isGameLandscape() ? 1 : 0)};
            String fromKey = withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_game_%d_%d", objArr));
            String toKey = withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_game_%d", channelId));
            ConfigKeyMigrator.migrate(fromKey, toKey, "String", "");
            imageKey = withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_game_%d", channelId));
        } else {
            String landStr = withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_camera_%d_%d", channelId, 0));
            String porStr = withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_camera_%d_%d", channelId, 1));
            // The camera branch uses the index-0 key when it holds a non-empty string and falls
            // back to the index-1 key otherwise. When both are set, the index-0 value is the one
            // offered for migration.
            ConfigKeyMigrator.migrate(TextUtils.isEmpty(getConfig().getString(landStr, "")) ? porStr : landStr
                    , withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_camera_%d", channelId)), "String", "");
            imageKey = withEnvSuffix(String.format(Locale.CHINA, "plugin_img_path_camera_%d", channelId));
        }
        return getConfig().getString(imageKey, "");
    }

    public static void saveLivingBg(boolean cameraSwitch, String path) {
        // Joins the prefix, uid, "land" or "por" and channel ID with no separators. For example,
        // uid 7, cameraSwitch true and channel 9 give "plugin_sticker_living_bg7land9" plus the
        // env suffix; getLivingBg must build the identical key.
        String bgKey = withEnvSuffix("plugin_sticker_living_bg" + LoginApi.getUid() + (cameraSwitch ? "land" : "por") + AppConfig.getInstance().getChannelId());
        getConfig().setStringAsync(bgKey, path);
    }

    public static void saveLivingBgType(boolean cameraSwitch, StickerBean sticker) {
        String bgKey = withEnvSuffix("plugin_sticker_living_bg_type" + LoginApi.getUid() + (cameraSwitch ? "land" : "por") + AppConfig.getInstance().getChannelId());
        String json = "";
        // A null sticker stores an empty string, which getLivingBgType then reads back as null.
        if (sticker != null) {
            json = new Gson().toJson(sticker);
        }
        getConfig().setStringAsync(bgKey, json);
    }

    public static void saveLivingBgCache(boolean cameraSwitch, String previewImagePath) {
        // Same key layout as saveLivingBg with the _cache prefix; getLivingBgCache builds the same
        // key to read the value back.
        String bgKey = withEnvSuffix("plugin_sticker_living_bg_cache" + LoginApi.getUid() + (cameraSwitch ? "land" : "por") + AppConfig.getInstance().getChannelId());
        getConfig().setStringAsync(bgKey, previewImagePath);
    }

    public static String getLivingBg(boolean cameraSwitch) {
        String bgKey = withEnvSuffix("plugin_sticker_living_bg" + LoginApi.getUid() + (cameraSwitch ? "land" : "por") + AppConfig.getInstance().getChannelId());
        return getConfig().getString(bgKey, "");
    }

    public static StickerBean getLivingBgType(boolean cameraSwitch) {
        long deviceId = LoginApi.getUid();
        String bgKey = "plugin_sticker_living_bg_type" + deviceId + (cameraSwitch ? "land" : "por") + AppConfig.getInstance().getChannelId();
        String json = getConfig().getString(withEnvSuffix(bgKey), "");
        // Returns null unless StickerRepository.hasStickerBg() is true. Gson returns null for an
        // empty string, so an unset or cleared key also yields null.
        if (StickerRepository.hasStickerBg()) {
            return new Gson().fromJson(json, StickerBean.class);
        }
        return null;
    }

    public static String getLivingBgCache(boolean cameraSwitch) {
        String bgKey = withEnvSuffix("plugin_sticker_living_bg_cache" + LoginApi.getUid() + (cameraSwitch ? "land" : "por") + AppConfig.getInstance().getChannelId());
        return getConfig().getString(bgKey, "");
    }


    /**
     * Compat keys carry no env suffix, so debuggable and release builds share them; isCameraCompat
     * reads false when the key is unset.
     */
    public static void setCameraCompat(long channelId, int threadIndex, boolean isCompat) {
        getConfig().setBooleanAsync(String.format(Locale.CHINA, "plugin_local_compat_camera_%d_%d", channelId, threadIndex), isCompat);
    }

    public static boolean isCameraCompat(long channelId, int threadIndex) {
        return getConfig().getBoolean(String.format(Locale.CHINA, "plugin_local_compat_camera_%d_%d", channelId, threadIndex), false);
    }

    public static void setStickerDiskFlag(boolean isSticker) {
        // Uses its own -1 or -2 suffix instead of withEnvSuffix, giving "key_sticker_disk-1" or
        // "key_sticker_disk-2", and writes synchronously.
        int suffix = ArkValue.debuggable() ? -1 : -2;
        getConfig().setBoolean("key_sticker_disk" + suffix, isSticker);
    }

    public static boolean isStickerDisk() {
        int suffix = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getBoolean("key_sticker_disk" + suffix, false);
    }

    /**
     * Same unsuffixed layout as setCameraCompat, without the camera segment; isCompat reads false
     * when the key is unset.
     */
    public static void setCompat(long channelId, int threadIndex, boolean isCompat) {
        getConfig().setBooleanAsync(String.format(Locale.CHINA, "plugin_local_compat_%d_%d", channelId, threadIndex), isCompat);
    }

    public static boolean isCompat(long channelId, int threadIndex) {
        return getConfig().getBoolean(String.format(Locale.CHINA, "plugin_local_compat_%d_%d", channelId, threadIndex), false);
    }

    public static void setDataInvalidated(int threadIndex, boolean isApplyInstitutionMaterial) {
        // Writes only the current key without orientation; isDataInvalidated moves the older
        // orientation-indexed keys into it.
        getConfig().setBooleanAsync(withEnvSuffix(String.format(Locale.CHINA, "plugin_is_data_invalidate_%d_%d", LoginApi.getUid(), threadIndex)), isApplyInstitutionMaterial);
    }

    public static boolean isDataInvalidated(int threadIndex) {
        long uid = LoginApi.getUid();
        if (ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType())) {
            // The last format argument is 1 when the game is landscape and 0 otherwise, which
            // selects the older key for the current orientation.
            Object[] objArr = new Object[]{Long.valueOf(uid), Integer.valueOf(threadIndex), Integer.valueOf(StickerManager.isGameLandscape() ? 1 : 0)};
            String fromKey2 = withEnvSuffix(String.format(Locale.CHINA, "plugin_is_data_invalidate_%d_%d_%d", objArr));
            String toKey2 = withEnvSuffix(String.format(Locale.CHINA, "plugin_is_data_invalidate_%d_%d", uid, threadIndex));
            ConfigKeyMigrator.migrate(fromKey2, toKey2, "Boolean", false);
        } else {
            String landStr = withEnvSuffix(String.format(Locale.CHINA, "plugin_is_data_invalidate_%d_%d_%d", uid, threadIndex, 0));
            String porStr = withEnvSuffix(String.format(Locale.CHINA, "plugin_is_data_invalidate_%d_%d_%d", uid, threadIndex, 1));
            // Picks the index-0 key when it reads true and the index-1 key otherwise, because an
            // unset key and a false flag both read as false.
            ConfigKeyMigrator.migrate(getConfig().getBoolean(landStr, false) ? landStr : porStr, withEnvSuffix(String.format(Locale.CHINA, "plugin_is_data_invalidate_%d_%d", uid, threadIndex)), "Boolean", false);
        }
        // Reads false when the current key is unset.
        return getConfig().getBoolean(withEnvSuffix(String.format(Locale.CHINA, "plugin_is_data_invalidate_%d_%d", uid, threadIndex)), false);
    }

    public static void setThemeTemplateUsing(long channelId, int threadIndex, boolean isThemeTemplateUsing) {
        getConfig().setBooleanAsync(withEnvSuffix(String.format(Locale.CHINA, "theme_template_using_%d_%d", channelId, threadIndex)), isThemeTemplateUsing);
    }

    public static boolean isThemeTemplateUsing(long channelId, int threadIndex) {
        return getConfig().getBoolean(withEnvSuffix(String.format(Locale.CHINA, "theme_template_using_%d_%d", channelId, threadIndex)), false);
    }

    public static boolean saveScreenSize(long currentChannelId, float w, float h) {
        // Stores width and height joined by a dash, using float-to-string conversion, so 720 by
        // 1280 stores "720.0-1280.0". The returned boolean is whatever setStringAsync returns.
        return getConfig().setStringAsync("key_screen_stciker_wh-" + currentChannelId, w + "-" + h);
    }

    public static String getScreenSize(long currentChannelId) {
        return getConfig().getString("key_screen_stciker_wh-" + currentChannelId, "");
    }

    public static void setGameScreenState(long currentChannelId, String landWhPor) {
        // Writes synchronously; getGameScreenState returns an empty string until a value is stored
        // for the channel.
        getConfig().setString("key_game_screen_is_land-" + currentChannelId, landWhPor);
    }

    public static String getGameScreenState(long currentChannelId) {
        return getConfig().getString("key_game_screen_is_land-" + currentChannelId, "");
    }

    /**
     * 贴图使用
     */
    public static void setStickerUsing(long channelId, boolean isFilterUsing) {
        // Writes only the key without orientation, which syncStickerUsing reads after its
        // migration step.
        getConfig().setBooleanAsync(withEnvSuffix(String.format(Locale.CHINA, "plugin_sticker_using_%d", channelId)), isFilterUsing);
    }

    /**
     * Runs the same migrate-then-read steps as isDataInvalidated, keyed by the passed ID with no
     * thread index, and returns false when the key is unset. PluginEditHelper.hasStartedSticker
     * calls it with the uid.
     */
    public static boolean syncStickerUsing(long channelId) {
        if (ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType())) {
            Object[] objArr = new Object[]{Long.valueOf(channelId), Integer.valueOf(StickerManager.isGameLandscape() ? 1 : 0)};
            String fromKey2 = withEnvSuffix(String.format(Locale.CHINA, "plugin_sticker_using_%d_%d", objArr));
            String toKey2 = withEnvSuffix(String.format(Locale.CHINA, "plugin_sticker_using_%d", channelId));
            ConfigKeyMigrator.migrate(fromKey2, toKey2, "Boolean", false);
        } else {
            String landStr = withEnvSuffix(String.format(Locale.CHINA, "plugin_sticker_using_%d_%d", channelId, 0));
            String porStr = withEnvSuffix(String.format(Locale.CHINA, "plugin_sticker_using_%d_%d", channelId, 1));
            // Offers the index-0 key when it reads true and the index-1 key otherwise, the same
            // choice isDataInvalidated makes.
            ConfigKeyMigrator.migrate(getConfig().getBoolean(landStr, false) ? landStr : porStr, withEnvSuffix(String.format(Locale.CHINA, "plugin_sticker_using_%d", channelId)), "Boolean", false);
        }
        return getConfig().getBoolean(withEnvSuffix(String.format(Locale.CHINA, "plugin_sticker_using_%d", channelId)), false);
    }
}
