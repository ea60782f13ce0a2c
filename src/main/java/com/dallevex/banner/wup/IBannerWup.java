/*
 * Declares a remote call to the revenueui servant's getBannerResourceList function, sending a
 * BannerResourceListReq and returning a WupCall typed to BannerResourceList.
 */
package com.dallevex.banner.wup;

import call.WupCall;

import com.duowan.HUYA.BannerResourceList;
import com.duowan.HUYA.BannerResourceListReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IBannerWup {

    @WupFunc(servant = "revenueui", value = "getBannerResourceList")
    WupCall<BannerResourceList> fetchBannerResourceList(BannerResourceListReq req);
}
