package com.dallevex.ciku.apm;

/**
 * The live quality monitor. The video chain adds each frame's processing times here; the sums
 * and frame counts are what an interval report averages.
 */
public class MonitorCenter {
    private static final MonitorCenter sInstance = new MonitorCenter();

    private long mBeautyProcessTime;
    private int mBeautyFrames;
    private long mVideoLinkProcessTime;
    private int mVideoLinkFrames;

    public static MonitorCenter getInstance() {
        return sInstance;
    }

    public synchronized void accumulateBeautyProcessTime(int ms) {
        mBeautyProcessTime += ms;
        mBeautyFrames++;
    }

    public synchronized void accumulateVideoLinkProcessTime(int ms) {
        mVideoLinkProcessTime += ms;
        mVideoLinkFrames++;
    }
}
