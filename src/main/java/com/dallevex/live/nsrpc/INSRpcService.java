package com.dallevex.live.nsrpc;

/**
 * Answers the requests that come to this client over the network service: handlers are kept by
 * servant and function.
 */
public interface INSRpcService {

    INSRpcFunc find(String servant, String func);

    void register(String servant, String func, INSRpcFunc handle);

    void unRegister(String servant, String func, INSRpcFunc handle);
}
