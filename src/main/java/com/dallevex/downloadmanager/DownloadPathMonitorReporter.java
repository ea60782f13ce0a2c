/*
 * Forwards download path events to one registered IDownloadPathMonitor, shared process-wide
 * through a lazily created singleton. Each report fills in the extra data's elapsed time before
 * passing it on, and events sent while no monitor is set are dropped.
 */
package com.dallevex.downloadmanager;

import com.dallevex.downloadmanager.monitor.IDownloadPathMonitor;
import com.dallevex.downloadmanager.monitor.MonitorExtraData;

import util.Logger;

public class DownloadPathMonitorReporter {

    public static class Holder {
        public final static DownloadPathMonitorReporter INSTANCE = new DownloadPathMonitorReporter();

        public static DownloadPathMonitorReporter getInstance() {
            return INSTANCE;
        }
    }

    public static DownloadPathMonitorReporter getInstance() {
        return Holder.getInstance();
    }

    public volatile IDownloadPathMonitor monitor;

    /**
     * The first non-null monitor stays for good: later calls, and null arguments, leave it
     * unchanged.
     */
    public synchronized void setMonitor(IDownloadPathMonitor monitor) {
        if (this.monitor != null) {
            Logger.warn("DownloadPathMonitorReporter", "callback is not null, just return !!!");
            return;
        }
        if (monitor != null) {
            this.monitor = monitor;
        }
    }

    public void report(int event, NewDownloadInfo info) {
        reportWithData(event, info, new MonitorExtraData());
    }

    public void reportWithData(int event, NewDownloadInfo info, MonitorExtraData monitorExtraData) {
        // Elapsed time is now minus the info's downloadStartTime, e.g. 1500 for a start 1.5 s ago,
        // and -1 when there is no info. It is written even when no monitor will read it.
        monitorExtraData.costTimeMs = info != null ? System.currentTimeMillis() - info.downloadStartTime : -1;
        if (monitor != null) {
            monitor.reportEvent(event, info, monitorExtraData);
        }
    }
}
