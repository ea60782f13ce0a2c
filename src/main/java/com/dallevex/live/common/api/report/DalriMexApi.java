package com.dallevex.live.common.api.report;

/**
 * Decides whether reports are held back while the app runs in the background, and whether the
 * held-back data is no longer saved either.
 */
public interface DalriMexApi {
    boolean isLimitReport();

    boolean isLimitSaveData();
}
