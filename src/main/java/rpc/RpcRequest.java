/*
 * Mutable record of one RPC call: service and function names, raw payload bytes, a request id and
 * a callback. The constructor takes requestId fourth, after payload, not in field order.
 */
package rpc;

import com.dallevex.mtp.hyns.api.NSRpcApi;

public class RpcRequest {

    public int requestId;
    public String service;
    public String function;
    public byte[] payload;
    public NSRpcApi.RecCallBack callback;

    public RpcRequest(String service, String function, byte[] payload, int requestId, NSRpcApi.RecCallBack callback) {
        this.service = service;
        this.function = function;
        this.payload = payload;
        this.requestId = requestId;
        this.callback = callback;
    }
}
