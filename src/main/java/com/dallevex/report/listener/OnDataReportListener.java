package com.dallevex.report.listener;

import com.duowan.monitor.jce.MetricDetail;

/**
 * The host's side of the gallery's reports (ReportDispatcher): who reports, and where a built
 * metric goes.
 */
public interface OnDataReportListener {

    String getUid();

    String getPlatform();

    String getVersion();

    String getExtUuid();

    void onReport(MetricDetail msg);
}
