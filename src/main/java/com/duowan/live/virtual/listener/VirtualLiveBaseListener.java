package com.duowan.live.virtual.listener;

/**
 * Result of loading the virtual model lists.
 */
public interface VirtualLiveBaseListener {
    void onSuccess();

    void onFail();
}
