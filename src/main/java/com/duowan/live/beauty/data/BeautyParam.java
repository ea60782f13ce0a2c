package com.duowan.live.beauty.data;

import java.util.List;

/**
 * The beauty and camera parameters of this device as exported to a JSON file
 * (BeautyParamFactory.exportParamFile): each entry has an id, a label, a config key and its value.
 */
public class BeautyParam {
    private String platform;
    private String device;
    private String version;
    private List<BeautyConfig> beautyConfig;
    private List<CameraConfig> cameraConfig;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBeautyConfig(List<BeautyConfig> beautyConfig) {
        this.beautyConfig = beautyConfig;
    }

    public void setCameraConfig(List<CameraConfig> cameraConfig) {
        this.cameraConfig = cameraConfig;
    }

    /** One beauty value: a ratio, or a name (the filter). */
    public static class BeautyConfig {
        private final String id;
        private final String name;
        private final String key;
        private final Object value;

        public BeautyConfig(String id, String name, String key, Object value) {
            this.id = id;
            this.name = name;
            this.key = key;
            this.value = value;
        }
    }

    /** One camera value. */
    public static class CameraConfig {
        private final String id;
        private final String name;
        private final String key;
        private final float value;

        public CameraConfig(String id, String name, String key, float value) {
            this.id = id;
            this.name = name;
            this.key = key;
            this.value = value;
        }
    }
}
