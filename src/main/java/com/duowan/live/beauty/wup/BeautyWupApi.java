/*
 * Declares a client interface for two remote calls on the "presenterui" servant, which write and
 * read the beauty camera parameters. The NS layer builds the implementation from the annotations,
 * and each call returns a WupCall typed to its response.
 */
package com.duowan.live.beauty.wup;

import call.WupCall;

import com.duowan.live.HUYA.GetBeautyCamParamReq;
import com.duowan.live.HUYA.GetBeautyCamParamRsp;
import com.duowan.live.HUYA.SetBeautyCamParamReq;
import com.duowan.live.HUYA.SetBeautyCamParamRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface BeautyWupApi {
    @WupFunc(servant = "presenterui", value = "setBeautyCamParam")
    WupCall<SetBeautyCamParamRsp> setBeautyCamParam(SetBeautyCamParamReq req);

    @WupFunc(servant = "presenterui", value = "getBeautyCamParam")
    WupCall<GetBeautyCamParamRsp> getBeautyCamParam(GetBeautyCamParamReq req);
}
