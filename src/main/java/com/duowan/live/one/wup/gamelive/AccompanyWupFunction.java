/*
 * Groups request functions sent to one accompany servant, with six concrete request types. The
 * base fixes the servant name. It returns null for both the function name and the response proxy,
 * and leaves response and error handling empty. Each subclass sets its own function name and
 * returns a new empty response object of its own type, so the only difference between subclasses
 * is which remote function they call and what they decode into.
 */
package com.duowan.live.one.wup.gamelive;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ACCheckPrivilegeReq;
import com.duowan.HUYA.ACCheckPrivilegeRsp;
import com.duowan.HUYA.AccompanyDispatchOrderStatReq;
import com.duowan.HUYA.AccompanyDispatchOrderStatRsp;
import com.duowan.HUYA.AccompanyOrderOptionReq;
import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.MasterProfileInRoomReq;
import com.duowan.HUYA.MasterProfileInRoomRsp;
import com.duowan.HUYA.PublishOrderInvitationReq;
import com.duowan.HUYA.PublishOrderInvitationRsp;
import com.duowan.HUYA.StopOrderInvitationReq;
import com.duowan.HUYA.StopOrderInvitationRsp;
import com.duowan.live.one.wup.KiwiWupFunction;
import com.duowan.live.one.wup.WupConstants;
import com.duowan.taf.jce.JceStruct;

public abstract class AccompanyWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.Accompany {
    @Override
    public String getServantName() {
        return "accompanyui";
    }

    /**
     * Null until a subclass overrides it; each subclass in this file does.
     */
    @Override
    public String getFuncName() {
        return null;
    }

    /**
     * Null by default; each subclass replaces it with a new instance of its response type.
     */
    @Override
    public Rsp getRspProxy() {
        return null;
    }

    public AccompanyWupFunction(Req request) {
        super(request);
    }

    /**
     * Empty, so results are discarded unless a subclass or caller overrides it.
     */
    @Override
    public void onResponse(Rsp rsp, boolean fromCache) {

    }

    /**
     * Errors are dropped by default in the same way.
     */
    @Override
    public void onError(VolleyError volleyError) {
    }

    /**
     * Calls acCheckPrivilege and gets a new ACCheckPrivilegeRsp as proxy on each call.
     */
    public static class CheckPrivilege extends AccompanyWupFunction<ACCheckPrivilegeReq,ACCheckPrivilegeRsp >{

        public CheckPrivilege( ACCheckPrivilegeReq acCheckPrivilegeReq) {
            super(acCheckPrivilegeReq);
        }

        @Override
        public ACCheckPrivilegeRsp getRspProxy() {
            return new ACCheckPrivilegeRsp();
        }

        @Override
        public String getFuncName() {
            return "acCheckPrivilege";
        }
    }

    /**
     * Calls getMasterProfileInRoom; the request and response types share the class's name apart
     * from their suffix.
     */
    public static class GetMasterProfileInRoom extends AccompanyWupFunction<MasterProfileInRoomReq, MasterProfileInRoomRsp> {

        public GetMasterProfileInRoom(MasterProfileInRoomReq request) {
            super(request);
        }

        @Override
        public MasterProfileInRoomRsp getRspProxy() {
            return new MasterProfileInRoomRsp();
        }

        @Override
        public String getFuncName() {
            return "getMasterProfileInRoom";
        }
    }

    /**
     * Calls getAccompanyDispatchOrderStat with a new response proxy per call.
     */
    public static class GetAccompanyDispatchOrderStat extends AccompanyWupFunction<AccompanyDispatchOrderStatReq, AccompanyDispatchOrderStatRsp> {

        public GetAccompanyDispatchOrderStat(AccompanyDispatchOrderStatReq request) {
            super(request);
        }

        @Override
        public AccompanyDispatchOrderStatRsp getRspProxy() {
            return new AccompanyDispatchOrderStatRsp();
        }

        @Override
        public String getFuncName() {
            return "getAccompanyDispatchOrderStat";
        }
    }

    /**
     * Calls stopOrderInvitation, the stopping counterpart of PublishOrderInvitation.
     */
    public static class StopOrderInvitation extends AccompanyWupFunction<StopOrderInvitationReq, StopOrderInvitationRsp> {

        public StopOrderInvitation(StopOrderInvitationReq request) {
            super(request);
        }

        @Override
        public StopOrderInvitationRsp getRspProxy() {
            return new StopOrderInvitationRsp();
        }

        @Override
        public String getFuncName() {
            return "stopOrderInvitation";
        }
    }

    /**
     * Calls publishOrderInvitation, with a new PublishOrderInvitationRsp per call.
     */
    public static class PublishOrderInvitation extends AccompanyWupFunction<PublishOrderInvitationReq, PublishOrderInvitationRsp> {

        public PublishOrderInvitation(PublishOrderInvitationReq request) {
            super(request);
        }

        @Override
        public PublishOrderInvitationRsp getRspProxy() {
            return new PublishOrderInvitationRsp();
        }

        @Override
        public String getFuncName() {
            return "publishOrderInvitation";
        }
    }

    /**
     * Calls getAccompanyOrderOption with a new response proxy per call.
     */
    public static class GetAccompanyOrderOption extends AccompanyWupFunction<AccompanyOrderOptionReq, AccompanyOrderOptionRsp> {

        public GetAccompanyOrderOption(AccompanyOrderOptionReq request) {
            super(request);
        }

        @Override
        public AccompanyOrderOptionRsp getRspProxy() {
            return new AccompanyOrderOptionRsp();
        }

        @Override
        public String getFuncName() {
            return "getAccompanyOrderOption";
        }
    }
}
