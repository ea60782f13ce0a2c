package com.dallevex.dynamicres.api.callback;

/**
 * Load progress (0-100) of a dynamic resource module.
 */
public interface InterceptorProgressCallback {

    void onProgress(int progress);
}
