package beauty.config;

import com.dallevex.live.beauty.base.api.ISREConfig;

/**
 * Holds the remote config that the beauty code reads. Until one is installed, every lookup gives
 * the caller's default.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile ISREConfig config = new ISREConfig() {
        @Override
        public boolean containKey(String key) {
            return false;
        }

        @Override
        public boolean getSREBoolean(String key, boolean defaultValue) {
            return defaultValue;
        }

        @Override
        public String getSREString(String key, String defaultValue) {
            return defaultValue;
        }
    };

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ISREConfig getConfig() {
        return config;
    }

    public void setConfig(ISREConfig config) {
        if (config != null) {
            this.config = config;
        }
    }
}
