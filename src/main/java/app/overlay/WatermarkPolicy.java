package app.overlay;

import com.dallevex.liveconfig.api.LiveProperties;

/**
 * Whether the anchor's own picture gets the room watermark, from the live setting.
 */
public class WatermarkPolicy {

    public static boolean isWatermarkDisabled() {
        return LiveProperties.disableWatermark.get();
    }
}
