/*
 * Issues the four PK requests (start, stop, query info, query privilege), each built from the same
 * user id and uid, and turns every reply or failure into one VoiceChatPkCallback event sent
 * through ArkUtils. Callers get no return value; results arrive asynchronously at whoever listens
 * for those event types, which here is VoiceChatPkManager. Every error path still sends an event,
 * with null or default fields marking the failure, so the listener can react.
 */
package com.duowan.live.live.living.voicechat.pk;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetMakeFriendsPKInfoReq;
import com.duowan.HUYA.GetMakeFriendsPKInfoRsp;
import com.duowan.HUYA.GetMakeFriendsPKPrivilegeReq;
import com.duowan.HUYA.GetMakeFriendsPKPrivilegeRsp;
import com.duowan.HUYA.StartMakeFriendsPKReq;
import com.duowan.HUYA.StartMakeFriendsPKRsp;
import com.duowan.HUYA.StopMakeFriendsPKReq;
import com.duowan.HUYA.StopMakeFriendsPKRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

public class VoiceChatPkHelper {

    private static final String TAG = "voice_chat_pk";

    public static void startPk() {
        new GameLiveWupFunction.StartMakeFriendsPK(new StartMakeFriendsPKReq(WupHelper.getUserId(), YY.getUid())) {

            @Override
            public void onResponse(StartMakeFriendsPKRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "startPk rsp " + response);
                ArkUtils.send(new VoiceChatPkCallback.StartPk(0, response));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "startPk error " + error);
                // Default code for failures that are not a WupError; rsp then stays null, and the
                // manager drops StartPk events whose rsp is null.
                int error_code = -901;
                StartMakeFriendsPKRsp rsp = null;
                // A WupError can carry both the server code and a decoded response body, whose
                // sMessage the manager shows when errorCode is nonzero.
                if (error != null && error instanceof WupError) {
                    WupError wupError = (WupError)error;
                    error_code = wupError.mCode;
                    if (wupError.mResponse != null && wupError.mResponse instanceof StartMakeFriendsPKRsp) {
                        rsp = (StartMakeFriendsPKRsp)wupError.mResponse;
                    }
                }
                ArkUtils.send(new VoiceChatPkCallback.StartPk(error_code, rsp));
            }
        }.execute();
    }

    public static void stopPk() {
        new GameLiveWupFunction.StopMakeFriendsPK(new StopMakeFriendsPKReq(WupHelper.getUserId(), YY.getUid())) {

            @Override
            public void onResponse(StopMakeFriendsPKRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "stopPk rsp " + response);
                ArkUtils.send(new VoiceChatPkCallback.StopPk(response));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "stopPk error " + error);
                StopMakeFriendsPKRsp rsp = null;
                // Stop failures keep any decoded response, but the manager stops locally whether
                // or not rsp is set.
                if (error instanceof WupError) {
                    WupError wupError = (WupError)error;
                    if (wupError.mResponse instanceof StopMakeFriendsPKRsp) {
                        rsp = (StopMakeFriendsPKRsp) wupError.mResponse;
                    }
                }
                ArkUtils.send(new VoiceChatPkCallback.StopPk(rsp));
            }
        }.execute();
    }

    public static void getPkInfo(final boolean timer) {
        new GameLiveWupFunction.GetMakeFriendsPKInfo(new GetMakeFriendsPKInfoReq(WupHelper.getUserId(), YY.getUid())) {

            @Override
            public void onResponse(GetMakeFriendsPKInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The log reads tPKInfo and both teams directly, so this path requires the
                // response to carry them.
                L.info(TAG, "getPkInfo rsp sessionId:%d, status:%d, time:%d, team1:%s, %d, team2:%s, %d",
                        response.tPKInfo.lPKSessionId, response.tPKInfo.iStatus, response.tPKInfo.lRemainingSecond,
                        response.tPKInfo.tTeam1.sTeamName, response.tPKInfo.tTeam1.lScore,
                        response.tPKInfo.tTeam2.sTeamName, response.tPKInfo.tTeam2.lScore);
                // timer is passed through unchanged so the manager can tell a poll from a one-off
                // query.
                ArkUtils.send(new VoiceChatPkCallback.GetPkInfo(response, timer));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "getPkInfo error " + error);
                // A null rsp tells the manager there is nothing to apply, so it skips the event.
                ArkUtils.send(new VoiceChatPkCallback.GetPkInfo(null, timer));
            }
        }.execute();
    }

    public static void getPKPrivilege() {
        new GameLiveWupFunction.GetMakeFriendsPKPrivilege(new GetMakeFriendsPKPrivilegeReq(WupHelper.getUserId(), YY.getUid())) {

            @Override
            public void onResponse(GetMakeFriendsPKPrivilegeRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "getPKPrivilege rsp " + response);
                // The manager enables the PK entry only when iPrivilege equals 1.
                ArkUtils.send(new VoiceChatPkCallback.GetPKPrivilege(response.sMessage, response.iPrivilege));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "getPKPrivilege error " + error);
                // Failure maps to privilege 0, which the manager treats as not permitted.
                ArkUtils.send(new VoiceChatPkCallback.GetPKPrivilege("", 0));
            }
        }.execute();
    }
}
