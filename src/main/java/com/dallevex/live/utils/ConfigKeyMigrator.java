package com.dallevex.live.utils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * Moves a setting from an old key to a new one, once. A new key that is marked migrated (after
 * the move, or because a value was written under it) is never overwritten from the old key.
 * The type names "String", "Boolean", "Int", "Long" and "Float" pick how the value is copied.
 */
public class ConfigKeyMigrator {

    private static final String MIGRATED_PREFIX = "config_key_migrated_";

    public static void migrate(String fromKey, String toKey, String type, Object defaultValue) {
        Config config = Config.getInstance(ArkValue.gContext);
        if (config.getBoolean(MIGRATED_PREFIX + toKey, false)) {
            return;
        }
        if (fromKey != null && !fromKey.equals(toKey) && config.contains(fromKey)) {
            if ("String".equals(type)) {
                config.setString(toKey, config.getString(fromKey, (String) defaultValue));
            } else if ("Boolean".equals(type)) {
                config.setBoolean(toKey, config.getBoolean(fromKey, (Boolean) defaultValue));
            } else if ("Int".equals(type)) {
                config.setInt(toKey, config.getInt(fromKey, (Integer) defaultValue));
            } else if ("Long".equals(type)) {
                config.setLong(toKey, config.getLong(fromKey, (Long) defaultValue));
            } else if ("Float".equals(type)) {
                config.setFloat(toKey, config.getFloat(fromKey, (Float) defaultValue));
            }
        }
        markMigrated(toKey, true);
    }

    public static void markMigrated(String key, boolean migrated) {
        Config.getInstance(ArkValue.gContext).setBoolean(MIGRATED_PREFIX + key, migrated);
    }
}
