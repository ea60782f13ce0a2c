package com.dallevex.dynamicres.api;

/**
 * Load state of a dynamic resource module: not started, loading, loaded, loaded but not applied,
 * failed, gave up after the retry limit.
 */
public enum DynamicResErrCode {
    CODE_NONE,
    CODE_PROCESSING,
    CODE_OK,
    CODE_OK_BUT_NOT_LOAD,
    CODE_ERROR,
    CODE_MAX_RETRY_LIMIT
}
