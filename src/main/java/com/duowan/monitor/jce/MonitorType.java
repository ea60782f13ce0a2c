package com.duowan.monitor.jce;

/**
 * JCE enum of the monitor service: the kind of a reported metric.
 */
public final class MonitorType {
    public static final int DEFAULT = 0;

    private MonitorType() {
    }
}
