/*
 * Decides whether AI image enhancement may run for a stream and reports enhancement statistics.
 * checkEnableEnhance passes a stream through a chain of HYMedia gates (type mask, anchor uid,
 * game/bitrate strategy, framework list, support map) and then a ModelManager model lookup,
 * writing the outcome into the EnhanceConfig it is given. sendStatistics builds a JSON report from
 * EnhanceStats, device data and a fresh run of checkEnableEnhance, sends it through
 * HYMedia.requestMethod and then resets the stats. getErrorInfo maps one set of integer codes onto
 * another, and queryModelName repeats the model lookup without any of the gates.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.os.Build;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.hyrender.api.HYCRSystemInfo;
import com.dallevex.hyrender.api.HYCVideoEnhanceManager;
import com.dallevex.hyrender.api.HYStreamInfo;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

import app.render7.EnhanceConfig;
import app.render7.EnhanceStats;

public class HYMVideoEnhanceCenter {

    final private static String TAG = "HYMVideoEnhanceCenter";

    public static int checkEnableEnhance(HYStreamInfo streamInfo, EnhanceConfig config, boolean isSub, int width, int height) {
        try {
            if (streamInfo == null) {
                YCLog.info(TAG, "checkEnableEnhance info is null");
                return 3;
            }
            // Cleared before any gate runs, so every return other than 0 leaves the config
            // disabled; it is set true only after a model name is found.
            config.enabled = false;
            int enhanceOpenStrategy = HYMedia.getInstance().getAiImageEnhancementStrategy();
            // Every bit of mType must also be set in the strategy mask: with a mask of 0b101, type
            // 0b100 passes but type 0b010 fails.
            if ((enhanceOpenStrategy & streamInfo.mType) != streamInfo.mType) {
                YCLog.info(TAG, "checkEnableEnhance switch off gameId:" + streamInfo.mGameId + ", bitrate:" + streamInfo.mBitrate + ", anchoruid:" + streamInfo.mAnchorUid + ", type:" + streamInfo.mType + ", enhanceOpenStrategy:" + enhanceOpenStrategy);
                return 3;
            }
            if (!HYMedia.getInstance().checkIEMAnchorUidSupport(streamInfo.mAnchorUid)) {
                YCLog.info(TAG, "checkEnableEnhance switch off gameId:" + streamInfo.mGameId + ", bitrate:" + streamInfo.mBitrate + ", anchoruid:" + streamInfo.mAnchorUid);
                return 3;
            }
            int strategy = HYMedia.getInstance().queryAiImageEnhancementSupport(streamInfo.mGameId, streamInfo.mBitrate);
            // Strategy 0 rejects all streams, 1 rejects main streams only and 2 rejects sub
            // streams only; any other value lets both through.
            if (strategy == 0 || (isSub && strategy == 2) || (!isSub && strategy == 1)) {
                YCLog.info(TAG, "checkEnableEnhance switch off gameId:" + streamInfo.mGameId + ", bitrate:" + streamInfo.mBitrate + ", anchoruid:" + streamInfo.mAnchorUid + ", strategy:" + strategy);
                return 3;
            }
            // The framework is picked by fixed priority NPU, then SNPE, then MTK, whatever order
            // the list is in; "NOT_SUPPORT" is stored without returning, so the support-map checks
            // below still run.
            LinkedList<String> enhanceType = HYMedia.getInstance().queryAiImageEnhancementSuportFrameworkList();
            if (enhanceType.contains("NPU")) {
                config.frameworkType = "NPU";
            } else if (enhanceType.contains("SNPE")) {
                config.frameworkType = "SNPE";
            } else if (enhanceType.contains("MTK")) {
                config.frameworkType = "MTK";
            } else {
                YCLog.info(TAG, "checkEnableEnhance enhanceType not support");
                config.frameworkType = "NOT_SUPPORT";
            }

            HashMap<String, Integer> enhanceMap = HYMedia.getInstance().queryAiImageEnhancementSupportMap(streamInfo.mGameId, streamInfo.mBitrate);
            if (enhanceMap == null) {
                YCLog.info(TAG, "checkEnableEnhance gameId or bitrate not support");
                return 3;
            }

            Context context = HYMedia.getInstance().getAppContext();
            // With no app context, assets and packageName are both set to null rather than
            // failing.
            config.assets = context != null ? context.getAssets() : null;
            config.packageName = context != null ? context.getPackageName() : null;

            // The null check comes first because the Integer is unboxed for the comparison with 0.
            // Each branch looks up models for config.frameworkType chosen above, not for the map
            // key that matched.
            if (enhanceMap.get("NPU") != null && enhanceMap.get("NPU") != 0) {
                String modelsInfo = HYCVideoEnhanceManager.getModelsInfo(config.frameworkType);
                String modelName = ModelManager.getInstance().getModelName(streamInfo.mGameId, streamInfo.mBitrate, streamInfo.mType, modelsInfo, width, height);
                if (modelName == null || modelName.length() == 0) {
                    YCLog.info(TAG, ("checkEnableEnhance getModelName failed"));
                    return 9;
                }
                config.enabled = true;
                return 0;
            } else if (enhanceMap.get("SNPE") != null && enhanceMap.get("SNPE") != 0) {
                String modelsInfo = HYCVideoEnhanceManager.getModelsInfo(config.frameworkType);
                String modelName = ModelManager.getInstance().getModelName(streamInfo.mGameId, streamInfo.mBitrate, streamInfo.mType, modelsInfo, width, height);
                if (modelName == null || modelName.length() == 0) {
                    YCLog.info(TAG, ("checkEnableEnhance getModelName failed"));
                    return 9;
                }
                config.enabled = true;
                return 0;
            } else if (enhanceMap.get("MTK") != null && enhanceMap.get("MTK") != 0) {
                String modelsInfo = HYCVideoEnhanceManager.getModelsInfo(config.frameworkType);
                String modelName = ModelManager.getInstance().getModelName(streamInfo.mGameId, streamInfo.mBitrate, streamInfo.mType, modelsInfo, width, height);
                if (modelName == null || modelName.length() == 0) {
                    YCLog.info(TAG, ("checkEnableEnhance getModelName failed"));
                    return 9;
                }
                config.enabled = true;
                return 0;
            }
            // Reached when the map has no NPU, SNPE or MTK entry with a non-zero value.
            YCLog.info(TAG, "checkEnableEnhance failed finally");
            return 3;
        } catch (NumberFormatException e) {
            YCLog.error(TAG, "checkEnableEnhance exception:" + e);
            return 5;
        }
    }

    /**
     * Unlisted codes, including 0 and negatives, map to 0; several inputs share an output, for
     * example 4 and 9 both give 1.
     */
    public static int getErrorInfo(int errorCode) {
        switch (errorCode) {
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
     * Same lookup as in checkEnableEnhance but with no gating, so it may return a name for a
     * stream the gates would reject; streamInfo must not be null.
     */
    public static String queryModelName(HYStreamInfo streamInfo, String frameworkType, int width, int height){
        String modelsInfo = HYCVideoEnhanceManager.getModelsInfo(frameworkType);
        String modelName = ModelManager.getInstance().getModelName(streamInfo.mGameId, streamInfo.mBitrate, streamInfo.mType, modelsInfo, width, height);
        return modelName;
    }

    public static void sendStatistics(HYStreamInfo streamInfo, EnhanceConfig config,
                  boolean isSub, EnhanceStats stats, boolean enableEnhance, boolean forceHdr,
                                      int hdrBrightness, int width, int height, int viewNum) {
        // A negative bitrate skips the report entirely, and the stats are not reset in that case.
        if (streamInfo.mBitrate < 0) {
            return;
        }
        boolean hdr = HYMedia.getInstance().isHDRSupport();
        // A negative brightness is replaced by the current screen brightness before it goes into
        // the report.
        if (hdrBrightness < 0) {
            hdrBrightness = HYMedia.getInstance().getScreenBrightness();
        }
        try {
            JSONObject json = new JSONObject();
            // 2 means enhancement was on and the stats were active, 1 active only, 0 not active.
            int enhanceStatus = (enableEnhance && stats.active) ? 2 : stats.active ? 1 : 0;
            json.put("v_enhance", enhanceStatus);
            // The gates are run again on a new EnhanceConfig built from config, so the fields
            // rewritten by checkEnableEnhance belong to that object rather than the caller's
            // config.
            json.put("v_switch", checkEnableEnhance(streamInfo, new EnhanceConfig(config), isSub, width, height));
            json.put("v_support", stats.active ? 1 : 0);
            json.put("v_frames", stats.frames);
            json.put("v_width", stats.width);
            json.put("v_height", stats.height);
            json.put("v_glVersion", stats.glVersion);
            json.put("v_refreshRate", HYCRSystemInfo.getRefreshRate(null));
            json.put("v_brand", SystemInfoUtils.getBrand());
            json.put("v_model", SystemInfoUtils.getModel());
            json.put("v_errorCode", stats.errorCode);
            json.put("v_lastErrorCode", stats.lastErrorCode);
            json.put("v_gameId", streamInfo.mGameId);
            json.put("v_firstDecodeDelay", stats.firstDecodeDelay);
            json.put("v_firstEnhanceDelay", stats.firstEnhanceDelay);

            String platform = ModelManager.getInstance().getPlatform();
            json.put("v_platform", platform);

            // A forced HDR flag takes precedence over device HDR support: 2 forced, 1 supported, 0
            // neither.
            int hdrType = forceHdr ? 2 : hdr ? 1 : 0;
            json.put("v_hdr", hdrType);
            json.put("v_hdr_brightness", hdrBrightness);

            json.put("v_enhance_init_cost", stats.initCost);
            json.put("v_enhance_battery", stats.battery);

            json.put("v_viewNum", viewNum);

            json.put("v_totalCount", stats.totalCount);
            json.put("v_less30Count", stats.less30Count);
            json.put("v_less150Count", stats.less150Count);
            json.put("v_less200Count", stats.less200Count);
            json.put("v_large200Count", stats.large200Count);

            String hardware = Build.HARDWARE;
            try {
                BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines are lowercased, then split once on a colon and the whitespace after
                    // it. For "Hardware\t: Foo Bar" the key is "hardware\t", which starts with
                    // "hardware", so the value becomes "foo bar".
                    String[] pair = line.toLowerCase().split(":\\s+", 2);
                    if (pair.length >= 2 && pair[0].startsWith("hardware")) {
                        hardware = pair[1];
                        break;
                    }
                }
                reader.close();
            } catch (Exception e) {
                // Any read failure falls back to Build.HARDWARE, even if a value was already
                // found.
                hardware = Build.HARDWARE;
            }

            int api = Build.VERSION.SDK_INT;
            YCMediaRequest.YCVideoEnhanceReport report = new YCMediaRequest.YCVideoEnhanceReport(streamInfo.mStreamId, api + "", hardware, json.toString());
            // The bucket counters go both into the JSON and onto the report's own fields.
            report.totalCount = stats.totalCount;
            report.less30Count = stats.less30Count;
            report.less150Count = stats.less150Count;
            report.less200Count = stats.less200Count;
            report.large200Count = stats.large200Count;
            HYMedia.getInstance().requestMethod(report);
            YCLog.info(TAG, "sendStatistics api:" + api + ", cpu:" + hardware + ", info:" + json + ", streamInfo" + streamInfo + ", " + stats.describe());
            // Stats are reset only after a successful send, so an exception before this point
            // keeps the counts for the next report.
            stats.reset();
        } catch (Throwable e) {
            YCLog.error(TAG, "sendStatistics fail:" + e);
        }
    }
}
