package com.dallevex.mint.capture.api.video.camera;

/**
 * Receives the parameters of the open camera.
 */
public interface CameraParamListener {
    void onCameraParamsResult(CameraParam param);
}
