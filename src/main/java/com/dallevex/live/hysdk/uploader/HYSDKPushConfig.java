/*
 * Holds publisher settings on top of the base publisher config: a game id, a stream name, a sid, a
 * sequence number and a byte-to-integer metadata map, each set and read through plain accessors
 * with no checks.
 */
package com.dallevex.live.hysdk.uploader;

import com.duowan.auk.NoProguard;
import com.dallevex.sdk.api.HYLivePublisherConfig;

import java.util.Map;

public class HYSDKPushConfig extends HYLivePublisherConfig implements NoProguard {

    private long gameId;
    /**
     * Starts as an empty string rather than null, but the setter stores whatever it is given, null
     * included.
     */
    private String sStreamName = "";
    private long sid;
    private long seqNum;
    /**
     * Null until set. The setter keeps the caller's map reference rather than a copy, so later
     * changes to that map show through getMetaData.
     */
    private Map<Byte, Integer> metaData;


    public Map<Byte, Integer> getMetaData() {
        return metaData;
    }

    public void setMetaData(Map<Byte, Integer> data) {
        metaData = data;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getsStreamName() {
        return sStreamName;
    }

    public void setsStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(long seqNum) {
        this.seqNum = seqNum;
    }
}
