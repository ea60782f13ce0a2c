package com.duowan.hybrid.react.report;

/**
 * The load statistics of one React Native bridge: its error code and the times (ms) of its
 * creation, script load and view creation, with the bundle version, as the host reports them.
 */
public class BridgeStats {
    public int errorCode;
    public String bundleVersion;
    public long createTime;
    public long loadScriptStartTime;
    public long loadScriptEndTime;
    public long fragmentCreateTime;
    public long viewCreateTime;

    public BridgeStats(int errorCode) {
        this.errorCode = errorCode;
    }
}
