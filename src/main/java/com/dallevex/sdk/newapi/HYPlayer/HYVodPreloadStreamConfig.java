/*
 * Carries the parameters for preloading a VOD stream, extending HYStreamConfig with private fields
 * behind plain getters and setters. Each setter stores the given reference as is, so a list or map
 * passed to setIpList or setMap stays shared with the caller, and each getter hands back that same
 * object. The defaults are an empty IP list and map, line id 99999, a cache time of 1 ms, IPv6 not
 * forced, and null TS info and video info until they are set. toString reports only part of the
 * state.
 */
package com.dallevex.sdk.newapi.HYPlayer;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HYVodPreloadStreamConfig  extends HYStreamConfig {
    /**
     * setIpList replaces this list rather than copying into it, so passing null makes getIpList
     * return null.
     */
    private List<String> ipList = new ArrayList<>();
    private Map<String, String> map = new HashMap<>();
    private boolean isForceIpv6 = false;
    private long videoSourceId = 0;
    private int defaultCodeRate = 0;
    private boolean isFreeData = false;
    private long lineId = 99999;
    /**
     * Starts at 1, and setCacheTimeInMs stores any int without a range check.
     */
    private int cacheTimeInMs = 1;
    private boolean cacheEntireVideo = false;
    private boolean autoBitrate = false;

    /**
     * Null until setTsInfo is called, so callers of getTsInfo must allow for null.
     */
    private HyVodPlayerTsInfo tsInfo;
    /**
     * Stays null unless setVodVideoInfo is called, and toString does not include it.
     */
    private HYConstant.HYVodVideoInfo vodVideoInfo = null;

    public boolean getAutoBitrate() {
        return autoBitrate;
    }

    public int getCacheTimeInMs() {
        return cacheTimeInMs;
    }

    public int getDefaultCodeRate() {
        return defaultCodeRate;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public boolean getIsFreeData() {
        return isFreeData;
    }

    public long getLineId() {
        return lineId;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public HyVodPlayerTsInfo getTsInfo() {
        return tsInfo;
    }

    public long getVideoSourceId() {
        return videoSourceId;
    }

    public HYConstant.HYVodVideoInfo getVodVideoInfo() {
        return vodVideoInfo;
    }

    public boolean isCacheEntireVideo() {
        return cacheEntireVideo;
    }

    public boolean isForceIpv6() {
        return isForceIpv6;
    }

    public void setAutoBitrate(boolean autoBitrate) {
        this.autoBitrate = autoBitrate;
    }

    public void setCacheEntireVideo(boolean cacheEntireVideo) {
        this.cacheEntireVideo = cacheEntireVideo;
    }

    public void setCacheTimeInMs(int cacheTimeInMs) {
        this.cacheTimeInMs = cacheTimeInMs;
    }

    public void setDefaultCodeRate(int defaultCodeRate) {
        this.defaultCodeRate = defaultCodeRate;
    }

    public void setForceIpv6(boolean forceIpv6) {
        isForceIpv6 = forceIpv6;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    public void setIsFreeData(boolean freeData) {
        isFreeData = freeData;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setTsInfo(HyVodPlayerTsInfo tsInfo) {
        this.tsInfo = tsInfo;
    }

    public void setVideoSourceId(long videoSourceId) {
        this.videoSourceId = videoSourceId;
    }

    public void setVodVideoInfo(HYConstant.HYVodVideoInfo vodVideoInfo) {
        this.vodVideoInfo = vodVideoInfo;
    }

    /**
     * Appends the fields back to back with nothing between them; with the defaults the string
     * begins "ipList=[]isForceIpv6=false". The map, defaultCodeRate, tsInfo and vodVideoInfo are
     * left out.
     */
    @Override
    public String toString() {
        return "HYVodPreloadStreamConfig{" +
                 "ipList=" + ipList +
                 "isForceIpv6=" + isForceIpv6 +
                 "videoSourceId=" + videoSourceId +
                 "isFreeData=" + isFreeData +
                 "lineId=" + lineId +
                 "cacheTimeInMs=" + cacheTimeInMs +
                 "cacheEntireVideo=" + cacheEntireVideo +
                 "autoBitrate=" + autoBitrate +
                 '}';
    }
}
