/*
 * Declares a sink for bridge statistics and for single ReportInfo records, each carrying module
 * name, code, message, timestamp and level.
 */
package com.duowan.hybrid.react;

import com.duowan.hybrid.react.report.BridgeStats;

public interface IReactReport {

    void reportBridgeStats(BridgeStats stats);

    void report(ReportInfo reportInfo);

    class ReportInfo {
        public String moduleName;
        public int level;
        public int code;
        public String message;
        public long timestamp;

        /**
         * Level comes last here, after timestamp, unlike the field order, so arguments must follow
         * this order.
         */
        public ReportInfo(String moduleName, int code, String message, long timestamp, int level) {
            this.moduleName = moduleName;
            this.code = code;
            this.message = message;
            this.timestamp = timestamp;
            this.level = level;
        }
    }
}
