/*
 * Declares thirteen WUP request types, each tying one Jce request struct to its response struct
 * and to a function name on the "mggusvr" servant. A caller builds a request from a filled-in
 * struct, and getRspProxy gives a new empty response of the matching type for the reply to be
 * decoded into. Each function name is "mggu" followed by the class name without its Request
 * suffix, so GetStatusRequest sends "mgguGetStatus". A new request class should keep that rule and
 * the servant string. Results reach a caller only through onResponse and onError overrides.
 */
package com.duowan.live.one.module.live;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MGGUCloseAllRep;
import com.duowan.HUYA.MGGUCloseAllRsp;
import com.duowan.HUYA.MGGUCruitBeginReq;
import com.duowan.HUYA.MGGUCruitBeginRsp;
import com.duowan.HUYA.MGGUGangUpBeginReq;
import com.duowan.HUYA.MGGUGangUpBeginRsp;
import com.duowan.HUYA.MGGUGangUpEndReq;
import com.duowan.HUYA.MGGUGangUpEndRsp;
import com.duowan.HUYA.MGGUGetPresenterExtReq;
import com.duowan.HUYA.MGGUGetPresenterExtRsp;
import com.duowan.HUYA.MGGUGetRequestJoinListReq;
import com.duowan.HUYA.MGGUGetRequestJoinListRsp;
import com.duowan.HUYA.MGGUGetStatusReq;
import com.duowan.HUYA.MGGUGetStatusRsp;
import com.duowan.HUYA.MGGUPresenterAcceptUpReq;
import com.duowan.HUYA.MGGUPresenterAcceptUpRsp;
import com.duowan.HUYA.MGGUPresenterMotifyStatusReq;
import com.duowan.HUYA.MGGUPresenterMotifyStatusRsp;
import com.duowan.HUYA.MGGUPresenterRejectUpReq;
import com.duowan.HUYA.MGGUPresenterRejectUpRsp;
import com.duowan.HUYA.MGGURequestJoinMaiReq;
import com.duowan.HUYA.MGGURequestJoinMaiRsp;
import com.duowan.HUYA.MGGURequestUpHeartbeatReq;
import com.duowan.HUYA.MGGURequestUpHeartbeatRsp;
import com.duowan.HUYA.MGGUSetPresenterExtReq;
import com.duowan.HUYA.MGGUSetPresenterExtRsp;
import com.duowan.networkmars.wup.BaseWupRequest;
import com.duowan.taf.jce.JceStruct;

public interface SytaVexWup {

    interface FuncName {

    }

    class GetStatusRequest extends BaseTeamRequest<MGGUGetStatusReq, MGGUGetStatusRsp> {

        /**
         * The generic arguments fix the accepted struct to MGGUGetStatusReq, so a mismatched
         * struct fails to compile.
         */
        public GetStatusRequest(MGGUGetStatusReq req) {
            super(req);
        }

        @Override
        public MGGUGetStatusRsp getRspProxy() {
            return new MGGUGetStatusRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguGetStatus";
        }

        @Override
        public String getServantName() {
            // All thirteen classes return this same servant string, so a call is told apart from
            // the others only by its function name.
            return "mggusvr";
        }
    }

    class CruitBeginRequest extends BaseTeamRequest<MGGUCruitBeginReq, MGGUCruitBeginRsp> {

        /**
         * Takes an MGGUCruitBeginReq; the reply is read into the MGGUCruitBeginRsp built by
         * getRspProxy.
         */
        public CruitBeginRequest(MGGUCruitBeginReq req) {
            super(req);
        }

        @Override
        public MGGUCruitBeginRsp getRspProxy() {
            return new MGGUCruitBeginRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguCruitBegin";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class PresenterMotifyStatusRequest extends BaseTeamRequest<MGGUPresenterMotifyStatusReq, MGGUPresenterMotifyStatusRsp> {

        /**
         * The request and response types both carry "Motify", and the function name keeps that
         * spelling too; changing one without the others breaks the type pairing or the name.
         */
        public PresenterMotifyStatusRequest(MGGUPresenterMotifyStatusReq req) {
            super(req);
        }

        @Override
        public MGGUPresenterMotifyStatusRsp getRspProxy() {
            return new MGGUPresenterMotifyStatusRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguPresenterMotifyStatus";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class GangUpBeginRequest extends BaseTeamRequest<MGGUGangUpBeginReq, MGGUGangUpBeginRsp> {

        /**
         * Same shape as GangUpEndRequest; only the struct types and the function name differ.
         */
        public GangUpBeginRequest(MGGUGangUpBeginReq req) {
            super(req);
        }

        @Override
        public MGGUGangUpBeginRsp getRspProxy() {
            return new MGGUGangUpBeginRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguGangUpBegin";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class GangUpEndRequest extends BaseTeamRequest<MGGUGangUpEndReq, MGGUGangUpEndRsp> {

        /**
         * Takes an MGGUGangUpEndReq and expects an MGGUGangUpEndRsp back under "mgguGangUpEnd".
         */
        public GangUpEndRequest(MGGUGangUpEndReq req) {
            super(req);
        }

        @Override
        public MGGUGangUpEndRsp getRspProxy() {
            return new MGGUGangUpEndRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguGangUpEnd";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class CloseAllRequest extends BaseTeamRequest<MGGUCloseAllRep, MGGUCloseAllRsp> {

        /**
         * The request type is MGGUCloseAllRep while the response is MGGUCloseAllRsp; the
         * constructor accepts exactly that Rep type.
         */
        public CloseAllRequest(MGGUCloseAllRep req) {
            super(req);
        }

        @Override
        public MGGUCloseAllRsp getRspProxy() {
            return new MGGUCloseAllRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguCloseAll";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    /**
     * Like every class here, this does not override isShortRequest and keeps the BaseWupRequest
     * default. Only ChannelRequest in SytaVexApiWup returns true.
     */
    class RequestJoinMaiRequest extends BaseTeamRequest<MGGURequestJoinMaiReq, MGGURequestJoinMaiRsp> {

        /**
         * The generic arguments fix the request struct to MGGURequestJoinMaiReq and the decoded
         * reply to MGGURequestJoinMaiRsp.
         */
        public RequestJoinMaiRequest(MGGURequestJoinMaiReq req) {
            super(req);
        }

        @Override
        public MGGURequestJoinMaiRsp getRspProxy() {
            return new MGGURequestJoinMaiRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguRequestJoinMai";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class GetRequestJoinListRequest extends BaseTeamRequest<MGGUGetRequestJoinListReq, MGGUGetRequestJoinListRsp> {

        /**
         * The reply arrives as an MGGUGetRequestJoinListRsp, built empty by getRspProxy before
         * decoding.
         */
        public GetRequestJoinListRequest(MGGUGetRequestJoinListReq req) {
            super(req);
        }

        @Override
        public MGGUGetRequestJoinListRsp getRspProxy() {
            return new MGGUGetRequestJoinListRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguGetRequestJoinList";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class PresenterAcceptUpRequest extends BaseTeamRequest<MGGUPresenterAcceptUpReq, MGGUPresenterAcceptUpRsp> {

        /**
         * Same shape as PresenterRejectUpRequest; only the struct types and the function name
         * differ.
         */
        public PresenterAcceptUpRequest(MGGUPresenterAcceptUpReq req) {
            super(req);
        }

        @Override
        public MGGUPresenterAcceptUpRsp getRspProxy() {
            return new MGGUPresenterAcceptUpRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguPresenterAcceptUp";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class RequestUpHeartbeatRequest extends BaseTeamRequest<MGGURequestUpHeartbeatReq, MGGURequestUpHeartbeatRsp> {

        /**
         * Takes an MGGURequestUpHeartbeatReq. A heartbeat built this way keeps the default
         * short-request setting, unlike ChannelRequest in SytaVexApiWup.
         */
        public RequestUpHeartbeatRequest(MGGURequestUpHeartbeatReq req) {
            super(req);
        }

        @Override
        public MGGURequestUpHeartbeatRsp getRspProxy() {
            return new MGGURequestUpHeartbeatRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguRequestUpHeartbeat";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class PresenterRejectUpRequest extends BaseTeamRequest<MGGUPresenterRejectUpReq, MGGUPresenterRejectUpRsp> {

        /**
         * Takes an MGGUPresenterRejectUpReq; the reply is read into MGGUPresenterRejectUpRsp under
         * "mgguPresenterRejectUp".
         */
        public PresenterRejectUpRequest(MGGUPresenterRejectUpReq req) {
            super(req);
        }

        @Override
        public MGGUPresenterRejectUpRsp getRspProxy() {
            return new MGGUPresenterRejectUpRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguPresenterRejectUp";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class SetPresenterExtRequest extends BaseTeamRequest<MGGUSetPresenterExtReq, MGGUSetPresenterExtRsp> {

        /**
         * Same shape as GetPresenterExtRequest, but with its own struct types and the function
         * name "mgguSetPresenterExt".
         */
        public SetPresenterExtRequest(MGGUSetPresenterExtReq req) {
            super(req);
        }

        @Override
        public MGGUSetPresenterExtRsp getRspProxy() {
            return new MGGUSetPresenterExtRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguSetPresenterExt";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    class GetPresenterExtRequest extends BaseTeamRequest<MGGUGetPresenterExtReq, MGGUGetPresenterExtRsp> {

        /**
         * Takes an MGGUGetPresenterExtReq; getRspProxy gives a new MGGUGetPresenterExtRsp for each
         * reply.
         */
        public GetPresenterExtRequest(MGGUGetPresenterExtReq req) {
            super(req);
        }

        @Override
        public MGGUGetPresenterExtRsp getRspProxy() {
            return new MGGUGetPresenterExtRsp();
        }

        @Override
        public String getFuncName() {
            return "mgguGetPresenterExt";
        }

        @Override
        public String getServantName() {
            return "mggusvr";
        }
    }

    /**
     * Same shape as BaseTeamApiRequest in SytaVexApiWup. Both callbacks are empty, so a subclass
     * or anonymous override has to handle the response and the VolleyError, or both are ignored.
     */
    abstract class BaseTeamRequest<Req extends JceStruct, Rsp extends JceStruct> extends BaseWupRequest<Req, Rsp> {

        /**
         * Public and per instance; each new request starts with "liveui" and can be changed before
         * use.
         */
        public String appName = "liveui";

        public BaseTeamRequest(Req req) {
            super(req);
        }

        public void onResponse(Rsp resp, boolean isCacheData) {
        }

        @Override
        public void onError(VolleyError error) {
        }
    }
}
