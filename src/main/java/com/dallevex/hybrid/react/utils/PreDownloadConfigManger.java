/*
 * Stores pre-download settings as string-to-long entries in the private SharedPreferences file
 * sp_rn_miniapp_predownload_config. readConfig returns the stored entries on the calling thread,
 * while writeConfig and deleteConfig queue their work as ThreadUtils background tasks. All three
 * take the class lock, so a read never overlaps the body of a write or a delete.
 */
package com.dallevex.hybrid.react.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.mtp.utils.ThreadUtils;

import java.util.Map;

import app.safe.SafeMaps;

public final class PreDownloadConfigManger {


    public synchronized static Map<String, ?> readConfig() {
        SharedPreferences sp = HYReact.getApplication().getSharedPreferences("sp_rn_miniapp_predownload_config", Context.MODE_PRIVATE);
        if (sp == null) {
            // Null is returned here, so callers must check for null as well as for an empty map.
            return null;
        } else {
            return sp.getAll();
        }
    }

    public static void writeConfig(final Map<String, Long> pdConfig) {
        // Returns at once; the values are not in the file until the task runs, so a readConfig
        // right after this call may not see them.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                // Unlike the read, the lock is taken inside the task, so the caller's thread never
                // waits on it.
                synchronized (PreDownloadConfigManger.class) {
                    SharedPreferences sp = HYReact.getApplication().getSharedPreferences("sp_rn_miniapp_predownload_config", Context.MODE_PRIVATE);
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        if (editor != null) {
                            for (Map.Entry<String, Long> it : SafeMaps.safeEntrySet(pdConfig)) {
                                // Entries are added or overwritten one by one; keys absent from
                                // pdConfig keep their stored values.
                                editor.putLong(it.getKey(), it.getValue());
                            }
                            editor.apply();

                        }

                    }

                }
            }
        });

    }

    public static void deleteConfig() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                synchronized (PreDownloadConfigManger.class) {
                    SharedPreferences sp = HYReact.getApplication().getSharedPreferences("sp_rn_miniapp_predownload_config", Context.MODE_PRIVATE);
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        if (editor != null) {
                            // clear removes every key in this file, and apply then commits the
                            // removal.
                            editor.clear();
                            editor.apply();
                        }

                    }

                }
            }
        });
    }

}
