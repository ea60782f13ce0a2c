/*
 * Holds the page's performance data once it has been parsed into these fields, and flattens it
 * into one string map for the load time report: each timing field under its own name, plus
 * timeOrigin. Timing.toMap builds the map of load steps, and Performance.toMap adds timeOrigin to
 * it.
 */
package com.dallevex.hybrid.webview.report.performance;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's window.performance, as JSON.stringify gives it; reported with the load time.
 */
public class Performance {

    /**
     * A double in milliseconds. String.valueOf writes large values in exponent form, so
     * 1234567890123.5 is reported as "1.2345678901235E12".
     */
    public double timeOrigin;
    /**
     * May be null when the data had no timing; toMap then reports timeOrigin alone.
     */
    public Timing timing;

    /** window.performance.timing: epoch milliseconds of each load step, 0 when it has not happened. */
    public static class Timing {
        /**
         * Each field's name is also its key in toMap.
         */
        public long navigationStart;
        public long unloadEventStart;
        public long unloadEventEnd;
        public long redirectStart;
        public long redirectEnd;
        public long fetchStart;
        public long domainLookupStart;
        public long domainLookupEnd;
        public long connectStart;
        public long connectEnd;
        /**
         * Stays 0 when the connection is not secure, as in the page's own timing data.
         */
        public long secureConnectionStart;
        public long requestStart;
        public long responseStart;
        public long responseEnd;
        public long domLoading;
        public long domInteractive;
        public long domContentLoadedEventStart;
        public long domContentLoadedEventEnd;
        public long domComplete;
        public long loadEventStart;
        public long loadEventEnd;

        /**
         * Builds a new HashMap on each call, which Performance.toMap then extends.
         */
        Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            map.put("navigationStart", String.valueOf(navigationStart));
            map.put("unloadEventStart", String.valueOf(unloadEventStart));
            map.put("unloadEventEnd", String.valueOf(unloadEventEnd));
            map.put("redirectStart", String.valueOf(redirectStart));
            map.put("redirectEnd", String.valueOf(redirectEnd));
            map.put("fetchStart", String.valueOf(fetchStart));
            map.put("domainLookupStart", String.valueOf(domainLookupStart));
            map.put("domainLookupEnd", String.valueOf(domainLookupEnd));
            map.put("connectStart", String.valueOf(connectStart));
            map.put("connectEnd", String.valueOf(connectEnd));
            map.put("secureConnectionStart", String.valueOf(secureConnectionStart));
            map.put("requestStart", String.valueOf(requestStart));
            map.put("responseStart", String.valueOf(responseStart));
            map.put("responseEnd", String.valueOf(responseEnd));
            map.put("domLoading", String.valueOf(domLoading));
            map.put("domInteractive", String.valueOf(domInteractive));
            map.put("domContentLoadedEventStart", String.valueOf(domContentLoadedEventStart));
            map.put("domContentLoadedEventEnd", String.valueOf(domContentLoadedEventEnd));
            map.put("domComplete", String.valueOf(domComplete));
            map.put("loadEventStart", String.valueOf(loadEventStart));
            map.put("loadEventEnd", String.valueOf(loadEventEnd));
            return map;
        }

        @Override
        public String toString() {
            // Backed by a HashMap, so the keys print in no fixed order.
            return toMap().toString();
        }
    }

    /** The timing values by name, for the load time report. */
    public Map<String, String> toMap() {
        // Either way the map is new, so adding timeOrigin changes nothing that Timing holds.
        Map<String, String> map = timing == null ? new HashMap<String, String>() : timing.toMap();
        map.put("timeOrigin", String.valueOf(timeOrigin));
        return map;
    }

    @Override
    public String toString() {
        // Prints "timing=null" when timing is absent, and the Timing map otherwise.
        return "Performance{timeOrigin=" + timeOrigin + ", timing=" + timing + "}";
    }
}
