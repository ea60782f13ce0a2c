/*
 * Stores strings for the virtual modules in a preferences file named virtual_kv_config; Config is
 * fetched on every call with the app context, not held in a field.
 */
package com.duowan.live.virtual.impl;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.live.virtualbase.delegate.IVirtualKVConfig;

/**
 * Key-value settings of the virtual modules, kept in their own preferences file.
 */
public class VirtualKVConfigImpl implements IVirtualKVConfig {
    private static final String CONFIG_NAME = "virtual_kv_config";

    private Config getConfig() {
        return Config.getInstance(ArkValue.gContext, CONFIG_NAME);
    }

    @Override
    public void setString(String key, String value) {
        getConfig().setString(key, value);
    }

    @Override
    public String getString(String key, String def) {
        return getConfig().getString(key, def);
    }
}
