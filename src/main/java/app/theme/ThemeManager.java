package app.theme;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.template.Template;
import app.template.TextInfo;
import app.template.TextOverlay;
import avatar.AvatarConfig;
import json.JsonUtils;
import templateloader.ThemeLoader;

/**
 * The presenter's theme data: the theme chosen among the downloaded ones (its folder), its loaded
 * template, the avatar config saved for it, the texts typed into it, and what the theme editor
 * rendered for the live room (layer images, video rectangle, text images and marquee texts). The
 * saved parts are kept in a Config file, so they last across starts.
 */
public class ThemeManager {

    private static final String TAG = "ThemeManager";
    private static final String CONFIG_NAME = "theme_manager";
    private static final String KEY_SELECTED_PATH = "selected_path";
    private static final String KEY_AVATAR_CONFIG = "avatar_config";
    private static final String KEY_VIDEO_LAYOUT = "video_layout_info";
    private static final String KEY_STATIC_TEXTS = "static_texts";
    private static final String KEY_DYNAMIC_TEXTS = "dynamic_texts";
    private static final String KEY_TEXT_CONFIGS = "text_configs_";
    private static final String KEY_SYNC_TEXTS = "sync_texts_";
    private static final String KEY_RALDADEX_NEW = "raldadex_new";

    private static final ThemeManager INSTANCE = new ThemeManager();

    private static Template template;
    private static String templatePath;
    private static AvatarConfig avatarConfig;
    private static boolean currentSourceSync;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    private static Config config() {
        return Config.getInstance(ArkValue.gContext, CONFIG_NAME);
    }

    /**
     * The type of the saved avatar ("SolriDex" when the virtual avatar engine draws it).
     */
    public String getRenderType() {
        return getCurrentConfig().getType();
    }

    // ---- the chosen theme's folder ("" when none is chosen)

    public static String getResourcePath() {
        return config().getString(KEY_SELECTED_PATH, "");
    }

    public static void setCurrentPath(String path) {
        config().setString(KEY_SELECTED_PATH, path == null ? "" : path);
    }

    public static String getSelectThemePath() {
        return getResourcePath();
    }

    public static String getSelectedFilePath() {
        return getResourcePath();
    }

    public static void setSelectedFilePath(String path) {
        setCurrentPath(path);
    }

    public static String getResourceDir() {
        return getResourcePath();
    }

    public static String getBaseDir() {
        return getResourcePath();
    }

    public static String getAvatarDir() {
        return getResourcePath();
    }

    // ---- the chosen theme's template

    /**
     * The template last applied, or the chosen theme's template read from its folder.
     */
    public static synchronized Template getTemplate() {
        String path = getResourcePath();
        if (template == null || !TextUtils.equals(templatePath, path)) {
            template = ThemeLoader.loadTemplate(path);
            templatePath = path;
        }
        return template;
    }

    public static Template getCurrentTemplate() {
        return getTemplate();
    }

    public static synchronized void setCurrentTemplate(Template current) {
        template = current;
        templatePath = getResourcePath();
    }

    // ---- the avatar config (never null: an empty config when none is saved)

    public static synchronized AvatarConfig getAvatarConfig() {
        if (avatarConfig == null) {
            String json = config().getString(KEY_AVATAR_CONFIG, "");
            AvatarConfig saved = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    saved = JsonUtils.fromJson(json, AvatarConfig.class);
                } catch (Exception e) {
                    L.error(TAG, "getAvatarConfig: " + e);
                }
            }
            avatarConfig = saved != null ? saved : new AvatarConfig();
        }
        return avatarConfig;
    }

    public static synchronized void saveConfig(AvatarConfig config) {
        avatarConfig = config != null ? config : new AvatarConfig();
        config().setString(KEY_AVATAR_CONFIG, JsonUtils.toJson(avatarConfig));
    }

    public static void setAvatarConfig(AvatarConfig config) {
        saveConfig(config);
    }

    public static AvatarConfig getCurrentConfig() {
        return getAvatarConfig();
    }

    public static AvatarConfig getConfig() {
        return getAvatarConfig();
    }

    // ---- files of the avatar slot

    public static String getAvatarImagePath() {
        return ThemeDownloadUtil.getThemeConfigDir() + File.separator + "avatar.png";
    }

    /**
     * The saved avatar image (a file the editor wrote), or "" when the saved avatar has none.
     */
    public static String getCachedImagePath() {
        String path = getAvatarConfig().getPath();
        return path == null ? "" : path;
    }

    /**
     * The photo saved as avatar from the album or camera, or "" when the avatar is not a photo.
     */
    public static String getCameraPhotoPath() {
        AvatarConfig config = getAvatarConfig();
        return "photo".equals(config.getType()) && config.getPath() != null ? config.getPath() : "";
    }

    /**
     * A new file path in the theme config folder for each call.
     */
    public static String createOutputPath() {
        return ThemeDownloadUtil.getThemeConfigDir() + File.separator + "avatar_" + System.currentTimeMillis() + ".png";
    }

    /**
     * Whether the avatar layer being built takes its art from the synced (shared) source.
     */
    public static void setCurrentSource(boolean sync) {
        currentSourceSync = sync;
    }

    public static boolean isRaldaDexNew() {
        return config().getBoolean(KEY_RALDADEX_NEW, true);
    }

    public static void setRaldaDexNew(boolean isNew) {
        config().setBoolean(KEY_RALDADEX_NEW, isNew);
    }

    // ---- texts typed into the chosen theme, kept per theme folder

    public static Map<Integer, TextInfo> getTextConfigs() {
        return readJson(KEY_TEXT_CONFIGS + getResourcePath(), new TypeToken<HashMap<Integer, TextInfo>>() {
        }.getType());
    }

    public static void setTextConfigs(Map<Integer, TextInfo> textConfigs) {
        config().setString(KEY_TEXT_CONFIGS + getResourcePath(), JsonUtils.toJson(textConfigs));
    }

    public static TextInfo getSyncText(String group) {
        Map<String, TextInfo> syncTexts = readJson(KEY_SYNC_TEXTS + getResourcePath(),
                new TypeToken<HashMap<String, TextInfo>>() {
                }.getType());
        return syncTexts == null ? null : syncTexts.get(group);
    }

    public static void putSyncText(String group, TextInfo textInfo) {
        String key = KEY_SYNC_TEXTS + getResourcePath();
        Map<String, TextInfo> syncTexts = readJson(key, new TypeToken<HashMap<String, TextInfo>>() {
        }.getType());
        if (syncTexts == null) {
            syncTexts = new HashMap<>();
        }
        syncTexts.put(group, textInfo);
        config().setString(key, JsonUtils.toJson(syncTexts));
    }

    // ---- what the editor rendered for the live room

    /**
     * The video rectangle and layer image paths, as the JSON text of a VideoLayoutInfo.
     */
    public static String getVideoLayoutInfo() {
        return config().getString(KEY_VIDEO_LAYOUT, "");
    }

    public static void setVideoLayoutInfo(String videoLayoutInfo) {
        config().setString(KEY_VIDEO_LAYOUT, videoLayoutInfo == null ? "" : videoLayoutInfo);
    }

    /**
     * Text layer id to the image file its text was rendered into.
     */
    public static Map<Integer, String> getStaticTexts() {
        return readJson(KEY_STATIC_TEXTS, new TypeToken<HashMap<Integer, String>>() {
        }.getType());
    }

    public static void setStaticTextPaths(Map<Integer, String> staticTexts) {
        config().setString(KEY_STATIC_TEXTS, JsonUtils.toJson(staticTexts));
    }

    /**
     * The marquee texts, drawn at run time instead of baked into the layer images.
     */
    public static List<TextOverlay> getMarqueeTexts() {
        return readJson(KEY_DYNAMIC_TEXTS, new TypeToken<List<TextOverlay>>() {
        }.getType());
    }

    public static void setDynamicTexts(List<TextOverlay> dynamicTexts) {
        config().setString(KEY_DYNAMIC_TEXTS, JsonUtils.toJson(dynamicTexts));
    }

    private static <T> T readJson(String key, Type type) {
        String json = config().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, type);
        } catch (Exception e) {
            L.error(TAG, "readJson " + key + ": " + e);
            return null;
        }
    }
}
