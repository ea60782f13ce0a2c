package app.virtual3d.state;

import com.duowan.auk.util.L;

/**
 * Whether the current 3D image has started: its first frames have come back from the cloud.
 * The start is logged once per start; reset() begins the next one.
 */
public class Virtual3DStateHelper {
    private static final String TAG = "Virtual3DStateHelper";
    private static boolean started;
    private static boolean reported;

    public static synchronized void reset() {
        started = false;
        reported = false;
    }

    public static synchronized void onStartSuccess() {
        started = true;
    }

    public static synchronized void reportStartSuccess() {
        if (started && !reported) {
            reported = true;
            L.info(TAG, "virtual 3D start success");
        }
    }

    public static synchronized boolean isStarted() {
        return started;
    }
}
