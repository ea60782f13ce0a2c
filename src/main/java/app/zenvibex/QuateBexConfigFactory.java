/*
 * Builds the AI detection configuration from the current widget's effect package, app and live
 * settings, and model files on disk. getQuateBexConfig loads the widget once, resolves its package
 * info and passes it to per-feature predicates. These test a bit of getAiFeaturesRequired, and all
 * but requiresAiFeature32 also require the model file. Each detector id given to setDetectEnable
 * equals the bit its predicate tests, such as 4 and 0x4. The body skin and face segment predicates
 * reload the widget themselves. Some predicates register wait keys with AiModuleManager for
 * missing models or report face segment use.
 */
package app.zenvibex;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.room.api.IBeautyService;
import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKEffectPackageInfo;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.ixnovan.bean.IxnoVan;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.rnai.api.ReactAISwitchManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.FileUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mint.quatebex.api.QuateBexConfig;

import aimodule.AiModuleManager;
import ixbedex.IxnoVanCache;
import app.ai.AiPrefs;
import app.config6.AppConfig;
import app.gesture3.GestureMagicGroups;
import app.report4.ReportUtils2;
import effect.EffectFeatureDetector;

import java.io.File;

/**
 * 动态设置ai检测的配置，字段含义：不同检测 / 提供的检测模型的开启情况（enableXX）、类型（setDetectType）、设备 apu 配置 / 库地址（cpuApuType）、检测任务并发检测数（maxFrameCacheSize） / 超时时间（maxWaitDetectResultTime）等。
 */
public class QuateBexConfigFactory {

    public static QuateBexConfig getQuateBexConfig() {
        // A missing widget or an empty file path leaves info null, and every info-based predicate
        // below then returns false.
        IxnoVan ixnoVan = IxnoVanCache.loadCurrentWidget();
        String ixnoVanPath = ixnoVan != null ? ixnoVan.filePath : null;
        HBKEffectPackageInfo info = null;
        if (!TextUtils.isEmpty(ixnoVanPath)) {
            info = BKRenderWrapper.resolveEffectPackageInfo(ixnoVanPath);
        }
        boolean cartoonEnable = isCartoonEnabled(info);
        boolean enableFaceDetect = AppConfig.enableFaceDetect.get();
        int frameCacheLimit = AppConfig.frameCacheLimit.get();
        // One value drives both the face detect type and maxFrameCacheSize: a limit of 3 gives
        // type 1 and caches 3 frames, while 1 or 0 gives type 0.
        int detectType = frameCacheLimit > 1 ? 1 : 0;

        QuateBexConfig quateBexConfig = new QuateBexConfig();
        quateBexConfig.enableExtraFace = true;
        quateBexConfig.maxFaceCount = LiveConfig.maxFaceNum.get();
        quateBexConfig.maxFace3DCount = LiveConfig.max3DFaceNum.get();
        // 特征识别
        quateBexConfig.setDetectEnable(1, enableFaceDetect);
        quateBexConfig.setDetectType(1, detectType);
        quateBexConfig.setFace106Model(LiveSPConfig.getFace106Model(true));
        L.info("getQuateBexConfig", "setFace106Model:" + quateBexConfig.getFace106Model());

        // Gesture detection ignores the effect package; it depends on the model file, user
        // settings and the external gesture switch.
        quateBexConfig.setDetectEnable(8, isGestureEnabled());
        quateBexConfig.setDetectType(8, 1);
        quateBexConfig.setEnableGestureHynn(LiveSPConfig.getEnableHYNN());
        L.info("QuateBexConfigHelper", "setEnableGestureHynn:" + quateBexConfig.getEnableGestureHynn());

        // 分割识别
        boolean isSegmentEnable = isSegmentEnabled(info);
        // The device APU type is only set when segmentation is on, so otherwise the config keeps
        // its default. A missing beauty service counts as 0 and so never passes a library path.
        if (isSegmentEnable) {
            IBeautyService beautyService = ServiceManager.getInstance().getService(IBeautyService.class);
            int cpuApuType = beautyService != null ? beautyService.getCpuApuType() : 0;
            // qcom 需要额外传入库路径
            if (cpuApuType == 3 && beautyService != null) {
                quateBexConfig.setQcomLibrary(beautyService.getQcomLibraryPath());
            }
            quateBexConfig.setCpuApuType(cpuApuType);
        }
        quateBexConfig.setDetectEnable(16, isSegmentEnable);
        quateBexConfig.setDetectType(16, 1);
        // 表情识别
        boolean isExpressionEnable = isExpressionEnabled(info);
        quateBexConfig.setDetectEnable(4, isExpressionEnable);
        quateBexConfig.setDetectType(4, 0);
        // 头发识别
        boolean isHairSegmentEnable = isHairSegmentEnabled(info);
        quateBexConfig.setDetectEnable(1024, isHairSegmentEnable);
        quateBexConfig.setDetectType(1024, 1);
        // 手部识别
        boolean isHandSegmentEnable = isHandSegmentEnabled(info);
        quateBexConfig.setDetectEnable(2048, isHandSegmentEnable);
        quateBexConfig.setDetectType(2048, 1);
        // 3D识别
        final boolean requiresAiFeature32 = requiresAiFeature32(info);
        quateBexConfig.setDetectEnable(32, requiresAiFeature32);
        quateBexConfig.setDetectType(32, 1);
        boolean isFace3DEnable = isFace3DEnabled(info);
        quateBexConfig.setDetectEnable(512, isFace3DEnable);
        quateBexConfig.setDetectType(512, 0);
        // 漫画识别
        quateBexConfig.setDetectEnable(128, cartoonEnable);
        quateBexConfig.setDetectType(128, 1);
        // 面部分割
        boolean enableFaceSegment = isFaceSegmentEnabled();
        quateBexConfig.setDetectEnable(4096, enableFaceSegment);
        // 人体肤色分割
        boolean enableBodySkinSegment = isBodySkinSegmentEnabled();
        quateBexConfig.setDetectEnable(8192, enableBodySkinSegment);
        quateBexConfig.setDetectType(8192, 1);

        quateBexConfig.maxFrameCacheSize = frameCacheLimit;
        // 漫画检测不设超时
        quateBexConfig.maxWaitDetectResultTime = cartoonEnable ? -1 : AppConfig.maxWaitDetectResultTime.get();

        // Cartoon being on already implies a non-null info with bit 0x80, so getCartoonModelName
        // returns the same name that isCartoonEnabled found on disk.
        if (cartoonEnable) {
            QuateBexConfig.setDetectModelPath(128, AiPrefs.getModelPath(getCartoonModelName(info)));
        }

        // The remaining paths are set whether or not each feature is enabled or its file exists.
        QuateBexConfig.setDetectModelPath(4, AiPrefs.getModelPath("TYPE_EXPRESSION"));
        QuateBexConfig.setDetectModelPath(8, AiPrefs.getModelPath("TYPE_GESTURE"));
        QuateBexConfig.setDetectModelPath(1024, AiPrefs.getModelPath("TYPE_HAIR_SEGMENT"));
        QuateBexConfig.setDetectModelPath(2048, AiPrefs.getModelPath("TYPE_HAND_SEGMENT"));
        QuateBexConfig.setDetectModelPath(16, AiPrefs.getModelPath("TYPE_SEGMENT"));
        QuateBexConfig.setDetectModelPath(512, AiPrefs.getModelPath("TYPE_YTFACE3D"));
        QuateBexConfig.setDetectModelPath(4096, AiPrefs.getModelPath("TYPE_FACE_SEGMENT"));
        QuateBexConfig.setDetectModelPath(8192, AiPrefs.getModelPath("TYPE_BODY_SKIN_SEGMENT"));

        return quateBexConfig;
    }

    /**
     * Returns an empty string when info is null or bit 0x80 is clear; otherwise the package extra,
     * or TYPE_CARTOON when that is empty. Features 0x84 with an empty extra give TYPE_CARTOON.
     * This naming must match isCartoonEnabled so the checked file and the configured path agree.
     */
    public static String getCartoonModelName(HBKEffectPackageInfo info) {
        String modelName = "";
        if ((info == null)) {
            return modelName;
        }
        if ((0x80 & info.getAiFeaturesRequired()) == 0x80) {
            String cartoonModelName = info.getExtra();
            if (TextUtils.isEmpty(cartoonModelName)) {
                cartoonModelName = "TYPE_CARTOON";
            }
            modelName = cartoonModelName;
        }
        return modelName;
    }

    /**
     * True for any features value with bit 0x20 set, such as 0x21 or 0x30.
     */
    public static boolean requiresAiFeature32(HBKEffectPackageInfo info) {
        if ((info == null)) {
            return false;
        }
        return (0x20 & info.getAiFeaturesRequired()) == 0x20;
    }

    /**
     * Uses the same name rule as getCartoonModelName and also requires that the model file exists.
     */
    public static boolean isCartoonEnabled(HBKEffectPackageInfo info) {
        if ((info == null)) {
            return false;
        }
        if ((0x80 & info.getAiFeaturesRequired()) == 0x80) {
            String cartoonModelName = info.getExtra();
            if (TextUtils.isEmpty(cartoonModelName)) {
                cartoonModelName = "TYPE_CARTOON";
            }
            return FileUtils2.exists(AiPrefs.getModelPath(cartoonModelName));
        }
        return false;
    }

    /**
     * The file check runs first on every call, and the null test precedes the bit test so a null
     * info is never dereferenced. Features 0x404 enable this and, if its model exists, hair
     * segmentation.
     */
    public static boolean isExpressionEnabled(HBKEffectPackageInfo info) {
        return FileUtils2.exists(AiPrefs.getModelPath("TYPE_EXPRESSION")) &&
               (info != null) &&
               (0x4 & info.getAiFeaturesRequired()) == 0x4;
    }

    /**
     * Bit 0x200 is 512, the detector id getQuateBexConfig enables with this result.
     */
    public static boolean isFace3DEnabled(HBKEffectPackageInfo info) {
        return FileUtils2.exists(AiPrefs.getModelPath("TYPE_YTFACE3D")) &&
               (info != null) &&
               (0x200 & info.getAiFeaturesRequired()) == 0x200;
    }

    /**
     * && binds tighter than ||, so the result is fileExists && ((enableAiGesture &&
     * hasAnyGroupPath(uid)) || extGestureOpen). With the file present, an open external switch
     * alone enables gestures; a missing file disables them whatever the settings.
     */
    public static boolean isGestureEnabled() {
        return FileUtils2.exists(AiPrefs.getModelPath("TYPE_GESTURE")) &&
               (LiveProperties.enableAiGesture.get() &&
               GestureMagicGroups.hasAnyGroupPath(LoginApi.getUid()) ||
               ReactAISwitchManager
                       .getInstance()
                       .isExtGestureOpen());
    }

    /**
     * Bit 0x400 matches detector 1024, and the hair model file must exist.
     */
    public static boolean isHairSegmentEnabled(HBKEffectPackageInfo info) {
        return FileUtils2.exists(AiPrefs.getModelPath("TYPE_HAIR_SEGMENT")) &&
               (info != null) &&
               (0x400 & info.getAiFeaturesRequired()) == 0x400;
    }

    /**
     * Bit 0x800 matches detector 2048, and the hand model file must exist.
     */
    public static boolean isHandSegmentEnabled(HBKEffectPackageInfo info) {
        return FileUtils2.exists(AiPrefs.getModelPath("TYPE_HAND_SEGMENT")) &&
               (info != null) &&
               (0x800 & info.getAiFeaturesRequired()) == 0x800;
    }

    /**
     * Without bit 0x10 it returns false with no file check. With the bit but no model file it
     * registers TYPE_SEGMENT as a wait key on every call and returns false.
     */
    public static boolean isSegmentEnabled(HBKEffectPackageInfo info) {
        if ((info == null)) {
            return false;
        }
        boolean isAIFeaturesRequired =
                (0x10 & info.getAiFeaturesRequired()) == 0x10;
        if (isAIFeaturesRequired && !FileUtils2.exists(AiPrefs.getModelPath("TYPE_SEGMENT"))) {
            AiModuleManager.addWaitKey("TYPE_SEGMENT");
            return false;
        }
        return isAIFeaturesRequired;
    }

    /**
     * Needed when the package has bit 0x2000 or any beauty is configured. A missing model file
     * does not turn it off; it only registers TYPE_BODY_SKIN_SEGMENT as a wait key, so the result
     * can be true without the file.
     */
    public static boolean isBodySkinSegmentEnabled() {
        IxnoVan ixnoVan = IxnoVanCache.loadCurrentWidget();
        boolean isNeedBodySkin;
        if (ixnoVan != null) {
            HBKEffectPackageInfo info = BKRenderWrapper.resolveEffectPackageInfo(ixnoVan.filePath);
            isNeedBodySkin = info != null &&
                    (0x2000 & info.getAiFeaturesRequired()) == 0x2000;
        } else {
            isNeedBodySkin = false;
        }
        isNeedBodySkin = isNeedBodySkin || BeautyConfigStore.hasBeauty();
        if (isNeedBodySkin &&
            !FileUtils2.exists(AiPrefs.getModelPath("TYPE_BODY_SKIN_SEGMENT"))) {
            AiModuleManager.addWaitKey("TYPE_BODY_SKIN_SEGMENT");
        }
        return isNeedBodySkin;
    }

    /**
     * Requires the face segment model, modelLevel at most 2, and either a makeup id other than
     * id_makeup_none or a widget that EffectFeatureDetector says needs face segmentation. Each
     * true result reports usage, and every result is logged.
     */
    public static boolean isFaceSegmentEnabled() {
        if (!FileUtils2.exists(AiPrefs.getModelPath("TYPE_FACE_SEGMENT"))) {
            return false;
        }
        boolean isNeedBeauty = !BeautyConfigStore.getNoneMakeupId().equals("id_makeup_none");
        boolean isNeedEffectEmoTable = false;

        IxnoVan ixnoVan = IxnoVanCache.loadCurrentWidget();
        if (ixnoVan != null) {
            String widgetPath = ixnoVan.filePath;
            isNeedEffectEmoTable = EffectFeatureDetector.needsFaceSegment(widgetPath);
        }
        boolean isFaceSegModelExist = new File(
                AiPrefs.getModelPath("TYPE_FACE_SEGMENT")).exists();
        boolean isOpenFaceSegment = (isNeedBeauty || isNeedEffectEmoTable) &&
                                    (LiveProperties.modelLevel.get() <= 2) &&
                                    isFaceSegModelExist;
        if (isOpenFaceSegment) {
            reportFaceSegmentUsage();
        }
        L.info("OpenFaceSegment", "" + isOpenFaceSegment);
        return isOpenFaceSegment;
    }

    /**
     * Called on each true result of isFaceSegmentEnabled, so every config build with face
     * segmentation on emits one event with this fixed id and label.
     */
    public static void reportFaceSegmentUsage() {
        ReportUtils2.reportEventWithValue("sys/transfer/mzfzd", "系统/调用/美妆防遮挡");
    }
}
