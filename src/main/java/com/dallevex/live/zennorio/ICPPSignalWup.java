/*
 * Declares one WUP call, sendSignalData, which sends a CPPPacket to the signal proxy servant's
 * onSendData function and is typed to the base JceStruct reply.
 */
package com.dallevex.live.zennorio;

import call.WupCall;

import com.duowan.CPP.CPPPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ICPPSignalWup {

    @WupFunc(servant = "CPPHuyaSignalProxyUI", value = "onSendData")
    WupCall<JceStruct> sendSignalData(CPPPacket paramSendSignalDataReq);
}
