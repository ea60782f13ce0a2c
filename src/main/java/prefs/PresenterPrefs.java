package prefs;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * The presenter's own team-up settings, kept per uid.
 */
public class PresenterPrefs {

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    /**
     * Whether viewers must apply before joining this presenter's team-up; a uid never stored
     * counts as not needing it.
     */
    public static boolean isNeedToApply(long uid) {
        return getConfig().getBoolean(String.format("presenter_need_to_apply_%d", uid), false);
    }

    public static void setNeedToApply(long uid, boolean needToApply) {
        getConfig().setBoolean(String.format("presenter_need_to_apply_%d", uid), needToApply);
    }
}
