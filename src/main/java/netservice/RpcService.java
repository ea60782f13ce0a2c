package netservice;

import com.dallevex.mtp.hyns.api.NSRpcApi;

/**
 * Binds NSRpcApi as the ScreenUtils type argument: holds the dispatcher that incoming requests go to.
 */
public class RpcService extends ScreenUtils<NSRpcApi> implements NSRpcApi {

    private volatile RpcAsynDispatcher mDispatcher;

    @Override
    public void setRpcReqAsynDispatcher(RpcAsynDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }
}
