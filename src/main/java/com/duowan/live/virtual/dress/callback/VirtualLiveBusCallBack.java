package com.duowan.live.virtual.dress.callback;

/**
 * Result of a dress download or request: the object it produced, or a failure without reason.
 */
public interface VirtualLiveBusCallBack {
    void onResponse(Object obj);

    void onFail();
}
