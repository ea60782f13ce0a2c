/*
 * Wraps two routing calls, routeEbsRequest and its V2 variant, on the midExtProxyRouteUI servant.
 * Both nested classes stamp the request's tId with the current user id from IRNInfoProvider in
 * their constructor. Each names its function and returns a new empty response of the matching
 * type, and both inherit the servant name from the base.
 */
package com.dallevex.live.talnoto.common.wup;

import com.android.volley.VolleyError;
import com.duowan.MidExtProxyRoute.RouteEBSReq;
import com.duowan.MidExtProxyRoute.RouteEBSResp;
import com.duowan.MidExtProxyRoute.RouteEBSV2Req;
import com.duowan.MidExtProxyRoute.RouteEBSV2Resp;
import com.duowan.live.one.wup.KiwiWupFunction;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.rn.api.IRNInfoProvider;

public abstract class ExtProxyRouteUIWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.ExtProxyRouteUI {

    public ExtProxyRouteUIWupFunction(Req request) {
        super(request);
    }

    @Override
    public void onResponse(Rsp response, boolean b) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    public static class routeEbsRequestV2 extends ExtProxyRouteUIWupFunction<RouteEBSV2Req, RouteEBSV2Resp> {

        public routeEbsRequestV2(RouteEBSV2Req request) {
            // Overwrites any tId already on the request, and the V1 constructor below does the
            // same with its own request type.
            super(request);
            ((RouteEBSV2Req) getRequest()).tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        }

        @Override
        public String getFuncName() {
            return "routeEbsRequestV2";
        }

        @Override
        public RouteEBSV2Resp getRspProxy() {
            return new RouteEBSV2Resp();
        }
    }

    public static class routeEbsRequest extends ExtProxyRouteUIWupFunction<RouteEBSReq, RouteEBSResp> {

        public routeEbsRequest(RouteEBSReq request) {
            super(request);
            ((RouteEBSReq) getRequest()).tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        }

        @Override
        public String getFuncName() {
            return "routeEbsRequest";
        }

        @Override
        public RouteEBSResp getRspProxy() {
            return new RouteEBSResp();
        }
    }


    /**
     * Inherited by both nested calls, so they differ only in function name and in request and
     * response types.
     */
    @Override
    public String getServantName() {
        return "midExtProxyRouteUI";
    }
}
