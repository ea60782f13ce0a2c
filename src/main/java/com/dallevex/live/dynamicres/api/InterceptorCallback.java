package com.dallevex.live.dynamicres.api;

/**
 * The outcome of a gated action: whether its dynamic resource module is ready, or the value it made.
 */
public interface InterceptorCallback<T> {

    void onCallback(T result);
}
