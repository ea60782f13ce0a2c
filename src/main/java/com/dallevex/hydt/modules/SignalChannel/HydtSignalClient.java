/*
 * Static helper for the long-link signal channel: getLinkStatus2 asks the NS-registered
 * NSLongLinkApi for its current status, logs it and returns it unchanged. It also declares native
 * methods that take guid, link-state, push and response data.
 */
package com.dallevex.hydt.modules.SignalChannel;

import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.duowan.auk.util.L;

public class HydtSignalClient {

    public static final Object mLock = new Object();

    private static native void    nativeOnDidGetGuid(String guid);
    private static native void 	  nativeOnLinkStateChange(int state);
    private static native void    nativeOnPush(int cmdId, byte[] header, byte[] body);
    private static native void    nativeOnResponse(byte[] reqHead, int errCode, int seq);

    /**
     * 获取当前的在线状态
     *
     * @return 链路状态
     */
    public static int getLinkStatus2() {
        int linkStatus = NS.get(NSLongLinkApi.class).getLinkStatus();
        L.info("HydtSignalClient", "getLinkStatus finish, status: "+ linkStatus);
        return linkStatus;
    }
}
