/*
 * Drives a Camera2Controller behind the ICameraCapture contract, for API level 21 and above. start
 * builds and starts the rendering surface first, sets its transform from screen orientation and
 * facing, and then has the controller open the camera onto that surface. Frames come back through
 * onFrameAvailable to the inherited listener. start refuses while a controller exists, so
 * restartCamera and switchCamera depend on stop clearing it. One CameraParam object is filled in
 * on each successful open and handed out by getCameraParams.
 */
package camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.ICameraCapture;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.surface.SurfaceFactory;

import app.detect.DetectFrame;
import app.monitor.MonitorTrackerHub;
import camera2.Camera2Controller;
import log.MintLogFacade;
import app.apng2.GlUtils;

import java.util.Map;

import util2.ScreenUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Capture extends ICameraCapture implements ISurface.Listener {

    private static final String TAG = "Camera2Capture";

    /**
     * Non-null from start until a full stop; start returns false while it is set.
     */
    public Camera2Controller camera;
    public CameraConfig config;
    public final int surfaceType;
    public ISurface surface;
    /**
     * Written from the open result in start, and set to true by a full stop.
     */
    public boolean cameraOpenFailed = false;
    /**
     * Same instance for the object's whole life; only the wide-angle flag and the zoom fields are
     * written, on each successful open.
     */
    public CameraParam cameraParams = new CameraParam();

    public Camera2Capture(int surface_type) {
        this.surfaceType = surface_type;
    }

    @Override
    public boolean isCameraOpenFailed() {
        return cameraOpenFailed;
    }

    @Override
    public void makePreviewCurrent() {
    }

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
     * Ignores the map, so scene mode and white balance are not set through this class.
     */
    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> cameraParams) {
    }

    /**
     * The value reaches config only when a controller exists, since the method returns before that
     * otherwise.
     */
    @Override
    public void setExposureCompensation(int value) {
        if(camera == null) {
            MintLogFacade.logError(TAG, "setExposureCompensation, mCamera == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setExposureCompensation progress=%d", value);
        camera.setExposureCompensation(value);
        if(config != null) {
            config.exposureCompensation = value;
        }
    }

    @Override
    public void setFlash(boolean onOff) {
        if (camera == null) {
            MintLogFacade.logError(TAG, "setFlash, mCamera == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setFlash isOn=%b", onOff);
        camera.setFlashEnabled(onOff);
    }

    @Override
    public void setZoom(float value) {
        if (camera == null) {
            MintLogFacade.logError(TAG, "setZoom, mCamera == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setZoom zoom=%f", value);
        camera.setZoom(value);
    }

    /**
     * Returns the shared object, never null; before any successful open it holds only CameraParam
     * defaults.
     */
    @Override
    public CameraParam getCameraParams() {
        return cameraParams;
    }


    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        // Blocks a second controller while one is live, so callers must stop first.
        if (camera != null) {
            MintLogFacade.logError(TAG, "start, mCamera has start.");
            MonitorTrackerHub.getInstance().onCapturePaused(true, -1, "Camera has start");
            return false;
        }
        if (!(config instanceof CameraConfig)) {
            MintLogFacade.logError(TAG, "start, config is not a CameraConfig");
            MonitorTrackerHub.getInstance().onCapturePaused(true, -1, "非CameraConfig配置");
            return false;
        }
        this.config = (CameraConfig) config;
        // The monitor event is sent before the surface is set up.
        MonitorTrackerHub.getInstance().onCapturePaused(true, 2, "Camera2初始化Surface");
        surface = SurfaceFactory.createSurface(surfaceType);
        surface.setListener(this);
        Context surfaceContext = null;
        if(this.config.weakContext != null) {
            surfaceContext = this.config.weakContext.get();
        }
        surface.start(new SurfaceConfig(surfaceContext, this.config.width, this.config.height, config.drawExt, config.draw2d) );
        // In landscape, facing 0 gets landscapeTransform and any other facing gets the mirrored
        // one; in portrait the transform is cleared with null.
        if(!ScreenUtils.isPortrait(this.config.weakContext.get())) {
            surface.setTransform(this.config.facing == 0?GlUtils.landscapeTransform():GlUtils.landscapeMirroredTransform());
        } else {
            surface.setTransform(null);
        }

        camera = new Camera2Controller();
        // Assigns cameraOpenFailed from the open result and enters the block only on success:
        // openCamera returning true stores false, then reports config.fps rather than a rate read
        // from the controller. start still returns true when opening fails, so callers learn of it
        // through isCameraOpenFailed.
        if(!(cameraOpenFailed = !camera.openCamera(this.config, surface))) {
            if(mListener != null) {
                mListener.onCaptureFps(this.config.fps);
            }
            cameraParams.isSupportWideAngle = false;
            cameraParams.zoomRange = new float[]{0f, camera.getMaxZoom()};
            cameraParams.zoom = camera.getZoomLevel();
        }
        return true;
    }

    /**
     * If the controller exists but reports the camera not opened, this returns at once and leaves
     * the controller, surface and flag as they are. Otherwise it releases the controller, then the
     * surface, and sets cameraOpenFailed to true until the next start's open result.
     */
    @Override
    public void stop() {
        MintLogFacade.info(TAG, "stop");
        if(camera != null) {
            if(!camera.isCameraOpened()) {
                return;
            }
            camera.stopCamera();
            camera = null;
        }
        if(surface != null) {
            surface.setListener(null);
            surface.stop();
            surface = null;
        }
        cameraOpenFailed = true;
    }

    /**
     * With no saved config, start(null) fails the CameraConfig check and returns false after a
     * monitor report, and the exposure step is skipped.
     */
    @Override
    public void restartCamera() {
        MintLogFacade.info(TAG, "restartCamera");
        stop();
        start(config);
        if(config != null) {
            setExposureCompensation(config.exposureCompensation);
        }
    }

    /**
     * The old surface is marked invalid before teardown; after start the field points at the new
     * surface, and that one is marked valid.
     */
    @Override
    public void switchCamera() {
        MintLogFacade.info(TAG, "switchCamera");
        if(surface != null) {
            surface.setValid(false);
        }
        stop();
        if(config!= null) {
            config.facing = CameraFaceType.switchType(config.facing);
        }
        start(config);
        if(surface != null) {
            surface.setValid(true);
        }
    }

    @Override
    public void updateDisplayOrientation() {

    }

    @Override
    public void onFrameAvailable(DetectFrame detectFrame) {
        if(mListener != null) {
            mListener.onCaptureResult(detectFrame);
        } else {
            MintLogFacade.logError("Camera2Capture", "onFrameAvailable no output.");
        }
    }
}
