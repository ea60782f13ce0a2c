/*
 * Turns the key/value map of a GetConfigRsp into process-wide settings. Each key is read from
 * mpConfig and parsed as a boolean, an integer, a float or a '|'-separated list. The results go
 * into the static Properties holders, the LivingOptions presets, RatesConfig, ResolutionOptions
 * and a few other singletons. parsePresenterConfig is the entry point: it wraps
 * parsePresenterConfigImpl, which runs every step inside one try block in source order, so a throw
 * stops the remaining steps while earlier writes stay. defaultTrueConfig and defaultFalseConfig
 * set how a missing key is treated, and the private parsers for star-show sizes, experiments and
 * living options are called partway through that sequence.
 */
package com.duowan.live.one.module.live;

import android.text.TextUtils;

import com.duowan.HUYA.GetConfigRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.module.hysingnal.HySignalServiceModule;
import com.duowan.live.one.module.live.model.RatesConfig;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.Utils;
import app.live2.LivePropertyHelper;
import com.duowan.networkmars.hysignal.HySignalDynamicParams;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignalwrapper.HySignalWrapper;
import com.dallevex.live.common.VideoConfig;
import com.dallevex.mobile.experiment.ExperimentManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only static members and no instance state; every result is written into shared static holders,
 * so a later call overwrites what an earlier call set.
 */
public class PresenterConfigHelper {

    /**
     * Reuses the live module's tag so these log lines appear with the rest of LiveConstants
     * logging.
     */
    private static final String TAG = LiveConstants.TAG;

    /**
     * Reads a flag that is on unless the server says otherwise: a missing or empty value gives
     * true, and anything else goes through Boolean.parseBoolean, so only a case-insensitive "true"
     * stays true. For example, "yes" and "1" both give false. configMap is dereferenced directly
     * and must not be null.
     */
    public static boolean defaultTrueConfig(Map<String, String> configMap, String key) {
        String boolStr = configMap.get(key);
        return TextUtils.isEmpty(boolStr) || Boolean.parseBoolean(boolStr);
    }

    /**
     * Mirror of defaultTrueConfig for flags that are off by default: a missing or empty value
     * gives false, and only a case-insensitive "true" gives true. Both operands use the same
     * string, so "false", "0" and missing all end up false.
     */
    public static boolean defaultFalseConfig(Map<String, String> configMap, String key) {
        String boolStr = configMap.get(key);
        return !TextUtils.isEmpty(boolStr) && Boolean.parseBoolean(boolStr);
    }

    /**
     * Reads six "width|height" keys for star-show link sizes. A key that is absent or empty leaves
     * its two Properties untouched, so the values from an earlier call, or their initial ones,
     * remain. The literal fallbacks only apply when the split returns too few parts.
     */
    private static void initStarShowConfig(Map<String, String> mpConfig) {
        int defaultPCHeightLinkEncodeHeight = 544;
        int defaultPCLowLinkEncodeWidth = 640;
        int defaultPCLowLinkEncodeHeight = 352;
        String starShowPhoneLinkSize = mpConfig.get("starShowPhoneLinkSize");
        if (!TextUtils.isEmpty(starShowPhoneLinkSize)) {
            // split takes a regex, so the pipe must be escaped. Java's split drops trailing empty
            // strings, so "352|" yields one element: the width becomes 352 and the height falls
            // back to 640.
            String[] arr = starShowPhoneLinkSize.split("\\|");
            Properties.starShowPhoneLinkWidth.set(arr.length > 0 ? Utils.parseInt(arr[0]) : 352);
            Properties.starShowPhoneLinkHeight.set(arr.length > 1 ? Utils.parseInt(arr[1]) : 640);
        }
        String starShowPCLowLinkSize = mpConfig.get("starShowPCLowLinkSize");
        if (!TextUtils.isEmpty(starShowPCLowLinkSize)) {
            String[] arr = starShowPCLowLinkSize.split("\\|");
            Properties.starShowPCLowLinkWidth.set(arr.length > 0 ? Utils.parseInt(arr[0]) : 320);
            Properties.starShowPCLowLinkHeight.set(arr.length > 1 ? Utils.parseInt(arr[1]) : 352);
        }
        String starShowPCHightLinkSize = mpConfig.get("starShowPCHightLinkSize");
        if (!TextUtils.isEmpty(starShowPCHightLinkSize)) {
            String[] arr = starShowPCHightLinkSize.split("\\|");
            Properties.starShowPCHighLinkWidth.set(arr.length > 0 ? Utils.parseInt(arr[0]) : 480);
            Properties.starShowPCHighLinkHeight.set(arr.length > 1 ? Utils.parseInt(arr[1]) : 544);
        }
        String starShowPhoneLinkEncodeSize = mpConfig.get("starShowPhoneLinkEncodeSize");
        if (!TextUtils.isEmpty(starShowPhoneLinkEncodeSize)) {
            String[] arr = starShowPhoneLinkEncodeSize.split("\\|");
            Properties.starShowPhoneLinkEncodeWidth.set(arr.length > 0 ? Utils.parseInt(arr[0]) : 704);
            Properties.starShowPhoneLinkEncodeHeight.set(arr.length > 1 ? Utils.parseInt(arr[1]) : 640);
        }
        String starShowPCLowLinkEncodeSize = mpConfig.get("starShowPCLowLinkEncodeSize");
        if (!TextUtils.isEmpty(starShowPCLowLinkEncodeSize)) {
            String[] arr = starShowPCLowLinkEncodeSize.split("\\|");
            // The low PC encode size uses the locals declared above as its fallbacks, 640 by 352,
            // rather than inline literals.
            Properties.starShowPCLowLinkEncodeWidth.set(arr.length > 0 ? Utils.parseInt(arr[0]) : defaultPCLowLinkEncodeWidth);
            Properties.starShowPCLowLinkEncodeHeight.set(arr.length > 1 ? Utils.parseInt(arr[1]) : defaultPCLowLinkEncodeHeight);
        }
        String starShowPCHightLinkEncodeSize = mpConfig.get("starShowPCHightLinkEncodeSize");
        if (!TextUtils.isEmpty(starShowPCHightLinkEncodeSize)) {
            String[] arr = starShowPCHightLinkEncodeSize.split("\\|");
            Properties.starShowPCHeightLinkEncodeWidth.set(arr.length > 0 ? Utils.parseInt(arr[0]) : 960);
            // The high PC encode height falls back to the local 544; the width falls back to 960.
            Properties.starShowPCHeightLinkEncodeHeight.set(arr.length > 1 ? Utils.parseInt(arr[1]) : defaultPCHeightLinkEncodeHeight);
        }
    }

    /**
     * Hands the same experiment map to several consumers. ExperimentManager is set first because
     * the log line and HySignalClient read the experiment back from it, so moving that call later
     * would log and push the previous value. The raw map is also stored in
     * Properties.experimentString.
     */
    private static void setExperimentConfig(Map<String, String> config) {
        ExperimentManager.getInstance().setExperiment(config);
        L.info(TAG, "setExperimentConfig " + ExperimentManager.getInstance().getExperiment());
        HySignalWrapper.getInstance().updateUserExp(config);
        HySignalClient.setHuyaExperiment(ExperimentManager.getInstance().getExperiment());
        Properties.experimentString.set(config);
    }

    /**
     * Rebuilds the six streaming presets from the keys low, medium, high, hardware,
     * option_audio_live and option_voice_chat. The static fields are reassigned because
     * setLivingOption may return a different object (the default preset) rather than mutating the
     * current one. This is called only after mpConfig has been null-checked.
     */
    private static void parseLivingOptions(GetConfigRsp response) {
        LivingOptions.OPTIONS_LOW = setLivingOption(LivingOptions.OPTIONS_LOW, response.mpConfig.get("low"), LivingOptions.defaultOptionsLow());
        LivingOptions.OPTIONS_MEDIUM = setLivingOption(LivingOptions.OPTIONS_MEDIUM, response.mpConfig.get("medium"), LivingOptions.defaultOptionsMedium());
        LivingOptions.OPTIONS_HIGH = setLivingOption(LivingOptions.OPTIONS_HIGH, response.mpConfig.get("high"), LivingOptions.defaultOptionsHigh());
        LivingOptions.OPTIONS_HIGH_HARDWARE = setLivingOption(LivingOptions.OPTIONS_HIGH_HARDWARE, response.mpConfig.get("hardware"), LivingOptions.defaultOptionsHardware());
        LivingOptions.OPTIONS_AUDIO_LIVE = setLivingOption(LivingOptions.OPTIONS_AUDIO_LIVE, response.mpConfig.get("option_audio_live"), LivingOptions.defaultOptionsAudioLive());
        LivingOptions.OPTIONS_VOICE_CHAT = setLivingOption(LivingOptions.OPTIONS_VOICE_CHAT, response.mpConfig.get("option_voice_chat"), LivingOptions.defaultOptionsVoiceChat());
    }

    /**
     * Expects exactly seven '|' fields in the order: resolution, width, height, min bitrate, max
     * bitrate, bitrate, frame rate. Any other count, or an empty value, replaces the whole preset
     * with defaultOne. A valid value mutates the existing object in place. Example:
     * "2|960|544|800|1500|1200|24" gives resolution 2, video and encode size 960x544, min 800000,
     * max 1500000, bitrate 1200000 and 24 fps.
     */
    private static LivingParams setLivingOption(LivingParams livingOption, String config, LivingParams defaultOne) {
        if (!TextUtils.isEmpty(config) && config.split("\\|").length == 7) {
            String[] lowParamsArr = config.split("\\|");
            livingOption.setResolution(parseResolutionInt(lowParamsArr[0]));
            livingOption.setVideoWidth(parseResolutionInt(lowParamsArr[1]));
            livingOption.setVideoHeight(parseResolutionInt(lowParamsArr[2]));
            // The encode size is copied from the same fields as the video size, so the config
            // cannot set them apart.
            livingOption.setEncodeWidth(parseResolutionInt(lowParamsArr[1]));
            livingOption.setEncodeHeight(parseResolutionInt(lowParamsArr[2]));
            livingOption.setVideoFrameRate(parseResolutionInt(lowParamsArr[6]));
            // Bitrate fields are multiplied by 1000 before storing, so 800 becomes 800000.
            livingOption.setMinVideoBitrate(parseResolutionInt(lowParamsArr[3]) * 1000);
            livingOption.setMaxVideoBitrate(parseResolutionInt(lowParamsArr[4]) * 1000);
            livingOption.setVideoBitrate(parseResolutionInt(lowParamsArr[5]) * 1000);
        }else {
            livingOption = defaultOne;
        }
        return livingOption;
    }

    /**
     * Calls Utils.parseInt with 1 as the default argument for every preset field.
     */
    private static int parseResolutionInt(String s) {
        return Utils.parseInt(s, 1);
    }

    /**
     * Public entry point. Any exception escaping the implementation is logged here and not
     * rethrown, so callers never see a failure from config parsing.
     */
    public static void parsePresenterConfig(GetConfigRsp response) {
        L.info(TAG, "parsePresenterConfig");
        try {
            parsePresenterConfigImpl(response);
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    private static void parsePresenterConfigImpl(GetConfigRsp response) {
        // A null response or a null mpConfig skips all parsing, and every setting keeps its
        // current value.
        if (response != null && response.mpConfig != null) {
            // All steps share this one try. If any step throws, the rest are skipped while the
            // settings already written stay, so the order of the blocks below decides what
            // survives a bad value.
            try {
                Properties.enableH265.set(defaultFalseConfig(response.mpConfig, "enableLog"));

                Properties.enableMarsLog.set(defaultTrueConfig(response.mpConfig, "enableMarsLog"));

                // 获取日定位配置
                Properties.enableLocation.set(defaultFalseConfig(response.mpConfig, "location_enable"));
                // Passes 1 as the default argument for the daily location count.
                int time = Utils.parseInt(response.mpConfig.get("location_per_day"), 1);
                Properties.locationPerDay.set(time);
                // Stored as-is, including null when the key is missing.
                String text = response.mpConfig.get("location_text");
                Properties.locationTipText.set(text);

                // Updated only when the key exists and is non-empty, so an empty value keeps the
                // previously stored URL.
                if (response.mpConfig.containsKey("online_service_url")) {
                    String url = response.mpConfig.get("online_service_url");
                    if (!TextUtils.isEmpty(url)) {
                        Properties.onlineServiceUrl.set(url);
                    }
                }

                // Changed only when the key is present; a present but empty value turns the
                // service off. This uses an exact equals("true"), so "TRUE" gives false here,
                // unlike the parseBoolean-based helpers.
                if (response.mpConfig.containsKey("online_service_open")) {
                    String open = response.mpConfig.get("online_service_open");
                    if (!TextUtils.isEmpty(open) && open.equals("true")) {
                        Properties.onlineServiceOpen.set(true);
                    } else {
                        Properties.onlineServiceOpen.set(false);
                    }
                }


                Properties.eanbleQRScanLogin.set(defaultFalseConfig(response.mpConfig, "enable_qrscan_login"));
                Properties.alipayCertification.set(defaultFalseConfig(response.mpConfig, "alipayCertification"));

                // real name认证url
                if (response.mpConfig.containsKey("new_verify_url")) {
                    // Same rule as the service URL: an empty or missing value keeps the previous
                    // verify URL.
                    String url = response.mpConfig.get("new_verify_url");
                    if (!TextUtils.isEmpty(url)) {
                        Properties.verifyUrl.set(url);
                    }
                }

                String encryptionPower = response.mpConfig.get("encryptionPower");
                // Inline form of the defaultFalseConfig rule.
                Properties.encryptionPower.set(!TextUtils.isEmpty(encryptionPower) && Boolean.parseBoolean(encryptionPower));

                String enableMetricReport = response.mpConfig.get("enableMetricReport");
                // Inline form of the defaultTrueConfig rule; the statistics switches below it
                // follow the same rule.
                Properties.enableMetricReport.set(TextUtils.isEmpty(enableMetricReport) || Boolean.parseBoolean(enableMetricReport));

                String enableHuyaSdkStatis = response.mpConfig.get("enableHuyaSdkStatis");
                Properties.enableHuyaSdkStatis.set(TextUtils.isEmpty(enableHuyaSdkStatis) || Boolean.parseBoolean(enableHuyaSdkStatis));

                String enableHuyaStatis = response.mpConfig.get("enableHuyaStatis");
                Properties.enableHuyaStatis.set(TextUtils.isEmpty(enableHuyaStatis) || Boolean.parseBoolean(enableHuyaStatis));

                String enableHiidoStatis = response.mpConfig.get("enableHiidoStatis");
                Properties.enableHiidoStatis.set(TextUtils.isEmpty(enableHiidoStatis) || Boolean.parseBoolean(enableHiidoStatis));

                String enableX86Device = response.mpConfig.get("enableX86Device");
                Properties.enableX86Device.set(!TextUtils.isEmpty(enableX86Device) && Boolean.parseBoolean(enableX86Device));

                String enableCamera2 = response.mpConfig.get("isCamera2Enabled");
                Properties.isCamera2Enabled.set(!TextUtils.isEmpty(enableCamera2) && Boolean.parseBoolean(enableCamera2));

                String strcheckAudioPermission = response.mpConfig.get("checkAudioPermission");
                Properties.checkAudioPermission.set(TextUtils.isEmpty(strcheckAudioPermission) || Boolean.parseBoolean(strcheckAudioPermission));

                String strenableUploadSpeed = response.mpConfig.get("enableUploadSpeed");
                Properties.enableUploadSpeed.set(TextUtils.isEmpty(strenableUploadSpeed) || Boolean.parseBoolean(strenableUploadSpeed));

                String strDefaultLiveTypeId = response.mpConfig.get("defaultLiveTypeId");
                // Passes 2165L to Utils.parseLong as the default argument.
                Properties.defaultLiveTypeId.set(Utils.parseLong(strDefaultLiveTypeId, 2165L));

                String enableLgnJump = response.mpConfig.get("enableLgnJump");
                Properties.enableLgnJump.set(!TextUtils.isEmpty(enableLgnJump) && Boolean.parseBoolean(enableLgnJump));

                String mobile4GSpeedUpList = response.mpConfig.get("mobile4GSpeedUpList");
                // Stored raw, and null when absent; no parsing happens here.
                Properties.mobile4GSpeedUpList.set(mobile4GSpeedUpList);

                // Defaults to false. When the flag ends up false, VideoConfig is also switched off
                // for dual 4G/Wi-Fi; a true value only sets the property and leaves VideoConfig as
                // it was.
                Properties.enableBoth4gWifiSwitch.set(defaultFalseConfig(response.mpConfig, "enableBoth4gWifiSwitch"));
                if (!Properties.enableBoth4gWifiSwitch.get()) {
                    VideoConfig.setBoth4gAndWifiOn(false);
                }

                // Reporting of WUP decode errors is on by default. The function name below is only
                // replaced when the server sends a non-empty one.
                Properties.uploadWupDecodePacketError.set(defaultTrueConfig(response.mpConfig, "uploadWupDecodePacketError"));
                String uploadWupDecodePacketErrorFunName = response.mpConfig.get("uploadWupDecodePacketErrorFunName");
                if (!FP.empty(uploadWupDecodePacketErrorFunName)) {
                    Properties.uploadWupDecodePacketErrorFunName.set(uploadWupDecodePacketErrorFunName);
                }

                // Written to GlobalPreference rather than Properties.
                GlobalPreference.setIsNeedLaunch(defaultFalseConfig(response.mpConfig, "isNeedLaunch"));
                // Receives the whole map, so it reads its own keys from it.
                HySignalDynamicParams.getInstance().init(response.mpConfig);

                //解析实验信息
                setExperimentConfig(response.mpExperiment);

                Properties.supportH5FaceVerify.set(defaultTrueConfig(response.mpConfig, "supportH5FaceVerify"));

                Properties.settingAccountVisibility.set(defaultTrueConfig(response.mpConfig, "settingAccountVisibility"));

                Properties.settingViolationVisibility.set(defaultTrueConfig(response.mpConfig, "settingViolationVisibility"));

                //锚点连麦帧率
                String anchorLinkFramePolicy = response.mpConfig.get("anchorLinkFramePolicy");
                // The policy string is stored raw into the common Properties holder, not the
                // module one.
                com.dallevex.live.common.Properties.anchorLinkFramePolicy.set(anchorLinkFramePolicy);

                String anchorLinkFrameRate = response.mpConfig.get("anchorLinkFrameRate");
                // Frame rate for anchor links, with 16 passed as the default argument.
                com.dallevex.live.common.Properties.anchorLinkFrameRate.set(Utils.parseInt(anchorLinkFrameRate, 16));

                String anchorLinkSize = response.mpConfig.get("anchorLinkSize");
                // Unlike the star-show sizes, a missing value resets the size to 512x288 instead
                // of keeping the old one. The width and height fallbacks cover a short split.
                if (!TextUtils.isEmpty(anchorLinkSize)) {
                    String[] arr = anchorLinkSize.split("\\|");
                    Properties.initAnchorLinkWidth.set(arr.length > 0 ? Utils.parseInt(arr[0]) : 512);
                    Properties.initAnchorLinkHeight.set(arr.length > 1 ? Utils.parseInt(arr[1]) : 288);
                } else {
                    Properties.initAnchorLinkWidth.set(512);
                    Properties.initAnchorLinkHeight.set(288);
                }

                //连麦上下行码率，单位kbps
                String anchorLinkBitrate = response.mpConfig.get("anchorLinkBitrate");
                // Fields are read as min|real|max. Example: "400|600" gives min 400, real 600 and
                // max 500 from the fallback. An empty value resets all three to 300, 500 and 500.
                if (!TextUtils.isEmpty(anchorLinkBitrate)) {
                    String[] arr = anchorLinkBitrate.split("\\|");
                    com.dallevex.live.common.Properties.huyaLinkMinBitrate.set(arr.length > 0 ? Utils.parseInt(arr[0]) : 300);
                    com.dallevex.live.common.Properties.huyaLinkRealBitrate.set(arr.length > 1 ? Utils.parseInt(arr[1]) : 500);
                    com.dallevex.live.common.Properties.huyaLinkMaxBitrate.set(arr.length > 2 ? Utils.parseInt(arr[2]) : 500);
                } else {
                    com.dallevex.live.common.Properties.huyaLinkMinBitrate.set(300);
                    com.dallevex.live.common.Properties.huyaLinkRealBitrate.set(500);
                    com.dallevex.live.common.Properties.huyaLinkMaxBitrate.set(500);
                }

                //王牌直播连麦配置
                initStarShowConfig(response.mpConfig);

                String coverSize = response.mpConfig.get("coverSize");
                // Cover size in "width|height" form; a missing value resets it to 1280x720.
                if (!TextUtils.isEmpty(coverSize)) {
                    String[] arr = coverSize.split("\\|");
                    Properties.coverWidth.set(arr.length > 0 ? Utils.parseInt(arr[0]) : 1280);
                    Properties.coverHeight.set(arr.length > 1 ? Utils.parseInt(arr[1]) : 720);
                } else {
                    Properties.coverWidth.set(1280);
                    Properties.coverHeight.set(720);
                }

                String enableFaceActivity = response.mpConfig.get("enableFaceActivity");
                Properties.enableFaceActivity.set(!TextUtils.isEmpty(enableFaceActivity) && Boolean.parseBoolean(enableFaceActivity));

                String enableFaceDetect = response.mpConfig.get("enableFaceDetect");
                Properties.enableFaceDetect.set(TextUtils.isEmpty(enableFaceDetect) || Boolean.parseBoolean(enableFaceDetect));

                String faceuMaxTime = response.mpConfig.get("faceuMaxTime");
                // Passes 5*60*1000, which is 300000, as the default argument.
                Properties.faceuMaxTime.set(Utils.parseInt(faceuMaxTime, 5 * 60 * 1000));

                String musicDelayMs = response.mpConfig.get("musicDelayMs");
                // Only a positive parsed value is applied: "0", a negative number or a missing key
                // leaves the current delay unchanged.
                if(!TextUtils.isEmpty(musicDelayMs)){
                    int ms = Utils.parseInt(musicDelayMs);
                    if(ms > 0) {
                        Properties.musicDelayMs.set(ms);
                    }
                }

                String enableHttpWup = response.mpConfig.get("enableHttpWup");
                // Goes to Ln.config() through setBooleanAsync instead of Properties, so the write
                // is not part of the synchronous Properties updates. It is on by default.
                Ln.config().setBooleanAsync("enableHttpWup",TextUtils.isEmpty(enableHttpWup) || Boolean.parseBoolean(enableHttpWup));

                String enableMakeup = response.mpConfig.get("enableMakeup");
                Properties.enableMakeup.set(!TextUtils.isEmpty(enableMakeup) && Boolean.parseBoolean(enableMakeup));

                String enableTelecomSpeedup = response.mpConfig.get("enableTelecomSpeedup");
                Properties.enableTelecomSpeedup.set(!TextUtils.isEmpty(enableTelecomSpeedup) && Boolean.parseBoolean(enableTelecomSpeedup));

                String enableSydaLin = response.mpConfig.get("enableSydaLin");
                // On by default, unlike most of the neighbouring feature switches.
                Properties.enableSydaLin.set(TextUtils.isEmpty(enableSydaLin) || Boolean.parseBoolean(enableSydaLin));

                String enableDynamicBitrate = response.mpConfig.get("enableDynamicBitrate");
                Properties.enableDynamicBitrate.set(!TextUtils.isEmpty(enableDynamicBitrate) && Boolean.parseBoolean(enableDynamicBitrate));

                String enableExposureCompensation = response.mpConfig.get("enableExposureCompensation");
                Properties.enableExposureCompensation.set(!TextUtils.isEmpty(enableExposureCompensation) && Boolean.parseBoolean(enableExposureCompensation));

                String enableTouchFocus = response.mpConfig.get("enableTouchFocus");
                Properties.enableTouchFocus.set(!TextUtils.isEmpty(enableTouchFocus) && Boolean.parseBoolean(enableTouchFocus));

                String enableH265 = response.mpConfig.get("enableH265");
                // H265 needs the config flag and LivePropertyHelper.isSupportH265(). The device check runs
                // only when the flag is true, because && short-circuits.
                Properties.enableH265.set(!TextUtils.isEmpty(enableH265) && Boolean.parseBoolean(enableH265) && LivePropertyHelper.isSupportH265());

                String isHyMic = response.mpConfig.get("isHyMic");
                // On by default.
                Properties.isHyMic.set(TextUtils.isEmpty(isHyMic) || Boolean.parseBoolean(isHyMic));

                String enableLinkSync = response.mpConfig.get("enableLinkSync");
                Properties.enableLinkSync.set(!TextUtils.isEmpty(enableLinkSync) && Boolean.parseBoolean(enableLinkSync));

                String isFullScreenPhone = response.mpConfig.get("isFullScreenPhone");
                Properties.isFullScreenPhone.set(!TextUtils.isEmpty(isFullScreenPhone) && Boolean.parseBoolean(isFullScreenPhone));

                // 是否需要支持手游礼物投票
                String enableGiftVote = response.mpConfig.get("enableGiftVote");
                Properties.enableGiftVote.set(!TextUtils.isEmpty(enableGiftVote) && Boolean.parseBoolean(enableGiftVote));

                // 控制哪些手游可以PC连麦
                String pcLinkGameIds = response.mpConfig.get("pcLinkGameIds");
                // The list stays null when the key is missing. A value of only separators, such as
                // "|", splits to an empty array and also leaves it null. Any entry Utils.parseInt
                // turns into 0 is dropped, so "3|0|7" stores [3, 7].
                List<Integer> list = null;
                if (!TextUtils.isEmpty(pcLinkGameIds)) {
                    String[] arr = pcLinkGameIds.split("\\|");
                    if (arr.length > 0) {
                        list = new ArrayList<>();
                        int i;
                        for (String item : arr) {
                            i = Utils.parseInt(item);
                            if (i != 0) {
                                list.add(i);
                            }
                        }
                    }
                }
                Properties.pcLinkGameIds.set(list);

                String pkLinkSearchLabel = response.mpConfig.get("pkLinkSearchLabel");
                // Read from pkLinkSearchLabel but stored in pcLinkTip.
                Properties.pcLinkTip.set(pkLinkSearchLabel);
                String enablePushSwitch = response.mpConfig.get("enablePushSwitch");
                // On by default; the high-audio flag after it is off by default.
                Properties.enablePushSwitch.set(TextUtils.isEmpty(enablePushSwitch) || Boolean.parseBoolean(enablePushSwitch));
                String enableLinkHighAudio = response.mpConfig.get("enableLinkHighAudio");
                Properties.enableLinkHighAudio.set(!TextUtils.isEmpty(enableLinkHighAudio) && Boolean.parseBoolean(enableLinkHighAudio));

                //在主播端配置是否开启简易模式
                Properties.simpleMediaModeV2.set(defaultTrueConfig(response.mpConfig, "simpleMediaModeV2"));

                String simpleModeFramePolicy = response.mpConfig.get("simpleModeFramePolicy");
                // Stored raw into the common Properties holder.
                com.dallevex.live.common.Properties.simpleModeFramePolicy.set(simpleModeFramePolicy);

                //是否要禁用送礼cd
                String disableGiftCD = response.mpConfig.get("disableGiftCD");
                Properties.disableGiftCD.set(!TextUtils.isEmpty(disableGiftCD) && Boolean.parseBoolean(disableGiftCD));

                //连麦声音的大小
                String audioLinkVolume = response.mpConfig.get("audioLinkVolume");
                // Passes 10 as the default argument.
                Properties.audioLinkVolume.set(Utils.parseInt(audioLinkVolume, 10));

                //上行码率限制策略
                String flowControlPolicy = response.mpConfig.get("flowControlPolicy");
                // Passes 0 as the default argument.
                Properties.flowControlPolicy.set(Utils.parseInt(flowControlPolicy, 0));

                //直播伴奏混音码率
                String liveAudioBitrateInKbps = response.mpConfig.get("liveAudioBitrateInKbps");
                // Passes 128 as the default argument.
                Properties.liveAudioBitrateInKbps.set(Utils.parseInt(liveAudioBitrateInKbps, 128));

                //推流是否硬编码
                Properties.liveAudioSydaLin.set(defaultFalseConfig(response.mpConfig, "liveAudioSydaLin"));

                //连麦是否硬编码
                Properties.linkAudioSydaLin.set(defaultFalseConfig(response.mpConfig, "linkAudioSydaLin"));

                //视频硬解开关：默认关闭
                boolean linkVideoHardDecode = defaultFalseConfig(response.mpConfig, "linkVideoHardDecode");
                // The same value is written to both Properties classes so the module and the
                // common library see the same setting. The hard-encode flag below does the same.
                Properties.linkVideoHardDecode.set(linkVideoHardDecode);
                com.dallevex.live.common.Properties.linkVideoHardDecode.set(linkVideoHardDecode);

                //视频硬编码：针对连麦
                boolean linkVideoSydaLin = defaultFalseConfig(response.mpConfig, "linkVideoSydaLin");
                Properties.linkVideoSydaLin.set(linkVideoSydaLin);
                com.dallevex.live.common.Properties.linkVideoSydaLin.set(linkVideoSydaLin);

                //h264编码模式
                com.dallevex.live.common.Properties.encodeFramePolicy.set(defaultFalseConfig(response.mpConfig, "encodeFramePolicy"));

                //是否开启GopBuffer:true开启，false关闭
                com.dallevex.live.common.Properties.enableGopBuffer.set(defaultTrueConfig(response.mpConfig, "enableGopBuffer"));

                //获取资源ID
                String stTrackConfig = response.mpConfig.get("stTrackConfig");
                // This and the beauty-config strings below are stored raw, or null when absent;
                // whatever consumes them does the parsing.
                com.dallevex.live.common.Properties.stTrackConfig.set(stTrackConfig);

                // 获取语音主播自然美颜参数
                String naturalBeautyConfig = response.mpConfig.get("naturalBeautyConfig");
                com.dallevex.live.common.Properties.naturalBeautyConfig.set(naturalBeautyConfig);

                // 获取语音主播偶像气质美颜参数
                String summerBeautyConfig = response.mpConfig.get("summerBeautyConfig");
                com.dallevex.live.common.Properties.summerBeautyConfig.set(summerBeautyConfig);

                // 获取语音主播甜美美颜参数
                String sweetnessBeautyConfig = response.mpConfig.get("sweetnessBeautyConfig");
                com.dallevex.live.common.Properties.sweetnessBeautyConfig.set(sweetnessBeautyConfig);

                // 获取语音主播小清新美颜参数
                String freshBeautyConfig = response.mpConfig.get("freshBeautyConfig");
                com.dallevex.live.common.Properties.freshBeautyConfig.set(freshBeautyConfig);

                // 获取可爱美颜参数
                String dawnBeautyConfig = response.mpConfig.get("dawnBeautyConfig");
                com.dallevex.live.common.Properties.dawnBeautyConfig.set(dawnBeautyConfig);

                // 获取性感美颜参数
                String glanorousBeautyConfig = response.mpConfig.get("glanorousBeautyConfig");
                com.dallevex.live.common.Properties.glanorousBeautyConfig.set(glanorousBeautyConfig);

                // 获取暖阳美颜参数
                String warmsunBeautyConfig = response.mpConfig.get("warmsunBeautyConfig");
                com.dallevex.live.common.Properties.warmsunBeautyConfig.set(warmsunBeautyConfig);

                // 获取开启初始检测前的识别次数
                String faceDetectPreCount = response.mpConfig.get("faceDetectPreCount");
                // Passes 50 as the default argument.
                com.dallevex.live.common.Properties.faceDetectPreCount.set(Utils.parseInt(faceDetectPreCount, 50));

                // 获取推流码率策略
                String liveBitrateMode = response.mpConfig.get("liveBitrateMode");
                // Both bitrate modes pass 2 as the default argument.
                com.dallevex.live.common.Properties.liveBitrateMode.set(Utils.parseInt(liveBitrateMode, 2));

                // 获取连麦码率策略
                String linkBitrateMode = response.mpConfig.get("linkBitrateMode");
                com.dallevex.live.common.Properties.linkBitrateMode.set(Utils.parseInt(linkBitrateMode, 2));

                String liveFrameRatePolicy = response.mpConfig.get("liveFrameRatePolicy");
                com.dallevex.live.common.Properties.liveFrameRatePolicy.set(liveFrameRatePolicy);

                // 获取摄像头采集分辨率
                String cameraExpectSize = response.mpConfig.get("cameraExpectSize");
                // Applied only when the value has exactly two '|' fields; otherwise the current
                // camera size is kept. 1920 and 1080 are passed as the default arguments for each
                // field.
                if (!TextUtils.isEmpty(cameraExpectSize) && cameraExpectSize.split("\\|").length == 2) {
                    String[] param = cameraExpectSize.split("\\|");
                    com.dallevex.live.common.Properties.cameraExpectWidth.set(Utils.parseInt(param[0], 1920));
                    com.dallevex.live.common.Properties.cameraExpectHeight.set(Utils.parseInt(param[1], 1080));
                }

                // 获取连麦下行码率，帧率
                com.dallevex.live.common.linklayout.Utils.setMultiLinkDownBitrates(response.mpConfig.get("multiLinkDownBitrates"));
                String multiLinkDownFps = response.mpConfig.get("multiLinkDownFps");
                // Passes 16 as the default argument.
                com.dallevex.live.common.Properties.multiLinkDownFps.set(Utils.parseInt(multiLinkDownFps, 16));

                // 获取相册AI数据打点
                com.dallevex.live.common.Properties.enableImageCollectForAI.set(defaultFalseConfig(response.mpConfig, "enableImageCollectForAI"));

                // 声音预处理码率策略
                String cl2dAudioKitFactor = response.mpConfig.get("cl2dAudioKitFactor");
                // Passes 4 as the default argument.
                com.dallevex.live.common.Properties.cl2dAudioKitFactor.set(Utils.parseInt(cl2dAudioKitFactor, 4));

                // 是否开启摄像头人脸检测
                com.dallevex.live.common.Properties.enableCameraFaceDetection.set(defaultFalseConfig(response.mpConfig, "enableCameraFaceDetection"));

                // 获取美颜参数
                String beautyParam = response.mpConfig.get("beautyParam");
                // Defaults used unless beautyParam has exactly five '|' fields. With any other
                // count, all five defaults apply together, never a mix of defaults and parsed
                // values.
                float Intensity = 0.5f;
                float SkinCb = 0.4f;
                float SkinCr = 0.574f;
                float MaxSkinVal = 0.183f;
                float WhiteVal = 0.2f;
                if (!TextUtils.isEmpty(beautyParam) && beautyParam.split("\\|").length == 5) {
                    String[] param = beautyParam.split("\\|");
                    Intensity = Utils.parseFloat(param[0]);
                    SkinCb = Utils.parseFloat(param[1]);
                    SkinCr = Utils.parseFloat(param[2]);
                    MaxSkinVal = Utils.parseFloat(param[3]);
                    WhiteVal = Utils.parseFloat(param[4]);
                }

                //解析推流参数
                parseLivingOptions(response);
                // Only the low, medium, high and hardware presets get the beauty values; the
                // audio-live and voice-chat presets are not touched.
                LivingOptions.OPTIONS_LOW.setIntensity(Intensity);
                LivingOptions.OPTIONS_MEDIUM.setIntensity(Intensity);
                LivingOptions.OPTIONS_HIGH.setIntensity(Intensity);
                LivingOptions.OPTIONS_HIGH_HARDWARE.setIntensity(Intensity);
                LivingOptions.OPTIONS_LOW.setSkinCb(SkinCb);
                LivingOptions.OPTIONS_MEDIUM.setSkinCb(SkinCb);
                LivingOptions.OPTIONS_HIGH.setSkinCb(SkinCb);
                LivingOptions.OPTIONS_HIGH_HARDWARE.setSkinCb(SkinCb);
                LivingOptions.OPTIONS_LOW.setSkinCr(SkinCr);
                LivingOptions.OPTIONS_MEDIUM.setSkinCr(SkinCr);
                LivingOptions.OPTIONS_HIGH.setSkinCr(SkinCr);
                LivingOptions.OPTIONS_HIGH_HARDWARE.setSkinCr(SkinCr);
                LivingOptions.OPTIONS_LOW.setMaxSkinVal(MaxSkinVal);
                LivingOptions.OPTIONS_MEDIUM.setMaxSkinVal(MaxSkinVal);
                LivingOptions.OPTIONS_HIGH.setMaxSkinVal(MaxSkinVal);
                LivingOptions.OPTIONS_HIGH_HARDWARE.setMaxSkinVal(MaxSkinVal);
                LivingOptions.OPTIONS_LOW.setWhiteVal(WhiteVal);
                LivingOptions.OPTIONS_MEDIUM.setWhiteVal(WhiteVal);
                LivingOptions.OPTIONS_HIGH.setWhiteVal(WhiteVal);
                LivingOptions.OPTIONS_HIGH_HARDWARE.setWhiteVal(WhiteVal);


                //设置多码率相关配置
                RatesConfig ratesConfig = RatesConfig.getInstance();
                // For each rate index, the config key comes from RatesConfig. An empty value skips
                // that index, so the previously stored RateInfo for it stays. A valid one is
                // parsed, logged and stored under the matching RATES entry.
                for (int i = 0; i < RatesConfig.RATES.length; i++) {
                    String key = ratesConfig.getRateKeyByIndex(i);
                    String val = response.mpConfig.get(key);
                    if (!TextUtils.isEmpty(val)) {
                        RatesConfig.RateInfo info = ratesConfig.parseRateInfo(RatesConfig.RATES[i], val);
                        L.info(TAG, "码率:%s", info.toString());
                        ratesConfig.putRateMap(RatesConfig.RATES[i], info);
                    }
                }

                //推流的水平，分辨率,硬编码.
                ResolutionOptions.getInstance().initResolutionOptions(response.mpConfig);

                // rtmp推流方式
                String strRtmpUploader = response.mpConfig.get("rtmpUploader");
                // Stored raw, and null when absent.
                Properties.rtmpUploader.set(strRtmpUploader);

                // 是否禁用水印
                String disableWatermark = response.mpConfig.get("disableWatermark");
                Properties.disableWatermark.set(!TextUtils.isEmpty(disableWatermark) && Boolean.parseBoolean(disableWatermark));

                //是否开启文字挂件
                String enableTextWidget = response.mpConfig.get("enableTextWidget");
                Properties.enableTextWidget.set(!TextUtils.isEmpty(enableTextWidget) && Boolean.parseBoolean(enableTextWidget));

                String forcePortrait = response.mpConfig.get("forcePortrait");
                Properties.forcePortrait.set(!TextUtils.isEmpty(forcePortrait) && Boolean.parseBoolean(forcePortrait));

                String enablePKEntrance = response.mpConfig.get("enablePKEntrance");
                Properties.enablePKEntrance.set(!TextUtils.isEmpty(enablePKEntrance) && Boolean.parseBoolean(enablePKEntrance));

                String openBeautyTestSettingStr = response.mpConfig.get("openBeautyTestSetting");
                // Off unless the server sends "true".
                boolean openBeautyTestSetting = !TextUtils.isEmpty(openBeautyTestSettingStr) && Boolean.parseBoolean(openBeautyTestSettingStr);
                Properties.openBeautyTestSetting.set(openBeautyTestSetting);

                String danmakuConfig = response.mpConfig.get("danmakuConfig");
                // Posted as an event through ArkUtils.send instead of a property. Nothing is sent
                // when the value is empty, so listeners keep their earlier config.
                if (!TextUtils.isEmpty(danmakuConfig)) {
                    ArkUtils.send(new LiveCallback.DanmakuConfigUpdate(danmakuConfig));
                }
                //虚拟矩阵
                String matrixConfig = response.mpConfig.get("virtualMatrixConfig");
                Properties.virtualMatrixConfig.set(matrixConfig);

                //历史消息uri配置
                String careHistoryMsgUri = response.mpConfig.get("careHistoryMsgUri");
                // Applied only when non-empty. The signal module is then told to refresh its URI
                // set, but only if Helper returns a registered module.
                if (!FP.empty(careHistoryMsgUri)) {
                    Properties.careHistoryMsgUri.set(careHistoryMsgUri);
                    HySignalServiceModule hySignalServiceModule = Helper.getModule(HySignalServiceModule.class);
                    if (hySignalServiceModule != null) {
                        hySignalServiceModule.setCareHistoryMsgUriSet();
                    }
                }

                //开播最大重试次数
                String pridaTorMaxRetryCount = response.mpConfig.get("pridaTorMaxRetryCount");
                // Only a non-empty value replaces the stored retry count.
                if (!FP.empty(pridaTorMaxRetryCount)) {
                    Properties.pridaTorMaxRetryCount.set(Utils.parseInt(pridaTorMaxRetryCount));
                }
                //是否开启电台房-轮麦功能
                Properties.enableVoiceChatTransferRoom.set(defaultFalseConfig(response.mpConfig, "enableVoiceChatTransferRoom"));

                //是否开启信物功能
                Properties.enableMasterCertificate.set(defaultFalseConfig(response.mpConfig, "enableMasterCertificate"));

            } catch (Exception e) {
                // Beyond logging, the exception is also reported to Bugly. The outer catch in
                // parsePresenterConfig only logs.
                L.error(TAG, e);
                CrashReport.postCatchedException(e);
            }
        } else {
            L.info(TAG, "response == null || response.mpConfig == null");
        }
    }

}
