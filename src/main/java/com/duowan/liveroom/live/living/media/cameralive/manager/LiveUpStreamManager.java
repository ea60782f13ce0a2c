package com.duowan.liveroom.live.living.media.cameralive.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.audiokit.AudioEffectManager;
import com.duowan.auk.util.L;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.room.api.IAudioStateService;
import com.dallevex.live.rtmp.RtmpCallback;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streampolicy.StreamPolicyManager;
import com.dallevex.live.streampolicy.api.IStreamPolicyListener;
import com.dallevex.mint.capture.api.CaptureError;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;
import com.dallevex.mint.upload.api.UploadConfig;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import app.core.LiveConfigManager;
import app.link.LinkSwitch;
import app.live.presenter.MediaConfigHelper;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;
import app.stream.bridge.VideoStreamCommander;
import app.stream.report.StreamReport;
import beauty.QuateBexConfigFactory;
import beauty2.SimpleBeautyStream;
import app.userstatus.RoomStatus;
import app.userstatus.ValueHolder;
import mix.MixHelper;
import tracker.LivingTracker;
import util.SafeMaps;

/**
 * Capture and publish of the camera live over the room's media client: the camera stream and its
 * preview follow the surface, the push is started through a StreamPolicyManager (which hands the
 * upload back through onStartPush/onStopPush), and once the push is ready the encoder and the
 * audio start and the listener is told. The dual camera touch handler runs over the same client,
 * and the virtual service's 2D model renderer follows live mode 1 once virtual mode is on. The beauty
 * board's values (BeautyStreamEvent) reach the video stream as the first commit's beauty stream
 * (SimpleBeautyStream) hands them on.
 */
public class LiveUpStreamManager implements BaseClient.Listener, IStreamPolicyListener {

    private static final String TAG = "LiveUpStreamManager";

    /**
     * Results of the push, handed on to the presenter on the main thread.
     */
    public interface Listener {
        void onSuccess();

        void onFail();

        void onCloudStreamTaskRes(String taskId, Map<String, String> taskParams);

        void onCloudStreamTaskResFail(String taskId, int errorCode, int subCode, Map<String, String> taskParams, String msg);

        void onCloudStreamTaskModified(String taskId, Map<String, String> taskParams);

        void onPushReady();
    }

    public final DefaultTorriTixQuateBexAdapter mediaClient;
    public final WeakReference<Context> contextRef;
    /**
     * As the presenter passes it: true for the camera room, false for the multi-link room.
     */
    public final boolean canScreenShare;
    public final StreamPolicyManager streamPolicyManager = new StreamPolicyManager();
    public final DualCameraManager dualCameraManager;
    public final RoomBeautyStream beautyStream;
    public final AudioEffectManager audioEffectManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Listener listener;
    public int liveMode = 0;
    /**
     * Set by initVirtualMode; from then on live mode 1 keeps the 2D model renderer up.
     */
    public boolean virtualMode;
    public boolean cl2dStarted;
    /**
     * Set by a successful start result, cleared when the push stops. The encoder and the upload
     * config are only refreshed while it is set.
     */
    public boolean pushReady;

    public LiveUpStreamManager(DefaultTorriTixQuateBexAdapter mediaClient, Context context, boolean canScreenShare) {
        this.mediaClient = mediaClient;
        this.contextRef = new WeakReference<>(context);
        this.canScreenShare = canScreenShare;
        dualCameraManager = new DualCameraManager(mediaClient);
        beautyStream = new RoomBeautyStream(mediaClient.videoStream.getCommander());
        audioEffectManager = new AudioEffectManager(mediaClient.getAudioHandler());
    }

    public Context getContext() {
        Context context = contextRef.get();
        return context == null ? ArkValue.gContext : context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks of the client arrive on the main thread.
     */
    public void onCreate() {
        L.info(TAG, "onCreate");
        mediaClient.setListener(this, handler);
        streamPolicyManager.setListener(this);
        streamPolicyManager.registerWatchers();
        dualCameraManager.bindTouchListener();
        ArkUtils.register(this);
        audioEffectManager.registerSignals();
    }

    public void onDestroy() {
        L.info(TAG, "onDestroy");
        ArkUtils.unregister(this);
        audioEffectManager.unregisterSignals();
        audioEffectManager.stopAtmosphere();
        dualCameraManager.unbindTouchListener();
        virtualMode = false;
        updateCl2d();
        handler.removeCallbacksAndMessages(null);
        streamPolicyManager.setListener(null);
        streamPolicyManager.unregisterWatchers();
        mediaClient.setListener(null, null);
        pushReady = false;
    }

    /**
     * Mode 1 is the 2D virtual model, whose renderer is started here once virtual mode is on.
     */
    public void setLiveMode(int liveMode) {
        L.info(TAG, "setLiveMode:" + liveMode);
        this.liveMode = liveMode;
        mediaClient.getVideoHandler().switchLiveMode(liveMode);
        updateCl2d();
    }

    public void initVirtualMode() {
        if (virtualMode) {
            return;
        }
        L.info(TAG, "initVirtualMode liveMode:" + liveMode);
        virtualMode = true;
        updateCl2d();
    }

    /**
     * The 2D model renderer of the virtual service runs while virtual mode is on and the live
     * mode is 1; it needs the room's activity to start.
     */
    private void updateCl2d() {
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService == null) {
            return;
        }
        Context context = contextRef.get();
        boolean wanted = virtualMode && liveMode == 1;
        if (wanted && !cl2dStarted && context instanceof Activity) {
            L.info(TAG, "startCl2d");
            cl2dStarted = true;
            virtualService.onCreateCL2DJni((Activity) context);
        } else if (!wanted && cl2dStarted) {
            L.info(TAG, "stopCl2d");
            cl2dStarted = false;
            virtualService.cl2dJniDestroy();
        }
    }

    /**
     * Null when the live config is not there yet. Virtual modes take the model the virtual
     * service keeps.
     */
    public VideoConfig createVideoConfig(int mode) {
        String modelName = null;
        String[] modelTextures = null;
        String bkgKey = null;
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null && (mode == 1 || mode == 2)) {
            modelName = virtualService.getRestartVirtual2DModelName();
            modelTextures = virtualService.getRestartVirtual2DModelTexArray();
            bkgKey = virtualService.getVirtual2DBkgKey();
        }
        return MediaConfigHelper.createVideoConfig(getContext(), mode, modelName, modelTextures, bkgKey, null, null);
    }

    public void startVideoStream() {
        VideoConfig config = createVideoConfig(liveMode);
        if (config == null) {
            L.error(TAG, "startVideoStream, videoConfig == null");
            return;
        }
        L.info(TAG, "startVideoStream liveMode:" + liveMode);
        mediaClient.startVideoStream(config);
    }

    /**
     * A null config builds a fresh one for the mode. With closeAudio only the video parameters
     * and the encoder are renewed; otherwise the whole video stream restarts.
     */
    public void restartStream(VideoConfig videoConfig, boolean closeAudio, int liveMode) {
        L.info(TAG, "restartStream closeAudio:" + closeAudio + ", liveMode:" + liveMode);
        this.liveMode = liveMode;
        VideoConfig config = videoConfig != null ? videoConfig : createVideoConfig(liveMode);
        if (config == null) {
            L.error(TAG, "restartStream, videoConfig == null");
            return;
        }
        if (closeAudio) {
            mediaClient.getVideoHandler().updateStreamParams(config);
            if (pushReady) {
                startEncode();
            }
        } else {
            mediaClient.restartStream(config);
        }
    }

    public void stopVideoCapture() {
        L.info(TAG, "stopVideoCapture");
        mediaClient.stopVideoStream();
    }

    /**
     * Camera and microphone are given up; the client itself stays for the next start.
     */
    public void releaseCapture() {
        L.info(TAG, "releaseCapture");
        mediaClient.stopVideoStream();
        mediaClient.getAudioHandler().stopCapture();
    }

    public void onSurfaceCreated(SurfaceHolder holder) {
        L.info(TAG, "onSurfaceCreated");
        mediaClient.setSurface(holder.getSurface());
    }

    /**
     * forceRestart comes with a changed screen: the stream is restarted for the new size before
     * the preview is laid out again.
     */
    public void onSurfaceChanged(SurfaceHolder holder, boolean forceRestart, int width, int height) {
        L.info(TAG, "onSurfaceChanged forceRestart:%b, width=%d, height=%d", forceRestart, width, height);
        if (forceRestart) {
            restartStream(null, false, liveMode);
            mediaClient.setSurface(holder.getSurface());
        }
        mediaClient.setVideoSize(width, height);
    }

    public void onSurfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "onSurfaceDestroyed");
        mediaClient.getVideoHandler().stopPreview();
    }

    /**
     * A turn of the screen restarts the stream when the running encode size no longer fits it.
     */
    public void onConfigChanged(Configuration newConfig) {
        VideoConfig running = mediaClient.getVideoStreamConfig();
        if (running == null) {
            return;
        }
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean runningLand = running.encodeWidth > running.encodeHeight;
        L.info(TAG, "onConfigChanged land:%b, runningLand:%b", land, runningLand);
        if (land != runningLand) {
            restartStream(null, false, liveMode);
        }
    }

    /**
     * The channel's config changed: the stream takes the new parameters and the beauty detection
     * is set again.
     */
    public void onPresenterConfigChanged() {
        VideoConfig config = createVideoConfig(liveMode);
        if (config != null) {
            mediaClient.getVideoHandler().updateStreamParams(config);
        }
        updateBeauty();
    }

    /**
     * Applies the saved beauty switch to the stream again, e.g. after its picture changed.
     */
    public void updateBeauty() {
        beautyStream.switchBeauty(BeautyConfigStore.hasBeauty());
    }

    /**
     * The room's video stream as the first commit's beauty stream, detecting one face.
     */
    static class RoomBeautyStream extends SimpleBeautyStream {
        RoomBeautyStream(VideoStreamCommander commander) {
            super(commander);
        }

        @Override
        public QuateBexConfig getQuateBexConfig() {
            return QuateBexConfigFactory.createQuateBexConfig();
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchBeauty(BeautyStreamEvent.SwitchBeautyEvent event) {
        beautyStream.switchBeauty(event.enabled);
    }

    @IASlot(executorID = 1)
    public void onBeautyAlgorithm(BeautyStreamEvent.BeautyAlgorithmEvent event) {
        for (LiveBeautyKey key : event.keys) {
            beautyStream.setBeautyAlgorithm(key);
        }
    }

    @IASlot(executorID = 1)
    public void onSingleBeautyValue(BeautyStreamEvent.SingleBeautyValueEvent event) {
        beautyStream.setSingleBeautyValue(event.key, event.value);
    }

    @IASlot(executorID = 1)
    public void onBeautyValueMap(BeautyStreamEvent.BeautyValueMapEvent event) {
        beautyStream.setBeautyValueMap(event.valueMap);
    }

    @IASlot(executorID = 1)
    public void onExposureCompensation(BeautyStreamEvent.ExposureCompensationEvent event) {
        beautyStream.setExposureCompensation(event.value);
    }

    @IASlot(executorID = 1)
    public void onSingleFilterValue(BeautyStreamEvent.SingleFilterValueEvent event) {
        beautyStream.setSingleFilterValue(event.filter, event.value);
    }

    /**
     * A filter turned on again takes its last value back.
     */
    @IASlot(executorID = 1)
    public void onSwitchFilter(BeautyStreamEvent.SwitchFilterEvent event) {
        beautyStream.switchFilter(event.enabled, true);
    }

    @IASlot(executorID = 1)
    public void onBeautyMakeup(BeautyStreamEvent.BeautyMakeupEvent event) {
        beautyStream.setBeautyMakeupEffect(event.oldPath, event.newPath, event.value);
    }

    @IASlot(executorID = 1)
    public void onBeautyMakeupValue(BeautyStreamEvent.BeautyMakeupValueEvent event) {
        beautyStream.setBeautyMakeupValueMap(event.values);
    }

    @IASlot(executorID = 1)
    public void onSwitchBeautyVersion(BeautyStreamEvent.SwitchBeautyVersionEvent event) {
        beautyStream.switchBeautyVersion(event.isHDMode);
    }

    @IASlot(executorID = 1)
    public void onSwitchQuateBex(BeautyStreamEvent.SwitchQuateBexEvent event) {
        beautyStream.switchQuateBex();
    }

    public void setZoom(float zoom) {
        mediaClient.getVideoHandler().setZoom(zoom);
    }

    /**
     * Restarts the stream in the given mode, binds the still valid surface again, then renews the
     * upload, the encoder and the forward of the source stream.
     */
    public void changeRateWithMode(SurfaceView surfaceView, int mode) {
        L.info(TAG, "changeRateWithMode:" + mode);
        VideoConfig config = createVideoConfig(mode);
        if (config == null) {
            L.error(TAG, "changeRateWithMode, videoConfig == null");
            return;
        }
        this.liveMode = mode;
        mediaClient.restartStream(config);
        Surface surface = surfaceView.getHolder().getSurface();
        if (surface != null && surface.isValid()) {
            mediaClient.setSurface(surface);
            mediaClient.setVideoSize(surfaceView.getWidth(), surfaceView.getHeight());
        } else {
            L.info(TAG, "changeRateWithMode: surface no valid");
        }
        if (pushReady) {
            UploadConfig uploadConfig = MediaConfigHelper.createDefaultUploadConfig();
            if (uploadConfig != null) {
                mediaClient.updateUploadConfig(uploadConfig);
            }
            startEncode();
            forwardCdn();
        }
    }

    public void stopEncoding() {
        L.info(TAG, "stopEncoding");
        mediaClient.getVideoHandler().stopEncode();
    }

    public void startEncode() {
        mediaClient.startVideoEncode(MediaConfigHelper.createEncodeConfig(LiveConfigManager.getInstance(), liveMode));
    }

    /**
     * The cloud forwards the source stream to the live stream name.
     */
    public void forwardCdn() {
        L.info(TAG, "forwardCdn");
        mediaClient.modifyCloudStreamTask(StreamNames.getSrcStreamName(), MixHelper.getInstance().forwardCdn());
    }

    /**
     * Reads the stream type at call time; the policy manager then calls onStartPush.
     */
    public void startPublish() {
        L.info(TAG, "startPublish:" + Log.getStackTraceString(new Throwable()));
        LiveConfigManager config = LiveConfigManager.getInstance();
        streamPolicyManager.startPublish(config.getStreamType(), config.getUpStreamAddress(), config.getAdditionParam());
    }

    /**
     * The cloud task on the play stream is cleared before the push stops.
     */
    public void stopPushMedia() {
        L.info(TAG, "stopPushMedia");
        pushReady = false;
        mediaClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), null);
        mediaClient.stopPushMedia();
        streamPolicyManager.stopPublish(0);
    }

    /**
     * Without a delegate nothing is reported or stopped. Otherwise: report CUT_START, stop the
     * current push, then publish again with the current config.
     */
    public void switchUploadType(int typeReason, String reason) {
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        if (!configManager.hasDelegate()) {
            L.info(TAG, "switchUploadType, isConfigValid so return");
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        SafeMaps.put(params, "stream", configManager.getStreamType());
        SafeMaps.put(params, "reason", typeReason);
        SafeMaps.put(params, "scene", reason);
        Func.report(StreamReport.StreamStatus.CUT_START, params);
        L.info(TAG, "switchUploadType stopPublish");
        pushReady = false;
        mediaClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), null);
        mediaClient.stopPushMedia();
        streamPolicyManager.stopPublish(typeReason);
        startPublish();
    }

    // IStreamPolicyListener

    @Override
    public boolean canChangePushStream() {
        if (LinkSwitch.getInstance().anchorLink.get()) {
            L.error(TAG, "canChangePushStream, no switch push stream type when in multi link.");
            return false;
        }
        if (LinkSwitch.getInstance().newPk.get()) {
            L.error(TAG, "canChangePushStream, no switch push stream type when in multi pk.");
            return false;
        }
        return canChangeLiveMode();
    }

    @Override
    public boolean canChangeLiveMode() {
        if (LiveConfigManager.getInstance().isRecordingEnabled()) {
            L.error(TAG, "canChangeLiveMode, no switch push stream type when in face cartoon.");
            return false;
        }
        return true;
    }

    @Override
    public void onSwitchPushStream(int reason, String scene) {
        L.info(TAG, "onSwitchPushStream " + reason);
        LivingTracker.getInstance().onSwitchPush();
        switchUploadType(reason, scene);
    }

    @Override
    public void onResetEncode() {
        if (pushReady) {
            startEncode();
        }
    }

    @Override
    public void onStartPush() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startUpload();
        } else {
            handler.post(uploadTask);
        }
    }

    @Override
    public void onStopPush() {
        handler.removeCallbacks(uploadTask);
        mediaClient.clearUploadConfig();
    }

    public final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            startUpload();
        }
    };

    public void startUpload() {
        UploadConfig config = MediaConfigHelper.createDefaultUploadConfig();
        if (config == null) {
            L.error(TAG, "startUpload, uploadConfig == null");
            return;
        }
        L.info(TAG, "startUpload uploadType:" + config.uploadType);
        mediaClient.startUpload(config);
    }

    // BaseClient.Listener

    @Override
    public void onStartResult2(int retCode) {
        L.info(TAG, "onStartResult2=" + retCode);
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onAudioFocus();
        }
        if (retCode == 0) {
            onPushReady();
        } else if (listener != null) {
            listener.onFail();
        }
    }

    /**
     * The push is up: the encoder starts, then the audio unless the live closes it.
     */
    public void onPushReady() {
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams == null) {
            L.error(TAG, "onPushReady, LivingParams is null");
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        pushReady = true;
        startEncode();
        if (!livingParams.isCloseAudio()) {
            AudioConfig audioConfig = MediaConfigHelper.createAudioConfig(getContext(), false);
            mediaClient.startAudioWithConfig(audioConfig);
            audioEffectManager.applyCaptureSettings();
        }
        if (listener != null) {
            listener.onPushReady();
            listener.onSuccess();
        }
    }

    @Override
    public void onStopResult2(int stopResult) {
        L.info(TAG, "onStopResult2 ret = [" + stopResult + "]");
    }

    /**
     * A break stops the policy's publish and lets it reconnect or switch the line.
     */
    @Override
    public void onLinkBreak2(int code) {
        L.info(TAG, "onLinkBreak2 code=%d", code);
        pushReady = false;
        int streamType = LiveConfigManager.getInstance().getStreamType();
        boolean isMode5 = LiveTypeHelper.isMode5(streamPolicyManager.getStreamType());
        streamPolicyManager.stopPublish(isMode5 ? 40 : 30);
        streamPolicyManager.onUploadBreak(streamType);
        if (listener != null) {
            listener.onFail();
        }
    }

    @Override
    public void onCloudStreamTaskRes(String taskId, Map<String, String> taskParams) {
        if (listener != null) {
            listener.onCloudStreamTaskRes(taskId, taskParams);
        }
    }

    @Override
    public void onCloudStreamTaskResFail(String taskId, int errorCode, int subCode, Map<String, String> taskParams, String msg) {
        L.error(TAG, "onCloudStreamTaskResFail taskId=%s, errorCode=%d, subCode=%d, msg=%s", taskId, errorCode, subCode, msg);
        if (listener != null) {
            listener.onCloudStreamTaskResFail(taskId, errorCode, subCode, taskParams, msg);
        }
    }

    @Override
    public void onCloudStreamTaskModified(String taskId, Map<String, String> taskParams) {
        if (listener != null) {
            listener.onCloudStreamTaskModified(taskId, taskParams);
        }
    }

    @Override
    public void onHuyaQualityInfo(int loss, int delay, boolean connect, int pktLoss) {
        streamPolicyManager.onVideoUplinkLossRate(loss);
        ArkUtils.send(new ValueHolder(loss));
        ArkUtils.call(new RoomStatus(delay, connect, pktLoss));
    }

    @Override
    public void onRtmpQualityInfo(int delay, int loss, int outFPS, int droppedFrames) {
        RtmpCallback.RtmpUploadInfo info = new RtmpCallback.RtmpUploadInfo(delay, loss, outFPS, droppedFrames);
        streamPolicyManager.onRtmpUploadInfo(info);
        ArkUtils.send(info);
    }

    @Override
    public void onCaptureVolume(int volume) {
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onCaptureVolume(volume);
        }
    }

    @Override
    public void onAudioCaptureSuccess() {
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onAudioCaptureSuc();
        }
    }

    @Override
    public void onAudioCaptureError(int audioError) {
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onAudioCaptureFail("" + audioError);
        }
    }

    @Override
    public void onError(int error, int whatInner, String msg) {
        if (error == -2 && whatInner == -1) {
            ArkUtils.crashIfDebug(msg);
        }
    }

    @Override
    public void onPublishStatusChange(boolean isPublishing, int status) {
    }

    @Override
    public void onUploadVideo(long uploadSize) {
    }

    @Override
    public void onCameraStart(CameraParam param) {
    }

    @Override
    public void onPublishSuccess() {
        L.info(TAG, "onPublishSuccess");
    }

    @Override
    public void onCaptureError(CaptureError captureError) {
        L.error(TAG, "onCaptureError");
    }

    @Override
    public void onEncodeFpsChange(int fps) {
    }

    @Override
    public void onAudioData(byte[] bytes, int length) {
    }

    @Override
    public void onFaceResult(STFaceData data) {
    }

    @Override
    public void onStickerEventCallback(String modelType, String modelSign, int result, Map<String, String> obj) {
    }

    @Override
    public void onVpLinkError() {
    }

    @Override
    public void onVpLinkSuccess() {
    }

    @Override
    public void onMicRemixChange(boolean enable) {
    }

    @Override
    public void onFaceGestureResult(boolean frontCamera, int rotated, int result) {
    }

    @Override
    public void onEglContextResult(long eglContext) {
    }

    @Override
    public void onAutoBitrate(int fps, int ignoreReason, int realTimeBitRate, boolean isTargetBitReached) {
    }
}
