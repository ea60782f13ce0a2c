package com.dallevex.dynamicres.api.callback;

/**
 * Whether a dynamic resource module (and its dependencies) finished loading.
 */
public interface InterceptorCallback {

    void onCallback(boolean isSuccess);
}
