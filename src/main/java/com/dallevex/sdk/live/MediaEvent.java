package com.dallevex.sdk.live;

import java.util.List;
import java.util.Map;

/**
 * Media events that the players and the stream delay report hand on. Only the events and fields
 * that the callers use are here.
 */
public class MediaEvent {

    /** One SEI unit cut from a rendered frame: its payload type and bytes. */
    public static class OneVideoSei {
        public int type;
        public byte[] sei;
    }

    /** Delay values of one stream, keyed by delay item id. */
    public static class HYStreamDelayStatics {
        public Map<Long, Long> mHyStreamDelayMap;
    }

    /** Timestamps that one frame took at each node on its way. */
    public static class HYStreamFrameTsInfo {
        public long mFrameId;
        public List<HYStreamNodeTsInfo> nodeTsInfos;
    }

    /** The timestamps taken at one node (nodeType), keyed by timestamp item. */
    public static class HYStreamNodeTsInfo {
        public int nodeType;
        public Map<Byte, Integer> mNodeTsInfos;
    }
}
