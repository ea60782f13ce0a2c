/*
 * Callback contract for a camera's results: open and preview success or failure with a reason and
 * message, plus the oriented video configuration.
 */
package com.yy.hymedia.camera;

import com.yy.hymedia.utils.VideoEntities;

public interface CameraListener {
    public enum FailReason {
        UNKNOWN,
        NO_FRONT_CAMERA
    }

    void onCameraOpenFail(FailReason reason, String errorMessage);

    void OnCameraVideoConfig(VideoEntities.VideoConfig videoConfig);

    void onCameraPreviewOk();

    void onCameraPreviewFail(FailReason reason, String errorMessage);
}
