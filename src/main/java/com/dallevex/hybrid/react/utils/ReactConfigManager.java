package com.dallevex.hybrid.react.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevex.hybrid.react.HYReact;

/**
 * Stores the JSON table of downloaded bundles (busi -> module -> version -> config) that
 * HYRNBundleManager keeps in the sandbox. HBC bundles and plain JS bundles have separate stores;
 * the one in use follows HYReact.useHBCType().
 */
public final class ReactConfigManager {

    private static final String SP_NAME = "sp_rn_config_07250_v3";
    private static final String SP_NAME_HBC = "sp_rn_config_hbc_07250_v3";
    private static final String KEY_CONFIG = "rn_download_config_07250_v1";

    private ReactConfigManager() {
    }

    private static SharedPreferences usedPreferences() {
        return HYReact.getApplication().getSharedPreferences(HYReact.useHBCType() ? SP_NAME_HBC : SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences unusedPreferences() {
        return HYReact.getApplication().getSharedPreferences(HYReact.useHBCType() ? SP_NAME : SP_NAME_HBC, Context.MODE_PRIVATE);
    }

    /**
     * The stored JSON, or null when nothing was written yet.
     */
    public static synchronized String readConfig() {
        SharedPreferences sp = usedPreferences();
        return sp == null ? null : sp.getString(KEY_CONFIG, null);
    }

    public static synchronized void writeConfig(String json) {
        SharedPreferences sp = usedPreferences();
        if (sp != null) {
            sp.edit().putString(KEY_CONFIG, json).apply();
        }
    }

    /**
     * Drops the table of the bundle type in use.
     */
    public static synchronized void deleteConfig() {
        remove(usedPreferences());
    }

    /**
     * Drops the table of the other bundle type, once its files are gone.
     */
    public static synchronized void deleteUnusedConfig() {
        remove(unusedPreferences());
    }

    /**
     * Drops the tables of both bundle types, as the whole sandbox is removed with them.
     */
    public static synchronized void deleteOldConfig() {
        remove(usedPreferences());
        remove(unusedPreferences());
    }

    private static void remove(SharedPreferences sp) {
        if (sp != null) {
            sp.edit().remove(KEY_CONFIG).apply();
        }
    }
}
