/*
 * Lets a mini app report a metric from JavaScript. reportMetric checks the extension info and
 * permission, and skips reporting during stress tests. It then builds a MetricDetail named
 * namespace.metricName, with dimensions taken from the dimensions map as strings and fields taken
 * from the fields map as doubles, and hands it to MetricReporter. The timestamp comes from an its
 * dimension when one is given, otherwise from the synced network time.
 */
package com.dallevex.live.rn.modules;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSTimeSyncApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeLists;
import util.SafeMaps;

import parse.NumberParser;

import metric.MetricReporter;

public class TalnoToFeedback extends BaseMiniAppModule {
    private static final String TAG = "TalnoToFeedback";

    @Override
    public String getName() {
        return TAG;
    }

    @JsApi(compatible = true)
    public void reportMetric(Object params, JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.unSupportError(promise);
            return;
        }
        if (!canInvoke("talnoTo.feedback.reportMetric", promise)) {
            return;
        }

        // During a stress test the call returns without invoking the callback, so JavaScript gets
        // neither success nor error.
        if (LiveProperties.enableStressTest) {
            return;
        }

        String its = "";
        String metricNameSpace = ReactParamsHelper.webSafelyParseString(params, "namespace", "");
        String metricName = ReactParamsHelper.webSafelyParseString(params, "metricName", "");
        // Both parts default to empty; for example, namespace live and metricName fps give
        // live.fps, while a missing metricName gives live. with a trailing dot.
        metricNameSpace = metricNameSpace + "." + metricName;

        //tag
        Map<String, Object> metricTag = new HashMap<>();
        // Dimension values are converted with String.valueOf, so a null value becomes the text
        // null.
        ArrayList<Dimension> tags = new ArrayList<Dimension>();
        if (ReactParamsHelper.webSafelyParseHasKey(params, "dimensions")) {
            Map<String, Object> dataMap = ReactParamsHelper.toStringKeyMap(ReactParamsHelper.webSafelyParseMap(params, "dimensions", null));

            for (String key : SafeMaps.keySet(dataMap)) {
                Object value = SafeMaps.get(dataMap, key, null);
                Dimension dim = new Dimension();
                dim.sName = key;
                dim.sValue = String.valueOf(value);
                SafeLists.add(tags, dim);
                // An its dimension also becomes the metric timestamp, and it is still sent as an
                // ordinary dimension.
                if (dim.sName.equals("its")) {
                    its = dim.sValue;
                }
            }
        }
        metricName = metricNameSpace;

        //filed
        Map<String, Object> metricFiled = new HashMap<>();
        ArrayList<Field> fileds = new ArrayList<Field>();
        if (ReactParamsHelper.webSafelyParseHasKey(params, "fields")) {
            Map<String, Object> dataMap = ReactParamsHelper.toStringKeyMap(ReactParamsHelper.webSafelyParseMap(params, "fields", null));

            for (String key : SafeMaps.keySet(dataMap)) {
                Object value = SafeMaps.get(dataMap, key, null);
                Field dim = new Field();
                dim.sName = key;
                // Field values that do not parse as numbers are reported as 0; for example, abc
                // becomes 0.0 while 12.5 stays 12.5.
                dim.fValue = NumberParser.parseDouble(String.valueOf(value), 0);
                SafeLists.add(fileds, dim);
            }
        }

        MetricDetail detail = new MetricDetail();
        // its is parsed as a long, and the synced epoch time is used when it is empty or not
        // numeric; that time is fetched even when its is valid.
        long ts = NumberParser.parseLong(its, NS.get(NSTimeSyncApi.class).getEpochTime());

        detail.iTS = ts;
        detail.sMetricName = metricName;
        detail.vDimension = tags;
        detail.vFiled = fileds;
        MetricReporter.getInstance().report(detail);
        // Success is reported once the detail has been handed to the reporter, not after the
        // metric is delivered.
        JsCallbackUtils.onSuccess(promise, null);
    }

}
