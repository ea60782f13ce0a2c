/*
 * Runs a live video pipeline on one Looper thread, where every GL call and component change
 * arrives as a message and handleMessage dispatches it by its what code. startStream builds the
 * shared state first: an EGL context made current on a 1x1 offscreen surface, two texture drawers,
 * the preview, an optional preprocessor, a capture source chosen by capture type, a recorder, a
 * mirror stage and a frame rate policy. Frames move from the capture through onCaptureResult,
 * preprocessing, onFrameProcessed, the mirror or a direct split into preview and
 * onFrameProcessed2, then link upload and the frame rate policy, onEncodeFrame and the encoder,
 * whose output reaches the owner through onUploadData. Link frames are the one state written from
 * other threads, so linkFrame and linkFrameCount are only touched under frameLock. stopStream
 * releases consumers first and the EGL context last.
 */
package com.dallevex.live.media.video;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjection;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.duowan.auk.util.L;
import com.duowan.live.beauty.BeautyKey;
import com.duowan.live.beauty.data.BeautyFilterConfigBean;
import com.dallevex.live.cl2d.CL2DJni;
import com.dallevex.live.link.common.config.LinkConfigs;
import com.dallevex.live.media.R;
import com.dallevex.live.media.video.record.StreamRecorder;
import com.dallevex.live.media.video.record.RecordFrame;
import com.dallevex.live.media.video.overlay.OverlayConfig;
import com.dallevex.live.media.video.overlay.OverlayUtils;
import com.dallevex.live.media.video.type.VideoOrientation;
import com.dallevex.live.media.video.capture.IVideoCapture;
import com.dallevex.live.media.video.capture.FrameCapture;
import com.dallevex.live.media.video.capture.bitmap.BitmapCapture;
import com.dallevex.live.media.video.capture.bitmap.BitmapCaptureParams;
import com.dallevex.live.media.video.capture.camera.CameraCaptureFactory;
import com.dallevex.live.media.video.capture.camera.CameraFacing;
import com.dallevex.live.media.video.capture.camera.CameraParam;
import com.dallevex.live.media.video.capture.camera.CameraParamListener;
import com.dallevex.live.media.video.capture.camera.CameraParams;
import com.dallevex.live.media.video.capture.camera.ICameraCapture;
import com.dallevex.live.media.video.capture.virtual3d.Virtual3DCapture;
import com.dallevex.live.media.video.capture.virtual3d.Virtual3DParams;
import com.dallevex.live.media.video.capture.screen.ExternalCapture;
import com.dallevex.live.media.video.capture.screen.ScreenCapture;
import com.dallevex.live.media.video.capture.surface.SurfaceCapture;
import com.dallevex.live.media.video.capture.surface.SurfaceCaptureParams;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.EncodeSettings;
import com.dallevex.live.media.video.encode.EncoderFactory;
import com.dallevex.live.media.video.encode.IVideoEncoder;
import com.dallevex.live.media.video.faceu.FaceUConfig;
import com.dallevex.live.media.video.faceu.FaceUManager;
import com.dallevex.live.media.video.frameRatePolicy.FixedFrameRatePolicy;
import com.dallevex.live.media.video.frameRatePolicy.FrameRatePolicyFactory;
import com.dallevex.live.media.video.frameRatePolicy.IFrameRatePolicy;
import com.dallevex.live.media.video.gles.EglCore;
import com.dallevex.live.media.video.gles.Texture2dProgram;
import com.dallevex.live.media.video.gles.TextureDrawer;
import com.dallevex.live.media.video.link.LinkListener;
import com.dallevex.live.media.video.link.LinkUploadConfig;
import com.dallevex.live.media.video.link.LinkUploadManager;
import com.dallevex.live.media.video.link.model.LinkFrame;
import com.dallevex.live.media.video.link.model.LinkParams;
import com.dallevex.live.media.video.link.upload.LinkUploadProcessor;
import com.dallevex.live.media.video.mirror.MirrorConfig;
import com.dallevex.live.media.video.mirror.MirrorManager;
import com.dallevex.live.media.video.mirror.MirrorParams;
import com.dallevex.live.media.video.preprocess.NewConfig;
import com.dallevex.live.media.video.preprocess.PreprocessManager;
import com.dallevex.live.media.video.preview.IPreview;
import com.dallevex.live.media.video.preview.PreviewConfig;
import com.dallevex.live.media.video.preview.SurfacePreview;
import com.dallevex.live.media.video.utils.FP;
import log.ThrottledLogger;

import java.util.Map;

/**
 * 视频处理的Looper的handler。
 *
 * GL操作都要Looper的线程中处理，所以都要进入消息队列。
 *
 */
@TargetApi(18)
public class VideoHandler extends Handler implements
        IVideoCapture.Listener,
        IVideoEncoder.Listener,
        IFrameRatePolicy.Listener,
        LinkUploadManager.Listener,
        MirrorManager.Listener,
        PreprocessManager.Listener,
        IPreview.Listener {


    /**
     * Callbacks to the owner of this handler: onUploadVideo receives whatever the encoder hands to
     * onUploadData, and onPreviewHasStop fires at the end of every stopPreview, even when no
     * preview existed.
     */
    public interface Listener {

        /**
         * 上传视频数据。（先经过编码器编码压缩，再上传）。
         *
         * @param videoData  视频数据。
         */
        void onUploadVideo(Object videoData);

        /**
         * 预览已经停止时调用。
         */
        void onPreviewHasStop();
    }

    /**
     * Notified at the end of stopStream, after the EGL context is gone; startStream passes null
     * when it tears down a stream that is still running.
     */
    public interface StreamReleaseListener {
        void onStreamReleased();
    }

    /**
     * Created by startStream and released last by stopStream, because the drawers, preview,
     * preprocessor, encoder and link processor are all given it or its context.
     */
    private EglCore eglCore;
    /**
     * A 1x1 offscreen surface, used only so the context can be made current before any window
     * surface exists.
     */
    private EGLSurface eglSurface;
    /**
     * Built with the TEXTURE_EXT program type, while textureDrawer below uses TEXTURE_2D; both are
     * shared with every stage and released in stopStream before the EGL context.
     */
    private TextureDrawer cameraTextureDrawer;
    private TextureDrawer textureDrawer;
    /**
     * False until the first startPreview, so the first preview does not restart the camera; every
     * later startPreview restarts a camera capture. No code here sets it back to false.
     */
    private volatile boolean cameraRestarting;

    private Listener listener;
    private VideoEncodeParams videoConfig;
    private EncodeSettings encodeConfig;
    /**
     * Volatile because sendVirtualParams, sendVirtualFrame and isCameraActive read it on the
     * caller's thread, while the video thread replaces it in startStream, switchCaptureType and
     * releaseCamera.
     */
    private volatile IVideoCapture capture;
    private IFrameRatePolicy frameRatePolicy;
    private IVideoEncoder videoEncoder;
    private StreamRecorder streamRecorder;
    private PreprocessManager preprocessManager;
    private MirrorManager mirrorManager;
    private LinkUploadManager linkUploadManager;
    private IPreview preview;
    private BitmapCapture bitmapCapture;
    private LinkListener linkListener;
    /**
     * One LinkFrame object, reused for each incoming link frame and read by sendLinkFrame; guarded
     * by frameLock.
     */
    private LinkFrame linkFrame;
    private LinkParams linkParams;
    /**
     * Guards linkFrame and linkFrameCount between onLinkFrame on a producer thread and
     * sendLinkFrame or resetLinkFrameCount on the video thread.
     */
    private final Object frameLock = new Object();
    /**
     * Link frames stored by onLinkFrame but not yet taken by sendLinkFrame; once it passes 200,
     * new frames are dropped until the count falls or code 306 resets it.
     */
    private int linkFrameCount = 0;
    /**
     * Set by stopPreview and cleared by startStream and startPreview; while it is true, capture
     * results and virtual inputs are dropped.
     */
    private boolean inBackground = false;
    // 传输捕获间隔Log日志
    private ThrottledLogger captureTimer = new ThrottledLogger("Camera/CameraCapture", 10000L);

    /**
     * The looper given here is the video thread; isVideoThread compares against it, and every
     * message below runs on it.
     */
    VideoHandler(Looper looper) {
        super(looper);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Each case casts msg.obj to a fixed type, so a sender must post exactly that type or the cast
     * throws; for example code 110 needs Object[]{Bitmap, Integer, Boolean}. Unknown codes are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        Object data = msg.obj;
        int arg1 = msg.arg1;
        int arg2 = msg.arg2;
        switch (what) {
            case 0:
                startStream((VideoEncodeParams) data);
                break;
            case 1:
                // Code 1 ends the video thread's loop; it releases none of the EGL, capture or
                // encoder objects, which only stopStream does.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    L.info("VideoHandler", "VideoHandler quit looper.");
                    looper.quit();
                } else {
                    L.info("VideoHandler", "VideoHandler looper is null.");
                }// 防止空指针
                break;
            case 2:
                startPreview((Surface) data);
                break;
            case 3:
                // Code 3 carries the new preview width in arg1 and height in arg2.
                updatePreviewSize(msg.arg1, msg.arg2);
                break;
            case 5:
                stopPreview();
                break;
            case 6:
                startEncode((EncodeSettings) data);
                break;
            case 7:
                stopEncode();
                break;
            case 8:
                setBackgroundState((Integer) data);
                break;
            case 101:
                releaseCapture();
                break;
            case 102:
                switchCamera();
                break;
            case 103:
                setCameraZoom((Boolean) data);
                break;
            case 104:
                setCameraFlash((Boolean) data);
                break;
            case 105:
                setCameraParam((Integer) data);
                break;
            case 106:
                setCameraParamListener((CameraParamListener) data);
                break;
            case 107:
                setCameraParams((Map<CameraParam.SetType, String>) data);
                break;
            case 108:
                // Code 108 is also posted by scheduleCameraCheck, and releaseCamera removes any
                // pending one.
                checkCamera();
                break;
            case 109:
                // Code 109 carries the projection in obj and the screen density in arg1.
                startScreenCapture((MediaProjection) msg.obj, msg.arg1);
                break;
            case 110:
                Object[] objs = (Object[]) data;
                encodeBitmap((Bitmap) objs[0], (Integer) objs[1], (Boolean) objs[2]);
                break;
            case 201:
                setPreprocessEnabled(msg);
                break;
            case 202:
                setPreprocessFeatureA((Boolean) data);
                break;
            case 203:
                setPreprocessFeatureB((Boolean) data);
                break;
            case 204:
                // Code 204 turns the effect on only when arg1 is exactly 1; any other value turns
                // it off.
                setFaceUEnabled(msg.arg1 == 1,
                        (FaceUManager.Listener) data);
                break;
            case 205:
                setFaceUParam(arg1, (FaceUConfig.FaceUParam) data);
                break;
            case 206:
                setPreprocessLevel((Integer) msg.obj);
                break;
            case 207:
                setBeautyParams((Map<BeautyKey, Float>) msg.obj);
                break;
            case 208:
                setBeautyValue(msg);
                break;
            case 209:
                handleTextMessage(msg);
                break;
            case 210:
                setPreprocessFeatureC((Boolean) data);
                break;
            case 211:
                recordFrame((RecordFrame) data);
                break;
            case 212:
                setMirrorConfig((MirrorConfig) data);
                break;
            case 213:
                Object[] inputs = (Object[]) (data);
                // Code 213 carries a pair: the first entry becomes the preview overlay, the second
                // the encoder overlay.
                setOverlayConfigs((OverlayConfig) inputs[0],
                        (OverlayConfig) inputs[1]);
                break;
            case 214:
                setPreprocessOption(msg);
                break;
            case 216:
                setBeautyFilter(msg);
                break;
            case 229: {
                // Code 229 is dropped when no preprocessor exists, as it does for surface and
                // external capture types.
                String path = ((String) data);
                if (preprocessManager != null) {
                    preprocessManager.setIxnoVan(path);
                }
            }
            break;

            case 301:
                setLinkListener((LinkListener) data);
                break;
            case 302:
                startLinkUpload((LinkUploadConfig) data);
                break;
            case 303:
                stopLinkUpload();
                break;
            case 304:
                // Code 304 is posted by onLinkFrame once for each link frame it stores.
                sendLinkFrame();
                break;
            case 305:
                applyLinkParams();
                break;
            case 306:
                resetLinkFrameCount();
                break;

            case 401:
                setEncodeBitrate((Integer) data);
                break;
            case 402:
                flushEncoder();
                break;
            case 403: {
                Object[] objs1 = (Object[]) data;
                // The first element must be a boxed Long; an Integer in that slot makes the cast
                // throw.
                updateEncodeParams((Long) objs1[0], (Boolean) objs1[1], (Boolean) objs1[2]);
            }
            break;
            case 501: {
                // The cast to int unboxes an Integer payload, so a null payload throws.
                int captureMode = (int) data;
                switchCaptureType(captureMode);
            }
            break;
            case 502: {
                // Code 502 carries the mode in arg1 and the background in arg2.
                setCL2DMode(arg1, arg2);
                break;
            }
            default:
                break;
        }
    }

    private void startStream(VideoEncodeParams videoParams) {
        // A second start without a stop first tears the old stream down, passing no release
        // listener.
        if (eglCore != null) {
            L.info("VideoHandler", "bug startStream mEglCore != null should stop stream first");
            stopStream(null);
        }
        L.info("VideoHandler", "startStream");

        videoConfig = videoParams;
        // Cleared so frames from the new capture are not dropped by onCaptureResult.
        inBackground = false;

        // EGL
        eglCore = new EglCore(null, 1, "VideoHandler");
        // The surface must be current before the drawers below are built, since their GL programs
        // are created in this context.
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent(eglSurface);
        cameraTextureDrawer = new TextureDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        textureDrawer = new TextureDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        // Needs eglCore and videoConfig, so it must come after both are set.
        startPreview(videoParams.surface);

        // preprocess
        if (VideoOrientation.hasPreprocess(videoParams.captureType)) {
            preprocessManager = new PreprocessManager();
            preprocessManager.setListener(this);

            NewConfig config = new NewConfig(
                    videoParams.context,
                    eglCore.getContext(),
                    videoParams.width,
                    videoParams.height,
                    cameraTextureDrawer,
                    textureDrawer,
                    videoConfig.backgroundState > 0,
                    videoConfig.useHardwareBuffer);
            preprocessManager.setConfig(config);
        }

        // capture
        if (VideoOrientation.isSurfaceCapture(videoParams.captureType)) {
            capture = new SurfaceCapture(Looper.myLooper());
            capture.setListener(this);
            SurfaceCaptureParams surfaceParams = new SurfaceCaptureParams(
                    videoParams.context,
                    videoParams.width,
                    videoParams.height,
                    videoParams.fps,
                    videoParams.sourceWidth,
                    videoParams.sourceHeight,
                    videoParams.sourceRotation,
                    videoParams.sourceFlip);
            capture.setParams(surfaceParams);
        } else if (VideoOrientation.isVirtual3D(videoParams.captureType)) {
            Virtual3DCapture virtualCapture = new Virtual3DCapture(Looper.myLooper());
            virtualCapture.setTalnoZa(videoParams.talnoZa);
            capture = virtualCapture;
            capture.setListener(this);
            Virtual3DParams virtualParams = new Virtual3DParams(
                    videoParams.context,
                    videoParams.width,
                    videoParams.height,
                    videoParams.virtualResource,
                    videoParams.fps,
                    cameraTextureDrawer,
                    textureDrawer);
            virtualParams.mode = videoParams.virtualMode;
            capture.setParams(virtualParams);
        } else if (VideoOrientation.isExternal(videoParams.captureType)) {
            capture = new ExternalCapture();
            capture.setListener(this);
            capture.setParams(new FrameCapture(videoParams.context,
                    videoParams.width,
                    videoParams.height,
                    videoParams.fps));
        } else {
            // Camera capture is the fallback branch, and it alone schedules the repeating open
            // check.
            capture = CameraCaptureFactory.create(videoConfig.cameraId, "SurfaceTextureImpl");
            capture.setListener(this);
            CameraParams cameraParams = new CameraParams(
                    videoParams.context,
                    videoParams.cameraFacing,
                    videoParams.cameraWidth,
                    videoParams.cameraHeight,
                    videoParams.fps,
                    videoConfig.useHardwareBuffer);
            capture.setParams(cameraParams);

            // The first open check runs 3000 ms later on this thread, through code 108.
            scheduleCameraCheck();
        }

        // Virtual 3D streams get no recorder, so onTextureDraw, onEncodeReady and recordFrame do
        // nothing for them.
        if (!VideoOrientation.isVirtual3D(videoParams.captureType)) {
            streamRecorder = new StreamRecorder();
        }
        // External streams get no mirror stage, so onFrameProcessed sends their frames to the
        // preview and onFrameProcessed2 itself.
        if (!VideoOrientation.isExternal(videoParams.captureType)) {
            mirrorManager = new MirrorManager();
            mirrorManager.setListener(this);
            MirrorParams mirrorParams = new MirrorParams(
                    videoConfig.width,
                    videoConfig.height,
                    videoConfig.backgroundState,
                    cameraTextureDrawer,
                    textureDrawer);
            mirrorManager.setConfig(mirrorParams);
        }

        // The policy type comes from the stream parameters, but its config is always a fixed rate
        // at the stream's fps.
        frameRatePolicy = FrameRatePolicyFactory.create(videoConfig.frameRatePolicyType);
        frameRatePolicy.setListener(this);
        frameRatePolicy.setConfig(new FixedFrameRatePolicy(videoConfig.fps));
    }

    /**
     * Rebuilds the preview on a new surface after stopPreview, and returns early if one is still
     * attached.
     */
    private void startPreview(Surface surface) {
        L.info("VideoHandler", "startPreview");

        if (preview != null) {
            L.error("VideoHandler", "startPreview, mPreview has already start.");
            return;
        }

        long now = SystemClock.uptimeMillis();

        // Trace: startStream's first startPreview skips this because the flag is false; after
        // stopPreview has stopped the camera, the next startPreview calls restart.
        if (cameraRestarting && capture instanceof ICameraCapture) {
            ((ICameraCapture) capture).restart();
        }
        cameraRestarting = true;

        Log.i("VideoHandler",
                "restartCamera time=" + (SystemClock.uptimeMillis() - now));

        // The placeholder bitmap that stopPreview fed to the encoder stops once a live preview
        // returns.
        stopBitmapCapture();

        preview = new SurfacePreview(eglCore, surface);
        preview.setListener(this);

        // A null preview overlay falls back to a default sized to the stream, e.g. 1280x720.
        OverlayConfig bitmapConfig = videoConfig.overlayConfig != null ?
                videoConfig.overlayConfig :
                OverlayUtils.defaultConfig(videoConfig.width, videoConfig.height);
        PreviewConfig config = new PreviewConfig(bitmapConfig, cameraTextureDrawer, textureDrawer);
        preview.setConfig(config);

        // While the anchor is linking, the stored link layout is reapplied to the new preview and
        // encoder; otherwise the latest link frame is pushed again.
        if (LinkConfigs.anchorLinking.get()) { // 主播连麦
            applyLinkParams();
        } else {
            sendLinkFrame();
        }
        inBackground = false;
    }

    /**
     * In the code shown, this and code 101 are the only paths that call capture.start(), so a
     * capture produces frames only after one of them has run.
     */
    private void updatePreviewSize(int width, int height) {
        L.info("VideoHandler", "updatePreviewSize");
        if (preview != null) {
            preview.setSize(width, height);
        }

        if (capture != null) {
            capture.start();
        }
    }

    /**
     * Stops only camera captures and keeps the capture object, so a later startPreview can restart
     * it; the background flag makes onCaptureResult drop frames from the other capture types.
     */
    private void stopPreview() {
        L.info("VideoHandler", "stopPreview");
        if (preview != null) {
            inBackground = true;
            preview.setListener(null);
            preview.release();
            preview = null;
        }

        long now = SystemClock.uptimeMillis();
        if (capture instanceof ICameraCapture) {
            capture.stop();
        }

        Log.i("VideoHandler",
                "stopCamera time=" + (SystemClock.uptimeMillis() - now));

        // Feeds a placeholder image to the encoder while the preview is off; this needs a running
        // encoder and does nothing without one.
        startBitmapCapture();
        if (listener != null) {
            listener.onPreviewHasStop();
        }
    }

    /**
     * Only the encoder type is read from the settings; size, bitrate, fps, gop, key frame interval
     * and profile all come from videoConfig. The settings are kept so setOverlayConfigs can
     * restart the encoder.
     */
    private void startEncode(EncodeSettings videoEncodeConfig) {
        if (videoEncodeConfig == null) {
            L.error("VideoHandler", "startEncode, videoEncodeConfig == null");
            return;
        }

        if (videoConfig == null) {
            L.error("VideoHandler", "startEncode, mVideoConfig == null");
            return;
        }

        // Only one encoder exists at a time; a second start is ignored until stopEncode clears it.
        if (videoEncoder != null) {
            L.error("VideoHandler", "startEncode, mVideoEncoder has been started.");
            return;
        }

        L.info("VideoHandler", "startEncode " + videoEncodeConfig.type);
        encodeConfig = videoEncodeConfig;

        videoEncoder = EncoderFactory.create(videoEncodeConfig.type);
        videoEncoder.setListener(this);

        // The encoder uses the link overlay and falls back to a default the size of the stream
        // when it is null.
        OverlayConfig bitmapConfig = videoConfig.overlayConfigLink != null ?
                videoConfig.overlayConfigLink :
                OverlayUtils.defaultConfig(videoConfig.width, videoConfig.height);
        EncodeConfig encodeConfigInternal = new EncodeConfig(
                eglCore,
                videoConfig.width,
                videoConfig.height,
                videoConfig.bitrate,
                videoConfig.fps,
                videoConfig.gop,
                videoConfig.keyFrameInterval,
                videoConfig.profile,
                bitmapConfig,
                cameraTextureDrawer,
                textureDrawer);
        videoEncoder.setConfig(encodeConfigInternal);
        // Applied after setConfig, so values saved by updateEncodeParams reach each new encoder.
        videoEncoder.updateParams(videoConfig.bitrateKbps, videoConfig.constantBitrate, videoConfig.lowLatency);
        L.info("VideoHandler", "startEncode end...");
    }

    private void stopEncode() {
        if (videoEncoder == null) {
            L.error("VideoHandler", "stopEncode, mVideoEncoder has been stop.");
            return;
        }
        L.info("VideoHandler", "stopEncode");
        // The listener is cleared before stop, so callbacks the encoder makes while stopping no
        // longer reach this handler. encodeConfig is kept for a later restart.
        videoEncoder.setListener(null);
        videoEncoder.stop();
        videoEncoder = null;
    }

    /**
     * <p>
     * 停止video的各个组件。
     */
    void stopStream(StreamReleaseListener listener) {
        // Releases the stream in a fixed order: the placeholder capture, then the frame consumers,
        // link upload and preprocessor, then the capture, then the shared drawers, and the EGL
        // context last, since everything before it may still use GL.
        L.info("VideoHandler", "stopStream start");
        stopBitmapCapture();
        if (frameRatePolicy != null) {
            frameRatePolicy.setListener(null);
            frameRatePolicy.stop();
            frameRatePolicy = null;
        }

        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder = null;
        }

        if (preview != null) {
            preview.release();
            preview = null;
        }

        if (mirrorManager != null) {
            mirrorManager.setListener(null);
            mirrorManager.stop();
            mirrorManager = null;
        }

        if (streamRecorder != null) {
            streamRecorder.release();
            streamRecorder = null;
        }

        // Also drops the cached link frame and link parameters.
        stopLinkUpload();

        if (preprocessManager != null) {
            preprocessManager.release();
            preprocessManager = null;
        }

        // Also cancels any pending camera open check.
        releaseCamera();

        if (cameraTextureDrawer != null) {
            cameraTextureDrawer.release(false);
            cameraTextureDrawer = null;
        }

        if (textureDrawer != null) {
            textureDrawer.release(false);
            textureDrawer = null;
        }

        if (eglCore != null) {
            // The offscreen surface is current, so it is released from the context before it is
            // destroyed.
            if (eglSurface != null) {
                eglCore.releaseCurrent();
                eglCore.destroySurface(eglSurface);
                eglSurface = null;
            }
            eglCore.release();
            eglCore = null;
        }

        L.info("VideoHandler", "stopStream end");

        if (listener != null) {
            listener.onStreamReleased();
        }
    }

    /**
     * The new facing is stored in videoConfig, so a camera rebuilt later by switchCaptureType
     * opens on the same side.
     */
    private void switchCamera() {
        if (capture == null || !(capture instanceof ICameraCapture)) {
            L.error("VideoHandler", "switchCamera, mCapture is not a ICameraCapture");
            return;
        }

        ICameraCapture cameraCapture = (ICameraCapture) capture;

        if (videoConfig != null) {
            videoConfig.cameraFacing = CameraFacing.toggle(videoConfig.cameraFacing);
        }
        cameraCapture.switchCamera();
    }

    /**
     * Code 201 passes a Boolean on or off switch to the preprocessor.
     */
    private void setPreprocessEnabled(Message msg){
        if (preprocessManager != null) {
            preprocessManager.switchBeauty((Boolean) msg.obj);
        }
    }

    /**
     * Code 214 passes a Boolean switch to the preprocessor's filter.
     */
    private void setPreprocessOption(Message msg) {

        if (preprocessManager != null) {
            preprocessManager.switchFilter((Boolean) msg.obj);
        }
    }

    /**
     * True only when the calling thread runs this handler's looper, the thread the EGL context is
     * current on.
     */
    private boolean isVideoThread() {
        Looper myLooper = Looper.myLooper();
        Looper looper = getLooper();
        return (myLooper == looper);
    }

    /**
     * Capture结果
     * @param frame  视频帧
     */
    @Override
    public void onCaptureResult(PreprocessFrame frame) {
        // Entry point for every capture frame. Frames are dropped while in the background and when
        // they arrive on another thread, because the GL objects belong to the video thread;
        // without a preprocessor they go straight to onFrameProcessed.
        if (inBackground) {
            Log.w("VideoHandler", "onCaptureResult, in background.");
            return;
        }

        if (!isVideoThread()) {
            Log.e("VideoHandler", "onCaptureResult, is not video thread.");
            return;
        }

        captureTimer.log("onCaptureResult");

        if (preprocessManager != null) {
            preprocessManager.preprocess(frame);
        } else {
            onFrameProcessed(frame);
        }
    }

    /**
     * With a mirror stage, the frame goes to the mirror manager, whose listener is this handler;
     * without one, as for external capture, the frame goes to the preview and the output branch
     * directly.
     */
    @Override
    public void onFrameProcessed(PreprocessFrame frame) {
        if (mirrorManager != null) {
            mirrorManager.onFrame(frame);
        } else {
            onPreviewFrame(frame);
            onFrameProcessed2(frame);
        }
    }

    /**
     * Frames are dropped while stopPreview has detached the preview.
     */
    @Override
    public void onPreviewFrame(PreprocessFrame frame) {
        if (preview != null) {
            preview.onFrame(frame);
        }
    }

    /**
     * Link upload sees every processed frame; the encoder is reached through the frame rate policy
     * when one exists. The placeholder bitmap capture also enters here, skipping preprocessing,
     * the mirror and the preview.
     */
    @Override
    public void onFrameProcessed2(PreprocessFrame frame) {
        if (linkUploadManager != null) {
            linkUploadManager.onFrame(frame);
        }

        if (frameRatePolicy != null) {
            frameRatePolicy.onFrame(frame);
        } else {
            onEncodeFrame(frame);
        }
    }

    /**
     * Frames that arrive before startEncode or after stopEncode are dropped.
     */
    @Override
    public void onEncodeFrame(PreprocessFrame frame) {
        if (videoEncoder != null) {
            videoEncoder.encodeFrame(frame);
        }
    }

    /**
     * Zoom and flash apply only to a camera capture; for other captures a request is logged and
     * dropped.
     */
    private void setCameraZoom(boolean isUp) {
        if (capture == null || !(capture instanceof ICameraCapture)) {
            L.error("VideoHandler", "setZoom, mCapture is not a ICameraCapture");
            return;
        }

        ICameraCapture cameraCapture = (ICameraCapture) capture;
        cameraCapture.setZoom(isUp);
    }

    private void setCameraFlash(boolean isOn) {
        if (capture == null || !(capture instanceof ICameraCapture)) {
            L.error("VideoHandler", "setFlash, mCapture is not a ICameraCapture");
            return;
        }
        ICameraCapture cameraCapture = (ICameraCapture) capture;
        cameraCapture.setFlash(isOn);
    }

    /**
     * The state is also stored in videoConfig, so components built later by startStream or
     * switchCaptureType inherit it; the preprocessor gets it as a flag, e.g. 0 gives false and 2
     * gives true.
     */
    private void setBackgroundState(int state) {
        if (videoConfig != null) {
            videoConfig.backgroundState = state;
        }
        if (mirrorManager != null) {
            mirrorManager.setBackgroundState(state);
        }
        if (preprocessManager != null) {
            preprocessManager.setMirror(state > 0);
        }
    }

    /**
     * Forwards each draw to the recorder, which is null for virtual 3D streams.
     */
    @Override
    public void onTextureDraw(TextureDrawer textureDrawer, DrawParams drawParams) {
        if (streamRecorder != null) {
            streamRecorder.drawTexture(textureDrawer, drawParams);
        }
    }

    @Override
    public void onUploadData(Object videoData) {
        if (listener != null) {
            listener.onUploadVideo(videoData);
        }
    }

    /**
     * true starts recording with the shared 2D drawer and the encoder's config, and false pauses
     * it.
     */
    @Override
    public void onEncodeReady(boolean onOff, EncodeConfig config) {
        if (streamRecorder != null) {
            if (onOff) {
                streamRecorder.startRecord(textureDrawer, config);
            } else {
                streamRecorder.pauseRecord(textureDrawer, config);
            }
        }
    }

    private void recordFrame(RecordFrame frame) {
        if (streamRecorder != null) {
            streamRecorder.recordFrame(frame);
        }
    }

    /**
     * Encoded link data is dropped when no link listener has been set through code 301.
     */
    @Override
    public void onLinkStreamData(boolean isVideo, byte[] buffer, int isKeyFrame, long pts, int vw, int vh, boolean isSps) {
        if (linkListener != null) {
            linkListener.onLinkData(isVideo, buffer, isKeyFrame, pts, vw, vh, isSps);
        }
    }

    private void setLinkListener(LinkListener listener) {
        this.linkListener = listener;
    }

    /**
     * Needs a started stream. The manager is built only once, so while it exists a second call
     * with a different size or bitrate is ignored. The processor shares this EGL context and both
     * drawers.
     */
    private void startLinkUpload(LinkUploadConfig linkConfig) {
        if (videoConfig == null || eglCore == null) {
            L.error("VideoHandler", "startAnchorLinkUpload, mVideoConfig or mEglCore is null.");
            return;
        }

        if (linkUploadManager == null) {
            linkUploadManager = new LinkUploadManager();
            linkUploadManager.setListener(this);

            LinkUploadProcessor processor = new LinkUploadProcessor(
                    videoConfig.context,
                    eglCore.getContext(),
                    videoConfig.width,
                    videoConfig.height,
                    linkConfig.linkWidth,
                    linkConfig.linkHeight,
                    linkConfig.bitrate,
                    linkConfig.fps,
                    linkConfig.gop,
                    linkConfig.encodeType,
                    cameraTextureDrawer,
                    textureDrawer);
            linkUploadManager.setProcessor(processor);
        }
    }

    /**
     * Clearing linkFrame and linkParams means a later startPreview or applyLinkParams has nothing
     * to apply until new link data arrives; linkFrameCount is not reset here.
     */
    private void stopLinkUpload() {

        if (linkUploadManager != null) {
            linkUploadManager.setListener(null);
            linkUploadManager.stop();
            linkUploadManager = null;
        }

        if (linkFrame != null) {
            linkFrame = null;
        }

        if (linkParams != null) {
            linkParams = null;
        }
    }

    /**
     * Called on a producer thread: the latest frame is copied into the single shared LinkFrame and
     * a 304 is posted to consume it. Trace: the count starts at 0 and the check runs before the
     * increment, so 201 frames are accepted before any is consumed, the count reaches 201, and
     * later frames are dropped. Null data is ignored.
     */
    void onLinkFrame(int width, int height, int rotation, int[] texture, int[] sizeData, byte[] yuv420sp) {
        if (yuv420sp != null) {
            synchronized (frameLock) {
                if (linkFrameCount > 200) {
                    L.info("VideoHandler", "mLinkFrameCount > 200 so drop it, mLinkFrameCount=%d", linkFrameCount);
                    return;
                }
                linkFrameCount++;

                if (linkFrame == null) {
                    linkFrame = new LinkFrame(yuv420sp, width, height, rotation, texture, sizeData);
                } else {
                    linkFrame.update(yuv420sp, width, height, rotation, texture, sizeData);
                }
            }
            sendEmptyMessage(304);
        }
    }

    /**
     * Holds frameLock so onLinkFrame cannot overwrite the frame while the overlay is applied and
     * the encoder takes it. Several queued 304s all read the newest data in the same object.
     */
    private void sendLinkFrame() {
        synchronized (frameLock) {
            if (linkFrame != null && linkFrame.data != null) {
                linkFrameCount--;

                if (preview != null) {
                    // The overlay is prepared only when the preview config names a non-empty path;
                    // this call passes false as its last argument, while applyLinkParams passes
                    // true.
                    if (preview.getConfig() != null && !FP.isEmpty(preview.getConfig().path)) {
                        OverlayUtils.prepareOverlay(preview.getConfig().path, true, videoConfig.getContext(), false);
                    }
                    OverlayUtils.apply(preview.getConfig(), linkFrame);
                }
                if (videoEncoder != null) {
                    videoEncoder.setLinkFrame(linkFrame);
                }
            }
        }
    }

    /**
     * A type of -1 leaves the stored parameters unchanged; any other value updates or creates them
     * and applies them at once on the calling thread.
     */
    void updateLinkParams(int anchorLinkType, int width, int height, int x, int y) {
        if (anchorLinkType != -1) {
            if (linkParams == null) {
                linkParams = new LinkParams(anchorLinkType, width, height, x, y);
            } else {
                linkParams.update(anchorLinkType, width, height, x, y);
            }
            applyLinkParams();
        }
    }

    /**
     * Does nothing until updateLinkParams has stored parameters; when it has, they reach the
     * preview overlay first and then the encoder.
     */
    private void applyLinkParams() {

        if (linkParams != null) {
            if (preview != null) {
                if (preview.getConfig() != null && !FP.isEmpty(preview.getConfig().path)) {
                    OverlayUtils.prepareOverlay(preview.getConfig().path, true, videoConfig.getContext(), true);
                }
                OverlayUtils.apply(preview.getConfig(), linkParams);
            }

            if (videoEncoder != null) {
                videoEncoder.setLinkParams(linkParams);
            }
        }
    }

    /**
     * Code 401 changes only a running encoder; the value is not stored for a later startEncode.
     */
    private void setEncodeBitrate(int encodeBitrate) {
        if (videoEncoder != null) {
            videoEncoder.setBitrate(encodeBitrate);
        }
    }

    /**
     * Applies only to a camera capture.
     */
    private void setCameraParam(int param) {
        if (capture instanceof ICameraCapture) {
            ((ICameraCapture) capture).setParam(param);
        }
    }

    /**
     * These preprocessor switches are dropped when no preprocessor exists, as for surface and
     * external capture types.
     */
    private void setFaceUParam(int param, FaceUConfig.FaceUParam faceUParams) {
        if (preprocessManager != null) {
            preprocessManager.setFaceUEffect(param, faceUParams);
        }
    }

    private void setPreprocessFeatureA(boolean value) {
        if (preprocessManager != null) {
            preprocessManager.switchCommonEffect(value);
        }
    }

    private void setPreprocessFeatureB(boolean value) {
        if (preprocessManager != null) {
            preprocessManager.switchFaceDetect(value);
        }
    }

    private void setFaceUEnabled(boolean isEnable, FaceUManager.Listener listener) {
        if (preprocessManager != null) {
            preprocessManager.switchFaceU(isEnable, listener);
        }
    }

    /**
     * 切换采集类型：Surface 采集或 Camera 采集（Camera 时重建 Preprocess）。
     */
    private void switchCaptureType(int captureType) {
        // Requires a started stream, and does nothing when the type is unchanged. The old
        // capture's listener is cleared before it stops, so it sends no more frames; its
        // preprocessor is released only if the old type had one. A surface type gets a new surface
        // capture with no preprocessor, and every other value takes the camera branch with a new
        // preprocessor. The new capture is configured but not started here.
        if (videoConfig.captureType != captureType){
            if (capture != null) {
                capture.setListener(null);
                if (VideoOrientation.hasPreprocess(videoConfig.captureType) && preprocessManager != null) {
                    preprocessManager.setListener(null);
                    preprocessManager.release();
                    preprocessManager = null;
                }
                releaseCamera();
            }

            videoConfig.captureType = captureType;

            if (VideoOrientation.isSurfaceCapture(videoConfig.captureType)) {
                capture = new SurfaceCapture(Looper.myLooper());
                capture.setListener(this);
                SurfaceCaptureParams surfaceParams = new SurfaceCaptureParams(
                        videoConfig.context,
                        videoConfig.width,
                        videoConfig.height,
                        videoConfig.fps,
                        videoConfig.sourceWidth,
                        videoConfig.sourceHeight,
                        videoConfig.sourceRotation,
                        videoConfig.sourceFlip);
                capture.setParams(surfaceParams);
            } else {
                capture = CameraCaptureFactory.create(videoConfig.cameraId, "SurfaceTextureImpl");
                capture.setListener(this);
                CameraParams cameraParams = new CameraParams(
                        videoConfig.context,
                        videoConfig.cameraFacing,
                        videoConfig.cameraWidth,
                        videoConfig.cameraHeight,
                        videoConfig.fps,
                        videoConfig.useHardwareBuffer);
                capture.setParams(cameraParams);
                scheduleCameraCheck();

                // A new preprocessor replaces any that exists, so beauty and filter settings sent
                // earlier must be sent again.
                preprocessManager = new PreprocessManager();
                preprocessManager.setListener(this);
                NewConfig config = new NewConfig(
                        videoConfig.context,
                        eglCore.getContext(),
                        videoConfig.width,
                        videoConfig.height,
                        cameraTextureDrawer,
                        textureDrawer,
                        videoConfig.backgroundState > 0,
                        videoConfig.useHardwareBuffer);
                preprocessManager.setConfig(config);
            }
        }
    }

    /**
     * The first argument becomes the preview overlay and the second the encoder overlay. The
     * preview changes at once, using a default when null; the encoder is restarted with the saved
     * settings so its EncodeConfig picks up the new overlay. If startEncode never ran, both calls
     * log and return; if code 7 stopped the encoder earlier, it starts again here.
     */
    private void setOverlayConfigs(OverlayConfig linkConfig, OverlayConfig overlayConfig) {
        videoConfig.overlayConfig = linkConfig;
        videoConfig.overlayConfigLink = overlayConfig;

        if (preview != null) {
            OverlayConfig linkConfig2 = (linkConfig == null) ?
                    OverlayUtils.defaultConfig(videoConfig.width, videoConfig.height) :
                    linkConfig;
            preview.setOverlayConfig(linkConfig2);
        }

        // 目前这样做需要stop encode,再start encode
        stopEncode();
        startEncode(encodeConfig);
    }

    /**
     * Calls setHasMoreHair(false) first, then applies the mode and the background in that order.
     */
    private void setCL2DMode(int mode, int background) {
        CL2DJni.setHasMoreHair(false);
        CL2DJni.changeMode(mode);
        CL2DJni.changeBackGround(background);
    }

    /**
     * Dropped for external streams, which have no mirror stage.
     */
    private void setMirrorConfig(MirrorConfig config) {
        if (mirrorManager != null) {
            mirrorManager.setMirrorConfig(config);
        }
    }

    private void setPreprocessFeatureC(boolean value){
        if (preprocessManager != null) {
            preprocessManager.setPreprocessFeatureC(value);
        }
    }

    /**
     * Runs on the caller's thread, not through the queue, and applies only to a virtual 3D capture
     * while not in the background.
     */
    public void sendVirtualParams(int type, int part, int pointer, int width, int height) {
        if (inBackground) {
            return;
        }
        if (capture != null && capture instanceof Virtual3DCapture) {
            ((Virtual3DCapture) capture).setVirtualParams(type, part, pointer, width, height);
        }
    }

    public void sendVirtualFrame(int width, int height, int rotation, int[] sizeData, int[] facialPoints, byte[] yuv420sp) {
        if (inBackground) {
            return;
        }
        if (yuv420sp != null) {
            // The volatile field is read once, so the type check and the cast see the same object
            // even if the video thread replaces the capture in between.
            IVideoCapture current = capture;
            if (current instanceof Virtual3DCapture) {
                ((Virtual3DCapture) current).setVirtualFrame(width, height, rotation, sizeData, facialPoints, yuv420sp);
            }
        }
    }

    /**
     * True only for a camera capture that reports itself opened; surface, virtual and external
     * captures always give false.
     */
    boolean isCameraActive() {
        return capture != null
                && capture instanceof ICameraCapture
                && ((ICameraCapture) capture).isOpened();
    }

    /**
     * Code 101 routes here; it starts the current capture when there is one.
     */
    private void releaseCapture() {
        if (capture != null) {
            capture.start();
        }
    }

    /**
     * CameraParam Listener
     */
    private void setCameraParamListener(CameraParamListener paramListener) {
        // The listener goes only to the current camera capture; a capture rebuilt by
        // switchCaptureType does not receive it.
        if (capture != null && capture instanceof ICameraCapture) {
            ((ICameraCapture) capture).setParamListener(paramListener);
        }
    }

    /**
     * 设置Camera的参数
     */
    private void setCameraParams(Map<CameraParam.SetType, String> params) {
        // Code 107 applies the whole map at once, and only to a camera capture.
        if (capture != null && capture instanceof ICameraCapture) {
            ((ICameraCapture) capture).setParams(params);
        }
    }

    /**
     * Clears the backlog count so onLinkFrame accepts frames again after the 200 limit was hit.
     */
    private void resetLinkFrameCount() {
        synchronized (frameLock) {
            linkFrameCount = 0;
        }
    }

    private void flushEncoder() {
        if (videoEncoder != null) {
            videoEncoder.flush();
        }
    }

    /**
     * New values are stored in videoConfig only while an encoder exists; startEncode reapplies the
     * stored values on the next start, and calls made without an encoder are lost.
     */
    private void updateEncodeParams(long bitrate, boolean constantBitrate, boolean lowLatency) {
        if (videoEncoder != null && videoConfig != null) {
            videoConfig.lowLatency = lowLatency;
            videoConfig.bitrateKbps = bitrate;
            videoConfig.constantBitrate = constantBitrate;
            videoEncoder.updateParams(videoConfig.bitrateKbps, videoConfig.constantBitrate, videoConfig.lowLatency);
        }
    }

    /**
     * Code 110 passes the bitmap, sample interval and pts flag to a running encoder and drops them
     * when none exists.
     */
    private void encodeBitmap(Bitmap bitmap, int sampleIntervalMs, boolean requiresPts) {
        if(videoEncoder != null) {
            videoEncoder.encodeBitmap(bitmap, sampleIntervalMs, requiresPts);
        }
    }

    private void handleTextMessage(Message msg) {
        if (preprocessManager != null) {
            // Code 209 expects Object[]{String, Long}; the (long) cast unboxes the second element,
            // so a null there throws.
            Object[] args = (Object[]) msg.obj;
            String str = (String) args[0];
            long pts = (long) args[1];

            preprocessManager.setPendingFilter(str, pts);
        }
    }

    /**
     * Runs every 3000 ms while the camera capture reports not opened. Each such run restarts the
     * capture and schedules the next check. The chain ends the first time isOpened() is true or
     * the capture is not a camera.
     */
    private void checkCamera() {
        // Runs only through code 108, so releaseCamera's removeMessages call ends the chain.
        L.info("VideoHandler", "checkCameraImpl");
        if (capture != null && capture instanceof ICameraCapture) {
            boolean cameraOpen = ((ICameraCapture) capture).isOpened();
            if (!cameraOpen) {
                ((ICameraCapture) capture).restart();
                scheduleCameraCheck();
            } else {
                L.info("VideoHandler", "checkCameraImpl ok");
            }
        }
    }

    private void scheduleCameraCheck() {
        // The message targets this handler, so the check runs on the video thread 3000 ms later.
        sendMessageDelayed(Message.obtain(this, 108), 3000L);
    }

    private void releaseCamera() {
        // Pending checks are removed first so none can restart a capture being released;
        // afterwards capture is null and every capture-specific call becomes a no-op.
        removeMessages(108);
        if (capture != null) {
            capture.stop();
            capture = null;
        }
    }

    /**
     * Codes 206 and 207 are dropped when no preprocessor exists.
     */
    private void setPreprocessLevel(int level) {
        if (preprocessManager != null) {
            preprocessManager.setFacialAlgorithm(level);
        }
    }

    private void setBeautyParams(Map<BeautyKey, Float> map) {
        if (preprocessManager != null) {
            preprocessManager.setBeautyValues(map);
        }
    }

    private void setBeautyValue(Message msg) {
        if (preprocessManager != null) {
            // Code 208 expects Object[]{BeautyKey, Float}.
            Object[] objects = (Object[]) msg.obj;
            BeautyKey beautyKey = (BeautyKey) objects[0];
            Float value = (Float)objects[1];

            preprocessManager.setSingleBeautyValue(beautyKey, value);
        }
    }

    private void setBeautyFilter(Message msg) {
        if (preprocessManager != null) {
            Object[] objects = (Object[]) msg.obj;
            BeautyFilterConfigBean config = (BeautyFilterConfigBean) objects[0];
            // Code 216 expects Object[]{BeautyFilterConfigBean, Float}; unboxing to float throws
            // on a null progress.
            float progress = (Float) objects[1];

            preprocessManager.setFilter(config, progress);
        }
    }

    private void startScreenCapture(MediaProjection projection, int dpi){
        // Only a capture that is a ScreenCapture receives the projection; otherwise the request is
        // dropped.
        if(capture instanceof ScreenCapture){
            ((ScreenCapture)capture).startProjection(projection, dpi);
        }
    }

    /**
     * Needs a running encoder. The instance is reused after a stop. The image follows the stream's
     * shape: 1280x720 picks the landscape drawable, and 720x1280 or a square 720x720 picks the
     * portrait one. Its frames go straight to onFrameProcessed2, so only link upload and the
     * encoder see them.
     */
    private void startBitmapCapture() {
        if (videoEncoder == null) {
            L.error("VideoHandler", "startBitmapEncodeCapture, mVideoEncoder == null");
            return;
        }

        if (videoConfig == null) {
            L.error("VideoHandler", "startBitmapEncodeCapture, mVideoConfig == null");
            return;
        }

        if (bitmapCapture == null) {
            bitmapCapture = new BitmapCapture(Looper.myLooper());
        } else {
            bitmapCapture.stop();
        }

        int resId = videoConfig.width > videoConfig.height ? R.drawable.camera_closed_land : R.drawable.camera_closed_port;
        Bitmap bmp = BitmapFactory.decodeResource(videoConfig.context.getResources(), resId);

        bitmapCapture.setBitmap(bmp);
        bitmapCapture.setListener(new IVideoCapture.Listener() {
            @Override
            public void onCaptureResult(PreprocessFrame frame) {
                VideoHandler.this.onFrameProcessed2(frame);
            }
        });
        BitmapCaptureParams params = new BitmapCaptureParams(videoConfig.context,
                videoConfig.width,
                videoConfig.height,
                videoConfig.fps,
                cameraTextureDrawer,
                textureDrawer);

        bitmapCapture.setParams(params);
    }

    private void stopBitmapCapture() {
        // The listener is cleared before stop, so no placeholder frame reaches onFrameProcessed2
        // once a live preview or teardown begins.
        if (bitmapCapture != null) {
            bitmapCapture.setListener(null);
            bitmapCapture.stop();
            bitmapCapture = null;
        }
    }
}
