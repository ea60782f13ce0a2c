package com.dallevex.hybrid.react.core;

/**
 * Fetches the bundle config (a query string) of a module that is not on the device.
 */
public interface IReactModuleFetcher {

    void fetch(String module, OnFetcherCallback callback);

    interface OnFetcherCallback {

        void onResult(String result);
    }
}
