/*
 * Two yes/no checks telling callers whether reporting or saving data is limited.
 */
package com.dallevex.statistics.core;

public interface StatisticLimiter {
    boolean isLimitReport();
    boolean isLimitSaveData();
}
