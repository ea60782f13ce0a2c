package com.oplus.ocs.camera;

/**
 * Stand-in for the OPPO OCS camera's parameter keys (vendor camera SDK; no served artifact): the
 * keys that the vendor camera capture sets and reads.
 */
public class CameraParameter {

    public static final Key<String> VIDEO_FPS = new Key<>("video_fps");
    public static final Key<String> VIDEO_3HDR_MODE = new Key<>("video_3hdr_mode");
    public static final Key<String> FLASH_MODE = new Key<>("flash_mode");
    public static final Key<Float> ZOOM_RATIO = new Key<>("zoom_ratio");

    public static final class Key<T> {
        public final String name;

        Key(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
