/*
 * Stores and reads the streamer's broadcast settings in the app-wide Config key-value store that
 * getConfig returns: the last channel label, orientations, cached channel lists, titles, display
 * counters, the dual-camera rectangle and director-mode URLs. Most keys append the logged-in uid
 * from LoginApi and a "-1" (debuggable build) or "-2" suffix, so debug and release values stay
 * apart. Other keys fill %d placeholders through String.format. saveLastChannelLabel and the
 * setLastChannelLabel* methods write the group of last-channel keys that getLastChannelLabelData,
 * getLastLabelId and getLastLabelType read back. Several lookups (game display, first broadcast,
 * game pat time, origin orientation) build their keys from that last label id or type. Lists go
 * through Gson, the rectangle through JsonUtils, and the deprecated game list through Jce plus
 * Base64.
 */
package com.duowan.live.channelsetting;

import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.data.LiveConfigData;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.ConfigKeyMigrator;
import com.dallevex.mtp.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import channel.ChannelTypeHelper;
import json.JsonUtils;
import util.SafeLists;

public class ChannelInfoConfig {

    /**
     * Key templates: names with %d are filled by String.format in the helpers below, while the
     * others act as prefixes to which the uid and build suffix are appended directly.
     */
    public static final String LAST_CHANNEL_ID_NAME = "last_label_id";
    public static final String SUPPORT_SWITCH_ORIENTATION = "support_switch_ORIENTATION";
    public static final String LAST_CHANNEL_LABEL_TYPE = "last_label_type";
    public static final String LAST_CHANNEL_LABEL_NAME = "last_label_name";
    public static final String LAST_CHANNEL_ORIENTATION = "channel_orientation";
    public static final String LAST_CHANNEL_LIVE_NAME = "last_live_name_%d";
    public static final String LAST_PATH_DISPLAY_COUNT = "last_pat_display_count_%d_%d";
    public static final String LAST_PAT_DISPLAY_TIME = "last_pat_display_time_%d_%d";
    public static final String LAST_GAME_PAT_DISPLAY_TIME = "last_game_pat_display_time_%d_%d";
    public static final String HIGHT_DEFINITION_MODE = "hight_definition_mode";
    public static final String LAST_CAMERA_ORIENTATION = "last_camera_orientation_%d";
    public static final String GUIDE_TOOL_SHOW = "guide_tool_show";
    public static final String LAST_LIVE_MODE_NAME = "last_live_mode_%d";
    public static final String CUSTOM_GAME_NAME = "custom_game_name";
    public static final String IS_GAME_DISPLAY = "is_game_display_%d_%d";
    public static final String CONFIG_LIVE_MODE = "config_live_mode_%d_%d";
    public static final String LAST_PACKAGE_NAME = "last_package_name_%d";
    public static final String LAST_PC_URL = "last_pc_url_%d";
    public static final String LAST_HUYI_CARD = "last_huyi_card";
    public static final String LAST_GAME_TYPE = "last_game_type";
    public static final String LAST_CHANNEL = "last_channel_%d_%d";
    public static final String FIRST_BROADCAST = "first_broadcast_%d";
    public static final String ANCHOR_TASK_TIME = "anchor_task_time_%d";
    public static final String GAME_LIST_CACHE = "game_list_cache_%d_%d";
    public static final String HISTORY_LIVE = "key_history_live_%d_%d";
    public static final String CHANNEL_TYPE_LIST = "key_channel_type_list_cache_%d_%d";
    public static final String CHANNEL_PREVIEW_ORIENTATION = "channel_preview_orientation";
    public static final String GAME_ORIENTATION = "game_orientation";
    public static final String ENABLE_AUTO_MESSAGE = "enable_auto_message_%d";
    public static final String ENABLE_AUTO_MESSAGE_GUIDE = "enable_auto_message_guide_new_%d";
    public static final String LAST_CHANNEL_ORIENTATION_ORIGIN_NAME = "channel_orientation_origin";
    /**
     * Used only as a trailing key suffix by getOrientationByKey and setOrientationByKey, which
     * keeps those keys apart from the ones setChannelOrientation writes for the same name.
     */
    public static final String DEFAULT_TIME_DISPLAY = "Original";
    public static final String DIRECTOR_MODE_STREAM_NAME = "director_mode_stream_name_%d_%d";
    public static final String DIRECTOR_MODE_FORWARD_CDN_URL = "director_mode_forward_cdn_url_%d_%d";
    public static final String DIRECTOR_MODE_PULL_STREAM_RTMP_URL = "director_mode_pull_stream_rtmp_url_%d_%d";
    public static final String DUAL_CAMERA_RECT = "dual_camera_rect";

    /**
     * A single static instance, so every caller that reads or changes it shares the same object.
     */
    public static LiveConfigData liveConfigData = new LiveConfigData();


    /**
     * 修改上一次的直播状态的标签
     *
     * @param id            标签名对应的Id
     * @param labelName     标签名
     * @param isLandscape   是否支持横竖屏
     */
    public static void setLastChannelLabelInfo(String labelName, int id, boolean isLandscape) {
        // Example key: uid 100 on a debuggable build gives "last_label_name100-1"; the same uid on
        // a release build reads "last_label_name100-2", which is a separate entry.
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setStringAsync(LAST_CHANNEL_LABEL_NAME + LoginApi.getUid() + namePostfix, labelName);
        getConfig().setIntAsync(LAST_CHANNEL_ID_NAME + LoginApi.getUid() + namePostfix, id);
        getConfig().setBooleanAsync(LAST_CHANNEL_ORIENTATION + LoginApi.getUid() + namePostfix, isLandscape);
        L.info("ChannelInfoConfig", "setLastChannelLabelData name=%s, gameId=%d isLandscape=%b", labelName, id, isLandscape);
        // Logs the current call stack at info level, so each change to the last label can be
        // traced to its caller.
        L.info("ChannelInfoConfig", Log.getStackTraceString(new Throwable()));
    }

    /**
     * 缓存频道类型列表
     */
    public static void setChannelTypeListCache(long ltid, ArrayList<ChannelType> result) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // A null or empty list stores "", which getChannelTypeListCache turns into null rather
        // than an empty list.
        if (result != null && !result.isEmpty()) {
            Gson gson = new Gson();
            String toJson = gson.toJson(result);
            getConfig().setStringAsync(CHANNEL_TYPE_LIST + ltid + namePostfix, toJson);
        } else {
            getConfig().setStringAsync(CHANNEL_TYPE_LIST + ltid + namePostfix, "");
        }
    }

    /**
     * 读取缓存的频道类型列表
     */
    public static ArrayList<ChannelType> getChannelTypeListCache(long ltid) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        String content = getConfig().getString(CHANNEL_TYPE_LIST + ltid + namePostfix, "");
        // Nothing cached, or a cleared cache, returns null; callers must handle null.
        if (StringUtils.isNullOrEmpty(content)) {
            return null;
        }
        ArrayList<ChannelType> list = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ChannelType>>() {
            }.getType();
            list = gson.fromJson(content, type);
        } catch (Exception e) {
            // Unparsable JSON yields an empty list instead of null, so callers can tell "never
            // cached" (null) apart from "cache unreadable" (empty).
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 缓存游戏列表
     */
    @Deprecated
    public static void setGameListCache(long ltid, ArrayList<ZhuShouGameNameInfo> gameNameInfoList) {
        JceOutputStream jos = new JceOutputStream();
        try {
            // Writes the list at Jce tag 0, the tag getGameListCache reads back; an encoding
            // failure is only printed, and whatever bytes were written are still stored below.
            jos.write(gameNameInfoList, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64 with DEFAULT flags turns the binary Jce output into text the string store can
        // hold; getGameListCache decodes with the same flags.
        getConfig().setStringAsync(formatGameListKey(GAME_LIST_CACHE, ltid, ArkValue.debuggable()), new String(Base64.encode(jos.toByteArray(), Base64.DEFAULT)));
    }

    /**
     * 获取游戏列表
     */
    @Deprecated
    public static ArrayList<ZhuShouGameNameInfo> getGameListCache(long ltid) {
        ArrayList<ZhuShouGameNameInfo> list = new ArrayList<>();
        String content = getConfig().getString(formatGameListKey(GAME_LIST_CACHE, ltid, ArkValue.debuggable()), "");
        // An absent entry gives an empty list, never null, unlike the channel-type and history
        // caches.
        if (content == null || "".equals(content)) {
            return list;
        }
        try {
            byte[] byteData = Base64.decode(content.getBytes(), Base64.DEFAULT);
            JceInputStream jis = new JceInputStream(byteData);
            // Jce 读取列表时需要一个带元素的模板
            ArrayList<ZhuShouGameNameInfo> template = new ArrayList<>();
            SafeLists.add(template, new ZhuShouGameNameInfo());
            list = (ArrayList<ZhuShouGameNameInfo>) jis.read(template, 0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String formatGameListKey(String key, long ltid, boolean debuggable) {
        // Fills the first %d with ltid and the second with 0 for debuggable builds or 1 otherwise;
        // GAME_LIST_CACHE with ltid 42 on a release build gives "game_list_cache_42_1".
        return String.format(key, ltid, debuggable ? 0 : 1);
    }

    /**
     * 缓存最近开播的频道，最多保留5条
     */
    public static void setHistoryLiveCache(long ltid, ArrayList<ChannelType> channelTypes) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        if (channelTypes != null && channelTypes.size() != 0) {
            // Keeps only the first five entries: a list of 8 is cut to indices 0 to 4 before
            // serialization.
            if (channelTypes.size() > 5) {
                channelTypes = SafeLists.subList(channelTypes, 0, 5, new ArrayList<ChannelType>());
            }
            Gson gson = new Gson();
            String toJson = gson.toJson(channelTypes);
            getConfig().setStringAsync(HISTORY_LIVE + ltid + namePostfix, toJson);
        } else {
            getConfig().setStringAsync(HISTORY_LIVE + ltid + namePostfix, "");
        }
    }

    /**
     * 读取最近开播的频道缓存
     */
    public static ArrayList<ChannelType> getHistoryLiveCache(long ltid) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        String content = getConfig().getString(HISTORY_LIVE + ltid + namePostfix, "");
        // Empty or cleared history returns null.
        if (StringUtils.isNullOrEmpty(content)) {
            return null;
        }
        ArrayList<ChannelType> list = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ChannelType>>() {
            }.getType();
            list = gson.fromJson(content, type);
        } catch (Exception e) {
            L.error("getHistoryLiveCache", e);
        }
        return list;
    }

    /**
     * 设置主播端上一次开播类型
     *
     * @param lastType
     */
    public static void setLastChannelLabelData(int lastType, String name, int gameId, boolean isLandscape) {
        // Writes the same three keys as setLastChannelLabelInfo plus the label type, which
        // getLastLabelType and getFirstBroadcast depend on.
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setStringAsync(LAST_CHANNEL_LABEL_NAME + LoginApi.getUid() + namePostfix, name);
        getConfig().setIntAsync(LAST_CHANNEL_ID_NAME + LoginApi.getUid() + namePostfix, gameId);
        getConfig().setBooleanAsync(LAST_CHANNEL_ORIENTATION + LoginApi.getUid() + namePostfix, isLandscape);
        getConfig().setIntAsync(LAST_CHANNEL_LABEL_TYPE + LoginApi.getUid() + namePostfix, lastType);
        L.info("ChannelInfoConfig", "setLastChannelLabelData name=%s, gameId=%d isLandscape=%b,type=%d", name, gameId, isLandscape, lastType);
        L.info("ChannelInfoConfig", Log.getStackTraceString(new Throwable()));
    }

    /**
     * 设置主播端上一次开播类型
     *
     */
    public static void saveLastChannelLabel(ChannelType channelType2) {
        if (channelType2 == null) {
            return;
        }

        // 横竖屏的适配
        int screenType = 0;
        // Game channels take their screen type from the game screen type field and other channels
        // from iScreenType, so the same screen-type value is read from a different field depending
        // on the action type.
        if (ChannelTypeHelper.isGameId(channelType2.getIActionType())) {
            screenType = channelType2.getGameScreenType();
        } else {
            screenType = channelType2.getiScreenType();
        }

        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setStringAsync(LAST_CHANNEL_LABEL_NAME + LoginApi.getUid() + namePostfix, channelType2.getsChineseName());
        getConfig().setIntAsync(LAST_CHANNEL_ID_NAME + LoginApi.getUid() + namePostfix, channelType2.getiGameId());
        // Screen type 0 is stored as true; every other value, e.g. 1, stores false.
        getConfig().setBooleanAsync(LAST_CHANNEL_ORIENTATION + LoginApi.getUid() + namePostfix, screenType == 0);//全屏
        getConfig().setIntAsync(LAST_CHANNEL_LABEL_TYPE + LoginApi.getUid() + namePostfix, channelType2.getIActionType());
        getConfig().setIntAsync(LAST_GAME_TYPE + LoginApi.getUid() + namePostfix, channelType2.getiGameType());

        // 保存该道具屏方向信息
        getConfig().setBooleanAsync(LAST_CHANNEL_ORIENTATION_ORIGIN_NAME + LoginApi.getUid() + namePostfix + channelType2.getiGameId(), screenType == 0);
        // The per-game origin key written just above is marked as migrated, and
        // isChannelOriginOrientation later passes this same key to ConfigKeyMigrator.migrate as
        // the target.
        ConfigKeyMigrator.markMigrated(LAST_CHANNEL_ORIENTATION_ORIGIN_NAME + LoginApi.getUid() + namePostfix + channelType2.getiGameId(), true);

        // PC 链接类型的频道，额外记录包名和链接
        if (channelType2.getIActionType() == -2) {
            setLastPackageName(LoginApi.getUid(), channelType2.getSMultiPacketName());
            // The URL is saved only when the icon URL object is a String; otherwise the previously
            // stored PC URL is left unchanged.
            if (channelType2.getIconUrl() instanceof String)
                setLastPcUrl(LoginApi.getUid(), (String) channelType2.getIconUrl());
        }
        // The logged isLandscape always comes from iScreenType, even for game channels whose
        // stored orientation came from the game screen type.
        L.info("ChannelInfoConfig", "setLastChannelLabelData1 name=%s, gameId=%d, isLandscape=%b, type=%d", channelType2.getsChineseName(), channelType2.getiGameId(), channelType2.getiScreenType() == 0, channelType2.getIActionType());
        L.info("ChannelInfoConfig", Log.getStackTraceString(new Throwable()));
    }

    public static boolean isLastGameLandscape() {
        // Orientation 0 for the last label id counts as landscape; the unset default of -1 is
        // neither landscape nor portrait.
        return getGameOrientation(getLastLabelId()) == 0;
    }

    /**
     * Forgets the stored orientation of the last game, so it reads as unset (-1) again.
     */
    public static void clearLastGameLandscape() {
        setGameOrientation(-1, getLastLabelId());
    }

    /**
     * Orientation 1 counts as portrait; an unset orientation (-1) does not.
     */
    public static boolean isLastGamePortrait() {
        return getGameOrientation(getLastLabelId()) == 1;
    }


    public static int getOrientationByKey(String key) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Reads key + uid + suffix + "Original", falling back to -1 when nothing was stored
        // through setOrientationByKey.
        return getConfig().getInt(key + LoginApi.getUid() + namePostfix + DEFAULT_TIME_DISPLAY, -1);
    }

    public static int getSettingInt(String key) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Example: key "abc" with uid 100 on a debuggable build reads "abc100-1", and returns 1 if
        // unset.
        return getConfig().getInt(key + LoginApi.getUid() + namePostfix, 1);
    }

    public static int getChannelPreviewOrientation(long ltid) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // The key concatenates ltid, uid and suffix with no separator; unset returns -1.
        return getConfig().getInt(CHANNEL_PREVIEW_ORIENTATION + ltid + LoginApi.getUid() + namePostfix, -1);
    }

    public static void setChannelPreviewOrientation(long ltid, int orientation) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setIntAsync(CHANNEL_PREVIEW_ORIENTATION + ltid + LoginApi.getUid() + namePostfix, orientation);
        L.info("channelInfo", "setChannelPreviewOrientation name=%d, orientation=%d", ltid, orientation);
    }

    public static void setGameOrientation(int orientation, int gameId) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Key is the prefix, then game id, then uid, then suffix, e.g. game 7, uid 100, debuggable
        // gives "game_orientation7100-1"; getGameOrientation reads the same key.
        getConfig().setIntAsync(GAME_ORIENTATION + gameId + LoginApi.getUid() + namePostfix, orientation);
        L.info("ChannelInfoConfig", "setGameOrientation gameid=%d, orientation=%d", gameId, orientation);
    }

    public static int getGameOrientation(int gameId) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // -1 means no orientation has been stored for this game and user.
        int gameOrientation = getConfig().getInt(GAME_ORIENTATION + gameId + LoginApi.getUid() + namePostfix, -1);
        return gameOrientation;
    }

    public static void setChannelOrientation(String name, int orientation) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Writes name + uid + suffix without the "Original" suffix, so getOrientationByKey does
        // not see this value.
        getConfig().setIntAsync(name + LoginApi.getUid() + namePostfix, orientation);
        L.info("ChannelInfoConfig", "setChannelOrientation name=%s, orientation=%d", name, orientation);
    }

    public static void setOrientationByKey(String name, int orientation) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Pairs with getOrientationByKey; both append the same "Original" suffix.
        getConfig().setIntAsync(name + LoginApi.getUid() + namePostfix + DEFAULT_TIME_DISPLAY, orientation);
    }

    public static String getLastLiveTitle() {
        // Reads the title stored by setLastLiveName for the current uid and prefixes it with the
        // last label name.
        return addLabelPrefix(getLastLiveName(LoginApi.getUid()));
    }

    public static String addLabelPrefix(String inKey) {
        LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        StringBuilder sb = new StringBuilder();
        // The label name read from Config defaults to "", which skips the prefix.
        // A null name skips the prefix too.
        if (!StringUtils.isNullOrEmpty(data.getLabelName()))
            sb.append("【" + data.getLabelName() + "】");
        // Example: label name "Chat" and title "Hello" give "【Chat】Hello"; without a label the
        // title is returned unchanged.
        sb.append(inKey);
        return sb.toString();
    }

    public static String getLastLiveName(long ltid) {
        // Keyed by formatting the id into the template, with no build suffix, so debug and release
        // share this title.
        return getConfig().getString(formatWithUid(LAST_CHANNEL_LIVE_NAME, ltid), "");
    }

    public static void setLastLiveName(long ltid, String name) {
        getConfig().setStringAsync(formatWithUid(LAST_CHANNEL_LIVE_NAME, ltid), name);
    }

    /**
     * 获取主播端上一次开播的标签
     *
     */
    @Deprecated
    public static LastChannelLabel getLastChannelLabelData() {
        // Fallbacks when nothing was saved: empty name, id -1, orientation false, type 0.
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        String label = getConfig().getString(LAST_CHANNEL_LABEL_NAME + LoginApi.getUid() + namePostfix, "");
        int tllabelGameId = getConfig().getInt(LAST_CHANNEL_ID_NAME + LoginApi.getUid() + namePostfix, -1);
        boolean orientation = getConfig().getBoolean(LAST_CHANNEL_ORIENTATION + LoginApi.getUid() + namePostfix, false);
        int labelType = getConfig().getInt(LAST_CHANNEL_LABEL_TYPE + LoginApi.getUid() + namePostfix, 0);
        return new LastChannelLabel(label, tllabelGameId, orientation, labelType);
    }

    public static int getLastLabelId() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Returns -1 when no label was saved; lookups keyed by the last label id then use -1 in
        // their keys.
        return getConfig().getInt(LAST_CHANNEL_ID_NAME + LoginApi.getUid() + namePostfix, -1);
    }

    public static String getLastLabelName() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        return getConfig().getString(LAST_CHANNEL_LABEL_NAME + LoginApi.getUid() + namePostfix, "");
    }

    public static int getLastLabelType() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        return getConfig().getInt(LAST_CHANNEL_LABEL_TYPE + LoginApi.getUid() + namePostfix, 0);
    }

    /**
     * 上一次开播的频道是否横屏
     */
    public static boolean isChannelOrientation() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Reads the flag the label setters store as isLandscape; false when unset.
        return getConfig().getBoolean(LAST_CHANNEL_ORIENTATION + LoginApi.getUid() + namePostfix, false);
    }

    public static int getLastGameType() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Written only by saveLastChannelLabel; 0 when unset.
        int type = getConfig().getInt(LAST_GAME_TYPE + LoginApi.getUid() + namePostfix, 0);
        return type;
    }


    /**
     * 设置主播端上一次直播模式
     *
     * @param mode
     */
    public static void setLastLiveMode(int mode) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Uses a different key from setLiveMode, so the two modes are stored independently.
        getConfig().setIntAsync(LAST_LIVE_MODE_NAME + LoginApi.getUid() + namePostfix, mode);
    }

    public static int getLastLiveMode() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Defaults to 1 when no mode was saved.
        return getConfig().getInt(LAST_LIVE_MODE_NAME + LoginApi.getUid() + namePostfix, 1);
    }


    public static long getLastGamePatDisplayTime() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Formats uid and the current last label id into the key, then appends the build suffix; 0
        // when unset.
        long patDis1 = getConfig().getLong(String.format(Locale.ENGLISH, LAST_GAME_PAT_DISPLAY_TIME, LoginApi.getUid(), getLastLabelId()) + namePostfix, 0);
        return patDis1;
    }

    public static long getLastPatDisplayTime(long ltid) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // ltid fills the first placeholder and uid the second, matching setLastPatDisplayTime.
        long patDis1 = getConfig().getLong(String.format(Locale.ENGLISH, LAST_PAT_DISPLAY_TIME, ltid, LoginApi.getUid()) + namePostfix, 0);
        return patDis1;
    }

    /**
     * 获取记录的主播任务时间
     */
    public static long getIxteRenTime() {
        // Returns 0 when no time was recorded or after resetIxteRenTime.
        return ChannelInfoConfig.getConfig().getLong(formatWithUid(ANCHOR_TASK_TIME, LoginApi.getUid()), 0);
    }



    public static int getLastPatDisplayCount(long ltid) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Same key layout as setLastPatDisplayCount; 0 when no count was stored.
        int patDis2 = getConfig().getInt(String.format(Locale.ENGLISH, LAST_PATH_DISPLAY_COUNT, ltid, LoginApi.getUid()) + namePostfix, 0);
        return patDis2;
    }

    /**
     * 是否为高清模式
     */
    public static boolean isHighDefinitionMode() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        return getConfig().getBoolean(HIGHT_DEFINITION_MODE + LoginApi.getUid() + namePostfix, false);
    }

    /**
     * 是否为简易美颜模式 (per user, like the high-definition mode)
     */
    public static boolean isSimpleBeautyMode() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Uses a literal key prefix instead of a constant, with the same uid and suffix scheme.
        return getConfig().getBoolean("simple_beauty_mode" + LoginApi.getUid() + namePostfix, false);
    }

    /**
     * 存放上一次摄像头的状态
     *
     * @param isFront
     */
    public static void setLastCameraOrientation(boolean isFront) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setBooleanAsync(LAST_CAMERA_ORIENTATION + LoginApi.getUid() + namePostfix, isFront);
    }

    public static boolean isLastCameraOrientation() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Defaults to true when nothing was stored, so a first run reports true.
        return getConfig().getBoolean(LAST_CAMERA_ORIENTATION + LoginApi.getUid() + namePostfix, true);
    }

    public static boolean isGuideToolShown() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Defaults to true, so the guide counts as shown until setGuideToolShow stores otherwise.
        return getConfig().getBoolean(GUIDE_TOOL_SHOW + LoginApi.getUid() + namePostfix, true);
    }

    public static void setGuideToolShow(boolean isShow) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setBooleanAsync(GUIDE_TOOL_SHOW + LoginApi.getUid() + namePostfix, isShow);
    }

    public static Config getConfig() {
        // Every accessor in this class goes through this call, which fetches the Config instance
        // for the global application context.
        return Config.getInstance(ArkValue.gContext);
    }

    public static String getCustomGameName() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Returns "" when no custom name was saved for this uid and build.
        return getConfig().getString(CUSTOM_GAME_NAME + LoginApi.getUid() + namePostfix, "");
    }

    public static void setCustomGameName(String gameName) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setStringAsync(CUSTOM_GAME_NAME + LoginApi.getUid() + namePostfix, gameName);
    }

    public static String formatWithUid(String key, long ltid) {
        // Fills a single %d template: LAST_PACKAGE_NAME with 7 gives "last_package_name_7"; no
        // build suffix is added.
        return String.format(key, ltid);
    }

    public static int getGameDisplay() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // The key includes the current last label id, so saving a new last label switches which
        // display flag is read; 0 when unset.
        return getConfig().getInt(String.format(Locale.ENGLISH, IS_GAME_DISPLAY, LoginApi.getUid(), getLastLabelId()) + namePostfix, 0);
    }

    public static void setGameDisplay(int isGameDisplay) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setIntAsync(String.format(Locale.ENGLISH, IS_GAME_DISPLAY, LoginApi.getUid(), getLastLabelId()) + namePostfix, isGameDisplay);
    }

    public static int getLiveMode() {
        int namePostfix = ArkValue.debuggable() ? -1 : -2;
        // The int suffix is formatted into the second placeholder: uid 100 on a debuggable build
        // gives "config_live_mode_100_-1"; default 1.
        return getConfig().getInt(String.format(Locale.ENGLISH, CONFIG_LIVE_MODE, LoginApi.getUid(), namePostfix), 1);
    }

    public static void setLiveMode(int mode) {
        int namePostfix = ArkValue.debuggable() ? -1 : -2;
        getConfig().setIntAsync(String.format(Locale.ENGLISH, CONFIG_LIVE_MODE, LoginApi.getUid(), namePostfix), mode);
    }

    public static void setLastPackageName(long ltId, String packageName) {
        // Keyed by the given id only, without the build suffix; saveLastChannelLabel passes the
        // uid here.
        getConfig().setStringAsync(formatWithUid(LAST_PACKAGE_NAME, ltId), packageName);
    }

    public static String getLastPackageName(long ltId) {
        return getConfig().getString(formatWithUid(LAST_PACKAGE_NAME, ltId), "");
    }

    public static void setLastPcUrl(long ltId, String pcUrl) {
        // Read back by getLastPcUrl with the same key; "" when unset.
        getConfig().setStringAsync(formatWithUid(LAST_PC_URL, ltId), pcUrl);
    }

    public static String getLastPcUrl(long ltId) {
        return getConfig().getString(formatWithUid(LAST_PC_URL, ltId), "");
    }


    public static void setLastPatDisplayTime(long ltid, long time) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Written with the same key layout that getLastPatDisplayTime reads.
        getConfig().setLongAsync(String.format(Locale.ENGLISH, LAST_PAT_DISPLAY_TIME, ltid, LoginApi.getUid()) + namePostfix, time);
    }

    public static void setLastPatDisplayCount(long ltid, int count) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setIntAsync(String.format(Locale.ENGLISH, LAST_PATH_DISPLAY_COUNT, ltid, LoginApi.getUid()) + namePostfix, count);
    }

    public static void setHuyiCard(String[] str) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Stores the array as a JSON array string under a uid and suffix key.
        String toJson = new Gson().toJson(str);
        getConfig().setStringAsync(LAST_HUYI_CARD + LoginApi.getUid() + namePostfix, toJson);
    }

    /**
     * 以当前开机时长记录主播任务时间
     */
    public static void setIxteRenTime() {
        // Stores milliseconds since device boot, written synchronously, so the value is only
        // comparable to elapsedRealtime readings taken before the next reboot.
        getConfig().setLong(formatWithUid(ANCHOR_TASK_TIME, LoginApi.getUid()), SystemClock.elapsedRealtime());
    }

    /**
     * 重置setIxteRenTime到初始值
     */
    public static void resetIxteRenTime() {
        // Writes 0, the same value getIxteRenTime returns when nothing is stored.
        getConfig().setLong(formatWithUid(ANCHOR_TASK_TIME, LoginApi.getUid()), 0);
    }

    public static String[] getHuyiCard() {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        String content = getConfig().getString(LAST_HUYI_CARD + LoginApi.getUid() + namePostfix, "");
        // Nothing stored gives an empty array.
        if (StringUtils.isNullOrEmpty(content)) {
            return new String[0];
        }
        String[] list;
        try {
            Gson gson = new Gson();
            list = gson.fromJson(content, String[].class);
        } catch (Exception e) {
            // Unparsable JSON also gives an empty array.
            list = new String[0];
        }
        return list;
    }

    public static void setSupportOrientation(boolean isVirtual, long ltid) {
        // Keyed by prefix plus ltid only, with no uid or build suffix; getter defaults to false.
        getConfig().setBooleanAsync(SUPPORT_SWITCH_ORIENTATION + ltid, isVirtual);
    }

    public static boolean isOrientationSupported(long ltid) {
        return getConfig().getBoolean(SUPPORT_SWITCH_ORIENTATION + ltid, false);
    }

    public static void setFirstBroadcast() {
        // Writes 0 synchronously under a key formed from the last label type, e.g. type 3 gives
        // "first_broadcast_3"; getFirstBroadcast returns 1 until this runs for that type.
        getConfig().setInt(formatWithUid(FIRST_BROADCAST, getLastLabelType()), 0);
    }

    public static int getFirstBroadcast() {
        return getConfig().getInt(formatWithUid(FIRST_BROADCAST, getLastLabelType()), 1);
    }

    /**
     * 上一次开播频道记录的原始方向是否横屏
     */
    public static boolean isChannelOriginOrientation() {
        int lastLabelId = getLastLabelId();
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Passes the older key without the label id as the source and the per-label key as the
        // target, with type "Boolean" and fallback false, before the read below.
        ConfigKeyMigrator.migrate(LAST_CHANNEL_ORIENTATION_ORIGIN_NAME + LoginApi.getUid() + namePostfix, LAST_CHANNEL_ORIENTATION_ORIGIN_NAME + LoginApi.getUid() + namePostfix + lastLabelId, "Boolean", false);
        // Reads the per-label origin orientation; false when unset.
        boolean tempOrientation = getConfig().getBoolean(LAST_CHANNEL_ORIENTATION_ORIGIN_NAME + LoginApi.getUid() + namePostfix + lastLabelId, false);
        return tempOrientation;
    }

    /**
     * 设置host端最后一次记录的横竖屏
     */
    public static void setChannelOriginOrientation(boolean isLandscape, int gameId) {
        String namePostfix = ArkValue.debuggable() ? "-1" : "-2";
        // Marks the per-game key as migrated before writing it, the same key
        // isChannelOriginOrientation later passes to migrate.
        ConfigKeyMigrator.markMigrated(LAST_CHANNEL_ORIENTATION_ORIGIN_NAME + LoginApi.getUid() + namePostfix + gameId, true);
        getConfig().setBooleanAsync(LAST_CHANNEL_ORIENTATION_ORIGIN_NAME + LoginApi.getUid() + namePostfix + gameId, isLandscape);
        L.info("ChannelInfoConfig", "setChannelOriginOrientation gameId=%s, isLandscape=%b", gameId, isLandscape);
        L.info("ChannelInfoConfig", Log.getStackTraceString(new Throwable()));
    }

    public static void setAutoMessageEnabled(long ltid, boolean enabled) {
        // Keyed by the formatted id only, with no build suffix.
        getConfig().setBooleanAsync(formatWithUid(ENABLE_AUTO_MESSAGE, ltid), enabled);
    }

    public static void setAutoMessageGuideEnabled(long ltid, boolean enabled) {
        getConfig().setBooleanAsync(formatWithUid(ENABLE_AUTO_MESSAGE_GUIDE, ltid), enabled);
    }

    public static boolean isAutoMessageGuideEnabled(long ltid) {
        // Defaults to true, so the guide counts as enabled until it is turned off.
        return getConfig().getBoolean(formatWithUid(ENABLE_AUTO_MESSAGE_GUIDE, ltid), true);
    }

    public static RectF getDualCameraRect(long ltid1, long ltid2) {
        int namePostfix = ArkValue.debuggable() ? -1 : -2;
        // Example key: ltids 10 and 20 on a debuggable build give "dual_camera_rect-10-20--1";
        // setDualCameraRect builds the same key.
        String rectName = DUAL_CAMERA_RECT + String.format(Locale.getDefault(), "-%d-%d-%d", ltid1, ltid2, namePostfix);
        String rectJson = getConfig().getString(rectName, "");
        RectF rectF = null;
        try {
            rectF = JsonUtils.fromJson(rectJson, RectF.class);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // A missing, unparsable or empty rectangle (left not below right, or top not below bottom)
        // falls back to the default.
        if (rectF == null || rectF.isEmpty()) {
            rectF = getDefaultDualCameraRect();
            Log.i("getDualCameraRect", "defaultDualCameraRect=" + rectF);
        }
        Log.i("getDualCameraRect", "rectF=" + rectF);
        return rectF;
    }

    public static void setDualCameraRect(long ltid1, long ltid2, RectF rectF) {
        int namePostfix = ArkValue.debuggable() ? -1 : -2;
        try {
            String rectJson = JsonUtils.toJson(rectF);
            // A serialization failure is printed and nothing is stored, so the previous rectangle
            // stays.
            String rectName = DUAL_CAMERA_RECT + String.format(Locale.getDefault(), "-%d-%d-%d", ltid1, ltid2, namePostfix);
            getConfig().setStringAsync(rectName, rectJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RectF getDefaultDualCameraRect() {
        // The default spans 0.98 - 0.62 = 0.36 wide and 0.61 - 0.25 = 0.36 high.
        return new RectF(0.62f, 0.25f, 0.98f, 0.61f);
    }

    public static void setDirectorModeConfig(String streamName, String forwardCdnUrl, String pullstreamRtmpUrl) {
        int namePostfix = ArkValue.debuggable() ? -1 : -2;
        // Each value is keyed by uid and the int suffix, e.g. uid 100 debuggable gives
        // "director_mode_stream_name_100_-1"; the three getters read the same keys.
        getConfig().setStringAsync(String.format(Locale.ENGLISH, DIRECTOR_MODE_STREAM_NAME, LoginApi.getUid(), namePostfix), streamName);
        getConfig().setStringAsync(String.format(Locale.ENGLISH, DIRECTOR_MODE_FORWARD_CDN_URL, LoginApi.getUid(), namePostfix), forwardCdnUrl);
        getConfig().setStringAsync(String.format(Locale.ENGLISH, DIRECTOR_MODE_PULL_STREAM_RTMP_URL, LoginApi.getUid(), namePostfix), pullstreamRtmpUrl);
    }

    public static String getDirectorStreamName() {
        int namePostfix = ArkValue.debuggable() ? -1 : -2;
        // Returns "" when no director-mode stream name was saved.
        return getConfig().getString(String.format(Locale.ENGLISH, DIRECTOR_MODE_STREAM_NAME, LoginApi.getUid(), namePostfix), "");
    }

    public static String getDirectorForwardCdnUrl() {
        int namePostfix = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getString(String.format(Locale.ENGLISH, DIRECTOR_MODE_FORWARD_CDN_URL, LoginApi.getUid(), namePostfix), "");
    }

    public static String getDirectorPullStreamRtmpUrl() {
        int namePostfix = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getString(String.format(Locale.ENGLISH, DIRECTOR_MODE_PULL_STREAM_RTMP_URL, LoginApi.getUid(), namePostfix), "");
    }

    /**
     * Snapshot of the last-channel keys returned by getLastChannelLabelData; its fields are public
     * and can be changed by holders.
     */
    public static class LastChannelLabel {
        public int labelId;
        public String labelName;
        public boolean landscape;
        public int labelType;

        public LastChannelLabel(String labelName, int labelId, boolean landscape, int labelType) {
            this.labelId = labelId;
            this.labelName = labelName;
            this.landscape = landscape;
            this.labelType = labelType;
        }

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public boolean isLandscapeAllowed(boolean isPPT) {
            // True only when isPPT is false, the landscape flag is set, the label id is not a
            // friend channel and the label type is not a game id.
            return !isPPT && landscape && !ChannelTypeHelper.isFriendChannel(labelId) && !ChannelTypeHelper.isGameId(labelType);
        }

        public int getLabelType() {
            return labelType;
        }
    }

    public static long getLastChannel(long uid) {
        // Formats uid into the first placeholder and 0 or 1 for the build into the second, e.g.
        // uid 100 on release gives "last_channel_100_1"; 0 when unset.
        String key = formatGameListKey(LAST_CHANNEL, uid, ArkValue.debuggable());
        long lastChannel = getConfig().getLong(key, 0);
        return lastChannel;
    }

}
