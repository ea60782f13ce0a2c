package micstatus;

import com.duowan.auk.asignal.StringProperty;

/**
 * The pictures that a phone cast shows over the stream for the mic's state, one for an open mic
 * and one for a closed mic, each keyed by a config name. Empty (the default) shows none.
 */
public class MicStatusConfig {
    public static final StringProperty micOpenBgPath = new StringProperty("", "micOpenBgPath");
    public static final StringProperty micCloseBgPath = new StringProperty("", "micCloseBgPath");

    public static String getMicBgPath(boolean micEnabled) {
        return micEnabled ? micOpenBgPath.get() : micCloseBgPath.get();
    }
}
