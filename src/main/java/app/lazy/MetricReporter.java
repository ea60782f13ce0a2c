package app.lazy;

import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

/**
 * Static shortcuts of the collectors to the app's metric hub (metric.MetricReporter).
 */
public final class MetricReporter {
    private MetricReporter() {
    }

    /**
     * Sends what was reported so far.
     */
    public static void report() {
        metric.MetricReporter.getInstance().flush();
    }

    public static void report(MetricDetail detail) {
        metric.MetricReporter.getInstance().report(detail);
    }

    public static void submit(MetricDetail detail) {
        report(detail);
    }

    /**
     * An empty detail of that name, stamped now, for the caller to fill.
     */
    public static MetricDetail createDetail(String metricName) {
        MetricDetail detail = new MetricDetail();
        detail.sMetricName = metricName;
        detail.iTS = System.currentTimeMillis();
        detail.vDimension = new ArrayList<>();
        detail.vFiled = new ArrayList<>();
        return detail;
    }

    /**
     * One value: the field "value", and the unit (a MetricUnit) as the dimension "unit".
     */
    public static MetricDetail createMetric(String metricName, double value, int unit) {
        MetricDetail detail = createDetail(metricName);
        detail.vFiled.add(new Field("value", value));
        detail.vDimension.add(new com.duowan.monitor.jce.Dimension("unit", String.valueOf(unit)));
        return detail;
    }
}
