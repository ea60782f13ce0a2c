package com.dallevex.hysignal.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's signal SDK (the native long-link client, which no registry serves):
 * holds the dynamic config that the app hands it, which the real client tunes its links with.
 */
public class HySignalClient {
    private static final HySignalClient INSTANCE = new HySignalClient();

    private final Map<String, String> mDynamicConfig = new HashMap<>();

    public static HySignalClient getInstance() {
        return INSTANCE;
    }

    /** Replaces the dynamic config with a copy of config; null clears it. */
    public synchronized void setDynamicConfig(Map<String, String> config) {
        mDynamicConfig.clear();
        if (config != null) {
            mDynamicConfig.putAll(config);
        }
    }
}
