package com.dallevex.live.talnoto.impl;

/**
 * What the live room tells its extensions (React/H5 mini-apps) about the room: the viewer count
 * that the room's presenter is pushed.
 */
public class TalnoToManager {

    private static final TalnoToManager sInstance = new TalnoToManager();

    private volatile int mLiveWebTotalCount;

    public static TalnoToManager get() {
        return sInstance;
    }

    public void setLiveWebTotalCount(int count) {
        mLiveWebTotalCount = count;
    }
}
