/*
 * Defines remote calls to the midExtAuthUI servant as nested classes sharing one base. The base
 * supplies the servant name and empty callbacks, and each nested class supplies the function name
 * and a fresh response object.
 */
package com.dallevex.live.talnoto.common.wup;

import com.android.volley.VolleyError;
import com.duowan.MidExtAuth.GetJWTReq;
import com.duowan.MidExtAuth.GetJWTResp;
import com.duowan.live.one.wup.KiwiWupFunction;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.rn.api.IRNInfoProvider;

public abstract class ExtAuthUIWupFunction<Req extends JceStruct ,Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.ExtAuthUI{

    public ExtAuthUIWupFunction(Req request){
        super(request);
    }


    @Override
    public void onResponse(Rsp response, boolean b) {

    }

    @Override
    public void onError(VolleyError error) {

    }


    public static class getJWT extends ExtAuthUIWupFunction<GetJWTReq, GetJWTResp>{

        public getJWT(GetJWTReq request){
            // Java requires super first. The next line then overwrites any caller-set tId with the
            // current user id from IRNInfoProvider.
            super(request);
            ((GetJWTReq)getRequest()).tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        }

        @Override
        public String getFuncName() {
            return "getJWT";
        }

        @Override
        public GetJWTResp getRspProxy() {
            return new GetJWTResp();
        }
    }

    @Override
    public String getServantName() {
        return "midExtAuthUI";
    }
}
