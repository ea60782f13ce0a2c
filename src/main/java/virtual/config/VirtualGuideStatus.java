package virtual.config;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * Per-uid flags of the virtual avatar feature, kept in the app config: whether the selection
 * guide is still to be shown, and whether the uid has started a virtual live before.
 */
public class VirtualGuideStatus {
    private static final String KEY_SHOW_GUIDE = "virtual_guide_show_";
    private static final String KEY_USED = "virtual_guide_used_";

    public static boolean shouldShowGuide(long uid) {
        return Config.getInstance(ArkValue.gContext).getBoolean(KEY_SHOW_GUIDE + uid, true);
    }

    public static void setShowGuide(long uid, boolean show) {
        Config.getInstance(ArkValue.gContext).setBoolean(KEY_SHOW_GUIDE + uid, show);
    }

    public static boolean hasUsed(long uid) {
        return Config.getInstance(ArkValue.gContext).getBoolean(KEY_USED + uid, false);
    }

    public static void setUsed(long uid, boolean used) {
        Config.getInstance(ArkValue.gContext).setBoolean(KEY_USED + uid, used);
    }
}
