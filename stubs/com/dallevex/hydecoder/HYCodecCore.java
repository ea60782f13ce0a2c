package com.dallevex.hydecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native hardware decoder library's core (no registry serves it): the registry of
 * statistic events that players open, report and remove by handle. Reported events are kept per
 * handle, last one wins, until the event is removed.
 */
public class HYCodecCore {
    private static final HYCodecCore INSTANCE = new HYCodecCore();

    private final Map<Long, Integer> mEvents = new HashMap<>();
    private final Map<Long, HYCStatEvent> mReported = new HashMap<>();

    public static HYCodecCore getInstance() {
        return INSTANCE;
    }

    public synchronized void addEvent(long handle, int type) {
        mEvents.put(handle, type);
    }

    public synchronized void removeEvent(long handle) {
        mEvents.remove(handle);
        mReported.remove(handle);
    }

    public synchronized void reportEvent(HYCStatEvent event) {
        if (mEvents.containsKey(event.getHandle())) {
            mReported.put(event.getHandle(), event);
        }
    }
}
