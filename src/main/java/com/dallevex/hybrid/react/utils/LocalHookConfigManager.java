/*
 * Keeps a string-to-string map in the private SharedPreferences file rn_local_hook_config, mapping
 * a url to the url that replaces it. saveNewConfig reads all stored entries, adds or overwrites
 * one pair, and hands the whole map to writeConfig. writeConfig applies the map on a ThreadUtils
 * background task. All three public methods lock on the class.
 */
package com.dallevex.hybrid.react.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.mtp.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

public class LocalHookConfigManager {

    public synchronized static Map<String, ?> readConfig() {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            // Returns all stored entries; writeConfig only ever stores strings, which the cast in
            // saveNewConfig relies on.
            return sp.getAll();
        } else {
            return new HashMap<>();
        }

    }

    @SuppressWarnings("unchecked")
    public synchronized static void saveNewConfig(String waitingForReplacedUrl, String serveUrl) {
        Map<String, String> configMap = (Map<String, String>) readConfig();
        // An existing mapping for waitingForReplacedUrl is overwritten, and null handling is left
        // to SafeMaps.safePut.
        SafeMaps.safePut(configMap, waitingForReplacedUrl, serveUrl);
        writeConfig(configMap);
    }

    /**
     * Entries are only added or overwritten here, never removed. The Runnable holds no lock of its
     * own, so synchronized covers only handing it to ThreadUtils.runAsync.
     */
    public synchronized static void writeConfig(final Map<String, String> localHookConfigMap) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences();
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    if (editor != null) {
                        for (Map.Entry<String, String> item : SafeMaps.safeEntrySet(localHookConfigMap)) {
                            editor.putString(item.getKey(), item.getValue());
                        }
                        // One apply commits all the entries of the map together.
                        editor.apply();
                    }
                }
            }
        });
    }

    private static SharedPreferences getSharedPreferences() {
        // Looked up afresh on each call; reads and writes use the same file name.
        return HYReact.getApplication().getSharedPreferences("rn_local_hook_config", Context.MODE_PRIVATE);
    }
}
