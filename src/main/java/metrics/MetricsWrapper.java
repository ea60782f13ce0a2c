package metrics;

import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.jce.MetricDetail;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The filters of one named metric channel. Each metric passes every filter before it is sent;
 * a filter may add dimensions, and a filter that returns true drops the metric.
 */
public class MetricsWrapper {
    public static final String DEFAULT_NAME = "default";
    private static final Map<String, MetricsWrapper> WRAPPERS = new ConcurrentHashMap<>();

    private final List<MetricFilter> filters = new CopyOnWriteArrayList<>();

    public static MetricsWrapper getDefault() {
        MetricsWrapper wrapper = WRAPPERS.get(DEFAULT_NAME);
        if (wrapper == null) {
            WRAPPERS.putIfAbsent(DEFAULT_NAME, new MetricsWrapper());
            wrapper = WRAPPERS.get(DEFAULT_NAME);
        }
        return wrapper;
    }

    /**
     * Null when no channel of that name was made.
     */
    public static MetricsWrapper getByName(String name) {
        return DEFAULT_NAME.equals(name) ? getDefault() : WRAPPERS.get(name);
    }

    public void addFilter(MetricFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    /**
     * Runs all filters; true when one of them drops the metric.
     */
    public boolean filter(MetricDetail detail) {
        for (MetricFilter filter : filters) {
            if (filter.doFilter(detail)) {
                return true;
            }
        }
        return false;
    }
}
