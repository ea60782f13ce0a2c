package com.dallevex.live.common.api.signal;

/**
 * The signal bus as the live code reaches it through BaseApi.
 */
public interface SignalCenterApi {

    void register(Object target);

    void unregister(Object target);

    void send(Object event);
}
