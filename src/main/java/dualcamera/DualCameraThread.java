/*
 * Runs the camera work of a DualCameraCapture on its own looper thread. Request methods called
 * from other threads post numbered messages to a handler on this thread, and handleMessage runs
 * them one at a time in posting order. Apart from setWaitCameraPermission, the request methods
 * change the cameras, config and parameters only through those messages. Opening closes any
 * cameras first, then opens the main camera alone or together with an extra one, publishes the
 * main camera's parameters to the owner's listener, and attaches preview surfaces when a surface
 * message arrives. A shutdown message quits the looper so the owner can join the thread.
 */
package dualcamera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.capture.api.video.camera.Camera1Param;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.DualCameraConfig;
import com.dallevex.mint.capture.api.video.surface.ISurface;

import app.camera.Camera1Capture;
import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;

import java.lang.ref.WeakReference;

public final class DualCameraThread extends HandlerThread implements Handler.Callback {
    private static final String TAG = "DualCameraThread";

    /**
     * Message codes dispatched by handleMessage; each must be distinct for the switch to route
     * correctly.
     */
    private static final int MSG_START_CAMERA = 0;
    private static final int MSG_SET_SURFACE = 1;
    private static final int MSG_SWITCH_CAMERA = 2;
    private static final int MSG_CLOSE_CAMERA = 3;
    private static final int MSG_RESTART_CAMERA = 4;
    private static final int MSG_SET_ZOOM = 5;
    private static final int MSG_SET_FLASH = 6;
    private static final int MSG_SET_EXPOSURE_COMPENSATION = 7;
    private static final int MSG_UPDATE_ORIENTATION = 8;
    private static final int MSG_STOP_LOOPER = 9;

    /**
     * Weak so this thread does not keep the capture alive; callbacks to it are skipped once it is
     * gone.
     */
    public final WeakReference<DualCameraCapture> ownerRef;
    public Handler handler;

    /**
     * Set by openCameras to the object passed with the start request, the same object the capture
     * keeps, so flipping the facing here changes it there too.
     */
    public DualCameraConfig config;
    public Camera1Capture mainCamera;
    public Camera1Capture extraCamera;

    /**
     * Rebuilt on each successful open of the main camera and read from other threads through
     * getCameraParam; it keeps its old value if a later open fails.
     */
    public Camera1Param cameraParam;

    public DualCameraThread(DualCameraCapture owner) {
        super(ShadowThread.makeThreadName("DualCameraThread", "\u200bcom.huya.mint.capture.camera.dualcamera.DualCameraThread"));
        ownerRef = new WeakReference<>(owner);
        ShadowThread.setThreadName(this, "\u200bcom.huya.mint.capture.camera.dualcamera.DualCameraThread").start();
        // The thread is started before the Handler is built because getLooper waits for the
        // started thread's looper.
        handler = new Handler(getLooper(), this);
    }

    public CameraParam getCameraParam() {
        return cameraParam;
    }

    public void setWaitCameraPermission(boolean wait) {
        // Writes the config directly from the caller's thread rather than through a message.
        if(config != null) {
            config.waitCameraPermission = wait;
        }
    }

    public void requestRestart() {
        Message.obtain(handler, MSG_RESTART_CAMERA).sendToTarget();
    }

    public void requestStart(DualCameraConfig config) {
        Message.obtain(handler, MSG_START_CAMERA, config).sendToTarget();
    }

    public void requestShutdown() {
        Message.obtain(handler, MSG_STOP_LOOPER).sendToTarget();
    }

    public void requestZoom(float zoom) {
        // The value is boxed into msg.obj and unboxed back to float in handleMessage.
        Message.obtain(handler, MSG_SET_ZOOM, zoom).sendToTarget();
    }

    public void requestFlash(boolean flash) {
        Message.obtain(handler, MSG_SET_FLASH, flash).sendToTarget();
    }

    public void requestExposureCompensation(int offset) {
        Message.obtain(handler, MSG_SET_EXPOSURE_COMPENSATION, offset).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_CAMERA:
                openCameras((DualCameraConfig) msg.obj);
                break;

            case MSG_SET_SURFACE:
                // The array built by setSurfaces holds main surface, extra surface and callback in
                // that order.
                Object[] objarr = (Object[]) msg.obj;
                applySurfaces((ISurface) objarr[0], (ISurface) objarr[1], (Camera.PreviewCallback) objarr[2]);
                break;

            case MSG_CLOSE_CAMERA:
                closeCameras();
                break;

            case MSG_SWITCH_CAMERA:
                switchCameraInternal();
                break;

            case MSG_RESTART_CAMERA:
                restartInternal();
                break;

            case MSG_SET_ZOOM:
                applyZoom((float)msg.obj);
                break;

            case MSG_SET_FLASH:
                applyFlash((boolean)msg.obj);
                break;

            case MSG_SET_EXPOSURE_COMPENSATION:
                applyExposureCompensation((int)msg.obj);
                break;

            case MSG_UPDATE_ORIENTATION:
                updateOrientation();
                break;

            case MSG_STOP_LOOPER:
                quitLooper();
                break;

        }
        // Unknown codes are ignored but still reported as handled.
        return true;
    }

    public void setSurfaces(ISurface main, ISurface extra, Camera.PreviewCallback callback) {
        Message.obtain(handler, MSG_SET_SURFACE, new Object[]{main, extra, callback}).sendToTarget();
    }

    public void requestCloseCameras() {
        Message.obtain(handler, MSG_CLOSE_CAMERA).sendToTarget();
    }

    public void requestSwitchCamera() {
        Message.obtain(handler, MSG_SWITCH_CAMERA).sendToTarget();
    }

    public void requestOrientationUpdate() {
        Message.obtain(handler, MSG_UPDATE_ORIENTATION).sendToTarget();
    }

    /**
     * Exposure, flash and zoom go only to the main camera and are dropped while it is not open.
     */
    public final void applyExposureCompensation(int offset) {
        if(mainCamera != null) {
            mainCamera.setExposureCompensation(offset);
        }
    }

    public final void applyFlash(boolean flash) {
        if(mainCamera != null) {
            mainCamera.setFlash(flash);
        }
    }

    public final void applyZoom(float zoom) {
        if(mainCamera != null) {
            mainCamera.setZoom(zoom);
        }
    }

    public final void quitLooper() {
        MintLogFacade.info(TAG, "shutdown");

        // Runs on this thread, so myLooper is this thread's looper; quit drops any messages still
        // queued behind the shutdown request.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    public final void restartInternal() {
        if (config == null) {
            Log.e(TAG, "restartCamera, mConfig == null");
            return;
        }
        MintLogFacade.info(TAG, "restartCamera");

        // Reopens with the config from the last start, making the same dual or single choice as
        // before.
        closeCameras();
        openCameras(config);
    }

    public final void switchCameraInternal() {
        if (config == null) {
            Log.e(TAG, "switchCamera, mConfig == null");
            return;
        }
        MintLogFacade.info(TAG, "switchCamera");

        // Both cameras are closed before the facings are flipped, then reopened with the flipped
        // config.
        closeCameras();

        config.facing = CameraFaceType.switchType(config.facing);
        if(config.extraConfig != null) {
            config.extraConfig.facing = CameraFaceType.switchType(config.extraConfig.facing);
        }

        openCameras(config);
    }

    public final void closeCameras() {
        if (mainCamera != null) {
            // Fields are nulled so later calls and the open path see no camera.
            mainCamera.stopCamera();
            mainCamera = null;
        }
        if (extraCamera != null) {
            extraCamera.stopCamera();
            extraCamera = null;
        }
    }

    public final void updateOrientation() {
        if (config == null) {
            Log.e(TAG, "updateDisplayOrientation, mConfig == null");
            return;
        }

        if (mainCamera != null) {
            mainCamera.updateOrientation(config.facing);
        }
        if (extraCamera != null) {
            // Without an extra config the extra camera keeps its current orientation.
            if(config.extraConfig == null) {
                return;
            }
            extraCamera.updateOrientation(config.extraConfig.facing);
        }
    }

    public final void openCameras(DualCameraConfig config) {
        // Stored first so restart and switch reuse it; closing here makes every start replace any
        // open cameras.
        this.config = config;

        closeCameras();
        CameraConfig extraConfig = this.config.extraConfig;
        if(extraConfig != null) {
            openDualCameras(this.config, extraConfig);
        } else {
            openSingleCamera(this.config);
        }

        // Parameters and the start callback are produced only when the main camera opened. The
        // preview size stays unset when the camera reports none, and zoomRange spans 0 to the
        // camera's maximum zoom.
        if(mainCamera != null) {
            Camera.Size size = mainCamera.getPreviewSize();
            Camera1Param param = new Camera1Param();
            if(size != null) {
                param.previewWidth = size.width;
                param.previewHeight = size.height;
            }
            param.fps = mainCamera.getMaxPreviewFps();
            param.currentSceneMode = mainCamera.getCurrentSceneMode();
            param.sceneModeList = mainCamera.getSceneModeList();
            param.currentWhiteBalance = mainCamera.getCurrentWhiteBalance();
            param.whiteBalanceList = mainCamera.getWhiteBalanceList();
            param.isSupportWideAngle = false;
            param.zoomRange = new float[]{0, mainCamera.getMaxZoom()};
            param.zoom = mainCamera.getZoom();
            cameraParam = param;
            DualCameraCapture owner = ownerRef.get();
            if(owner != null && owner.getListener() != null) {
                owner.getListener().onCameraStart(param);
            }
        }

        // The image collector is pointed at the main camera's info provider only when both exist.
        if(config.iImageCollect != null && mainCamera != null) {
            config.iImageCollect.setCameraInfoProvider(mainCamera.getInfoProvider());
        }
    }

    /**
     * A failed extra camera is stopped but the main one still opens, and the field keeps the
     * stopped object. A failed main camera is stopped, nulled and ends the method before the fps
     * callback; with facing 0 the extra camera is already open by then, otherwise it is never
     * created.
     */
    public final void openDualCameras(CameraConfig mainConfig, CameraConfig extraConfig) {

        // with facing 0 the extra camera is opened before the main one
        if(mainConfig.facing == 0) {
            extraCamera = new Camera1Capture();
            if (!extraCamera.startCamera(extraConfig)) {
                MintLogFacade.logError(TAG, "startCamera, extra camera start error");
                extraCamera.stopCamera();
            }

            mainCamera = new Camera1Capture();
            if (!mainCamera.startCamera(mainConfig)) {
                MintLogFacade.logError(TAG, "startCamera, main camera start error");
                MonitorTrackerHub.getInstance().recordEvent("DualCameraThread:开启摄像头失败1");
                mainCamera.stopCamera();
                mainCamera = null;
                return;
            }
            DualCameraCapture capture = ownerRef.get();
            if(capture != null && capture.getListener() != null) {
                capture.getListener().onCaptureFps(mainCamera.getMaxPreviewFps());
            }

        } else {
            mainCamera = new Camera1Capture();
            if (!mainCamera.startCamera(mainConfig)) {
                MintLogFacade.logError(TAG, "startCamera, main camera start error");
                MonitorTrackerHub.getInstance().recordEvent("DualCameraThread:开启摄像头失败2");
                mainCamera.stopCamera();
                mainCamera = null;
                return;
            }
            DualCameraCapture capture = ownerRef.get();
            if(capture != null && capture.getListener() != null) {
                capture.getListener().onCaptureFps(mainCamera.getMaxPreviewFps());
            }

            extraCamera = new Camera1Capture();
            if (!extraCamera.startCamera(extraConfig)) {
                MintLogFacade.logError(TAG, "startCamera, extra camera start error");
                extraCamera.stopCamera();
            }
        }

    }

    /**
     * Any extra camera is stopped first so only the main camera is left; if the main camera fails
     * it is nulled and no fps is reported.
     */
    public final void openSingleCamera(DualCameraConfig config1) {
        if (extraCamera != null) {
            extraCamera.stopCamera();
            extraCamera = null;
        }

        mainCamera = new Camera1Capture();
        if (!mainCamera.startCamera(config1)) {
            MintLogFacade.logError(TAG, "startCamera, main camera start error");
            MonitorTrackerHub.getInstance().recordEvent("DualCameraThread:开启单个摄像头失败");
            mainCamera.stopCamera();
            mainCamera = null;
            return;
        }

        DualCameraCapture capture = ownerRef.get();
        if(capture != null && capture.getListener() != null) {
            capture.getListener().onCaptureFps(mainCamera.getMaxPreviewFps());
        }
    }

    /**
     * The preview callback goes only to the main camera; the extra camera gets null and is
     * attached only when both an extra surface and an extra camera exist.
     */
    public final void applySurfaces(ISurface main, ISurface extra, Camera.PreviewCallback callback) {
        if(mainCamera != null) {
            mainCamera.startPreviewWithCallback(main, callback);
        }
        if(extra != null && extraCamera != null) {
            extraCamera.startPreviewWithCallback(extra, null);
        }
    }
}
