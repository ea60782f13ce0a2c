package app.router3;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The route configs (JSON strings) of the last answer from the server, kept for the next start.
 */
public class RouterCache {

    private static final String KEY_ROUTER_CONFIGS = "dynamic_router_configs";

    private static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    /** The saved configs; empty when none were saved. */
    public static Collection<String> getCachedConfigs() {
        Set<String> configs = getConfig().getStringSet(KEY_ROUTER_CONFIGS, null);
        return configs == null ? new HashSet<String>() : new HashSet<>(configs);
    }

    /** Replaces the saved configs. */
    public static void saveConfigs(Set<String> configs) {
        getConfig().setStringSet(KEY_ROUTER_CONFIGS, configs == null ? new HashSet<String>() : configs);
    }
}
