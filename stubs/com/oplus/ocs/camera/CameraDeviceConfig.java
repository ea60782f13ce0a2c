package com.oplus.ocs.camera;

import android.util.Size;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OPPO OCS camera's session settings (vendor camera SDK; no served artifact): the
 * mode, video size, preview outputs and parameters that a vendor camera is configured with.
 */
public class CameraDeviceConfig {

    public final String mode;
    public final Size videoSize;
    public final List<PreviewConfig> previewConfigs;
    public final Map<CameraParameter.Key<?>, Object> parameters;

    CameraDeviceConfig(Builder builder) {
        mode = builder.mode;
        videoSize = builder.videoSize;
        previewConfigs = builder.previewConfigs;
        parameters = new HashMap<>(builder.parameters);
    }

    public static class PreviewConfig {
        public final String physicalCameraType;
        public final Size size;
        public final int format;

        public PreviewConfig(String physicalCameraType, Size size, int format) {
            this.physicalCameraType = physicalCameraType;
            this.size = size;
            this.format = format;
        }
    }

    public static class Builder {
        String mode;
        Size videoSize;
        List<PreviewConfig> previewConfigs;
        final Map<CameraParameter.Key<?>, Object> parameters = new HashMap<>();

        public Builder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public Builder setVideoSize(Size videoSize) {
            this.videoSize = videoSize;
            return this;
        }

        public Builder setPreviewConfig(List<PreviewConfig> previewConfigs) {
            this.previewConfigs = previewConfigs;
            return this;
        }

        public <T> Builder setParameter(CameraParameter.Key<T> key, T value) {
            parameters.put(key, value);
            return this;
        }

        public CameraDeviceConfig build() {
            return new CameraDeviceConfig(this);
        }
    }
}
