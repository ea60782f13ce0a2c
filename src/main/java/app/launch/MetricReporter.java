/*
 * Collects key/value pairs per function name and later turns them into monitor metric reports.
 * addFuncData appends each non-empty list to the shared dataByFunc map. reportAll builds one
 * MetricDetail per function with fixed dimensions for the function, OS release, device model and
 * timestamp. It folds that function's pairs into a single "ext" dimension, then logs and reports
 * each detail that has one. Finally it empties the map, so each call sends only what was added
 * since the previous one.
 */
package app.launch;

import android.os.Build;
import android.util.Pair;

import com.duowan.auk.util.L;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.ciku.apm.launch.LaunchTimeException;
import com.dallevex.ciku.apm.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import monitor.MetricMonitor;
import util.SafeLists;
import util.SafeMaps;

public class MetricReporter {
    public static final String TAG = "b";
    public volatile static MetricReporter instance;
    public final Map<String, List<Pair<String, Object>>> dataByFunc = new HashMap<>();

    /**
     * Creates the singleton lazily with double-checked locking; the volatile field makes a fully
     * built instance visible to other threads.
     */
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

    /**
     * Joins all pairs as key=value; into one string, so [(a,1),(b,2)] becomes "a=1;b=2;". The
     * string is added as one "ext" dimension, and the dimension list is created first when the
     * detail has none.
     */
    public final void appendExtras(MetricDetail target, List<Pair<String, Object>> data) {
        if (!data.isEmpty()) {
            ArrayList<Dimension> dimensions = target.vDimension;
            if (dimensions == null) {
                dimensions = new ArrayList<>();
                target.vDimension = dimensions;
            }
            StringBuilder temp = new StringBuilder();
            for (Pair<String, Object> pair :
                    data) {
                temp.append(pair.first).append("=").append(pair.second).append(";");
            }
            SafeLists.add(dimensions, newDimension("ext", temp.toString()));
        }
    }

    public final Dimension newDimension(String key, String value) {
        Dimension q = new Dimension();
        q.sName = key;
        q.sValue = value;
        return q;
    }

    public final MetricDetail buildDetail(String func) {
        final long now = System.currentTimeMillis();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        SafeLists.add(dimensions, newDimension("fun", func));
        SafeLists.add(dimensions, newDimension("os", Build.VERSION.RELEASE));
        SafeLists.add(dimensions, newDimension("dev", DeviceInfo.model));
        SafeLists.add(dimensions, newDimension("t", String.valueOf(now)));
        MetricDetail detail = new MetricDetail();
        detail.iTS = now;
        detail.sMetricName = MetricMonitor.getQualifiedMetricName("base");
        detail.vDimension = dimensions;
        return detail;
    }

    /**
     * Only details with an "ext" dimension count as reportable. buildDetail on its own adds fun,
     * os, dev and t, never ext.
     */
    public final boolean hasExtras(MetricDetail detail) {
        if (detail.vDimension == null || detail.vDimension.isEmpty()) {
            return false;
        }
        for (Dimension dimension : detail.vDimension) {
            if (dimension.sName.equals("ext")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces text such as "report to NAME with dimensions [fun:x&os:y]", with & between entries
     * but not after the last one. reportAll calls this only after hasExtras, so vDimension is
     * non-empty there.
     */
    public final void logDetail(MetricDetail detail) {
        StringBuilder msg = new StringBuilder();
        msg.append("report to ")
                .append(detail.sMetricName)
                .append(" with dimensions [");
        int len = detail.vDimension.size();
        for (int i = 0; i < len; i++) {
            Dimension d = SafeLists.get(detail.vDimension, i, null);
            msg.append(d.sName).append(":").append(d.sValue);
            if (i < (len - 1)) {
                msg.append("&");
            }
        }
        msg.append("]");
        L.info(TAG, msg.toString());
    }

    public void reportAll() throws LaunchTimeException {
        // Calling this with nothing collected throws instead of sending an empty report.
        if (dataByFunc.isEmpty()) {
            throw new LaunchTimeException("mDataListOfFunc can not be empty");
        }
        Map<String, MetricDetail> metricDetailMap = new HashMap<>();
        for (Map.Entry<String, List<Pair<String, Object>>> entry :
                dataByFunc.entrySet()) {
            String func = entry.getKey();
            List<Pair<String, Object>> data = entry.getValue();
            // The keys of dataByFunc are distinct, so each function builds its own detail here
            // once.
            MetricDetail detail = SafeMaps.get(metricDetailMap, func, null);
            if (detail == null) {
                detail = buildDetail(func);
                SafeMaps.put(metricDetailMap, func, detail);
            }
            if (!data.isEmpty()) {
                appendExtras(detail, data);
            }
        }
        for (Map.Entry<String, MetricDetail> entry :
                metricDetailMap.entrySet()) {
            MetricDetail detail = entry.getValue();
            if (hasExtras(detail)) {
                logDetail(detail);
                MetricMonitor.getInstance().report(detail);
            }
        }
        SafeMaps.clear(dataByFunc);
    }

    public void addFuncData(String func, List<Pair<String, Object>> data) {
        // Null or empty lists are ignored, so no function gets an entry that has no pairs.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Repeated calls for the same function append to one list, which reportAll then joins into
        // one ext value.
        List<Pair<String, Object>> list = SafeMaps.get(dataByFunc, func, null);
        if (list == null) {
            list = new ArrayList<>();
            SafeMaps.put(dataByFunc, func, list);
        }
        SafeLists.addAll(list, data, false);
    }
}
