/*
 * Singleton, created lazily through a holder class, that keeps the latest dynamic config map and
 * game id and passes each update to registered callbacks. mConfigCallbacks also serves as the lock
 * for all config state, so adding, clearing, reading and updating never interleave. A new callback
 * first gets the current config replayed with isComplete false, so callbacks that register late do
 * not miss the last update.
 */
package com.duowan.auk.asignal;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DynamicConfigProperty {
    public static DynamicConfigProperty getInstance() {
        return DynamicConfigPropertyHolder.sInstance;
    }

    public static final class DynamicConfigPropertyHolder {
        static DynamicConfigProperty sInstance = new DynamicConfigProperty();

        private DynamicConfigPropertyHolder() {
        }
    }
    /**
     * A copy-on-write set, so a duplicate registration is ignored and the loop in
     * onGetDynamicConfig iterates a snapshot.
     */
    private Set<IDynamicConfigCallback> mConfigCallbacks = new CopyOnWriteArraySet<>();
    /**
     * Null until the first onGetDynamicConfig; addCallback skips the replay while it is null.
     */
    private Map<String, String> mConfig;
    private long mGameId;

    public void addCallback(IDynamicConfigCallback watcher) {
        if (watcher == null) {
            return;
        }
        // The replay and the add share the update lock, so no update can slip in between them and
        // the watcher neither misses one nor sees one out of order.
        synchronized (mConfigCallbacks) {
            try {
                if (mConfig != null) {
                    watcher.onConfigGet(mConfig, mGameId, false);
                }
            } catch (Exception e) {
                L.error(e.toString());
                BaseApi.crashIfDebug(e, "onConfigGet fail");
            }

            mConfigCallbacks.add(watcher);
        }
    }

    /**
     * Empties the stored map but leaves it non-null, so a later addCallback replays an empty map
     * with the previous game id.
     */
    public void clear() {
        synchronized (mConfigCallbacks) {
            if (mConfig != null) {
                mConfig.clear();
            }
        }
    }

    public Map<String, String> getConfig() {
        // Returns a copy of the internal map taken under the lock, or a fresh empty map
        // otherwise.
        synchronized (mConfigCallbacks) {
            return mConfig == null ? new HashMap<String, String>() : new HashMap<String, String>(mConfig);
        }
    }

    public void onGetDynamicConfig(Map<String, String> map, long gameId, boolean isComplete) {
        synchronized (mConfigCallbacks) {
            // The stored copy is kept, but callbacks receive the caller's original map, not the
            // copy.
            mConfig = new HashMap<>(map);
            mGameId = gameId;
            // The try sits inside the loop, so one throwing callback does not skip the remaining
            // callbacks for this update.
            for (IDynamicConfigCallback cb : mConfigCallbacks) {
                try {
                    cb.onConfigGet(map, gameId, isComplete);
                } catch (Exception e) {
                    BaseApi.crashIfDebug(e, "onConfigGet fail");
                }
            }
        }
    }

    public interface IDynamicConfigCallback {
        void onConfigGet(Map<String, String> map, long gameId, boolean isComplete);
    }
}
