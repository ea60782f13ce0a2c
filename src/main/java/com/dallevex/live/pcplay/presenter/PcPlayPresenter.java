/*
 * Drives a camera capture manager and, once linked, a multi-device push manager, and mirrors their
 * state into the view. The expected order is: onCreate builds and starts the capture manager;
 * startPreview starts capture and attaches the surface; startPush sets up the link, whose callback
 * updates the view or calls stopUpload; startUpload starts the push; onDestroy tears down the
 * push, then the capture. Control methods reach the stream through client() and videoCore(), which
 * return null before onCreate and after onDestroy, so those calls do nothing then.
 */
package com.dallevex.live.pcplay.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.live.game.media.capture.AbsCaptureManager;
import com.dallevex.live.pcplay.IPhoneCameraView;
import com.dallevex.live.pcplay.MultiLivePushManager;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.client.base.video.VideoHandler;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.upload.api.UploadConfig;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import app.config6.AppConfig;
import app.upload.factory.StreamClient;
import app.upload3.LiveMediaConfigFactory;
import model.LabelHolder;
import model.PushFinishedEvent;

/**
 * Camera side of a phone cast: the camera preview on the activity's surface, and the push of the
 * camera stream to the PC (push type -3, RTMP address) or to the main device (push type 5, linked
 * through MultiLivePushManager). The view is held weakly.
 */
public class PcPlayPresenter {
    private static final String TAG = "PcPlayPresenter";
    private static final int FACING_BACK = 0;
    private static final int FACING_FRONT = 1;

    public final WeakReference<IPhoneCameraView> viewRef;
    public final boolean micEnabled;
    public final int pushType;
    /**
     * Null before onCreate and after onDestroy; every stream method checks for that.
     */
    public CameraCaptureManager captureManager;
    public MultiLivePushManager pushManager;
    public boolean previewing;
    public boolean uploading;
    /**
     * Read by CameraCaptureManager.createVideoConfig when a video config is built; starts as the
     * front camera.
     */
    public int cameraFacing = FACING_FRONT;
    public boolean mirror;
    public boolean flashOn;

    public PcPlayPresenter(IPhoneCameraView view, boolean micEnabled, int pushType) {
        this.viewRef = new WeakReference<>(view);
        this.micEnabled = micEnabled;
        this.pushType = pushType;
    }

    public void onCreate() {
        IPhoneCameraView view = viewRef.get();
        // Without a view or activity the capture manager stays null, so startPreview later logs
        // and returns and startUpload does nothing.
        if (view == null || view.getActivity() == null) {
            L.error(TAG, "onCreate, view is null");
            return;
        }
        captureManager = new CameraCaptureManager(view.getActivity(), this);
        captureManager.onStart();
    }

    public void onDestroy() {
        // The link break is sent while the link is still up; the callback is cleared before stop
        // so events raised while stopping do not reach this presenter.
        if (pushManager != null) {
            pushManager.sendLinkBreak();
            pushManager.setCallback(null);
            pushManager.stop();
            pushManager = null;
        }
        if (captureManager != null) {
            captureManager.onStop();
            captureManager = null;
        }
        previewing = false;
        uploading = false;
    }

    /**
     * Links this phone to the main device whose stream name came with the scan; the upload starts
     * once the main device asks for the push.
     */
    public void startPush(String streamName) {
        pushManager = new MultiLivePushManager();
        pushManager.start();
        pushManager.setStreamName(streamName);
        pushManager.setLiveType("1");
        pushManager.setCallback(new MultiLivePushManager.Callback() {
            @Override
            public void onStartPush() {
                // This only marks the manager as pushing and shows the start-live UI on the main
                // thread; it does not call startUpload itself.
                pushManager.setPushing(true);
                final IPhoneCameraView view = viewRef.get();
                if (view != null) {
                    view.runOnUiThread2(new Runnable() {
                        @Override
                        public void run() {
                            view.showStartLive();
                        }
                    });
                }
            }

            @Override
            public void onStopPush() {
                // A stop asked for by the main device clears the pushing mark, then stops the
                // capture push and updates the view.
                pushManager.setPushing(false);
                stopUpload();
            }

            @Override
            public void onLinkFail(String msg) {
                stopUpload();
                // The failure message is posted as a LabelHolder event; a broken link instead
                // posts PushFinishedEvent.
                ArkUtils.send(new LabelHolder(msg));
            }

            @Override
            public void onLinkBreak() {
                stopUpload();
                ArkUtils.send(new PushFinishedEvent());
            }
        });
        // Sent only after the callback is set, so replies to it reach the callback.
        pushManager.sendLinkSuccess();
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * Starts the camera stream and shows it on the surface. The context is the activity's.
     */
    public void startPreview(Surface surface, Context context) {
        if (captureManager == null) {
            L.error(TAG, "startPreview, captureManager is null");
            return;
        }
        // When capture fails the loading indicator still goes and previewing stays false, so a
        // later call can try again.
        if (!captureManager.startCapture()) {
            IPhoneCameraView view = viewRef.get();
            if (view != null) {
                view.hideLoading();
            }
            return;
        }
        previewing = true;
        // setPreviewSurface ignores a null surface, so previewing can be true with no surface
        // attached yet.
        setPreviewSurface(surface);
        IPhoneCameraView view = viewRef.get();
        if (view != null) {
            view.hideLoading();
        }
    }

    public void setPreviewSurface(Surface surface) {
        StreamClient client = client();
        if (client != null && surface != null) {
            client.setSurface(surface);
        }
    }

    public void setPreviewSize(int width, int height) {
        StreamClient client = client();
        if (client != null) {
            client.setVideoSize(width, height);
        }
    }

    /**
     * The camera stops but the client stays, so the next surface can start the preview again.
     */
    public void releaseCamera() {
        StreamClient client = client();
        if (client != null) {
            // Only the video stream stops; captureManager and its client are kept, so startPreview
            // can reuse them.
            client.stopVideoStream();
        }
        previewing = false;
    }

    /**
     * Pushes the previewed stream. The living params (address, audio) were set by the activity;
     * a second call while uploading does nothing.
     */
    public void startUpload(boolean openAudio, Context context, String pushUrl) {
        // The uploading flag guards against a second start and is set before the push begins, so a
        // re-entrant call also returns.
        if (captureManager == null || uploading) {
            return;
        }
        L.info(TAG, "startUpload openAudio:" + openAudio + ", pushType:" + pushType);
        uploading = true;
        captureManager.startUpload();
    }

    public void stopUpload() {
        if (captureManager != null) {
            captureManager.stopPush();
        }
        // Cleared even with no capture manager, so checkLiveAvailable reports false after any
        // stop.
        uploading = false;
        // Link and stop results may arrive off the main thread; the view is updated on it.
        final IPhoneCameraView view = viewRef.get();
        if (view != null) {
            view.runOnUiThread2(new Runnable() {
                @Override
                public void run() {
                    view.stopUpload();
                }
            });
        }
    }

    /**
     * Stops the push, tells the main device, and closes the cast screen.
     */
    public void exitLive() {
        // The break is sent first while the push manager still exists; without a link, exiting
        // only stops the upload and finishes the activity.
        if (pushManager != null) {
            pushManager.sendLinkBreak();
        }
        stopUpload();
        IPhoneCameraView view = viewRef.get();
        Activity activity = view == null ? null : view.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * True while the stream is pushed; otherwise a tip may say that the live has not started.
     */
    public boolean checkLiveAvailable(boolean showTip) {
        // The tip only shows when not uploading and showTip is true; the result is the uploading
        // flag either way.
        if (!uploading && showTip) {
            IPhoneCameraView view = viewRef.get();
            if (view != null && view.getActivity() != null) {
                view.showToast(view.getActivity().getString(com.duowan.live.R.string.hyzs_begin_live_notice));
            }
        }
        return uploading;
    }

    public void onSwitchCamera() {
        // The field flips even with no core, so the next createVideoConfig uses the new side: from
        // front (1) it goes to back (0).
        cameraFacing = cameraFacing == FACING_FRONT ? FACING_BACK : FACING_FRONT;
        VideoStreamCore core = videoCore();
        if (core != null) {
            core.switchCamera();
        }
    }

    public void toggleMirror() {
        mirror = !mirror;
        VideoStreamCore core = videoCore();
        if (core != null) {
            // The stream takes the mirror state as 1 for on and 0 for off.
            core.updateMirror(mirror ? 1 : 0);
        }
    }

    public void onSwitchFlashlight() {
        // The flag flips even with no core, so a later call that finds a core sends the flipped
        // value.
        flashOn = !flashOn;
        VideoStreamCore core = videoCore();
        if (core != null) {
            core.setFlash(flashOn);
        }
    }

    public void setSkinSmoothing(boolean on) {
        StreamClient client = client();
        VideoConfig config = client == null ? null : client.getVideoStreamConfig();
        if (config != null) {
            // Edits the client's current config in place and pushes it back through the video
            // handler; with no client or config nothing changes.
            config.enableBeauty = on;
            client.getVideoHandler().updateStreamParams(config);
        }
    }

    /**
     * Hands a touch (0 down, 1 up, 2 move; x and y as fractions of the view) to the stream's
     * effects, on the video thread.
     */
    public void setBeautyLevel(final int action, final float x, final float y, final int pointerId) {
        VideoStreamCore core = videoCore();
        final VideoHandler handler = core == null ? null : core.handler;
        if (handler != null) {
            // Posted to the video handler so dispatchTouch runs on that handler's thread; the
            // parameters are final so the runnable can capture them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.dispatchTouch(action, x, y, pointerId);
                }
            });
        }
    }

    private StreamClient client() {
        return captureManager == null ? null : captureManager.mediaClient();
    }

    private VideoStreamCore videoCore() {
        StreamClient client = client();
        return client == null ? null : client.getVideoHandler();
    }

    /**
     * Capture and push of the camera stream, with the camera client and camera video config.
     */
    public static class CameraCaptureManager extends AbsCaptureManager {
        /**
         * A weak reference keeps the manager from holding the presenter alive; each override below
         * handles a presenter that is gone.
         */
        public final WeakReference<PcPlayPresenter> presenterRef;

        public CameraCaptureManager(Context context, PcPlayPresenter presenter) {
            super(context, AppConfig.enableHuyaEncode.get());
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public StreamClient createMediaClient() {
            return new DefaultTorriTixQuateBexAdapter();
        }

        @Override
        public VideoConfig createVideoConfig(Context context) {
            PcPlayPresenter presenter = presenterRef.get();
            // Falls back to the front camera when the presenter is gone.
            int facing = presenter == null ? FACING_FRONT : presenter.cameraFacing;
            return LiveMediaConfigFactory.createVideoConfig(context, facing);
        }

        @Override
        public UploadConfig createUploadConfig() {
            PcPlayPresenter presenter = presenterRef.get();
            // When linked, the upload targets the linked stream name with codecType 0; otherwise
            // the base class builds the config.
            if (presenter != null && presenter.pushManager != null) {
                UploadConfig config = LiveMediaConfigFactory.createDefaultHuyaUploadConfig(presenter.pushManager.getStreamName());
                config.codecType = 0;
                return config;
            }
            return super.createUploadConfig();
        }

        @Override
        public void onPublishSuccess() {
            super.onPublishSuccess();
            PcPlayPresenter presenter = presenterRef.get();
            // The main device is told of a publish success only when a push manager is linked.
            if (presenter != null && presenter.pushManager != null) {
                presenter.pushManager.sendPushSuccess();
            }
        }

        @Override
        public void onStopResult3(int stopErrorCode) {
            L.info(TAG, "onStopResult3 code=" + stopErrorCode);
            PcPlayPresenter presenter = presenterRef.get();
            // Going through the presenter also clears its uploading flag and updates the view;
            // with no presenter the push is stopped directly.
            if (presenter != null) {
                presenter.stopUpload();
            } else {
                stopPush();
            }
        }

        @Override
        public void onStickerEventCallback(String eventName, String stickerName, int errorCode, Map<String, String> info) {
        }

        @Override
        public ReclaimData.TotalLiveType getTotalLiveType() {
            return ReclaimData.TotalLiveType.NORMAL;
        }
    }
}
