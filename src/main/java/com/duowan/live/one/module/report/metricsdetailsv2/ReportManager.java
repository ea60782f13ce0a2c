/*
 * Thin owner of a single ReportTimer created in the constructor; start and stop pass straight
 * through to it.
 */
package com.duowan.live.one.module.report.metricsdetailsv2;

public class ReportManager {
    private static final String TAG = "metrics_report";

    private ReportTimer mReportTimer;

    public ReportManager() {
        mReportTimer = new ReportTimer();
    }

    public void start() {
        mReportTimer.start();
    }

    public void stop() {
        mReportTimer.stop();
    }
}
