/*
 * Declares WUP request types for two calls on the "mggusvr" servant, "mgguChannel" and
 * "mgguMaixuHeartbeat". Each is built from a Jce request struct and supplies, through getRspProxy,
 * an empty response struct for the reply to be read into. Their common base leaves the response
 * and error callbacks empty, so a caller must override them to see any result.
 */
package com.duowan.live.one.module.live;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MGGUChannelReq;
import com.duowan.HUYA.MGGUChannelRsp;
import com.duowan.HUYA.MGGUMaixuHeartbeatReq;
import com.duowan.HUYA.MGGUMaixuHeartbeatRsp;
import com.duowan.networkmars.wup.BaseWupRequest;
import com.duowan.taf.jce.JceStruct;

public interface SytaVexApiWup {

    interface FuncName {

    }

    class ChannelRequest extends BaseTeamApiRequest<MGGUChannelReq, MGGUChannelRsp> {

        public ChannelRequest(MGGUChannelReq req) {
            super(req);
        }

        @Override
        public MGGUChannelRsp getRspProxy() {
            return new MGGUChannelRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguChannel";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }

        /**
         * True here only; MaixuHeartbeatRequest keeps the BaseWupRequest default.
         */
        @Override
        public boolean isShortRequest() {
            return true;
        }
    }

    class MaixuHeartbeatRequest extends BaseTeamApiRequest<MGGUMaixuHeartbeatReq, MGGUMaixuHeartbeatRsp> {

        public MaixuHeartbeatRequest(MGGUMaixuHeartbeatReq req) {
            super(req);
        }

        @Override
        public MGGUMaixuHeartbeatRsp getRspProxy() {
            return new MGGUMaixuHeartbeatRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguMaixuHeartbeat";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }


    abstract class BaseTeamApiRequest<Req extends JceStruct, Rsp extends JceStruct> extends BaseWupRequest<Req, Rsp> {

        public String appName = "liveui";

        public BaseTeamApiRequest(Req req) {
            super(req);
        }

        public void onResponse(Rsp resp, boolean isCacheData) {
        }

        @Override
        public void onError(VolleyError error) {
        }
    }
}
