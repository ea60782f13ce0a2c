/*
 * Declares one network call that sends a GetIpByDomainReq to the liveui servant's getIpByDomain
 * function and returns a WupCall typed to GetIpByDomainRsp.
 */
package com.dallevex.live.streampolicy.wup;

import call.WupCall;

import com.duowan.HUYA.GetIpByDomainReq;
import com.duowan.HUYA.GetIpByDomainRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IpGetterWup {

    @WupFunc(servant = "liveui", value = "getIpByDomain")
    WupCall<GetIpByDomainRsp> getIpByDomain(GetIpByDomainReq getIpByDomainReq);
}
