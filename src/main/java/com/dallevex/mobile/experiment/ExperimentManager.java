/*
 * Keeps experiment parameter sets, one instance per name, and turns them into a config string that
 * is stamped onto metrics. Each instance adds a filter to a MetricsWrapper: the default one for
 * the name "default", the named one otherwise. setParams replaces the parameters, rebuilds the
 * string, reports it to StatisticsHelper and notifies changeListener. The filter reads config for
 * each metric, so an update applies to metrics filtered afterwards.
 */
package com.dallevex.mobile.experiment;

import android.text.TextUtils;

import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import metrics.MetricsWrapper;

import app.statistics2.StatisticsHelper;

public class ExperimentManager {

    public String config = "";
    public Map<String, String> params = new HashMap<>();
    public Map<String, String> extraParams = new HashMap<>();
    /**
     * Registry keyed by exact, case-sensitive name.
     */
    public static Map<String, ExperimentManager> instances = new ConcurrentHashMap<>();
    public ExperimentChange changeListener;

    public ExperimentManager(String name) {
        // Case-insensitive, so "Default" also binds the default wrapper while still getting its
        // own registry entry.
        if (!"default".equalsIgnoreCase(name)) {
            bindMetrics(name);
        } else {
            initDefault();
        }
    }

    public static ExperimentManager getInstance(String name) {
        // Check and put share one lock, so two callers never build two managers for one name.
        synchronized (instances) {
            if (!instances.containsKey(name)) {
                instances.put(name, new ExperimentManager(name));
            }
            return instances.get(name);
        }
    }

    public static String getConfig(ExperimentManager instance) {
        return instance.config;
    }

    public static ExperimentManager obtain(String name) {
        return getInstance(name);
    }

    public final void updateConfig() {
        config = buildConfigString();
        logConfig();
        if (changeListener != null) {
            changeListener.onChanged(config);
        }
    }

    // Joins params and extraParams, sorted by key, as "key.value" pairs separated by commas
    public final String buildConfigString() {
        // Example: params {b=2, a=1} gives "a.1,b.2". extraParams wins on a key clash, and null or
        // empty params yields "" even when extraParams has entries.
        if (params != null && params.size() != 0) {
            Map<String, String> allParams = new TreeMap<>();
            allParams.putAll(params);
            allParams.putAll(extraParams);
            StringBuilder builder = new StringBuilder();
            Set<String> keys = allParams.keySet();
            for (String key : keys) {
                builder.append(",");
                String v = allParams.get(key);
                builder.append(key).append(".").append(v);
            }
            // Drops the comma added before the first pair.
            if (builder.length() > 0) {
                return builder.substring(1, builder.length());
            }
        }
        return "";
    }

    public final void initDefault() {
        bindMetrics(null);
    }

    public final void bindMetrics(String name) {
        MetricsWrapper metricsWrapper;
        if (name == null) {
            metricsWrapper = MetricsWrapper.getDefault();
        } else {
            metricsWrapper = MetricsWrapper.getByName(name);
        }
        if (metricsWrapper != null) {
            // Attaches the current config to each metric as the "oexp" dimension
            metricsWrapper.addFilter(new MetricFilter() {
                @Override
                public boolean doFilter(MetricDetail data) {

                    // Adds no dimension while config is empty.
                    if (TextUtils.isEmpty(getConfig(ExperimentManager.this))) {
                        return false;
                    }
                    try {
                        data.vDimension.add(new Dimension("oexp", getConfig(ExperimentManager.this)));
                    } catch (Exception e) {
                        MTPApi.LOGGER.error("ExperimentManager", "doFilter", e);
                    }
                    return false;
                }
            });
        }
    }

    public synchronized void setParams(Map<String, String> pairs) {
        // Returns early only for a null pairs when config is also null. Otherwise a null pairs
        // clears params, and buildConfigString turns that into "".
        if(config == null && pairs == null){
            return;
        }
        // An equal map skips the rebuild, so repeated identical calls neither report nor notify.
        if(pairs != null && pairs.equals(this.params)){
            return;
        }
        // Keeps the caller's map itself, not a copy.
        this.params = pairs;
        updateConfig();
    }

    public final void logConfig() {
        StatisticsHelper.reportName(config);
    }

    public interface ExperimentChange {
        void onChanged(String config);
    }
}
