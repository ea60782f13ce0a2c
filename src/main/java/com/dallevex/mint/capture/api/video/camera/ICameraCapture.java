/*
 * Camera-specific contract on top of IVideoCapture. Subclasses must implement parameter get and
 * set, camera switching, flash, zoom, exposure, restart and face-type control. Dual-camera
 * switching, picture taking and isDualCapture default to doing nothing or returning false.
 */
package com.dallevex.mint.capture.api.video.camera;

import com.dallevex.mint.capture.api.video.IVideoCapture;

import java.util.Map;

import log.MintLogFacade;

public abstract class ICameraCapture extends IVideoCapture{
    private static final String TAG = "ICameraCapture";

    public abstract void setWaitCameraPermission(boolean bWait);

    public void switchDualCamera(CameraConfig config, boolean restartBackCamera) { }

    public abstract CameraParam getCameraParams();

    public abstract void setCameraParams(Map<CameraParam.SetType, String> param);

    /**
     * Answers synchronously on the calling thread from getCameraParams(); a null listener is
     * logged and ignored.
     */
    public void queryCameraParams(CameraParamListener cameraParamListener) {
        if(cameraParamListener == null) {
            MintLogFacade.logError(TAG, "queryCameraParams, cameraParamListener is null");
            return;
        }
        CameraParam cameraParam = getCameraParams();
        cameraParamListener.onCameraParamsResult(cameraParam);
    }

    public abstract void switchCamera();

    public abstract void setFlash(boolean enable);

    public abstract void setZoom(float val);

    public abstract void setExposureCompensation(int progress);

    public void takePicture(int idx, TakePictureCallback callback) {

    }

    public abstract void restartCamera();

    public abstract boolean isCameraOpenFailed();

    public boolean isDualCapture() {return false;}

    public abstract void setCameraFaceType(int cameraType);
}
