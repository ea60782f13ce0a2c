/*
 * Turns bus events into remote calls through ILinkWup and broadcasts the outcome back on the bus.
 * A NameCount keyword search sends SytaToSearchReq and posts a SearchResult. A link action arrives
 * either as LiveInterface.SendLinkVideoRequest, which is copied into a LinkVideoRequest, or
 * directly as LinkVideoRequest. It is then sent as MVideoSytaToActionReq. A reply is answered with
 * MicActionResponse and a WUP error with MicActionRequest carrying the error status and server
 * message. Actions 3, 4 and 5 (request, accept, reject) also emit reports before sending and after
 * the reply or error.
 */
package com.dallevex.live.link.multilink.wup;

import android.util.Log;

import com.duowan.HUYA.SytaToSearchReq;
import com.duowan.HUYA.SytaToSearchRsp;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.LiveLog;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.link.helper.ErrorCodeHelper;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;

import java.util.Map;

import linkevent.LinkVideoRequest;
import app.live.model3.MicActionRequest;
import app.live.model3.MicActionResponse;
import app.live.model3.NameCount;
import app.live.model3.SearchResult;

import rxutil.EmptyObserver;

import app.sync.SytaToReportEvent;

import util.SafeMaps;

import schedulers.RxSchedulers;

/**
 * 请求处理模块
 */
public class LinkReqModule extends ArkModule {

    private static final String TAG = LinkReqModule.class.getSimpleName();


    @IASlot
    public void onSytaToSearch(final NameCount event) {
        // The request pairs the current user's id with the typed keyword; the triggering event is
        // kept so the result can carry it back.
        SytaToSearchReq req = new SytaToSearchReq();
        req.tId = (UserApi.getUserId());
        req.sKeyword = (event.name);

        Log.i(TAG, "onSytaToSearch " + event.name);

        NS.get(ILinkWup.class)
                .sytaToSearch(req)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .subscribe(new EmptyObserver<SytaToSearchRsp>() {
                    @Override
                    public void onNext(SytaToSearchRsp sytaToSearchRsp) {
                        // A null response and an error both post SearchResult with a null
                        // response, so listeners see both failures the same way and can still
                        // match the result to its keyword.
                        if (sytaToSearchRsp == null) {
                            L.error(TAG, "onSytaToSearch response is null");
                            ArkUtils.send(new SearchResult(null, event));
                        } else {
                            Log.i(TAG, "onSytaToSearch response item list's size=" + sytaToSearchRsp.vPresenters.size());
                            ArkUtils.send(new SearchResult(sytaToSearchRsp, event));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "--------onSytaToSearch error");
                        ArkUtils.send(new SearchResult(null, event));
                    }

                });
    }

    /**
     * The link actions that the anchor-link helper (ReqHelper: hangup, hold, reject, kick...) sends go out the same
     * way, with the link type of the current session.
     */
    @IASlot
    public void onSendLinkVideoRequest(LiveInterface.SendLinkVideoRequest request) {
        // Copies the UI request field by field. The link type is read from
        // Properties.videoLinkType at send time, and opinfo is not set here, so the delegated
        // request carries LinkVideoRequest's default for it.
        LinkVideoRequest linkRequest = new LinkVideoRequest();
        linkRequest.iAction = request.mAction;
        linkRequest.sessionId = request.mSessionId;
        linkRequest.subSessionId = request.mIndex;
        linkRequest.subSessionUid = request.mUid;
        linkRequest.userType = Properties.videoLinkType.get();
        linkRequest.context = request.mContext;
        onSendLinkVideoRequest(linkRequest);
    }

    @IASlot
    public void onSendLinkVideoRequest(final LinkVideoRequest linkRequest) {
        final MVideoSytaToActionReq req = new MVideoSytaToActionReq();
        UserId userId = UserApi.getUserId();
        // When the current user id has no uid, the target uid fills it. For example, lUid 0 with
        // subSessionUid 123 sends tId.lUid 123.
        if (userId.lUid == 0) {
            userId.lUid = linkRequest.subSessionUid;
        }
        req.tId = userId;
        req.iAction = linkRequest.iAction;
        req.lSessionId = linkRequest.sessionId;
        req.iPos = linkRequest.subSessionId;
        req.lUid = linkRequest.subSessionUid;
        req.iUserType = linkRequest.userType;
        req.tContext = linkRequest.context;
        req.mpOpInfo = linkRequest.opinfo;

        LiveLog.log(TAG, "onSendLinkVideoRequest, req=%s", req.toString());

        // Defaults used by the report calls; they are copied into final locals further down
        // because the anonymous observer can only read effectively final values.
        boolean isMatch = false;
        String errMsg = "";

        if (linkRequest.iAction == 3) {
            // 上报参数
            Map<String, String> opInfo = req.mpOpInfo;
            String pk_session_key = "isMatch";
            // Matched is true only when opInfo exists and its isMatch entry is exactly "true"; a
            // missing key falls back to "" and gives false.
            isMatch = opInfo != null && "true".equals(SafeMaps.get(opInfo, pk_session_key, ""));
            // The connect-start report goes out before the request is sent, with "1" or "0" for
            // matched.
            SytaToReportEvent.SytaToReports.reportHostConnectStart(
                    String.valueOf(req.lSessionId),
                    "sytaTo",
                    String.valueOf(LoginApi.getUid()),
                    String.valueOf(req.lUid),
                    isMatch ? "1" : "0"
            );
        }

        if (linkRequest.iAction == 5) {
            Map<String, String> context = req.tContext;
            // For a reject, the reason comes from the context's errMsg entry, empty when the
            // context or the key is missing; it is passed on to the reject report.
            errMsg = context == null ? "" : SafeMaps.get(context, "errMsg", "");
        }

        final boolean matched = isMatch;
        final String errMessage = errMsg;
        L.info(TAG, "onSendLinkVideoRequest, iAction=" + req.iAction + ",lSessionId=" + req.lSessionId);

        // Unlike the search, no observeOn is set, so onNext and onError run wherever the call
        // delivers them.
        NS.get(ILinkWup.class)
                .mVideoSytaToAction(req)
                .subscribeOn(RxSchedulers.get())
                .subscribe(new EmptyObserver<MVideoSytaToActionRsp>() {
                    @Override
                    public void onNext(MVideoSytaToActionRsp rsp) {
                        // Listeners receive the response together with the original context and
                        // opinfo from linkRequest, not the rebuilt req fields.
                        ArkUtils.call(new MicActionResponse(rsp, linkRequest.context, linkRequest.opinfo));
                        String sPk_session_id = String.valueOf(req.lSessionId);
                        String sPk_user_uid = String.valueOf(LoginApi.getUid());
                        String sPk_other_uid = String.valueOf(req.lUid);
                        // 0:否 1:是
                        String isMatch = matched ? "1" : "0";
                        if (req.iAction == 3) {//主播请求连麦成功
                            // On a plain reply the status argument is 0 and the last argument is
                            // 0; the sixth-from-last value is 1 when the session id is 0. onError
                            // uses the same report with the real status and 1 as its last
                            // argument.
                            SytaToReportEvent.SytaToReports.reportConnectRequestSucceeded(sPk_session_id, "sytaTo",
                                    sPk_user_uid,
                                    String.valueOf(req.lUid),
                                    isMatch,
                                    0,
                                    req.lSessionId == 0 ? 1 : 0,
                                    0
                            );
                        } else if (req.iAction == 4) {//主播接受连麦成功
                            SytaToReportEvent.SytaToReports.reportInviteAccepted(sPk_session_id, "sytaTo", sPk_other_uid, sPk_user_uid, isMatch, 0);
                        } else if (req.iAction == 5) {
                            // The other party's uid is passed as "0" here, and the reason captured
                            // from the context is attached.
                            SytaToReportEvent.SytaToReports.reportInviteRejected(sPk_session_id, "sytaTo", "0", sPk_user_uid, isMatch, 0, errMessage);
                        }

                        L.info(TAG, "onSendLinkVideoRequest next, iAction=" + req.iAction + ",lSessionId=" + req.lSessionId + ",rsp:" + rsp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A DataException is first mapped by NetworkErrorMapper. Anything that is
                        // still not a WupError returns here, so no MicActionRequest is posted and
                        // no report is sent for such failures.
                        Throwable throwable = t instanceof DataException ? NetworkErrorMapper.map((DataException) t) : t;
                        if (!(throwable instanceof WupError)) {
                            return;
                        }

                        int status = ErrorCodeHelper.getErrorCode(throwable);

                        L.error(TAG, "onSendLinkVideoRequest onError, iAction=" + req.iAction + ",lSessionId=" + req.lSessionId + ",error:" + throwable.toString());
                        String message = "";
                        JceStruct response = ((WupError) throwable).mResponse;

                        // The server message is taken only when the error body is an
                        // MVideoSytaToActionRsp. Otherwise it stays empty.
                        if (response instanceof MVideoSytaToActionRsp) {
                            message = ((MVideoSytaToActionRsp) response).sMessage;
                        }

                        // Listeners get the sent request, the extracted error code and the server
                        // message, which may be empty.
                        ArkUtils.call(new MicActionRequest(req, status, message));
                        String sPk_session_id = String.valueOf(req.lSessionId);
                        String sPk_user_uid = String.valueOf(LoginApi.getUid());
                        String sPk_other_uid = String.valueOf(req.lUid);
                        //        0:否 1:是
                        int isSS = req.lSessionId == 0 ? 1 : 0;

                        // A non-negative status still counts as a success report even on this
                        // error path. For example, status 0 on action 3 calls
                        // reportConnectRequestSucceeded with last argument 1, while status -1
                        // calls reportConnectRequestFailed.
                        if (req.iAction == 3) {
                            //主播请求连麦
                            if (status >= 0) {
                                SytaToReportEvent.SytaToReports.reportConnectRequestSucceeded(sPk_session_id, "sytaTo", sPk_user_uid, sPk_other_uid, matched ? "1" : "0", status, isSS, 1);
                            } else {
                                SytaToReportEvent.SytaToReports.reportConnectRequestFailed(sPk_session_id, "sytaTo", sPk_user_uid, sPk_other_uid, matched ? "1" : "0", status, isSS);
                            }

                        } else if (req.iAction == 4) {
                            //主播接受连麦
                            if (status >= 0) {
                                SytaToReportEvent.SytaToReports.reportInviteAccepted(sPk_session_id, "sytaTo", sPk_other_uid, sPk_user_uid, matched ? "1" : "0", status);
                            } else {
                                SytaToReportEvent.SytaToReports.reportInviteAcceptFailed(sPk_session_id, "sytaTo", sPk_other_uid, sPk_user_uid, matched ? "1" : "0", status);
                            }

                        } else if (req.iAction == 5) {
                            //主播拒绝连麦
                            if (status >= 0) {
                                SytaToReportEvent.SytaToReports.reportInviteRejected(sPk_session_id, "sytaTo", "0", sPk_user_uid, matched ? "1" : "0", status, errMessage);
                            } else {
                                SytaToReportEvent.SytaToReports.reportInviteRejectFailed(sPk_session_id, "sytaTo", "0", sPk_user_uid, matched ? "1" : "0", status);
                            }

                        }

                    }

                });
    }
}
