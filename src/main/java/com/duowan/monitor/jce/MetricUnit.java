package com.duowan.monitor.jce;

/**
 * JCE enum of the monitor service: the unit of a metric's value.
 */
public final class MetricUnit {
    public static final int DEFAULT = 0;
    public static final int COUNT = 1;
    public static final int PERCENT = 2;
    public static final int MEMORY = 3;
    public static final int FPS = 4;
    public static final int STATUS = 5;

    private MetricUnit() {
    }
}
