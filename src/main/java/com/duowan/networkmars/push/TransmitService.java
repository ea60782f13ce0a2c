package com.duowan.networkmars.push;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes the pushes that the signal link delivers to the watchers registered for each uri.
 */
public class TransmitService {

    private static final TransmitService sInstance = new TransmitService();

    private final Map<Integer, List<IPushWatcher>> mWatchers = new ConcurrentHashMap<>();

    public static TransmitService getInstance() {
        return sInstance;
    }

    public static TransmitService h() {
        return sInstance;
    }

    public void registerWatcher(IPushWatcher watcher, int uri) {
        List<IPushWatcher> list = mWatchers.get(uri);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mWatchers.put(uri, list);
        }
        if (!list.contains(watcher)) {
            list.add(watcher);
        }
    }

    public void unregisterWatcher(IPushWatcher watcher, int uri) {
        List<IPushWatcher> list = mWatchers.get(uri);
        if (list != null) {
            list.remove(watcher);
        }
    }

    /** Removes the watcher from every uri it was registered for. */
    public void unregisterWatcher(IPushWatcher watcher) {
        for (List<IPushWatcher> list : mWatchers.values()) {
            list.remove(watcher);
        }
    }

    public void k(IPushWatcher watcher, int uri) {
        registerWatcher(watcher, uri);
    }

    public void m(IPushWatcher watcher, int uri) {
        unregisterWatcher(watcher, uri);
    }

    public void register(IPushWatcher watcher, int uri) {
        registerWatcher(watcher, uri);
    }

    public void unregister(IPushWatcher watcher, int uri) {
        unregisterWatcher(watcher, uri);
    }

    public void subscribe(IPushWatcher watcher, int uri) {
        registerWatcher(watcher, uri);
    }

    public void unsubscribe(IPushWatcher watcher, int uri) {
        unregisterWatcher(watcher, uri);
    }

    public void addWatcher(IPushWatcher watcher, int uri) {
        registerWatcher(watcher, uri);
    }

    public void removeWatcher(IPushWatcher watcher, int uri) {
        unregisterWatcher(watcher, uri);
    }

    /** Hands one push to each watcher of its uri; false when none watches it. */
    public boolean dispatch(int uri, byte[] data) {
        List<IPushWatcher> list = mWatchers.get(uri);
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (IPushWatcher watcher : list) {
            watcher.onCastPush(uri, data);
        }
        return true;
    }
}
