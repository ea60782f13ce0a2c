package com.duowan.monitor.core;

/** Told the compressed size, item count and priority of each batch the monitor sends. */
public interface ReportDataCallback {
    void onReportDataProvider(int zipSize, int size, int priority);
}
