/*
 * Opens a camera through the Camera1 wrapper and passes each frame that its surface reports to the
 * capture listener. start accepts only a CameraConfig and opens the camera with it. On success,
 * start creates a surface of the chosen type, registers this object as the surface's listener,
 * starts the surface at the config size, then starts the preview into that surface with the
 * optional preview callback. stop releases the camera, then the surface, and clears the
 * open-failure flag. switchCamera runs stop, flips the facing and runs start again on the same
 * config object.
 */
package com.dallevex.live.media.video.capture.camera;

import android.hardware.Camera;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.live.media.video.FrameData;
import com.dallevex.live.media.video.capture.VideoCaptureConfig;
import com.dallevex.live.media.video.capture.camera.camera1.Camera1;
import com.dallevex.live.media.video.capture.surface.ISurface;
import com.dallevex.live.media.video.capture.surface.SurfaceConfig;
import com.dallevex.live.media.video.capture.surface.SurfaceFactory;

public class Camera1Capture extends ICameraCapture implements ISurface.Listener {
    private static final String TAG = "Camera1Capture";
    /**
     * Passed to SurfaceFactory on every successful start, so each start gets a fresh surface of
     * the same type.
     */
    private final String mSurfaceType;
    private ISurface mSurface;
    private Camera1 mCamera;
    private CameraConfig mConfig;
    private boolean mIsCameraOpenFailed;
    private Camera.PreviewCallback mPreviewCallback;

    public Camera1Capture(String surfaceType) {
        mSurfaceType = surfaceType;
    }

    /**
     * Only read inside start, when the preview begins, so it must be set before start to take
     * effect.
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
    }

    /**
     * Ignored when no camera is held, that is before the first start or after stop.
     */
    public void setExposureCompensation(int progress){
        if(mCamera != null){
            mCamera.setExposureCompensation(progress);
        }
    }

    @Override
    public void onFrameAvailable(FrameData frameData) {
        // Frames that arrive while no listener is set are dropped after a log line.
        if (mListener != null) {
            mListener.onCaptureResult(frameData);
        } else {
            L.error(TAG, "onFrameAvailable no output.");
        }
    }

    @Override
    public void makePreviewCurrent() {
    }

    @Override
    public void start(VideoCaptureConfig config) {
        // Null or any other config type only logs and leaves all state unchanged.
        if (config != null && config instanceof CameraConfig) {
            mConfig = (CameraConfig) config;
            mCamera = new Camera1();
            // On a failed open the flag is set and no surface is created, so mSurface stays null
            // and no frames arrive until a later stop and start.
            if(!mCamera.startCamera(mConfig)){
                mIsCameraOpenFailed= true;
                mCamera.stopCamera();
            }else{
                mSurface = SurfaceFactory.createSurface(mSurfaceType);
                mSurface.setListener(this);
                mSurface.start(new SurfaceConfig(mConfig.width, mConfig.height));
                // The preview starts only after the surface has been started at the config size,
                // so the surface exists before the camera writes into it.
                mCamera.startPreview(mSurface, mPreviewCallback);
            }

        } else {
            L.error(TAG, "start, config is not a CameraConfig");
        }
    }

    @Override
    public void stop() {
        L.info(TAG, "stop");
        // The camera is released before the surface that its preview was started on.
        if (mCamera != null) {
            mCamera.stopCamera();
            mCamera = null;
        }
        if (mSurface != null) {
            // The listener is detached before the surface stops, so a late frame from it does not
            // reach onFrameAvailable.
            mSurface.setListener(null);
            mSurface.stop();
            mSurface = null;
        }
        // Cleared here, so a later start reports only its own result.
        mIsCameraOpenFailed = false;
    }

    @Override
    public void switchCamera() {
        L.info(TAG, "switchCamera");
        // mConfig is null only until the first start with a CameraConfig, so this check also skips
        // a pointless stop.
        if (mConfig == null) {
            Log.e(TAG, "switchCamera, mConfig == null");
            return;
        }
        stop();
        if (mConfig != null) {
            // The caller's config object itself is changed. For example, a facing of FRONT (0)
            // becomes BACK (1), and start then reopens with the back camera.
            mConfig.facing = CameraType.switchType(mConfig.facing);
        }
        start(mConfig);
    }

    @Override
    public void setZoom(boolean isZoomIn) {
        L.info(TAG, "setZoom isZoomIn=%b", isZoomIn);
        // Zoom steps are dropped with an error log when no camera is held.
        if(mCamera == null){
            L.error(TAG, "setZoomIn, mCamera == null");
            return;
        }
        mCamera.setZoom(isZoomIn);
    }

    @Override
    public void setFlash(boolean isOn) {
        L.info(TAG, "setFlash isOn=%b", isOn);
        if(mCamera == null){
            L.error(this, "setFlash, mCamera == null");
            return;
        }
        mCamera.setFlash(isOn);
    }

    @Override
    public boolean isCameraOpenFailed() {
        return mIsCameraOpenFailed;
    }

    @Override
    public void updateDisplayOrientation(int previewDegree) {
        if(mCamera == null){
            L.error(this, "updateDisplayOrientation, mCamera == null");
            return;
        }
        // previewDegree is not passed on; the wrapper's call takes no argument.
        mCamera.updateDisplayOrientation();
    }

}
