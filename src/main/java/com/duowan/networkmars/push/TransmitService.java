package com.duowan.networkmars.push;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Routes the pushes that the signal link delivers to the watchers registered for each uri.
 */
public class TransmitService {

    private static final TransmitService sInstance = new TransmitService();

    private final Map<Integer, List<IPushWatcher>> mWatchers = new ConcurrentHashMap<>();
    private int mThreads = 1;
    private int mQueueSize = 300;
    private ExecutorService mExecutor;

    public static TransmitService getInstance() {
        return sInstance;
    }

    public synchronized void registerWatcher(IPushWatcher watcher, int uri) {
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

    /** Sets the delivery threads and how many pushes may wait for them; used by {@link #start()}. */
    public TransmitService configure(int threads, int queueSize) {
        mThreads = threads;
        mQueueSize = queueSize;
        return this;
    }

    /** From now on pushes are delivered on the service's own threads; the oldest waiting one drops when full. */
    public synchronized void start() {
        if (mExecutor == null) {
            mExecutor = new ThreadPoolExecutor(mThreads, mThreads, 0, TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<Runnable>(mQueueSize), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    /** Ends the service's threads; until the next {@link #start()} pushes are delivered on the caller's thread. */
    public synchronized void stop() {
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    /** Hands one push to each watcher of its uri; false when none watches it. */
    public boolean dispatch(final int uri, final byte[] data) {
        final List<IPushWatcher> list = mWatchers.get(uri);
        if (list == null || list.isEmpty()) {
            return false;
        }
        ExecutorService executor = mExecutor;
        if (executor == null) {
            deliver(list, uri, data);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    deliver(list, uri, data);
                }
            });
        }
        return true;
    }

    private static void deliver(List<IPushWatcher> list, int uri, byte[] data) {
        for (IPushWatcher watcher : list) {
            watcher.onCastPush(uri, data);
        }
    }
}
