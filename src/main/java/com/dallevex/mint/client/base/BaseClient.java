/*
 * Ties an audio stream, a video stream and a MediaSender into one publishing client and relays
 * their events to a single app-facing Listener. Callers start capture with startAudioStream and
 * startVideoStream, then call startUpload, which fixes the base timestamp, starts the sender and
 * builds the VideoMux. Encoded video then arrives in onEncodeData and encoded audio in
 * onEncodedPacket; both are rebased by toRelativeTimestamp before they are sent. Many status
 * callbacks are posted to the Handler given in setListener when one is set, and run on the calling
 * thread otherwise. Audio focus is requested when a link reports start, and it is given up in
 * stopAudio or through setAudioFocusEnabled.
 */
package com.dallevex.mint.client.base;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.dallevex.mint.quatebex.api.facedetect.STFaceData;
import com.dallevex.mint.capture.api.CaptureError;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.audio.AudioHandler;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.client.base.video.VideoHandler;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.common.quadenia.IQuadeNia;
import com.dallevex.mint.common.utils.AudioFocusManager;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.api.video.VideoEncodeConfig;
import com.dallevex.mint.upload.api.IUpload;
import com.dallevex.mint.upload.api.UploadConfig;

import app.monitor.MonitorTrackerHub;
import app.mux.H265Mux;
import app.mux.VideoMux;
import app.mux.VideoMuxFactory;
import app.stats.FpsCounter;
import app.stream.bridge.VideoStreamHolder;
import quadenia.AudioPacket;
import log.MintLogFacade;
import log.ThrottledLogger;

import java.util.Map;

/**
 * Serves as the listener for the upload sender and for both media handlers at once, so the
 * overrides below are how those components report back to the client.
 */
public class BaseClient implements IUpload.Listener, VideoHandler.Listener, AudioHandler.Listener {

    private static final String TAG = "BaseClient";

    /**
     * Each call site checks that a listener is set, so while it is null these events are silently
     * dropped.
     */
    public interface Listener {
        void onPublishStatusChange(boolean isPublishing, int errorCode);

        void onUploadVideo(long pts);

        void onLinkBreak2(int linkType);

        void onStartResult2(int linkType);

        void onStopResult2(int linkType);

        void onCaptureVolume(int volume);

        void onCameraStart(CameraParam cameraSize);

        void onAudioCaptureSuccess();

        void onAudioCaptureError(int linkType);

        void onHuyaQualityInfo(int linkType, int millConsume,
                               boolean continuousFailNotify, int millConsumeForNotify);

        void onRtmpQualityInfo(int linkType, int bufferms, int uploadkbyte100ms, int connectTimeMS);

        void onPublishSuccess();

        void onCaptureError(CaptureError error);

        void onEncodeFpsChange(int avgFps);

        void onAudioData(byte[] audioData, int size);

        void onFaceResult(STFaceData faceResult);

        void onCloudStreamTaskRes(String taskId, Map<String, String> info);

        void onCloudStreamTaskResFail(String taskId, int subcode, int errorAction, Map<String, String> info, String reason);

        void onStickerEventCallback(String eventName, String stickerName, int errorCode, Map<String, String> info);

        void onVpLinkError();

        void onVpLinkSuccess();

        void onError(int linkType, int errorCode, String errorMsg);

        void onMicRemixChange(boolean isOpen);

        void onFaceGestureResult(boolean success, int isTip, int errorCode);

        void onEglContextResult(long eglContext);

        void onAutoBitrate(int bitrate, int min, int max, boolean uploadConfigChange);

        void onCloudStreamTaskModified(String requestId, Map<String, String> info);
    }

    public AudioStream audioStream = new AudioStream();

    /**
     * Every video operation goes through getStream() on this holder.
     */
    public VideoStreamHolder videoStream = new VideoStreamHolder();

    public Listener listener;

    /**
     * When non-null, many events are posted here; when null, they are delivered synchronously on
     * the thread that raised them.
     */
    public Handler handler;

    /**
     * Built in startUpload and replaced only in onEncoderTypeChanged.
     */
    public VideoMux videoMux;

    public MediaSender mediaSender = new MediaSender();

    /**
     * Set by startUpload and nulled by clearUploadConfig; updateUploadConfig does not replace it,
     * so onEncoderTypeChanged keeps reading the config passed to startUpload.
     */
    public UploadConfig uploadConfig;

    public AudioFocusManager audioFocusManager = new AudioFocusManager();

    /**
     * All three loggers get the same 10 * 1000L interval, so per-frame details are written at most
     * once per interval instead of for every frame.
     */
    public ThrottledLogger audioPtsTimer = new ThrottledLogger("MediaTimeAudioPts", 10 * 1000L);
    public ThrottledLogger audioTimer =    new ThrottledLogger("MediaTimeAudio",    10 * 1000L);
    public ThrottledLogger videoTimer =    new ThrottledLogger("MediaTimeVideo",    10 * 1000L);

    /**
     * Fed with each encoded video frame's data in onEncodeData and each audio packet's data in
     * onEncodedPacket.
     */
    public FpsCounter videoFpsCounter = new FpsCounter(TAG + "_VideoFps");
    public FpsCounter audioFpsCounter = new FpsCounter(TAG + "_AudioFps");

    // Record base media timestamp for adjusting
    public long baseMediaTimestamp = 0;
    /**
     * Checked in dispatchStartResult and setAudioFocusEnabled to decide whether audio focus is
     * taken.
     */
    public boolean audioFocusEnabled = true;

    /**
     * A null config returns without starting anything.
     */
    public void startAudioStream(AudioConfig audioConfig, AudioHandler.ConstructionProvider constructionProvider) {
        if (audioConfig == null) { return; }
        // Must be set before startStream so the audio handler reports back to this client from its
        // first callback.
        audioConfig.listener = this;
        audioStream.startStream(audioConfig, constructionProvider);
        audioStream.startCapture();
        audioStream.startRender();
    }

    /**
     * Gives up audio focus before the stream stops.
     */
    public void stopAudio() {
        audioFocusManager.stopPush();
        audioStream.stopStream();
    }

    public void setAudioCaptureEnabled(boolean enabled) {
        audioStream.updateLinkState(enabled);
    }

    /**
     * Returns false only when no audio config exists yet; otherwise it reconfigures the existing
     * config in place and returns what the audio stream reports.
     */
    public boolean switchMicRemix(boolean isOpen, final String pkg, final Intent intent,
                                  int remixVolume, int micVolume, boolean hardwareAEC) {
        AudioConfig audioConfig = audioStream.getAudioConfig();

        if (audioConfig == null) {
            MintLogFacade.info(TAG, "switchMicRemix audioConfig=null");
            return false;
        }

        // Captured before configure overwrites it, so the close path can tell whether remix was on
        // before this call.
        boolean lastState = audioConfig.micRemix;

        audioConfig.configure(isOpen, pkg, intent, remixVolume, micVolume, hardwareAEC);

        // Opening prepares the projection first; closing when remix was already off returns true
        // without touching the stream; closing when it was on falls through to the switch.
        if (isOpen) {
            MonitorTrackerHub.getInstance().markMicRemix();
            initMicRemixAudio(audioConfig);
        } else if (!lastState) {
            MintLogFacade.info(TAG, "switchMicRemix mMicRemix is false now,return");
            return true;
        }

        MintLogFacade.info(TAG, "switchMicRemix mAudioStream.switchMicRemix:" + audioConfig.micRemix);

        return audioStream.switchMicRemix();
    }

    /**
     * The base timestamp is set before the sender starts, so the first frames are already made
     * relative. Until videoMux is created below, onEncodeData drops video frames.
     */
    public void startUpload(UploadConfig uploadConfig, MediaSender.UploadFactory uploadFactory) {
        MintLogFacade.infoArgs(TAG, "startUpload, uploadType=%s ,baseTimestamp=%d",
                uploadConfig.uploadType, uploadConfig.baseTimestamp);
        this.uploadConfig = uploadConfig;
        baseMediaTimestamp = uploadConfig.baseTimestamp;
        mediaSender.start(uploadConfig, this, uploadFactory);
        // Created after the sender starts; the mux type depends on the encoder flag, codec type
        // and upload type.
        videoMux = VideoMuxFactory.createVideoMux(uploadConfig.isSydaLin, uploadConfig.codecType, uploadConfig.uploadType);

        // Monitor tracking
        String protocol = "";
        // Builds the protocol label for statistics; for example, uploadType 3 gives "hyrtmp",
        // while an unlisted value such as 7 falls to default and gives "7".
        switch (uploadConfig.uploadType) {
            case 0:
                protocol = "huya";
                break;
            case 2:
                protocol = "rtsp";
                break;
            case 3:
                protocol = "hyrtmp";
                break;
            case 4:
                protocol = "rtc";
                break;
            default:
                protocol += uploadConfig.uploadType;
                break;
        }
        // Only codecType 1 is labelled H265; every other value, including 3, is reported as H264.
        String codec = uploadConfig.codecType == 1 ? "H265" : "H264";
        String encodeType = uploadConfig.isSydaLin ? "hard" : "soft";
        int width = uploadConfig.autoEncodeWidth();
        int height = uploadConfig.autoEncodeHeight();
        int bitrate = uploadConfig.realVideoBitrateInbps;
        MonitorTrackerHub.getInstance().getStatistics().configure(codec, encodeType, protocol, width, height, bitrate, uploadConfig.autoBitrate);
    }

    /**
     * The config is nulled before the sender stops, so onEncoderTypeChanged no longer rebuilds the
     * mux; videoMux itself is left as it is.
     */
    public void clearUploadConfig() {
        uploadConfig = null;
        mediaSender.stop();
    }

    /**
     * Only the base timestamp and the sender's config change; frames arriving after this call are
     * rebased against the new base.
     */
    public void updateUploadConfig(UploadConfig uploadConfig) {
        baseMediaTimestamp = uploadConfig.baseTimestamp;
        MintLogFacade.info(TAG, "updateUploadConfig mBaseMediaTimestamp:" + baseMediaTimestamp);
        mediaSender.updateConfig(uploadConfig);
    }

    public void startVideoEncode(VideoEncodeConfig config) {
        MintLogFacade.info(TAG, "startVideoEncode");
        videoStream.getStream().startEncode(config);
    }

    public void startVideoStream(VideoConfig videoConfig, VideoHandler.ConstructionProvider constructionProvider) {

        MintLogFacade.info(TAG, "startVideoStream");

        // Kept so getVideoStreamConfig can return it; the listener is set before starting so the
        // video handler reports to this client.
        videoStreamConfig = videoConfig;
        videoConfig.listener = this;

        videoStream.getStream().startStream(videoConfig, constructionProvider);
    }

    public void stopVideoStream() {
        MintLogFacade.info(TAG, "stopVideoStream");
        videoStream.getStream().stopStream(null);
    }

    public void stopPushMedia() {
        // The stack trace is logged so the caller that stopped the push can be seen in the logs.
        MintLogFacade.info(TAG, "stopPushMedia"+ Log.getStackTraceString(new Throwable()));
        // Stops sending first, then the encoder, then audio; capture and preview of the video
        // stream keep running.
        mediaSender.stop();
        videoStream.getStream().stopEncode();
        stopAudio();
    }

    public void setSurface(Surface surface) {
        videoStream.getStream().startPreview(surface);
    }

    /**
     * Same bookkeeping as startVideoStream, but the running stream is restarted with the new
     * config instead of started.
     */
    public void restartStream(VideoConfig videoConfig) {
        videoStreamConfig = videoConfig;
        MintLogFacade.info(TAG, "restartStream");
        videoConfig.listener = this;
        videoStream.getStream().restartStream(videoConfig);
    }

    public VideoConfig getVideoStreamConfig() {
        return videoStreamConfig;
    }

    public void setVideoSize(int width, int height) {
        // Same as setVideoSizeWithFlag with the bitmap filter off.
        videoStream.getStream().updatePreviewSizeAndMode(width, height, false);
    }

    public void setVideoSizeWithFlag(int width, int height, boolean useBitmapFilter) {
        videoStream.getStream().updatePreviewSizeAndMode(width, height, useBitmapFilter);
    }

    public void stopBitmapCapture() {
        MintLogFacade.info(TAG, "stopBitmapCapture");
        videoStream.getStream().updatePreviewLayout();
    }

    public boolean isVideoStreaming() {
        return  videoStream.getStream().stopPreview();
    }

    public VideoStreamCore getVideoHandler() {
        return videoStream.getStream();
    }

    public void setListener(Listener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * All listener reads go through this protected getter rather than the field.
     */
    protected Listener getListener() {
        return listener;
    }

    /**
     * Written by startVideoStream and restartStream.
     */
    public VideoConfig videoStreamConfig;

    /**
     * Shared runnables reused on every post; each reads the listener when it runs, not when it is
     * posted, so a listener changed in between gets the call.
     */
    public Runnable publishSuccessTask = new Runnable() {
        @Override
        public void run() {
            Listener listener = getListener();
            if (listener != null) {
                listener.onPublishSuccess();
            }
        }
    };
    public Runnable vpLinkErrorTask = new Runnable() {
        @Override
        public void run() {
            Listener listener = getListener();
            if (listener != null) {
                listener.onVpLinkError();
            }
        }
    };

    public Runnable vpLinkSuccessTask = new Runnable() {
        @Override
        public void run() {
            Listener listener = getListener();
            if (listener != null) {
                listener.onVpLinkSuccess();
            }
        }
    };

    /**
     * Posts to the handler when one is set, otherwise calls the listener at once; the listener is
     * looked up again when the posted task runs.
     */
    public final void dispatchError(int linkType, int errorCode, String errorMsg) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(getListener() != null){
                        getListener().onError(linkType, errorCode, errorMsg);
                    }
                }
            });
        } else {
            Listener listener = getListener();
            if (listener != null) {
                listener.onError(linkType, errorCode, errorMsg);
            }
        }
    }

    /**
     * Both sender errors and status reports reach the app through onError, so the app tells them
     * apart only by link type and code.
     */
    @Override
    public void onError(int linkType, int errcode, String e) {
        dispatchError(linkType, errcode, e);
    }

    @Override
    public void onStatus(int linkType, int errcode, String e) {
        dispatchError(linkType, errcode, e);
    }

    /**
     * Rebuilds the mux only when the current one is an H265Mux and the new codecType is 3; for
     * example, codecType 3 with an H265Mux creates a new mux from the stored config, and every
     * other combination keeps the current one.
     */
    @Override
    public void onEncoderTypeChanged(int codecType) {
        UploadConfig config = uploadConfig;
        if (videoMux != null && config != null) {
            if (videoMux instanceof H265Mux && codecType == 3) {
                videoMux = VideoMuxFactory.createVideoMux(config.isSydaLin, codecType, config.uploadType);
                MintLogFacade.info(TAG, "checkVideoMux codecType " + codecType + ",new " + videoMux);
            }
        }
    }

    @Override
    public void onPreviewStopped() {
        videoStream.getStream().onPreviewStopped();
    }

    /**
     * Posts the shared task when a handler exists, otherwise runs it on this thread.
     */
    @Override
    public void onVpLinkError() {
        if (handler != null) {
            handler.post(vpLinkErrorTask);
        } else {
            vpLinkErrorTask.run();
        }
    }

    @Override
    public void onVpLinkSuccess() {
        if (handler != null) {
            handler.post(vpLinkSuccessTask);
        } else {
            vpLinkSuccessTask.run();
        }
    }

    /**
     * Delivered directly on the reporting thread even when a handler is set.
     */
    @Override
    public void onCaptureVolume(int volume) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onCaptureVolume(volume);
        }
    }

    public final void dispatchCameraStart(final CameraParam cameraSize) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onCameraStart(cameraSize);
        }
    }


    /**
     * Hops to the handler thread when one is set; dispatchCameraStart does the listener call.
     */
    @Override
    public void onCameraStart(final CameraParam param) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchCameraStart(param);
                }
            });
        } else {
            dispatchCameraStart(param);
        }
    }

    public void dispatchCaptureError(CaptureError error) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onCaptureError(error);
        }
    }

    /**
     * Same handler hop as onCameraStart, so capture errors reach the app on the handler thread.
     */
    @Override
    public void onCaptureError(final CaptureError error) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchCaptureError(error);
                }
            });
        } else {
            dispatchCaptureError(error);
        }
    }

    /**
     * Not an override here, and it calls the listener directly on the current thread.
     */
    public void onMicRemixChange(boolean isOpen) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onMicRemixChange(isOpen);
        }
    }

    /** The client's listener takes no cartoon detect state or hand gesture. */
    @Override
    public void onCartoonImageState(boolean isSuccess) {
    }

    @Override
    public void onHandGestureResult(int gesture) {
    }

    /**
     * Called directly without the handler, like the other pass-through callbacks below.
     */
    public void onEncodeFpsChange(int avgFps) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onEncodeFpsChange(avgFps);
        }
    }

    /**
     * Raw audio is passed straight to the listener on the thread that produced it, with no copy or
     * post.
     */
    @Override
    public void onAudioData(byte[] audioData, int size) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onAudioData(audioData, size);
        }
    }

    @Override
    public void onFaceResult(STFaceData faceResult) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onFaceResult(faceResult);
        }
    }

    @Override
    public void onFaceGestureResult(boolean success, int isTip, int errorCode) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onFaceGestureResult(success, isTip, errorCode);
        }
    }

    @Override
    public void onAutoBitrate(int bitrate, int min, int max, boolean uploadConfigChange) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onAutoBitrate(bitrate, min, max, uploadConfigChange);
        }
    }

    /**
     * Forwards the new rate to the encoder without changing any stored config.
     */
    @Override
    public void onFrameRateChange(int frameRate) {
        videoStream.getStream().adjustFrameRate(frameRate);
    }

    @Override
    public void onVideoBitrateChange(int bitRate) {
        // Scales by 1000 before passing the value on; for example, 800 becomes 800000.
        videoStream.getStream().adjustBitRate(bitRate * 1000);
    }

    /**
     * Lets the sender ask the encoder for a key frame.
     */
    @Override
    public void onVideoRequireAnIFrame() {
        videoStream.getStream().requestVideoIFrame();
    }

    @Override
    public void onAudioCaptureSuccess() {
        Listener listener = getListener();
        if ( listener != null) {
            listener.onAudioCaptureSuccess();
        }
    }

    @Override
    public void onAudioCaptureError(final int linkType) {
        Listener listener = getListener();
        if ( listener != null) {
            listener.onAudioCaptureError(linkType);
        }
    }

    /**
     * Parameters are passed on to the listener in the same order they arrive.
     */
    public final void dispatchHuyaQualityInfo(final int linkType, final int millConsume, final boolean hasnotify, final int millConsumeForNotify) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onHuyaQualityInfo(linkType, millConsume, hasnotify, millConsumeForNotify);
        }
    }

    public final void dispatchRtmpQualityInfo(final int linkType, final int bufferms, final int uploadkbyte100ms, final int connectTimeMS) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onRtmpQualityInfo(linkType, bufferms, uploadkbyte100ms, connectTimeMS);
        }
    }

    /**
     * Copies the arguments into finals for the posted task; the dispatch call takes them as link
     * type, cost, notify flag, then notify cost.
     */
    @Override
    public void onHuyaQualityInfo(int linkType, int millConsume, boolean hasnotify, int millConsumeForNotify) {
        if (handler != null) {
            final int year = linkType;
            final int year1 = millConsume;
            final int year2 = millConsumeForNotify;
            final boolean year3 = hasnotify;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchHuyaQualityInfo(year, year1, year3, year2);
                }
            });
        } else {
            dispatchHuyaQualityInfo(linkType, millConsume, hasnotify, millConsumeForNotify);
        }
    }

    /**
     * Same pattern as the quality callback above: copy into finals, then post or dispatch
     * directly.
     */
    @Override
    public void onRtmpQualityInfo(int linkType, int bufferms, int uploadkbyte100ms, int connectTimeMS) {
        if (handler != null) {
            final int buffer = bufferms;
            final int sendkbps = uploadkbyte100ms;
            final int timems = connectTimeMS;
            final int type = linkType;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchRtmpQualityInfo(type, buffer, sendkbps, timems);
                }
            });
        } else {
            dispatchRtmpQualityInfo(linkType, bufferms, uploadkbyte100ms, connectTimeMS);
        }
    }

    /**
     * Cloud stream task results skip the handler and reach the listener on the reporting thread.
     */
    @Override
    public void onCloudStreamTaskRes(final String requestId, final Map<String, String> info) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onCloudStreamTaskRes(requestId, info);
        }
    }

    @Override
    public void onCloudStreamTaskResFail(final String requestId, final int i, final int i1, final Map<String, String> info, final String shortReason) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onCloudStreamTaskResFail(requestId, i, i1, info, shortReason);
        }
    }

    public void modifyCloudStreamTask(String requestId, Map<String, String> info) {
        // Forwards with sendAfterSceneChanged set to false.
        this.modifyCloudStreamTaskWithFlag(requestId, info, false);
    }

    public void modifyCloudStreamTaskWithFlag(String requestId, Map<String, String> info, boolean sendAfterSceneChanged) {
        // Logs the calling stack before forwarding the change to the sender.
        MintLogFacade.info(TAG, "modifyCloudStreamTask from: " + Log.getStackTraceString(new Throwable()));
        mediaSender.modifyCloudStreamTask(requestId, info, sendAfterSceneChanged);
        // The listener hears about the change synchronously, right after the sender is told, even
        // when a handler is set.
        Listener listener = getListener();
        if (listener != null) {
            listener.onCloudStreamTaskModified(requestId, info);
        }
    }

    @Override
    public void onStickerEventCallback(final String eventName, final String stickerName, final int errorCode, final Map<String, String> errMsgMap) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onStickerEventCallback(eventName, stickerName, errorCode, errMsgMap);
        }
    }

    /**
     * Posted when a handler exists, so the focus request in dispatchStartResult then runs on the
     * handler thread.
     */
    @Override
    public void onStartResult(final int linkType) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchStartResult(linkType);
                }
            });
        } else {
            dispatchStartResult(linkType);
        }
    }

    /**
     * Audio focus is requested only when a listener is set and focus is enabled; with no listener,
     * neither happens.
     */
    public void dispatchStartResult(final int linkType) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onStartResult2(linkType);
            if (audioFocusEnabled) {
                audioFocusManager.requestAudioFocus();
            }
        }
    }

    @Override
    public void onStopResult(final int linkType) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchStopResult(linkType);
                }
            });
        } else {
            dispatchStopResult(linkType);
        }
    }

    public final void dispatchStopResult(final int linkType) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onStopResult2(linkType);
        }
    }

    /**
     * Link breaks follow the same post-or-direct path as start and stop results.
     */
    @Override
    public void onLinkBreak(final int linkType) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchLinkBreak(linkType);
                }
            });
        } else {
            dispatchLinkBreak(linkType);
        }
    }

    public final void dispatchLinkBreak(int linkType) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onLinkBreak2(linkType);
        }
    }

    public void dispatchPublishStatusChange(boolean publishing, int errorCode) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onPublishStatusChange(publishing, errorCode);
        }
    }

    /**
     * Status changes follow the same post-or-direct path before reaching the listener.
     */
    @Override
    public void onPublishStatusChange(final boolean publishing, final int errorCode) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchPublishStatusChange(publishing, errorCode);
                }
            });
        } else {
            dispatchPublishStatusChange(publishing, errorCode);
        }
    }

    /**
     * Posts the shared task when a handler exists, otherwise runs it on this thread.
     */
    @Override
    public void onPublishSuccess() {
        if (handler != null) {
            handler.post(publishSuccessTask);
        } else {
            publishSuccessTask.run();
        }
    }

    /**
     * Passes the native EGL context handle straight to the listener.
     */
    @Override
    public void onEglContextReady(long eglContext) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onEglContextResult(eglContext);
        }
    }

    public final void dispatchUploadVideo(long pts) {
        Listener listener = getListener();
        if (listener != null) {
            listener.onUploadVideo(pts);
        }
    }

    /**
     * Used by the throttled logger so the string is built only when a line is actually written.
     */
    public static String describeVideoFrame(EncodeData encodeData) {
        return "frameType=" + encodeData.frameType
                + ",pts=" + encodeData.pts
                + ",dts=" + encodeData.dts;
    }

    public static String describeAudioFrame(AudioPacket audioPacket) {
        return "BaseClient, pts=" + audioPacket.timestamp;
    }

    /**
     * Drops the frame when no mux exists or the data is null; otherwise it rebases, counts, logs,
     * uploads and reports the frame's pts.
     */
    @Override
    public void onEncodeData(final EncodeData encodeData) {
        if (videoMux == null) {
            MintLogFacade.logError(TAG, "onUploadVideo, mVideoMux == null");
            return;
        }

        if (encodeData == null) {
            MintLogFacade.logError(TAG, "onUploadVideo, encodeData == null");
            return;

        }
        // Timestamps are rewritten in place on the shared object; for example, with a base of
        // 1000, pts 1500 becomes 500.
        encodeData.pts = toRelativeTimestamp(encodeData.pts);
        encodeData.dts = toRelativeTimestamp(encodeData.dts);

        byte[] data = encodeData.getData();
        if (data != null) {
            videoFpsCounter.recordData(data);
        }
        // Because rebasing clamps at zero, frames stamped at or before the base end up at 0 and
        // are warned about on every frame instead of through the throttled logger.
        if (encodeData.pts == 0 || encodeData.dts == 0) {
            MintLogFacade.warn(TAG, "frameType=" + encodeData.frameType
                    + ",pts=" + encodeData.pts
                    + ",dts=" + encodeData.dts);
        } else {
            videoTimer.logLazy(() -> describeVideoFrame(encodeData));
        }

        // The mux sends the frame through mediaSender.
        videoMux.uploadFrame(mediaSender, encodeData);

        MonitorTrackerHub.getInstance().getStatistics().reset();
        MonitorTrackerHub.getInstance().getStatistics().report();
        // The posted task reads encodeData.pts when it runs; that value has already been rebased
        // above.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyUploadVideo(BaseClient.this, encodeData.pts);
                }
            });
        }else {
            dispatchUploadVideo(encodeData.pts);
        }
    }

    /**
     * Static helper used by the posted task in onEncodeData.
     */
    public static void notifyUploadVideo(BaseClient target, long i) {
        target.dispatchUploadVideo(i);
    }

    /**
     * Audio packets are handled only when mediaSender is set; the timestamp is rebased in place,
     * then counted, sent and reported.
     */
    @Override
    public void onEncodedPacket(final AudioPacket audioPacket) {
        if (mediaSender != null) {
            audioPacket.timestamp = toRelativeTimestamp(audioPacket.timestamp);

            audioTimer.logLazy(() -> describeAudioFrame(audioPacket));

            audioFpsCounter.recordData(audioPacket.data);
            mediaSender.sendAudio(audioPacket.data, audioPacket.size, audioPacket.timestamp);
            MonitorTrackerHub.getInstance().reportPushFps();
        }
    }

    /**
     * Starts multi-link pulling on both video and audio for the given link; each side is
     * null-checked first.
     */
    public void applyEncodeParam(int linkType) {
        if (getVideoHandler() != null) {
            getVideoHandler().multiLinkStartPull(linkType);
        }
        if (audioStream != null) {
            audioStream.multiLinkStartPull(linkType);
        }
    }

    /**
     * Stops multi-link pulling on both video and audio.
     */
    public void resetMediaSession() {
        if (getVideoHandler() != null) {
            getVideoHandler().multiLinkStopPull();
        }
        if (audioStream != null) {
            audioStream.multiLinkStopPull();
        }
    }

    /**
     * Stops pushing first, then releases the sender, then stops the video stream with a null
     * argument, as stopVideoStream does.
     */
    public void release() {
        MintLogFacade.info(TAG, "BaseClient release:" + Log.getStackTraceString(new Throwable()));
        stopPushMedia();
        mediaSender.release();
        videoStream.getStream().stopStream(null);
    }

    public IQuadeNia getQuadeNia() {
        // Logs whether the audio stream is missing, then returns null in that case.
        MintLogFacade.info(TAG, "getIQuadeNia null:" + (audioStream == null));
        return audioStream == null ? null : audioStream.getQuadeNia();
    }

    /**
     * With realSet false only the flag changes; with realSet true and a new value, focus is
     * requested or given up at once. For example, (false, true) while enabled stops focus, and a
     * repeat (false, true) does nothing.
     */
    public void setAudioFocusEnabled(boolean enabled, boolean realSet) {
        if (!realSet) {
            audioFocusEnabled = enabled;
        } else if (enabled != audioFocusEnabled) {
            audioFocusEnabled = enabled;
            if (enabled) {
                audioFocusManager.requestAudioFocus();
            } else {
                audioFocusManager.stopPush();
            }
        }
    }

    public void setAudioFocusListener(AudioFocusManager.AudioFocusChangeListener listener) {
        audioFocusManager.setListener(listener);
    }

    /**
     * Returns null here, so initMicRemixAudio logs an error unless a subclass overrides this
     * method.
     */
    public MediaProjection requestMediaProjection(Context context, Intent result){
        return null;
    }

    /**
     * Subtracts the base and clamps at zero; for example, with a base of 1000, 1500 becomes 500
     * and 800 becomes 0.
     */
    public final long toRelativeTimestamp(long absoluteTimestamp) {
        return Math.max(absoluteTimestamp - baseMediaTimestamp, 0);
    }

    public AudioStream getAudioHandler() {
        return audioStream;
    }

    public void initMicRemixAudio(AudioConfig lastAudioConfig) {
        // Acts only when remix is on and the context held in the config's reference is still
        // alive.
        if(lastAudioConfig.micRemix && lastAudioConfig.contextRef.get() != null){
            MonitorTrackerHub.getInstance().markMicRemix();
            // A projection is requested only when the config allows remix; a null result is logged
            // along with whether the projection intent was null.
            if(lastAudioConfig.isRemixAllowed()){
                lastAudioConfig.mediaProjection = requestMediaProjection(lastAudioConfig.contextRef.get(), lastAudioConfig.projectionIntent);
                if(lastAudioConfig.mediaProjection == null){
                    MintLogFacade.logError(TAG, "initMicRemixAudio,mediaProjection is null!"
                            +"audioConfig.resultData null:"+ (lastAudioConfig.projectionIntent == null));
                }
            }
        }
    }
}
