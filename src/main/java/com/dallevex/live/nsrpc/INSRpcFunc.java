package com.dallevex.live.nsrpc;

/**
 * A handler registered with INSRpcService for one servant and function.
 */
public interface INSRpcFunc {
}
