package app.live2;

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
}
