package com.duowan.auk.module;

/**
 * Sent when the network comes or goes.
 */
public class NetworkChangeEvent {

    private final boolean mAvailable;

    public NetworkChangeEvent(Boolean available) {
        mAvailable = available != null && available;
    }

    public boolean isAvailable() {
        return mAvailable;
    }
}
