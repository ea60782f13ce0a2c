/*
 * Sets up a base for calls to the ban proxy servant. It fixes the servant name and ignores
 * responses and errors by default. Its one subclass names its function and returns a new response
 * object as proxy.
 */
package com.duowan.live.one.wup.gamelive;

import com.android.volley.VolleyError;
import com.duowan.HUYA.QueryBanInfoReq;
import com.duowan.HUYA.QueryBanInfoRsp;
import com.duowan.live.one.wup.KiwiWupFunction;
import com.duowan.live.one.wup.WupConstants;
import com.duowan.taf.jce.JceStruct;

public abstract class UdbBanProxyFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.UdbBanProxy {
    @Override
    public String getServantName() {
        return "banproxyui";
    }

    public UdbBanProxyFunction(Req request) {
        super(request);
    }

    @Override
    public void onResponse(Rsp rsp, boolean fromCache) {

    }

    @Override
    public void onError(VolleyError volleyError) {
    }

    /**
     * Each call gets a fresh QueryBanInfoRsp as its response proxy.
     */
    public static class getBanInfoByUid extends UdbBanProxyFunction<QueryBanInfoReq, QueryBanInfoRsp> {

        public getBanInfoByUid(QueryBanInfoReq request) {
            super(request);
        }

        @Override
        public QueryBanInfoRsp getRspProxy() {
            return new QueryBanInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getBanInfoByUid";
        }
    }
}
