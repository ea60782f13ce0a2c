/*
 * Bundles a decoded frame's id and its decode time, in microseconds according to the parameter
 * name, with a Long-to-Long map stored by reference.
 */
package com.duowan.live.virtual.data;

import java.util.Map;

public class HYStreamDelayStatics {
    public long mDecodeFrameId;
    public long mPts;

    public Map<Long, Long> mHyStreamDelayMap;

    public HYStreamDelayStatics(Map<Long, Long> map, long frameId, long videoDecodeTimeUs) {
        mHyStreamDelayMap = map;
        mDecodeFrameId = frameId;
        mPts = videoDecodeTimeUs;
    }
}
