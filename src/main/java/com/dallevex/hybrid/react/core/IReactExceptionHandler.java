/*
 * One callback per kind of error; each receives the throwable, the loading metrics as string pairs
 * and a report map with object values.
 */
package com.dallevex.hybrid.react.core;

import com.facebook.react.common.JavascriptException;
import com.facebook.react.common.JavascriptSoftException;

import java.util.Map;

/**
 * Receives the exceptions that ReactNativeExceptionHandler sorts into fatal, soft and unknown.
 */
public interface IReactExceptionHandler {

    void fatal(JavascriptException jsException, Map<String, String> loadingMetrics, Map<String, Object> report);

    void soft(JavascriptSoftException jsSoftException, Map<String, String> loadingMetrics, Map<String, Object> report);

    /**
     * For throwables that are neither a JavascriptException nor a JavascriptSoftException.
     */
    void unknown(Throwable throwable, Map<String, String> loadingMetrics, Map<String, Object> report);
}
