package debuglog;

import com.duowan.auk.util.L;

/**
 * Debug logging of the banner widget.
 */
public class DebugLog {

    private static final String TAG = "banner_log";

    public static void logWarn(String msg) {
        L.warn(TAG, msg);
    }
}
