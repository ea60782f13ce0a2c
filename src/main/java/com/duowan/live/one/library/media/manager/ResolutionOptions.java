/*
 * Holds the encoder presets (size, frame rate, bitrate range and name) for each broadcast mode,
 * and picks one for a requested definition and resolution level. The single instance is built on
 * the first getInstance call. It fills resolutionList with built-in presets, then registers a
 * dynamic-config callback that parses server options through ResolutionParser and rebuilds the
 * list with updateResolutionList. That rebuild falls back to the built-ins one group at a time.
 * Callers go through getLiveResolution or resolveParam, which read the stored level from
 * LiveSPConfig, choose a fallback preset for the definition and dispatch to findExactParam or
 * findNearestParam, which hand back clones.
 */
package com.duowan.live.one.library.media.manager;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.asignal.DynamicConfigProperty;
import com.duowan.auk.util.L;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.constants3.LiveConfig;
import resolution.ResolutionAutoHelper;
import util.SafeLists;
import util.SafeMaps;

public class ResolutionOptions {

    /**
     * Returns the single instance; the holder class is only initialised on first access, which
     * runs the constructor and so loadConfig.
     */
    public static ResolutionOptions getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Public, so further instances can be made; each one loads the built-in presets and registers
     * its own config callback.
     */
    public ResolutionOptions() {
        loadConfig();
    }

    /**
     * A fresh copy of the built-in phone HD param, the default that resolveParam falls back to.
     */
    public static ResolutionParam createDefaultParam() {
        return getInstance().getHdParam().clone();
    }

    public static class InstanceHolder {
        public static ResolutionOptions INSTANCE = new ResolutionOptions();
    }

    /**
     * Built-in presets created by initLiveParams and initGameParams. updateResolutionList
     * reinserts them when config sends no list for their group, and resolveParam uses hdParam,
     * pcParam and gameUhdParam as fallbacks.
     */
    public ResolutionParam sdParam;
    public ResolutionParam hdParam;
    public ResolutionParam pcParam;
    public ResolutionParam uhdParam;
    public ResolutionParam gameUhdParam;
    public ResolutionParam gameHdParam;

    /**
     * Fixed-bitrate 1080x1920 presets at definition 5, levels 100 to 102, used as the definition-5
     * group when no hdResKey list arrives.
     */
    public ResolutionParam pcBitrate3mParam;
    public ResolutionParam pcBitrate4mParam;
    public ResolutionParam pcBitrate6mParam;

    /**
     * Kept outside resolutionList; the config callback replaces both on every delivery with parsed
     * values or fresh defaults.
     */
    public ResolutionParam audioLiveParam;
    public ResolutionParam voiceChatParam;

    /**
     * 流畅高清
     */
    public boolean useDefaultResolution = false;
    /**
     * 是否开启分辨率保存
     */
    public boolean enableSavedDefinition = false;

    /**
     * Every selectable preset across all modes, told apart by definition. Being copy-on-write, the
     * lookups below iterate a snapshot and do not throw if the list is rebuilt meanwhile.
     */
    public List<ResolutionParam> resolutionList = new CopyOnWriteArrayList<>();

    public void setAudioLiveParam(ResolutionParam audioLiveParam) {
        this.audioLiveParam = audioLiveParam;
    }

    public void setUseDefaultResolution(boolean use) {
        useDefaultResolution = use;
    }

    /**
     * Rebuilds the list in three groups: camera (lives), definition 5 (pcLives) and game
     * (gameList). Each group comes from the given list or, when FP.isCollectionEmpty reports it
     * empty, from that group's built-ins; the camera defaults include pcParam. Shares its lock
     * with hasResolution only.
     */
    public synchronized void updateResolutionList(List<ResolutionParam> lives,
                                                  List<ResolutionParam> pcLives,
                                                  List<ResolutionParam> gameList) {

        // Clearing first means entries from an earlier config never mix with the new ones.
        SafeLists.clear(resolutionList);
        if (FP.isCollectionEmpty(lives)) {
            SafeLists.add(resolutionList, sdParam);
            SafeLists.add(resolutionList, hdParam);
            SafeLists.add(resolutionList, uhdParam);
            SafeLists.add(resolutionList, pcParam);
        } else {
            SafeLists.addAll(resolutionList, lives, false);
        }
        if (FP.isCollectionEmpty(pcLives)) {
            SafeLists.add(resolutionList, pcBitrate3mParam);
            SafeLists.add(resolutionList, pcBitrate4mParam);
            SafeLists.add(resolutionList, pcBitrate6mParam);
        } else {
            SafeLists.addAll(resolutionList, pcLives, false);
        }

        if (FP.isCollectionEmpty(gameList)) {
            SafeLists.add(resolutionList, gameHdParam);
            SafeLists.add(resolutionList, gameUhdParam);
        } else {
            SafeLists.addAll(resolutionList, gameList, false);
        }
    }

    public void setEnableSavedDefinition(boolean enableSavedDefinition) {
        this.enableSavedDefinition = enableSavedDefinition;
    }

    public void setVoiceChatParam(ResolutionParam voiceChatParam) {
        this.voiceChatParam = voiceChatParam;
    }

    /**
     * Returns the first RalmeNex entry, in list order, that fits the definition. Definition 5
     * needs an exact match. Other definitions also accept definition 2, and definition-0 entries
     * when 2 is asked. Returns the shared instance, not a clone, or null when nothing fits.
     * Example: for definition 6, a RalmeNex entry of definition 2 matches as readily as one of 6,
     * whichever comes first.
     */
    public ResolutionParam findRalmeNexParam(int definition) {
        for (ResolutionParam param : resolutionList) {
            if (definition == 5) {
                if (param.getDefinition() == definition && param.isRalmeNex()) {
                    return param;
                }
            } else if ((param.getDefinition() == definition || param.getDefinition() == 2
                    || (definition == 2 && param.getDefinition() == 0))
                    && param.isRalmeNex()) {
                return param;
            }
        }
        return null;
    }

    /**
     * Returns a clone of the first entry whose level matches and whose definition is the requested
     * one or 2, so list order decides between the two. RalmeNex entries count only when
     * isRalmeNexEnabled allows them for this definition. With no hit, returns a clone of defParam.
     * Example: level 4, definition 0 on the built-in list passes gameUhdParam (definition 7) and
     * finds uhdParam.
     */
    public final ResolutionParam findExactParam(int resolution, int definition, ResolutionParam defParam) {
        boolean enableRalmeNex = isRalmeNexEnabled(definition);
        //找到符合等级的直接返回
        for (ResolutionParam param : resolutionList) {
            if (!enableRalmeNex && param.isRalmeNex()) {
                continue;
            }
            if (param.getResolution() == resolution &&
                    (param.getDefinition() == definition
                            || param.getDefinition() == 2)) {
                return param.clone();
            }
        }

        return defParam.clone();
    }

    public ResolutionParam getGameHdParam() {
        return gameHdParam;
    }

    /**
     * An entry of the same definition and level is returned at once. Failing that, the last
     * definition-2 entry at that level wins. Next comes the entry with the highest level below the
     * request, of either kind, then a clone of defParam. In a tie for that lower level, a
     * same-definition entry replaces an equal candidate but a definition-2 entry does not.
     * Example: game entries at levels 2 and 4 with a request for 3 yield level 2.
     */
    public final ResolutionParam findNearestParam(int resolution, int definition, ResolutionParam defParam) {
        boolean enableRalmeNex = isRalmeNexEnabled(definition);
        ResolutionParam autoParam = null;
        ResolutionParam nearestParam = null;
        //没有找到符合等级的参数，按分辨率匹配
        for (ResolutionParam param : resolutionList) {
            // Only this lookup skips null entries.
            if (param == null) continue;
            if (!enableRalmeNex && param.isRalmeNex()) {
                continue;
            }
            if (param.getDefinition() == definition) {
                if (param.getResolution() == resolution) {
                    return param.clone();
                }
                if (param.getResolution() < resolution) {
                    if (nearestParam == null || nearestParam.getResolution() <= param.getResolution()) {
                        nearestParam = param;
                    }
                }
            } else if (param.getDefinition() == 2) {
                if (param.getResolution() == resolution) {
                    autoParam = param.clone();
                } else if (param.getResolution() < resolution) {
                    if (nearestParam == null || nearestParam.getResolution() < param.getResolution()) {
                        nearestParam = param;
                    }
                }
            }
        }
        // A definition-2 entry at the exact level beats any lower-level candidate; a
        // same-definition exact hit would already have returned inside the loop.
        if (autoParam != null) {
            return autoParam;
        }

        if (nearestParam != null) {
            return nearestParam.clone();
        }

        return defParam.clone();
    }

    public ResolutionParam getGameUhdParam() {
        return gameUhdParam;
    }

    public ResolutionParam getHdParam() {
        return hdParam;
    }

    /**
     * Only game definition 6 accepts the nearest lower level when the stored level is absent;
     * every other definition needs the exact level or gets the fallback.
     */
    public final ResolutionParam findParam(int resolution, int definition, ResolutionParam defParam) {
        if (definition == 6) {
            return findNearestParam(resolution, definition, defParam);
        } else {
            return findExactParam(resolution, definition, defParam);
        }
    }

    /**
     * Definition 7 with the stored PC game level; resolveParam may ignore that level when
     * useDefaultResolution is set.
     */
    public ResolutionParam getPcGameLiveParam() {
        int curDefinition = 7;
        int resolution = LiveSPConfig.getPcGameResolution();
        return resolveParam(curDefinition, resolution, useDefaultResolution);
    }

    /**
     * Definition 1 with the stored PC level, falling back to pcParam.
     */
    public ResolutionParam getPcLiveParam() {
        int curDefinition = 1;
        int resolution = LiveSPConfig.getPcResolution();
        return resolveParam(curDefinition, resolution, useDefaultResolution);
    }

    public ResolutionParam getPcParam() {
        return pcParam;
    }

    /**
     * Returns the live list itself, so callers see later rebuilds.
     */
    public List<ResolutionParam> getResolutionList() {
        return resolutionList;
    }

    /**
     * Chooses the stored level for the definition: 5 uses the HD level, 7 delegates to
     * getPcGameLiveParam, 6 uses the game level and anything else the general level.
     */
    public ResolutionParam getLiveResolution(int curDefinition) {
        int resolution;
        if (curDefinition == 5) {
            resolution = LiveSPConfig.getHdResolution();
            return resolveParam(curDefinition, resolution, useDefaultResolution);
        } else if (curDefinition == 7) {
            return getPcGameLiveParam();
        } else if (curDefinition == 6) {
            resolution = LiveSPConfig.getGameResolution();
        } else {
            resolution = LiveSPConfig.getResolution();
        }

        return resolveParam(curDefinition, resolution, useDefaultResolution);
    }

    /**
     * When isUseDefaultResolution is set, the stored level is ignored. Definition 7 then gets
     * gameUhdParam, and every other definition, camera ones included, gets gameHdParam. Otherwise
     * the definition picks the fallback and the definition searched: 1 gives pcParam, 7 and 6 give
     * gameUhdParam, 5 gives hdParam. Any other value searches definition 0 with hdParam. Example:
     * definition 3 at level 2 searches definition 0, level 2 and finds hdParam on the built-in
     * list.
     */
    public ResolutionParam resolveParam(int curDefinition, int resolution, boolean isUseDefaultResolution) {
        if (isUseDefaultResolution) {
            if (curDefinition == 7) {
                return getGameUhdParam().clone();
            } else {
                return getGameHdParam().clone();
            }
        }
        ResolutionParam defParam = null;
        if (curDefinition == 1) { // 电脑直播
            defParam = getPcParam();
            return findParam(resolution, 1, defParam);
        }
        if (curDefinition == 7) { // 电脑游戏直播
            defParam = getGameUhdParam();
            return findParam(resolution, 7, defParam);
        }

        if (curDefinition == 5) { // 如果是高清摄像直播
            defParam = getHdParam();
            return findParam(resolution, 5, defParam);
        }

        if (curDefinition == 6) {
            defParam = getGameUhdParam();
            return findParam(resolution, 6, defParam);
        }
        // Definitions such as 0, 2 or 3 all land here, so definition-2 entries still match through
        // findExactParam.
        defParam = getHdParam();
        return findParam(resolution, 0, defParam);
    }

    /**
     * Uses the same matching rules as findRalmeNexParam but includes non-auto entries, sorted by
     * ResolutionParam's own ordering. Definition 5 adds the shared instances, and other
     * definitions add clones.
     */
    public List<ResolutionParam> getResolutionSettingList(int curDefinition) {
        boolean enableRalmeNex = isRalmeNexEnabled(curDefinition);
        L.info(TAG,"getResolutionSettingList:"+curDefinition+",enableRalmeNex:"+enableRalmeNex);

        List<ResolutionParam> list = new ArrayList<>();
        for (ResolutionParam param : resolutionList) {
            // RalmeNex entries are admitted only when isRalmeNexEnabled allows them for this
            // definition.
            if (!enableRalmeNex && param.isRalmeNex()) {
                continue;
            }
            if (5 == curDefinition) {
                if (param.getDefinition() == curDefinition) {
                    SafeLists.add(list, param);
                }
            } else if ((param.getDefinition() == curDefinition
                    || param.getDefinition() == 2
                    || (curDefinition == 2
                    && param.getDefinition() == 0))) {
                SafeLists.add(list, param.clone());
            }
        }

        Collections.sort(list);
        L.info(TAG,"getResolutionSettingList list:"+list);
        return list;
    }

    /**
     * Neither parseLivingOption nor createVoiceChatParam sets a name, so an empty name is filled
     * in on the shared instance when read; callers get that shared object, not a clone.
     */
    public ResolutionParam getVoiceChatParam() {
        if (TextUtils.isEmpty(voiceChatParam.getResolutionName())) {
            voiceChatParam.setResolutionName("流畅");
        }
        return voiceChatParam;
    }

    /**
     * True if any entry of any definition has this level. It locks the same monitor as
     * updateResolutionList, so it never runs during a rebuild.
     */
    public synchronized boolean hasResolution(int resolution) {
        for (ResolutionParam res : resolutionList) {
            if (res.getResolution() == resolution) return true;
        }
        return false;
    }

    private static final String TAG = "ResolutionOptions";

    /**
     * Resets the list to the built-ins (game presets first, then camera and definition-5 ones) and
     * registers a callback. Every delivery, cached or not, replaces the audio and voice presets,
     * the default-level settings in LiveConfig and the whole list.
     */
    public void loadConfig() {
        SafeLists.clear(resolutionList);
        initGameParams(); // 游戏直播
        initLiveParams(); // 手机直播

        DynamicConfigProperty.getInstance().addCallback(new DynamicConfigProperty.IDynamicConfigCallback() {
            @Override
            public void onConfigGet(Map<String, String> options, long version, boolean isFromCache) {
                // A missing or malformed string makes parseLivingOption return the freshly built
                // default, so a later config without the key resets the preset.
                String gameOption = SafeMaps.get(options, "option_audio_live", "");
                ResolutionOptions.this.setAudioLiveParam(ResolutionParser.parseLivingOption(gameOption, createAudioLiveParam()));
                gameOption = SafeMaps.get(options, "option_voice_chat", "");
                ResolutionOptions.this.setVoiceChatParam(ResolutionParser.parseLivingOption(gameOption, createVoiceChatParam()));
                // 设置游戏直播默认分辨率
                LiveConfig.sizeTwo = DigitUtils.parseInt(SafeMaps.get(options, "defaultGameLiveDefinition", ""), 4);
                // 设置电脑桌面直播默认分辨率选择
                LiveConfig.sizeThree = DigitUtils.parseInt(SafeMaps.get(options, "defaultPcLiveDefinition", ""), 4);
                // 设置电脑游戏直播默认分辨率
                LiveConfig.sizeFour = DigitUtils.parseInt(SafeMaps.get(options, "defaultPcGameLiveDefinition", ""), 4);

                // With sydaLin off, levels 8 and above are dropped from the camera and game lists;
                // the HD list is not filtered.
                boolean sydaLin = LiveProperties.enableSydaLin.get();

                // enableAutoClarity lets autoResKey take precedence over resKey.
                ArrayList<ResolutionParam> options2 = ResolutionParser.loadResolutions(options, sydaLin, LiveProperties.enableAutoClarity.get());

                ArrayList<ResolutionParam> hdOptions = ResolutionParser.loadHdResolutions(options);

                // May be null when syResKey is absent or empty; the size log below guards for
                // that.
                ArrayList<ResolutionParam> gameOptions = ResolutionParser.loadGameResolutions(options, sydaLin, LiveProperties.enableAutoFullSreenSupport.get(), LiveProperties.sreenScaleType.get());

                // Either camera RalmeNex switch passes both the definition-0 list and the
                // definition-5 list to addAutoToList; the game switch does the same for definition
                // 6.
                boolean camaraRalmeNex = LiveProperties.enableFaceRalmeNex.get() || LiveProperties.enableOutDoorRalmeNex.get();
                if (camaraRalmeNex) {
                    ResolutionAutoHelper.INSTANCE.addAutoToList(options2, 0);
                    ResolutionAutoHelper.INSTANCE.addAutoToList(hdOptions, 5);
                }

                if (LiveProperties.enableGameRalmeNex.get()) {
                    ResolutionAutoHelper.INSTANCE.addAutoToList(gameOptions, 6);
                }

                Log.d(TAG, "initResolutionOptions gameOptionList: " + gameOptions);
                L.info(TAG, "initResolutionOptions: game size" + (gameOptions != null ? gameOptions.size() : 0));

                ResolutionOptions.this.updateResolutionList(options2, hdOptions, gameOptions);
                // Unlike the other three sizes, this one comes from LiveProperties rather than
                // from the options map.
                LiveConfig.sizeOne = LiveProperties.defaultLiveDefinition.get();
            }
        });
    }

    /**
     * Creates the camera presets (definition 0, levels 1, 2 and 4), pcParam (definition 1, level
     * 4) and the three definition-5 presets, appending them in that order after the game presets.
     * It also resets the audio and voice presets. Bitrates are on the scale parsed config produces
     * after multiplying by 1000, so 1200 * 1000 here equals a config value of 1200.
     */
    public final void initLiveParams() {
        // 普通手机摄像头
        sdParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(0)
                .resolution(1)
                .videoWidth(544)
                .videoHeight(960)
                .frameRate(24)
                .maxBitrate(750 * 1000)
                .averageBitrate(750 * 1000)
                .minBitrate(500 * 1000)
                .resolutionName("标清")
                .build();
        hdParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(0)
                .resolution(2)
                .videoWidth(544)
                .videoHeight(960)
                .frameRate(30)
                .maxBitrate(1200 * 1000)
                .averageBitrate(1200 * 1000)
                .minBitrate(800 * 1000)
                .resolutionName("高清")
                .build();
        uhdParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(0)
                .resolution(4)
                .videoWidth(720)
                .videoHeight(1280)
                .frameRate(30)
                .maxBitrate(2000 * 1000)
                .averageBitrate(2000 * 1000)
                .minBitrate(2000 * 1000)
                .resolutionName("超清")
                .build();

        SafeLists.add(resolutionList, sdParam);
        SafeLists.add(resolutionList, hdParam);
        SafeLists.add(resolutionList, uhdParam);

        pcParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(1)
                .resolution(4)
                .videoWidth(720)
                .videoHeight(1280)
                .frameRate(24)
                .maxBitrate(3 * 1000 * 1000)
                .averageBitrate(3 * 1000 * 1000)
                .minBitrate(3 * 1000 * 1000)

                .resolutionName("超清")
                .build();
        SafeLists.add(resolutionList, pcParam);

        // 电脑蓝光档
        pcBitrate3mParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(5)
                .resolution(100)
                .videoWidth(1080)
                .videoHeight(1920)
                .frameRate(24)
                .maxBitrate(3 * 1000 * 1000)
                .averageBitrate(3 * 1000 * 1000)
                .minBitrate(3 * 1000 * 1000)
                .resolutionName("1080p 蓝光3M")
                .tips("上传速度需大于3Mbps")
                .build();
        pcBitrate4mParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(5)
                .resolution(101)
                .videoWidth(1080)
                .videoHeight(1920)
                .frameRate(24)
                .maxBitrate(4 * 1000 * 1000)
                .averageBitrate(4 * 1000 * 1000)
                .minBitrate(4 * 1000 * 1000)
                .resolutionName("1080p 蓝光4M")
                .tips("上传速度需大于4Mbps")
                .build();
        pcBitrate6mParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(5)
                .resolution(102)
                .videoWidth(1080)
                .videoHeight(1920)
                .frameRate(24)
                .maxBitrate(6 * 1000 * 1000)
                .averageBitrate(6 * 1000 * 1000)
                .minBitrate(6 * 1000 * 1000)
                .resolutionName("1080p 蓝光6M")
                .tips("上传速度需大于6Mbps")
                .build();

        SafeLists.add(resolutionList, pcBitrate3mParam);
        SafeLists.add(resolutionList, pcBitrate4mParam);
        SafeLists.add(resolutionList, pcBitrate6mParam);

        audioLiveParam = createAudioLiveParam();
        voiceChatParam = createVoiceChatParam();
    }

    /**
     * Builds a definition-4, level-8 preset whose size follows orientation: 896x1088 portrait,
     * 1280x1024 otherwise. Each call returns a new object that is not added to resolutionList.
     */
    public static ResolutionParam createBlueRayParam(boolean portrait) {
        return new ResolutionParam.ResolutionParamBuilder()
                .definition(4)
                .resolution(8)
                .videoWidth(portrait ? 896 : 1280)
                .videoHeight(portrait ? 1088 : 1024)
                .frameRate(24)
                .maxBitrate(3000 * 1000)
                .averageBitrate(3000 * 1000)
                .minBitrate(2000 * 1000)
                .build();
    }

    /**
     * Builds a definition-0, level-8 preset at 1152x1024; it is a new object each call and is not
     * added to resolutionList.
     */
    public static ResolutionParam createCameraBlueRayParam() {
        return new ResolutionParam.ResolutionParamBuilder()
                .definition(0)
                .resolution(8)
                .videoWidth(1152)
                .videoHeight(1024)
                .frameRate(24)
                .maxBitrate(2400 * 1000)
                .averageBitrate(3000 * 1000)
                .minBitrate(2000 * 1000)
                .build();
    }

    /**
     * Fresh default for audio-only mode; the config callback passes it to parseLivingOption, so a
     * bad option string yields this preset.
     */
    public static ResolutionParam createAudioLiveParam() {
        return new ResolutionParam.ResolutionParamBuilder()
                .definition(3)
                .resolution(8)
                .videoWidth(1280)
                .videoHeight(720)
                .frameRate(15)
                .maxBitrate(300 * 1000)
                .averageBitrate(300 * 1000)
                .minBitrate(100 * 1000)
                .build();
    }

    /**
     * Fresh default for voice chat, used the same way as the audio default when option_voice_chat
     * is missing or malformed.
     */
    public static ResolutionParam createVoiceChatParam() {
        return new ResolutionParam.ResolutionParamBuilder()
                .definition(4)
                .resolution(2)
                .videoWidth(960)
                .videoHeight(544)
                .frameRate(10)
                .maxBitrate(500 * 1000)
                .averageBitrate(500 * 1000)
                .minBitrate(400 * 1000)
                .build();
    }

    /**
     * Builds gameHdParam (definition 6, level 2) and gameUhdParam (definition 7, level 4).
     * gameUhdParam doubles as the fallback for both definitions 6 and 7 in resolveParam.
     */
    public final void initGameParams() {
        // 游戏直播
        gameHdParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(6)
                .resolution(2)
                .videoWidth(480)
                .videoHeight(864)
                .frameRate(30)
                .maxBitrate(1200 * 1000)
                .averageBitrate(1200 * 1000)
                .minBitrate(800 * 1000)
                .resolutionName("高清")
                .build();
        gameUhdParam = new ResolutionParam.ResolutionParamBuilder()
                .definition(7)
                .resolution(4)
                .videoWidth(720)
                .videoHeight(1280)
                .frameRate(30)
                .maxBitrate(2000 * 1000)
                .averageBitrate(2000 * 1000)
                .minBitrate(2000 * 1000)
                .resolutionName("超清")
                .build();

        SafeLists.add(resolutionList, gameHdParam);
        SafeLists.add(resolutionList, gameUhdParam);
    }

    /**
     * This per-definition switch is what every lookup here uses to skip or admit RalmeNex entries.
     */
    public final boolean isRalmeNexEnabled(int definition) {
        return ResolutionAutoHelper.INSTANCE.isRalmeNexEnabled(definition);
    }

    public boolean isUseDefaultResolution() {
        return useDefaultResolution;
    }

    public boolean isEnableSavedDefinition() {
        return enableSavedDefinition;
    }
}
