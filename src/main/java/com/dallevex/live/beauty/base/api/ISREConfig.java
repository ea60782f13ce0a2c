package com.dallevex.live.beauty.base.api;

/**
 * The remote (presenter) config as the beauty code reads it: a key check and typed lookups that
 * fall back to the caller's default.
 */
public interface ISREConfig {
    boolean containKey(String key);

    boolean getSREBoolean(String key, boolean defaultValue);

    String getSREString(String key, String defaultValue);
}
