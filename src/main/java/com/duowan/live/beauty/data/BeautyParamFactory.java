/*
 * Builds a snapshot of the current beauty and camera settings as a BeautyParam and can write it
 * out as a JSON file. createBeautyParam stamps platform, lower-cased device model and version,
 * then collects sixteen beauty entries and four camera entries from the per-setting factory
 * methods in a fixed order. Most beauty entries pass a stored integer percent as the fallback to a
 * float lookup in the config manager. The filter entries come from the last chosen filter, and the
 * camera entries are fixed at zero. exportParamFile serializes that snapshot with Gson and
 * replaces beautyParam.json under the log path on external storage.
 */
package com.duowan.live.beauty.data;

import android.os.Environment;

import com.duowan.auk.util.L;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.wup.WupHelper;
import com.google.gson.Gson;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BeautyParamFactory {
    /**
     * Every slider-based factory below routes through here, handing its tag and the percent saved
     * in BeautyConfigStore for the same tag to the config manager, which returns the float that
     * goes into the entry.
     */
    public static float getConfigValue(String tag, int defaultValue) {
        return BeautyConfigManager.getInstance().getFloatValueByName(tag, defaultValue);
    }

    public static BeautyParam createBeautyParam() {
        BeautyParam beautyStyle = new BeautyParam();

        beautyStyle.setPlatform("android");
        beautyStyle.setDevice(SystemInfoUtils.getModel().toLowerCase(Locale.getDefault()));
        beautyStyle.setVersion(WupHelper.getVersion());

        // The order of these calls fixes the order of entries in the serialized list; the ids do
        // not follow it, for example thin face "5" is added after small face "7".
        List<BeautyParam.BeautyConfig> beautyConfigs = new ArrayList<>();
        beautyConfigs.add(createWhiteConfig());
        beautyConfigs.add(createDermabrasionConfig());
        beautyConfigs.add(createFilterStyleConfig());
        beautyConfigs.add(createFilterIntensityConfig());
        beautyConfigs.add(createCutFaceConfig());
        beautyConfigs.add(createSmallFaceConfig());
        beautyConfigs.add(createThinFaceConfig());
        beautyConfigs.add(createThinNoseConfig());
        beautyConfigs.add(createBigEyeConfig());
        beautyConfigs.add(createBrightEyeConfig());
        beautyConfigs.add(createChinConfig());
        beautyConfigs.add(createEyeDistanceConfig());
        beautyConfigs.add(createEyeAngleConfig());
        beautyConfigs.add(createMouthFrameConfig());
        beautyConfigs.add(createNoseScaleConfig());
        beautyConfigs.add(createCheekboneConfig());
        beautyStyle.setBeautyConfig(beautyConfigs);

        // All four camera entries share id "0" and the value 0, so only their name and key tell
        // them apart in the output.
        List<BeautyParam.CameraConfig> cameraConfigs = new ArrayList<>();
        cameraConfigs.add(createIsoConfig());
        cameraConfigs.add(createFocusDistanceConfig());
        cameraConfigs.add(createBalanceConfig());
        cameraConfigs.add(createExposureConfig());
        beautyStyle.setCameraConfig(cameraConfigs);

        return beautyStyle;
    }

    public static BeautyParam.BeautyConfig createWhiteConfig() {
        return new BeautyParam.BeautyConfig("0", "美白", "beauty-config-white", getConfigValue("white", BeautyConfigStore.getBeautyPercent("white")));
    }

    public static BeautyParam.BeautyConfig createDermabrasionConfig() {
        return new BeautyParam.BeautyConfig("1", "磨皮", "beauty-config-grind", getConfigValue("dermabrasion", BeautyConfigStore.getBeautyPercent("dermabrasion")));
    }

    public static BeautyParam.BeautyConfig createFilterStyleConfig() {
        LiveBeautyFilterConfigBean filterConfigBean = BeautyConfigStore.getLastFilter();
        // When no filter has been stored, the id falls back to "filter_none", and the same
        // fallback is repeated in the intensity factory so both entries name the same filter.
        String filterName = null == filterConfigBean ? "filter_none" : filterConfigBean.getId();
        return new BeautyParam.BeautyConfig("2", "滤镜类型", "beauty-config-filterstye", filterName);
    }

    public static BeautyParam.BeautyConfig createFilterIntensityConfig() {
        LiveBeautyFilterConfigBean filterConfigBean = BeautyConfigStore.getLastFilter();
        String filterName = null == filterConfigBean ? "filter_none" : filterConfigBean.getId();
        // Intensity is stored per filter id, so the value depends on which filter was last chosen;
        // unlike the sliders it skips getConfigValue and converts the stored percent with
        // percentToRatio.
        int percent = BeautyConfigStore.getFilterPercent(filterName);
        return new BeautyParam.BeautyConfig("3", "滤镜强度", "beauty-config-filterintensity", BeautyConfigManager.getInstance().percentToRatio(percent));
    }

    public static BeautyParam.CameraConfig createExposureConfig() {
        return new BeautyParam.CameraConfig("0", "曝光速度", "camera-config-exposure-pos", 0);
    }

    public static BeautyParam.BeautyConfig createCutFaceConfig() {
        return new BeautyParam.BeautyConfig("6", "削脸", "beauty-config-cutface", getConfigValue("shaved_face", BeautyConfigStore.getBeautyPercent("shaved_face")));
    }

    public static BeautyParam.BeautyConfig createSmallFaceConfig() {
        return new BeautyParam.BeautyConfig("7", "小脸", "beauty-config-smallface", getConfigValue("small_face", BeautyConfigStore.getBeautyPercent("small_face")));
    }

    public static BeautyParam.BeautyConfig createThinFaceConfig() {
        return new BeautyParam.BeautyConfig("5", "瘦脸", "beauty-config-face", getConfigValue("thin_face", BeautyConfigStore.getBeautyPercent("thin_face")));
    }

    public static BeautyParam.BeautyConfig createBigEyeConfig() {
        return new BeautyParam.BeautyConfig("4", "大眼", "beauty-config-bigeye", getConfigValue("big_eye", BeautyConfigStore.getBeautyPercent("big_eye")));
    }

    public static BeautyParam.BeautyConfig createBrightEyeConfig() {
        return new BeautyParam.BeautyConfig("10", "亮眼", "beauty-config-brighteye", getConfigValue("bright_eye", BeautyConfigStore.getBeautyPercent("bright_eye")));
    }

    public static BeautyParam.BeautyConfig createChinConfig() {
        return new BeautyParam.BeautyConfig("8", "下巴", "beauty-config-chin", getConfigValue("face_chin", BeautyConfigStore.getBeautyPercent("face_chin")));
    }

    public static BeautyParam.BeautyConfig createThinNoseConfig() {
        return new BeautyParam.BeautyConfig("9", "瘦鼻", "beauty-config-thinnose", getConfigValue("thin_nose", BeautyConfigStore.getBeautyPercent("thin_nose")));
    }

    public static BeautyParam.BeautyConfig createEyeDistanceConfig() {
        return new BeautyParam.BeautyConfig("11", "眼距", "beauty-config-eyedistance", getConfigValue("eye_distance", BeautyConfigStore.getBeautyPercent("eye_distance")));
    }

    public static BeautyParam.BeautyConfig createEyeAngleConfig() {
        return new BeautyParam.BeautyConfig("12", "眼角", "beauty-config-eyeangle", getConfigValue("eye_angle", BeautyConfigStore.getBeautyPercent("eye_angle")));
    }

    public static BeautyParam.BeautyConfig createMouthFrameConfig() {
        return new BeautyParam.BeautyConfig("13", "嘴型", "beauty-config-mouthframe", getConfigValue("month_frame", BeautyConfigStore.getBeautyPercent("month_frame")));
    }

    public static BeautyParam.BeautyConfig createNoseScaleConfig() {
        return new BeautyParam.BeautyConfig("14", "长鼻", "beauty-config-nosescale", getConfigValue("long_nose_v2", BeautyConfigStore.getBeautyPercent("long_nose_v2")));
    }

    public static BeautyParam.BeautyConfig createCheekboneConfig() {
        return new BeautyParam.BeautyConfig("15", "颧骨", "beauty-config-cheekbone", getConfigValue("cheekbone", BeautyConfigStore.getBeautyPercent("cheekbone")));
    }

    public static BeautyParam.CameraConfig createBalanceConfig() {
        return new BeautyParam.CameraConfig("0", "白平衡", "camera-config-bw", 0);
    }

    public static BeautyParam.CameraConfig createIsoConfig() {
        return new BeautyParam.CameraConfig("0", "iso", "camera-config-isoe", 0);
    }

    public static BeautyParam.CameraConfig createFocusDistanceConfig() {
        return new BeautyParam.CameraConfig("0", "焦距", "camera-config-len-dis", 0);
    }

    /**
     * Returns the written file, or null if building, serializing or writing fails; on failure the
     * catch block also deletes whatever file was created.
     */
    public static File exportParamFile() {
        BufferedWriter bufferedWriter = null;
        File file = null;
        try {
            Gson gson = new Gson();
            String content = gson.toJson(createBeautyParam());

            // The log path from L is concatenated straight onto the storage root, so it needs a
            // leading separator for the file to land in a subdirectory rather than a sibling name.
            String path = Environment.getExternalStorageDirectory().getPath() + L.getLogPath() + "/beautyParam.json";
            file = new File(path);
            // Deleting first means each export fully replaces any earlier beautyParam.json instead
            // of appending to it.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileWriter fw = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fw);

            // Closing here flushes the buffered content to disk before the file is returned;
            // without it the file could be left empty or short.
            bufferedWriter.write(content, 0, content.length());
            bufferedWriter.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Closing again on failure releases the writer; an IOException from this close is
            // caught on its own so the file cleanup below still runs.
            if (null != bufferedWriter) {
                try {
                    bufferedWriter.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // Removing the file on failure keeps a partial or empty JSON from being left behind
            // where a caller might pick it up.
            if (null != file && file.exists()) {
                file.delete();
            }
            return null;
        }
    }
}
