/*
 * Drives a camera live session for a screen held through a weak reference. The constructor builds
 * one media adapter and hands its audio and video handlers to the upstream stream manager, the
 * music manager and an optional IRenbeRiaService. onCreate wires this presenter as the stream
 * manager's listener, the push-state tracker's listener and an event-bus subscriber, and onDestroy
 * undoes those before releasing the adapter and the capture. Bus events marked IASlot arrive here
 * and become surface layout changes, cover updates, push switching and start or stop of
 * publishing. View-dependent calls usually check isViewValid first, so once the view is collected
 * they are logged and do nothing.
 */
package com.duowan.liveroom.live.living.base;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import apm.ApmTrackerImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import call.WupCall;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.liveroom.live.living.media.cameralive.manager.LiveUpStreamManager;
import com.dallevex.live.talnoto.module.layer.LayerBitmapUtil;
import com.dallevex.live.talnoto.module.layer.LayerEvent;
import com.dallevex.live.talnoto.module.layer.LayerExtManager;
import com.dallevex.live.leaf.api.LeafProcessorProperties;
import com.dallevex.live.leaf.api.LeafTaskEvent;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.link.api.ISurfaceListener;
import com.dallevex.live.rn.modules.LayerPkEvent;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.duowan.live.music.MusicLiveManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.tracker.statetracker.PushStateTracker;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.common.utils.AudioFocusManager;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;

import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import app.core.LiveConfigManager;
import app.cover2.BitmapCoverData;
import app.cover2.CoverData;
import app.display.SurfacePortHelper;
import app.link.LinkSwitch;
import app.linklayout.LinkLayoutUtils;
import app.live.model2.ResetSurfaceEvent;
import app.live.model3.LinkOutputHolder;
import app.live.multilive.MultiLiveManager2;
import app.live2.LiveTypeHelper;
import app.permission9.PermissionHelper2;
import app.sticker.stats.TextValue;
import app.sticker7.StickerPrefs;

import livesettings.FloatHolder;
import livesettings.PreviewRectEvent;
import livesettings.RectHolder;
import livesettings.SurfaceRectResetEvent;

import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

import mintvideo.MintVideoConst;

import render2.RenderMarkerB;
import stoplive.StopLiveEvent;

import rx.schedulers.SchedulerTransformers;

import tracker.LivingTracker;

import startlive.StartLiveSuccessEvent;
import configevent.ChannelConfigEvent;

/**
 * Receives upstream-manager callbacks (preview margin, push ready, cloud-stream results), surface
 * callbacks, and push success or failure from the push-state tracker. The empty public hooks, such
 * as onBeforeDestroy, onLeafTaskForwardCdn, onLeafTaskStopped and onLayerPkStopped, are points a
 * subclass can override.
 */
public class BaseCameraContainerPresenter implements LiveUpStreamManager.Listener, ISurfaceListener, PushStateTracker.PushSuccessListener {

    private static final String TAG = "BaseCameraContainerPresenter";

    /**
     * Weak so the presenter holds no strong reference to the container; get() returns null once it
     * is collected, which is what isViewValid tests.
     */
    public final WeakReference<ICameraLiveContainer> containerRef;
    /**
     * One adapter shared by the stream manager, the music manager and the IRenbeRiaService;
     * onDestroy releases it only after the stream and music managers are destroyed.
     */
    public final DefaultTorriTixQuateBexAdapter mediaClient;
    public final LiveUpStreamManager streamManager;
    /** The room's BGM: plays the songs chosen on the music board into the room's audio stream. */
    public final MusicLiveManager musicLiveManager;

    /**
     * When true at onResume, the video stream is restarted once and the flag cleared; onPause
     * clears it, so a request made before a pause is dropped.
     */
    public boolean restartPending;
    /**
     * Kept in step with LiveConfigManager's user role and the stream manager by setLiveMode;
     * switchPictureLiveBackground sets it to 6 or 0.
     */
    public int liveMode = 0;
    /**
     * Written by onPreviewViewMargin, possibly off the main thread, and read later by
     * applyMarginTask on the main thread.
     */
    public Rect previewMargin;
    /**
     * Starts true and stays so until the first onPause.
     */
    public boolean resumed = true;

    /**
     * The container must still be present here, because its context is read at once to build the
     * stream manager; the IRenbeRiaService is optional and is only set up when the ServiceManager
     * returns one.
     */
    public BaseCameraContainerPresenter(ICameraLiveContainer weakView, int liveMode, boolean canScreenShare) {
        L.info(TAG, "CameraLivePresenter liveMode:" + liveMode);
        this.liveMode = liveMode;
        containerRef = new WeakReference<>(weakView);
        mediaClient = new DefaultTorriTixQuateBexAdapter();
        ApmTrackerImpl.getInstance().setTrackers(true, true, true);
        streamManager = new LiveUpStreamManager(mediaClient, containerRef.get().getContext(), canScreenShare);
        streamManager.setLiveMode(this.liveMode);
        musicLiveManager = new MusicLiveManager(mediaClient.getAudioHandler());
        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (renbeRiaService != null) {
            renbeRiaService.onCreate(mediaClient.getAudioHandler(), mediaClient.getVideoHandler());
        }
    }


    /**
     * Reached from onGetChannelPresenterConfig after its game id check; it does nothing without a
     * live view.
     */
    private void handleConfigChanged() {
        if (!isViewValid()) {
            L.error(TAG, "onPresenterConfigChanged, view is invalid.");
            return;
        }
        L.info(TAG, "onPresenterConfigChanged");
        streamManager.onPresenterConfigChanged();
    }

    /**
     * Called by onDestroy after the stream and music managers are destroyed and before the media
     * adapter is released.
     */
    public void onBeforeDestroy() {
        // do nothing
    }

    public void restartVideoStream() {
        restartVideoStream(null);
    }


    /**
     * The leaf-task event goes through handleLeafTaskEvent, which clears isStartingLeafTask only
     * when its isOn is false; a push that has already succeeded is stopped before capture
     * restarts. A null config, as passed by the no-arg overload, is handed on unchanged.
     */
    public void restartVideoStream(VideoConfig config) {
        L.info(TAG, "restartVideoStream");
        handleLeafTaskEvent(new LeafTaskEvent("", false, true));
        if (LivingTracker.getInstance().getPushStateTracker().isPushSucceeded() |
                LivingTracker.getInstance().getPushStateTracker().isPushSucceeded()) {
            streamManager.stopPushMedia();
        }
        streamManager.restartStream(config, false, liveMode);
    }

    public void setAudioFocusEnabled(boolean isEnabled, boolean isRequest) {
        if (mediaClient == null) {
            return;
        }
        mediaClient.enableAudioFocus(isEnabled, isRequest);
    }

    /**
     * The listener is installed before focus is enabled, and the enabled state is read from
     * LiveProperties.enableAudioFocus with isRequest false.
     */
    public void setAudioFocusListener(AudioFocusManager.AudioFocusChangeListener focusChangeListener) {
        mediaClient.setAudioFocusChangeListener(focusChangeListener);
        mediaClient.enableAudioFocus(LiveProperties.enableAudioFocus.get(), false);
    }

    /**
     * 设置SurfaceView的left、top、width、height
     */
    public void setSurfaceViewRectImpl(int left, int top, int width, int height) {
        if (!isViewValid()) {
            L.error(TAG, "setSurfaceViewRectImpl, view is invalid.");
            return;
        }
        containerRef.get().setSurfaceViewPosition(left, top, width, height);
    }

    /**
     * Same guard as the int overload; the rect reaches the container as is, so a null
     * previewMargin is passed on unchanged.
     */
    public void setSurfaceViewRectImpl(Rect previewMargin) {
        if (!isViewValid()) {
            L.error(TAG, "setSurfaceViewRectImpl, view is invalid.");
            return;
        }
        containerRef.get().setSurfaceViewRect(previewMargin);
    }

    public void refreshClientSettings() {
        mediaClient.refreshSettings();
    }

    public void setFocusPoint(int type, float x, float y, int recoveryTime) {
        if (mediaClient != null) {
            mediaClient.getVideoHandler().setFocusPoint(type, x, y, recoveryTime);
        }
    }

    public void setExposurePoint(int type, float horizontalPercent, float verticalPercent, int time) {
        if (mediaClient != null) {
            mediaClient.getVideoHandler().setExposurePoint(type, horizontalPercent, verticalPercent, time);
        }
    }

    @IASlot(executorID = 1)
    public void switchPictureLiveBackground(TextValue textValue) {
        // A null event is ignored.
        if (textValue == null) {
            return;
        }

        ChannelInfoConfig.LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        // The whole update is skipped when the last channel label's isLandscapeAllowed(false)
        // returns true.
        if (lastChannelLabel.isLandscapeAllowed(false)) {
            return;
        }

        L.info(TAG, "switchPictureLiveBackground: " + textValue.getValue());
        // The watermark text, the background hook, the beauty refresh and cover 14, rebuilt from
        // the current layer bitmap, are all updated before the live mode changes.
        mediaClient.getVideoHandler().updateWatermarkText(textValue.getValue());
        onPictureBackgroundChanged();
        streamManager.updateBeauty();
        mediaClient.getVideoHandler().updateSelfCover(14,
                new BitmapCoverData(CoverData.FULL_BOUNDS, 3, LayerBitmapUtil.getLayerBitmap()));
        // Non-empty text saves the live-image flag and sets mode 6; empty or null text clears the
        // flag and sets mode 0, since TextUtils.isEmpty is true for null.
        if (!TextUtils.isEmpty(textValue.getValue())) {
            StickerPrefs.setLiveImage(true);
            setLiveMode(6);
        } else {
            StickerPrefs.setLiveImage(false);
            setLiveMode(0);
        }
    }

    public void startVideoPreview(SurfaceView surfaceView) {
        // When the camera permission is missing, the video handler is told to wait for it through
        // setWaitCameraPermission(true). The size comes from the view's current width and height,
        // which are 0 before layout.
        boolean hasCameraPermission = PermissionHelper2.createOptions().getPermissionOptions().withKey("key_authorization_camera_openlive").hasPermissions(false, Manifest.permission.CAMERA);
        L.info(TAG, "startVideoPreview cameraPermission:" + hasCameraPermission);
        if (mediaClient != null && surfaceView != null) {
            mediaClient.getVideoHandler().setWaitCameraPermission(!hasCameraPermission);
            mediaClient.setSurface(surfaceView.getHolder().getSurface());
            mediaClient.setVideoSize(surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    public void startVideoStream() {
        L.info(TAG, "startVideoStream");
        streamManager.startVideoStream();
    }

    public void releaseAudio() {
        mediaClient.getAudioHandler().stopStream();
    }

    public void stopVideoCapture() {
        streamManager.stopVideoCapture();
    }

    @IASlot(executorID = 1)
    public void LeafTaskEvent(LeafTaskEvent isOn) {
        L.info(TAG, "LeafTaskEvent");
        handleLeafTaskEvent(isOn);
    }

    public void onSurfaceChanged(SurfaceHolder holder, boolean forceRestart, int width, int height) {
        streamManager.onSurfaceChanged(holder, forceRestart, width, height);
    }

    public void onSurfaceCreated(SurfaceHolder holder) {
        // Set before the manager handles the new surface.
        LiveProperties.surfaceCreate.set(Boolean.TRUE);
        streamManager.onSurfaceCreated(holder);
    }

    public void onSurfaceDestroyed(SurfaceHolder holder) {
        streamManager.onSurfaceDestroyed(holder);
        // Cleared only after the manager is done with the destroyed surface, so the flag still
        // reads true while it tears down.
        LiveProperties.surfaceCreate.set(Boolean.FALSE);
    }

    /**
     * Runs in two steps. First, if H.265 and enableH265toH264IfPk are both on, H.265 is turned off
     * and the push stopped. Then, if the stream type is not mode 5, type 5 is stored in the config
     * and SP and the upload type is switched to 60 with the caller tag; otherwise a push stopped
     * in the first step is restarted. Example: H.265 on and already mode 5 means stop, then
     * startPublish; H.265 off and already mode 5 means nothing happens.
     */
    public void switchToHyPush(String from) {
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        Property<Boolean> isOpenHEVC = LiveProperties.enableH265;
        boolean hasConfigChangedFromH265To264 = false;
        if (isOpenHEVC.get() && LiveProperties.enableH265toH264IfPk.get()) {
            L.info(TAG, "switchToHuyaPush_H265 -> H264");
            isOpenHEVC.set(false);
            hasConfigChangedFromH265To264 = true;
            streamManager.stopPushMedia();
        }
        if (!LiveTypeHelper.isMode5(configManager.getStreamType())) {
            L.warn(TAG, "switchToHYPush");
            configManager.setStreamType(5);
            LiveSPConfig.setLastScreenType(5);
            streamManager.switchUploadType(60, from);
        } else if (hasConfigChangedFromH265To264) {
            streamManager.startPublish();
        }
    }

    /**
     * Updates all three copies of the mode: this field, the config's user role and the stream
     * manager.
     */
    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
        LiveConfigManager.getInstance().setUserRole(liveMode);
        streamManager.setLiveMode(this.liveMode);
    }

    public boolean isViewValid() {
        return containerRef.get() != null;
    }

    @Override
    public void onSuccess() {
        // A finished push ends the leaf-task start, so the flag is cleared.
        LeafProcessorProperties.isStartingLeafTask.set(false);
    }

    @Override
    public void onFail() {
        L.error(TAG, "onPushFail: ");
        // On push failure the flag is cleared both through the event path and directly.
        handleLeafTaskEvent(new LeafTaskEvent("", false));
        LeafProcessorProperties.isStartingLeafTask.set(false);
    }

    public void initVirtualMode() {
        if (streamManager != null) {
            streamManager.initVirtualMode();
        }
    }

    public void handleLeafTaskEvent(LeafTaskEvent isOn) {
        // Only an event whose isOn is false has an effect; an on event is ignored here, and a null
        // event throws.
        if (!isOn.isOn) {
            LeafProcessorProperties.isStartingLeafTask.set(false);
        }
    }

    public void onLeafTaskForwardCdn() {
        //do nothing
    }

    public void onLeafTaskStopped() {
        //do nothing
    }

    /**
     * Cloud stream task results, failures and modifications are ignored here.
     */
    @Override
    public void onCloudStreamTaskRes(String s, Map<String, String> map) {
    }

    @Override
    public void onCloudStreamTaskResFail(String s, int i, int i1, Map<String, String> map, String s1) {
    }

    @Override
    public void onCloudStreamTaskModified(String s, Map<String, String> map) {
    }

    @Override
    public void onPushReady() {
        // In mode 5, guests are turned off before PushStarted is broadcast.
        if (LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType())) {
            MultiLiveManager2.getInstance().setGuestEnabled(false);
        }
        ArkUtils.send(new LiveRoomEvent.PushStarted());
    }

    public void onAfterLiveSuccess() {
        L.info(TAG, "onAfterLiveSuccess finish");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        L.info(TAG, "onConfigurationChanged");
        streamManager.onConfigChanged(newConfig);
    }

    /**
     * Needs the view still present, since the video base size is converted from dp with the
     * container's context. VIDEO_BASE_SIZE is a static field, so the presenter created last sets
     * it for everyone.
     */
    public void onCreate() {
        L.info(TAG, "onCreate:" + this);
        streamManager.onCreate();
        streamManager.setListener(this);
        musicLiveManager.onCreate();
        float baseSize = LinkLayoutUtils.getBaseSize();
        MintVideoConst.VIDEO_BASE_SIZE = DensityUtil.dip2px(containerRef.get().getContext(), baseSize);
        ArkUtils.register(this);
        LivingTracker.getInstance().getPushStateTracker().setPushSuccessListener(this);
    }

    /**
     * Listeners and bus registration are dropped first, so no callback or event reaches the
     * managers while they are destroyed; the focus listener is cleared before the adapter is
     * released, and capture is released last.
     */
    public void onDestroy() {
        L.info(TAG, "onDestroy:" + this);
        LeafProcessorProperties.isStartingLeafTask.set(false);
        LivingTracker.getInstance().getPushStateTracker().setPushSuccessListener(null);
        ArkUtils.unregister(this);
        streamManager.setListener(null);
        streamManager.onDestroy();
        musicLiveManager.onDestroy();
        onBeforeDestroy();
        mediaClient.setAudioFocusChangeListener(null);
        mediaClient.release();
        streamManager.releaseCapture();
    }

    public void onZoomChanged(float distance, float percent) {
    }

    @IASlot(executorID = 1)
    public void onGetChannelPresenterConfig(ChannelConfigEvent config) {
        //判断gameId是否一致
        ChannelInfoConfig.LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        // A config whose gameId differs from the saved label id is ignored.
        if (config.gameId != lastChannelLabel.getLabelId()) {
            L.info(TAG, "onGetChannelPresenterConfig config.gameId != labelData.getGameId() return");
            return;
        }
        L.info(TAG, "onGetChannelPresenterConfig");
        handleConfigChanged();
    }



    @IASlot(executorID = 1)
    public void onGetPreviewRect(PreviewRectEvent data) {
        if (!isViewValid()) {
            L.error(TAG, "onGetPreviewRect, view is invalid");
            return;
        }
        L.info(TAG, "onGetPreviewRect");
        Rect rect = containerRef.get().getPreviewRect();
        ArkUtils.send(new RectHolder(rect));
    }

    @IASlot(executorID = 1)
    public void onGetSurfacePreview(LayerEvent.GetStreamCanvasLayout getCanvasLayout) {
        if (!isViewValid()) {
            L.error(TAG, "onSetSurfacePreview, view is invalid.");
            return;
        }
        View surfaceView = containerRef.get().getSurfaceView();
        // Nothing is reported without an event and a callback.
        if (getCanvasLayout != null && null != getCanvasLayout.callback) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            int width, height, x, y;
            // With fixed width and height, the layout params and margins give the box; if either
            // dimension is MATCH_PARENT, the view's laid-out bounds are used. All four values are
            // converted from px to dp. Example: params of 720x1280 px at margins 0,0 on a
            // density-2 screen report 360x640 at 0,0.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                width = DensityUtil.px2dip(ArkValue.gContext, params.width);
                height = DensityUtil.px2dip(ArkValue.gContext, params.height);
                x = DensityUtil.px2dip(ArkValue.gContext, params.leftMargin);
                y = DensityUtil.px2dip(ArkValue.gContext, params.topMargin);
            } else {
                width = DensityUtil.px2dip(ArkValue.gContext, surfaceView.getWidth());
                height = DensityUtil.px2dip(ArkValue.gContext, surfaceView.getHeight());
                x = DensityUtil.px2dip(ArkValue.gContext, surfaceView.getLeft());
                y = DensityUtil.px2dip(ArkValue.gContext, surfaceView.getTop());
            }
            getCanvasLayout.callback.success(x, y, width, height);
            L.info(TAG, "left: " + x + "top: " + y + "width: " + width + "height: " + height);
        }
    }

    @IASlot(executorID = 1)
    public void onLiveInit(RenderMarkerB renderMarkerB) {
        // Skipped once the container is collected.
        if (containerRef != null && containerRef.get() != null) {
            containerRef.get().initLive();
        }
    }

    @Override
    public void onPreviewViewMargin(Rect previewRect) {
        previewMargin = previewRect;
        // Any queued run is removed first, so only the latest margin is applied, once; the task
        // runs now when already on the main looper and is posted otherwise.
        ArkValue.gMainHandler.removeCallbacks(applyMarginTask);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ArkValue.gMainHandler.post(applyMarginTask);
        } else {
            applyMarginTask.run();
        }
    }

    @IASlot(executorID = 1)
    public void onRefreshLayer(LayerEvent.RefreshLayers refreshLayers) {
        L.info(TAG, "onRefreshLayer");
    }

    //生成遮罩层大图
    @IASlot(executorID = 1)
    public void onRefreshResourceLayer(final LayerEvent.RefreshResourceLayer refreshEvent) {
        // With resources, the bitmaps are saved on the scheduler chosen by ioObserveTransformer,
        // then cover 14 is set to the layer bitmap and the callback gets false; if saving throws,
        // the callback gets true. With no resources, cover 14 is cleared and the callback gets
        // false.
        final Map resourceMap = LayerExtManager.getInstance().getResourceMap();
        if (!FP.empty(resourceMap)) {
            WupCall.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    LayerBitmapUtil.saveAllBitmap(resourceMap);
                    // The empty string only signals that saving finished; onNext does not read the
                    // value.
                    e.onNext("");
                    e.onComplete();
                }
            }).compose(SchedulerTransformers.ioObserveTransformer()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String value) {
                    mediaClient.getVideoHandler().updateSelfCover(14,
                            new BitmapCoverData(CoverData.FULL_BOUNDS, 3, LayerBitmapUtil.getLayerBitmap()));
                    if (refreshEvent.callback != null) {
                        refreshEvent.callback.onRefreshResourceLayer(refreshEvent.type, false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (refreshEvent.callback != null) {
                        refreshEvent.callback.onRefreshResourceLayer(refreshEvent.type, true);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            mediaClient.getVideoHandler().updateSelfCover(14, null);
            if (refreshEvent.callback != null) {
                refreshEvent.callback.onRefreshResourceLayer(refreshEvent.type, false);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onResetSurfaceRect(SurfaceRectResetEvent event) {
        L.info(TAG, "onResetSurfaceRect");
        // Puts the surface back at the getPortFullRect rect, turns off both link switches and
        // broadcasts ResetSurfaceEvent.
        setSurfaceViewRectImpl(SurfacePortHelper.INSTANCE.getPortFullRect());
        LinkSwitch.getInstance().layerLink.set(false);
        LinkSwitch.getInstance().extraSwitch1.set(false);
        ArkUtils.send(new ResetSurfaceEvent());
    }

    @IASlot(executorID = 1)
    public void onSetSurfacePreview(LayerEvent.SetStreamCanvasLayout event) {
        setSurfaceViewRectImpl(event.x, event.y, event.width, event.height);
    }

    @IASlot(executorID = 1)
    public void onSetZoomEvent(FloatHolder holder) {
        streamManager.setZoom(holder.value);
    }

    @IASlot(executorID = 1)
    public void onStartLiveSuccess(StartLiveSuccessEvent startLiveEvent) {
        LivingTracker livingTracker = LivingTracker.getInstance();
        // If a push already succeeded when start-live is confirmed, the stream is forwarded to the
        // CDN and crashIfDebug is called when recording is off or no leaf stream name is set;
        // otherwise the leaf-task hook runs. If no push has succeeded yet, publishing starts now.
        // onAfterLiveSuccess runs in every branch.
        if (livingTracker.getPushStateTracker().isPushSucceeded()) {
            if (!LiveConfigManager.getInstance().isRecordingEnabled() || TextUtils.isEmpty(LiveProperties.leafProcessorStreamName.get())) {
                L.info(TAG, "onStartLiveResult->forwardCdn,isOpenLeafTask:" + LiveConfigManager.getInstance().isRecordingEnabled());
                streamManager.forwardCdn();
                ArkUtils.crashIfDebug("push before startLive");
            } else {
                L.info(TAG, "onStartLiveResult->leafTaskForwardCdn");
                onLeafTaskForwardCdn();
            }
        } else {
            L.info(TAG, "onStartLiveResult->startPublish");
            streamManager.startPublish();
        }
        onAfterLiveSuccess();
    }

    @IASlot(executorID = 1)
    public void onStopLayerPk(LayerPkEvent.StopLayerPk stopLayerPk) {
        // Layer resources are cleared before the hook runs.
        LayerExtManager.getInstance().clear();
        L.info(TAG, "onStopLayerPk");
        onLayerPkStopped();
    }

    public void onLayerPkStopped() {
    }

    @IASlot(executorID = 1)
    public void onStopLive(StopLiveEvent stopLayerPk) {
        L.info(TAG, "onStopLive");
        handleStopLive();
    }

    public void handleStopLive() {
        // With a leaf task open, only the hook runs instead of stopping the push. The container is
        // notified if it is still alive, and capture is released in both cases.
        if (LeafTaskHelper.isOpenLeafTask()) {
            onLeafTaskStopped();
        } else {
            streamManager.stopPushMedia();
        }
        if (containerRef != null && containerRef.get() != null) {
            containerRef.get().onLiveStopped();
        }
        streamManager.releaseCapture();
    }

    @IASlot(executorID = 1)
    public void onUpdateLinkLayouts(LinkOutputHolder linkOutputHolder) {
        L.info(TAG, "onUpdateLinkLayouts");
        handleLinkLayouts(linkOutputHolder);
    }

    public void handleLinkLayouts(LinkOutputHolder linkOutputHolder) {
        // Any link layout update, whatever its contents, switches to the mode 5 push path with the
        // tag link.
        switchToHyPush("link");
    }

    public void onPause() {
        L.info(TAG, "onPause");
        resumed = false;
        // Drops any pending restart so it does not fire on a later resume.
        restartPending = false;
    }

    public void onResume() {
        L.info(TAG, "onResume");
        resumed = true;
        if (restartPending) {
            restartPending = false;
            restartVideoStream();
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public void onSurfaceSizeChanged(int width, int height) {
    }

    public void onPictureBackgroundChanged() {

    }

    /**
     * Reads previewMargin when it runs rather than when it is posted, so a newer margin replaces
     * one that is still queued.
     */
    public Runnable applyMarginTask = new Runnable() {
        @Override
        public void run() {
            setSurfaceViewRectImpl(previewMargin);
        }
    };
}
