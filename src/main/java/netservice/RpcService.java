package netservice;

import com.dallevex.mtp.hyns.api.NSRpcApi;

/**
 * Binds NSRpcApi as the ScreenUtils type argument; adds no members.
 */
public class RpcService extends ScreenUtils<NSRpcApi> {
}
