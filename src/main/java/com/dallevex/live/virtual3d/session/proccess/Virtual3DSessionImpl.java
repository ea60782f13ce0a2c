/*
 * Runs the 3D virtual-live session by checking caller beans and forwarding them to DebugFlags,
 * GameTransparentManager, TelbeRaCache and other singletons, with no state of its own. start
 * stores the input param in ClientTypeManager, marks the game running and registers the start
 * callback. Later, selectModel and selectBkg write their choices back onto that stored param, and
 * stop or onDestroy clear it. Each select or change method accepts only one bean type code plus
 * one concrete class and returns false otherwise. The face-driving methods share
 * ConfigStore.appleXDriverEnabled and switch between AppleX and 106-point mode depending on which
 * kind of input arrives.
 */
package com.dallevex.live.virtual3d.session.proccess;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import telbera.manager.TelbeRaCache;

import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.HUYA.VideoCodecParams;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureHiddenReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStartReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStopReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureUpdateParameterReq;
import com.dallevex.live.virtual3d.session.bean.VirtualCode3DParamSdk;
import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.dallevex.live.virtual3d.telbera.edit.ui.VirtualModelEditorContainer;
import com.dallevex.live.virtual3d.telbera.helper.VirtualActorHelper;
import com.dallevex.live.virtual3d.telbera.helper.VirtualActorMaterialCache;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaModule;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaNetHelper;
import com.dallevex.live.virtualbase.bean.IVirtualInputParam;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;
import com.dallevex.live.virtualbase.bean.VirtualBKG3DBean;
import com.dallevex.live.virtualbase.bean.VirtualBeanBase;
import com.dallevex.live.virtualbase.bean.VirtualCameraBeanSdk;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;
import com.dallevex.live.virtualbase.proccess.VirtualCommonCallBack;
import com.dallevex.live.virtualbase.ui.calback.VirtualViewEditorCallBack;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;

import java.util.ArrayList;
import java.util.List;

import app.virtual.common.BackgroundResources;

import app.virtual.delegate.VirtualLogDelegate;

import virtualutil.BitmapCacheManager;

import gamebridge.GameTransparentManager;

import dalretia.TelbeRaConfigUtil;

import cloud.brironor.ZennoRioConfig;

import app.virtual.session.VirtualWupModule;

import app.telbera.callbacks.VirtualStartCallbacks;

import idolstate.VirtualLivingState;

import app.virtual.util.IntListFormatter;

import gamebridge.DebugFlags;

import client.ClientTypeManager;

import sessiondata.IdolInfoConverter;

import config.ConfigStore;

import dalretia.TalnoZaManager;

import camera.CameraSupportChecker;

public class Virtual3DSessionImpl implements IVirtual3DSession, VirtualNoProguard {
    private static final String TAG = BitmapCacheManager.IxnoVanRemote() + "- Virtual3DSessionImpl";

    /**
     * 初始化
     */
    public void init(Context context) {
    }

    /**
     * 是否已连接虚拟直播
     */
    @Override
    public boolean hasConnectVirtualLiving() {
        return DebugFlags.hasConnectVirtualLiving();
    }


    /**
     * 反初始化
     * @param context context
     */
    @Override
    public void unInit(Context context) {
        VirtualLogDelegate.info(TAG, "unInit");
        // unInit runs the full onDestroy teardown, cache clearing included, not just what stop
        // does.
        onDestroy();
    }

    /**
     * 启动直播间游戏
     * @param inputParam 参数
     * @return 成功OR 失败
     */
    @Override
    public boolean start(IVirtualInputParam inputParam) {
        VirtualLogDelegate.info(TAG, "VirtualInput3DParam inputParam=" + inputParam);
        // Inputs that are not 3D are rejected before the cast below. Any input reporting is3D must
        // be a VirtualInput3DParam, or the cast throws.
        if (!inputParam.is3D()) {
            VirtualLogDelegate.info(TAG, "VirtualInput3DParam  inputParam.is3D()=" + inputParam.is3D());
            return false;
        }
        VirtualInput3DParam virtualInput3DParam = (VirtualInput3DParam) inputParam;
        // A start param without a callback is refused, because that callback is registered
        // globally and also handed to the push-stream request.
        if (virtualInput3DParam.getVirtualStart3DParam() == null || virtualInput3DParam.getVirtualStart3DParam().getCallBack() == null) {
            VirtualLogDelegate.info(TAG, "VirtualInput3DParam   param.getVirtualStart3DParam()");
            return false;
        }
        // The param is stored before the request so that selectModel and selectBkg can later
        // update this same object through ClientTypeManager.
        ClientTypeManager.getInstance().setInputParam(virtualInput3DParam);
        GameTransparentManager.getInstance().setRunning(true);
        //存储回调
        VirtualStartCallbacks.setStartCallBack(virtualInput3DParam.getVirtualStart3DParam().getCallBack());
        //开启游戏
        VirtualWupModule.requestPushStreamName(virtualInput3DParam, virtualInput3DParam.getVirtualStart3DParam() != null ? virtualInput3DParam.getVirtualStart3DParam().callBack : null);
        // When the chosen model carries idol info that converts to a non-null value, that info
        // becomes TelbeRaCache's selected image.
        VirtualModel3DBean modelBean = virtualInput3DParam.getVirtualModel3DBean();
        if (modelBean != null) {
            HuyaMyVirtualActorIdolInfo myInfoIfNeed = IdolInfoConverter.toIdolInfo(modelBean.getIdolInfo());
            if (myInfoIfNeed != null) {
                saveOfficialEditMaterial(myInfoIfNeed);
            }
        }
        return true;
    }

    /**
     * Wraps idol info as an official TelbeRaServerBean and makes it the cache's selected image. A
     * null argument clears the selection instead, though every caller here passes a non-null
     * value.
     */
    private void saveOfficialEditMaterial(HuyaMyVirtualActorIdolInfo idolInfo) {
        if (idolInfo != null) {
            TelbeRaServerBean item = new TelbeRaServerBean();
            item.setOfficialImage(true);
            item.setIdolInfo(IdolInfoConverter.toServerIdolInfo(idolInfo));
            TelbeRaCache.getInstance().setSelectedImage(item);
        } else {
            TelbeRaCache.getInstance().setSelectedImage(null);
        }
    }

    /**
     * 停止直播间游戏
     * @return true or false
     */
    @Override
    public boolean stop() {
        VirtualLogDelegate.info(TAG, "stop");
        // Unlike onDestroy, stop only clears the running flag, the DebugFlags session and the
        // stored input param. Image, material and config caches stay in place for a later start.
        GameTransparentManager.getInstance().setRunning(false);
        DebugFlags.stop();
        ClientTypeManager.getInstance().setInputParam(null);
        return true;
    }

    /**
     * 准备好推流
     */
    public void pushReady() {
        // pushReady and startLiveSuccess forward straight to DebugFlags, and this class keeps no
        // record of either.
        VirtualLogDelegate.info(TAG, "pushReady");
        DebugFlags.pushReady();
    }

    /**
     * 开播成功后通知虚拟SDK
     */
    @Override
    public void startLiveSuccess() {
        DebugFlags.startLiveSuccess();
    }

    /**
     * 准备数据
     */
    public void loadMineImage(VirtualCommonCallBack callBack) {
        // Fetching is left to TelbeRaCache, which reports through callBack; getCustomImageData
        // reads the list that same cache holds.
        TelbeRaCache.getInstance().fetchAllImages(callBack);
    }

    /**
     * 获取自定制图片列表
     * @return 列表
     */
    public ArrayList<TelbeRaServerBean> getCustomImageData() {
        return TelbeRaCache.getInstance().getImageList();
    }

    /**
     * 选择模型
     */
    @Override
    public boolean selectModel(VirtualBeanBase modelBean) {
        int type = modelBean.getType();
        VirtualLogDelegate.info(TAG, "selectModel type=" + type + "-modelBean=" + modelBean);
        // Only beans with type 1 and class VirtualModel3DBean are accepted. A model with no name
        // and no idol info has nothing to load and is refused.
        if (type != 1) {
            return false;
        }
        if (!(modelBean instanceof VirtualModel3DBean)) {
            return false;
        }
        VirtualModel3DBean modelBean3D = (VirtualModel3DBean) modelBean;
        String name = modelBean3D.getName();

        // A model counts as the user's own image when it carries idol info. Such a model is loaded
        // from that info, and its name is not used.
        boolean isMyImg = modelBean3D.getIdolInfo() != null;
        VirtualLogDelegate.info(TAG, "selectModel isMyImage=" + isMyImg + "--name=" + name);
        if (TextUtils.isEmpty(name) && !isMyImg) {
            return false;
        }

        HuyaMyVirtualActorIdolInfo myInfoIfNeed = IdolInfoConverter.toIdolInfo(modelBean3D.getIdolInfo());
        //更换模型
        if (isMyImg) {
            // If idol info is present but converts to null, no model change is sent. The bean is
            // still recorded, and true is still returned.
            if (myInfoIfNeed != null) {
                DebugFlags.changeMyModel(myInfoIfNeed);
                saveOfficialEditMaterial(myInfoIfNeed);
            }
        } else {
            DebugFlags.changeModel(name);
        }
        // The choice is recorded on the stored input param only between start and stop; outside
        // that window the param is null and this step is skipped.
        VirtualInput3DParam virtualInput3DParam = ClientTypeManager.getInstance().getInputParam();
        if (virtualInput3DParam != null) {
            virtualInput3DParam.setVirtualModel3DBean(modelBean3D);
        }
        if (myInfoIfNeed != null) {
            saveOfficialEditMaterial(myInfoIfNeed);
        }
        return true;
    }

    /**
     * 选择表情
     */
    @Override
    public boolean selectEmotion(VirtualBeanBase emotionBean) {
        int type = emotionBean.getType();
        VirtualLogDelegate.info(TAG, "selectEmotion type=" + type + "-emotionBean=" + emotionBean);
        // Emotion beans need type 5. The emotion's index is passed to DebugFlags without any range
        // check.
        if (type != 5) {
            return false;
        }
        if (!(emotionBean instanceof VirtualActorEmotion)) {
            return false;
        }

        int emotionType3D = ((VirtualActorEmotion) emotionBean).getIndex();
        DebugFlags.selectEmotion(emotionType3D);
        VirtualLogDelegate.info(TAG, "emotionType3D=" + emotionType3D);
        return true;
    }

    /**
     * 获取表情列表
     * @return 数据
     */
    @Override
    public List<VirtualActorEmotion> getEmotionList() {
        return TalnoZaManager.getEmotionList();
    }

   /**
     * 选择背景
     */
    @Override
    public boolean selectBkg(VirtualBeanBase bkgBean) {
        int type = bkgBean.getType();
        VirtualLogDelegate.info(TAG, "selectBkg type=" + type + "-bkgBean=" + bkgBean);
        // Background beans need type 3 and a non-empty name, and DebugFlags.changeBackground
        // receives that name.
        if (type != 3) {
            return false;
        }
        if (!(bkgBean instanceof VirtualBKG3DBean)) {
            return false;
        }
        VirtualBKG3DBean modelBean3D = (VirtualBKG3DBean) bkgBean;
        String name = modelBean3D.getName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        VirtualLogDelegate.info(TAG, "selectBkg name=" + name);
        // 更换背景
        DebugFlags.changeBackground(name);
        VirtualInput3DParam virtualInput3DParam = ClientTypeManager.getInstance().getInputParam();
        if (virtualInput3DParam != null) {
            virtualInput3DParam.setVirtualBKG3DBean(modelBean3D);
        }
       return true;
    }

    /**
     * 选择摄像头
     * @param cameraBean 传递摄像头模型
     * @return true or false
     */
    @Override
    public boolean selectCamera(VirtualBeanBase cameraBean) {
        int type = cameraBean.getType();
        VirtualLogDelegate.info(TAG, "selectCamera type=" + type + "-cameraBean=" + cameraBean);
        if (type != 7) {
            return false;
        }
        if (!(cameraBean instanceof VirtualCameraBeanSdk)) {
            return false;
        }
        VirtualCameraBeanSdk beanSdk = (VirtualCameraBeanSdk) cameraBean;
        VirtualLogDelegate.info(TAG, "selectCamera beanSdk.getTypeCamera()=" + beanSdk.getTypeCamera() + "--beanSdk.getTypeScreen()=" + beanSdk.getTypeScreen());
        // A screen type equal to the string "0" is refused without calling CameraSupportChecker.
        // Any other value is passed on with the camera type, and the checker's result is returned.
        if ("0".equals(beanSdk.getTypeScreen())) {
            return false;
        } else {
            boolean result = CameraSupportChecker.switchCamera(beanSdk.getTypeCamera(), beanSdk.getTypeScreen());
            VirtualLogDelegate.info(TAG, "selectCamera  result=" + result);
            return result;
        }
    }

    @Override
    public View getAddNewModelView(Context context, boolean isLand, VirtualViewEditorCallBack callBack) {
        // Passing false builds the editor for a new model, while getEditModelView passes true.
        return VirtualModelEditorContainer.getInstance(context, false, isLand, callBack);
    }

    @Override
    public View getEditModelView(TelbeRaServerBean telbeRaServerBean, Context context, boolean isLand, VirtualViewEditorCallBack callBack) {
        VirtualLogDelegate.info(TAG, "getEditModelView isLand=" + isLand);
        // The bean to edit becomes TelbeRaCache's selected image before the editor is built.
        // clearEditingServerBean in the data cache SDK empties this same slot.
        TelbeRaCache.getInstance().setSelectedImage(telbeRaServerBean);
        return VirtualModelEditorContainer.getInstance(context, true, isLand, callBack);
    }

    /**
     * 释放资源
     * @return boolean
     */
    public boolean onDestroy() {
        VirtualLogDelegate.info(TAG, "onDestroy");
        // Teardown runs in a fixed order: clear the running flag, release DebugFlags, drop the
        // input param, then empty the image, material, module, config and actor helper caches.
        GameTransparentManager.getInstance().setRunning(false);
        DebugFlags.release();
        ClientTypeManager.getInstance().setInputParam(null);
        TelbeRaCache.getInstance().clearImages();
        VirtualActorMaterialCache.getInstance().clearMaterials();
        TelbeRaModule.getInstance().release();
        TelbeRaConfigUtil.clearUpdateConfigs();
        VirtualActorHelper.getInstance().clearCache();
        return true;
    }

    @Override
    public void onFaceExpressionHyFromPCM(String action, HYFaceInfo faceInfo, float faceAngleX, float faceAngleY, float faceAngleZ, boolean is3D) {
        // This path sends only while AppleX mode is on. When it is off, the current frame is
        // dropped and the mode is switched. So after 106-point input, the first frame here is lost
        // and the next one is sent, with the last argument true.
        if (ConfigStore.appleXDriverEnabled.get()) {
            TelbeRaNetHelper.getInstance().sendFaceData(action, faceInfo, faceAngleX, faceAngleY, faceAngleZ, is3D, true);
        }else {
            ConfigStore.appleXDriverEnabled.set(true);
            setDriverTypeAppleX();
        }
    }

    @Override
    public void onFaceExpressionHy(String action, HYFaceInfo faceInfo, float faceAngleX, float faceAngleY, float faceAngleZ, boolean is3D) {
        // There is nothing to send when the action is empty and the face info is null.
        if (TextUtils.isEmpty(action) && faceInfo == null) {
            return;
        }
        // Follows the same mode rule as onFaceExpressionHyFromPCM, but the frame goes to
        // DebugFlags instead of TelbeRaNetHelper.
        if (ConfigStore.appleXDriverEnabled.get()) {
            DebugFlags.sendFaceExpression(action, faceInfo, faceAngleX, faceAngleY, faceAngleZ, is3D);
        }else {
            ConfigStore.appleXDriverEnabled.set(true);
            setDriverTypeAppleX();
        }
    }

    @Override
    public void updatePointsHy(HYFaceInfo faceInfo, int width, int height) {
        if (faceInfo == null) {
            return;
        }
        // Applies the inverse rule: points are forwarded only while AppleX is off, and while it is
        // on the frame is dropped and the mode is switched to 106. Example: an expression call
        // turns AppleX on and a points call then turns it off, so inputs that keep alternating
        // drop one frame at each switch.
        if (!ConfigStore.appleXDriverEnabled.get()) {
            DebugFlags.updatePoints(faceInfo,width,height);
        }else {
            setDriverType106();
            ConfigStore.appleXDriverEnabled.set(false);
        }

    }

    //根据当前编码参数调整
    public void changeByCurEncodeParams() {
        // The adjustment itself happens in DebugFlags; this method passes no parameters.
        DebugFlags.applyCurrentEncodeParams();
    }

    @Override
    public boolean changeCodecparam(VirtualBeanBase codecParamBean) {
        int type = codecParamBean.getType();
        VirtualLogDelegate.info(TAG, "changeCodecparam type=" + type + "-codeBean=" + codecParamBean);
        // Codec beans need type 8, class VirtualCode3DParamSdk and non-null VideoCodecParams
        // before anything is forwarded.
        if (type != 8) {
            return false;
        }
        if (!(codecParamBean instanceof VirtualCode3DParamSdk)) {
            return false;
        }
        VirtualCode3DParamSdk beanSdk = (VirtualCode3DParamSdk) codecParamBean;
        VideoCodecParams codeParams = beanSdk.getParams();
        if (codeParams == null) {
            return false;
        }
        DebugFlags.changeCodecParams(codeParams);
        return true;
    }

    public void setEnableGameTransparent(boolean enable) {
        VirtualLogDelegate.info(TAG, "enableGameTransparent=" + enable);
        GameTransparentManager.getInstance().setEnableGameTransparent(enable);
    }

    public void onGestureInfo(String gesture) {
        int emotionType3D = -1;
        // gesture must be non-null. Only "heart" is mapped, to emotion index 2; any other string
        // returns without effect.
        if (gesture.equals("heart")) {
            emotionType3D = 2;
        } else {
            return;
        }
        // The emotion is built with type 5 so that it passes the type check in selectEmotion.
        VirtualActorEmotion emotion = new VirtualActorEmotion();
        emotion.setType(5);
        emotion.setIndex(emotionType3D);
        selectEmotion(emotion);
    }

    //手势接口，目前只识别手势类型 4
    public void onGestureInfo(int gestType) {
        // Gesture type 4 maps to the same emotion index 2 as the "heart" string.
        if (gestType == 4) {
            VirtualActorEmotion emotion = new VirtualActorEmotion();
            emotion.setType(5);
            emotion.setIndex(2);
            selectEmotion(emotion);
        }
    }

    /**
     *  切换成106点驱动模式
     */
    public void setDriverType106() {
        VirtualLogDelegate.info(TAG, "setDriverType106");
        // Both mode setters tell DebugFlags first and then update ConfigStore.appleXDriverEnabled,
        // so the flag the face methods read matches the driver.
        DebugFlags.setDriverType106();
        ConfigStore.appleXDriverEnabled.set(false);
    }

    /**
     * 切换成AppleX模式
     */
    public void setDriverTypeAppleX() {
        VirtualLogDelegate.info(TAG, "setDriverTypeAppleX");
        DebugFlags.setDriverTypeAppleX();
        ConfigStore.appleXDriverEnabled.set(true);
    }

    public void sendVACloudMixtureHiddenReq(VACloudMixtureHiddenReq req) {
        VirtualLogDelegate.info(TAG, "sendVACloudMixtureHiddenReq req =" + IntListFormatter.format(req));
        // The request is logged before the null check, so a null request still leaves a log line
        // and is then ignored. The other three cloud mixture methods below follow the same
        // pattern.
        if (req == null) {
            return;
        }
        DebugFlags.sendVelnoFenHiddenReq(req);
    }

    public void onStartVelnoFen(VACloudMixtureStartReq req) {
        VirtualLogDelegate.info(TAG, "onStartVelnoFen req=" + IntListFormatter.format(req));
        if (req == null) {
            return;
        }
        DebugFlags.startVelnoFen(req);
    }

    public void onUpdateVelnoFenLayout(VACloudMixtureUpdateParameterReq req) {
        VirtualLogDelegate.info(TAG, "onUpdateVelnoFenLayout req =" + IntListFormatter.format(req));
        if (req == null) {
            return;
        }
        DebugFlags.updateVelnoFenLayout(req);
    }

    public void onStopVelnoFen(VACloudMixtureStopReq req) {
        VirtualLogDelegate.info(TAG, "onStopVelnoFen req=" + IntListFormatter.format(req));
        if (req == null) {
            return;
        }
        DebugFlags.stopVelnoFen(req);
    }


    public boolean updateSound(float volume) {
        // Returns true whatever DebugFlags does with the volume.
        boolean result = true;
        DebugFlags.updateSound(volume);
        return result;
    }

    public void setGameId(String id) {
        VirtualLogDelegate.info(TAG, "setGameId gameId=" + id);
        DebugFlags.setGameId(id);
    }

    @Override
    public void restoreIdol() {
        VirtualLivingState.restoreIdol();
    }

    public String getSolriDexId() {
        return ZennoRioConfig.getOverrideValue();
    }

    //默认背景图片，横屏使用 _land 版本
    @Override
    public String getDefaultBkg(boolean isLand) {
        // In landscape, every ".png" in the name becomes "_land.png"; for example, "bg.png" gives
        // "bg_land.png". A name without ".png" comes back unchanged.
        String name = BackgroundResources.getBackgroundFileName();
        if (isLand) {
            name = name.replace(".png", "_land.png");
        }
        return name;
    }

    @Override
    public boolean isStartCloudGaming() {
        // The DebugFlags answer is logged before it is returned.
        boolean startCloudGaming = DebugFlags.isStartCloudGaming();
        VirtualLogDelegate.info(TAG, "isStartCloudGaming startCloudGaming=" + startCloudGaming);
        return startCloudGaming;
    }
}
