/*
 * Declares, under @NSApi with WupProtocol, two remote calls that @WupFunc binds to the
 * startSytaToPK and stopSytaToPK functions of the wupui servant. Each takes one request struct and
 * yields its matching response struct through its async return type.
 */
package com.dallevex.live.link.galvebex;

import call.WupCall;

import com.duowan.HUYA.StartSytaToPKReq;
import com.duowan.HUYA.StartSytaToPKRsp;
import com.duowan.HUYA.StopSytaToPKReq;
import com.duowan.HUYA.StopSytaToPKRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import app.rx2.NSObservable;

/**
 * startSytaToPK returns a WupCall, while stopSytaToPK returns an NSObservable. Both call wupui
 * functions.
 */
@NSApi(WupProtocol.class)
public interface IGalveBexWup {

    @WupFunc(value = "startSytaToPK", servant = "wupui")
    WupCall<StartSytaToPKRsp> startSytaToPK(StartSytaToPKReq req);

    @WupFunc(value = "stopSytaToPK", servant = "wupui")
    NSObservable<StopSytaToPKRsp> stopSytaToPK(StopSytaToPKReq req);
}
