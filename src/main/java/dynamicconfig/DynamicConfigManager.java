package dynamicconfig;

import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dynamic config, one instance per name (the default one and e.g. the media SDK's "hysdk"): the
 * latest experiment values and the listeners told of new results.
 */
public class DynamicConfigManager {
    private static final String DEFAULT_NAME = "default";
    private static final Map<String, DynamicConfigManager> INSTANCES = new HashMap<>();

    /** A config map as last received; read by copying getMap(). */
    public static class Config {
        private final Map<String, String> mMap = new HashMap<>();

        public synchronized Map<String, String> getMap() {
            return new HashMap<>(mMap);
        }

        synchronized void replace(Map<String, String> map) {
            mMap.clear();
            if (map != null) {
                mMap.putAll(map);
            }
        }
    }

    private final String mName;
    private final Config mExperimentConfig = new Config();
    private final List<IDataConfigListener> mListeners = new CopyOnWriteArrayList<>();

    private DynamicConfigManager(String name) {
        mName = name;
    }

    public static DynamicConfigManager getDefault() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized DynamicConfigManager getInstance(String name) {
        DynamicConfigManager manager = INSTANCES.get(name);
        if (manager == null) {
            manager = new DynamicConfigManager(name);
            INSTANCES.put(name, manager);
        }
        return manager;
    }

    public Config getExperimentConfig() {
        return mExperimentConfig;
    }

    public void registerListener(IDataConfigListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(IDataConfigListener listener) {
        mListeners.remove(listener);
    }
}
