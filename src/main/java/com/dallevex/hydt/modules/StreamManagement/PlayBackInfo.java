/*
 * Holds the playback details for one stream line and bitrate: a URL, a second URL, an address
 * list, the available bitrates, display fields and several integer flags. HydtStreamManager reads
 * only url from it. The two Vectors start empty rather than null, so callers can iterate them
 * without checks. toString prints every field for logging.
 */
package com.dallevex.hydt.modules.StreamManagement;

import java.util.Vector;

public class PlayBackInfo {
    public String streamName;
    public int lineId;
    public int bitrate;
    public int width;
    public int height;
    public String url;
    public String reUrl;
    /**
     * Vector synchronizes each single call, so separate adds and reads from different threads do
     * not corrupt it.
     */
    public Vector<String> ipList = new Vector<>();
    public Vector<Integer> bitRateList = new Vector<>();
    public int lineStreamType;
    public String disPlayName;
    public String busiGearIndex;
    public int isHlsAbr;
    public int isLowLatency;
    public int isP2pSupport;

    @Override
    public String toString() {
        return "PlayBackInfo{" +
                "streamName='" + streamName + '\'' +
                ", lineId=" + lineId +
                ", bitrate=" + bitrate +
                ", width=" + width +
                ", height=" + height +
                ", url='" + url + '\'' +
                ", reUrl='" + reUrl + '\'' +
                ", IPlist=" + ipList +
                ", lineStreamType=" + lineStreamType +
                ", disPlayName=" + disPlayName +
                ", busiGearIndex=" + busiGearIndex +
                ", isHlsAbr=" + isHlsAbr +
                ", isLowLatency=" + isLowLatency +
                ", bitRateList=" + bitRateList +
                ", isP2pSupport=" +isP2pSupport +
                '}';
    }
}
