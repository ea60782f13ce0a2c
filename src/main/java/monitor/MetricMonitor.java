package monitor;

import com.duowan.monitor.jce.MetricDetail;

import metric.MetricReporter;

/**
 * Entry of the launch timers into the app's metric hub (metric.MetricReporter).
 */
public class MetricMonitor {
    private static final MetricMonitor INSTANCE = new MetricMonitor();

    public static MetricMonitor getInstance() {
        return INSTANCE;
    }

    public static String getQualifiedMetricName(String name) {
        return MetricReporter.buildMetricName(name);
    }

    public void report(MetricDetail detail) {
        MetricReporter.getInstance().report(detail);
    }
}
