/*
 * Sends the accompany-mode WUP requests and turns each outcome into an AccompanyCallback event.
 * Each @IASlot method receives an AccompanyInterface request object and fills a server request
 * with the user id from WupHelper and the uid from YY. It then executes an anonymous
 * AccompanyWupFunction subclass. That subclass's onResponse and onError each call the base handler
 * first, log, and then post one result event through ArkUtils.call, so a listener gets an event
 * whether the request succeeds or fails.
 */
package com.duowan.live.one.module.live.voicechat;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ACCheckPrivilegeReq;
import com.duowan.HUYA.ACCheckPrivilegeRsp;
import com.duowan.HUYA.ACCommRsp;
import com.duowan.HUYA.AccompanyDispatchOrderStatReq;
import com.duowan.HUYA.AccompanyDispatchOrderStatRsp;
import com.duowan.HUYA.AccompanyOrderOptionReq;
import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.AccompanyOrderRequirement;
import com.duowan.HUYA.PublishOrderInvitationReq;
import com.duowan.HUYA.PublishOrderInvitationRsp;
import com.duowan.HUYA.StopOrderInvitationReq;
import com.duowan.HUYA.StopOrderInvitationRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.AccompanyWupFunction;

import java.util.ArrayList;

public class AccompanyModule extends BaseModule {

    private static final String TAG = AccompanyModule.class.getSimpleName();

    /**
     * The empty request object only triggers loading the order options for the current presenter.
     */
    @IASlot
    public void onGetAccompanyOrderOption(AccompanyInterface.GetAccompanyOrderOptionReq data) {
        AccompanyOrderOptionReq req = new AccompanyOrderOptionReq();
        req.setTId(WupHelper.getUserId());
        req.setLPresenterUid(YY.getUid());

        L.debug(TAG, "[getAccompanyOrderOption] start load data");

        new AccompanyWupFunction.GetAccompanyOrderOption(req) {
            @Override
            public void onResponse(AccompanyOrderOptionRsp respone, boolean b) {
                super.onResponse(respone, b);
                L.info(TAG, "[getAccompanyOrderOption][response][" + respone.toString() + "]");

                ArkUtils.call(new AccompanyCallback.OnAccompanyOrderOption(respone));
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.info(TAG, "[getAccompanyOrderOption][onError][" + volleyError.toString() + "]");

                // A null rsp is how listeners learn that loading the options failed.
                ArkUtils.call(new AccompanyCallback.OnAccompanyOrderOption(null));
            }
        }.execute();
    }

    /**
     * Asks the server to stop the current presenter's order invitation.
     */
    @IASlot
    public void onStopOrderInvitation(AccompanyInterface.StopOrderInvitationRequest data) {
        StopOrderInvitationReq req = new StopOrderInvitationReq();
        req.setTId(WupHelper.getUserId());
        req.setLPresenterUid(YY.getUid());

        L.debug(TAG, "[stopOrderInvitation] start load data");

        new AccompanyWupFunction.StopOrderInvitation(req) {
            @Override
            public void onResponse(StopOrderInvitationRsp respone, boolean b) {
                super.onResponse(respone, b);
                L.info(TAG, "[stopOrderInvitation][response][" + respone.toString() + "]");

                // success is true whenever the server responded, and the server's sMessage is
                // passed along.
                ArkUtils.call(new AccompanyCallback.OnStopOrderInvitation(respone.sMessage, true));
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.info(TAG, "[stopOrderInvitation][onError][" + volleyError.toString() + "]");

                // On a WupError the server's body may still hold a message. It is passed on when
                // the body is a StopOrderInvitationRsp; otherwise the message is null. Every
                // failure path reports success false.
                if(volleyError instanceof WupError) {
                    WupError wupError = (WupError) volleyError;
                    try {
                        StopOrderInvitationRsp rsp = (StopOrderInvitationRsp) wupError.mResponse;
                        ArkUtils.call(new AccompanyCallback.OnStopOrderInvitation(rsp != null ? rsp.sMessage : null, false));
                    } catch (ClassCastException e) {
                        // A body of another type lands here and still yields a failure event
                        // rather than an exception.
                        ArkUtils.call(new AccompanyCallback.OnStopOrderInvitation(null, false));
                    }
                } else {
                    ArkUtils.call(new AccompanyCallback.OnStopOrderInvitation(null, false));
                }
            }
        }.execute();
    }

    /**
     * Loads the dispatch-order state for the current presenter.
     */
    @IASlot
    public void onGetAccompanyDispatchOrderStat(AccompanyInterface.GetAccompanyDispatchOrderStatRequest data) {
        AccompanyDispatchOrderStatReq req = new AccompanyDispatchOrderStatReq();
        req.setTId(WupHelper.getUserId());
        req.setLPresenterUid(YY.getUid());

        L.debug(TAG, "[getAccompanyDispatchOrderStat] start load data");

        new AccompanyWupFunction.GetAccompanyDispatchOrderStat(req) {
            @Override
            public void onResponse(AccompanyDispatchOrderStatRsp respone, boolean b) {
                super.onResponse(respone, b);
                L.info(TAG, "[getAccompanyDispatchOrderStat][response][" + respone.toString() + "]");

                // The notice is forwarded only when its lPid equals the current uid. A notice for
                // anyone else is posted as null, still with success true, so a null notice alone
                // does not mean failure.
                if(respone.tNotice.lPid == YY.getUid()){
                    ArkUtils.call(new AccompanyCallback.OnAccompanyDispatchOrderStat(respone.tNotice,true,""));
                }else {
                    ArkUtils.call(new AccompanyCallback.OnAccompanyDispatchOrderStat(null,true,""));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.info(TAG, "[getAccompanyDispatchOrderStat][onError][" + volleyError.toString() + "]");
                // Failure is told apart from a notice for another presenter only by success being
                // false here.
                ArkUtils.call(new AccompanyCallback.OnAccompanyDispatchOrderStat(null,false,""));
            }
        }.execute();
    }

    /**
     * Checks the current user's accompany privilege.
     */
    @IASlot
    public void onCheckPrivilege(AccompanyInterface.CheckPrivilegeReqeust data) {
        ACCheckPrivilegeReq req = new ACCheckPrivilegeReq();
        req.setTId(WupHelper.getUserId());
        // Unlike the other requests, this one sets the uid field rather than a presenter uid
        // field.
        req.setLUid(YY.getUid());

        L.debug(TAG, "[checkPrivilege] start load data");

        new AccompanyWupFunction.CheckPrivilege(req) {
            @Override
            public void onResponse(ACCheckPrivilegeRsp respone, boolean b) {
                super.onResponse(respone, b);
                L.info(TAG, "[checkPrivilege][response][" + respone.toString() + "]");
                // The server's tRet carries the privilege result: iRet becomes the callback code
                // and sDes becomes its message.
                ArkUtils.call(new AccompanyCallback.OnCheckPrivilegeCallback(respone.tRet.iRet, respone.tRet.sDes));
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.info(TAG, "[checkPrivilege][onError][" + volleyError.toString() + "]");
                // The reported code comes from the server's tRet code first, then the WupError
                // code when tRet or the response is absent, then the HTTP status for errors that
                // are not WupError, or -1 when no network response came back.
                if(volleyError instanceof WupError) {
                    WupError wupError = (WupError) volleyError;
                    try {
                        ACCheckPrivilegeRsp rsp = (ACCheckPrivilegeRsp) wupError.mResponse;
                        ACCommRsp commRsp = null;
                        if (rsp != null) {
                            commRsp = rsp.tRet;
                        }
                        if (commRsp != null) {
                            ArkUtils.call(new AccompanyCallback.OnCheckPrivilegeCallback(commRsp.iRet, commRsp.sDes));
                        } else {
                            ArkUtils.call(new AccompanyCallback.OnCheckPrivilegeCallback(wupError.mCode, null));
                        }
                    } catch (ClassCastException e) {
                        ArkUtils.call(new AccompanyCallback.OnCheckPrivilegeCallback(wupError.mCode, null));
                    }
                } else {
                    // For example, a non-WupError whose networkResponse has status 404 posts code
                    // 404 with a null message.
                    ArkUtils.call(new AccompanyCallback.OnCheckPrivilegeCallback(volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : -1, null));
                }
            }
        }.execute();
    }

    /**
     * Publishes an order invitation built from the caller's requirements.
     */
    @IASlot
    public void onPublishOrderInvitation(AccompanyInterface.PublishOrderInvitationRequest data) {
        PublishOrderInvitationReq req = new PublishOrderInvitationReq();
        req.setTId(WupHelper.getUserId());
        req.setLPresenterUid(YY.getUid());
        // Copies every field of the request object into the requirement; gender, prices and skill
        // id pass through unchanged, with no range checks.
        AccompanyOrderRequirement accompanyOrderRequirement = new AccompanyOrderRequirement();
        accompanyOrderRequirement.iGender = data.gender;
        accompanyOrderRequirement.iMaxPrice = data.maxPrice;
        accompanyOrderRequirement.iMinPrice = data.minPrice;
        accompanyOrderRequirement.iSkillId = data.skillId;
        // The cast needs skillLvel to be an ArrayList or null; any other List type throws
        // ClassCastException before the request is sent.
        accompanyOrderRequirement.vSkillLevel = (ArrayList<String>) data.skillLvel;
        accompanyOrderRequirement.sRemark = data.remark;
        req.tRequirement = accompanyOrderRequirement;

        L.debug(TAG, "[publishOrderInvitation] start load data");

        new AccompanyWupFunction.PublishOrderInvitation(req) {
            @Override
            public void onResponse(PublishOrderInvitationRsp respone, boolean b) {
                super.onResponse(respone, b);
                L.info(TAG, "[publishOrderInvitation][response][" + respone.toString() + "]");
                // Publish results reuse the start-invitation event; success is true on any
                // response, and the message is the server's sMessage.
                ArkUtils.call(new AccompanyCallback.OnStartOrderInvitation(respone.sMessage, true));
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.info(TAG, "[publishOrderInvitation][onError][" + volleyError.toString() + "]");

                // Same error handling as stopping: a PublishOrderInvitationRsp body supplies the
                // message, any other body or error gives null, and success is false in every case.
                if(volleyError instanceof WupError)
                {
                    WupError wupError = (WupError)volleyError;
                    try{
                        PublishOrderInvitationRsp rsp = (PublishOrderInvitationRsp) wupError.mResponse;
                        ArkUtils.call(new AccompanyCallback.OnStartOrderInvitation(rsp != null ? rsp.sMessage : null,false));
                    }
                    catch (ClassCastException e){
                        ArkUtils.call(new AccompanyCallback.OnStartOrderInvitation(null,false));
                    }
                }
                else{
                    ArkUtils.call(new AccompanyCallback.OnStartOrderInvitation(null, false));
                }
            }
        }.execute();
    }
}
