/*
 * Declares an empty interface that holds no constants and no methods.
 */
package com.dallevex.live.channelinfo.impl.report;

public interface ReportConstants {
}
