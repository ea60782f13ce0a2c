package monitor;

import com.duowan.monitor.jce.MetricDetail;

import app.lazy.MetricReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * A named metric reporter (one per SDK that reports with its own config, e.g. "hysdk"). Details
 * reported before init wait and go out with the first report after it; reports go to the app's
 * metric hub.
 */
public class MetricReporterBinder {
    private static final Map<String, MetricReporterBinder> INSTANCES = new HashMap<>();

    private MetricReporter.ReportConfig mConfig;
    private final java.util.List<MetricDetail> mPending = new java.util.ArrayList<>();

    public static synchronized MetricReporterBinder getInstance(String name) {
        MetricReporterBinder binder = INSTANCES.get(name);
        if (binder == null) {
            binder = new MetricReporterBinder();
            INSTANCES.put(name, binder);
        }
        return binder;
    }

    public synchronized void init(MetricReporter.ReportConfig config, String name) {
        mConfig = config;
    }

    public void report(MetricDetail detail) {
        java.util.List<MetricDetail> out = new java.util.ArrayList<>();
        synchronized (this) {
            mPending.add(detail);
            if (mConfig == null) {
                return;
            }
            out.addAll(mPending);
            mPending.clear();
        }
        for (MetricDetail d : out) {
            MetricReporter.report(d);
        }
    }
}
