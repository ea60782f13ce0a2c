package metric;

import android.content.Context;

import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.ciku.apm.provider.IAudioStatisticsProvider;
import com.dallevex.mtp.api.MTPApi;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import metrics.MetricsWrapper;

/**
 * The app's metric hub. Metrics reported before start() wait in the pending queue; once started,
 * each metric gets the session dimensions (push address, label, rtmp url), passes the default
 * filters and joins the outgoing batch, which flush() hands to the log of sent metrics.
 */
public class MetricReporter {
    public static final String TAG = "MetricReporter";
    public static final String METRIC_PREFIX = "show.apm.";
    public static final int MAX_PENDING = 500;

    private static volatile MetricReporter instance;

    private final List<MetricDetail> pending = new ArrayList<>();
    private final List<MetricDetail> batch = new ArrayList<>();
    private final Map<String, OnStatusChangeListener> collectors = new LinkedHashMap<>();
    private volatile boolean ready;
    private Context context;
    private IAudioStatisticsProvider audioStatisticsProvider;
    private String upStreamAddress;
    private String labelName;
    private String rtmpUrl;
    private long videoDataCount;

    public static MetricReporter getInstance() {
        if (instance == null) {
            synchronized (MetricReporter.class) {
                if (instance == null) {
                    instance = new MetricReporter();
                }
            }
        }
        return instance;
    }

    public static MetricReporter getInstance(Context context) {
        MetricReporter reporter = getInstance();
        if (reporter.context == null && context != null) {
            reporter.context = context.getApplicationContext();
        }
        return reporter;
    }

    /**
     * "base" becomes "show.apm.base".
     */
    public static String buildMetricName(String name) {
        return METRIC_PREFIX + name;
    }

    public static String getMetricName(String name) {
        return buildMetricName(name);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Adds a collector under name, in place of one registered under it before; it is told of
     * every later start() and stop(), and started at once if the hub is sending already.
     */
    public void register(String name, OnStatusChangeListener collector) {
        synchronized (collectors) {
            collectors.put(name, collector);
        }
        if (ready) {
            collector.onStart();
        }
    }

    /**
     * Removes the collector of that name; one that was started is stopped.
     */
    public void unregister(String name) {
        OnStatusChangeListener collector;
        synchronized (collectors) {
            collector = collectors.remove(name);
        }
        if (collector != null && ready) {
            collector.onStop();
        }
    }

    private List<OnStatusChangeListener> collectors() {
        synchronized (collectors) {
            return new ArrayList<>(collectors.values());
        }
    }

    /**
     * Starts sending: the metrics that waited are sent first.
     */
    public void start() {
        ready = true;
        for (OnStatusChangeListener collector : collectors()) {
            collector.onStart();
        }
        List<MetricDetail> waiting;
        synchronized (pending) {
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (MetricDetail detail : waiting) {
            send(detail);
        }
        flush();
    }

    /**
     * Sends the audio counters of the session, if any, and the rest of the batch; later metrics
     * wait until the next start().
     */
    public void stop() {
        IAudioStatisticsProvider provider = audioStatisticsProvider;
        if (ready && provider != null) {
            ArrayList<Field> fields = new ArrayList<>();
            fields.add(new Field("encode_count", provider.getEncodeCount()));
            fields.add(new Field("capture_count", provider.getCaptureCount()));
            fields.add(new Field("send_count", provider.getSendCount()));
            fields.add(new Field("error_count", provider.getErrorCount()));
            fields.add(new Field("drop_count", provider.getDropCount()));
            fields.add(new Field("video_data_count", videoDataCount));
            send(createDetail("audio.statistics", new ArrayList<Dimension>(), fields));
        }
        flush();
        ready = false;
        for (OnStatusChangeListener collector : collectors()) {
            collector.onStop();
        }
        audioStatisticsProvider = null;
        videoDataCount = 0;
    }

    /**
     * Drops all that is queued and the session values.
     */
    public void release() {
        stop();
        synchronized (pending) {
            pending.clear();
        }
        upStreamAddress = null;
        labelName = null;
        rtmpUrl = null;
    }

    /**
     * Sends what is in the batch before the process may go away.
     */
    public void persist() {
        flush();
    }

    public void flush() {
        List<MetricDetail> out;
        synchronized (batch) {
            out = new ArrayList<>(batch);
            batch.clear();
        }
        for (MetricDetail detail : out) {
            MTPApi.LOGGER.info(TAG, "report " + detail.sMetricName + " dimensions " + describe(detail.vDimension)
                    + " fields " + describeFields(detail.vFiled));
        }
    }

    public void report(MetricDetail detail) {
        if (detail == null) {
            return;
        }
        if (ready) {
            send(detail);
        } else {
            enqueue(detail);
        }
    }

    public void reportMetric(MetricDetail detail) {
        report(detail);
    }

    public void reportImmediately(MetricDetail detail) {
        send(detail);
        flush();
    }

    public void enqueue(MetricDetail detail) {
        addPending(detail);
    }

    /**
     * The oldest metric goes when the queue is full.
     */
    public void addPending(MetricDetail detail) {
        if (detail == null) {
            return;
        }
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(detail);
        }
    }

    /**
     * Adds the session dimensions, runs the default filters and puts the metric in the batch.
     */
    public void send(MetricDetail detail) {
        if (detail == null) {
            return;
        }
        if (detail.vDimension == null) {
            detail.vDimension = new ArrayList<>();
        }
        if (detail.iTS == 0) {
            detail.iTS = System.currentTimeMillis();
        }
        addDimension(detail, "upstream", upStreamAddress);
        addDimension(detail, "label", labelName);
        addDimension(detail, "rtmp", rtmpUrl);
        if (MetricsWrapper.getDefault().filter(detail)) {
            return;
        }
        synchronized (batch) {
            batch.add(detail);
        }
    }

    public void report(String metricName, double value, int unit, List<Dimension> dimensions) {
        report(metricName, value, unit, dimensions, null, null);
    }

    /**
     * The value goes in as the field "value", the type and the unit as dimensions, next to the
     * given dimensions and fields.
     */
    public void report(String metricName, double value, int type, List<Dimension> dimensions, String unit,
                       List<Field> fields) {
        ArrayList<Field> allFields = new ArrayList<>();
        allFields.add(new Field("value", value));
        if (fields != null) {
            allFields.addAll(fields);
        }
        ArrayList<Dimension> allDimensions = new ArrayList<>();
        if (dimensions != null) {
            allDimensions.addAll(dimensions);
        }
        allDimensions.add(new Dimension("type", String.valueOf(type)));
        if (unit != null) {
            allDimensions.add(new Dimension("unit", unit));
        }
        report(createDetail(metricName, allDimensions, allFields));
    }

    /**
     * Counts one event: the name, its value as the dimension "info" and the count as a field.
     */
    public void report(String metricName, String info, int count) {
        ArrayList<Dimension> dimensions = new ArrayList<>();
        dimensions.add(new Dimension("info", info));
        ArrayList<Field> fields = new ArrayList<>();
        fields.add(new Field("count", count));
        report(createDetail(metricName, dimensions, fields));
    }

    /**
     * Counts one started live, by channel type and kind of live.
     */
    public void reportTotalLiveCount(ReclaimData.ReclaimParams params) {
        if (params == null) {
            return;
        }
        ArrayList<Dimension> dimensions = new ArrayList<>();
        dimensions.add(new Dimension("channelType", String.valueOf(params.channelType)));
        dimensions.add(new Dimension("totalLiveType", String.valueOf(params.totalLiveType)));
        ArrayList<Field> fields = new ArrayList<>();
        fields.add(new Field("count", 1));
        report(createDetail(getMetricName("total_live_count"), dimensions, fields));
    }

    /**
     * Counts one live that ended by being reclaimed (crash, kill), by reclaim type, live type,
     * channel type and mic permission, with the extra values as further dimensions.
     */
    public void reportReclaim(ReclaimData data) {
        if (data == null) {
            return;
        }
        ArrayList<Dimension> dimensions = new ArrayList<>();
        dimensions.add(new Dimension("reclaimType", String.valueOf(data.reclaimType)));
        dimensions.add(new Dimension("liveType", String.valueOf(data.liveType)));
        dimensions.add(new Dimension("channelType", String.valueOf(data.channelType)));
        dimensions.add(new Dimension("voice", String.valueOf(data.voice)));
        if (data.extraMap != null) {
            for (Map.Entry<String, String> entry : data.extraMap.entrySet()) {
                dimensions.add(new Dimension(entry.getKey(), entry.getValue()));
            }
        }
        ArrayList<Field> fields = new ArrayList<>();
        fields.add(new Field("count", 1));
        report(createDetail(getMetricName("live_reclaim"), dimensions, fields));
    }

    /**
     * Counts one network state seen while pushing (e.g. congestion, disconnected).
     */
    public void reportNetworkState(String state) {
        report(getMetricName("network_state"), state, 1);
    }

    /**
     * Counts one lag of the upstream.
     */
    public void reportLag() {
        report(getMetricName("lag"), "lag", 1);
    }

    public void setAudioStatisticsProvider(IAudioStatisticsProvider provider) {
        audioStatisticsProvider = provider;
    }

    public void setUpStreamAddress(String upStreamAddress) {
        this.upStreamAddress = upStreamAddress;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void reportRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void onVideoData() {
        videoDataCount++;
    }

    private static MetricDetail createDetail(String metricName, ArrayList<Dimension> dimensions, ArrayList<Field> fields) {
        MetricDetail detail = new MetricDetail();
        detail.sMetricName = metricName;
        detail.vDimension = dimensions;
        detail.vFiled = fields;
        detail.iTS = System.currentTimeMillis();
        return detail;
    }

    private static void addDimension(MetricDetail detail, String name, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        for (Dimension dimension : detail.vDimension) {
            if (name.equals(dimension.sName)) {
                return;
            }
        }
        detail.vDimension.add(new Dimension(name, value));
    }

    private static String describe(List<Dimension> dimensions) {
        StringBuilder sb = new StringBuilder("[");
        if (dimensions != null) {
            for (Dimension d : dimensions) {
                sb.append(d.sName).append(':').append(d.sValue).append('&');
            }
        }
        return sb.append(']').toString();
    }

    private static String describeFields(List<Field> fields) {
        StringBuilder sb = new StringBuilder("[");
        if (fields != null) {
            for (Field f : fields) {
                sb.append(f.sName).append(':').append(f.fValue).append('&');
            }
        }
        return sb.append(']').toString();
    }
}
