package extversion;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * The global ext (mini app) activity version: the debug screen sets it for testing, the channel
 * setting screen hands it to the global ext list request; stored, so it holds
 * from the next start of the app.
 */
public class AppVersionUtil {

    private static final String KEY_GLOBAL_EXT_VERSION = "global_ext_version";

    /** The stored version, or "" when none is set. */
    public static String getGlobalExtVersion() {
        return Config.getInstance(ArkValue.gContext).getString(KEY_GLOBAL_EXT_VERSION, "");
    }

    public static void setGlobalExtVersion(String version) {
        Config.getInstance(ArkValue.gContext).setString(KEY_GLOBAL_EXT_VERSION, version);
    }
}
