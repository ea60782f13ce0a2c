package com.huawei.camera.camerakit;

import android.util.Size;
import android.view.Surface;

/**
 * Stand-in for Huawei CameraKit's mode configuration (device SDK, no served artifact); see
 * CameraKit. Only the members HWCameraKit calls.
 */
public abstract class ModeConfig {

    public abstract static class Builder {

        public abstract Builder addPreviewSurface(Surface surface);

        public abstract Builder addVideoSurface(Surface surface);

        public abstract Builder addCaptureImage(Size size, int format);
    }
}
