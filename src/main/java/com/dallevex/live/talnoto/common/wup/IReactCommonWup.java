/*
 * Declares remote calls as an interface whose methods carry only annotations. NSApi binds it to
 * WupProtocol, and each WupFunc names a servant and a function. Every method takes one request
 * struct and returns a WupCall typed by the matching response. Unlike the WupFunction classes
 * beside it, nothing in this interface sets tId or any other request field.
 */
package com.dallevex.live.talnoto.common.wup;

import call.WupCall;

import com.duowan.HUYA.CheckCanUseGoodsReq;
import com.duowan.HUYA.CheckCanUseGoodsResp;
import com.duowan.HUYA.CheckStreamerGoodsExpireReq;
import com.duowan.HUYA.CheckStreamerGoodsExpireResp;
import com.duowan.HUYA.ExtEventReportReq;
import com.duowan.HUYA.ExtEventReportResp;
import com.duowan.HUYA.GoodsBuyUrlReq;
import com.duowan.HUYA.GoodsBuyUrlResp;
import com.duowan.MidExtAppStore.LaunchVerifyExtReq;
import com.duowan.MidExtAppStore.launchVerifyExtResp;
import com.duowan.MidExtAuth.GetJWTReq;
import com.duowan.MidExtAuth.GetJWTResp;
import com.duowan.MidExtCapability.CloseEntranceReq;
import com.duowan.MidExtCapability.CloseEntranceResp;
import com.duowan.MidExtCapability.ShowEntranceReq;
import com.duowan.MidExtCapability.ShowEntranceResp;
import com.duowan.MidExtCommonOperate.CommonOperateReq;
import com.duowan.MidExtCommonOperate.CommonOperateResp;
import com.duowan.MidExtCommonQuery.CommonQueryReq;
import com.duowan.MidExtCommonQuery.CommonQueryResp;
import com.duowan.MidExtInspection.TextReportSDKFormExtReq;
import com.duowan.MidExtInspection.TextReportSDKFormExtResp;
import com.duowan.MidExtOpenCoinPay.GetExchangePanelUrlReq;
import com.duowan.MidExtOpenCoinPay.GetExchangePanelUrlReqResp;
import com.duowan.MidExtOpenCoinPay.PrePayOrderReq;
import com.duowan.MidExtOpenCoinPay.PrePayOrderResp;
import com.duowan.MidExtOpenCoinPay.QueryUserBalanceReq;
import com.duowan.MidExtOpenCoinPay.QueryUserBalanceResp;
import com.duowan.MidExtOpenCoinPay.RequestConsumeReq;
import com.duowan.MidExtOpenCoinPay.RequestConsumeResp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * 挂件常用接口
 */
@NSApi(WupProtocol.class)
public interface IReactCommonWup {

    /**
     * The four midExtAppStoreUI calls cover launch verification and goods checks. The response
     * type here is launchVerifyExtResp, starting in lower case.
     */
    @WupFunc(servant = "midExtAppStoreUI", value = "launchVerifyExt")
    WupCall<launchVerifyExtResp> launchVerifyExt(LaunchVerifyExtReq req);

    @WupFunc(servant = "midExtAppStoreUI", value = "checkStreamerCanUseGoods")
    WupCall<CheckCanUseGoodsResp> checkStreamerCanUseGoods(CheckCanUseGoodsReq req);

    @WupFunc(servant = "midExtAppStoreUI", value = "checkStreamerGoodsExpire")
    WupCall<CheckStreamerGoodsExpireResp> checkStreamerGoodsExpire(CheckStreamerGoodsExpireReq req);

    @WupFunc(servant = "midExtAppStoreUI", value = "getGoodsBuyUrl")
    WupCall<GoodsBuyUrlResp> getGoodsBuyUrl(GoodsBuyUrlReq req);

    /**
     * Uses the same servant and function as ExtAuthUIWupFunction.getJWT, but that class fills tId
     * from IRNInfoProvider, while this method leaves tId to the caller.
     */
    @WupFunc(servant = "midExtAuthUI", value = "getJWT")
    WupCall<GetJWTResp> getJWT(GetJWTReq req);

    /**
     * Served by midExtPayUI even though the types come from the MidExtOpenCoinPay package, and the
     * response type is GetExchangePanelUrlReqResp.
     */
    @WupFunc(servant = "midExtPayUI", value = "getExchangePanelUrl")
    WupCall<GetExchangePanelUrlReqResp> getExchangePanelUrl(GetExchangePanelUrlReq req);

    /**
     * Callers use zhixuAudit, while the annotation names the remote function textReportSDKFormExt
     * on midExtInspectionUI.
     */
    @WupFunc(servant = "midExtInspectionUI", value = "textReportSDKFormExt")
    WupCall<TextReportSDKFormExtResp> zhixuAudit(TextReportSDKFormExtReq req);

    @WupFunc(servant = "midExtEventReportServer", value = "extEventReport")
    WupCall<ExtEventReportResp> extEventReport(ExtEventReportReq req);

    /**
     * closeEntrance and showEntrance use the same midExtCapabilityUI servant as
     * ExtCapabilityUIWupFunction, and neither has a class there.
     */
    @WupFunc(servant = "midExtCapabilityUI", value = "closeEntrance")
    WupCall<CloseEntranceResp> closeEntrance(CloseEntranceReq req);

    @WupFunc(servant = "midExtCapabilityUI" , value = "showEntrance")
    WupCall<ShowEntranceResp> showEntrance(ShowEntranceReq req);

    @WupFunc(servant = "midExtCommonOperateUI" , value = "commonOperate")
    WupCall<CommonOperateResp> commonOperate(CommonOperateReq req);

    /**
     * requestConsume, queryUserBalance and prePayOrder all go to midExtPayUI with
     * MidExtOpenCoinPay structs.
     */
    @WupFunc(servant = "midExtPayUI" , value = "requestConsume")
    WupCall<RequestConsumeResp> requestConsume(RequestConsumeReq req);

    @WupFunc(servant = "midExtPayUI" , value = "queryUserBalance")
    WupCall<QueryUserBalanceResp> queryUserBalance(QueryUserBalanceReq req);

    @WupFunc(servant = "midExtPayUI" , value = "prePayOrder")
    WupCall<PrePayOrderResp> prePayOrder(PrePayOrderReq req);

    /**
     * The Java name commonBusiness matches the remote function name, while its types are
     * CommonQueryReq and CommonQueryResp on midExtCommonQueryUI.
     */
    @WupFunc(servant = "midExtCommonQueryUI" , value = "commonBusiness")
    WupCall<CommonQueryResp> commonBusiness(CommonQueryReq req);
}
