package com.dallevex.mtp.hyns.api;

/**
 * Requests that come to this client over the link (server or React Native side): one dispatcher
 * takes each of them and answers it through the callback that came with it.
 */
public interface NSRpcApi {

    void setRpcReqAsynDispatcher(RpcAsynDispatcher dispatcher);

    interface RpcAsynDispatcher {
        void onSvrReq(int taskId, String servant, String func, byte[] reqData, RecCallBack callback);
    }

    interface RecCallBack {
        void onResp(RpcResponse response);
    }

    /** The answer to one request: its result code (0 is success) and its data. */
    class RpcResponse {
        public final int code;
        public final byte[] data;

        public RpcResponse(int code, byte[] data) {
            this.code = code;
            this.data = data;
        }
    }
}
