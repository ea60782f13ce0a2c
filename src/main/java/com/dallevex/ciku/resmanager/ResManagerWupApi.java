/*
 * Declares the presenter resource fetch as a wup call, served by the presenterui servant.
 */
package com.dallevex.ciku.resmanager;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.duowan.HUYA.GetPresenterResourceReq;
import com.duowan.HUYA.GetPresenterResourceRsp;

import call.WupCall;

/**
 * Wup functions of the presenter resource manager.
 */
@NSApi(WupProtocol.class)
public interface ResManagerWupApi {

    /**
     * Maps the call to getPresenterResource on presenterui; the returned WupCall carries the
     * response.
     */
    @WupFunc(servant = "presenterui", value = "getPresenterResource")
    WupCall<GetPresenterResourceRsp> fetchPresenterResource(GetPresenterResourceReq req);
}
