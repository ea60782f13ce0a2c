package com.dallevex.live.dynamicres.api;

/**
 * Download progress (0-100) of a dynamic resource module.
 */
public interface InterceptorProgressCallback {

    void onProgress(int progress);
}
