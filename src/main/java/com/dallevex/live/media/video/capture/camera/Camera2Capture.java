/*
 * Runs a Camera2 camera into a surface and passes each frame that the surface reports to the
 * capture listener. start starts the surface at the config size before the camera. For sizes wider
 * than tall, start also gives the surface a flip transform: on both axes for the front camera, on
 * Y only for the back. Camera2.start then receives the surface, and its result sets the
 * open-failure flag. stop releases the camera, then the surface. switchCamera marks the surface
 * invalid around stop, the facing flip and a restart. Zoom and flash are only logged, and display
 * orientation is ignored.
 */
package com.dallevex.live.media.video.capture.camera;

import android.annotation.TargetApi;

import com.duowan.auk.util.L;
import com.dallevex.live.media.video.FrameData;
import com.dallevex.live.media.video.capture.VideoCaptureConfig;
import com.dallevex.live.media.video.capture.camera.camera2.Camera2;
import com.dallevex.live.media.video.capture.surface.ISurface;
import com.dallevex.live.media.video.capture.surface.SurfaceConfig;
import com.dallevex.live.media.video.capture.surface.SurfaceFactory;
import com.dallevex.live.media.video.utils.TransformUtil;

@TargetApi(21)
public class Camera2Capture extends ICameraCapture implements ISurface.Listener {
    private static final String TAG = "Camera2Capture";
    private ISurface mSurface;
    private Camera2 mCamera;
    private CameraConfig mConfig;
    private boolean mIsCameraOpenFailed;
    private final String mSurfaceType;

    /**
     * Unlike Camera1Capture, the surface is created in the constructor, and is created again on
     * start only after stop has released it.
     */
    public Camera2Capture(String surfaceType) {
        mSurfaceType = surfaceType;
        mSurface = SurfaceFactory.createSurface(surfaceType);
        mSurface.setListener(this);
    }

    @Override
    public void onFrameAvailable(FrameData frameData) {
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
        if (mCamera != null) {
            // Only logs; start then goes on and assigns a new camera below.
            L.error(TAG, "start, mCamera has stop.");
        }
        if (config != null && config instanceof CameraConfig) {

            mConfig = (CameraConfig) config;
            // stop sets mSurface to null, so a restart builds a new surface and registers this
            // listener again.
            if (mSurface == null) {
                mSurface = SurfaceFactory.createSurface(mSurfaceType);
                mSurface.setListener(this);
            }
            mSurface.start(new SurfaceConfig(mConfig.width, mConfig.height));
            // Example: 1280x720 is wider than tall, so a flip is set; 720x1280 clears any earlier
            // transform by passing null.
            if (config.width > config.height) {
                mSurface.setTransform(mConfig.facing == CameraType.FRONT ?
                        TransformUtil.createXYFlipTransform() : TransformUtil.createYFlipTransform());
            } else {
                mSurface.setTransform(null);
            }
            mCamera = new Camera2();
            // The camera object is kept even when start returns false, so stop still calls its
            // stop. The flag is not cleared in stop; the next start overwrites it.
            mIsCameraOpenFailed = !mCamera.start(mConfig, mSurface);
        } else {
            L.error(TAG, "start, config is not a CameraConfig");
        }
    }

    @Override
    public void stop() {
        L.info(TAG, "stop");
        if (mCamera != null) {
            mCamera.stop();
            mCamera = null;
        }
        if (mSurface != null) {
            mSurface.setListener(null);
            mSurface.stop();
            mSurface = null;
        }
    }

    @Override
    public void switchCamera() {
        L.info(TAG, "switchCamera");
        if (mSurface != null) {
            // The false goes to the old surface, which stop then discards. The true set at the end
            // goes to the surface that start creates.
            mSurface.setValid(false);
        }
        stop();
        if (mConfig != null) {
            // With no config, start(null) below only logs and nothing restarts.
            mConfig.facing = CameraType.switchType(mConfig.facing);
        }
        start(mConfig);
        if (mSurface != null) {
            mSurface.setValid(true);
        }
    }

    @Override
    public void setZoom(boolean isZoomIn) {
        // Only logged; nothing reaches the camera.
        L.info(TAG, "setZoom isZoomIn=%b", isZoomIn);
    }

    @Override
    public void setFlash(boolean isOn) {
        L.info(TAG, "setFlash isOn=%b", isOn);
    }

    @Override
    public boolean isCameraOpenFailed() {
        return mIsCameraOpenFailed;
    }

    @Override
    public void updateDisplayOrientation(int previewDegree) {

    }

}
