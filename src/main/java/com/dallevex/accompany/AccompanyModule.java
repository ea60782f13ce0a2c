/*
 * Builds the request structs for the accompany-order services, hands each one to the
 * IAccompanyWupApi looked up through NS, and returns the resulting WupCall to the caller
 * unchanged. Every method stamps its request with the current user id from UserApi and the uid
 * from LoginApi, so both must reflect the logged-in account at call time. The methods share no
 * state and can be called in any order, and the service lookup is repeated on each call. Callers
 * such as the detail view compose and subscribe to the returned call themselves.
 */
package com.dallevex.accompany;

import app.accompany.dispatch.CheckPrivilegeRequest;
import dispatch.PublishOrderRequest;
import call.WupCall;

import com.duowan.HUYA.ACCheckPrivilegeReq;
import com.duowan.HUYA.ACCheckPrivilegeRsp;
import com.duowan.HUYA.AccompanyDispatchOrderStatReq;
import com.duowan.HUYA.AccompanyDispatchOrderStatRsp;
import com.duowan.HUYA.AccompanyOrderOptionReq;
import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.AccompanyOrderRequirement;
import com.duowan.HUYA.PublishOrderInvitationReq;
import com.duowan.HUYA.PublishOrderInvitationRsp;
import com.duowan.HUYA.StopOrderInvitationReq;
import com.duowan.HUYA.StopOrderInvitationRsp;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.util.L;
import com.dallevex.accompany.wup.IAccompanyWupApi;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;

import java.util.ArrayList;

public class AccompanyModule extends ArkModule{

    private static final String TAG = "AccompanyModule";

    public static WupCall<ACCheckPrivilegeRsp> onCheckPrivilege(final CheckPrivilegeRequest request) {
        ACCheckPrivilegeReq req = new ACCheckPrivilegeReq();
        req.tId = UserApi.getUserId();
        // Here the uid goes into lUid, whereas the other requests put it into lPresenterUid.
        req.lUid = LoginApi.getUid();
        L.debug(TAG, "[checkPrivilege] start load data");
        return NS.get(IAccompanyWupApi.class).checkPrivilege(req);
    }

    public static WupCall<AccompanyDispatchOrderStatRsp> onGetAccompanyDispatchOrderStat() {
        AccompanyDispatchOrderStatReq req = new AccompanyDispatchOrderStatReq();
        req.tId = UserApi.getUserId();
        req.lPresenterUid = LoginApi.getUid();
        L.debug(TAG, "[getAccompanyDispatchOrderStat] start load data");
        return NS.get(IAccompanyWupApi.class).getAccompanyDispatchOrderStat(req);
    }

    public static WupCall<AccompanyOrderOptionRsp> onGetAccompanyOrderOption() {
        AccompanyOrderOptionReq req = new AccompanyOrderOptionReq();
        req.tId = UserApi.getUserId();
        req.lPresenterUid = LoginApi.getUid();
        L.debug(TAG, "[getAccompanyOrderOption] start load data");
        return NS.get(IAccompanyWupApi.class).getAccompanyOrderOption(req);
    }

    /**
     * Copies the caller's filter into an AccompanyOrderRequirement as is: gender, price bounds,
     * skill id, levels and remark pass through without validation or scaling, so any unit
     * conversion must happen before this call.
     */
    public static WupCall<PublishOrderInvitationRsp> onPublishOrderInvitation(final PublishOrderRequest params) {
        PublishOrderInvitationReq req = new PublishOrderInvitationReq();
        req.tId = UserApi.getUserId();
        req.lPresenterUid = LoginApi.getUid();

        AccompanyOrderRequirement tRequirement = new AccompanyOrderRequirement();
        tRequirement.iGender = params.gender;
        tRequirement.iMaxPrice = params.maxPrice;
        tRequirement.iMinPrice = params.minPrice;
        tRequirement.iSkillId = params.skillId;
        // The cast requires skillLevels to be an ArrayList or null; any other List implementation
        // throws ClassCastException here.
        tRequirement.vSkillLevel = (ArrayList<String>) params.skillLevels;
        tRequirement.sRemark = params.remark;
        req.tRequirement = tRequirement;

        L.debug(TAG, "[publishOrderInvitation] start load data");
        return NS.get(IAccompanyWupApi.class).publishOrderInvitation(req);
    }

    /**
     * Takes no arguments: the stop request identifies the invitation only by the current user and
     * presenter ids.
     */
    public static WupCall<StopOrderInvitationRsp> onStopOrderInvitation() {
        StopOrderInvitationReq req = new StopOrderInvitationReq();
        req.tId = UserApi.getUserId();
        req.lPresenterUid = LoginApi.getUid();

        L.debug(TAG, "[stopOrderInvitation] start load data");

        return NS.get(IAccompanyWupApi.class).stopOrderInvitation(req);
    }
}
