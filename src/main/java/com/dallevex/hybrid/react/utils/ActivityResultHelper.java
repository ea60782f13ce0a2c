/*
 * Keeps a process-wide registry that maps a ReactInstanceManager, keyed by its toString(), to a
 * Fragment, and forwards activity results to a manager. Callers register a fragment for a manager,
 * look it up with get, and unregister it later. Null arguments are logged and ignored, and get
 * returns null for them.
 */
package com.dallevex.hybrid.react.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.dallevex.hybrid.react.ReactLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

public final class ActivityResultHelper {
    private static final String TAG = "ActivityResultHelper";

    /**
     * An entry is shared by any managers whose toString() values are equal. The wrapper
     * synchronizes single calls, and compound steps lock the map itself.
     */
    private static final Map<String, Fragment> MAP;

    static {
       MAP = Collections.synchronizedMap(new HashMap<String, Fragment>());
    }

    public static Fragment get(ReactInstanceManager bridge) {
        if (bridge == null) {
            ReactLog.error(TAG, "bridge=null");
            return null;
        }
        // Locking the synchronized map's own monitor keeps this lookup from interleaving with
        // register or unregister.
        synchronized (MAP) {
            return SafeMaps.safeGetValue(MAP, bridge.toString());
        }
    }

    public static void onActivityResult(ReactInstanceManager context, Activity activity, int requestCode, int resultCode, Intent data) {
        if (context != null) {
            context.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            ReactLog.error(TAG, "bridge=null");
        }
    }

    public static void register(ReactInstanceManager bridge, Fragment fragment) {
        if (bridge == null || fragment == null) {
            ReactLog.error(TAG, "bridge=null?%b:fragment=null?%b", bridge == null, fragment == null);
            return;
        }
        synchronized (MAP) {
            SafeMaps.safePut(MAP, bridge.toString(), fragment);
        }
    }

    public static void unregister(ReactInstanceManager bridge, Fragment fragment) {
        if (bridge == null || fragment == null) {
            ReactLog.error(TAG, "bridge=null?%b:fragment=null?%b", bridge == null, fragment == null);
            return;
        }
        synchronized (MAP) {
            // Identity comparison: the entry is removed only when it still holds this exact
            // fragment, so an older fragment cannot drop a newer registration for the same
            // manager.
            if (SafeMaps.safeGetValue(MAP, bridge.toString()) == fragment) {
                SafeMaps.safeRemoveKey(MAP, bridge.toString());
            } else {
                ReactLog.error(TAG, "current bridge not map to fragment");
            }
        }
    }
}
