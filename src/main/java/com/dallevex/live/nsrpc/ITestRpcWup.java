/*
 * Declares an empty interface marked for NS with the WUP protocol.
 */
package com.dallevex.live.nsrpc;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ITestRpcWup {

}
