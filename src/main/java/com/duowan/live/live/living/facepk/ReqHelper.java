/*
 * Sends each PK request to the server for the current user and reports the result as an event
 * instead of returning it. Each method builds a presenter record from the user id and the top and
 * sub channel ids read from Properties at call time, wraps it in the matching request, logs it,
 * and runs the matching GameLiveWupFunction asynchronously. Its onError and onResponse callbacks
 * post a LiveCallback event through ArkUtils. Failure and null-response paths post the same event
 * type as success, carrying null, false or an error code. Listeners therefore hear about failures
 * too and must check the payload.
 */
package com.duowan.live.live.living.facepk;

import com.android.volley.VolleyError;
import com.duowan.HUYA.InvitePKReq;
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
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;

class ReqHelper {
    /**
     * Shared log tag for every request and response line in this class.
     */
    private static final String TAG = "face_pk";

    /**
     * 开始PK模式
     *
     * @param isStarter 是否是PK发起(主)者
     */
    static void startPkMode(final boolean isStarter) {
        // Rebuilt on every call, so the request always carries the channel ids current at that
        // moment.
        PKPresenterReq pkPresenterReq = new PKPresenterReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(),
                Properties.longChannelSubSid.get());
        // The constant arguments are sent unchanged on every call; only the presenter record
        // varies.
        StartPKModeReq req = new StartPKModeReq(1L, pkPresenterReq, 1, 0);
        L.info(TAG, "startPkMode, req=%s", req.toString());
        new GameLiveWupFunction.StartPKMode(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "startPkMode resp, error");
                // isStarter is passed back unchanged in the event, so the receiver knows which
                // role made the request even though the reply is asynchronous.
                ArkUtils.send(new LiveCallback.StartPKMode(null, isStarter));
            }

            @Override
            public void onResponse(StartPKModeRsp response, boolean fromCache) {
                // A null response is reported exactly like a failed request: the event carries
                // null.
                if (response == null) {
                    L.error(TAG, "startPkMode resp, response is null");
                    ArkUtils.send(new LiveCallback.StartPKMode(null, isStarter));
                } else {
                    L.info(TAG, "startPkMode resp, response=%s", response.toString());
                    ArkUtils.send(new LiveCallback.StartPKMode(response, isStarter));
                }
            }
        }.execute();
    }

    /**
     * 发起PK邀请
     *
     * @param inviteType 邀请类型
     * @param otherYYId  对方PK主播YYId
     */
    static void invitePk(int inviteType, long otherYYId) {
        PKPresenterReq pkPresenterReq = new PKPresenterReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(),
                Properties.longChannelSubSid.get());
        InvitePKReq req = new InvitePKReq(inviteType, pkPresenterReq, otherYYId);
        L.info(TAG, "invitePk, req=%s", req.toString());
        new GameLiveWupFunction.InvitePK(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "invitePk resp, error");
                ArkUtils.send(new LiveCallback.InvitePkResp(false));
            }

            @Override
            public void onResponse(JceStruct response, boolean fromCache) {
                // Success is reported as true whether or not the response body is null; only the
                // onError path reports false.
                L.info(TAG, "invitePk resp, response %s null", response != null ? "!=" : "==");
                ArkUtils.send(new LiveCallback.InvitePkResp(true));
            }
        }.execute();
    }

    /**
     * 响应PK邀请
     *
     * @param type    响应类型
     * @param inviter 发起方，即对方
     */
    static void responesPKInvitation(int type, PKPresenterReq inviter) {
        PKPresenterReq invitee = new PKPresenterReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(),
                Properties.longChannelSubSid.get());
        // The inviter comes from the caller, while the invitee is always built from the current
        // user's own ids and channel.
        ResponesPKInvitationReq req = new ResponesPKInvitationReq(type, inviter, invitee);
        L.info(TAG, "responesPKInvitation, req=%s", req.toString());
        new GameLiveWupFunction.ResponesPKInvitation(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "responesPKInvitation resp, error");
                ArkUtils.send(new LiveCallback.ResponesPKInvitation(false));
            }

            @Override
            public void onResponse(JceStruct response, boolean fromCache) {
                // As with invitePk, any response, null included, counts as success; only onError
                // reports false.
                L.info(TAG, "responesPKInvitation resp, response %s null", response != null ? "!=" : "==");
                ArkUtils.send(new LiveCallback.ResponesPKInvitation(true));
            }
        }.execute();
    }

    /**
     * 开始一轮PK
     */
    static void startPKRound(long sessionId) {
        PKPresenterReq meInfo = new PKPresenterReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(),
                Properties.longChannelSubSid.get());
        // sessionId is forwarded as given; no check is made here.
        StartPKRoundReq req = new StartPKRoundReq(sessionId, meInfo);
        L.info(TAG, "startPKRound, req=%s", req.toString());
        new GameLiveWupFunction.StartPKRound(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "startPKRound resp, error");
                ArkUtils.send(new LiveCallback.StartPKRound(null));
            }

            @Override
            public void onResponse(StartPKRoundRsp response, boolean fromCache) {
                // Null and failed responses both post a StartPKRound event with null, so the
                // listener cannot tell them apart.
                if (response == null) {
                    L.error(TAG, "startPKRound resp, response == null");
                    ArkUtils.send(new LiveCallback.StartPKRound(null));
                } else {
                    L.info(TAG, "startPKRound resp, response=%s", response.toString());
                    ArkUtils.send(new LiveCallback.StartPKRound(response));
                }
            }
        }.execute();
    }

    /**
     * 停止PK
     *
     * @param reason 停止原因
     */
    static void stopPK(long sessionId, int reason) {
        PKPresenterReq meInfo = new PKPresenterReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(),
                Properties.longChannelSubSid.get());
        // reason is forwarded unchanged to the server.
        StopPKReq req = new StopPKReq(sessionId, meInfo, reason);
        L.info(TAG, "stopPK, req=%s", req.toString());
        new GameLiveWupFunction.StopPK(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "stopPK resp, error");
                ArkUtils.send(new LiveCallback.StopPk(null));
            }

            @Override
            public void onResponse(StopPKRsp response, boolean fromCache) {
                // Null and failed responses both post a StopPk event with null.
                if (response == null) {
                    L.error(TAG, "stopPK resp, response == null");
                    ArkUtils.send(new LiveCallback.StopPk(null));
                } else {
                    L.info(TAG, "stopPK resp, response=%s", response.toString());
                    ArkUtils.send(new LiveCallback.StopPk(response));
                }
            }
        }.execute();
    }

    /**
     * 结束PK模式
     */
    static void stopPkMode() {
        PKPresenterReq pkPresenterReq = new PKPresenterReq(WupHelper.getUserId(),
                Properties.longChannelTopSid.get(),
                Properties.longChannelSubSid.get());
        StopPKModeReq req = new StopPKModeReq(pkPresenterReq);
        L.info(TAG, "stopPkMode, req=%s", req.toString());
        new GameLiveWupFunction.StopPKMode(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // -901 is used when the error is not a WupError; a WupError supplies its own mCode
                // instead. For example, a plain VolleyError posts -901, while a WupError with
                // mCode 5 posts 5.
                int ret = -901;
                if (error instanceof WupError) {
                    ret = ((WupError) error).mCode;
                }
                L.error(TAG, "stopPkMode resp, error ret=%d", ret);
                ArkUtils.send(new LiveCallback.StopPKMode(ret));
            }

            @Override
            public void onResponse(StopPKModeRsp response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "stopPkMode response == null");
                    // This listener receives only an int: 903 for a null response, otherwise the
                    // server's iRet. Any error code, -901 included, arrives through this same int.
                    ArkUtils.send(new LiveCallback.StopPKMode(903));
                } else {
                    L.info(TAG, "stopPkMode resp, ret=%d", response.getIRet());
                    ArkUtils.send(new LiveCallback.StopPKMode(response.getIRet()));
                }
            }
        }.execute();
    }
}
