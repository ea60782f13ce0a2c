/*
 * Declares the one H5 activity call on the ActivityUIServer servant. H5ActivityWupHelper obtains
 * it through NS.get and subscribes to the returned WupCall.
 */
package com.duowan.live.live.living.h5activity.wup;

import call.WupCall;

import com.duowan.HUYA.H5ActivityInfoReq;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IH5ActivityWup {


    /**
     * 活动入口(h5)接口
     */
    @WupFunc(servant = "ActivityUIServer", value = "getH5ActivityInfo")
    WupCall<H5ActivityInfoRsp> getH5ActivityInfo(H5ActivityInfoReq req);

}
