package app.debug;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

/**
 * The detailed logs of the virtual-image data (actors, materials, suits): written only in a
 * debuggable build, so callers check isEnabled() before building the text.
 */
public class DebugLogHelper {

    private static final String TAG = "DebugLogHelper";

    public static boolean isEnabled() {
        return ArkValue.debuggable();
    }

    public static void log(String msg) {
        if (isEnabled()) {
            L.info(TAG, msg);
        }
    }

    public static boolean isDebugEnabled() {
        return isEnabled();
    }

    /**
     * Logs under the given tag (this helper's tag when it is empty) when show is set.
     */
    public static void log(String tag, String msg, boolean show) {
        if (show && isEnabled()) {
            L.info(tag == null || tag.isEmpty() ? TAG : tag, msg);
        }
    }

    public static void logWithTag(String tag, String msg, boolean show) {
        log(tag, msg, show);
    }
}
