/*
 * Builds the QuateBexConfig that switches each AI detector on or off for live rendering.
 * buildDetectConfig gathers the effect packages now in use (AI widget, React widget, Lua game
 * effects and Lua AI effects) and asks one need or is helper per detector. The helpers driven by
 * that list test a required-feature bit in some package and usually a usable model file path from
 * AiPrefs. The static sIsAiDisabled flag vetoes gesture, segment and face-segment detection.
 * isFaceSegmentOpen remembers the last face-segment result so that usage is reported once per
 * off-to-on change, and model paths are then registered per detector id.
 */
package live.config;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.aiwidget.model.ReactAiWidget;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.room.api.IBeautyService;
import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKEffectPackageInfo;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.beauty.ixnovan.bean.IxnoVan;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.rnai.api.ReactAISwitchManager;
import com.dallevex.live.rnai.api.bean.FaceGestureBean;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.sollavo.api.data.LuaInfo;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.FileUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mtp.utils.FP;

import app.ai.AiPrefs;
import app.config6.AppConfig;
import app.report4.ReportUtils2;
import app.gesture3.GestureMagicGroups;
import ixbedex.IxnoVanCache;
import aimodule.AiModuleManager;
import effect.EffectFeatureDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.SafeLists;
import util.SafeMaps;

public class QuateBexConfigHelper {

    private static final String TAG = "QuateBexConfigHelper";
    /**
     * Read only by isGestureEnabled, needSegmentDetect and needFaceSegment; the other detectors
     * ignore it.
     */
    public static boolean sIsAiDisabled; //是否关闭ai相关功能
    public static boolean isFaceSegmentOpen = false; //防遮挡是否开启过
    /**
     * For detectors chosen from package bits, the id passed to setDetectEnable equals the
     * aiFeaturesRequired bit its helper tests, for example 128 for cartoon and 2048 for hand
     * segmentation. The package list is collected once here and shared by the helpers that take
     * it, while gesture, face segment, face gesture and body skin read their own state.
     */
    public static QuateBexConfig buildDetectConfig() {
        ArrayList<HBKEffectPackageInfo> effectPackageInfos = collectEffectPackages();
        QuateBexConfig quateBexConfig = new QuateBexConfig();
        boolean isNeedDetectCartoon = isCartoonNeeded(effectPackageInfos);
        boolean isNeedDetectFace = AppConfig.enableFaceDetect.get();
        int maxCacheFrame = AppConfig.frameCacheLimit.get();

        quateBexConfig.enableExtraFace = true;
        quateBexConfig.maxFaceCount = LiveConfig.maxFaceNum.get();
        quateBexConfig.maxFace3DCount = LiveConfig.max3DFaceNum.get();
        L.info(TAG, "getQuateBexConfig: maxFaceCount " + quateBexConfig.maxFaceCount + ",3dCount=" + LiveConfig.max3DFaceNum.get());
        quateBexConfig.setDetectEnable(1, isNeedDetectFace);
        // The face detection type becomes 1 only when more than one frame may be cached; a limit
        // of 1 or less gives 0.
        quateBexConfig.setDetectType(1, maxCacheFrame > 1 ? 1 : 0);
        quateBexConfig.setFace106Model(LiveSPConfig.getFace106Model(true));
        quateBexConfig.setDetectEnable(8, isGestureEnabled());
        quateBexConfig.setDetectType(8, 1);
        quateBexConfig.setEnableGestureHynn(LiveSPConfig.getEnableHYNN());
        L.info(TAG, "setFace106Model:" + quateBexConfig.getFace106Model() + ",setEnableGestureHynn:" + quateBexConfig.getEnableGestureHynn());
        boolean isNeedSegmentDetect = needSegmentDetect(effectPackageInfos);
        // The CPU/APU type is filled in only when segmentation is on, and the Qcom library path is
        // fetched only when that type is 3.
        if(isNeedSegmentDetect) {
            quateBexConfig.setCpuApuType(getCpuApuType());
            if(quateBexConfig.getCpuApuType() == 3) {
                quateBexConfig.setQcomLibrary(getQcomLibraryPath());
            }
        }
        quateBexConfig.setDetectEnable(16, isNeedSegmentDetect);
        quateBexConfig.setDetectType(16, 1);
        quateBexConfig.setDetectEnable(4, needExpressionDetect(effectPackageInfos));
        quateBexConfig.setDetectEnable(1024, needHairSegmentDetect(effectPackageInfos));
        quateBexConfig.setDetectType(1024, 1);
        quateBexConfig.setDetectEnable(2048, needHandSegmentDetect(effectPackageInfos));
        quateBexConfig.setDetectType(2048, 1);
        quateBexConfig.setDetectEnable(32, needKeyPointsSegment(effectPackageInfos));
        quateBexConfig.setDetectType(32, 1);
        quateBexConfig.setDetectEnable(512, needFace3DDetect(effectPackageInfos));
        quateBexConfig.setDetectType(512, 0);
        quateBexConfig.setDetectEnable(128, isNeedDetectCartoon);
        quateBexConfig.setDetectType(128, 1);
        reportFeatures(isNeedDetectCartoon);
        // needFaceSegment also updates isFaceSegmentOpen and may send a usage report, so every
        // build can have that side effect.
        quateBexConfig.setDetectEnable(4096, needFaceSegment());
        quateBexConfig.setDetectEnable(16384, isFaceGestureEnabled());
        quateBexConfig.setDetectType(16384, 0);
        quateBexConfig.setDetectEnable(8192, needBodySkinSegment());
        quateBexConfig.setDetectType(8192, 1);
        quateBexConfig.maxFrameCacheSize = maxCacheFrame;
        // A cartoon effect sets the wait time to -1; otherwise the configured maximum applies.
        quateBexConfig.maxWaitDetectResultTime = isNeedDetectCartoon ? -1 : AppConfig.maxWaitDetectResultTime.get();
        // The face-gesture bean is fetched again for each of the four fields, so each field holds
        // whatever ReactAISwitchManager returns at that call.
        quateBexConfig.frequency = getFaceGestureConfig().frequency;
        quateBexConfig.faceGestureType = getFaceGestureConfig().faceGestureType;
        quateBexConfig.faceGestureIndex = getFaceGestureConfig().faceGestureIndex;
        quateBexConfig.faceGestureStopGame = getFaceGestureConfig().stopGame;
        if (isNeedDetectCartoon){
            // Packages are collected a second time here to find the cartoon model key, which is
            // the package's extra string or TYPE_CARTOON.
            String extra = getCartoonModelType(collectEffectPackages());
            QuateBexConfig.setDetectModelPath(128, AiPrefs.getString3(extra));
        }

        // Model paths for the other detectors are set whether or not each one was enabled above.
        QuateBexConfig.setDetectModelPath(4, AiPrefs.getString3("TYPE_EXPRESSION"));
        QuateBexConfig.setDetectModelPath(8, AiPrefs.getString3("TYPE_GESTURE"));
        QuateBexConfig.setDetectModelPath(1024, AiPrefs.getString3("TYPE_HAIR_SEGMENT"));
        QuateBexConfig.setDetectModelPath(2048, AiPrefs.getString3("TYPE_HAND_SEGMENT"));
        QuateBexConfig.setDetectModelPath(16, AiPrefs.getString3("TYPE_SEGMENT"));
        QuateBexConfig.setDetectModelPath(512, AiPrefs.getString3("TYPE_YTFACE3D"));
        QuateBexConfig.setDetectModelPath(4096, AiPrefs.getString3("TYPE_FACE_SEGMENT"));
        QuateBexConfig.setDetectModelPath(16384, AiPrefs.getString3("TYPE_FACE_GESTURE_DETECT"));
        QuateBexConfig.setDetectModelPath(32768, AiPrefs.getString3("TYPE_TONGUR_STATE_DETECT"));
        QuateBexConfig.setDetectModelPath(8192, AiPrefs.getString3("TYPE_BODY_SKIN_SEGMENT"));

        return quateBexConfig;
    }

    /**
     * Returns the switch manager's current bean; buildDetectConfig reads its frequency, type,
     * index and stop-game fields.
     */
    public static FaceGestureBean getFaceGestureConfig(){
       return ReactAISwitchManager.getInstance().getFaceGestureBean();
    }


    /**
     * Falls back to 0 when no IBeautyService is registered.
     */
    public static int getCpuApuType(){
        IBeautyService beautyService = ServiceManager.getInstance().getService(IBeautyService.class);
        if(beautyService != null) {
            return beautyService.getCpuApuType();
        }
        return 0;
    }

    /**
     * Returns an empty path when no IBeautyService is registered.
     */
    public static String getQcomLibraryPath() {
        IBeautyService beautyService = ServiceManager.getInstance().getService(IBeautyService.class);
        if(beautyService != null) {
            return beautyService.getQcomLibraryPath();
        }
        return "";
    }

    /**
     * 判断卡通模型文件是否存在
     */
    public static boolean isCartoonModelExist() {
        // The path comes from AiPrefs under the key that getCartoonModelType picks for the
        // packages in use now.
        String extra = getCartoonModelType(collectEffectPackages());
        String filePath = AiPrefs.getString3(extra);
        L.info(TAG, "isCartoonAIModuleFilePathExist,filePath=" + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans in list order, and the first package with bit 0x80 decides: its extra string is the
     * model key, or TYPE_CARTOON when the extra is empty. An empty list or a list with no cartoon
     * package gives an empty string.
     */
    public static String getCartoonModelType(ArrayList<HBKEffectPackageInfo> effectPackageInfos){
        if (FP.isCollectionEmpty(effectPackageInfos)){
            return "";
        }
        for (HBKEffectPackageInfo effectPackageInfo : effectPackageInfos){
            //128：是否需要检测卡通
            if ((effectPackageInfo.getAiFeaturesRequired() & 0x80) != 128){
                continue;
            }

            String extra = effectPackageInfo.getExtra();

            if (TextUtils.isEmpty(extra)){
                return "TYPE_CARTOON";
            }
            return extra;
        }
        return "";
    }
    /**
     * Order is the current AI widget, the React widget, the Lua game effect, its nodes, then Lua
     * AI effects. An empty path or an unresolved package adds nothing.
     */
    public static ArrayList<HBKEffectPackageInfo> collectEffectPackages(){
        //获取当前ai插件的效果包
        ArrayList<HBKEffectPackageInfo> list = new ArrayList<>();
        // The current AI widget is resolved only if it exists and has a non-empty file path.
        IxnoVan ixnoVan = IxnoVanCache.loadCurrentWidget();
        HBKEffectPackageInfo packageInfo;

        String filePath = null;
        if (ixnoVan != null){
            filePath = ixnoVan.filePath;
        }
        if (!TextUtils.isEmpty(filePath)) {
            packageInfo = BKRenderWrapper.resolveEffectPackageInfo(filePath);
        } else {
            packageInfo = null;
        }
        if (packageInfo != null) {
            SafeLists.add(list, packageInfo);
        }
        //获取react ai插件的效果包
        ReactAiWidget reactIxnoVan = IxnoVanCache.loadCurrentReactWidget();
        String reactFilePath = null;
        if (reactIxnoVan != null) {
            reactFilePath = reactIxnoVan.filePath;
        }
        if (!TextUtils.isEmpty(reactFilePath)) {
            packageInfo = BKRenderWrapper.resolveEffectPackageInfo(reactFilePath);
        } else {
            packageInfo = null;
        }
        if (packageInfo != null) {
            SafeLists.add(list, packageInfo);
        }

        // Lua game effects are read only through IRenbeRiaService, and node effects are visited
        // only when a current Lua game effect path is set.
        IRenbeRiaService iRenbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if(iRenbeRiaService != null){
            if (!TextUtils.isEmpty(iRenbeRiaService.getLuaGameApi().getCurrentLuaGameEffectPath())) {
                String luaGameWidgetFilePath = iRenbeRiaService.getLuaGameApi().getCurrentLuaGameEffectPath();
                if (!TextUtils.isEmpty(luaGameWidgetFilePath)) {
                    packageInfo = BKRenderWrapper.resolveEffectPackageInfo(luaGameWidgetFilePath);
                } else {
                    packageInfo = null;
                }

                if (packageInfo != null) {
                    SafeLists.add(list, packageInfo);
                }

                Map<String, LuaInfo> map = iRenbeRiaService.getLuaGameApi().getNodes();
                if(map != null && map.size() > 0){
                    // Each node's effect path is resolved in the map's iteration order, and nodes
                    // with empty paths are skipped.
                    for(LuaInfo info : SafeMaps.values(map)){
                        if (!TextUtils.isEmpty(info.effectPath)) {
                            packageInfo = BKRenderWrapper.resolveEffectPackageInfo(info.effectPath);

                        } else {
                            packageInfo = null;
                        }
                        if (packageInfo != null) {
                            SafeLists.add(list, packageInfo);
                        }
                    }
                }
            }
        }

        // Lua AI effect paths go to resolveEffectPackageInfo without an emptiness check; only a
        // null result is dropped.
        IReactAIService iReactAIService = ServiceManager.getInstance().getService(IReactAIService.class);
        if (iReactAIService != null){
            List<String> luaAiEffect = iReactAIService.getLuaAiEffect();
            for (String path : luaAiEffect){
                packageInfo = BKRenderWrapper.resolveEffectPackageInfo(path);
                if (packageInfo != null) {
                    SafeLists.add(list, packageInfo);
                }
            }
        }
        // Nothing removes duplicates, so the same package can appear once for each source that
        // uses it.
        return list;
    }

    /**
     * True only when the expression model file is usable, the list is non-empty and some package
     * sets bit 4.
     */
    public static boolean needExpressionDetect(ArrayList<HBKEffectPackageInfo> effectPackageInfos) {
        String filePath = AiPrefs.getString3("TYPE_EXPRESSION");
        boolean fileUsable = FileUtils2.isFileUsable(filePath);
        if (!fileUsable || FP.isCollectionEmpty(effectPackageInfos)){
            L.info(TAG, "isNeedSegmentDetect false");
            return false;
        }
        //4：是否有触发表情动作的道具
        for (HBKEffectPackageInfo effectPackageInfo : effectPackageInfos){
            if ((effectPackageInfo.getAiFeaturesRequired() & 4) == 4){
                return true;
            }
        }
        return false;
    }

    /**
     * With AI enabled and the gesture model usable, gestures turn on in two cases: the live
     * property is set and the uid from LoginApi has a magic group path, or the external gesture
     * switch is open.
     */
    public static boolean isGestureEnabled() {
        if (sIsAiDisabled) {
            return false;
        }
        String filePath = AiPrefs.getString3("TYPE_GESTURE");
        if (!FileUtils2.isFileUsable(filePath)){
            return false;
        }
        return (LiveProperties.enableAiGesture.get() && GestureMagicGroups.hasAnyGroupPath(LoginApi.getUid())) || ReactAISwitchManager.getInstance().isExtGestureOpen();
    }

    /**
     * Unlike the other package-driven checks, this one needs no model file; any package with bit
     * 0x20 is enough.
     */
    public static boolean needKeyPointsSegment(ArrayList<HBKEffectPackageInfo> effectPackageInfos) {
        //32：是否需要身体关键点分割
        if (FP.isCollectionEmpty(effectPackageInfos)) {
            L.info(TAG, "isNeedBodyKeyPointsSegmentDetect false");
            return false;
        }

        for (HBKEffectPackageInfo effectPackageInfo : effectPackageInfos) {
            if ((effectPackageInfo.getAiFeaturesRequired() & 0x20) == 32) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects a fresh package list on each call, so the result reflects the packages in use at
     * that moment.
     */
    public static boolean isCartoonEnabled() {
        ArrayList<HBKEffectPackageInfo> packageInfoList = collectEffectPackages();
        return isCartoonNeeded(packageInfoList);
    }

    /**
     * Only the first package with bit 0x80 is checked, and the result depends on that package's
     * model file (its extra key, or TYPE_CARTOON when empty). For example, a first cartoon package
     * with an unusable model gives false even if a later one has a usable model.
     */
    public static boolean isCartoonNeeded(ArrayList<HBKEffectPackageInfo> packageInfoList) {
        if (FP.isCollectionEmpty(packageInfoList)) {
            return false;
        }
        for (HBKEffectPackageInfo packageInfo : packageInfoList) {
            //128：是否需要检测卡通
            if ((packageInfo.getAiFeaturesRequired() & 0x80) == 128) {
                String extra = packageInfo.getExtra();
                String filePath = AiPrefs.getString3( TextUtils.isEmpty(extra) ? "TYPE_CARTOON" : extra);
                if (!FileUtils2.isFileUsable(filePath)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a usable TYPE_YTFACE3D model and a package with bit 0x200.
     */
    public static boolean needFace3DDetect(ArrayList<HBKEffectPackageInfo> effectPackageInfos) {
        String filePath = AiPrefs.getString3("TYPE_YTFACE3D");
        boolean fileUsable = FileUtils2.isFileUsable(filePath);
        if (!fileUsable || FP.isCollectionEmpty(effectPackageInfos)){
            L.info(TAG, "isNeedFace3DDetect false");
            return false;
        }
        for (HBKEffectPackageInfo effectPackageInfo : effectPackageInfos){
            if ((effectPackageInfo.getAiFeaturesRequired() & 0x200) == 512){
                return true;
            }
        }
        return false;
    }

    /**
     * The loop overwrites the flag for each package and breaks at the first package with bit 0x10,
     * so the flag means that some package sets it.
     */
    public static boolean needSegmentDetect(ArrayList<HBKEffectPackageInfo> effectPackageInfos) {
        if (sIsAiDisabled) return false;
        boolean isNeedSegmentDetect = false;
        for (HBKEffectPackageInfo effectPackageInfo : effectPackageInfos){
            isNeedSegmentDetect = ((effectPackageInfo.getAiFeaturesRequired() & 0x10) == 16);
            if (isNeedSegmentDetect) break;
        }

        // When segmentation is wanted but its model is unusable, TYPE_SEGMENT is queued with
        // AiModuleManager.addWaitKey and false is returned.
        if (isNeedSegmentDetect){
            String filePath = AiPrefs.getString3("TYPE_SEGMENT");
            L.debug(TAG, "isNeedSegmentDetect filePath:" + filePath);
            if(!FileUtils2.isFileUsable(filePath) || FP.isCollectionEmpty(effectPackageInfos)){
                L.info(TAG, "isNeedSegmentDetect false");
                AiModuleManager.addWaitKey("TYPE_SEGMENT");
                return false;
            }
        }
        return isNeedSegmentDetect;
    }

    /**
     * Needs a usable hand-segment model and a package with bit 0x800.
     */
    public static boolean needHandSegmentDetect(ArrayList<HBKEffectPackageInfo> effectPackageInfos) {
        String filePath = AiPrefs.getString3("TYPE_HAND_SEGMENT");
        boolean fileUsable = FileUtils2.isFileUsable(filePath);
        if (!fileUsable || FP.isCollectionEmpty(effectPackageInfos)){
            L.info(TAG, "isNeedHandSegmentDetect false");
            return false;
        }
        for (HBKEffectPackageInfo effectPackageInfo : effectPackageInfos){
            if ((effectPackageInfo.getAiFeaturesRequired() & 0x800) == 2048){
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the collected list: only the current AI widget's own package (bit 0x2000) or any
     * beauty setting reported by BeautyConfigStore.hasBeauty turns this on.
     */
    public static boolean needBodySkinSegment(){
        IxnoVan ixnoVan = IxnoVanCache.loadCurrentWidget();
        HBKEffectPackageInfo packageInfo;
        boolean isNeedBodySkinSegment = false;

        if (ixnoVan != null){
            String widgetFilePath = ixnoVan.filePath;
            packageInfo = BKRenderWrapper.resolveEffectPackageInfo(widgetFilePath);
            if (packageInfo != null && (packageInfo.getAiFeaturesRequired() & 0x2000) == 8192){
                isNeedBodySkinSegment = true;
            }
        }

        if (!isNeedBodySkinSegment && BeautyConfigStore.hasBeauty()) {
            isNeedBodySkinSegment = true;
        }

        // A missing model queues TYPE_BODY_SKIN_SEGMENT with addWaitKey, yet the method still
        // returns true.
        if (isNeedBodySkinSegment){
            String filePath = AiPrefs.getString3("TYPE_BODY_SKIN_SEGMENT");
            if(!FileUtils2.isFileUsable(filePath)){
                AiModuleManager.addWaitKey("TYPE_BODY_SKIN_SEGMENT");
            }
        }
        return isNeedBodySkinSegment;
    }

    /**
     * Reads no package list; after the AI switch and model-file checks, makeup and the current
     * widget's face-segment effect decide the result.
     */
    public static boolean needFaceSegment() {
        if (sIsAiDisabled) return false;
        String filePath2 = AiPrefs.getString3("TYPE_FACE_SEGMENT");
        if (!FileUtils2.isFileUsable(filePath2)) {
            L.error("needOpenFaceSegment:", "ai module file not exist");
            return false;
        }
        // Any makeup id other than id_makeup_none counts as makeup chosen.
        boolean isEnableFaceSegment = !BeautyConfigStore.getNoneMakeupId().equals("id_makeup_none");

        IxnoVan ixnoVan = IxnoVanCache.loadCurrentWidget();
        boolean isEffectFaceSegment = ixnoVan != null && EffectFeatureDetector.hasFaceSegmentEffect(ixnoVan.filePath);

        boolean isSegmentModelExist = new File(AiPrefs.getString3("TYPE_FACE_SEGMENT")).exists();
        //选择了美妆或特效需要防遮挡，模型等级不高于2，且模型已存在
        boolean isNeedOpenFaceSegment = !((!isEnableFaceSegment && !isEffectFaceSegment) || LiveProperties.modelLevel.get() > 2 || !isSegmentModelExist);
        // isFaceSegmentOpen makes the makeup report fire once per off-to-on change; for example,
        // results true, true, false, true report on the first and fourth calls.
        if (!isFaceSegmentOpen && isNeedOpenFaceSegment){
           isFaceSegmentOpen = true;
           reportMakeupUsage();
        } else if (!isNeedOpenFaceSegment){
           isFaceSegmentOpen = false;
        }
        L.info("needOpenFaceSegment", "" + isNeedOpenFaceSegment);
        return isNeedOpenFaceSegment;
    }

    /**
     * Needs a usable hair-segment model and a package with bit 0x400.
     */
    public static boolean needHairSegmentDetect(ArrayList<HBKEffectPackageInfo> effectPackageInfos) {
        String filePath = AiPrefs.getString3("TYPE_HAIR_SEGMENT");
        boolean fileUsable = FileUtils2.isFileUsable(filePath);
        if (!fileUsable || FP.isCollectionEmpty(effectPackageInfos)){
            L.info(TAG, "isNeedHairSegmentDetect false");
            return false;
        }
        for (HBKEffectPackageInfo effectPackageInfo : effectPackageInfos){
            if ((effectPackageInfo.getAiFeaturesRequired() & 0x400) == 1024){
                return true;
            }
        }
        return false;
    }

    /**
     * Reflects only the external face-gesture switch; no model file is checked here, though
     * buildDetectConfig registers its model path.
     */
    public static boolean isFaceGestureEnabled() {
        return ReactAISwitchManager.getInstance().isExtFaceGestureOpen();
    }

    /**
     * Sends the cartoon flag only when a FeaturesReportApi is registered.
     */
    public static void reportFeatures(boolean isNeedDetectCartoon) {
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("MHBD", isNeedDetectCartoon);
        }
    }

    /**
     * Called from needFaceSegment when face segmentation turns on.
     */
    public static void reportMakeupUsage() {
        ReportUtils2.reportEventWithValue("sys/transfer/mzfzd","系统/调用/美妆防遮挡");
    }
}
