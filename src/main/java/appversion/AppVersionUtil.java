package appversion;

import com.dallevex.component.login.api.LoginApi;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.duowan.auk.ArkValue;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.liveroom.channelsetting.ChannelConfig;

/**
 * Per-presenter start-of-live prompts, and what is kept about the last live once it ends.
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

    /**
     * The rules dialog was confirmed: newRules false stops the user guide at the next live.
     */
    public static void setRulesAgreed(long presenterId, boolean newRules) {
        GlobalPreference.setLivingNewRules(presenterId, newRules);
    }

    /**
     * Clears the recorded state of the running live, so the next start offers no restore.
     */
    public static void clearLiveRecord() {
        LiveSPConfig.liveEnd();
    }

    public static void setLastLiveStatistics(int statistics) {
        int ex = ArkValue.debuggable() ? -1 : -2;
        ChannelConfig.getConfig().setIntAsync("last_live_statistics" + LoginApi.getUid() + ex, statistics);
    }

    /**
     * Test builds (snapshot or debuggable) show the location guide on every failed fix, with no
     * daily limit.
     */
    public static boolean isGuideUnlimited() {
        return ArkValue.gIsSnapshot || ArkValue.debuggable();
    }

    public static void setLastLiveEndTime(long time) {
        ChannelConfig.setLastLiveEndTime(time);
    }
}
