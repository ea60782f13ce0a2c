/*
 * Runs a screen-projection live broadcast around a MediaProjectionClient that this class builds as
 * its media client. Lifecycle hooks drive it: onStart registers the stream-policy watchers, the
 * link presenter and a cover manager. onReadyToPush starts capture and publishing, and then
 * startPush binds the overlay managers (text widgets, theme widgets, assist preview, gift sticker
 * preview stream) to the projection client's video handler. onStop and releaseResources2 undo this
 * in reverse. Event-bus slots, link callbacks and stream-policy callbacks route into these
 * managers, and all of them share the mutable public manager fields and the inherited client.
 */
package com.dallevex.live.game.tools.manager;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.music.atmosphere.player.AtmospherePlayer;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.module.live.link.LinkContext;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.virtual.ChannelTypeForLiveHelper;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.api.ISolriDexService;
import com.dallevex.live.assist.api.IAssistPreviewManager;
import com.dallevex.live.assist.api.SmartAssistApiConfig;
import com.dallevex.live.assist.render.AssistPreviewManager;
import com.dallevex.live.game.link.MultiLinkPresenter;
import com.dallevex.live.game.media.capture.AbsCaptureManager;
import com.dallevex.live.game.virtual.VirtualPresenter;
import com.dallevex.live.talnoto.module.ReactLinkEvent;
import com.dallevex.live.link.reactlink.IMixCallback;
import com.dallevex.live.link.reactlink.ReactLinkManager;
import com.dallevex.live.room.api.IAudioStateService;
import com.dallevex.live.rtmp.RtmpCallback;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streampolicy.StreamPolicyManager;
import com.dallevex.live.streampolicy.api.IStreamPolicyListener;
import com.dallevex.live.textwidget.manager.TextWidgetManager;
import com.dallevex.live.themelive.manager.ThemeWidgetManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.client.base.video.theme.IThemeTemplateManager;
import com.dallevex.mint.client.screen.MediaProjectionClient;
import com.dallevex.mint.common.utils.AudioFocusManager;

import aimusic.AiMusicClearEvent;
import aimusic.AiMusicEffectEvent;
import aimusic.AiMusicToggleEvent;
import assist.AssistSellaLor;
import live.assist.GamePreviewStreamImpl;
import beauty3.StickerManager;
import cartoon.CartoonTalnoZa;
import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;
import giftsticker.GiftCountStickerCache;
import app.link.LinkSwitch;
import app.linklayout.LinkInputData;
import metric.MetricReporter;
import mix.MixHelper;
import app.sticker7.StickerPrefs;
import app.preview.MediaProjectionPreviewStream;
import app.preview.StickerVideoStreamImpl;
import app.stream.report.StreamReport;
import app.config6.AppConfig;
import app.sticker.stats.GiftPanelEvent;
import app.sticker.stats.ItemSpec;
import app.sticker.stats.ShowStickerEvent;
import app.sticker.stats.StickerListData;
import app.sticker.stats.WatermarkSource;
import app.upload.factory.StreamClient;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;
import theme.ThemeTemplateManagerImpl;
import tracker.LivingTracker;
import app.userstatus.RoomStatus;
import app.userstatus.ValueHolder;
import util.SafeMaps;

import java.util.List;
import java.util.Map;

/**
 * 贴纸，字幕，播放器响应事件；
 * 当调用开始直播时，调用 onStart
 * 当调用结束直播时，调用 onStop
 * 当直播正式开始时，调用 onStartPush
 */
public class CaptureManager extends AbsCaptureManager implements MultiLinkPresenter.Listener,
        VirtualPresenter.Listener,
        CoverManager.CoverListener,
        TextWidgetManager.OnCallback,
        ThemeWidgetManager.OnCallback,
        IStreamPolicyListener {

    private static final String CAPTURE_TAG = "CaptureManager";

    /**
     * Created in the constructor and never replaced, so it is not null afterwards. Its listener is
     * set again in onStart and cleared in onStop.
     */
    public StreamPolicyManager streamPolicyManager;
    /**
     * A new instance is built on every startPush, and releaseResources2 clears and releases it.
     * While it is null, updateGiftCountSticker drops incoming items.
     */
    public MediaProjectionPreviewStream giftStickerManager;
    /**
     * Built lazily by the first react-link event and destroyed and cleared in onStop, so the next
     * event after a stop builds a new one.
     */
    public ReactLinkManager reactLinkManager;

    /**
     * Built eagerly. onStart calls onCreate and onStop calls onDestroy, so one instance serves
     * every start/stop cycle.
     */
    public final MultiLinkPresenter multiLinkPresenter = new MultiLinkPresenter();

    /**
     * Built lazily by startPush and kept across pushes until releaseResources2 unregisters it and
     * clears the field.
     */
    public TextWidgetManager textWidgetManager;

    /**
     * Exists only between onStart and onStop. While it is null, tryHandleCover returns false and
     * updateCoverClient and stopCover do nothing.
     */
    public CoverManager coverManager;

    public ThemeWidgetManager themeWidgetManager;

    /**
     * Built and sized by startPush, and destroyed with its stream cleared in releaseResources2.
     * getAssistPreviewManager may therefore return null.
     */
    public AssistPreviewManager assistPreviewManager;

    /**
     * Recreated on each onPushReady and bound to the client's audio handler at that moment. onStop
     * releases it.
     */
    public AtmospherePlayer atmospherePlayer;
    /**
     * Receives the loss, gain and preemption callbacks forwarded by this class. onStop clears it.
     */
    public AudioFocusManager.AudioFocusChangeListener audioFocusListener;
    /**
     * Stays null unless the constructor found the virtual feature enabled, so every use checks it
     * for null first.
     */
    public VirtualPresenter virtualPresenter;

    /**
     * Bound to the main looper, so pushRunnable always runs startUpload on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public CaptureManager(Context context) {
        // The superclass receives the encode flag read from AppConfig at construction time, so
        // later changes to that flag do not affect this instance.
        super(context, AppConfig.enableHuyaEncode.get());
        streamPolicyManager = new StreamPolicyManager();
        streamPolicyManager.setListener(this);
        multiLinkPresenter.setListener(this);
        ISolriDexService virtualService = ServiceManager.getInstance().getService(ISolriDexService.class);
        // A missing ISolriDexService counts as disabled. The virtual presenter is then never built
        // and stays null for the life of this instance.
        boolean enableVirtual = virtualService != null && virtualService.isEnableVirtual();
        if (enableVirtual && CartoonTalnoZa.Companion.isEnabled()) {
            virtualPresenter = new VirtualPresenter();
            virtualPresenter.setListener(this);
        }
    }

    @Override
    public StreamClient createMediaClient() {
        MediaProjectionClient client = new MediaProjectionClient();
        // The client takes this manager as its theme-template provider, so it obtains templates
        // through getThemeTemplateManager.
        client.setThemeTemplateProvider(this);
        return client;
    }

    public final MediaProjectionClient getMediaProjectionClient() {
        // instanceof is false for null, so this returns null both when no client exists and when
        // the client is another kind.
        if (client instanceof MediaProjectionClient) {
            return (MediaProjectionClient) client;
        }
        return null;
    }

    @Override
    public void applyAudioConfig(AudioConfig config) {
        super.applyAudioConfig(config);
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService == null) {
            return;
        }
        // Maps the record source to a label: VOICE_RECOGNITION gives "VOICE_RECOGNITION" and any
        // other source gives "MIC". It is reported with false here, whereas updateAccessibility
        // reports with true.
        String mode = config.recordSourceType == MediaRecorder.AudioSource.VOICE_RECOGNITION
                ? "VOICE_RECOGNITION" : "MIC";
        audioStateService.onAudioSourceSet(mode, false);
    }

    @Override
    public void onStickerEventCallback(String modelType, String modelSign, int result, Map<String, String> obj) {
        // Only modelSign and obj are forwarded in the GiftPanelEvent; the model type and result
        // code are not passed on.
        ArkUtils.send(new GiftPanelEvent(modelSign, obj));
    }

    @IASlot
    public void onUpdatePluginBitmap(ShowStickerEvent message) {
        // The event's content is not read. Any ShowStickerEvent stops the virtual presenter while
        // it is cloud gaming.
        if (virtualPresenter != null && virtualPresenter.isCloudGaming()) {
            virtualPresenter.stopVirtual();
        }
    }

    @IASlot(executorID = 1)
    public void updateGiftCountSticker(ItemSpec info) {
        // The field is read once into a local, so every call below uses the same instance even if
        // releaseResources2 clears the field meanwhile.
        MediaProjectionPreviewStream gManager = giftStickerManager;
        if (gManager == null) {
            return;
        }
        TextWidgetManager tManager = textWidgetManager;
        // Dispatches on the item type. TYPE_1 with the cache enabled resets the gift count and
        // sends params; defaultType sets a filter; TYPE_2 updates params; 3 sends an event with
        // the extra. A TYPE_1 item with the cache disabled falls through to the later checks, and
        // a type matching none is dropped.
        if (info.type == ItemSpec.TYPE_1 && GiftCountStickerCache.isEnabled()) {
            if (tManager != null) {
                tManager.initGiftCount();
            }
            gManager.sendParams(info.path, info.params);
        } else if (info.type == ItemSpec.defaultType) {
            gManager.setFilter(info.path);
        } else if (info.type == ItemSpec.TYPE_2) {
            gManager.updateParams(info.path, info.params);
        } else if (info.type == 3) {
            gManager.sendEvent(info.path, info.getExtra());
        }
    }

    @IASlot
    public void onUpdatePluginBitmap(WatermarkSource event) {
        // Both widget managers get the same bitmap together with the current virtual-model flag,
        // which is recomputed for each call.
        if (textWidgetManager != null) {
            textWidgetManager.updatePluginBitmap(event.path, event.bitmap, isVirtualModelEnabled());
        }
        if (themeWidgetManager != null) {
            themeWidgetManager.onUpdatePluginBitmap(event.path, event.bitmap, isVirtualModelEnabled());
        }
    }

    @IASlot(executorID = 1)
    public void onStickerItemUpdate(StickerListData changes) {
        // Sticker changes reach only the text widget manager, along with the canvas width and
        // height and the virtual-model flag.
        if (textWidgetManager != null) {
            textWidgetManager.updateCanvasStickers(changes.stickers, changes.width, changes.height, isVirtualModelEnabled());
        }
    }

    public final boolean isVirtualModelEnabled() {
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        // The result depends only on the last saved channel label data and is read again on every
        // call, so each event sees the current channel.
        return ChannelTypeForLiveHelper.isVirtualModelEnabled(ChannelInfoConfig.getLastChannelLabelData());
    }

    /**
     * 当直播开始时调用，用于绑定数据
     */
    @Override
    public void onStart() {
        super.onStart();
        // The listener is set again because onStop clears it, so a restart after a stop gets
        // policy callbacks again.
        streamPolicyManager.setListener(this);
        // Paired with unregisterWatchers in onStop, so these two hooks must be called alternately.
        streamPolicyManager.registerWatchers();
        multiLinkPresenter.onCreate();

        // A second onStart without an onStop in between keeps the existing cover manager and does
        // not call onStart on it again.
        if (null == coverManager) {
            coverManager = new CoverManager();
            coverManager.setListener(this);
            coverManager.onStart();
        }

        // Registration is undone by virtualPresenter.onDestroy in onStop.
        if (virtualPresenter != null) {
            virtualPresenter.register();
        }
    }

    /**
     * 当直播停止时调用，用于清除一次性数据
     */
    @Override
    public void onStop() {
        super.onStop();
        // Reverses onStart: the listener is detached first, then publishing stops with reason 0,
        // then the watchers are removed.
        streamPolicyManager.setListener(null);
        streamPolicyManager.stopPublish(0);
        streamPolicyManager.unregisterWatchers();
        multiLinkPresenter.onDestroy();

        CoverManager cManager = this.coverManager;
        // The field is cleared before cManager.onStop runs, so tryHandleCover and
        // updateCoverClient find no manager from this point on.
        this.coverManager = null;
        if (cManager != null) {
            cManager.onStop();
        }

        if (virtualPresenter != null) {
            virtualPresenter.onDestroy();
        }
        // Clearing the listener ends the forwarding of focus callbacks in onLoss, onGain and
        // onPreempted.
        audioFocusListener = null;

        AtmospherePlayer player = this.atmospherePlayer;
        // Uses the same swap pattern as the cover manager: the field is cleared first and then the
        // old player is released.
        this.atmospherePlayer = null;
        if (player != null) {
            player.release();
        }

        if (reactLinkManager != null) {
            reactLinkManager.onDestroy();
            reactLinkManager = null;
        }

        // Tears down the overlay managers that startPush built.
        releaseResources2();
    }

    /**
     * Kept in a field so that onStopPush can remove the exact instance that onStartPush posted.
     */
    public Runnable pushRunnable = new Runnable() {
        @Override
        public void run() {
            startUpload();
        }
    };

    @Override
    public void onStartPush() {
        // Runs startUpload directly on the main thread. From any other thread it posts to the
        // main-looper handler, so the upload always starts on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startUpload();
        } else {
            handler.post(pushRunnable);
        }
    }

    @Override
    public void onResetEncode() {

    }

    @Override
    public void onStopPush() {
        // Removes a push that was posted but has not run yet, so a stop arriving right after a
        // start does not start the upload later.
        handler.removeCallbacks(pushRunnable);
        if (client != null) {
            client.clearUploadConfig();
        }
    }

    @Override
    public void onLinkStarted(String reason) {
        // If the stream type is already mode 5, nothing happens. Otherwise type 5 is stored and
        // persisted. Without a delegate the method returns after saving the type; with one it
        // reports the switch and switches upload with reason 60 and the given scene.
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        boolean isMode5 = LiveTypeHelper.isMode5(configManager.getStreamType());
        if (!isMode5) {
            configManager.setStreamType(5);
            LiveSPConfig.setLastScreenType(5);
            if (!configManager.hasDelegate()) {
                L.info(CAPTURE_TAG, "switchUploadType, isConfigValid so return");
                return;
            }
            LivingTracker.getInstance().onSwitchPush();
            L.info(CAPTURE_TAG, "switchToHuyaPush");
            switchUploadType(60, reason);
        }
    }

    /**
     * 手动切换是否可以成功
     */
    @Override
    public boolean canChangeLiveMode() {
        // Checks three flags in order and the first one set returns false. canChangePushStream
        // checks these same three plus the anchor-link and PK flags.
        if (LiveConfigManager.getInstance().isRecordingEnabled()) {
            L.error(CAPTURE_TAG, "canChangeLiveMode, no switch push stream type when in face cartoon.");
            return false;
        }
        if (LinkSwitch.getInstance().extraSwitch9.get()) {
            L.error(CAPTURE_TAG, "canChangeLiveMode, no switch push stream type when in white board");
            return false;
        }
        if (LinkContext.gameLinking.get()) {
            L.error(CAPTURE_TAG, "canChangeLiveMode, no switch push stream type when in audio link");
            return false;
        }

        return true;
    }

    /**
     * 推流模式切换
     */
    @Override
    public void onSwitchPushStream(int reason, String scene) {
        L.info(CAPTURE_TAG, "onSwitchPushStream " + reason);
        // While cloud gaming, the stream type is forced to 5 before switching. In every case the
        // switch below runs with the caller's reason and scene.
        if (virtualPresenter != null && virtualPresenter.isCloudGaming()) {
            L.info(CAPTURE_TAG, "onSwitchPushStream virtual change to huya");
            LiveConfigManager configManager = LiveConfigManager.getInstance();
            boolean isMode5 = LiveTypeHelper.isMode5(configManager.getStreamType());
            if (!isMode5) {
                configManager.setStreamType(5);
                LiveSPConfig.setLastScreenType(5);
            }
        }
        LivingTracker.getInstance().onSwitchPush();
        switchUploadType(reason, scene);
    }

    /**
     * onUploadBreakImpl，断流回调
     */
    @Override
    public void onStopResult3(int code) {
        L.info(CAPTURE_TAG, "onUploadBreakImpl, code=%d", code);
        // The stream type passed to onUploadBreak comes from LiveConfigManager, while the mode-5
        // test reads the policy manager's own type. A mode-5 break stops publishing with reason
        // 40, any other with 30.
        int streamType = LiveConfigManager.getInstance().getStreamType();
        boolean isMode5 = LiveTypeHelper.isMode5(streamPolicyManager.getStreamType());
        streamPolicyManager.stopPublish(isMode5 ? 40 : 30);
        streamPolicyManager.onUploadBreak(streamType);
    }

    @Override
    public void onReadyToPush() {
        L.info(CAPTURE_TAG, "readyToPush");
        // Order matters: capture first, then publishing with the configured address, then
        // startPush to bind the overlays to the projection client.
        startCapture();
        startPublish();
        startPush();
    }

    /**
     * 当推流准备完毕时调用，类似于开播第一次推流
     */
    @Override
    public void onPushReady() {
        // The three branches are exclusive. Linking takes priority, then a connected virtual
        // presenter, and otherwise the mix map is resent for the source stream.
        if (multiLinkPresenter.isLinking()) {
            L.info(CAPTURE_TAG, "onPushReady, isLinking");
            multiLinkPresenter.onHuyaPushSuccess();
        } else if (virtualPresenter != null && virtualPresenter.isConnected()) {
            L.info(CAPTURE_TAG, "onPushReady, isStartedVirtual");
            virtualPresenter.pushReady();
            virtualPresenter.pauseVirtual();
        } else {
            L.info(CAPTURE_TAG, "onPushReady, modifyCloudStreamTask");
            Map<String, String> mixMap = MixHelper.getInstance().getMixMap();
            if (client != null) {
                L.info(CAPTURE_TAG, "onPushReady, modifyCloudStreamTask " + mixMap);
                client.modifyCloudStreamTask(StreamNames.getSrcStreamName(), mixMap);
            }
        }

        // firstPush2 starts as true and is cleared on the first pass, so the RTMP URL is reported
        // once unless something sets the flag again.
        if (firstPush2) {
            firstPush2 = false;
            LivingParams params = LiveConfigManager.getInstance().getLivingParams();
            if (params != null) {
                MetricReporter.getInstance().reportRtmpUrl(params.getSRtmpUrl());
            }
        }

        // The client is read before super.onPushReady(), and the new atmosphere player below is
        // built from that reference.
        BaseClient client = this.client;
        super.onPushReady();

        // The previous player is released before a new one replaces it, so two players are never
        // left bound at once.
        if (atmospherePlayer != null) {
            L.info(CAPTURE_TAG, "mAtmospherePlayer != null");
            atmospherePlayer.release();
        }

        if (client != null) {
            atmospherePlayer = new AtmospherePlayer(client.getAudioHandler());
        }
    }

    @Override
    public void onCaptureVolume(int value) {
        super.onCaptureVolume(value);
        // The superclass handles the volume first, and then the link presenter receives the same
        // value.
        multiLinkPresenter.dispatchCaptureVolume(value);
    }

    @Override
    public void setStreamConfig(StreamClient client) {
        // The cover manager switches to the new client before the superclass applies the stream
        // config.
        updateCoverClient(client);
        super.setStreamConfig(client);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }

    @Override
    public void onCloudStreamTaskRes(String appName, Map<String, String> tskRet) {
        // The cloud task result always reaches the link presenter, and reaches the react-link
        // manager only once one has been built.
        multiLinkPresenter.handleCloudStreamTaskRes(tskRet);
        if (reactLinkManager != null) {
            reactLinkManager.onCloudStreamTaskRes(tskRet);
        }
    }

    @Override
    public void onHuyaQualityInfo(int loss, int delay, boolean connect, int pktLoss) {
        // The uplink loss feeds the policy manager. The same loss is then sent as a ValueHolder,
        // and delay, connect state and packet loss are passed through ArkUtils.call.
        if (streamPolicyManager != null) {
            streamPolicyManager.onVideoUplinkLossRate(loss);
        }

        ArkUtils.send(new ValueHolder(loss));
        ArkUtils.call(new RoomStatus(delay, connect, pktLoss));
    }

    @Override
    public void onRtmpQualityInfo(int delay, int loss, int outFPS, int droppedFrames) {
        // RTMP upload stats are only broadcast here; no local state changes.
        ArkUtils.send(new RtmpCallback.RtmpUploadInfo(delay, loss, outFPS, droppedFrames));
    }

    @Override
    public void onFaceGestureResult(boolean isTriggered, int gestureId, int rate) {
    }

    @Override
    public ReclaimData.TotalLiveType getTotalLiveType() {
        // Always reports the NORMAL live type.
        return ReclaimData.TotalLiveType.NORMAL;
    }

    @IASlot(executorID = 1)
    public void onReactLinkEvent(ReactLinkEvent event) {
        L.info(CAPTURE_TAG, "ReactLinkEvent");
        // The event is handled first, which also builds the manager lazily. Only an eventId of 1
        // while not in mode 5 then triggers onLinkStarted with the scene "reactLink".
        handleReactLinkEvent(event);
        if (event.eventId == 1 &&
                !LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType())) {
            onLinkStarted("reactLink");
        }
    }

    public void handleReactLinkEvent(ReactLinkEvent event) {
        // Built on the first event and bound to the client current at that moment. Its mix
        // callback delegates to ILiveService and returns null when that service is missing.
        if (reactLinkManager == null) {
            reactLinkManager = new ReactLinkManager();
            reactLinkManager.setMediaClient(client);
            reactLinkManager.setMixCallback(new IMixCallback() {
                @Override
                public Map<String, String> setLinkInputItems(List<LinkInputData> linkInputList, boolean addPrivateItem) {
                    ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
                    if (liveService != null) {
                        return liveService.setLinkInputItems(linkInputList, addPrivateItem);
                    }
                    return null;
                }
            });
            reactLinkManager.onCreate();
        }
        reactLinkManager.handleEvent(event);
    }

    @IASlot(executorID = 1)
    public void onAiMusicEffect(AiMusicEffectEvent event) {
        // Dropped when no projection client exists. Otherwise the effect path is sent as a
        // command.
        MediaProjectionClient projectionClient = getMediaProjectionClient();
        if (projectionClient == null) {
            return;
        }
        String path = event.effect.getEffectPath();
        projectionClient.sendCommand(path);
    }

    /**
     * Toggling sends a null command only when disabling. Enabling does nothing here.
     */
    @IASlot(executorID = 1)
    public void onAiMusicEffect(AiMusicToggleEvent event) {
        MediaProjectionClient projectionClient = getMediaProjectionClient();
        if (!event.enabled && projectionClient != null) {
            projectionClient.sendCommand(null);
        }
    }

    @IASlot(executorID = 1)
    public void onAiMusicEffect(AiMusicClearEvent event) {
        // Clearing sends a null command, the same command the toggle handler sends when an effect
        // is disabled.
        MediaProjectionClient projectionClient = getMediaProjectionClient();
        if (projectionClient != null) {
            projectionClient.sendCommand(null);
        }
    }

    @IASlot(executorID = 1)
    public void onGetReactLinkStatus(ReactLinkEvent.GetReactLinkStatus event) {
        // Replies with an empty status string whenever both the event and its callback are
        // non-null.
        if (event != null && event.callback != null) {
            String msg = "";
            event.callback.reactLinkStatus(msg);
            L.info(CAPTURE_TAG, "isReactLinkAvailable msg:" + msg);
        }
    }

    /**
     * Each field is cleared before its manager is released, so code running during or after
     * teardown sees null. Both onStop and switchResolution call this method.
     */
    public final void releaseResources2() {
        TextWidgetManager tManager = this.textWidgetManager;
        this.textWidgetManager = null;
        if (tManager != null) {
            tManager.unregister();
        }

        ThemeWidgetManager thManager = this.themeWidgetManager;
        this.themeWidgetManager = null;
        if (thManager != null) {
            thManager.unregisterSignal();
        }

        AssistPreviewManager aManager = this.assistPreviewManager;
        this.assistPreviewManager = null;
        if (aManager != null) {
            aManager.onDestroy();
            // The assist stream is detached after onDestroy, which drops the manager's reference
            // to the old projection client.
            aManager.setAssistStream(null);
        }

        MediaProjectionPreviewStream gManager = this.giftStickerManager;
        this.giftStickerManager = null;
        if (gManager != null) {
            gManager.release();
        }
        // Called with the old reference whether or not one existed, so the sticker manager also
        // receives null when no push had started.
        StickerManager.getInstance().releaseGamePreviewStream(gManager);
        L.info(CAPTURE_TAG, "setGamePreviewStream:releaseResource");
    }

    public final void startPush() {
        // Does nothing unless the client is a projection client. The cover is updated before any
        // overlay is bound.
        if (!(client instanceof MediaProjectionClient)) {
            return;
        }
        stopCover();

        MediaProjectionClient projectionClient = (MediaProjectionClient) client;

        // The text and theme managers are built only once and survive repeated pushes. Each push
        // below rebinds them to the current client's video handler.
        if (textWidgetManager == null) {
            StickerVideoStreamImpl textWidgetStream = new StickerVideoStreamImpl(projectionClient.getVideoHandler());
            textWidgetManager = new TextWidgetManager(textWidgetStream, null, contextRef.get());
            textWidgetManager.register();
            textWidgetManager.setCallback(this);
        }

        if (themeWidgetManager == null) {
            themeWidgetManager = new ThemeWidgetManager(projectionClient.getVideoHandler());
            themeWidgetManager.registerSignal();
            themeWidgetManager.setCallback(this);
        }

        if (assistPreviewManager == null) {
            // Orientation code 1 means landscape and 0 portrait. For example, a landscape game
            // sets the stream size from encodeWidth(true) and encodeHeight(true).
            boolean isLandscape = ChannelInfoConfig.isLastGameLandscape();
            SmartAssistApiConfig.setIsThemeLayout(StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), isLandscape ? 1 : 0));
            assistPreviewManager = new AssistPreviewManager();
            assistPreviewManager.onCreate();
            assistPreviewManager.setSellaLor(new AssistSellaLor());
            ResolutionParam param = LiveConfigManager.getInstance().getLivingParams().getResolutionParam();
            if (isLandscape) {
                assistPreviewManager.setStreamSize(param.encodeWidth(true), param.encodeHeight(true));
            } else {
                assistPreviewManager.setStreamSize(param.encodeWidth(false), param.encodeHeight(false));
            }
        }

        // A fresh gift preview stream is created on every call and registered with the sticker
        // manager, so stickers follow the newest client.
        giftStickerManager = new MediaProjectionPreviewStream(projectionClient);
        StickerManager.getInstance().setGamePreviewStream(giftStickerManager);
        // A new video stream replaces the one passed at construction, so a manager reused from an
        // earlier push draws onto the current client.
        StickerVideoStreamImpl textWidgetStream = new StickerVideoStreamImpl(projectionClient.getVideoHandler());
        textWidgetManager.setVideoStream(textWidgetStream);
        textWidgetManager.refreshTextWidget();
        textWidgetManager.saveSnapshot();
        textWidgetManager.initGiftCount();

        themeWidgetManager.setVideoClient(projectionClient.getVideoHandler());
        themeWidgetManager.refreshThemeKey();

        assistPreviewManager.setAssistStream(new GamePreviewStreamImpl(projectionClient));
        assistPreviewManager.updateAssist();

        multiLinkPresenter.setProjectionClient(projectionClient);
        // Game scenes take orientation from the last game landscape flag, and other scenes from
        // the channel label. For example, a landscape game gives orientation 1, while a non-game
        // scene gives isUsingTheme false whatever its orientation.
        boolean isGame = ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId());
        int orientation = isGame ? (ChannelInfoConfig.isLastGameLandscape() ? 1 : 0) :
                (ChannelInfoConfig.getLastChannelLabelData().landscape ? 1 : 0);
        boolean isUsingTheme = isGame
                && StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), orientation);
        ISolriDexService gameService = ServiceManager.getInstance().getService(ISolriDexService.class);
        L.info(CAPTURE_TAG, "startPush isUsingTheme=" + isUsingTheme);
        // An active theme template makes the game service abort its virtual mode.
        if (isUsingTheme && gameService != null) {
            gameService.abortVirtual();
        }

        if (virtualPresenter != null) {
            virtualPresenter.startWithProjection(projectionClient);
        }
    }

    public boolean tryHandleCover(boolean isCover, boolean audio) {
        // False when no cover manager exists, which is outside onStart..onStop, or when the
        // manager itself returns false.
        return coverManager != null && coverManager.setPrivateMode(isCover, audio);
    }

    @Override
    public void switchResolution(StreamClient media) {
        // Tears the overlays down, lets the superclass switch, then rebuilds them, so every
        // overlay binds to the client that results from the switch.
        releaseResources2();
        super.switchResolution(media);
        startPush();
    }

    public final void stopCover() {
        if (coverManager != null) {
            coverManager.updateCoverMode();
        }
    }

    public final void updateCoverClient(StreamClient media) {
        CoverManager cManager = this.coverManager;
        if (cManager == null) {
            return;
        }
        // Only a projection client is handed to the cover manager; other client kinds leave it
        // unchanged.
        if (media instanceof MediaProjectionClient) {
            cManager.setClient((MediaProjectionClient) media);
            cManager.updateCoverMode();
        }
    }

    @Override
    public void onCoverChanged(boolean isCover) {
        // A cover change in either direction pauses the virtual presenter when it is cloud gaming.
        stopVirtualPresenter();
    }

    public void updateAccessibility() {
        // Returns early when the client, its audio stream or the audio state service is missing,
        // and in each such case useSystemAudio keeps its old value.
        BaseClient baseClient = getMediaProjectionClient();
        if (baseClient == null) {
            return;
        }
        AudioStream stream = baseClient.getAudioHandler();
        if (stream == null) {
            return;
        }

        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService == null) {
            return;
        }

        // Sets the inherited useSystemAudio field, which onAudioData reads to choose the volume.
        // Accessibility support selects VOICE_RECOGNITION, otherwise MIC.
        useSystemAudio = audioStateService.isSupportAccessibility();
        int recordSourceType = useSystemAudio ? MediaRecorder.AudioSource.VOICE_RECOGNITION : MediaRecorder.AudioSource.MIC;
        String type = useSystemAudio ? "VOICE_RECOGNITION" : "MIC";
        audioStateService.onAudioSourceSet(type, true);
        L.info(CAPTURE_TAG, "updateAccessibility:" + recordSourceType);
        stream.setAudioRecordSourceType(recordSourceType);
    }

    public IAssistPreviewManager getAssistPreviewManager() {
        return assistPreviewManager;
    }

    public void setAudioFocusListener(AudioFocusManager.AudioFocusChangeListener listener) {
        this.audioFocusListener = listener;
    }

    public void stopVirtualPresenter() {
        // Only a cloud-gaming presenter is paused; in any other state the call does nothing.
        if (virtualPresenter != null && virtualPresenter.isCloudGaming()) {
            virtualPresenter.pauseVirtual();
        }
    }

    @Override
    public void onLoss() {
        L.info(CAPTURE_TAG, "lostAudioFocus");
        // For loss and gain the external listener runs before the superclass; onPreempted runs the
        // superclass first.
        if (audioFocusListener != null) {
            audioFocusListener.onLoss();
        }
        super.onLoss();
    }

    @Override
    public void onGain() {
        L.info(CAPTURE_TAG, "gainAudioFocus");
        if (audioFocusListener != null) {
            audioFocusListener.onGain();
        }
        super.onGain();
    }

    @Override
    public void onPreempted() {
        super.onPreempted();
        if (audioFocusListener != null) {
            audioFocusListener.onPreempted();
        }
    }

    @Override
    public boolean canChangePushStream() {
        // Five flags are checked in order and the first one set refuses the change, each logging
        // its own reason.
        if (LinkSwitch.getInstance().anchorLink.get()) {
            L.error(CAPTURE_TAG, "onChangePushStreamNotice, no switch push stream type when in multi link.");
            return false;
        }
        if (LinkSwitch.getInstance().newPk.get()) {
            L.error(CAPTURE_TAG, "onChangePushStreamNotice, no switch push stream type when in multi pk.");
            return false;
        }
        if (LiveConfigManager.getInstance().isRecordingEnabled()) {
            L.error(CAPTURE_TAG, "onChangePushStreamNotice, no switch push stream type when in face cartoon.");
            return false;
        }
        if (LinkSwitch.getInstance().extraSwitch9.get()) {
            L.error(CAPTURE_TAG, "onChangePushStreamNotice, no switch push stream type when in white board");
            return false;
        }
        if (LinkContext.gameLinking.get()) {
            L.error(CAPTURE_TAG, "onChangePushStreamNotice, no switch push stream type when in audio link");
            return false;
        }
        return true;
    }

    private void startPublish() {
        // Logs the caller's stack trace so each publish start can be traced to what triggered it.
        L.info(CAPTURE_TAG, "startPublish:" + Log.getStackTraceString(new Throwable()));
        LiveConfigManager config = LiveConfigManager.getInstance();
        streamPolicyManager.startPublish(config.getStreamType(), config.getUpStreamAddress(),
                config.getAdditionParam());
    }

    private void switchUploadType(int typeReason, String reason) {
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        // Without a delegate the method returns before anything is reported or stopped.
        if (!configManager.hasDelegate()) {
            L.info(CAPTURE_TAG, "switchUploadType, isConfigValid so return");
            return;
        }
        // The report records the current stream type, the numeric reason and the scene string. For
        // example, onLinkStarted passes reason 60 with its scene.
        ArrayMap<String, Object> params = new ArrayMap<>();
        SafeMaps.put(params, "stream", configManager.getStreamType());
        SafeMaps.put(params, "reason", typeReason);
        SafeMaps.put(params, "scene", reason);
        Func.report(StreamReport.StreamStatus.CUT_START, params);
        BaseClient mediaClient = client;
        // With a client, the play stream's cloud task is cleared, pushing stops and the policy
        // manager stops with the same reason. startPublish below runs whether or not a client
        // exists.
        if (mediaClient != null) {
            L.info(CAPTURE_TAG, "switchUploadType stopPublish");
            mediaClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), null);
            mediaClient.stopPushMedia();
            streamPolicyManager.stopPublish(typeReason);
        } else {
            L.error(CAPTURE_TAG, "switchUploadType, mClient is null.");
        }
        startPublish();
    }

    @Override
    public void onUploadVideo(long timestamp) {
        super.onUploadVideo(timestamp);
        // The timestamp is stored in the shared sPts value before the virtual presenter receives
        // it.
        LiveProperties.sPts = timestamp;
        if (virtualPresenter != null) {
            virtualPresenter.uploadVideo(timestamp);
        }
    }

    public boolean firstPush2 = true;

    @Override
    public boolean useSystemAudio() {
        // Queries the service on every call and returns false when it is missing. This is separate
        // from the useSystemAudio field that updateAccessibility sets.
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            return audioStateService.isSupportAccessibility();
        }
        return false;
    }

    @Override
    public void onAudioData(byte[] frame, int dts) {
        // The virtual presenter receives the audio buffer before applyVolume runs.
        if (virtualPresenter != null) {
            virtualPresenter.pushVideoFrame(frame, dts);
        }
        // System audio without loopback uses the accessibility volume, and otherwise the normal
        // volume is used. The last flag is true when any privacy or cover flag is set. For
        // example, useSystemAudio true with loopback off selects accessibilityAudio.
        audioProcessor.applyVolume(frame, dts, useSystemAudio && !loopbackEnabled ? LiveProperties.accessibilityAudio.get() : LiveProperties.changeAudio.get(),
                LiveProperties.openPrivacy.get()
                        || LiveProperties.openPrivacyForcibly.get()
                        || LiveProperties.onCover.get());
    }

    @Override
    public IThemeTemplateManager getThemeTemplateManager() {
        // Returns a new template manager on every call.
        return new ThemeTemplateManagerImpl();
    }

    @Override
    public void onLayoutChanged(boolean isShowTheme, String themeKey, String themeUrl,
                                int videoWidth, int videoHeight, Rect rect) {
        L.info(CAPTURE_TAG, "onThemeUpdate isShow=" + isShowTheme
                + "- type=" + themeKey
                + "-extra=" + themeUrl
                + "-videoWidth=" + videoWidth
                + "-videoHeight=" + videoHeight);
        // The logged width and height are derived from the rect edges, for example right minus
        // left.
        L.info(CAPTURE_TAG, "onThemeUpdate rect.left=" + rect.left
                + "- rect.top=" + rect.top
                + "-rect.right=" + rect.right
                + "-rect.bottom=" + rect.bottom
                + "-width=" + (rect.right - rect.left)
                + "- height=" + (rect.bottom - rect.top));
        // Only the "SolriDex" theme key reaches the virtual presenter. Other layouts are only
        // logged.
        if ("SolriDex".equals(themeKey)) {
            if (virtualPresenter != null) {
                virtualPresenter.startStreaming(isShowTheme, themeKey, themeUrl, videoWidth, videoHeight, rect);
            }
        }
    }
}
