/*
 * Declares the remote calls of the play-together order service for the WUP protocol named in
 * @NSApi. Each method takes one request struct and returns a WupCall typed to its matching
 * response. The @WupFunc value gives the remote function's name, and every method here goes to the
 * same "accompanyui" servant. Publish and stop are separate functions on an order invitation.
 */
package com.dallevex.accompany.wup;

import com.duowan.HUYA.ACCheckPrivilegeReq;
import com.duowan.HUYA.ACCheckPrivilegeRsp;
import com.duowan.HUYA.AccompanyDispatchOrderStatReq;
import com.duowan.HUYA.AccompanyDispatchOrderStatRsp;
import com.duowan.HUYA.AccompanyOrderOptionReq;
import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.PublishOrderInvitationReq;
import com.duowan.HUYA.PublishOrderInvitationRsp;
import com.duowan.HUYA.StopOrderInvitationReq;
import com.duowan.HUYA.StopOrderInvitationRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import call.WupCall;

/**
 * WUP functions of the accompany (play-together order) service.
 */
@NSApi(WupProtocol.class)
public interface IAccompanyWupApi {

    /**
     * The Java method name need not match the remote one: checkPrivilege calls the remote function
     * "acCheckPrivilege".
     */
    @WupFunc(value = "acCheckPrivilege", servant = "accompanyui")
    WupCall<ACCheckPrivilegeRsp> checkPrivilege(ACCheckPrivilegeReq req);

    @WupFunc(value = "getAccompanyDispatchOrderStat", servant = "accompanyui")
    WupCall<AccompanyDispatchOrderStatRsp> getAccompanyDispatchOrderStat(AccompanyDispatchOrderStatReq req);

    @WupFunc(value = "getAccompanyOrderOption", servant = "accompanyui")
    WupCall<AccompanyOrderOptionRsp> getAccompanyOrderOption(AccompanyOrderOptionReq req);

    @WupFunc(value = "publishOrderInvitation", servant = "accompanyui")
    WupCall<PublishOrderInvitationRsp> publishOrderInvitation(PublishOrderInvitationReq req);

    @WupFunc(value = "stopOrderInvitation", servant = "accompanyui")
    WupCall<StopOrderInvitationRsp> stopOrderInvitation(StopOrderInvitationReq req);
}
