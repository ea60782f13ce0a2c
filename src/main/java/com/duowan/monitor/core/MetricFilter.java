package com.duowan.monitor.core;

import com.duowan.monitor.jce.MetricDetail;

/**
 * Sees each metric before it is sent; it may add dimensions. Returning true drops the metric.
 */
public interface MetricFilter {
    boolean doFilter(MetricDetail data);
}
