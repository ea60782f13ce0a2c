package com.dallevex.hybrid.react.utils;

import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;

/**
 * Prepares report entries for IReactStatisticsReport handlers.
 */
public final class ReportHelper {

    private static final String TAG = "ReportHelper";

    private ReportHelper() {
    }

    /**
     * A copy of the entry with the shared base-bridge timings filled in, so the handler gets a
     * snapshot that later changes to the page's entry do not touch. If the copy fails, the entry
     * itself is filled and returned.
     */
    public static IReactStatisticsReport.ReactReportEntry getReportEntry(IReactStatisticsReport.ReactReportEntry entry) {
        if (entry == null) {
            return null;
        }
        IReactStatisticsReport.ReactReportEntry result;
        try {
            result = entry.clone();
        } catch (CloneNotSupportedException e) {
            ReactLog.error(TAG, "clone report entry failed %s", e);
            result = entry;
        }
        result.updateBaseLoadEntry();
        return result;
    }
}
