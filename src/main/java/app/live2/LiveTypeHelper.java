package app.live2;

import com.dallevex.ciku.apm.model.ReclaimData;

/**
 * Tests on the stream type the server gives a live session (iStreamType).
 */
public class LiveTypeHelper {

    public static boolean isMode5(int streamType) {
        return streamType == 5;
    }

    public static boolean isModeZero(int streamType) {
        return streamType == 0;
    }

    public static boolean isModeMinus4(int streamType) {
        return streamType == -4;
    }

    /**
     * The PC cast's own RTSP type (-3, set from the PC's scanned code), which no server gives: its
     * upload goes to the PC as -4's does.
     */
    public static boolean isUnknownMode(int streamType) {
        return streamType == -3;
    }

    /**
     * The last screen type stored by LiveSPConfig: -1 (none stored yet) means no live, any other
     * value a normal one.
     */
    public static ReclaimData.LiveType toLiveType(int lastScreenType) {
        return lastScreenType == -1 ? ReclaimData.LiveType.NONE : ReclaimData.LiveType.NORMAL;
    }
}
