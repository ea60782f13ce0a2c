package com.duowan.live.user;

import com.duowan.auk.util.L;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MonitorType;
import com.dallevex.hybrid.webview.core.ISDKEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metric.MetricReporter;

/**
 * Reports each web page's load timing (the web SDK's load-time entry) as one metric: the entry's
 * dimensions as dimensions, its timings that are numbers as fields.
 */
public class WebSdkEventHandler implements ISDKEventHandler {
    private static final String TAG = "WebSdkEventHandler";
    public static final String METRIC_NAME = "web.loadtime";

    @Override
    public void reportLoadTime(WebReportLoadTimeEntry entry) {
        if (entry == null) {
            return;
        }
        L.debug(TAG, "reportLoadTime %s", entry);
        List<Dimension> dimensions = new ArrayList<>();
        for (Map.Entry<String, String> item : entry.dimensionsMap().entrySet()) {
            if (item.getValue() != null) {
                dimensions.add(new Dimension(item.getKey(), item.getValue()));
            }
        }
        List<Field> fields = new ArrayList<>();
        for (Map.Entry<String, String> item : entry.fieldsMap().entrySet()) {
            try {
                fields.add(new Field(item.getKey(), Double.parseDouble(item.getValue())));
            } catch (NumberFormatException | NullPointerException e) {
                // a timing that was never taken is left out
            }
        }
        MetricReporter.getInstance().report(METRIC_NAME, 0, MonitorType.DEFAULT, dimensions, null, fields);
    }
}
