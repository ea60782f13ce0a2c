/*
 * Declares the remote calls for fetching the mobile prop list, a single mobile prop item and the
 * general prop list. Each call is bound by its annotation to a function name on the PropsUIServer
 * servant, and each method returns a WupCall typed to the matching response rather than the
 * response itself.
 */
package com.duowan.live.one.module.props.wup;

import call.WupCall;

import com.duowan.HUYA.GetMobilePropsItemReq;
import com.duowan.HUYA.GetMobilePropsItemRsp;
import com.duowan.HUYA.GetMobilePropsListReq;
import com.duowan.HUYA.GetMobilePropsListRsp;
import com.duowan.HUYA.GetPropsListReq;
import com.duowan.HUYA.GetPropsListRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IGetMobilePropsWupApi {

    @WupFunc(servant = "PropsUIServer", value = "getMobilePropsList")
    WupCall<GetMobilePropsListRsp> getMobilePropsList(GetMobilePropsListReq req);

    @WupFunc(servant = "PropsUIServer", value = "getMobilePropsItem")
    WupCall<GetMobilePropsItemRsp> getMobilePropsItem(GetMobilePropsItemReq req);

    @WupFunc(servant = "PropsUIServer", value = "getPropsList")
    WupCall<GetPropsListRsp> getPropsList(GetPropsListReq req);
}
