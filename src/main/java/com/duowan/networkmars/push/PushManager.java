package com.duowan.networkmars.push;

/**
 * The push registry under the name the live-room presenters use: every call goes to
 * TransmitService, which delivers each push to the watchers of its uri.
 */
public class PushManager {

    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public void register(IPushWatcher watcher, int uri) {
        TransmitService.getInstance().registerWatcher(watcher, uri);
    }

    public void unregister(IPushWatcher watcher, int uri) {
        TransmitService.getInstance().unregisterWatcher(watcher, uri);
    }

    public void registerWatcher(IPushWatcher watcher, int uri) {
        TransmitService.getInstance().registerWatcher(watcher, uri);
    }

    public void unregisterWatcher(IPushWatcher watcher, int uri) {
        TransmitService.getInstance().unregisterWatcher(watcher, uri);
    }

    public void addWatcher(IPushWatcher watcher, int uri) {
        TransmitService.getInstance().registerWatcher(watcher, uri);
    }

    public void removeWatcher(IPushWatcher watcher, int uri) {
        TransmitService.getInstance().unregisterWatcher(watcher, uri);
    }
}
