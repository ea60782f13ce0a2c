/*
 * Reports the status field as a 0 or 1 metric, and restarts collection from flushPending when the
 * inherited live preview flag is set.
 */
package app.monitor3;

import com.duowan.monitor.jce.MetricUnit;

import reporter.MetricReporter;

public class MarsStatusCollector extends Collector {

    public int status = 4;

    public MarsStatusCollector() {
        super(1000L);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void collect() {
        // Reports 1 while the status is 4, otherwise 0
        MetricReporter.getInstance().reportValue("marsstatus", status == 4 ? 1.0 : 0.0, MetricUnit.STATUS);
    }

    public void flushPending() {
        if (livePreviewMode) {
            // The flag is cleared before restarting, so later calls do nothing until it is set
            // again.
            livePreviewMode = false;
            startCollect();
        }
    }
}
