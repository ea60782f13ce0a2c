package com.dallevex.live.pelritia.wup.callback;

/**
 * Result of one virtual-resource request: the response, or a failure.
 */
public interface VirtualDataCommonCallBack<T> {
    void onResponse(T rsp);

    void onFail();
}
