package com.duowan.monitor.utility;

import com.dallevex.mtp.api.MTPApi;

/**
 * Log of the monitor classes; writes to the app's logger.
 */
public final class MonitorLog {
    private MonitorLog() {
    }

    public static void debug(String tag, String msg) {
        MTPApi.LOGGER.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        MTPApi.LOGGER.debug(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        MTPApi.LOGGER.error(tag, msg, e);
    }
}
