package summary;

import com.duowan.auk.ArkValue;
import com.dallevex.mtp.utils.Config;

/**
 * The last live summary of each presenter ("money,popularity,newSubscribe,liveTime"), kept in the
 * app's settings so that the next end page can show what grew.
 */
public class SummaryCache {
    private static final String KEY_PREFIX = "living_end_summary_";

    /** The summary stored for uid; empty when none is stored. */
    public static String get(long uid) {
        return Config.getInstance(ArkValue.gContext).getString(KEY_PREFIX + uid, "");
    }

    public static void put(long uid, String summary) {
        Config.getInstance(ArkValue.gContext).setString(KEY_PREFIX + uid, summary);
    }
}
