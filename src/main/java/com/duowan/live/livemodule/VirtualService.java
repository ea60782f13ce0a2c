/*
 * Exposes the virtual-avatar live features through IVirtualService, mostly by forwarding each call
 * to the controller returned by getServiceImpl(). Some queries go elsewhere: model state, scale,
 * capture and 2D/3D modes come from the app.virtual.live VirtualLiveController singleton, and some
 * live-state checks read VirtualModelManager directly. onCreate registers this object with the
 * signal center so the @IASlot methods receive close-live, PK popup, upstream, interaction and
 * failure events, and onStop unregisters it. Decoded 3D video frames go into the current 3D mode's
 * capture bus, and the controller is then told a frame is ready.
 */
package com.duowan.live.livemodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import audio.AudioKitImpl;

import channel.ChannelTypeHelper;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.IVirtualModelHandler;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.api.IAudioKit;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.data.HYStreamDelayStatics;
import com.duowan.live.virtual.event.VirtualInteractEvent;
import com.duowan.live.virtual.event.VirtualModelItemRequestEvent;
import com.duowan.live.virtual.listener.SolriDexTypeListener;
import com.duowan.live.virtual.util.VirtualUtil;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.virtual.capture.virtual3d.Virtual3DCaptureBus;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtual3d.telbera.helper.VirtualVideoCodecHelper;
import com.dallevex.mint.capture.api.video.IVideoCapture;

import app.core.LiveConfigManager;
import liveevent.CloseLiveEvent;
import app.live.model3.PKPopupHideEvent;
import app.launch.ShowPKEvent;
import app.props.virtual.VirtualPropsManager;
import startup2.StartupInit;
import upstream.Virtual3DUpStreamEvent;
import app.live.virtual2.Virtual3DLiveMode;
import app.telbera.callbacks.TelbeRaBridge;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualLiveController;
import app.virtual.live.VirtualStatisticsImpl;

import java.util.List;
import java.util.Map;

@InitServiceType
public class VirtualService extends BaseService implements IVirtualService {

    private static final int DOWNLOAD_TIME = 1;
    private static final String TAG = "VirtualService";

    /**
     * The dB value goes unchanged to setModel2DScale on the app.virtual.live controller singleton,
     * not to the controller from getServiceImpl(). This class does not convert or clamp it.
     */
    @Override
    public void updateSoundLive2D(float volumeDb) {
        app.virtual.live.VirtualLiveController.getInstance().setModel2DScale(volumeDb);
    }

    /**
     * The model-list request and the GIF data setup are posted to the main handler, so init
     * returns before they run. The request is built from the last game id stored in
     * VirtualLiveConfig and has no callback.
     */
    @Override
    public void init() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                VirtualUtil.loadModelList(new VirtualModelItemRequestEvent(VirtualLiveConfig.getInstance().getLastGameId()), null);
                VirtualPropsManager.getInstance().initGifData();
            }
        });

        L.info(TAG, "init");
    }

    /**
     * All four flags are computed up front so they can be logged, but the background-model flag
     * only appears in the log. Some traced cases: a non-virtual live type always returns true.
     * VIRTUAL_LIVE with a real game id also returns true, because ChannelTypeHelper.isGameId makes
     * the template check false. For a virtual template, 2D living wins and returns false, even if
     * 3D is also living. 3D living alone, checked in non-strict mode, returns true, and nothing
     * living returns false.
     */
    @Override
    public boolean needCloseVirtual(int liveType, int gameId) {
        boolean isSolriDexType = liveType == ChannelTypeConstant.VIRTUAL_LIVE && !ChannelTypeHelper.isGameId(gameId);
        boolean is2DLiving = is2DVirtualModelLiving();
        boolean is3DLiving = is3DVirtualModelLiving(false);
        boolean isBkLiving = getServiceImpl().isBkVirtualModelLiving();

        L.info(TAG, "isVirtualLiveTemplate %s is2Dliving %s is3DLiving %s  isBkLiving=%s", isSolriDexType, is2DLiving, is3DLiving, isBkLiving);

        if (!isSolriDexType) {
            return true;
        }

        if (is2DLiving) {
            return false;
        }

        if (is3DLiving) {
            return true;
        }

        return false;
    }

    /**
     * A new capture is created for the given flag on each call; this class keeps no reference to
     * it.
     */
    @Override
    public IVideoCapture restartVideoStream(int flag) {
        return app.virtual.live.VirtualLiveController.getInstance().createVideoCapture(flag);
    }

    @Override
    public IVirtualModelHandler newVirtualModelHandler() {
        return getServiceImpl().createVirtualModelHandler();
    }

    @Override
    public IAudioKit createAudioKit() {
        return new AudioKitImpl();
    }

    /**
     * Returns false when no 3D mode exists, so callers never see a face-detected result without a
     * 3D mode.
     */
    @Override
    public boolean hasFaceExpression3D() {
        Virtual3DLiveMode virtualLiveMode = app.virtual.live.VirtualLiveController.getInstance().getVirtual3DMode();
        if (virtualLiveMode != null) {
            return virtualLiveMode.isFaceDetected();
        }
        return false;
    }

    /**
     * Despite its name, this checks the blocking-live state through checkBlockingLive for the
     * given activity.
     */
    @Override
    public boolean is3DVirtualModelLivingShowTip(Activity mContext) {
        return getServiceImpl().checkBlockingLive(mContext);
    }

    @Override
    public boolean isVirtualModelLiving() {
        return getServiceImpl().isVirtualModelLiving();
    }

    @Override
    public boolean isVirtualModelLiving(boolean isStrict) {
        return getServiceImpl().checkVirtualLiving(isStrict);
    }

    @Override
    public boolean isVirtualModelLivingShowTip(Activity activity) {
        return getServiceImpl().checkLivingBlockStrict(activity);
    }

    /**
     * The parameter named fragmentManager is a FragmentActivity and is passed through as is. The
     * returned boolean comes straight from the controller.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, final FragmentActivity fragmentManager) {
        return getServiceImpl().onActivityResult(requestCode, resultCode, data, fragmentManager);
    }

    @Override
    public void startLive() {
        getServiceImpl().onStartLive();
    }

    @Override
    public void stopLive() {
        getServiceImpl().onEndLive();
    }

    @Override
    public boolean hasUseVirtual() {
        return getServiceImpl().hasCachePage();
    }

    @Override
    public boolean isIs3DVirtualModelEditing() {
        return getServiceImpl().is3DVirtualModelEditing();
    }

    @Override
    public void setIs3DVirtualModelEditing(boolean flag) {
        getServiceImpl().setIs3DVirtualModelEditing(flag);
    }

    @Override
    public boolean is2DVirtualModelLiving() {
        return getServiceImpl().is2DVirtualModelLiving();
    }

    @Override
    public void closeVirtualModelLiving() {
        getServiceImpl().switchToCameraMode();
    }

    /**
     * The dialog is shown first, then the controller's foreground flag is set from isTabShow.
     */
    @Override
    public void clickVirtualOnBeauty(FragmentManager fragmentManager, boolean isTabShow, boolean isLinkLive) {
        showVirtualModelDialog(fragmentManager, isTabShow, isLinkLive);
        getServiceImpl().setLiveForeground(isTabShow);
    }

    /**
     * Reads VirtualModelManager directly. The boolean overload below goes through the controller's
     * check3DLiving instead.
     */
    @Override
    public boolean is3DVirtualModelLiving() {
        return VirtualModelManager.getInstance().is3DVirtualModelLiving();
    }

    @Override
    public boolean is3DBKVirtualModelLiving() {
        return getServiceImpl().isBkVirtualModelLiving();
    }

    @Override
    public boolean is3DVirtualModelLiving(boolean isStricted) {
        return getServiceImpl().check3DLiving(isStricted);
    }

    /**
     * True when VirtualModelManager reports either 3D living or background-model living.
     */
    @Override
    public boolean is3DLivingCombine() {
        boolean is3DLive = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean isDorviNor = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        return is3DLive || isDorviNor;
    }

    /**
     * Not part of the interface. It feeds isVirtualStartSuccess using the controller's strict 3D
     * check.
     */
    public boolean isVirtual3DStartSuccess() {
        return getServiceImpl().is3DLivingStrict();
    }

    public boolean isVirtual2DStartSuccess() {
        return getServiceImpl().isVirtual2DStartSuccess();
    }

    /**
     * Logs all three flags, then returns true if any of 2D start, strict 3D start or
     * background-model living is true.
     */
    @Override
    public boolean isVirtualStartSuccess() {
        boolean is2DLiving = isVirtual2DStartSuccess();
        boolean is3DLiving = isVirtual3DStartSuccess();
        boolean isBkLiving = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        L.info(TAG, "isVirtualStartSuccess virtual2DStartSuccess=%s virtual3DStartSuccess=%s isBkLiving=%s", is2DLiving, is3DLiving, isBkLiving);
        return is2DLiving || is3DLiving || isBkLiving;
    }

    @Override
    public void startVirtualOnSolriDexType() {
        getServiceImpl().startVirtualOnSolriDexType();
    }

    @Override
    public void showVirtualEmotionModelDialog(FragmentManager fragmentManager) {
        getServiceImpl().showVirtualEmotionDialog(fragmentManager);
    }

    @Override
    public void showVirtualModelDialog(FragmentManager fragmentManager, boolean isTabShow, boolean isLinkLive) {
        getServiceImpl().showVirtualModelDialog(fragmentManager, isTabShow, isLinkLive);
    }

    @Override
    public Bitmap loadSolriDexTypeBkg(boolean isPortrait) {
        return getServiceImpl().loadDefVirtual2DBkg(isPortrait);
    }

    @Override
    public String getCameraVirtualModelBkgName() {
        return getServiceImpl().getDefaultBkg();
    }

    @Override
    public void registerSolriDexTypeListener(SolriDexTypeListener listener) {
        L.info(TAG, "registerSolriDexTypeListener");
        getServiceImpl().registerSolriDexTypeListener(listener);
    }

    @Override
    public boolean isVirtualHairHasMore() {
        return getServiceImpl().isVirtualHairHasMore();
    }

    /**
     * Reads the texture array field straight from the current 2D mode of the app.virtual.live
     * controller singleton.
     */
    @Override
    public String[] getRestartVirtual2DModelTexArray() {
        return app.virtual.live.VirtualLiveController.getInstance().getVirtual2DMode().textureArray;
    }

    @Override
    public String getRestartVirtual2DModelName() {
        return app.virtual.live.VirtualLiveController.getInstance().getVirtual2DMode().modelName;
    }

    @Override
    public int getRestartMolde() {
        return getServiceImpl().getLiveMode();
    }

    @Override
    public void showVirtualBlockTips(Activity activity) {
        VirtualModelManager.showVirtualModelLivingTips(activity);
    }

    @Override
    public void reStartVirtual2DForScreenChange() {
        getServiceImpl().reStartVirtual2DForScreenChange();
    }

    @Override
    public void setVirtualModelLiving(boolean isVirtualModelLiving) {
        getServiceImpl().setVirtualModelLiving(isVirtualModelLiving);
    }

    @Override
    public void saveLiveModeStatusBeforScreenChange() {
        getServiceImpl().saveStateForScreenChange();
    }

    @Override
    public void closeVirtualModelLivingForRestart() {
        getServiceImpl().stopVirtual3DForRestart();
    }

    @Override
    public void reStartVirtual3DForScreenChange() {
        getServiceImpl().reStartVirtual3DForScreenChange();
    }

    @Override
    public void startVirtualLiveAttribute() {
        getServiceImpl().startVirtualLiveAttribute();
    }

    @Override
    public void stopVirtualLiveAttribute() {
        getServiceImpl().stopVirtualLiveAttribute();
    }

    @Override
    public void reStartVirtualForScreenChange() {
        getServiceImpl().reStartVirtualForScreenChange();
    }

    /**
     * The restart flag is stored as the controller's resource-ready flag. isNeedReStartVirtual
     * reads back that same flag.
     */
    @Override
    public void setNeedReStartVirtual(boolean isNeedReStartVirtual) {
        getServiceImpl().setResourceReady(isNeedReStartVirtual);
    }

    @Override
    public boolean isNeedReStartVirtual() {
        return getServiceImpl().isResourceReady();
    }

    /**
     * Order: close the living virtual, reset the session, then release the modes held by the
     * app.virtual.live controller singleton.
     */
    @Override
    public void releaseAllResource() {
        L.info(TAG, "releaseAllResource");
        getServiceImpl().closeLivingVirtual();
        getServiceImpl().resetVirtualSession();
        app.virtual.live.VirtualLiveController.getInstance().releaseModes();
    }

    @Override
    public void onCreate() {
        if (BaseApi.getSignalCenterApi() != null) {
            L.info(TAG, "onCreate register");
            BaseApi.getSignalCenterApi().register(this);
        }

        StartupInit.init();
        TelbeRaBridge.setStatistics(new VirtualStatisticsImpl());
        getServiceImpl().onCreate();
        L.info(TAG, "onCreate");
    }

    @Override
    public void onCreateCL2DJni(Activity activity) {
        getServiceImpl().onCreateCL2DJni(activity);
    }

    @Override
    public void startLiveSuccess() {
        getServiceImpl().startLiveSuccess();
    }


    @Override
    public void stopVirtual3DGame() {
        getServiceImpl().stopVirtual3D();
    }

    /**
     * Undoes the onCreate registration, after the base class has stopped. If the signal center API
     * is null here, nothing is unregistered.
     */
    @Override
    public void onStop() {
        super.onStop();
        L.info(TAG, "onStop");
        if (BaseApi.getSignalCenterApi() != null) {
            BaseApi.getSignalCenterApi().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        getServiceImpl().onDestroy();
    }

    @Override
    public void cl2dJniDestroy() {
        // The CL2D JNI teardown calls the controller's release.
        getServiceImpl().release();
    }

    @Override
    public void reportPridaTor() {
        getServiceImpl().pridaTorReport();
    }

    /**
     * The report timer is stopped only when VirtualModelManager shows none of 2D, 3D or
     * background-model living. If any one is still living, the timer keeps running.
     */
    @Override
    public void stopReportSmartTimer() {
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean isBkLiving = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        if (!is2DLiving && !is3DLiving && !isBkLiving) {
            getServiceImpl().stopReportTimer();
        }
    }

    /**
     * Despite the name, this clears the selection by calling selectNoneModel.
     */
    @Override
    public void setLastSelectedVirtualModel() {
        getServiceImpl().selectNoneModel();
    }

    @Override
    public void changeEncodeParams(boolean flag) {
        getServiceImpl().changeCodeParam(flag);
    }

    @Override
    public void changeModelMatrix() {
        getServiceImpl().changeModelMatrix();
    }

    @Override
    public void onClickCloseLive() {
        getServiceImpl().onClickCloseLive();
    }

    @Override
    public void startWhenGetLiveConfigFail() {
        getServiceImpl().startWhenGetLiveConfigFail();
    }

    @Override
    public boolean openVirtualLand(long gameId) {
        return getServiceImpl().openVirtualLand(gameId);
    }

    @Override
    public void setDisplaySize(Activity activity) {
        getServiceImpl().updateScreenSize(activity);
    }

    /**
     * The same serverIp is passed as both arguments of the controller call.
     */
    @Override
    public void startReportTimerOnSmartHelper(String serverIp) {
        getServiceImpl().startReportTimerOnIntellHelper(serverIp, serverIp);
    }

    /**
     * True when either 3D model editing is on or the controller's dress layout is showing.
     */
    @Override
    public boolean isInVirtualModelEditing() {
        boolean is3DEditing = isIs3DVirtualModelEditing();
        boolean isDressEditing = getServiceImpl().isShowDressLayout();
        return is3DEditing || isDressEditing;
    }

    @IASlot(executorID = 1)
    public void onReceVirtual3DFailed(TelbeRaInterface.TelbeRaFailedEvent failedEvent) {
        getServiceImpl().onReceVirtual3DFailed(failedEvent);
    }

    /**
     * A close-live event ends the virtual live the same way stopLive does, through onEndLive.
     */
    @IASlot(executorID = 1)
    public void onCloseLive(CloseLiveEvent closeLiveEvent) {
        getServiceImpl().onEndLive();
    }

    /**
     * Showing the PK popup sets the controller's virtual state to true; hidePKPopup sets it back
     * to false.
     */
    @IASlot(executorID = 1)
    public void showPKPopup(ShowPKEvent showPKEvent) {
        getServiceImpl().updateVirtualState(true);
    }

    @IASlot(executorID = 1)
    public void hidePKPopup(PKPopupHideEvent hideEvent) {
        getServiceImpl().updateVirtualState(false);
    }

    @IASlot(executorID = 1)
    public void onGetTelbeRaUE4Data(TelbeRaInterface.TelbeRaDataEvent dataEvent) {
        getServiceImpl().onGetTelbeRaUE4Data(dataEvent);
    }

    @IASlot(executorID = 1)
    public void onReceVirtual3DUpStream(Virtual3DUpStreamEvent uStreamEvent) {
        getServiceImpl().onReceVirtual3DUpStream(uStreamEvent);
    }

    /**
     * Only the event's manager field reaches the controller.
     */
    @IASlot(executorID = 1)
    public void onVirtualInteract(VirtualInteractEvent.ClickEvent clickEvent) {
        getServiceImpl().onClickVirtualInteract(clickEvent.manager);
    }

    /**
     * When a 3D mode and its capture bus both exist, the soft-decoded frame buffer and layout
     * arrays go to the bus. The controller's onVirtual3DReady is called with the timestamp and
     * tail flag either way.
     */
    @Override
    public void onHYSoftDecodeVideo(final int sourceWidth, final int sourceHeight, final int rona, final int[] lineSize, final int[] dataStart, final byte[] sourceByteBuffer, final long timestamp, boolean hasTail) {
        Virtual3DLiveMode virtualLiveMode = app.virtual.live.VirtualLiveController.getInstance().getVirtual3DMode();
        if (virtualLiveMode != null) {
            Virtual3DCaptureBus virtualCaptureBus = virtualLiveMode.getCaptureBus();
            if (virtualCaptureBus != null) {
                virtualCaptureBus.setSoftData(sourceWidth, sourceHeight, rona, lineSize, dataStart, sourceByteBuffer);
            }
        }
        getServiceImpl().onVirtual3DReady(timestamp, hasTail);
    }

    /**
     * The texture ids are handed to drawOesFrame when a 3D mode and capture bus exist. Afterwards
     * the controller's onVirtual2DReady is called either way, unlike the soft path, which calls
     * onVirtual3DReady.
     */
    @Override
    public void onHYHardDecodeVideo(final int sourceWidth, final int sourceHeight, final int from, final int to, final int target, final long timestamp, boolean hasTail) {
        // android video bus receiver
        Virtual3DLiveMode virtualLiveMode = app.virtual.live.VirtualLiveController.getInstance().getVirtual3DMode();
        if (virtualLiveMode != null) {
            Virtual3DCaptureBus virtualCaptureBus = virtualLiveMode.getCaptureBus();
            if (virtualCaptureBus != null) {
                virtualCaptureBus.drawOesFrame(sourceWidth, sourceHeight, from, to, target);
            }
        }
        getServiceImpl().onVirtual2DReady(timestamp, hasTail);
    }

    @Override
    public String onHYStreamDelayReport(List<HYStreamDelayStatics> staticsList) {
        return getServiceImpl().onHYStreamDelayReport(staticsList);
    }

    @Override
    public void onSceneChanged(boolean hasImageStart, boolean hasVideoStart, int source, int mode) {
        getServiceImpl().onSceneChanged(hasImageStart, hasVideoStart, source, mode);
    }

    @Override
    public void onExpression(String _actionName, HYFaceInfo hyFaceInfo, float _x, float _y, float _z, boolean _dWriteFaceMask) {
        getServiceImpl().onFaceExpression(_actionName, hyFaceInfo, _x, _y, _z, _dWriteFaceMask);
    }

    @Override
    public void onGestureInfo(int gestureId) {
        getServiceImpl().onGestureDetected(gestureId);
    }

    /**
     * The server time and the sync time are forwarded in the same order to onReceiveTsInfo.
     */
    @Override
    public void onHYStreamServerTimeSync(long serverTime, long syncTime) {
        getServiceImpl().onReceiveTsInfo(serverTime, syncTime);
    }

    /**
     * The total time is whatever the controller's getStreamDelay returns for the cloud start time
     * and the map of actual times.
     */
    @Override
    public long calculateCloudTotalTime(long cloudStart, Map<Long, Long> actualTimes) {
        return getServiceImpl().getStreamDelay(cloudStart, actualTimes);
    }

    /**
     * Data upload depends only on whether the controller reports TelbeRa ready.
     */
    @Override
    public boolean shouldUploadData() {
        return getServiceImpl().isTelbeRaReady();
    }

    /**
     * Returns the static lastFps value last stored by VirtualVideoCodecHelper.
     */
    @Override
    public int getFullFps() {
        return VirtualVideoCodecHelper.lastFps;
    }

    @Override
    public void getPushStreamName() {
    }

    /**
     * True only when the live config retry count is exactly 2; any other count returns false.
     */
    @Override
    public boolean isVirtual3DMode() {
        return LiveConfigManager.getInstance().getRetryCount() == (2);
    }

    /**
     * The pcm flag is forwarded to the controller's PCM-specific expression handler.
     */
    @Override
    public void onExpressionFromPCM(String action, HYFaceInfo hyFaceInfo, float x, float y, float z, boolean pcm) {
        getServiceImpl().onFaceExpressionHyFromPCM(action, hyFaceInfo, x, y, z, pcm);
    }

    @Override
    public void onLogout() {
        L.info(TAG, "onLogout");
        getServiceImpl().onLogout();
    }

    @Override
    public void updatePoints(HYFaceInfo faceDetectionParam, int angleX, int angleY) {
        getServiceImpl().updatePoints(faceDetectionParam, angleX, angleY);
    }

    /**
     * The 2D model index reported here is the controller's model id.
     */
    @Override
    public int getVirtual2DModelInex() {
        return getServiceImpl().getModelId();
    }

    @Override
    public int getHairColorIndex() {
        return getServiceImpl().getHairColorIndex();
    }

    @Override
    public int getCurHairColorIndex(String name) {
        return getServiceImpl().getCurHairColorIndex(name);
    }

    @Override
    public String getVirtual2DBkgKey() {
        return getServiceImpl().getBkgKey();
    }

    /**
     * The controller is looked up on every call instead of being cached. Every method that uses
     * getServiceImpl() therefore hits whatever getController() returns at that moment.
     */
    private VirtualLiveController getServiceImpl() {
        return VirtualLiveController.getController();
    }
}
