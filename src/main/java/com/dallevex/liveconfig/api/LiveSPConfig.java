/*
 * Reads and writes live-streaming preferences through the shared Config store, one getter and
 * setter pair per setting. Most keys come from getKey, which fills a two-%d template with the
 * current login uid and a suffix that differs between debuggable and release builds, so each user
 * and build type keeps separate values. Some getters can read under the last login uid instead,
 * and a few keys are global. Resolution getters treat -1 as unset and then choose a fallback from
 * LiveProperties and ResolutionAutoHelper. A value only round-trips when its setter and getter use
 * the same template string.
 */
package com.dallevex.liveconfig.api;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;

import java.util.Locale;

import resolution.ResolutionAutoHelper;

import app.constants3.LiveConfig;

public class LiveSPConfig {

    /**
     * Fetched on every call from ArkValue.gContext rather than cached in a field.
     */
    public static Config config() {
        return Config.getInstance(ArkValue.gContext);
    }

    /**
     * Fills the template's two %d slots with the current uid and the build suffix, using a fixed
     * locale so the key text does not follow the device locale; e.g. "live_resolution_%d_%d" with
     * uid 123 in a debuggable build becomes "live_resolution_123_-1".
     */
    public static String getKey(String key) {
        int toId = ArkValue.debuggable() ? -1 : -2;
        return String.format(Locale.CHINA, key, LoginApi.getUid(), toId);
    }
    /**
     * Same key shape as getKey but with the last login uid, so getters called with a true flag
     * read what was stored while that uid was current.
     */
    public static String getLastUidKey(String key) {
        int toId = ArkValue.debuggable() ? -1 : -2;
        return String.format(Locale.CHINA, key, LoginApi.getLastLoginUid(), toId);
    }
    /**
     * Fills only one %d with the given uid, adds no build suffix and uses the default locale, so
     * its keys differ in form from those built by getKey.
     */
    public static String getKey(String key, long uid) {
        return String.format(key, uid);
    }


    /**
     * 返回清晰度切换策略的取值
     * -1代表没设置过
     */
    public static int getHdResolution() {
        // A stored -1 reads the same as no entry, since -1 is also the default passed in.
        int value = config().getInt(getKey("live_hd_resolution_%d_%d"), -1);
        if (value == -1) {
            // Unset case: 0 only when the property flag is on and the helper agrees for argument
            // 5, otherwise a fixed 100.
            if (LiveProperties.enableDefaultRalmeNex.get() && ResolutionAutoHelper.INSTANCE.isRalmeNexEnabled(5)) {
                return 0;
            }
            return 100;
        }
        return value;
    }

    public static void setHdResolution(int resolution) {
        config().setInt(getKey("live_hd_resolution_%d_%d"), resolution);
    }

    public static int getGameResolution() {
        int value = config().getInt(getKey("live_resolution_game_%d_%d"), -1);
        // Logs the formatted key, not the value, on every read.
        L.info("LiveSPConfig", "getGameResolution:" + getKey("live_resolution_game_%d_%d"));
        if (value == -1) {
            // Same fallback rule as getHdResolution, but the helper is asked with 6 and the last
            // resort is LiveConfig.sizeTwo.
            if (LiveProperties.enableDefaultRalmeNex.get() && ResolutionAutoHelper.INSTANCE.isRalmeNexEnabled(6)) {
                return 0;
            }
            return LiveConfig.sizeTwo;
        }
        return value;
    }

    public static void setGameResolution(int resolution) {
        config().setInt(getKey("live_resolution_game_%d_%d"), resolution);
    }

    public static int getResolution() {
        int value = config().getInt(getKey("live_resolution_%d_%d"), -1);
        if (value == -1) {
            // Same fallback rule again, with helper argument 0 and LiveConfig.sizeOne as the last
            // resort.
            if (LiveProperties.enableDefaultRalmeNex.get() && ResolutionAutoHelper.INSTANCE.isRalmeNexEnabled(0)) {
                return 0;
            }
            return LiveConfig.sizeOne;
        }
        return value;
    }

    public static int getPcResolution() {
        // No -1 sentinel here: an unset entry reads straight as LiveConfig.sizeThree, with no
        // helper check.
        int resolution = config().getInt(getKey("pc_live_resolution_%d_%d"), LiveConfig.sizeThree);
        return resolution;
    }

    public static void setPcResolution(int resolution) {
        config().setInt(getKey("pc_live_resolution_%d_%d"), resolution);
    }

    public static int getPcGameResolution() {
        // Likewise defaults straight to LiveConfig.sizeFour when unset.
        int resolution = config().getInt(getKey("pc_game_live_resolution_%d_%d"), LiveConfig.sizeFour);
        return resolution;
    }

    public static void setPcGameResolution(int resolution) {
        config().setInt(getKey("pc_game_live_resolution_%d_%d"), resolution);
    }

    public static void setResolution(int resolution) {
        config().setInt(getKey("live_resolution_%d_%d"), resolution);
    }

    public static void setRemixAudio(int remix) {
        config().setInt(getKey("live_audioRemix_%d_%d"), remix);
    }

    /**
     * 音量比例
     */
    public static int getRemixAudio() {
        // Falls back to LiveProperties.defRemixVol when nothing is stored for this user and build.
        return config().getInt(getKey("live_audioRemix_%d_%d"), LiveProperties.defRemixVol.get());
    }

    /**
     * 麦克风比例
     */
    public static int getRemixMicAudio() {
        // Derived, not stored: the mic share is whatever remains of maxRemixVol, e.g. a maximum of
        // 100 with an audio share of 30 gives 70, so setRemixAudio moves both values at once.
        return LiveProperties.maxRemixVol.get() - getRemixAudio();
    }

    public static void setAudioChange(float audioChange) {
        config().setFloat(getKey("live_audioChange_%d_%d"), audioChange);
    }

    public static float getAudioChange() {
        // Defaults to 1f when unset; the headset variant below keeps its own key with the same
        // default.
        return config().getFloat(getKey("live_audioChange_%d_%d"), 1f);
    }

    public static void setAudioChangeWithHeadSet(float audioChange) {
        config().setFloat(getKey("live_audioChange_head_set_%d_%d"), audioChange);
    }

    public static float getAudioChangeWithHeadSet() {
        return config().getFloat(getKey("live_audioChange_head_set_%d_%d"), 1f);
    }

    public static void setSkinSegment(boolean close) {
         // Stores the argument as given under the current uid key; getSkinSegment reads it back
         // with false as default.
         config().setBoolean(getKey("skin_segment_%d_%d"), close);
    }

    public static Boolean getSkinSegment(boolean lOgin) {
        if (lOgin) {
            // With the flag true the value is read under the last login uid rather than the
            // current one; the face model, frame cache and AI match getters split the same way.
            return config().getBoolean(getLastUidKey("skin_segment_%d_%d"), false);
        }
        return config().getBoolean(getKey("skin_segment_%d_%d"), false);
    }

    public static void setFace106Model(int model) {
        config().setInt(getKey("face106Model_%d_%d"), model);
    }

    public static int getFace106Model(boolean lOgin) {
        if (lOgin)
            return config().getInt(getLastUidKey("face106Model_%d_%d"), 1);
        else
            return config().getInt(getKey("face106Model_%d_%d"), 1);
    }

    public static void setFrameCacheLimit(int cacheLimit) {
        config().setInt(getKey("frame_cache_limit_%d_%d"), cacheLimit);
    }

    public static Integer getFrameCacheLimit(boolean lOgin) {
        if (lOgin)
            return config().getInt(getLastUidKey("frame_cache_limit_%d_%d"), 2);
        else
            return config().getInt(getKey("frame_cache_limit_%d_%d"), 2);
    }

    public static void setForceSetResolution(String  modeType, boolean open) {
        // The mode type is appended to the template before formatting, so each mode gets its own
        // key ending in the mode text after the suffix; this setter uses the Async variant, unlike
        // the plain setters above.
        config().setBooleanAsync(getKey("force_set_live_resolution_%d_%d" + modeType), open);
    }

    public static boolean getForceSetResolution(String  modeType) {
        return config().getBoolean(getKey("force_set_live_resolution_%d_%d" + modeType), false);
    }

    public static void setAiMatchFlag(String flagObject) {
        // Null becomes an empty string, so a cleared flag and a missing one both read back as the
        // getter's empty default.
        if (flagObject == null) flagObject = "";
        config().setString(getKey("ai_match_flag_%d_%d"), flagObject);
    }

    public static String getAiMatchFlag(boolean lOgin) {
        if (lOgin)
            return config().getString(getLastUidKey("ai_match_flag_%d_%d"), "");
        else
            return config().getString(getKey("ai_match_flag_%d_%d"), "");
    }

    public static void setAiMatchJson(String json) {
        // Same null-to-empty rule as setAiMatchFlag.
        if (json == null) json = "";
        config().setString(getKey("ai_match_json_%d_%d"), json);
    }

    public static String getAiMatchJson(boolean lOgin) {
        if (lOgin)
            return config().getString(getLastUidKey("ai_match_json_%d_%d"), "");
        else
            return config().getString(getKey("ai_match_json_%d_%d"), "");
    }

    public static void setExtActivityVersion(String version) {
        config().setString(getKey("ext_activity_version_%d_%d"), version);
    }

    public static String getExtActivityVersion() {
        return config().getString(getKey("ext_activity_version_%d_%d"), "");
    }

    public static void setEnableAPU(boolean enable) {
        config().setBoolean(getKey("enable_apu_%d_%d"), enable);
    }

    public static boolean getEnableApu() {
        return config().getBoolean(getKey("enable_apu_%d_%d"), false);
    }

    public static void setEnableHYNN(boolean enable) {
        config().setBoolean(getKey("enable_hynn_%d_%d"), enable);
    }

    public static boolean getEnableHYNN() {
        // Unlike the APU flag, this one defaults to true when unset.
        return config().getBoolean(getKey("enable_hynn_%d_%d"), true);
    }

    public static void setAccessibilityAlert(boolean bShow) {
        config().setBoolean(getKey("accessibility_alert_%d_%d"), bShow);
    }

    public static boolean getAccessibilityAlert() {
        return config().getBoolean(getKey("accessibility_alert_%d_%d"), false);
    }

    public static void setLastStreamName(String name) {
        int toId = ArkValue.debuggable() ? -1 : -2;
        // Builds the same per-uid, per-build key shape as getKey, by concatenation instead of
        // String.format.
        config().setStringAsync("last_stream_name_" + LoginApi.getUid() + "_" + toId, name);
    }

    public static String getLastStreamName() {
        int toId = ArkValue.debuggable() ? -1 : -2;
        return config().getString("last_stream_name_" + LoginApi.getUid() + "_" + toId, "");
    }

    public static void setLastAdditionParam(String param) {
        int toId = ArkValue.debuggable() ? -1 : -2;
        config().setStringAsync("last_addition_param_" + LoginApi.getUid() + "_" + toId, param);
    }

    public static String getLastAdditionParam() {
        int toId = ArkValue.debuggable() ? -1 : -2;
        return config().getString("last_addition_param_" + LoginApi.getUid() + "_" + toId, "");
    }

    public static void setLastAiPath(String aiPath) {
        int toId = ArkValue.debuggable() ? -1 : -2;
        // Keyed only by the build suffix, so the value is shared across uids.
        config().setStringAsync("key_last_ai_widget" + toId, aiPath);
    }

    public static String getLastAiPath() {
        int toId = ArkValue.debuggable() ? -1 : -2;
        return config().getString("key_last_ai_widget" + toId, "");
    }

    //记录手机型号
    public static void setModelLevel(int modelLevel) {
        int toId = ArkValue.debuggable() ? -1 : -2;
        // Per build but not per user, like the last AI path key.
        config().setInt("cpu_mode_level" + toId, modelLevel);
    }

    public static int getModelLevel() {
        int toId = ArkValue.debuggable() ? -1 : -2;
        return config().getInt("cpu_mode_level" + toId, 0);
    }

    public static void setLastLiveState(String msgState) {
        L.info("ChannelConfig", "set last LiveState:" + msgState);
        // Neither uid nor build suffix is in this key, so the last live state is one global value;
        // liveEnd clears it to the empty string, which is also the read default.
        config().setStringAsync("last_living_msg_state", msgState);
    }

    public static String getLastLiveState() {
        return config().getString("last_living_msg_state", "");
    }

    public static void setLastOpenAudio(boolean open) {
        config().setBooleanAsync("last_live_open_audio", open);
    }

    public static boolean getLastOpenAudio() {
        return config().getBoolean("last_live_open_audio", true);
    }

    public static void liveEnd() {
        LiveSPConfig.setLastLiveState("");
    }

    public static void setLastScreenType(int sreenType) {
        L.info("ChannelConfig","setLastSreenType:%d",sreenType);
        config().setIntAsync("last_live_sreen_type_state", sreenType);
    }

    public static int getLastScreenType() {
        // Returns -1 when no screen type has been saved.
        return config().getInt("last_live_sreen_type_state", -1);
    }

    public static void setFocusWeight(int weight) {
        int toId = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync("focus_weight" + toId, weight);
    }

    public static int focusWeight() {
        int toId = ArkValue.debuggable() ? -1 : -2;
        // Per-build key with a default weight of 500 when unset.
        return config().getInt("focus_weight" + toId, 500);
    }

    public static void setEnableAudioFocus(boolean enableAudioFocus){
        config().setBooleanAsync("last_enable_audio_focus", enableAudioFocus);
    }

    public static boolean getEnableAudioFocus() {
        return config().getBoolean("last_enable_audio_focus", true);
    }


    public static void setSettingBoard(boolean hasSet){
        // The template has no format specifiers, so String.format ignores the uid and suffix and
        // the key is the same for every user and build; it reads as true when unset.
        config().setBoolean(getKey("key_more_settingboard_tips"), hasSet);
    }
    public static boolean getSettingBoard(){
        return config().getBoolean(getKey("key_more_settingboard_tips"), true);
    }

}
