/*
 * Declares one network call that sends a GetMobilePropsListReq to the PropsUIServer servant's
 * getTallyPropsList function and returns a WupCall typed to GetMobilePropsListRsp.
 */
package com.dallevex.live.sticker.impl.wup;

import call.WupCall;

import com.duowan.HUYA.GetMobilePropsListReq;
import com.duowan.HUYA.GetMobilePropsListRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface PropsApi {

    @WupFunc(servant = "PropsUIServer", value = "getTallyPropsList")
    WupCall<GetMobilePropsListRsp> getTallyPropsList(GetMobilePropsListReq req);

}
