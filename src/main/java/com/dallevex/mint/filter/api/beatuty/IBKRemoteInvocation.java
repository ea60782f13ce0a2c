package com.dallevex.mint.filter.api.beatuty;

/**
 * Starts and ends the remote invocation (effect debugging) server of the beauty kit instance
 * registered under an identity. start returns the listen port, 0 when no server started.
 */
public interface IBKRemoteInvocation {

    int startBkRemoteInvocationServer(String bkIdentify, int atom);

    void endBkRemoteInvocationServer(String bkIdentify, int port);
}
