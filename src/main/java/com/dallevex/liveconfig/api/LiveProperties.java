/*
 * Holds the live module's settings as public static Property objects, most built from a default
 * value and a name string, plus a few plain static fields and constants. Some properties are
 * subclassed to change how a value is read from a config map (onConfigGetImpl), returned (get) or
 * stored (set). Some properties feed others: changeAudio recomputes accessibilityAudio,
 * huwaiPortraitPreview copies into huwaiPortraitPreviewCache, defaultLiveDefinition copies into
 * LiveConfig.sizeOne, and enableH265 reads enableSydaLin and enableForcH265. Several properties
 * mirror their values into LiveSPConfig, loading lazily on the first get and writing back on set.
 * Static fields initialise in textual order, so a default taken from another property captures
 * that property's value at class load.
 */
package com.dallevex.liveconfig.api;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.LongProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.live.common.base.feature.AppFeature;

import java.util.Map;

import app.constants3.LiveConfig;

import app.live2.LivePropertyHelper;

import util.SafeMaps;

public class LiveProperties {
    /**
     * Compared with the MAIN_MODULE_* constants below, for example in enableSydaLin. It starts
     * as "live".
     */
    public static final Property<String> mainModuleName = new Property<>("live");
    public static final String MAIN_MODULE_LIVE = "live";
    public static final String MAIN_MODULE_GAME_LIVE = "GameLive";
    /**
     * Of these module names, only AudienceSdk and VoiceChatSdk change behaviour in the shown code:
     * enableSydaLin ignores its config entry and returns true for them.
     */
    public static final String MAIN_MODULE_AUDIENCE_SDK = "AudienceSdk";
    public static final String MAIN_MODULE_VOICECHAT_SDK = "VoiceChatSdk";

    /**
     * Each Mark string equals the name string passed to the property with the matching role below.
     * For example, MarkOpenAudio is "changeAudio", the name given to changeAudio, and MarkRemixVol
     * matches remixVol.
     */
    public static final String MarkZennoRioRunning = "zennoRioRunning";
    public static final String MarkEnableAudioFocus = "enableAudioFocus";
    public static final String MarkHasAccessibility = "hasAccessibility";
    public static final String MarkLiveStartFinish = "liveStartFinish";
    public static final String MarkOnCover = "onCover";
    public static final String MarkOpenAudio = "changeAudio";
    public static final String MarkOpenPrivacy = "openPrivacy";
    public static final String MarkOpenPrivacyForcibly = "openPrivacyForcibly";
    public static final String MarkRemixVol = "remixVol";
    public static final String MarkSurfaceCreate = "surfaceCreate";


    /**
     * When the main module is AudienceSdk or VoiceChatSdk, the config is skipped and the value is
     * true. For "live", "GameLive" or any other name, the base class parses the config.
     * mainModuleName is read when a config arrives, so changing it later has no effect until the
     * next config parse.
     */
    public static final BooleanProperty enableSydaLin = new BooleanProperty(true, "enableSydaLin") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> configs, long version, boolean immediatelySync) {
            if (MAIN_MODULE_AUDIENCE_SDK.equals(mainModuleName.get()) || MAIN_MODULE_VOICECHAT_SDK.equals(mainModuleName.get())) {
                return Boolean.TRUE;
            }
            return super.onConfigGetImpl(configs, version, immediatelySync);
        }
    };

    public static final BooleanProperty enableForceSydaLin = new BooleanProperty(false, "enableForceSydaLin");

    public static ReclaimData.ReclaimType reclaimType = ReclaimData.ReclaimType.NONE;
    /**
     * The default is a JSON object with a single "default" entry, kept as raw text; callers parse
     * it.
     */
    public static final StringProperty reclaimTipsUrlConfig = new StringProperty("{\"default\":\"https://promo.example/a7ee4fe0/mobile/index.html?iChannel=1\"}", "reclaimTipsUrlConfig");

    public static final Property<Boolean> enableAutoFullSreenSupport = new Property<>(true);
    public static final IntegerProperty sreenScaleType = new IntegerProperty(0, "sreenScaleType");

    public static final BooleanProperty enableResAdapter = new BooleanProperty(false, "enableResAdapter");
    public static final BooleanProperty liveAudioSydaLin = new BooleanProperty(true, "liveAudioSydaLin");
    public static final BooleanProperty liveAudioLcaac = new BooleanProperty(false, "liveAudioLcaac");
    public static final IntegerProperty ptsCategory = new IntegerProperty(0, "ptsCategory");

    public static final BooleanProperty isStereoRecord = new BooleanProperty(true, "isStereoRecord");

    /**
     * Each config parse also copies the parsed value into LiveConfig.sizeOne as a side effect, so
     * that static follows this property only through config updates; a plain set() does not touch
     * it.
     */
    public static final IntegerProperty defaultLiveDefinition = new IntegerProperty(4, "defaultLiveDefinition") {
        @Override
        public Integer onConfigGetImpl(Map<String, String> configs, long version, boolean immediatelySync) {
            Integer integer = super.onConfigGetImpl(configs, version, immediatelySync);
            LiveConfig.sizeOne = integer;
            return integer;
        }
    };

    /**
     * Zero means "not stamped yet"; getMediaStartTime fills it on demand.
     */
    public static final Property<Long> mediaStartTime = new Property<>(0L);
    /**
     * Lazily stamps the start time on the first call that finds zero and returns the stored value
     * after that. The value comes from System.nanoTime(), a monotonic clock, divided twice by 1000
     * into milliseconds: 5,000,000,000 ns gives 5000. It is not wall-clock time, so compare it
     * only with other nanoTime-based values. If something sets the property back to 0, the next
     * call stamps again.
     */
    public static Long getMediaStartTime() {
        long t = mediaStartTime.get();
        if (t == 0) {
            t = System.nanoTime() / 1000 / 1000;
            mediaStartTime.set(t);
        }
        return t;
    }

    /**
     * The effective value is the config result OR enableForcH265. Forcing H.265 on therefore
     * bypasses all three checks in onConfigGetImpl: with config false and enableForcH265 true,
     * get() returns true.
     */
    public static final Property<Boolean> enableH265 = new Property<Boolean>(false, "", "enableH265") {
        @Override
        public synchronized Boolean get() {
            return super.get() || enableForcH265.get();
        }

        @Override
        public Boolean onConfigGetImpl(Map<String, String> configs, long version, boolean immediatelySync) {
            // The config value is true only if three things hold: the entry under mDynamicMark
            // parses as "true" (case-insensitive), the SDK reports H.265 support, and
            // enableSydaLin is on. A missing or empty entry gives false.
            Boolean dynamicMatch = false;
            String matchValue = SafeMaps.get(configs, mDynamicMark, "");
            if (!TextUtils.isEmpty(matchValue) && Boolean.parseBoolean(matchValue)) {
                dynamicMatch = true;
            }
            //hysdk是否编译支持了h265
            boolean bHysdkEnableH265 = LivePropertyHelper.isSupportH265();
            //是否硬解：若开启了硬解，则支持h265，若没开启硬解，走软解不支持h265
            boolean bEnableSydaLin = enableSydaLin.get();
            L.info(TAG, "onConfigGetImpl: bEnableH265:" + dynamicMatch + " bHysdkEnableH265:" + bHysdkEnableH265 + " bEnableSydaLin:" + bEnableSydaLin);
            return dynamicMatch && bHysdkEnableH265 && bEnableSydaLin;
        }
    };

    /**
     * Read only through enableH265.get(), where a true value overrides the config, SDK and
     * enableSydaLin checks.
     */
    public static final Property<Boolean> enableForcH265 = new Property<>(false, "", "enableForeH265");

    public static final BooleanProperty enableH265toH264IfPk = new BooleanProperty(false, "enableH265toH264IfPk");

    public static final BooleanProperty enableH265toH264IfLeaf = new BooleanProperty(false, "enableH265toH264IfLeaf");

    public static final StringProperty HYCEncoderConfig = new StringProperty("", "HYCEncoderConfig");

    public static final Property<String> liveStreamName = new Property<>("");

    /**
     * Both overrides only delegate to the base class, so the property behaves like a plain
     * Property.
     */
    public static final Property<String> srcStreamName = new Property<String>("") {
        @Override
        public synchronized String get() {
            return super.get();
        }

        @Override
        public boolean set(String v) {
            return super.set(v);
        }
    };

    // 最后一次推流SEI中的视频码率信息
    public static final Property<Integer> lastVideoBitrateInbps = new Property<>(0);
    public static final Property<String> virtual3DStreamName = new Property<>("");

    // 设置当前直播内码率ID
    public static final IntegerProperty forceSetLiveDefinition = new IntegerProperty(-1, "forceSetLiveDefinition");
    public static final StringProperty forceSetLiveDefinitionKey = new StringProperty("", "forceSetLiveDefinitionKey");

    public static final BooleanProperty enabledSuperHDLiveMode = new BooleanProperty(false, "enabledSuperHDLiveMode");

    public static final BooleanProperty enablePushSwitch = new BooleanProperty(true, "enablePushSwitch");

    //触屏自动对焦
    public static final BooleanProperty enableTouchFocus = new BooleanProperty(false, "enableTouchFocus");

    //同步获取投屏模块人脸
    public static final BooleanProperty syncFaceDetect = new BooleanProperty(false, "syncFaceDetect");

    /**
     * Has no name string and is written by huwaiPortraitPreview each time that property parses a
     * config.
     */
    public static final Property<Boolean> huwaiPortraitPreviewCache = new Property<>(false);

    //华为手机人物虚化能力
    public static final BooleanProperty huwaiPortraitPreview = new BooleanProperty(false, "huwaiPortraitPreview") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> configs, long version, boolean immediatelySync) {
            // The parsed value is copied into huwaiPortraitPreviewCache before being returned, so
            // the cache follows config parses but not direct set() calls on this property.
            Boolean value = super.onConfigGetImpl(configs, version, immediatelySync);
            huwaiPortraitPreviewCache.set(value);
            return value;
        }
    };

    public static final Property<String> leafProcessorStreamName = new Property<>("");
    public static final Property<String> pkLeafStreamName = new Property<>("");
    public static final Property<String> leafProcessorTaskName = new Property<>("");
    public static final Property<String> zennoRioStreamName = new Property<>("");
    public static final Property<String> zennoRioMixStreamName = new Property<>("");
    public static final Property<String> leafLuaProcessStreamName = new Property<>("");

    public static final Property<String> leafEnvParam = new Property<>("test");
    /**
     * Defaults to true for debuggable or snapshot builds and false otherwise, decided once at
     * class load.
     */
    public static final Property<Boolean> verifyLeafData = new Property<>(ArkValue.debuggable() || ArkValue.gIsSnapshot);

    public static final float AUDIO_OPEN = 1f;
    public static final float AUDIO_CLOSE = 0f;
    /**
     * Setting this also recomputes accessibilityAudio, which scales the new value by
     * accessibilityVol as a percentage. accessibilityAudio is written before super.set, so it
     * changes even if the base set reports no change.
     */
    public static final Property<Float> changeAudio = new Property<Float>(AUDIO_OPEN, "changeAudio") {
        @Override
        public boolean set(Float aFloat) {
            // Example: AUDIO_OPEN (1f) with accessibilityVol 120 gives 1f * 1.2f = 1.2f, and
            // AUDIO_CLOSE gives 0f. A later change to accessibilityVol alone does not update
            // accessibilityAudio until changeAudio is set again.
            accessibilityAudio.set(aFloat * (accessibilityVol.get() / 100f));
            return super.set(aFloat);
        }
    };

    //强制开启隐私保护
    public static final Property<Boolean> openPrivacyForcibly = new Property<>(false, "openPrivacyForcibly");
    //开启隐私保护
    public static final Property<Boolean> openPrivacy = new Property<Boolean>(false, "openPrivacy") {
        @Override
        public boolean set(Boolean aBoolean) {
            // Logs the new value together with the full stack trace of the caller on every set, so
            // each change can be traced to its source.
            L.info(TAG, "zennoRioRunning set:" + aBoolean + ",From:" + Log.getStackTraceString(new Throwable()));
            return super.set(aBoolean);
        }
    };

    public static final Property<Boolean> onCover = new Property<>(false, "onCover");
    /**
     * The default is read from LiveSPConfig once, when this class initialises; later changes to
     * that stored value are not picked up here.
     */
    public static final Property<Boolean> enableAudioFocus = new Property<Boolean>(LiveSPConfig.getEnableAudioFocus(), "enableAudioFocus");

    public static final BooleanProperty pcPingSwitch = new BooleanProperty(true, "pc_ping_switch");

    /**
     * The set override only delegates, so assignment behaves as in the base class.
     */
    public static final Property<String> whiteBoardStreamName = new Property<String>("") {
        @Override
        public boolean set(String aString) {
            return super.set(aString);
        }
    };

    //美颜能力(全开关）是否启动美颜测试功能
    public static final BooleanProperty enableBeautyResearch = new BooleanProperty(false, "enableBeautyResearch");

    public static final StringProperty beautyResearchHDDownloadUrl = new StringProperty("","beautyResearchHdDownloadUrl");
    public static final StringProperty beautyResearchDownloadUrl = new StringProperty("","beautyResearchDownloadUrl");
    //是否启动美颜配置功能（总开关）
    public static final BooleanProperty enableBeautyConfig = new BooleanProperty(false,"enableBeautyConfig");
    //高清的配置文件下载地址
    public static final StringProperty beautyConfigHDDownloadUrl = new StringProperty("","beautyConfigHDDownloadUrl");

    public static final BooleanProperty enableAsyncEncode = new BooleanProperty(false,"enableAsyncEncode");

    public static final BooleanProperty enableChannelGameType = new BooleanProperty(true, "enableChannelGameType");

    //AI手势识别配置功能（总开关）
    public static final BooleanProperty enableAiGesture = new BooleanProperty(false,"enableAiGesture");

    public static final BooleanProperty enableMultiLive = new BooleanProperty(true, "enableMultiLive");

    public static final BooleanProperty enableAutoClarity = new BooleanProperty(false, "enableAutoClarity");

    public static IntegerProperty sLatencyModel = new IntegerProperty(-1, "latencyModel");

    public static final IntegerProperty GameMinPushFps = new IntegerProperty(20, "gameMinPushFps");

    public static final Property<Boolean> isLivePreviewMode = new Property<>(false);
    public static final BooleanProperty vrPlayHardDecode = new BooleanProperty(false, "vrPlayerHardDecode");
    public static final BooleanProperty disableWatermark = new BooleanProperty(false, "disableWatermark");

    // 素材加密功能控制
    public static final BooleanProperty encryptionPower = new BooleanProperty(false, "encryptionPower");
    public static final BooleanProperty roomEncryptionPower = new BooleanProperty(false, "roomEncryptionPower");

    //是否启动AI抠图分割能力
    public static final BooleanProperty enableAiSegment = new BooleanProperty(false,"enableAiSegment");
    //是否启动AI表情能力
    public static final BooleanProperty enableAiExpression = new BooleanProperty(false, "enableAiExpression");

    public static final BooleanProperty enableOldBeauty = new BooleanProperty(false,"enableOldBeauty");
    public static final Property<Boolean> outGoToLive = new Property<>(false);

    /**
     * Passed as the default of newBeautyTipShowTime at class load; reassigning this static
     * afterwards does not change the property's default.
     */
    public static Long sNewBeautyTipTime = 259200000L;
    public static final LongProperty newBeautyTipShowTime = new LongProperty(sNewBeautyTipTime, "newBeautyTipShowTime");

    public static final BooleanProperty isShowNewBeautyTip = new BooleanProperty(false, "isShowNewBeautyTip");

    public static final BooleanProperty enableHWCameraKit = new BooleanProperty(false, "enableHWCameraKit");
    public static final BooleanProperty enableOppoCamera = new BooleanProperty(false, "enableOppoCamera");
    public static final BooleanProperty enableHwHdr = new BooleanProperty(false, "enableHwHdr");

    /**
     * These three statics serve as defaults for maxPridaTorTime, maxPushTime and maxPcCastTime at
     * class load. Assigning them later does not change those properties.
     */
    public static Long sMaxPridaTorTime = 90000L;
    public static Long sMaxPushTime = 30000L;
    public static Long sMaxPcCastTime = 30000L;
    /**
     * 开播事件超时时间配置
     */
    public static final LongProperty maxPridaTorTime = new LongProperty(sMaxPridaTorTime, "maxPridaTorTime");
    /**
     * StartPush事件超时时间配置
     */
    public static final LongProperty maxPushTime = new LongProperty(sMaxPushTime, "maxPushTime");

    /**
     * PC投屏StartPush事件超时时间配置
     */
    public static final LongProperty maxPcCastTime = new LongProperty(sMaxPcCastTime, "maxPcCastTime");
    /**
     * Director开播事件超时时间配置
     */
    public static final LongProperty maxDirectorTime = new LongProperty(10000L, "maxDirectorTime");
    /**
     * Director StartPush事件超时时间配置
     */
    public static final LongProperty maxDirectorPushTime = new LongProperty(10000L, "maxDirectorPushTime");

    /**
     * The default is a JSON object text mapping one key to "-1"; parsing is left to callers. This
     * field is not final, so the reference itself can be replaced.
     */
    public static StringProperty liveGameTypePolicy = new StringProperty("{\"2633\":\"-1\"}", "liveGameTypePolicy");

    public static final Property<Boolean> hasAiTitle = new Property<>(false);

    public static BooleanProperty supportSwitchResolutionInPKLink = new BooleanProperty(true, "supportSwitchResolution");

    public static final Property<Integer> cpuScore = new Property<>(0);
    public static final Property<Integer> gpuScore = new Property<>(0);

    /**
     * Loaded lazily from LiveSPConfig and written back on successful set, so the level survives
     * through that storage.
     */
    public static final IntegerProperty modelLevel = new IntegerProperty(2, "modelLevel") {

        private boolean isInit = false;
        @Override
        public synchronized Integer get() {
            // The first get, if no set came before it, replaces the in-memory value with the
            // stored one. isInit guards this so it runs once.
            if (!isInit) {
                isInit = true;
                mValue = LiveSPConfig.getModelLevel();
                // A stored value of zero or less falls back to 2. For example, a stored 0 gives 2,
                // and a stored 3 stays 3.
                mValue = mValue <= 0 ? 2 : mValue;
            }
            Integer value = super.get();
            return value;
        }

        @Override
        public boolean set(Integer aInt) {
            boolean bRet = super.set(aInt);
            // isInit is set even when super.set fails, so a later get never overwrites a value set
            // here with the stored one. The value is persisted and logged only when super.set
            // returns true.
            isInit = true;
            if (bRet) {
                L.info(TAG, "modelLevel->" + aInt);
                LiveSPConfig.setModelLevel(aInt);
            }
            return bRet;
        }
    };

    public static final IntegerProperty maxRemixVol = new IntegerProperty(110, "maxRemixVol");
    public static final IntegerProperty defRemixVol = new IntegerProperty(10, "defRemixVol");
    /**
     * Starts from defRemixVol's value at class load (10 unless already changed). Later updates to
     * defRemixVol do not move it.
     */
    public static final Property<Integer> remixVol = new Property<>(defRemixVol.get(), "remixVol");

    public static final Property<Boolean> hasAccessibility = new Property<>(false, "hasAccessibility");
    public static BooleanProperty enableAccessibility = new BooleanProperty(false, "enableAccessibility"){
        @Override
        public Boolean onConfigGetImpl(Map<String, String> configs, long version, boolean immediatelySync) {
            // When the app feature flag disables accessibility, the config is ignored and the
            // value is false. Otherwise the base class parses it.
            if (AppFeature.supportAccessibility) {
                return super.onConfigGetImpl(configs, version, immediatelySync);
            }
            return Boolean.FALSE;
        }
    };
    public static BooleanProperty enableAccessibilityFocus = new BooleanProperty(true, "enableAccessibilityFocus");
    public static IntegerProperty audioEmptyNum = new IntegerProperty(4, "audioEmptyTime");
    public static BooleanProperty enableTaskRemoved = new BooleanProperty(true, "enableTaskRemoved");
    public static IntegerProperty accessibilityVol = new IntegerProperty(120, "accessibilityVol");
    /**
     * Initial value uses the same formula as changeAudio.set: with the defaults, 1f * (120 / 100f)
     * = 1.2f. This works only because changeAudio and accessibilityVol are declared above and
     * already initialised.
     */
    public static final Property<Float> accessibilityAudio = new Property<>(changeAudio.get() * (accessibilityVol.get() / 100f));
    /**
     * The default is copied from AppFeature.onlyGame at class load.
     */
    public static BooleanProperty onlyGame = new BooleanProperty(AppFeature.onlyGame, "onlyGame");

    public static final BooleanProperty usePower = new BooleanProperty(true, "usePower");
    public static final StringProperty powerConfig = new StringProperty("", "powerConfig");

    /**
     * Starts as null, so readers must handle a null map until it is assigned.
     */
    public static Map<String, String> sMiscInfo = null;

    public static final StringProperty nativeDumpConfig = new StringProperty("", "native_dump_config");

    public static final BooleanProperty sreLiveOpen = new BooleanProperty(true, "sreLiveOpen");

    public static final BooleanProperty sreLiveCheck = new BooleanProperty(false, "sreLiveCheck");

    public static final IntegerProperty turboLiveOpen = new IntegerProperty(0, "turboLiveOpen");
    public static final IntegerProperty turboLiveOpenTime = new IntegerProperty(1000, "turboLiveOpenTime");
    public static final IntegerProperty turboLiveLevel = new IntegerProperty(3, "turboLiveLevel");

    public static long sPts = 0;

    public static final BooleanProperty livePopupsPower = new BooleanProperty(false, "livePopupsPower");
    public static final IntegerProperty livePopupsTime = new IntegerProperty(10, "livePopupsTime");

    public static final StringProperty livePopupsTitle = new StringProperty("", "livePopupsTitle");
    public static final StringProperty livePopupsContent = new StringProperty("", "livePopupsContent");
    public static final StringProperty livePopupsPosTitle = new StringProperty("", "livePopupsPosTitle");
    public static final StringProperty livePopupsPosUrl = new StringProperty("", "livePopupsPosUrl");
    public static final StringProperty livePopupsNegTitle = new StringProperty("", "livePopupsNegTitle");
    public static final StringProperty livePopupsNegUrl = new StringProperty("", "livePopupsNegUrl");

    public static final BooleanProperty intentNoCache = new BooleanProperty(true, "intentNoCache");

    public static final BooleanProperty enableBodySegApu = new BooleanProperty(false, "enableBodySegApu") {
        public boolean set(Boolean value) {
            // Writes through to LiveSPConfig only when the stored flag differs from the new value,
            // then sets the property. There is no get override, so the stored flag is not read
            // back into this property here.
            if (LiveSPConfig.getEnableApu() != value) {
                LiveSPConfig.setEnableAPU(value);
            }
            return super.set(value);
        }
    };

    public static final BooleanProperty ignoreFrameWhenOpenCamera = new BooleanProperty(true, "ignoreFrameWhenOpenCamera");

    public static int onlineUser = 0;
    public static int onlineAudienceCount = 0;

    public static final BooleanProperty enableHYNN = new BooleanProperty(true, "enableHYNN") {
        public boolean set(Boolean value) {
            // Same write-through pattern as enableBodySegApu: persist only on difference, then
            // delegate to super.set.
            if (LiveSPConfig.getEnableHYNN() != value) {
                LiveSPConfig.setEnableHYNN(value);
            }
            return super.set(value);
        }
    };

    /**
     * Lazily loaded from LiveSPConfig on the first get and written back on set. isInit stops a
     * later first get from replacing a value that was set earlier.
     */
    public static final StringProperty aiMatchFlag = new StringProperty("", "aiMatchFlag") {
        private boolean isInit = false;

        public synchronized String get() {
            // The stored value replaces mValue directly, bypassing set(), so no write-back or
            // listeners run on this load.
            if (!isInit) {
                isInit = true;
                mValue = LiveSPConfig.getAiMatchFlag(true);
            }
            String value = super.get();
            return value;
        }

        public boolean set(String str) {
            // LiveSPConfig is written only when its current value differs from the new string. The
            // property itself is always set afterwards.
            if (!LiveSPConfig.getAiMatchFlag(false).equals(str)) {
                L.info(TAG, "aiMatchFlag set str:" + str);
                LiveSPConfig.setAiMatchFlag(str);
            }
            isInit = true;
            return super.set(str);
        }
    };

    /**
     * Follows the same lazy-load and write-on-difference pattern as aiMatchFlag, backed by the
     * LiveSPConfig JSON entry.
     */
    public static final StringProperty aiMatchJson = new StringProperty("", "aiMatchJson") {
        private boolean isInit = false;

        public synchronized String get() {
            if (!isInit) {
                isInit = true;
                mValue = LiveSPConfig.getAiMatchJson(true);
            }
            String value = super.get();
            return value;
        }

        public boolean set(String str) {
            if (!LiveSPConfig.getAiMatchJson(false).equals(str)) {
                L.info(TAG, "aiMatchFlag set str:" + str);
                LiveSPConfig.setAiMatchJson(str);
            }
            isInit = true;
            return super.set(str);
        }
    };

    public static final Property<Boolean> liveStartFinish = new Property<>(false, "liveStartFinish");
    /**
     * 开播变码率配置项
     */
    public static final BooleanProperty enableFaceRalmeNex = new BooleanProperty(false, "enableFaceRalmeNex");
    public static final BooleanProperty enableGameRalmeNex = new BooleanProperty(false, "enableGameRalmeNex");
    public static final BooleanProperty enableOutDoorRalmeNex = new BooleanProperty(false, "enableOutDoorRalmeNex");
    public static final BooleanProperty enableDefaultRalmeNex = new BooleanProperty(false, "enableDefaultRalmeNex");

    /**
     * 声音检测功能
     */
    public static final BooleanProperty enableCalmeFen = new BooleanProperty(true, "enableCalmeFen");
    public static final LongProperty calmeFenBeginTime = new LongProperty(30 * 1000L, "calmeFenBeginTime");
    public static final StringProperty calmeFenVal = new StringProperty("0.5", "calmeFenVal");



    /**
     * 丢帧配置
     */
    public static final IntegerProperty maxFrameDelay = new IntegerProperty(200, "maxFrameDelay");

    public static final StringProperty interceptListenerExtUUID = new StringProperty("", "interceptListenerExtUUID");

    public static final IntegerProperty face106Model = new IntegerProperty(1, "face106Model") {
        @Override
        public boolean set(Integer aInt) {
            LiveSPConfig.setFace106Model(aInt);
            return super.set(aInt);
        }
    };

    public static final IntegerProperty delaySeiPeriod = new IntegerProperty(200000, "delaySeiPeriod");

    public static final Property<String> interactGameName = new Property<>("");

    /**
     * Same lazy-load and write-on-difference pattern as aiMatchFlag, for a Boolean stored in
     * LiveSPConfig.
     */
    public static final BooleanProperty skinSegment = new BooleanProperty(false, "skinSegment") {
        private boolean isInit = false;

        public synchronized Boolean get() {
            if (!isInit) {
                isInit = true;
                mValue = LiveSPConfig.getSkinSegment(true);
            }
            return super.get();
        }

        public boolean set(Boolean str) {
            if (LiveSPConfig.getSkinSegment(false) != str) {
                L.info(TAG, "skinSegment set :" + str);
                LiveSPConfig.setSkinSegment(str);
            }
            isInit = true;
            return super.set(str);
        }
    };

    /**
     * The config entry is treated as text listing devices. The value is true when that text
     * contains the device's "brand model" string, false when it does not, and false when the entry
     * is missing.
     */
    public static final BooleanProperty enableVFR = new BooleanProperty(false, "enableVFR") {
        public Boolean onConfigGetImpl(Map<String, String> configs, long version, boolean immediatelySync) {
            String dynamicValue = configs.get(mDynamicMark);
            String model = SystemInfoUtils.getBrand() + " " + SystemInfoUtils.getModel();
            if (dynamicValue != null) {
                // Example: with brand "BrandA" and model "M1", an entry "BrandA M1,BrandB M2"
                // gives true. Because this is a substring test, an entry naming "BrandA M10" also
                // matches "BrandA M1".
                return dynamicValue.contains(model);
            }
            return Boolean.FALSE;
        }
    };

    /**
     * Uses the same device-string match as enableVFR: true only when the config entry contains
     * "brand model".
     */
    public static final BooleanProperty enablePortrait = new BooleanProperty(false, "enablePortrait") {
        public Boolean onConfigGetImpl(Map<String, String> configs, long version, boolean immediatelySync) {
            String dynamicValue = configs.get(mDynamicMark);
            String model = SystemInfoUtils.getBrand() + " " + SystemInfoUtils.getModel();
            if (dynamicValue != null) {
                return dynamicValue.contains(model);
            }
            return Boolean.FALSE;
        }
    };

    public static final BooleanProperty enableNativeFaceU = new BooleanProperty(false, "enableNativeFaceU");

    public static final BooleanProperty enableAssistBubbleHide = new BooleanProperty(true, "enableAssistBubbleHide");

    public static final BooleanProperty enableSurfacePortFull = new BooleanProperty(true, "enablePortFullSurface");

    public static final BooleanProperty enableLandLeftNotch = new BooleanProperty(false, "enableLandLeftNotch");

    public static final IntegerProperty maxLeafRetryCount = new IntegerProperty(10, "maxLeafRetryCount");

    public static final IntegerProperty maxWhiteRetryCount = new IntegerProperty(10, "maxWhiteRetryCount");

    public static final IntegerProperty minHintMemoryLimit = new IntegerProperty(1500, "minHintMemoryLimit");

    /**
     * Each set is logged with the caller's stack trace, then delegated.
     */
    public static final Property<Boolean> surfaceCreate = new Property<Boolean>(false, "surfaceCreate") {
        @Override
        public boolean set(Boolean aBoolean) {
            L.info(TAG, "surfaceCreate set:" + aBoolean + ",From:" + Log.getStackTraceString(new Throwable()));
            return super.set(aBoolean);
        }
    };

    /**
     * Each set is logged with the caller's stack trace, then delegated.
     */
    public static final Property<Boolean> zennoRioRunning = new Property<Boolean>(false, "zennoRioRunning") {
        @Override
        public boolean set(Boolean aBoolean) {
            L.info(TAG, "zennoRioRunning set:" + aBoolean + ",From:" + Log.getStackTraceString(new Throwable()));
            return super.set(aBoolean);
        }
    };

    // 投放合规，ICP备案/许可证号
    public static final StringProperty icpUrl = new StringProperty("https://beian.miit.gov.cn/#/home", "icpUrl");

    public static final BooleanProperty enableRnLoginCheck = new BooleanProperty(true, "enableRnLoginCheck");

    public static final BooleanProperty enableAllBkLog = new BooleanProperty(false, "enableAllBkLog");

    public static Property<Integer> minMicVolCheck = new Property<>(15, "min_microphone_volume");
    public static IntegerProperty minMicWaitTime = new IntegerProperty(5, "minMicWaitTime");

    public static LongProperty IllegalHeartTime = new LongProperty(30 * 1000L, "illegalHeartTime");

    public static final BooleanProperty enableClarityRestartLua = new BooleanProperty(false, "enableClarityRestartLua");

    /**
     * The default is chosen once at class load: one string for debuggable builds, another
     * otherwise.
     */
    public static final StringProperty adExtUuid = new StringProperty(ArkValue.debuggable() ? "a342h3wl" : "depsxqwn", "adExtUuid");

    public static final BooleanProperty enableReward = new BooleanProperty(false, "enableReward");

    //礼物显示转换系数
    public static final StringProperty giftCountTranslation = new StringProperty("12.5", "giftCountTranslation");

    //开播的时候是否强制打开AEC, 默认开
    public static final BooleanProperty forceOpenAec = new BooleanProperty(true, "forceOpenAec");

    public static final BooleanProperty stopEmptyReactLeaf = new BooleanProperty(true, "stopEmptyReactLeaf");

    //1V1
    public static String pk1v1ExtidDefault = ArkValue.debuggable() ? "doromz27" : "fuucch4t";
    /**
     * The default comes from pk1v1ExtidDefault as read at class load. Reassigning that static
     * later does not change this property; the same holds for newPkExtid and fansLinkExtid below.
     */
    public static final StringProperty pk1v1Extid = new StringProperty(pk1v1ExtidDefault, "pk1v1Extid");

    //暴爽PK
    public static String newPkExtidDefault = ArkValue.debuggable() ? "lyr1uo7y" : "6qxfb21l";
    public static final StringProperty newPkExtid = new StringProperty(newPkExtidDefault, "newPkExtid");

    public static final LongProperty seiPostTime = new LongProperty(1L, "seiPostTime");

    //粉丝连线
    public static String fansLinkExtidDefault = ArkValue.debuggable() ? "l5ttkyji" : "frgz8szg";
    public static final StringProperty fansLinkExtid = new StringProperty(fansLinkExtidDefault, "fansLinkExtid");

    //是否开启直播编码重启
    public static final BooleanProperty enableEncodeRestart = new BooleanProperty(true, "enableEncodeRestart");

    public static final IntegerProperty encodeSwitchWaitCnt = new IntegerProperty(3, "encodeSwitchWaitCnt");

    //是否开启编码压测
    public static final BooleanProperty enableEncodeTest = new BooleanProperty(false, "enableEncodeTest");

    //上报时间间隔
    public static final LongProperty dalriMexTime = new LongProperty(10 * 1000L, "dalriMexTime");

    // 压测开关是否打开，保存状态用
    public static Boolean enableStressTest = false;

    //pk拉流超时
    public static final IntegerProperty pkPullTimeout = new IntegerProperty(5 * 1000, "pkPullTimeout");
    //pk拉流重试次数
    public static final IntegerProperty pkPullTryCount = new IntegerProperty(5, "pkPullTryCount");

    public static final BooleanProperty enableWebrtc = new BooleanProperty(true, "enableWebrtc");

    public static final BooleanProperty enableRtcDump = new BooleanProperty(false, "enableRtcDump");
    public static final BooleanProperty enableEncodeDump = new BooleanProperty(false, "enableEncodeDump");

    //game管控是否打开
    public static final BooleanProperty enableGameCheck = new BooleanProperty(true, "enableGameCheck");
    public static final LongProperty gameCheckTime = new LongProperty(5 * 1000L, "gameCheckTime");
    public static final IntegerProperty captureWaitCnt = new IntegerProperty(200, "captureWaitCnt");

    public static final BooleanProperty enableFansExternal = new BooleanProperty(false, "enableFansExternal");

    public static final BooleanProperty enablePcAutoScreen = new BooleanProperty(true, "enablePcAutoScreen");

    //是否开启精确帧计数器
    public static final BooleanProperty enableAccurateFrame = new BooleanProperty(true, "enableAccurateFrame");

    //是否开启时间戳帧计数器
    public static final BooleanProperty enablePcTimerFrame = new BooleanProperty(true, "enablePcTimerFrame");

    public static final IntegerProperty initQpBase = new IntegerProperty(0, "initQpBase");

    public static final IntegerProperty initPcQpBase = new IntegerProperty(21, "initPcQpBase");

    public static final BooleanProperty enableNewForceMsgNotice =  new BooleanProperty(true, "enableNewForceMsgNotice");

    /**
     * TAG is a constant initialised with a literal, so the logging overrides above can use it even
     * though it is declared last.
     */
    private static final String TAG = "LiveProperties";
}
