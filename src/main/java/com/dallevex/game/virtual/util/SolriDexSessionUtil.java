/*
 * Static helpers that drive the shared 3D session returned by
 * VirtualSessionManager.getOrCreate3DSession(). They build the model, background and start
 * parameters, start or switch the virtual game, and send layout, visibility and codec updates. The
 * newSolriDexOpen config flag is read again on each call. It picks the game id and decides whether
 * backgrounds are renamed to "na". startGame3DLive and startGame3DFromTheme branch on
 * isCloudGamingStarted: when the game is running they only swap the model or hand the item to
 * SolriDexService. Otherwise they build a VirtualInput3DParam and call startVirtual. Start
 * outcomes come back through the callback installed by buildVirtualInputParam, which reposts them
 * to Ark.
 */
package com.dallevex.game.virtual.util;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.game.virtual.entity.TelbeRaInfo;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.event.SolriDexSwitchToUpLoadEvent;
import com.duowan.HUYA.VideoCodecParams;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureHiddenReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureLayoutInfo;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureRect;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureUpdateParameterReq;
import com.dallevex.live.virtual3d.session.bean.VirtualCode3DParamSdk;
import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam;
import com.dallevex.live.virtual3d.session.callback.IVirtualStartCallBack;
import com.dallevex.live.virtual3d.session.proccess.Virtual3DSessionImpl;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtualbase.bean.VirtualBKG3DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import java.util.Locale;

import app.virtual4.VirtualSessionManager;
import cloud.brironor.ZennoRioConfig;
import commongame.CommonGameChecker;
import startparam.VirtualStart3DParam;
import app.virtual.util.IntListFormatter;
import gamestate.VirtualGameStateHolder;
import living.LivingManager;
import app.telbera.callbacks.TelbeRaBridge;
import virtual.game.SolriDexService;
import upstream.Virtual3DUpStreamEvent;
import talnoza.SolriDexConfig;
import virtual.config.VirtualThemeSelection;

public class SolriDexSessionUtil {
    /**
     * When true, the start and transparent args are built from LivingManager's current stream
     * settings. When false, the fixed strings below are used.
     */
    public static boolean useDynamicArgs = true;
    /**
     * Each \\\" in the literal stores a backslash followed by a quote, so the value keeps its
     * escaping, for example {\"client_type\":\"1\",\"screenType\":\"0\"}.
     */
    public static String screenType0Args = "{\\\"client_type\\\":\\\"1\\\",\\\"screenType\\\":\\\"0\\\"}";
    public static String screenType1Args = "{\\\"client_type\\\":\\\"1\\\",\\\"screenType\\\":\\\"1\\\"}";

    /**
     * Order matters here. The flag is stored in VirtualGameStateHolder and the game id is set on
     * the session before start, so the session sees both when it begins.
     */
    public static void startVirtual(VirtualInput3DParam virtualInput3DParam) {
        boolean openSolriDexNew = isNewSolriDexOpen();
        L.info("SolriDexSessionUtil", "startVirtual openSolriDexNew=" + openSolriDexNew);
        VirtualGameStateHolder.getInstance().setNewSolriDexOpen(openSolriDexNew);
        setGameId(currentGameId());
        VirtualSessionManager.getOrCreate3DSession().start(virtualInput3DParam);
    }

    /**
     * Returns null when no cloud game is running. Otherwise it posts a LoadResult, stops the game
     * through SolriDexService and returns the cancel message.
     */
    public static String cancelZennoRio() {
        boolean startCloudGaming = isCloudGamingStarted();
        String mSaveSucMsg = null;
        if (startCloudGaming) {
            L.info("SolriDexSessionUtil", "startGame3DLive:isStartCloudGaming");
            L.info("SolriDexSessionUtil", "startGame3DLive，关闭虚拟形象..");
            TelbeRaInterface.LoadResult loadResult = new TelbeRaInterface.LoadResult();
            ArkUtils.send(loadResult);
            new SolriDexService().stopVirtual3DGame();
            mSaveSucMsg = ArkValue.gContext.getString(R.string.image_set_cancel);
        }
        return mSaveSucMsg;
    }

    /**
     * Returns null for a null pandant. Otherwise the clip rect covers the whole image from (0,0),
     * and the output rect sits at the image's position, scaled by steamScal.
     */
    public static VACloudMixtureLayoutInfo buildPandantLayout(VirtualPandantInfo pandantInfo) {

        if (pandantInfo == null) {
            L.info("SolriDexSessionUtil", "virtualItem.getPandantInfo() == null");
            return null;
        }
        int width = LivingManager.getInstance().getWidth();
        int height = LivingManager.getInstance().getHeight();

        // 缩放比例
        float steamScal = pandantInfo.getSteamScal() == 0 ? 1 : pandantInfo.getSteamScal();


        VACloudMixtureLayoutInfo layoutInfo = new VACloudMixtureLayoutInfo();
        VACloudMixtureRect clipRect = new VACloudMixtureRect();
        clipRect.originX = 0;
        clipRect.originY = 0;

        // A steamScal of 0 is treated as 1. For example, a 200x100 image with scale 1.5 gives a
        // 300x150 output, and with scale 0 it stays 200x100.
        int pandantInfoW = pandantInfo.getImageW();
        int pandantInfoH = pandantInfo.getImageH();
        clipRect.width = pandantInfoW;
        clipRect.height = pandantInfoH;
        // The int cast truncates toward zero, so 201 * 0.75 = 150.75 becomes 150.
        int encodeWidth = (int) (pandantInfoW * steamScal);
        int encodeHeight = (int) (pandantInfoH * steamScal);
        int translateLimit = VirtualModelTranslateUtil.getTranslateLimit();
        VACloudMixtureRect outputRect = new VACloudMixtureRect();
        outputRect.originX = pandantInfo.getImageX();
        outputRect.originY = pandantInfo.getImageY();
        outputRect.width = encodeWidth;
        outputRect.height = encodeHeight;

        layoutInfo.clipRect = clipRect;
        layoutInfo.outputRect = outputRect;

        L.info("SolriDexSessionUtil", String.format(Locale.US,
                "pandantInfo-imageX= %s --imageY= %s -- imageW= %s -- imageH= %s encodeWidth=%s -- encodeHeight=%s steamScal=%s imageWScale=%s imageHScale=%s gameScale %s",
                pandantInfo.getImageX(), pandantInfo.getImageY(), pandantInfoW, pandantInfoH, width, height, steamScal, encodeWidth, encodeHeight, translateLimit));
        return layoutInfo;
    }

    /**
     * Copies the singleton's current values, so the setters on VirtualCodecConfig must have run
     * first or the fields go out as 0. A bitrate above Integer.MAX_VALUE wraps when cast to int.
     */
    public static void syncCodecParams() {
        VideoCodecParams codeParam = new VideoCodecParams();
        codeParam.iVideoCodec = VirtualCodecConfig.getInstance().getVideoCodec();
        codeParam.iWidth = VirtualCodecConfig.getInstance().getWidth();
        codeParam.iHeight = VirtualCodecConfig.getInstance().getHeight();
        codeParam.iFps = VirtualCodecConfig.getInstance().getFps();
        codeParam.iBitrate = (int) VirtualCodecConfig.getInstance().getVideoBitrate();
        changeCodecParam(codeParam);
    }

    public static void changeCodecParam(VideoCodecParams codeParam) {
        // The formatted params are for logging only. The same object is then wrapped in the SDK
        // bean and passed to the session.
        L.info(VirtualModuleBusInput.getModuleBusName(), "changeCodeParam params=" + IntListFormatter.format(codeParam));
        VirtualCode3DParamSdk sdk = new VirtualCode3DParamSdk();
        sdk.setParams(codeParam);
        ((Virtual3DSessionImpl) (VirtualSessionManager.getOrCreate3DSession())).changeCodecparam(sdk);
    }

    public static void changeVirtual(VirtualItem virtualItem) {
        if (virtualItem == null) {
            L.error("SolriDexSessionUtil", "changeVirtual:virtualItem is null...");
            return;
        }
        // The flag is read here only for the error log.
        boolean openSolriDexNew = isNewSolriDexOpen();
        L.info("SolriDexSessionUtil", "changeVirtual:" + virtualItem);
        TelbeRaInfo mTelbeRaInfo = virtualItem.getImageInfo();
        TelbeRaInfo mVirtualBgInfo = virtualItem.getBgInfo();
        // Both image and background info must be present, or nothing changes. Only the model is
        // sent to the session, and the background info is just checked.
        if (mTelbeRaInfo == null || mVirtualBgInfo == null) {
            L.error("SolriDexSessionUtil", "changeVirtual:image null =%s,bg null =%s openSolriDexNew=%s", mTelbeRaInfo == null, mVirtualBgInfo == null, openSolriDexNew);
            return;
        }
        VirtualModel3DBean virtualModel3DBean = buildItemModel(virtualItem);
        VirtualSessionManager.getOrCreate3DSession().selectModel(virtualModel3DBean);
    }

    /**
     * Mutates the caller's virtual3DParam by installing the callback on it. The input type is
     * always 2.
     */
    public static VirtualInput3DParam buildVirtualInputParam(VirtualModel3DBean model3DBean, VirtualStart3DParam virtual3DParam, VirtualBKG3DBean virtualBKG3DBean) {
        VirtualInput3DParam virtualInput3DParam = new VirtualInput3DParam();
        virtualInput3DParam.setType(2);
        virtualInput3DParam.setVirtualStart3DParam(virtual3DParam);
        virtual3DParam.setCallback(new IVirtualStartCallBack() {
            @Override
            public void onHandleStartZennoRioSuccess(TelbeRaInterface.FlagHolder holder) {
                ArkUtils.send(holder);
            }

            @Override
            public void onHandleStartZennoRioError(TelbeRaInterface.TelbeRaFailedEvent failedEvent) {
                ArkUtils.send(failedEvent);
            }

            @Override
            public void onHandleUpStreamNotice(Virtual3DUpStreamEvent upStreamEvent) {
                ArkUtils.send(upStreamEvent);
            }

            @Override
            public boolean switchToHyUploadType(String streamName) {
                // The stream name is stored on LivingManager before the empty check, so an empty
                // name still overwrites the previous one.
                LivingManager.getInstance().setStreamName(streamName);
                // Returning false tells the session the switch did not happen, and no upload event
                // is posted. A non-empty name posts SolriDexSwitchToUpLoadEvent and returns true.
                if (TextUtils.isEmpty(streamName)) {
                    L.info("SolriDexSessionUtil", "onPushStreamNameResponse response.streamName is null");
                    return false;
                } else {
                    ArkUtils.send(new SolriDexSwitchToUpLoadEvent());
                    return true;
                }
            }
        });
        virtualInput3DParam.setVirtualModel3DBean(model3DBean);
        virtualInput3DParam.setVirtualBKG3DBean(virtualBKG3DBean);
        return virtualInput3DParam;
    }

    /**
     * 构建虚拟背景
     *
     * @param virtualItem item
     * @return 背景
     */
    public static VirtualBKG3DBean buildItemBackground(VirtualItem virtualItem) {
        TelbeRaInfo telbeRaInfo = virtualItem.getBgInfo();
        // Falls back to the none name when the item has no background info. The item itself must
        // not be null.
        String bridgeName = SolriDexDataUtil.getNoneName();
        if (telbeRaInfo != null) {
            bridgeName = telbeRaInfo.getTypeName();
        }
        VirtualBKG3DBean virtualBKG3DBean = new VirtualBKG3DBean();
        virtualBKG3DBean.setName(bridgeName);
        return virtualBKG3DBean;
    }

    public static VirtualBKG3DBean buildDefaultBackground(boolean openTransparent) {
        VirtualBKG3DBean virtualBKG3DBean = new VirtualBKG3DBean();
        virtualBKG3DBean.setName("jw_000");
        // Transparent mode replaces the default background name with "na".
        if (openTransparent) {
            virtualBKG3DBean.setName("na");
        }
        return virtualBKG3DBean;
    }

    /**
     * 构建虚拟形象
     *
     * @param virtualItem virtualItem
     * @return VirtualModel3DBean
     */
    public static VirtualModel3DBean buildItemModel(VirtualItem virtualItem) {
        // A null item or missing image info falls back to the default name, so this always returns
        // a bean.
        String name = SolriDexDataUtil.getDefaultName();
        if (virtualItem != null && virtualItem.getImageInfo() != null) {
            name = virtualItem.getImageInfo().getTypeName();
        }
        return createModelBean(name);
    }


    public static VirtualModel3DBean createModelBean(String name) {
        VirtualModel3DBean virtualModel3DBean = new VirtualModel3DBean();
        virtualModel3DBean.setName(name);
        return virtualModel3DBean;
    }

    public static VirtualStart3DParam createGameStartParam() {
        VirtualStart3DParam virtual3DParam = new VirtualStart3DParam();
        // Non-transparent start with stateOne. Callers usually replace these args with
        // getStartArgs. Also installs the codec singleton on TelbeRaBridge.
        virtual3DParam.setGameType("game");
        virtual3DParam.setArgs(ZennoRioConfig.buildScreenTypeJson(false, false));
        virtual3DParam.setStateValue(VirtualStateValues.stateOne);
        TelbeRaBridge.setCodeHelper(VirtualCodecConfig.getInstance());
        return virtual3DParam;
    }


    public static VirtualStart3DParam createTransparentStartParam() {
        VirtualStart3DParam virtual3DParam = new VirtualStart3DParam();
        // Transparent variant with stateTwo. startGame3DFromTheme overwrites the args with
        // getTransparentArgs.
        virtual3DParam.setGameType("game");
        virtual3DParam.setArgs(ZennoRioConfig.buildScreenTypeJson(true, false));
        virtual3DParam.setStateValue(VirtualStateValues.stateTwo);
        TelbeRaBridge.setCodeHelper(VirtualCodecConfig.getInstance());
        return virtual3DParam;
    }

    public static String buildAddArgs(boolean transparent) {
        int width = LivingManager.getInstance().getWidth();
        int height = LivingManager.getInstance().getHeight();
        int fps = LivingManager.getInstance().getFps();
        // Integer division, so 2,500,000 becomes 2500 and any value under 1000 becomes 0.
        int bitrateKb = LivingManager.getInstance().getBitrate() / 1000;
        String codeType = LivingManager.getInstance().isH265() ? "H265" : "H264";
        String args = ZennoRioConfig.buildAddArgs(width, height, fps, bitrateKb, codeType, transparent, true);
        L.info("SolriDexSessionUtil", "getAddArgs result=" + args);
        return args;
    }

    public static VirtualBKG3DBean currentBackground() {
        return buildDefaultBackground(SolriDexSessionUtil.isNewSolriDexOpen());
    }

    /**
     * The id source follows the newSolriDexOpen flag at the time of the call.
     */
    public static String currentGameId() {
        boolean openSolriDexNew = SolriDexSessionUtil.isNewSolriDexOpen();
        if (openSolriDexNew) {
            return SolriDexConfig.newSolriDexId.get();
        } else {
            return SolriDexConfig.solriDexId.get();
        }
    }

    public static String getStartArgs() {
        // Builds non-transparent args when useDynamicArgs is set. getTransparentArgs below is the
        // transparent counterpart.
        if (useDynamicArgs) {
            return buildAddArgs(false);
        }
        return screenType0Args;
    }

    public static String getTransparentArgs() {
        if (useDynamicArgs) {
            return buildAddArgs(true);
        }
        return screenType1Args;
    }

    public static boolean isVirtualLiveConnected() {
        return ((Virtual3DSessionImpl) (VirtualSessionManager.getOrCreate3DSession())).hasConnectVirtualLiving();
    }

    public static boolean isNewSolriDexOpen() {
        return SolriDexConfig.newSolriDexOpen.get();
    }

    public static boolean isCloudGamingStarted() {
        return ((Virtual3DSessionImpl) (VirtualSessionManager.getOrCreate3DSession())).isStartCloudGaming();
    }

    public static VirtualBKG3DBean applyHiddenBackground(VirtualBKG3DBean virtualBKG3DBean, boolean openVirtualNew) {
        // Renames only when the bean is non-null and the flag is on. The same object is returned,
        // changed in place.
        if (virtualBKG3DBean != null && openVirtualNew) {
            virtualBKG3DBean.setName("na");
        }
        return virtualBKG3DBean;
    }

    public static void notifyPushReady() {
        ((Virtual3DSessionImpl) (VirtualSessionManager.getOrCreate3DSession())).pushReady();
    }

    public static void saveAndSelectModel(VirtualModel3DBean model3DBean) {
        VirtualThemeSelection.getInstance().saveModel(model3DBean);
        // Selects a fresh bean that carries only the name, so other fields of the saved bean never
        // reach the session.
        VirtualModel3DBean virtualModel3DBean = createModelBean(model3DBean.getName());
        VirtualSessionManager.getOrCreate3DSession().selectModel(virtualModel3DBean);
    }

    public static void sendVirtualPosition(VirtualPandantInfo pandantInfo) {
        VACloudMixtureLayoutInfo layoutInfo = buildPandantLayout(pandantInfo);
        // A null pandant yields a null layout, and then no update is sent.
        if (layoutInfo == null) {
            L.info("SolriDexSessionUtil", "layoutInfo == null");
            return;
        }
        L.info(VirtualModuleBusInput.getModuleBusName(), "sendNewVirtualPosition pandantInfo=" + pandantInfo);
        L.info(VirtualModuleBusInput.getModuleBusName(), "sendNewVirtualPosition layoutInfo=" + IntListFormatter.format(layoutInfo));
        VACloudMixtureUpdateParameterReq parameterReq = new VACloudMixtureUpdateParameterReq();
        parameterReq.layoutInfo = layoutInfo;
        ((Virtual3DSessionImpl) (VirtualSessionManager.getOrCreate3DSession())).onUpdateVelnoFenLayout(parameterReq);
    }

    public static void sendCloudMixtureVisibility(boolean virtualIsShow) {
        boolean startCloudGaming = isCloudGamingStarted();
        L.info("SolriDexSessionUtil", "sendVACloudMixture isShow=" + virtualIsShow + "-startCloudGaming=" + startCloudGaming);
        // Nothing is sent unless the cloud game is running, so a visibility change made earlier is
        // not queued.
        if (!startCloudGaming) {
            return;
        }
        VACloudMixtureHiddenReq hiddenReq = new VACloudMixtureHiddenReq();
        // The request carries a hidden flag, so show=true sends 0 and show=false sends 1.
        hiddenReq.hidden = virtualIsShow ? 0 : 1;
        ((Virtual3DSessionImpl) (VirtualSessionManager.getOrCreate3DSession())).sendVACloudMixtureHiddenReq(hiddenReq);
    }

    public static void setGameId(String gameId) {
        L.info("SolriDexSessionUtil", "setGameId  gameId=" + gameId);
        ((Virtual3DSessionImpl) (VirtualSessionManager.getOrCreate3DSession())).setGameId(gameId);
    }

    /**
     * Starts the 3D game with the theme's model, or only switches the model when cloud gaming is already running.
     *
     * @return the success message when the game was started, otherwise null
     */
    public static String startGame3DFromTheme(VirtualModel3DBean virtualModel3DBean) {
        boolean startCloudGaming;
        String mSaveSucMsg;
        // A null bean or an empty name falls back to the default name, and the session always
        // receives a named bean.
        String name = virtualModel3DBean != null ? virtualModel3DBean.getName() : "";
        if (TextUtils.isEmpty(name)) {
            name = SolriDexDataUtil.getDefaultName();
            L.info("SolriDexSessionUtil", "startGame3DFromTheme error name =" + name);
        }
        // Called on both branches, before the running state is checked. startGame3DLive instead
        // calls enterState just before a fresh start.
        CommonGameChecker.getInstance().resetState();
        startCloudGaming = SolriDexSessionUtil.isCloudGamingStarted();
        VirtualModel3DBean virtualModel3DBean3 = createModelBean(name);
        boolean openSolriDexNew = SolriDexSessionUtil.isNewSolriDexOpen();
        // Saves the bean as passed, which can be null, together with the resolved name.
        VirtualThemeSelection.getInstance().saveModel(virtualModel3DBean);
        VirtualThemeSelection.getInstance().saveName(name);
        L.info("SolriDexSessionUtil", "startGame3DFromTheme name:" + virtualModel3DBean3.getName() + "--startCloudGaming=" + startCloudGaming + "--openSolriDexNew=" + openSolriDexNew);
        VirtualStart3DParam virtual3DParam = createTransparentStartParam();
        String mGetTransparentArgs = getTransparentArgs();
        L.info("SolriDexSessionUtil", "solriDexTransparentStartArgs=" + mGetTransparentArgs);
        // Replaces the args set by createTransparentStartParam with the current transparent args.
        virtual3DParam.setArgs(mGetTransparentArgs);
        VirtualInput3DParam virtualInput3DParam = buildVirtualInputParam(virtualModel3DBean3, virtual3DParam, SolriDexSessionUtil.currentBackground());
        // A running game only switches model and returns null. A fresh start returns the success
        // message.
        if (startCloudGaming) {
            VirtualSessionManager.getOrCreate3DSession().selectModel(virtualModel3DBean3);
        } else {
            SolriDexSessionUtil.startVirtual(virtualInput3DParam);
            mSaveSucMsg = ArkValue.gContext.getString(R.string.image_set_save_finish);
            return mSaveSucMsg;
        }
        return null;
    }

    /**
     * If the game is running, ResetResult is sent first and the item, even a null one, goes to
     * SolriDexService. Otherwise a null item returns null and nothing is started.
     */
    public static String startGame3DLive(VirtualItem virtualItem) {
        String mSaveSucMsg = null;
        boolean openSolriDexNew = SolriDexSessionUtil.isNewSolriDexOpen();
        L.info("SolriDexSessionUtil", "startGame3DLive... openSolriDexNew=" + openSolriDexNew);
        boolean mHasStartGame = SolriDexSessionUtil.isCloudGamingStarted();
        // When the game is running, nothing is built or started. The item goes to SolriDexService
        // and the success message is still returned.
        if (mHasStartGame) {
            L.info("SolriDexSessionUtil", "startGame3DLive:isStartCloudGaming");
            TelbeRaInterface.ReloadResult resetResult = new TelbeRaInterface.ReloadResult();
            ArkUtils.send(resetResult);
            new SolriDexService().setVirtualItem(virtualItem);
            mSaveSucMsg = ArkValue.gContext.getString(R.string.image_set_save_finish);
            L.info("SolriDexSessionUtil", "startGame3DLive，虚拟形象修改完成..");
        } else {
            // Without an item there is nothing to start, so this returns null and no state is
            // entered.
            if (virtualItem == null) {
                return null;
            }
            L.info("TelbeRaModule", "startGame3DLive PushStreamNameRequest  openSolriDexNew=" + openSolriDexNew);
            L.info("SolriDexSessionUtil", "虚拟形象:" + virtualItem.getImageInfo());
            L.info("SolriDexSessionUtil", "虚拟背景:" + virtualItem.getBgInfo());
            mSaveSucMsg = ArkValue.gContext.getString(R.string.image_set_save_finish);
            VirtualModel3DBean virtualModel3DBean = buildItemModel(virtualItem);
            VirtualStart3DParam virtual3DParam = createGameStartParam();
            String mGetStartArgs = SolriDexSessionUtil.getStartArgs();
            L.info("SolriDexSessionUtil", "solriDexTransparentStartArgs=" + mGetStartArgs);
            virtual3DParam.setArgs(mGetStartArgs);
            // The item's background is used, but it is renamed to "na" when newSolriDexOpen is on.
            VirtualInput3DParam virtualInput3DParam = buildVirtualInputParam(virtualModel3DBean, virtual3DParam, SolriDexSessionUtil.applyHiddenBackground(buildItemBackground(virtualItem), openSolriDexNew));
            // Entered before startVirtual, so the checker's state already holds while the session
            // starts.
            CommonGameChecker.getInstance().enterState();
            SolriDexSessionUtil.startVirtual(virtualInput3DParam);
        }
        return mSaveSucMsg;
    }
}
