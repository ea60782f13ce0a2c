/*
 * Keeps one DownloadCallbackDispatcher and one highest level per string key in a process-wide
 * singleton. register creates or reuses the dispatcher for a key and raises its stored level.
 * compareLevel checks a level against the stored one, getCallback returns the dispatcher, and
 * unregister drops both entries.
 */
package download.callback;

import android.os.Handler;

import com.dallevex.downloadmanager.callback.NewDownloadCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCallbackRegistry {

    /**
     * INSTANCE is built when the JVM first loads this nested class, which happens once and
     * thread-safely.
     */
    public static class InstanceHolder {
        public static final DownloadCallbackRegistry INSTANCE = new DownloadCallbackRegistry();

        public static DownloadCallbackRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static DownloadCallbackRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    public final Map<String, DownloadCallbackDispatcher> callbacksByKey = new ConcurrentHashMap<>();
    public final Map<String, Integer> maxLevels = new ConcurrentHashMap<>();


    public synchronized void register(String key, Handler handler, NewDownloadCallback callback, int level) {
        // A null key is stored under the empty string.
        key = key == null ? "" : key;
        DownloadCallbackDispatcher dispatcher = callbacksByKey.get(key);
        if (dispatcher == null) {
            dispatcher = new DownloadCallbackDispatcher();
        }
        if (callback != null) {
            dispatcher.addCallback(handler, callback);
        }
        callbacksByKey.put(key, dispatcher);

        Integer previousMax = maxLevels.get(key);
        if (previousMax == null) {
            previousMax = 0;
        }
        // Levels only rise: registering levels 3 then 1 leaves 3. A missing entry counts as 0, so
        // a first level of -2 stores 0.
        maxLevels.put(key, Math.max(previousMax, level));
    }

    /**
     * Returns 0 when the key has no stored level, 1 when the stored maximum is below level, and 2
     * otherwise. With a maximum of 3, level 5 gives 1 and level 3 gives 2.
     */
    public int compareLevel(String key, int level) {
        Integer maxKey = maxLevels.get(key);
        if (maxKey == null) {
            return 0;
        } else {
            if (maxKey < level) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    public NewDownloadCallback getCallback(String key) {
        return callbacksByKey.get(key);
    }

    public void unregister(String key) {
        callbacksByKey.remove(key);
        maxLevels.remove(key);
    }
}
