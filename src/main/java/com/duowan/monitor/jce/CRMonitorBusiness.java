package com.duowan.monitor.jce;

/**
 * JCE enum of the monitor service: the business that a cloud report is filed under.
 */
public final class CRMonitorBusiness {
    public static final int DEFAULT = 0;

    private CRMonitorBusiness() {
    }
}
