package report;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricUnit;

import java.util.ArrayList;
import java.util.List;

import metric.MetricReporter;

/**
 * Cloud reports of the app's own metrics: each goes to the metric hub, with the business it is
 * filed under as the dimension "business".
 */
public class CloudReportHelper {
    private static final CloudReportHelper INSTANCE = new CloudReportHelper();

    public static CloudReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportMetric(String metricName, long value, int business, List<Dimension> dimensions) {
        ArrayList<Dimension> allDimensions = new ArrayList<>();
        if (dimensions != null) {
            allDimensions.addAll(dimensions);
        }
        allDimensions.add(new Dimension("business", String.valueOf(business)));
        MetricReporter.getInstance().report(metricName, value, MetricUnit.DEFAULT, allDimensions);
    }
}
