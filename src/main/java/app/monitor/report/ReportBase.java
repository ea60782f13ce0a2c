package app.monitor.report;

import com.duowan.monitor.jce.MetricDetail;

import app.lazy.MetricReporter;

/**
 * Base of the video-edit metric reports: each report is one MetricDetail named by the subclass's
 * index name, sent through the metric reporter.
 */
public abstract class ReportBase {

    public abstract String getIndexName();

    /**
     * An empty detail named getIndexName(), stamped now.
     */
    public MetricDetail createDetail() {
        return MetricReporter.createDetail(getIndexName());
    }

    public void reportDetail(MetricDetail detail) {
        MetricReporter.report(detail);
    }
}
