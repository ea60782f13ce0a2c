/*
 * Sends the star-show PK requests over WUP and turns each reply into an event on the ArkUtils bus
 * and, for most calls, a SytaToData record for MonitorCenter. Each request method builds a
 * PKPresenterReq for the current user from WupHelper.getUserId() and Properties.channelSid, wraps
 * it in its request struct, logs it and runs an anonymous GameLiveWupFunction subclass. That
 * subclass's onError and onResponse post the matching LiveCallback event and then call a report
 * helper. The records are stage "P", with stateCode "0" for success and "1" for failure, and carry
 * either the server body or a fixed message as the reason. The class holds no state besides TAG,
 * so the calls do not depend on each other.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.InvitePKReq;
import com.duowan.HUYA.PKInfoRsp;
import com.duowan.HUYA.PKPresenterReq;
import com.duowan.HUYA.ResponesPKInvitationReq;
import com.duowan.HUYA.StartPKModeReq;
import com.duowan.HUYA.StartPKModeRsp;
import com.duowan.HUYA.StartPKRoundReq;
import com.duowan.HUYA.StartPKRoundRsp;
import com.duowan.HUYA.StopPKModeReq;
import com.duowan.HUYA.StopPKModeRsp;
import com.duowan.HUYA.StopPKReq;
import com.duowan.HUYA.StopPKRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.link.utils.SytaToUtils;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.ciku.apm.model.SytaToData;

import java.util.HashMap;
import java.util.Map;

class StarShowPkReqHelper {
    private static final String TAG = "starshow_pk";

    /**
     * 开始PK模式
     */
    static void startPkMode(boolean isStarter) {
        // Self is described by the current WUP user id, with Properties.channelSid passed in both
        // remaining arguments; every request method in this class builds this struct the same way.
        PKPresenterReq presenterReq = new PKPresenterReq(WupHelper.getUserId(), Properties.channelSid.get(), Properties.channelSid.get());
        StartPKModeReq req = new StartPKModeReq(1L, presenterReq, 0, 0);
        L.info(TAG, "startPkMode, req=%s", req.toString());
        new GameLiveWupFunction.StartPKMode(req) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.error(TAG, "startPkMode resp, error");
                // Failure is posted as a null response, and isStarter is passed through unchanged
                // in each StartPKMode event this method posts.
                ArkUtils.send(new LiveCallback.StartPKMode(null, isStarter));

                // When the error carries a network response, the reason is its raw body decoded
                // with the platform default charset; otherwise it is a fixed message. The other
                // reporting error handlers below repeat this pattern.
                String code = String.valueOf(SytaToUtils.getRespCode(volleyError));
                String msg = volleyError!=null&&volleyError.networkResponse!= null
                        ? new String(volleyError.networkResponse.data)
                        : "请求失败(startPkMode)";
                reportStartPKMode(false, msg, code);
            }

            @Override
            public void onResponse(StartPKModeRsp startPKModeRsp, boolean b) {
                if (startPKModeRsp == null) {
                    L.error(TAG, "startPkMode resp, response is null");
                    ArkUtils.send(new LiveCallback.StartPKMode(null, isStarter));

                    // An empty response is reported with code -901. The error path instead takes
                    // its code from SytaToUtils.getRespCode.
                    reportStartPKMode(false, "startPkMode resp, response is null", String.valueOf(-901));
                } else {
                    L.info(TAG, "startPkMode resp, response=%s", startPKModeRsp.toString());
                    ArkUtils.send(new LiveCallback.StartPKMode(startPKModeRsp, isStarter));

                    int iRet = startPKModeRsp.getIRet();
                    // Only iRet 0 produces a monitor record. A reply with iRet 5, for example,
                    // still reaches listeners through the event above but leaves no report.
                    if(iRet == 0){
                        reportStartPKMode(true, "请求成功(startPkMode)", String.valueOf(0));
                    }
                }
            }
        }.execute();
    }

    /**
     * Maps success to stateCode "0" or "1" and stores the caller's code string unchanged as
     * respCode.
     */
    public static void reportStartPKMode(boolean success, String msg, String code){
        SytaToData data = new SytaToData();
        data.stage("P").step("startPkMode").stateCode(success ? "0" : "1").respCode(code).reason(msg);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    /**
     * * 邀请PK亲友
     * @param type  1：取消PK邀请 0：PK邀请
     * @param otherYYId   亲友yyId
     * @param otherUid   亲友uid
     * @param  isAuto   是否自动
     */
    static void invitePk(final int type, long otherYYId, long otherUid, final boolean isAuto) {
        PKPresenterReq presenterReq = new PKPresenterReq(WupHelper.getUserId(), Properties.channelSid.get(), Properties.channelSid.get());

        // Only an invitation (type 0) carries the sytaToId extra; a cancellation sends a null
        // extra map. The id is asked for with self as sender and the invitee as receiver.
        Map<String, String> extra = null;
        if(type == 0){
                extra = new HashMap<>();
                String sendUid = String.valueOf(WupHelper.getUserId().getLUid());
                String recUid = String.valueOf(otherUid);
                // MonitorCenter hands out the trace id keyed by this sender and receiver pair.
                String sytaToId = MonitorCenter.getInstance().getSytaToId(sendUid, recUid);
                extra.put("sytaToId", sytaToId);
        }

        // The build's InvitePKReq names the invitee by YY id only; the extra map is not sent.
        InvitePKReq req = new InvitePKReq(type, presenterReq, otherYYId);
        L.info(TAG, "invitePk, req=%s", req.toString());
        new GameLiveWupFunction.InvitePK(req) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);

                L.error(TAG, "invitePk resp, error");
                // The request type is sent with the failure flag, so listeners can tell a failed
                // cancel (1) from a failed invite (0).
                ArkUtils.send(new LiveCallback.InvitePkResp(false, type));

                String code = String.valueOf(SytaToUtils.getRespCode(volleyError));
                // A failed cancellation always uses the fixed message; only a failed invitation
                // can carry the server body.
                String msg = type==1 ? "取消PK邀请失败(invitePk)"
                        : (volleyError!=null&&volleyError.networkResponse!= null
                        ? new String(volleyError.networkResponse.data)
                        : "PK邀请失败(invitePk)");
                reportPKInvitation(false, msg, code);
            }

            @Override
            public void onResponse(JceStruct jceStruct, boolean b) {
                // Any reply, including a null one, is treated as success here.
                L.info(TAG, "invitePk resp, response %s null", jceStruct != null ? "!=" : "==");
                ArkUtils.send(new LiveCallback.InvitePkResp(true, type));

                String msg = type == 1 ? "取消PK邀请(invitePk)" : "PK邀请(invitePk)";
                reportPKInvitation(true, msg, "0");

                // A cancellation also closes the trace with an end mark. A manual cancel always
                // does this, while an automatic one does it only when
                // MonitorCenter.isValidCanceled() returns true.
                if(type == 1){
                    if(!isAuto){
                        //用户主动取消才上报
                        reportCancelPK("invitePk", msg);
                    }else{
                        if(MonitorCenter.getInstance().isValidCanceled()){
                            reportCancelPK("invitePk", msg);
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Always writes stateCode "0" and respCode "0" with mark "end"; the step name is supplied by
     * the caller.
     */
    private static void reportCancelPK(String step, String reason) {
        SytaToData data = new SytaToData();
        data.stage("P").step(step).stateCode("0").respCode("0").mark("end").reason(reason);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    /**
     * Shares the step name "PKInvitation" with reportInvitationResponse, so sent invitations and
     * responses to them land under one step.
     */
    private static void reportPKInvitation(boolean success, String msg,String code){
        SytaToData data = new SytaToData();
        data.stage("P").step("PKInvitation").stateCode(success ? "0" : "1").respCode(code).reason(msg);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    /**
     * 回应PK邀请
     * @param type   回应类型
     * @param inviter   邀请人信息
     */
    static void responesPKInvitation(final int type, PKPresenterReq inviter) {
        // Here self is the invitee, and the inviter arrives from the caller.
        PKPresenterReq invitee = new PKPresenterReq(WupHelper.getUserId(), Properties.channelSid.get(), Properties.channelSid.get());
        final ResponesPKInvitationReq req = new ResponesPKInvitationReq(type, inviter, invitee);
        L.info(TAG, "responesPKInvitation, req=%s", req.toString());
        // inviter and its tUserId are dereferenced before the request runs, so they must be
        // non-null. The inviter is recorded as sender and self as receiver, the same direction
        // invitePk uses for its trace id.
        final String sendUid = String.valueOf(inviter.tUserId.lUid);
        final String recUid = String.valueOf(invitee.tUserId.lUid);
        new GameLiveWupFunction.ResponesPKInvitation(req) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);

                L.error(TAG, "responesPKInvitation resp, error");
                ArkUtils.send(new LiveCallback.ResponesPKInvitation(false, type));

                final String code = String.valueOf(SytaToUtils.getRespCode(volleyError));
                final String mag = volleyError!=null&&volleyError.networkResponse!= null
                        ? new String(volleyError.networkResponse.data)
                        : "回应PK邀请出错(responesPKInvitation)";
                // "1" is the failure stateCode, matching what the boolean-based helpers produce.
                reportInvitationResponse(sendUid, recUid, "1", code, mag);
            }

            @Override
            public void onResponse(JceStruct jceStruct, boolean b) {
                L.info(TAG, "responesPKInvitation resp, response %s null", jceStruct != null ? "!=" : "==");
                ArkUtils.send(new LiveCallback.ResponesPKInvitation(true, type));

                reportInvitationResponse(sendUid, recUid, "0", "0", "回应PK邀请成功(responesPKInvitation)");
            }
        }.execute();
    }

    /**
     * Takes the stateCode directly as a string. Both uids come from String.valueOf of a long in
     * the only caller, so neither is empty there and both sender and receiver are set.
     */
    private static void reportInvitationResponse(String sendUid, String recUid, String isSuc, String code, String mag) {
        SytaToData data = new SytaToData();
        data.stage("P").stateCode(isSuc).respCode(code).reason(mag).step("PKInvitation");
        if (!TextUtils.isEmpty(recUid)) {
            data.receiver(recUid);
        }
        if (!TextUtils.isEmpty(sendUid)) {
            data.sender(sendUid);
        }
        MonitorCenter.getInstance().reportSytaToData(data);
    }


    /**
     * 开始PK小局
     */
    static void startPKRound(long lSessionId) {
        PKPresenterReq meInfo = new PKPresenterReq(WupHelper.getUserId(), Properties.channelSid.get(), Properties.channelSid.get());
        final StartPKRoundReq req = new StartPKRoundReq(lSessionId, meInfo);
        L.info(TAG, "startPKRound, req=%s", req.toString());
        // The session id is captured as a string so that every report from this call can carry it
        // as serverSessionId.
        final String serverSessionId = String.valueOf(lSessionId);
        new GameLiveWupFunction.StartPKRound(req) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);

                L.error(TAG, "startPKRound resp, error");
                ArkUtils.send(new LiveCallback.StartPKRound(null));

                String msg = volleyError!= null && volleyError.networkResponse!= null
                        ? new String(volleyError.networkResponse.data)
                        : "开始PK小局出错(startPKRound)";
                String code = String.valueOf(SytaToUtils.getRespCode(volleyError));
                reportPKRound(false, msg, code, serverSessionId);
            }

            @Override
            public void onResponse(StartPKRoundRsp startPKRoundRsp, boolean b) {
                if (startPKRoundRsp == null) {
                    L.error(TAG, "startPKRound resp, response == null");
                    ArkUtils.send(new LiveCallback.StartPKRound(null));

                    // A null reply is reported with the fixed code "1" because there is no iRet to
                    // read.
                    reportPKRound(false, "startPKRound resp, response == null", "1", serverSessionId);
                } else {
                    L.info(TAG, "startPKRound resp, response=%s", startPKRoundRsp.toString());
                    ArkUtils.send(new LiveCallback.StartPKRound(startPKRoundRsp));

                    // Any non-null reply counts as success, and iRet goes only into respCode; iRet
                    // 3, for example, gives stateCode "0" with respCode "3".
                    reportPKRound(true, "开始PK小局", String.valueOf(startPKRoundRsp.getIRet()), serverSessionId);
                }
            }
        }.execute();
    }

    private static void reportPKRound(boolean success,String msg,String code,String sessionId){
        SytaToData data = new SytaToData();
        data.stage("P").step("startPKRound").stateCode(success?"0":"1").respCode(code).reason(msg).serverSessionId(sessionId);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    /**
     * 结束本轮PK
     */
    static void stopPK(long lSessionId, int iReportFlag) {
        PKPresenterReq meInfo = new PKPresenterReq(WupHelper.getUserId(), Properties.channelSid.get(), Properties.channelSid.get());
        // iReportFlag is forwarded to the server untouched.
        final StopPKReq req = new StopPKReq(lSessionId, meInfo, iReportFlag);
        L.info(TAG, "stopPK, req=%s", req.toString());
        new GameLiveWupFunction.StopPK(req) {
            // stopPK writes no monitor records. Both the error and the null-reply paths post
            // StopPk(null), so listeners cannot tell them apart.
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);

                L.error(TAG, "stopPK resp, error");
                ArkUtils.send(new LiveCallback.StopPk(null));
            }

            @Override
            public void onResponse(StopPKRsp stopPKRsp, boolean b) {
                if (stopPKRsp == null) {
                    L.error(TAG, "stopPK resp, response == null");
                    ArkUtils.send(new LiveCallback.StopPk(null));
                } else {
                    L.info(TAG, "stopPK resp, response=%s", stopPKRsp.toString());
                    ArkUtils.send(new LiveCallback.StopPk(stopPKRsp));
                }
            }
        }.execute();
    }

    /**
     * 退出PK模式
     */
    static void stopPkMode() {
        PKPresenterReq presenterReq = new PKPresenterReq(WupHelper.getUserId(), Properties.channelSid.get(), Properties.channelSid.get());
        StopPKModeReq req = new StopPKModeReq(presenterReq);
        L.info(TAG, "stopPkMode, req=%s", req.toString());
        new GameLiveWupFunction.StopPKMode(req) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                // This one code drives the event, the log line and both reports below.
                int code = SytaToUtils.getRespCode(volleyError);
                L.error(TAG, "stopPkMode resp, error ret=%d", code);
                ArkUtils.send(new LiveCallback.StopPKMode(code));
                String msg = volleyError!= null && volleyError.networkResponse!= null
                        ? new String(volleyError.networkResponse.data)
                        : "停止PK模式出错(stopPkMode)";
                reportStopPKMode(false, msg, String.valueOf(code));
                // The error path also closes the trace through reportNonnormalEnd, using the fixed
                // reason "关闭直播" and the error code.
                reportNonnormalEnd("stopPkMode", "关闭直播", String.valueOf(code));
            }

            @Override
            public void onResponse(StopPKModeRsp stopPKModeRsp, boolean b) {
                if (stopPKModeRsp == null) {
                    L.error(TAG, "stopPkMode response == null");
                    // A null reply posts the fixed code 903 to listeners and writes no end mark.
                    int code = 903;
                    ArkUtils.send(new LiveCallback.StopPKMode(code));
                    reportStopPKMode(false, "stopPkMode response == null", String.valueOf(code));
                } else {
                    // Any non-null reply is reported as success with its iRet as respCode, even
                    // when that iRet is non-zero, and it is then closed with an end mark.
                    int code = stopPKModeRsp.getIRet();
                    reportStopPKMode(true, "停止PK模式成功", String.valueOf(code));
                    reportNonnormalEnd("stopPkMode", "关闭直播", String.valueOf(code));
                    L.info(TAG, "stopPkMode resp, ret=%d", code);
                    ArkUtils.send(new LiveCallback.StopPKMode(code));
                }
            }
        }.execute();
    }

    /**
     * Always writes stateCode "0" and mark "end", whatever the code; only respCode carries the
     * outcome.
     */
    public static void reportNonnormalEnd(String step, String msg, String code) {
        SytaToData data = new SytaToData();
        data.stage("P").step(step).stateCode("0").respCode(code).mark("end").reason(msg);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    private static void reportStopPKMode(boolean success,String msg,String code){
        SytaToData data = new SytaToData();
        data.stage("P").step("stopPkMode").stateCode(success?"0":"1").respCode(code).reason(msg);
        MonitorCenter.getInstance().reportSytaToData(data);
    }

    /**
     * Unlike the other requests, this one sends the PKPresenterReq itself and writes no request
     * log.
     */
    static void getPKInfo() {
        PKPresenterReq req = new PKPresenterReq(WupHelper.getUserId(), Properties.channelSid.get(), Properties.channelSid.get());
        new GameLiveWupFunction.GetPKInfo(req) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                int code = SytaToUtils.getRespCode(volleyError);
                L.error(TAG, "getPKInfo resp, error ret=%d", code);
                ArkUtils.send(new LiveCallback.GetPkInfo(code, null));
                String msg = volleyError!= null && volleyError.networkResponse!= null
                        ? new String(volleyError.networkResponse.data)
                        : "获取PK信息出错(getPKInfo)";
                reportGetPKInfo(false, msg, String.valueOf(code));
            }

            @Override
            public void onResponse(PKInfoRsp pKInfoRsp, boolean b) {
                // A reply without tPKInfo counts as empty, and listeners get code -901 with null
                // info.
                if (pKInfoRsp == null ||pKInfoRsp.tPKInfo == null) {
                    L.error(TAG, "getPKInfo response == null");
                    ArkUtils.send(new LiveCallback.GetPkInfo(-901, null));
                    reportGetPKInfo(false, "getPKInfo response == null", String.valueOf(903));
                } else {
                    reportGetPKInfo(true, "获取PK信息成功", String.valueOf(pKInfoRsp.getIRet()));
                    // Only the reply and tPKInfo are checked above, and this log reads tLeftSide
                    // and tRightSide fields directly, so a reply reaching here must carry both
                    // sides.
                    L.info(TAG, "getPKInfo, iRet=%d, iStatus=%d, lPKSessionId=%d, lSerialNum=%d, iRemainingSeconds=%d, iPKResult=%d, left=%d, %d, %d, right=%d, %d, %d",
                            pKInfoRsp.iRet, pKInfoRsp.tPKInfo.iStatus, pKInfoRsp.tPKInfo.lPKSessionId, pKInfoRsp.tPKInfo.lSerialNum,
                            pKInfoRsp.tPKInfo.iRemainingSeconds, pKInfoRsp.tPKInfo.iPKResult,
                            pKInfoRsp.tPKInfo.tLeftSide.lPid, pKInfoRsp.tPKInfo.tLeftSide.iIsReady, pKInfoRsp.tPKInfo.tLeftSide.lScore,
                            pKInfoRsp.tPKInfo.tRightSide.lPid, pKInfoRsp.tPKInfo.tRightSide.iIsReady, pKInfoRsp.tPKInfo.tRightSide.lScore);
                    // Listeners get the server iRet together with the PK info itself.
                    ArkUtils.send(new LiveCallback.GetPkInfo(pKInfoRsp.iRet, pKInfoRsp.tPKInfo));
                }
            }
        }.execute();
    }

    private static void reportGetPKInfo(boolean success, String msg, String code) {
    }

}
