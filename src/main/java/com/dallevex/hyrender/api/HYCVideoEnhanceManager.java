/*
 * Decides whether AI image enhancement can run for a stream, picks the hardware framework and
 * model for it, creates and releases the matching engine, and builds a statistics report.
 * checkEnableEnhance chooses frameworkType from the config's framework list. It then fetches that
 * framework's model catalogue JSON through getModelsInfo, which parseConfig turns into a gameId,
 * bitrate and model-list map that getModelName searches. enabled is set only when a model is found
 * and a support flag is nonzero. createEnhanceInterface relies on the enabled and frameworkType
 * values written by that check, and releaseEnhanceInterface frees whatever engine it returned. A
 * static initializer sends all three engines' logs to Logger when the class loads.
 */
package com.dallevex.hyrender.api;

import android.os.Build;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.mtk.HYMMTKInterface;
import com.dallevex.npu.HYMHuaweiNPUInterface;
import com.dallevex.snpe.HYMQualcommSNPEInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.render7.EnhanceConfig;
import app.render7.EnhanceStats;
import app.render7.Logger;

import render.mosaic.VideoEnhancer;

public class HYCVideoEnhanceManager {

    private static final String TAG = "HYCVideoEnhanceManager";

    /**
     * One catalogue entry, filled by parseConfig from a JSON object; the outer class reads its
     * private fields directly. getModelName maps stream type 1 to ENHANCE_TYPE_LIVE and 2 to
     * ENHANCE_TYPE_VOD, and uses ENHANCE_TYPE_LIVE_VOD only as a fallback.
     */
    public static class ModelInfo {

        private static final int ENHANCE_TYPE_LIVE = 1;
        private static final int ENHANCE_TYPE_VOD = 2;
        private static final int ENHANCE_TYPE_LIVE_VOD = 3;

        private int mGameId;
        private int mBitrate;
        private int mType;
        private int mWidth;
        private int mHeight;
        private int mRatio;
        private String mModelName;
        private String mFramework;

        private ModelInfo() {}
    }

    public static class GameIdConfig {

        /**
         * Keyed by gameId, then by bitrate; each list keeps the order of the JSON array.
         */
        private Map<Integer, Map<Integer, List<ModelInfo>>> config = new HashMap<>();

        private GameIdConfig() {}
    }

    /**
     * Decides whether enhancement can run for this stream and writes the outcome into
     * enhanceConfig.enabled and enhanceConfig.frameworkType. Returns 0 when enabled, 9 when no model
     * matches, 5 on a NumberFormatException, and 3 for every other refusal, including null info or
     * config.
     */
    public static int checkEnableEnhance(HYStreamInfo info, EnhanceConfig enhanceConfig, boolean asyncConf, int width, int height) {
        try {
            if (null == info) {
                Logger.info(TAG, "checkEnableEnhance info is null");
                return 3;
            }
            if (null == enhanceConfig) {
                Logger.error(TAG, "checkEnableEnhance config is null");
                return 3;
            }

            // Cleared first so that every later refusal leaves the config disabled; only the three
            // support branches below set it back to true.
            enhanceConfig.enabled = false;



            // if has other error, return
            int enhanceOpenStrategy = enhanceConfig.aiImageEnhancementStrategy;
            // Every bit set in info.mType must also be set in the strategy mask. For example, type
            // 2 passes with strategy 3 (3 & 2 = 2) and fails with strategy 1 (1 & 2 = 0).
            if ((enhanceOpenStrategy & info.mType) != info.mType) {
                Logger.info(TAG, "checkEnableEnhance switch off " + "gameId:" + info.mGameId
                        + ", bitrate:" + info.mBitrate + ", anchoruid:" + info.mAnchorUid + ", type:"
                        + info.mType + ", enhanceOpenStrategy:" + enhanceOpenStrategy);
                return 3;
            }

            if (!enhanceConfig.anchorUidSupport) {
                Logger.info(TAG, "checkEnableEnhance switch off " + "gameId:" + info.mGameId
                        + ", bitrate:" + info.mBitrate + ", anchoruid:" + info.mAnchorUid);
                return 3;
            }

            int strategy = enhanceConfig.aiImageEnhancementSupport;

            // Strategy 0 refuses always, 1 refuses when asyncConf is false and 2 refuses when
            // asyncConf is true; any other value, such as 3, passes in both modes.
            if (strategy == 0
                    || (asyncConf && strategy == 2)
                    || (!asyncConf && strategy == 1)) {
                Logger.info(TAG, "checkEnableEnhance switch off " + "gameId:" + info.mGameId
                        + ", bitrate:" + info.mBitrate + ", anchoruid:" + info.mAnchorUid + ", strategy:" + strategy);
                return 3;
            }

            LinkedList<String> supportList = enhanceConfig.aiImageEnhancementFrameworkList;

            // Priority is NPU, then SNPE, then MTK. Because it is written before the support-map
            // and model checks, frameworkType stays set even when a later check refuses.
            if (supportList.contains("NPU")) {
                enhanceConfig.frameworkType = "NPU";
            } else if (supportList.contains("SNPE")) {
                enhanceConfig.frameworkType = "SNPE";
            }else if (supportList.contains("MTK")) {
                enhanceConfig.frameworkType = "MTK";
            } else {
                enhanceConfig.frameworkType = "NOT_SUPPORT";
            }

            HashMap<String, Integer> supportMap = enhanceConfig.aiImageEnhancementSupportMap;

            if (null == supportMap) {
                Logger.info(TAG, "checkEnableEnhance switch off " + "gameId:" + info.mGameId
                        + ", bitrate:" + info.mBitrate + ", anchoruid:" + info.mAnchorUid + ", type:"
                        + info.mType + ", support null");
                return 3;
            }

            // With NOT_SUPPORT, getModelsInfo returns "" and parseConfig fails on it and returns
            // null. getModelName then returns "", so this path ends with 9.
            String allModelInfo = getModelsInfo(enhanceConfig.frameworkType);
            String modelName = getModelName(info.mGameId, info.mBitrate, info.mType, width, height, allModelInfo, enhanceConfig.aiImageEnhanceConfig);
            if (modelName == null || modelName.length() == 0) {
                Logger.info(TAG, "checkEnableEnhance switch off " + "gameId:" + info.mGameId
                        + ", bitrate:" + info.mBitrate + ", anchoruid:" + info.mAnchorUid + ", type:"
                        + info.mType + ", model not exist");
                return 9;
            }

            // check npu
            Integer npuSupport = supportMap.get("NPU");
            if (null != npuSupport && npuSupport != 0) {
                enhanceConfig.enabled = true;
                return 0;
            }

            // check snpe
            Integer snpeSupport = supportMap.get("SNPE");
            if (null != snpeSupport && snpeSupport != 0) {
                enhanceConfig.enabled = true;
                return 0;
            }

            // check mtk
            Integer mtkSupport = supportMap.get("MTK");
            if (null != mtkSupport && mtkSupport != 0) {
                enhanceConfig.enabled = true;
                return 0;
            }

        } catch (NumberFormatException e) {
            Logger.error(TAG, "checkEnableEnhance exception:" + e);
            return 5;
        }
        // Reached when all three support entries are absent or zero.
        Logger.info(TAG, "checkEnableEnhance switch off " + "gameId:" + info.mGameId
                + ", bitrate:" + info.mBitrate + ", anchoruid:" + info.mAnchorUid + ", type:"
                + info.mType);
        return 3;
    }

    /**
     * Re-checks a config already decided by the full overload without repeating the lookups. It
     * returns 0 only when enabled is true and frameworkType is one of the three names. A null
     * frameworkType makes the switch throw NullPointerException.
     */
    public static int checkEnableEnhance(EnhanceConfig enhanceConfig) {
        try {
            if (!enhanceConfig.enabled) {
                return 3;
            }
            switch (enhanceConfig.frameworkType) {
                case "NPU":
                case "SNPE":
                case "MTK":
                    return 0;
                default:
                    return 3;
            }
        } catch (NumberFormatException e) {
            Logger.error(TAG, "checkEnableEnhance exception:" + e);
            return 5;
        }
    }

    /**
     * Returns null for a negative bitrate or when any Throwable is raised while building the
     * report. Otherwise it returns a report request carrying the JSON feature set and the
     * frame-time bucket counts.
     */
    public static HYCMediaRequest updateStatistics(HYStreamInfo info, EnhanceConfig enhanceConfig, boolean asyncConf, EnhanceStats stats,
                                                   boolean config, boolean def, int hdrBrightness, boolean hdr,
                                                   String platform, int width, int height, int viewNum) {
        if (info.mBitrate < 0) {
            return null;
        }
        try {
            int markEnhance = 0;
            JSONObject enhanceFeature = new JSONObject();
            // markEnhance is 2 when both config and stats.enabled are true, 1 when only
            // stats.enabled is true, and 0 otherwise.
            if (config && stats.enabled) {
                markEnhance = 2;
            } else if (stats.enabled) {
                markEnhance = 1;
            }
            enhanceFeature.put("v_enhance", markEnhance);
            enhanceFeature.put("v_switch",
                    checkEnableEnhance(info, new EnhanceConfig(enhanceConfig), asyncConf, width, height));
            enhanceFeature.put("v_support", stats.enabled ? 1 : 0);
            enhanceFeature.put("v_frames", stats.frames);
            enhanceFeature.put("v_width", stats.width);
            enhanceFeature.put("v_height", stats.height);
            enhanceFeature.put("v_glVersion", stats.glVersion);
            enhanceFeature.put("v_refreshRate", HYCRSystemInfo.getRefreshRate(null));
            enhanceFeature.put("v_brand", SystemInfoUtils.getBrand());
            enhanceFeature.put("v_model", SystemInfoUtils.getModel());
            enhanceFeature.put("v_errorCode", stats.errorCode);
            enhanceFeature.put("v_lastErrorCode", stats.lastErrorCode);
            enhanceFeature.put("v_gameId", info.mGameId);
            enhanceFeature.put("v_firstDecodeDelay", stats.firstDecodeDelay);
            enhanceFeature.put("v_firstEnhanceDelay", stats.firstEnhanceDelay);
            enhanceFeature.put("v_platform", platform);
            // Reports 2 when def is true; otherwise 1 or 0 follows hdr.
            enhanceFeature.put("v_hdr", !def ? (hdr ? 1 : 0) : 2);
            enhanceFeature.put("v_hdr_brightness", hdrBrightness);
            enhanceFeature.put("v_enhance_init_cost", stats.initCost);
            enhanceFeature.put("v_enhance_battery", stats.battery);
            enhanceFeature.put("v_viewNum", viewNum);
            enhanceFeature.put("v_totalCount", stats.totalCount);
            enhanceFeature.put("v_less30Count", stats.less30Count);
            enhanceFeature.put("v_less150Count", stats.less150Count);
            enhanceFeature.put("v_less200Count", stats.less200Count);
            enhanceFeature.put("v_large200Count", stats.large200Count);
            String cpuInfo = HYCRSystemInfo.getCpuInfo();
            // The bucket counts go both into the JSON string and into separate integer attributes.
            HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_REPORT_ENHANCE_STATICS);
            request.set("attr_uint64_streamid", info.mStreamId);
            request.set("attr_uint32_microchips", cpuInfo);
            int apiVersion = Build.VERSION.SDK_INT;
            // The API level is stored as a decimal string.
            request.set("attr_uint32_api_version", apiVersion + "");
            request.set("attr_str_enhance_features", enhanceFeature.toString());
            request.set("attr_int_enhance_total_count", stats.totalCount);
            request.set("attr_int_enhance_less30count", stats.less30Count);
            request.set("attr_int_enhance_less150count", stats.less150Count);
            request.set("attr_int_enhance_less200count", stats.less200Count);
            request.set("attr_int_enhance_large200count", stats.large200Count);
            Logger.info(TAG, "updateStatistics api:" + apiVersion + ", cpu:" + cpuInfo + ", info:"
                    + enhanceFeature + ", streamInfo" + info + ", " + stats.describe());
            return request;
        } catch (Throwable t) {
            Logger.error(TAG, "updateStatistics fail:" + t);
            return null;
        }
    }

    static {
        // Runs once when the class is loaded, so engine log output reaches Logger before any
        // method here is called.
        HYMHuaweiNPUInterface.setLogger(new HYMHuaweiNPUInterface.IEnhanceLog() {
            @Override
            public void info(String tag, String msg) {
                Logger.info(tag, msg);
            }
        });
        HYMQualcommSNPEInterface.setLogger(new HYMQualcommSNPEInterface.IEnhanceLog() {
            @Override
            public void info(String tag, String msg) {
                Logger.info(tag, msg);
            }
        });
        HYMMTKInterface.setLogger(new HYMMTKInterface.IEnhanceLog() {
            @Override
            public void info(String tag, String msg) {
                Logger.info(tag, msg);
            }
        });
    }

    /**
     * Maps an incoming code to another code. For example, 4 and 9 both give 1, while 1, 2 and 12
     * give 7. Any value not listed, including 0 and negatives, gives 0.
     */
    public static int getErrorInfo(int value) {
        switch (value) {
            case 1:
            case 2:
            case 12:
                return 7;
            case 3:
                return 8;
            case 4:
            case 9:
                return 1;
            case 5:
            case 10:
                return 2;
            case 6:
                return 5;
            case 7:
                return 4;
            case 8:
                return 3;
            case 11:
                return 6;
            case 13:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Same lookup checkEnableEnhance uses, without its switch, strategy and support checks.
     * enhanceConfig.frameworkType must already be set.
     */
    public static String queryModelName(HYStreamInfo info, EnhanceConfig enhanceConfig, int width, int height) {
        String modelsInfo = getModelsInfo(enhanceConfig.frameworkType);
        return getModelName(info.mGameId, info.mBitrate, info.mType, width, height, modelsInfo, enhanceConfig.aiImageEnhanceConfig);
    }

    /**
     * Builds and initialises the engine for enhanceConfig.frameworkType and returns it, or null. ret is
     * 0 on success, 6 when disabled or the platform is unknown, and 2 when model loading fails. It
     * stays 1 when the enhancer has no config string. Any nonzero ret is passed to cb when cb is
     * given.
     */
    public static Object createEnhanceInterface(HYRDefine.OnVideoEnhanceListener cb, VideoEnhancer mEnhancer, EnhanceConfig enhanceConfig) {
        Object enhancer = null;
        // Stays 1 only on the empty-config path. It also stays 1 when an exception comes before
        // any assignment, for example inside initWithAssets, so cb then receives 1.
        int ret = 1;
        try {
            if (!enhanceConfig.enabled) {
                ret = 6;
            } else {
                String enhanceConfStr = mEnhancer.getEnhanceConfig();
                if (enhanceConfStr == null || enhanceConfStr.length() == 0) {
                    // The error code recorded on mEnhancer (4) differs from the ret value passed
                    // to cb (1).
                    mEnhancer.setErrorCode(4);
                } else {
                    // an engine is handed out only once its model is loaded
                    switch (enhanceConfig.frameworkType) {
                        case "NPU":
                            HYMHuaweiNPUInterface npu = new HYMHuaweiNPUInterface();
                            boolean success = npu.initWithAssets(enhanceConfig.assets, enhanceConfStr);
                            // A failed init releases the engine at once; enhancer stays null, so
                            // nothing half-initialised is returned.
                            if (!success) {
                                npu.releaseEngine();
                                mEnhancer.setErrorCode(10);
                                ret = 2;
                                break;
                            }

                            enhancer = npu;
                            mEnhancer.setErrorCode(0);
                            ret = 0;
                            break;
                        case "SNPE":
                            // SNPE and MTK both receive qualcommSoPath as their library path.
                            HYMQualcommSNPEInterface snpe = new HYMQualcommSNPEInterface(enhanceConfig.qualcommSoPath);
                            boolean init = snpe.initModel(enhanceConfig.assets, enhanceConfStr, enhanceConfig.qualcommSoPath, enhanceConfig.packageName);
                            if (!init) {
                                snpe.releaseContext();
                                mEnhancer.setErrorCode(10);
                                ret = 2;
                                break;
                            }

                            enhancer = snpe;
                            mEnhancer.setErrorCode(0);
                            ret = 0;
                            break;
                        case "MTK":
                            HYMMTKInterface mtk = new HYMMTKInterface(enhanceConfig.qualcommSoPath);
                            init = mtk.initModel(enhanceConfig.assets, enhanceConfStr, enhanceConfig.qualcommSoPath, enhanceConfig.packageName);
                            if (!init) {
                                mtk.releaseContext();
                                mEnhancer.setErrorCode(10);
                                ret = 2;
                                break;
                            }

                            enhancer = mtk;
                            mEnhancer.setErrorCode(0);
                            ret = 0;
                            break;
                        default:
                            ret = 6;
                            break;
                    }
                }
            }
        } catch (Throwable t) {
            // Releases the engine only if it was already assigned, that is, if the throw came
            // after a successful init; earlier failures leave enhancer null.
            if (enhancer instanceof HYMHuaweiNPUInterface) {
                ((HYMHuaweiNPUInterface) enhancer).releaseEngine();
            } else if (enhancer instanceof HYMQualcommSNPEInterface) {
                ((HYMQualcommSNPEInterface) enhancer).releaseContext();
            } else if (enhancer instanceof HYMMTKInterface) {
                ((HYMMTKInterface) enhancer).releaseContext();
            }
            mEnhancer.setErrorCode(9);
            enhancer = null;
            Logger.info(TAG, "createEnhanceInterface create npu fail:" + t);
        }
        // Every nonzero ret is reported, including 6 for a disabled config; a null cb skips
        // reporting.
        if (ret != 0 && cb != null) {
            cb.onVideoEnhanceError(ret);
        }
        Logger.info(TAG, "createEnhanceInterface ret:" + ret);

        return enhancer;
    }

    public static void releaseEnhanceInterface(Object enhanceInterface) {
        try {
            if (null != enhanceInterface) {
                // Dispatches by runtime type: NPU uses releaseEngine, SNPE and MTK use
                // releaseContext. Null or any other object is ignored, and errors are logged
                // rather than thrown.
                if (enhanceInterface instanceof HYMHuaweiNPUInterface) {
                    ((HYMHuaweiNPUInterface) enhanceInterface).releaseEngine();
                } else if (enhanceInterface instanceof HYMQualcommSNPEInterface) {
                    ((HYMQualcommSNPEInterface) enhanceInterface).releaseContext();
                } else if (enhanceInterface instanceof HYMMTKInterface) {
                    ((HYMMTKInterface) enhanceInterface).releaseContext();
                }
            }
        } catch (Throwable t) {
            Logger.info(TAG, "releaseEnhanceInterface error:" + t);
        }
    }

    public static String getModelsInfo(String platform) {
        // An unknown name returns "", and a null name throws NullPointerException from the switch.
        switch (platform) {
            case "NPU":
                return HYMHuaweiNPUInterface.getModelsInfo();
            case "SNPE":
                return HYMQualcommSNPEInterface.getModelsInfo();
            case "MTK":
                return HYMMTKInterface.getModelsInfo();
        }
        return "";
    }

    /**
     * Returns null when the top-level string is not a JSON array, since GameIdConfig is created
     * only after that parse. A bad element part-way through leaves the entries read so far.
     * Missing keys become 0 or "" through optInt and optString, and duplicate gameId and bitrate
     * pairs are appended in order.
     */
    public static GameIdConfig parseConfig(String content) {
        GameIdConfig modelConfig = null;
        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();
            modelConfig = new GameIdConfig();
            for (int i = 0; i < length; i++) {
                JSONObject modelObj = jsonArray.getJSONObject(i);
                int gameId = modelObj.optInt("gameId");
                int bitrate = modelObj.optInt("bitrate");
                ModelInfo modelInfo = new ModelInfo();
                modelInfo.mGameId = gameId;
                modelInfo.mBitrate = bitrate;
                modelInfo.mType = modelObj.optInt("type");
                modelInfo.mWidth = modelObj.optInt("width");
                modelInfo.mHeight = modelObj.optInt("height");
                modelInfo.mRatio = modelObj.optInt("ratio");
                modelInfo.mFramework = modelObj.optString("framework");
                modelInfo.mModelName = modelObj.optString("modelName");

                if (null == modelConfig.config) {
                    modelConfig.config = new HashMap<>();
                }

                if (!modelConfig.config.containsKey(gameId)) {
                    modelConfig.config.put(gameId, new HashMap<>());
                }

                if (!modelConfig.config.get(gameId).containsKey(bitrate)) {
                    modelConfig.config.get(gameId).put(bitrate, new ArrayList<ModelInfo>());
                }

                modelConfig.config.get(gameId).get(bitrate).add(modelInfo);
            }

        } catch (JSONException e) {
            Logger.error(TAG, "parseConfig err:" + e);
        }
        return modelConfig;
    }

    public static String getModelName(int gameId, int bitrate, int streamType, int width, int height, String allModelInfo, HYCMEnhanceConfigItem configItem) {
        // Any stream type other than 1 or 2 finds no model.
        if (streamType != 1 && streamType != 2) {
            return "";
        }

        GameIdConfig gameIdConfig = parseConfig(allModelInfo);
        if (null == gameIdConfig || null == gameIdConfig.config) {
            return "";
        }

        List<Integer> loopGameIdList = new ArrayList<>(configItem.mEqualToGameIds);
        // The stream's own gameId is searched first, then the aliases from mEqualToGameIds in
        // their order; the first game that yields a name wins.
        loopGameIdList.add(0, gameId);

        for (int game : loopGameIdList) {
            if (!gameIdConfig.config.containsKey(game)) {
                continue;
            }
            Map<Integer, List<ModelInfo>> bitrateMap = gameIdConfig.config.get(game);
            if (!bitrateMap.containsKey(bitrate)) {
                continue;
            }
            List<ModelInfo> modelInfos = bitrateMap.get(bitrate);
            // Only the first entry's framework is compared with configItem.mFramework, so one list
            // is accepted or skipped as a whole.
            if (modelInfos.isEmpty() || !modelInfos.get(0).mFramework.equals(configItem.mFramework)) {
                continue;
            }

            String modelName = null;
            for (ModelInfo modelInfo : modelInfos) {
                int type = streamType == 1 ? ModelInfo.ENHANCE_TYPE_LIVE : ModelInfo.ENHANCE_TYPE_VOD;
                // Width and height must match exactly, and a configItem ratio of 0 accepts any
                // entry ratio. The exact-type pass scans the whole list before the type-3
                // fallback. For example, with streamType 1 and entries [type 3 "a", type 1 "b"]
                // both at the requested size, the result is "b".
                if ((modelInfo.mRatio == configItem.mRatio || configItem.mRatio == 0) && modelInfo.mType == type && modelInfo.mWidth == width && modelInfo.mHeight == height) {
                    modelName = modelInfo.mModelName;
                    break;
                }
            }
            if (modelName == null || modelName.isEmpty()) {

                for (ModelInfo modelInfo : modelInfos) {
                    if ((modelInfo.mRatio == configItem.mRatio || configItem.mRatio == 0) && modelInfo.mType == ModelInfo.ENHANCE_TYPE_LIVE_VOD && modelInfo.mWidth == width && modelInfo.mHeight == height) {
                        modelName = modelInfo.mModelName;
                        break;
                    }
                }
            }

            if (modelName == null || modelName.isEmpty()) {
                continue;
            }
            // Logs the requested gameId, not the alias that matched.
            Logger.info(TAG, "getModelName gameId:" + gameId + " bitrate:" + bitrate + ", streamType:" + streamType + ", w:"
                    + width + ", h:" + height + " model name:" + modelName);
            return modelName;
        }

        return "";
    }
}
