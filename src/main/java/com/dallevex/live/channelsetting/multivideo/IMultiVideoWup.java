/*
 * Declares the remote call that sends a privilege request to the "getStartMultiVideoPrivilege"
 * function of the "wupui" servant and returns a call typed with the response.
 */
package com.dallevex.live.channelsetting.multivideo;

import call.WupCall;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IMultiVideoWup {
    @WupFunc(servant = "wupui",value = "getStartMultiVideoPrivilege")
    WupCall<GetStartMultiVideoPrivilegeRsp> fetchStartPrivilege(
            GetStartMultiVideoPrivilegeReq req);
}
