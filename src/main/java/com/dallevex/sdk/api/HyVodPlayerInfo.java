package com.dallevex.sdk.api;

/**
 * Play state of a VOD stream as reported by the media SDK.
 */
public class HyVodPlayerInfo {
    public int playedTime;
    public HyVodPlayerTsInfo vodPlayerTsInfo;

    @Override
    public String toString() {
        return "HyVodPlayerInfo{playedTime=" + playedTime + ", vodPlayerTsInfo=" + vodPlayerTsInfo + "}";
    }
}
