/*
 * Adapts a lower-level camera object (app.camera.Camera1Capture) to the ICameraCapture contract.
 * start opens that camera, creates a rendering surface of the configured type, starts the surface
 * at the configured size and then starts the preview into it. Frames come back through
 * onFrameAvailable and go to the inherited listener. The config saved by start outlives stop,
 * which lets restartCamera and switchCamera stop and start again from it. Facing and exposure
 * values set by callers are written into that config. Scene mode and white balance need an open
 * camera, while zoom, flash and orientation need only a camera object.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.Camera1Param;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.ICameraCapture;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.surface.SurfaceFactory;

import app.detect.DetectFrame;
import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;

import java.util.Map;

public class Camera1Capture extends ICameraCapture implements ISurface.Listener {

    private static final String TAG = "Camera1Capture";

    /**
     * Created anew on every start and set to null by stop; most setters log and return while it is
     * null.
     */
    public app.camera.Camera1Capture camera;
    public ISurface surface;
    /**
     * Surface kind handed to SurfaceFactory on each start; fixed for the life of this object.
     */
    public final int surfaceType;
    /**
     * Set only in start and kept after stop, so restart and switch can reuse it.
     */
    public CameraConfig config;
    /**
     * Set when opening fails in start and cleared again by stop.
     */
    public boolean cameraOpenFailed = false;
    /**
     * Passed to the preview on every start, so a value assigned later reaches the camera only on
     * the next start.
     */
    public Camera.PreviewCallback previewCallback;

    public Camera1Capture(int surface_type) {
        this.surfaceType = surface_type;
    }

    @Override
    public boolean isCameraOpenFailed() {
        return cameraOpenFailed;
    }

    @Override
    public void makePreviewCurrent() {
    }

    /**
     * Only records the facing in the saved config, so the open camera is unchanged;
     * updateDisplayOrientation reads it at once, and the next start passes the config to
     * startCamera. Before the first start config is null and the call has no effect.
     */
    @Override
    public void setCameraFaceType(int value) {
        if(config != null) {
            config.facing = value;
        }
    }

    @Override
    public void setWaitCameraPermission(boolean value) {
        if(config != null) {
            config.waitCameraPermission = value;
        }
    }

    /**
     * Only SCENE_MODE and WHITE_BALANCE keys are acted on; any other key is skipped, and each
     * value still goes through its setter's open-camera check.
     */
    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> cameraParams) {
        for (Map.Entry<CameraParam.SetType, String> entry : cameraParams.entrySet()) {
            if (entry != null) {
                switch (entry.getKey()) {
                    case SCENE_MODE:
                        setSceneMode(entry.getValue());
                        break;
                    case WHITE_BALANCE:
                        setWhiteBalance(entry.getValue());
                        break;
                }
            }
        }
    }

    /**
     * desc: 设置场景模式
     */
    public final void setSceneMode(String value) {
        if (camera == null || !camera.isCameraOpen()) {
            MintLogFacade.logError(TAG, "setSceneMode, mCamera is not valid.");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setSceneMode value=%s", value);
        camera.setSceneMode(value);
    }

    /**
     * desc: 设置白平衡
     */
    public final void setWhiteBalance(String value) {
        if (camera == null || !camera.isCameraOpen()) {
            MintLogFacade.logError(TAG, "setWhiteBalance, mCamera is not valid.");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setWhiteBalance value=%s", value);
        camera.setWhiteBalance(value);
    }

    /**
     * The value is stored in config even when no camera exists, so restartCamera can push it onto
     * the new camera after start.
     */
    @Override
    public void setExposureCompensation(int value) {
        if(camera != null) {
            camera.setExposureCompensation(value);
        }
        if(config != null) {
            config.exposureCompensation = value;
        }
    }

    @Override
    public void setZoom(float value) {
        if (camera == null) {
            MintLogFacade.logError(TAG, "setZoomIn, mCamera == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setZoom isZoomIn=%b", value);
        camera.setZoom(value);
    }

    @Override
    public void setFlash(boolean onOff) {
        if (camera == null) {
            MintLogFacade.logError(this, "setFlash, mCamera == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setFlash isOn=%b", onOff);
        camera.setFlash(onOff);
    }

    /**
     * Returns null unless the camera is open; otherwise it builds a fresh Camera1Param on each
     * call. Preview size fields keep their defaults when the camera reports no size, fps is the
     * maximum preview rate, and zoomRange runs from 0 to the max zoom, e.g. a max of 4 gives {0,
     * 4}.
     */
    @Override
    public CameraParam getCameraParams() {
        if (camera == null || !camera.isCameraOpen()) {
            MintLogFacade.logError(TAG, "getCameraParams, mCamera is not valid.");
            return null;
        }

        CameraParam cameraParam = new Camera1Param();
        //预览尺寸
        Camera.Size size = camera.getPreviewSize();
        if (size != null) {
            cameraParam.previewWidth = size.width;
            cameraParam.previewHeight = size.height;
        }
        cameraParam.fps = camera.getMaxPreviewFps();

        //场景模式、白平衡
        cameraParam.currentSceneMode = camera.getCurrentSceneMode();
        cameraParam.sceneModeList = camera.getSceneModeList();
        cameraParam.currentWhiteBalance = camera.getCurrentWhiteBalance();
        cameraParam.whiteBalanceList = camera.getWhiteBalanceList();

        //不支持广角
        cameraParam.isSupportWideAngle = false;

        //缩放系数、缩放比
        cameraParam.zoomRange = new float[]{0f, camera.getMaxZoom()};
        cameraParam.zoom = camera.getZoom();

        return cameraParam;
    }

    /**
     * A config that is not a CameraConfig returns false before any camera is made, after reporting
     * the pause to the monitor hub. The camera is opened before the surface exists. On failure the
     * flag is set, stopCamera releases whatever was partly opened, and no surface is created.
     */
    @Override
    public boolean start(final IVideoCapture.VideoCaptureConfig config) {
        if (!(config instanceof CameraConfig)) {
            MintLogFacade.logError(TAG, "start, config is not a CameraConfig");
            MonitorTrackerHub.getInstance().onCapturePaused(true, -1, "非CameraConfig配置");
            return false;
        }
        MintLogFacade.info(TAG, "start");
        this.config = (CameraConfig) config;

        camera = new app.camera.Camera1Capture();
        if(!camera.startCamera(this.config)) {
            MintLogFacade.errorMessage("Camera1Capture:开启摄像头失败");
            cameraOpenFailed = true;
            camera.stopCamera();
            return false;
        }
        // The listener learns the frame rate before any frame is produced.
        if(mListener != null) {
            mListener.onCaptureFps(camera.getMaxPreviewFps());
        }
        surface = SurfaceFactory.createSurface(surfaceType);
        // Registers this object so the surface's frames reach onFrameAvailable.
        surface.setListener(this);
        Context surfaceContext = null;
        // The weak context may already be cleared; the surface is then started with a null
        // context.
        if(this.config.weakContext != null) {
            surfaceContext = this.config.weakContext.get();
        }
        surface.start(new SurfaceConfig(surfaceContext, this.config.width, this.config.height, this.config.drawExt, this.config.draw2d) );
        // The surface has to be started first, because the preview is bound to it here.
        camera.startPreviewWithCallback(surface, previewCallback);
        if (this.config instanceof CameraConfig) {
            CameraConfig cameraConfig = this.config;
            // Gives the image collector access to camera info from the newly opened camera.
            if (cameraConfig.iImageCollect != null) {
                cameraConfig.iImageCollect.setCameraInfoProvider(camera.getInfoProvider());
            }
        }
        return true;
    }


    /**
     * Releases the camera before the surface, and detaches the listener so the surface no longer
     * calls onFrameAvailable. Config is kept. The failure flag is reset, so isCameraOpenFailed
     * reflects only the latest start.
     */
    @Override
    public void stop() {
        MintLogFacade.info(TAG, "Camera1Capture->stop");
        if(camera != null) {
            camera.stopCamera();
            camera = null;
        }
        if(surface != null) {
            surface.setListener(null);
            surface.stop();
            surface = null;
        }
        cameraOpenFailed = false;
    }


    /**
     * Needs config from an earlier start. stop and start rebuild the camera object, and the
     * exposure stored in config is then applied to that new object.
     */
    @Override
    public void restartCamera() {
        if(config == null) {
            Log.e(TAG, "restartCamera, mConfig == null");
            return;
        }
        MintLogFacade.info(TAG, "restartCamera");
        stop();
        start(config);
        if(config != null) {
            setExposureCompensation(config.exposureCompensation);
        }
    }

    /**
     * config.facing can be read here because start sets config before any camera object exists.
     */
    @Override
    public void updateDisplayOrientation() {
        if(camera == null) {
            MintLogFacade.logError(this, "updateDisplayOrientation, mCamera == null");
            return;
        }
        MintLogFacade.info(TAG, "updateDisplayOrientation");
        camera.updateOrientation(config.facing);
    }


    /**
     * Flips the saved facing between stop and start, so the new camera opens with the other
     * facing.
     */
    @Override
    public void switchCamera() {
        if(config == null) {
            Log.e(TAG, "switchCamera, mConfig == null");
            return;
        }
        MintLogFacade.info(TAG, "switchCamera");
        stop();
        if(config!= null) {
            config.facing = CameraFaceType.switchType(config.facing);
        }
        start(config);
    }

    /**
     * Called by the surface for each frame; with no listener, the frame is logged and dropped.
     */
    @Override
    public void onFrameAvailable(DetectFrame detectFrame) {
        if(mListener != null) {
            mListener.onCaptureResult(detectFrame);
        } else {
            MintLogFacade.logError("Camera1Capture", "onFrameAvailable no output.");
        }
    }
}
