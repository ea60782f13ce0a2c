/*
 * Mutable record for one cached statistics item, holding its data info, raw payload, signature and
 * counters. Every field is public, but only some have accessors: count, duration and id have
 * setters and no getters.
 */
package app.statistics3;

import com.dallevex.statistics.jce.DataInfo;

public class CacheEntry {
    public DataInfo dataInfo;
    public byte[] payload;
    public int count;
    public long timestamp;
    public long duration;
    public long id;
    /**
     * StatisticsCacheManager.removeKeys compares this value against a set of byte arrays to decide
     * removal.
     */
    public byte[] signature;

    public byte[] getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DataInfo getDataInfo() {
        return dataInfo;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDataInfo(DataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }
}
