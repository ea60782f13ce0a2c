/*
 * Two shared settings for live warnings: a parameter string, empty by default, and an enable flag,
 * off by default.
 */
package app.warning;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.StringProperty;

public class LiveWarnConfig {
    public static final StringProperty LIVE_WARN_PARAMS = new StringProperty("", "liveWarnParams");

    public static final BooleanProperty LIVE_WARNING_ENABLED = new BooleanProperty(false, "enableLiveWarning");

}
