/*
 * Caches one Config per store name in a static map, so each name gets one wrapper around its
 * SharedPreferences. init swaps the provider and empties the cache: Config objects handed out
 * before it keep their old SharedPreferences, and later getInstance calls build from the new
 * provider.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The mtp layer's key-value store, kept in SharedPreferences: one per name, the default name set
 * by setConfigName (the package's otherwise). init hands over where the SharedPreferences come
 * from; by default they are the context's private ones.
 */
public class Config {

    /** Where a named store comes from. */
    public interface IConfig {
        SharedPreferences getSpImpl(Context context, String name);
    }

    private static volatile IConfig sConfig;
    private static volatile Context sContext;
    private static volatile String sConfigName;
    private static final Map<String, Config> sInstances = new HashMap<>();

    private final SharedPreferences mSp;

    private Config(SharedPreferences sp) {
        mSp = sp;
    }

    public static void init(Context context, IConfig config) {
        sContext = context == null ? null : context.getApplicationContext();
        sConfig = config;
        synchronized (sInstances) {
            sInstances.clear();
        }
    }

    public static void setConfigName(String name) {
        sConfigName = name;
    }

    public static Config getInstance(Context context) {
        // A null context falls back to init's; with neither, the default name or
        // getSharedPreferences fails on null.
        Context c = context != null ? context : sContext;
        String name = sConfigName;
        if (name == null || name.isEmpty()) {
            // E.g. package a.b with no name set gives the store a.b.configuration.
            name = c.getPackageName() + ".configuration";
        }
        synchronized (sInstances) {
            // The key is the name alone, so the first caller's context builds the store.
            Config config = sInstances.get(name);
            if (config == null) {
                IConfig provider = sConfig;
                SharedPreferences sp = provider != null ? provider.getSpImpl(c, name)
                        : c.getSharedPreferences(name, Context.MODE_PRIVATE);
                config = new Config(sp);
                sInstances.put(name, config);
            }
            return config;
        }
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // commit writes to disk before returning, so this blocks the calling thread.
        mSp.edit().putString(key, value).commit();
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> value = mSp.getStringSet(key, defValue);
        // A copy is returned so callers can't change the set SharedPreferences holds; null only
        // when nothing is stored and defValue is null.
        return value == null ? null : new HashSet<>(value);
    }

    public void setStringSet(String key, Set<String> value) {
        mSp.edit().putStringSet(key, value).commit();
    }
}
