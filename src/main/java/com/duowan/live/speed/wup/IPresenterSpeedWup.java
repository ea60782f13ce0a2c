/*
 * Declares one remote call. It sends a PresenterBandWidthReq to the onPresenterIpAreaPacket
 * function of the bandwidthui servant and returns a WupCall that yields a BandWidthMsg.
 */
package com.duowan.live.speed.wup;

import call.WupCall;

import com.duowan.HUYA.BandWidthMsg;
import com.duowan.HUYA.PresenterBandWidthReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IPresenterSpeedWup {

    @WupFunc(value = "onPresenterIpAreaPacket", servant = "bandwidthui")
    WupCall<BandWidthMsg> requestPresenterIpArea(PresenterBandWidthReq bandWidthReq);
}
