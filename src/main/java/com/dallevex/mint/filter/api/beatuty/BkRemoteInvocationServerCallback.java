package com.dallevex.mint.filter.api.beatuty;

/**
 * Result of starting a beauty kit's remote invocation server: the port it listens on, or failure.
 */
public interface BkRemoteInvocationServerCallback {

    void onSuccess(int port);

    void onFail();
}
