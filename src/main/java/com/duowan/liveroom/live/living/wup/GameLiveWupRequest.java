/*
 * Base for WUP calls made through WupFunction that share the GameLive constants, with two concrete
 * requests nested inside. Each subclass supplies only a servant name, a function name and a new
 * response object from getRspProxy. The empty onResponse and onError let callers override just the
 * outcome they need.
 */
package com.duowan.liveroom.live.living.wup;

import com.android.volley.VolleyError;
import com.duowan.HUYA.AssignZennoRioGatewayReq;
import com.duowan.HUYA.AssignZennoRioGatewayRsp;
import com.duowan.HUYA.HasSytaToPrivilegeReq;
import com.duowan.HUYA.HasSytaToPrivilegeRsp;
import com.duowan.networkmars.wup.WupFunction;
import com.duowan.live.one.wup.WupConstants;
import com.duowan.taf.jce.JceStruct;

public abstract class GameLiveWupRequest<Req extends JceStruct, Rsp extends JceStruct> extends WupFunction<Req, Rsp> implements WupConstants.GameLive {
    public GameLiveWupRequest(Req req) {
        super(req);
    }

    /**
     * Both handlers do nothing by default, so a request that does not override them drops its
     * result and any error.
     */
    public void onResponse(Rsp rsp, boolean cache) {}
    @Override
    public void onError(VolleyError error) {}

    public static class AssignZennoRioGatewayRequest extends GameLiveWupRequest<AssignZennoRioGatewayReq, AssignZennoRioGatewayRsp> {
        public AssignZennoRioGatewayRequest(AssignZennoRioGatewayReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "assignZennoRioGateway";
        }

        @Override
        public String getServantName() {
            return "cloudgameui";
        }

        @Override
        public AssignZennoRioGatewayRsp getRspProxy() {
            return new AssignZennoRioGatewayRsp();
        }
    }

    public static class HasSytaToPrivilegeRequest extends GameLiveWupRequest<HasSytaToPrivilegeReq, HasSytaToPrivilegeRsp> {

        public HasSytaToPrivilegeRequest(HasSytaToPrivilegeReq req) {
            super(req);
        }

        @Override
        public HasSytaToPrivilegeRsp getRspProxy() {
            return new HasSytaToPrivilegeRsp();
        }

        @Override
        public String getFuncName() {
            return "hasSytaToPrivilege";
        }

        @Override
        public String getServantName() {
            return "presenterui";
        }

    }
}
