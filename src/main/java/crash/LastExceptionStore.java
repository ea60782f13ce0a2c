package crash;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * Keeps the text of the last crash across restarts, so the next start can report it once.
 */
public class LastExceptionStore {

    private static final String KEY_LAST_EXCEPTION = "last_exception";

    /**
     * Empty when nothing is stored.
     */
    public static String getLastException() {
        return Config.getInstance(ArkValue.gContext).getString(KEY_LAST_EXCEPTION, "");
    }

    public static void setLastException(String exception) {
        Config.getInstance(ArkValue.gContext).setString(KEY_LAST_EXCEPTION, exception);
    }
}
