package capture;

import com.duowan.auk.asignal.BooleanProperty;

/**
 * Capture switches read when the video config is built: whether frames are collected (the image
 * collector) and whether a virtual live decodes in hardware. Both are off by default.
 */
public class ConfigStore {
    public static final BooleanProperty enabled = new BooleanProperty(false, "imageCollectEnabled");
    public static final BooleanProperty hardDecode = new BooleanProperty(false, "captureHardDecode");
}
