package app.live2;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Device checks behind the live properties.
 */
public class LivePropertyHelper {

    /**
     * True when the device has an H.265 (HEVC) video encoder to push with.
     */
    public static boolean isSupportH265() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/hevc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
