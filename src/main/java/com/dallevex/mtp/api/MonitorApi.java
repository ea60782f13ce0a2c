package com.dallevex.mtp.api;

/**
 * Takes monitor reports. The monitor collector is a server this build does not reach, so the
 * report is written to the log.
 */
public class MonitorApi {

    public void request(Object report) {
        MTPApi.LOGGER.debug("MonitorApi", "monitor report: %s", report);
    }
}
