package app.lazy;

import android.content.Context;

import com.duowan.monitor.core.ReportDataCallback;
import com.duowan.monitor.core.UserInfoProvider;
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
     * Setup of a named reporter (monitor.MetricReporterBinder): where it reports, its limits, and
     * who gives the user and hears of each sent batch.
     */
    public static class ReportConfig {
        public final Context context;
        public final String appId;
        public final String configUrl;
        public final String reportUrl;
        public final long cacheExpireTime;
        public final int reportInterval;
        public final int maxReportItem;
        public final long delayReportTime;
        public final boolean writeDb;
        public final UserInfoProvider userInfoProvider;
        public final ReportDataCallback reportCallback;
        public final boolean debug;

        public ReportConfig(Context context, String appId, String configUrl, String reportUrl, long cacheExpireTime,
                            int reportInterval, int maxReportItem, long delayReportTime, boolean writeDb,
                            UserInfoProvider userInfoProvider, ReportDataCallback reportCallback, boolean debug) {
            this.context = context;
            this.appId = appId;
            this.configUrl = configUrl;
            this.reportUrl = reportUrl;
            this.cacheExpireTime = cacheExpireTime;
            this.reportInterval = reportInterval;
            this.maxReportItem = maxReportItem;
            this.delayReportTime = delayReportTime;
            this.writeDb = writeDb;
            this.userInfoProvider = userInfoProvider;
            this.reportCallback = reportCallback;
            this.debug = debug;
        }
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
