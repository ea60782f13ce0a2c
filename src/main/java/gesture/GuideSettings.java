package gesture;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * Whether the screen-clear slide guide has been shown on this device; once shown it is not shown
 * again.
 */
public class GuideSettings {

    private static final String KEY_GUIDE_SHOWN = "screen_clear_guide_shown";

    public static boolean isGuideShown() {
        return Config.getInstance(ArkValue.gContext).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(boolean shown) {
        Config.getInstance(ArkValue.gContext).setBooleanAsync(KEY_GUIDE_SHOWN, shown);
    }
}
