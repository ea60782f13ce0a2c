package appversion;

import com.duowan.live.one.framework.preference.GlobalPreference;

/**
 * Per-presenter start-of-live prompts.
 */
public class AppVersionUtil {

    /**
     * True once for each presenter: the first live after the new rules shows the user guide, and
     * the flag is cleared as it is read.
     */
    public static boolean shouldShowGuide(long presenterId) {
        if (!GlobalPreference.livingNewRules(presenterId)) {
            return false;
        }
        GlobalPreference.setLivingNewRules(presenterId, false);
        return true;
    }
}
