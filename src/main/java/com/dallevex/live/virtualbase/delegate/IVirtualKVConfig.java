package com.dallevex.live.virtualbase.delegate;

/**
 * Key-value store of the host, used to keep the virtual-image settings.
 */
public interface IVirtualKVConfig {
    void setString(String key, String value);

    String getString(String key, String def);
}
