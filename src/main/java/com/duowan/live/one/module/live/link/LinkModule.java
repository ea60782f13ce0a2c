/*
 * Connects the team-up and mic-link server calls to the app's event bus in two directions. Server
 * pushes arrive through onCastPush for the three URIs registered in onStart. Each push is decoded
 * from JCE bytes and posted again as a ServiceCallback event. Each @IASlot method is triggered by
 * an event object, builds a request around the logged-in user's UserId, runs it through a
 * SytaVexWup request class, and reports the outcome with a result event posted through
 * ArkUtils.send, sometimes with a toast. Some results feed other slots: a successful join request
 * posts the Offset that starts the heartbeat, and the presenter-ext query posts the IntFlag that
 * saves a preference. LinkContext holds the shared link flag, presenter version and current
 * game-up id that the recruit and gang-up calls read and write.
 */
package com.duowan.live.one.module.live.link;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MGGUChannelReq;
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
import com.duowan.HUYA.MGGURequestJoinListStatus;
import com.duowan.HUYA.MGGURequestJoinMaiReq;
import com.duowan.HUYA.MGGURequestJoinMaiRsp;
import com.duowan.HUYA.MGGURequestUpHeartbeatReq;
import com.duowan.HUYA.MGGURequestUpHeartbeatRsp;
import com.duowan.HUYA.MGGURetInfo;
import com.duowan.HUYA.MGGUSetPresenterExtReq;
import com.duowan.HUYA.MGGUSetPresenterExtRsp;
import com.duowan.HUYA.MGGUStatusNotice;
import com.duowan.HUYA.MGGUStopJoinMaiReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.module.live.SytaVexWup;
import com.duowan.live.one.util.LiveLog;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.crash.ICrashReportApi;
import com.dallevex.live.sytavex.event.ServiceCallback;

import java.util.Locale;

import app.mgg.data.BoolValue;
import app.mgg.data.Duration;
import app.mgg.data.FlagOnly;
import app.mgg.data.GangUpBeginEvent;
import app.mgg.data.GangUpEndEvent;
import app.mgg.data.IdText;
import app.mgg.data.IndexedStamp;
import app.mgg.data.IntFlag;
import app.mgg.data.IntValue;
import app.mgg.data.LabelFlag;
import app.mgg.data.MotifyStatusCallback;
import app.mgg.data.Offset;
import app.mgg.data.Placeholder;
import app.mgg.data.RetInfoCount;
import app.mgg.data.RetInfoHolder;
import app.mgg.data.RetInfoWrapperA;
import app.mgg.data.RetInfoWrapperB;
import app.mgg.data.RetInfoWrapperC;
import app.mgg.data.RoomId;
import app.mgg.data.StatusNoticeHolder;
import app.mgg.data.StringFlags;
import app.mgg.data.StringMap;
import app.mgg.data.TextFlag;
import app.mgg.data.TimedText;
import app.mgg.data.Timestamp;
import app.mgg.data.Uid;
import app.mgg.data.UserListHolder;
import prefs.PresenterPrefs;

/**
 * Receives pushes only between onStart and onStop, when it is registered as a watcher. Every slot
 * that sends a request first returns silently when LoginApi reports an empty uid, so nothing is
 * sent and no result event is posted for a logged-out user.
 */
public class LinkModule extends ArkModule implements IPushWatcher {
    private static final String TAG = "LinkModule";

    /**
     * Decodes a status push and posts it as ServiceCallback.StatusNoticeEvent. If decoding throws,
     * for example because data is null, it logs whether data was null and drops the push. No event
     * is posted in that case, and, unlike the other two push handlers, nothing is sent to the
     * crash reporter.
     */
    private void onMGGUStatusNotice(byte[] data) {
        MGGUStatusNotice rsp = new MGGUStatusNotice();
        try {
            rsp.readFrom(new JceInputStream(data));
        } catch (Exception e) {
            L.error(TAG, "onMGGUStatusNotice Exception data null:" + (data == null));
            return;
        }

        L.debug(TAG, String.format(Locale.CHINA,"onMGGUStatusNotice, %s", rsp.toString()));
        ArkUtils.send(new ServiceCallback.StatusNoticeEvent(rsp));
    }

    /**
     * Decodes the pending join-request list and posts its vUserList as UpRequestListEvent. The
     * decode and the post share one try block, so an exception thrown while posting is caught and
     * reported just like a decode failure.
     */
    private void onMGGUSUpRequestListNotice(byte[] data) {
        MGGURequestJoinListStatus rsp = new MGGURequestJoinListStatus();
        try {
            rsp.readFrom(new JceInputStream(data));
            ArkUtils.send(new ServiceCallback.UpRequestListEvent(rsp.vUserList));
        } catch (Exception e) {
            L.error(TAG, "onMGGUSUpRequestListNotice Exception data null:" + (data == null));
            L.error(TAG, e);
            // The crash-report API is looked up at the moment of failure; when getApi returns
            // null, the exception is only logged.
            ICrashReportApi crashReportApi = BaseApi.getApi(ICrashReportApi.class);
            if (crashReportApi != null) {
                crashReportApi.postCatchedException(e);
            }
        }
    }

    /**
     * Decodes a channel push (a user id and a position). Decode failures are logged, sent to the
     * crash reporter and dropped. Pushes without a tId, or whose tId.lUid equals the logged-in
     * uid, are dropped as well. Every other push is written to both the debug log and LiveLog and
     * then posted as ChannelNoticeEvent.
     */
    private void onMGGUSChannelNotice(byte[] data) {
        MGGUChannelReq rsp = new MGGUChannelReq();
        try {
            rsp.readFrom(new JceInputStream(data));
        } catch (Exception e) {
            L.error(TAG, "onMGGUSChannelNotice Exception data null:" + (data == null));
            L.error(TAG, e);
            ICrashReportApi crashReportApi = BaseApi.getApi(ICrashReportApi.class);
            if (crashReportApi != null) {
                crashReportApi.postCatchedException(e);
            }
            return;
        }

        // 收到自己的消息不做处理
        if (rsp.tId == null ||  rsp.tId.lUid == LoginApi.getUid()) {
            return;
        }

        // This point is reached only when tId is non-null, so reading rsp.tId.lUid in the log
        // calls cannot fail here.
        L.debug(TAG, "onMGGUSChannelNotice:uid %d,pos %d", rsp.tId.lUid, rsp.iPos);
        LiveLog.log(TAG, String.format(Locale.CHINA, "onMGGUSChannelNotice:uid %d,pos %d", rsp.tId.lUid, rsp.iPos));
        ArkUtils.send(new ServiceCallback.ChannelNoticeEvent(rsp));
    }

    @Override
    public void onCastPush(int uri, byte[] content) {
        // Routes each push by its URI to the matching decoder. The three values must match the
        // ones added in onStart and removed in onStop. Any other URI falls through the switch and
        // is ignored.
        switch (uri) {
            case 1025499: {
                onMGGUSUpRequestListNotice(content);
                break;
            }

            case 1025497: {
                onMGGUStatusNotice(content);
                break;
            }

            case 1025498: {
                onMGGUSChannelNotice(content);
                break;
            }
        }

    }

    /**
     * Receives IntFlag events, including the one onMgguGetPresenterExt posts with the server's
     * iType. The preference is written only when flag is true. For example, IntFlag(true, 1) saves
     * needToApply = true for the current uid, and IntFlag(true, 0) saves false. The failure form
     * IntFlag(false, 0) leaves the stored value unchanged.
     */
    @IASlot
    public void onMgguGetPresenterExtCallBack(IntFlag intFlag){
        if(intFlag.flag){
            PresenterPrefs.setNeedToApply(LoginApi.getUid(),intFlag.number == 1);
        }
    }


    /**
     * Changes a seat in the presenter's own room. tId and lPid both carry the caller's identity.
     * The IndexedStamp supplies the position (index), the target uid (stamp) and the operation,
     * which is sent as type.getValue(). Each response or error posts one MotifyStatusCallback that
     * echoes index, stamp and type, so a listener can match the result to the seat it changed.
     */
    @IASlot
    public void onMotifyStatus(final IndexedStamp motifyBean){
        if (LoginApi.isUidEmpty()) {
            return;
        }
        UserId me = UserApi.getUserId();

        MGGUPresenterMotifyStatusReq req = new MGGUPresenterMotifyStatusReq();
        req.tId = me;
        req.lPid = me.lUid;
        req.iPosition = motifyBean.index;
        req.lUid = motifyBean.stamp;
        req.iOptType = motifyBean.type.getValue();

        L.info(TAG, "position %d,onMotifyStatus:uid %d,optType %s", motifyBean.index, motifyBean.stamp, motifyBean.type);
        new SytaVexWup.PresenterMotifyStatusRequest(req){
            @Override
            public void onResponse(MGGUPresenterMotifyStatusRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);

                // A missing response or a missing tRet is treated as a failure. It gets the
                // generic accept-failed toast and a failed callback.
                if (response == null || response.tRet == null) {
                    ToastUtil.showResToastShort(R.string.hyzs_team_audio_accept_fail_tips);
                    L.info(TAG, "onMotifyStatus:onResponse: response is null...");
                    ArkUtils.send(new MotifyStatusCallback(false, "response is null...", motifyBean.index, motifyBean.stamp, motifyBean.type));
                    return;
                }

                L.info(TAG, "onMotifyStatus:success" + response);

                MGGURetInfo result = response.tRet;
                // Code 0 means success and shows no toast. Any other code toasts the server's des,
                // or the generic accept-failed text when des is empty. The callback is posted in
                // both cases and carries des.
                boolean isSuccess = result.code == 0;
                String des = result.des;
                if (!isSuccess) {
                    if (!TextUtils.isEmpty(des)) {
                        ToastUtil.showToastShort(des);
                    } else {
                        ToastUtil.showResToastShort(R.string.hyzs_team_audio_accept_fail_tips);
                    }
                }
                ArkUtils.send(new MotifyStatusCallback(isSuccess, des, motifyBean.index, motifyBean.stamp, motifyBean.type));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMotifyStatus:onError" + error);
                // The error text comes from the server body when the WupError carries one of this
                // response type. If it carries another object, the text comes from the error
                // message. If the error is not a WupError at all, des stays null and
                // showErrorToast falls back to the network-retry text.
                String des = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGUPresenterMotifyStatusRsp) {
                        MGGURetInfo ret = ((MGGUPresenterMotifyStatusRsp) object).tRet;
                        if (ret != null) {
                            des = ret.des;
                        }
                    } else {
                        des = wupError.getMessage();
                    }
                }
                showErrorToast(des);
                ArkUtils.send(new MotifyStatusCallback(false, des, motifyBean.index, motifyBean.stamp, motifyBean.type));
            }
        }.execute();

    }


    /**
     * Asks to join the mic of the user given by rid.value.
     */
    @IASlot
    public void onMgguRequestJoinMai(RoomId rid) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        // tId 的 lUid 换成请求的值，lPid 为自己的 uid
        UserId me = UserApi.getUserId();
        long pid = me.lUid;
        // For example, with a logged-in uid of 100 and rid.value 200, the request carries tId.lUid
        // = 200 and lPid = 100.
        me.lUid = rid.value;

        MGGURequestJoinMaiReq req = new MGGURequestJoinMaiReq();

        req.tId = me;
        req.lPid = pid;

        new SytaVexWup.RequestJoinMaiRequest(req){
            @Override
            public void onResponse(MGGURequestJoinMaiRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    L.info(TAG, "onMgguRequestJoinMai:onResponse: response is null...");
                    ArkUtils.send(new RetInfoWrapperB(false, null));
                    showErrorToast(null);
                    return;
                }

                // The server's des is toasted whatever the code is; an empty des shows the
                // network-retry string instead.
                showErrorToast(response.tRet.des);
                // Only code 0 posts events here. Offset(rid.value) is posted first, and that is
                // the event onMgguRequestUpHeartbeat listens for, so a heartbeat for the same
                // target follows at once. RetInfoWrapperB(true, tRet) is posted after it.
                if (response.tRet.code == 0) {
                    ArkUtils.send(new Offset(rid.value));
                    ArkUtils.send(new RetInfoWrapperB(true, response.tRet));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguRequestJoinMai:onError" + error);
                L.info(TAG, "onMggUPresenterAcceptUp:onError" + error);
                // The error text is taken from the server body when it is present, and from the
                // WupError message otherwise. Whatever the error, the event posted carries a false
                // flag and no RetInfo.
                String des = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGURequestJoinMaiRsp) {
                        MGGURetInfo ret = ((MGGURequestJoinMaiRsp) object).tRet;
                        if (ret != null) {
                            des = ret.des;
                        }
                    } else {
                        des = wupError.getMessage();
                    }
                }
                showErrorToast(des);
                ArkUtils.send(new RetInfoWrapperB(false, null));
            }
        }.execute();
    }

    /**
     * The presenter rejects the join request of uid.value; the request carries the presenter's own
     * UserId as tId.
     */
    @IASlot
    public void onMgguPresenterRejectUp(Uid uid) {
        if (LoginApi.isUidEmpty()) {
            return;
        }
        MGGUPresenterRejectUpReq req = new MGGUPresenterRejectUpReq();
        req.tId = UserApi.getUserId();
        req.lUid = uid.value;

        new SytaVexWup.PresenterRejectUpRequest(req){
            @Override
            public void onResponse(MGGUPresenterRejectUpRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    L.info(TAG, "onMgguPresenterRejectUp:onResponse: response is null...");
                    ArkUtils.send(new RetInfoWrapperA(false, null));
                    return;
                }

                MGGURetInfo result = response.tRet;
                // A toast appears only when the call failed and the server sent a non-empty des; a
                // failure with an empty des is silent.
                if (result.code != 0 && !TextUtils.isEmpty(result.des)) {
                    L.info(TAG, "onMggUPresenterAcceptUp:onResponse:" + response);
                    ToastUtil.showToastShort(response.tRet.des);
                }
                // Here the true flag means a response with a tRet arrived, not that the reject
                // succeeded. For example, code 5 is still posted as RetInfoWrapperA(true, tRet),
                // so listeners must read tRet.code.
                ArkUtils.send(new RetInfoWrapperA(true, response.tRet));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguPresenterRejectUp:onError" + error);
                String des = null;
                MGGURetInfo retInfo = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGUPresenterRejectUpRsp) {
                        retInfo = ((MGGUPresenterRejectUpRsp) object).tRet;
                        if (retInfo != null) {
                            des = retInfo.des;
                        }
                    } else {
                        des = wupError.getMessage();
                    }
                }
                showErrorToast(des);
                // Any RetInfo decoded from the error body is passed on, so listeners can still see
                // the server's code when the request failed.
                ArkUtils.send(new RetInfoWrapperA(false, retInfo));
            }
        }.execute();
    }

    /**
     * 结束请求上麦（尚未实现）
     */
    @IASlot
    public void onMgguStopJoinMai(Placeholder holder) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        MGGUStopJoinMaiReq req = new MGGUStopJoinMaiReq();
        req.tId = UserApi.getUserId();

        throw new NullPointerException();
    }

    /**
     * The presenter accepts the join request of idText.id. idText.text is used only as the display
     * name in the success toast.
     */
    @IASlot
    public void onMggUPresenterAcceptUp(IdText idText) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        MGGUPresenterAcceptUpReq req = new MGGUPresenterAcceptUpReq();
        req.tId = UserApi.getUserId();
        req.lUid = idText.id;

        new SytaVexWup.PresenterAcceptUpRequest(req) {
            @Override
            public void onResponse(MGGUPresenterAcceptUpRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    L.info(TAG, "onMggUPresenterAcceptUp:onResponse: response is null...");
                    ArkUtils.send(new RetInfoHolder(false, null));
                    return;
                }

                MGGURetInfo result = response.tRet;
                if (result.code == 0) {
                    // On code 0 the name is put into the joined-team message. With text "abc", the
                    // toast reads "abc已加入队伍".
                    ToastUtil.showToastShort(String.format(Locale.CHINA, "%s已加入队伍", idText.text));
                } else {
                    if (!TextUtils.isEmpty(result.des)) {
                        L.info(TAG, "onMggUPresenterAcceptUp:onResponse:" + response);
                        ToastUtil.showToastShort(response.tRet.des);
                    } else {
                        ToastUtil.showResToastShort(R.string.hyzs_team_audio_accept_fail_tips);
                    }
                }
                // As with the reject call, true here means a response arrived. Success or failure
                // has to be read from tRet.code.
                ArkUtils.send(new RetInfoHolder(true, response.tRet));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMggUPresenterAcceptUp:onError" + error);
                String des = null;
                MGGURetInfo retInfo = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGUPresenterAcceptUpRsp) {
                        retInfo = ((MGGUPresenterAcceptUpRsp) object).tRet;
                        if (retInfo != null) {
                            des = retInfo.des;
                        }
                    } else {
                        des = wupError.getMessage();
                    }
                }
                showErrorToast(des);
                ArkUtils.send(new RetInfoHolder(false, retInfo));
            }
        }.execute();
    }

    /**
     * Keeps a pending join request alive for offset.value. The ids are built as in
     * onMgguRequestJoinMai: tId.lUid holds the target and lPid holds the caller's own uid.
     */
    @IASlot
    public void onMgguRequestUpHeartbeat(Offset offset) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        UserId me = UserApi.getUserId();
        long pid = me.lUid;
        me.lUid = offset.value;

        MGGURequestUpHeartbeatReq req = new MGGURequestUpHeartbeatReq();
        req.tId = me;
        req.lPid = pid;

        new SytaVexWup.RequestUpHeartbeatRequest(req) {
            @Override
            public void onResponse(MGGURequestUpHeartbeatRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    L.info(TAG, "onMgguRequestUpHeartbeat:onResponse: response is null...");
                    ArkUtils.send(new RetInfoWrapperC(false, null));
                    return;
                }
                // This call shows no toast. Listeners learn the outcome only from RetInfoWrapperC,
                // and an error posts it with no RetInfo and discards any server body.
                ArkUtils.send(new RetInfoWrapperC(true, response.tRet));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguRequestUpHeartbeat:onError" + error);
                ArkUtils.send(new RetInfoWrapperC(false, null));
            }
        }.execute();
    }

    /**
     * Queries the caller's own link status. btValue.value is echoed unchanged in every
     * StatusNoticeHolder this call posts, so the requester's flag travels through the round trip.
     */
    @IASlot
    public void onMgguGetStatus(BoolValue btValue) {
        if (LoginApi.isUidEmpty()) {
            return;
        }
        UserId userId = UserApi.getUserId();

        MGGUGetStatusReq req = new MGGUGetStatusReq();
        req.tId = userId;
        req.lPid = userId.lUid;

        new SytaVexWup.GetStatusRequest(req) {
            @Override
            public void onResponse(MGGUGetStatusRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null) {
                    L.info(TAG, "onMgguGetStatus:onResponse: response is null...");
                    ArkUtils.send(new StatusNoticeHolder(false, null, btValue.value));
                } else {
                    // Success is judged by response.code, not by a tRet. tStatus is forwarded on
                    // failure too, so a listener may receive a status object together with a false
                    // flag.
                    if (response.code == 0) {
                        L.info(TAG, "onMgguGetStatus:success:%s", response.tStatus);
                        ArkUtils.send(new StatusNoticeHolder(true, response.tStatus, btValue.value));
                    } else {
                        L.info(TAG, "onMgguGetStatus:success:%s", response.tStatus);
                        ArkUtils.send(new StatusNoticeHolder(false, response.tStatus, btValue.value));
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguGetStatus:onError" + error);
                ArkUtils.send(new StatusNoticeHolder(false, null, btValue.value));
            }
        }.execute();
    }

    /**
     * Fetches the pending join-request list, with duration.value sent as lPid.
     */
    @IASlot
    public void onMgguGetRequestJoinList(Duration duration) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        MGGUGetRequestJoinListReq req = new MGGUGetRequestJoinListReq();
        req.tId = UserApi.getUserId();
        req.lPid = duration.value;

        new SytaVexWup.GetRequestJoinListRequest(req){
            @Override
            public void onResponse(MGGUGetRequestJoinListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // A response without tStatus counts as a failure, just like a missing response,
                // and is posted as UserListHolder(false, null).
                if (response == null || response.tStatus == null) {
                    L.info(TAG, "onMgguGetRequestJoinList:onResponse: response is null...");
                    ArkUtils.send(new UserListHolder(false, null));
                    return;
                }

                L.debug(TAG, "onMgguGetRequestJoinList:onResponse: " + response);
                // On success the server's vUserList is forwarded as it was received, which is the
                // same list shape the join-list push delivers.
                ArkUtils.send(new UserListHolder(true, response.tStatus.vUserList));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguGetRequestJoinList:onError" + error);
                ArkUtils.send(new UserListHolder(false, null));
            }
        }.execute();
    }

    /**
     * Reads the presenter's ext type, with timestamp.value sent as lPid. The result comes back as
     * an IntFlag, which onMgguGetPresenterExtCallBack saves when the flag is true.
     */
    @IASlot
    public void onMgguGetPresenterExt(Timestamp timestamp){
        if (LoginApi.isUidEmpty()) {
            return;
        }

        MGGUGetPresenterExtReq req = new MGGUGetPresenterExtReq();
        req.tId = UserApi.getUserId();
        req.lPid = timestamp.value;
        new SytaVexWup.GetPresenterExtRequest(req){
            @Override
            public void onResponse(MGGUGetPresenterExtRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null) {
                    L.info(TAG, "onMgguGetPresenterExt:onResponse: response is null...");
                    // A missing response and an error both post IntFlag(false, 0). Because the
                    // flag is false, the preference slot ignores it.
                    ArkUtils.send(new IntFlag(false, 0));
                    return;
                }

                ArkUtils.send(new IntFlag(true, response.iType));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguGetPresenterExt:onError" + error);
                ArkUtils.send(new IntFlag(false, 0));
            }
        }.execute();

    }

    /**
     * Sets the presenter's ext type to intValue.value. This call shows no toasts. Each
     * RetInfoCount echoes the requested value, so a listener knows which setting the result
     * belongs to.
     */
    @IASlot
    public void onMgguSetPresenterExt(IntValue intValue) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        MGGUSetPresenterExtReq req = new MGGUSetPresenterExtReq();
        req.tId = UserApi.getUserId();
        req.iType = intValue.value;

        new SytaVexWup.SetPresenterExtRequest(req){
            @Override
            public void onResponse(MGGUSetPresenterExtRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    L.info(TAG, "onMgguSetPresenterExt:onResponse: response is null...");
                    ArkUtils.send(new RetInfoCount(false, null, intValue.value));
                    return;
                }
                L.info(TAG, "onMgguSetPresenterExt:onResponse:" + response);
                // True means a tRet arrived; the server's code still has to be checked to tell
                // whether the setting was accepted.
                ArkUtils.send(new RetInfoCount(true, response.tRet, intValue.value));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguSetPresenterExt:onError" + error);
                // Only a server body of this response type provides a RetInfo. Any other error
                // posts a null ret and takes no text from the error message.
                MGGURetInfo ret = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGUSetPresenterExtRsp) {
                        MGGUSetPresenterExtRsp response = (MGGUSetPresenterExtRsp) object;
                        ret = response.tRet;
                    }
                }
                ArkUtils.send(new RetInfoCount(false, ret, intValue.value));
            }
        }.execute();
    }

    /**
     * Starts a recruitment, sending the current presenter version and the context map from
     * stringMap. On success the server's game-up id is stored in LinkContext.gameUpId, which
     * onMgguGangUpEnd later resets.
     */
    @IASlot
    public void onMgguCruitBegin(StringMap stringMap) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        // While a game link is active, no recruit request is sent. BoolValue(true) is posted
        // instead, and that is the event onMgguGetStatus listens for, so a status query runs in
        // place of the recruitment.
        if (LinkContext.gameLinking.get()) {
            L.error(TAG, "开黑连麦中,查询状态...");
            ArkUtils.send(new BoolValue(true));
            return;
        }

        UserId userId = UserApi.getUserId();
        MGGUCruitBeginReq req = new MGGUCruitBeginReq();
        req.tId = userId;
        req.lPresenterVer = LinkContext.presenterVersion.get();
        req.mapContext = stringMap.map;
        L.info(TAG, "onMgguCruitBegin:req:" + req);
        new SytaVexWup.CruitBeginRequest(req) {
            @Override
            public void onResponse(MGGUCruitBeginRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    L.info(TAG, "onMgguCruitBegin:onResponse: response is null...");
                    ArkUtils.send(new TimedText(false, "response is null...", 0L));
                    return;
                }

                MGGURetInfo result = response.tRet;
                if (result.code == 0) {
                    L.info(TAG, "onMgguCruitBegin:success:%s", result.des);
                    // The id is stored before the success event is posted, so listeners that read
                    // LinkContext.gameUpId see the new value. A failed response leaves the stored
                    // id untouched.
                    LinkContext.gameUpId.set(response.lGameUpId);
                    ArkUtils.send(new TimedText(true, response.tRet.des, response.lGameUpId));
                } else {
                    L.info(TAG, "onMgguCruitBegin:fail:%s", response);
                    ArkUtils.send(new TimedText(false, response.tRet.des, response.lGameUpId));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguCruitBegin:onError:" + error);
                String des = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGUCruitBeginRsp) {
                        MGGURetInfo retInfo = ((MGGUCruitBeginRsp) object).tRet;
                        if (retInfo != null) {
                            des = retInfo.des;
                        }
                    } else {
                        des = wupError.getMessage();
                    }
                }
                // Errors post game-up id 0L, because there is no response to take an id from.
                ArkUtils.send(new TimedText(false, des, 0L));
            }
        }.execute();
    }

    /**
     * Starts the gang-up session. The request carries only the caller's UserId. A missing response
     * toasts the generic accept-failed text, a non-zero code toasts the server's des, and errors
     * toast through showErrorToast. Success shows no toast.
     */
    @IASlot
    public void onMgguGangUpBegin(GangUpBeginEvent gangUpBeginEvent) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        UserId me = UserApi.getUserId();
        MGGUGangUpBeginReq req = new MGGUGangUpBeginReq();
        req.tId = me;
        new SytaVexWup.GangUpBeginRequest(req) {
            @Override
            public void onResponse(MGGUGangUpBeginRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    ToastUtil.showResToastShort(R.string.hyzs_team_audio_accept_fail_tips);
                    L.info(TAG, "onMgguGangUpBegin:onResponse: response is null...");
                    ArkUtils.send(new TextFlag(false, "response is null..."));
                    return;
                }
                MGGURetInfo result = response.tRet;
                if (result.code == 0) {
                    L.info(TAG, "onMgguGangUpBegin:success:%s", result.des);
                    ArkUtils.send(new TextFlag(true, response.tRet.des));
                } else {
                    L.info(TAG, "onMgguGangUpBegin:fail:%s", result.des);
                    ToastUtil.showToastShort(response.tRet.des);
                    ArkUtils.send(new TextFlag(false, response.tRet.des));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguGangUpBegin:onError" + error);
                String des = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGUGangUpBeginRsp) {
                        MGGURetInfo retInfo = ((MGGUGangUpBeginRsp) object).tRet;
                        if (retInfo != null) {
                            des = retInfo.des;
                        }
                    } else {
                        des = wupError.getMessage();
                    }
                }
                showErrorToast(des);
                ArkUtils.send(new TextFlag(false, des));
            }
        }.execute();
    }

    /**
     * Ends the gang-up session. This call shows no toasts; the outcome reaches listeners only
     * through LabelFlag.
     */
    @IASlot
    public void onMgguGangUpEnd(GangUpEndEvent gangUpEndEvent) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        UserId me = UserApi.getUserId();
        MGGUGangUpEndReq req = new MGGUGangUpEndReq();
        req.tId = me;
        new SytaVexWup.GangUpEndRequest(req){
            @Override
            public void onResponse(MGGUGangUpEndRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    L.info(TAG, "onMgguGangUpEnd:onResponse: response is null...");
                    ArkUtils.send(new LabelFlag(false, "response is null..."));
                    return;
                }
                MGGURetInfo result = response.tRet;
                if (result.code == 0) {
                    L.info(TAG, "onMgguGangUpEnd:success:%s", result.des);
                    // The stored game-up id is cleared only on code 0. After a failed end call,
                    // the id set by onMgguCruitBegin stays in LinkContext.
                    LinkContext.gameUpId.set(0L);
                    ArkUtils.send(new LabelFlag(true, response.tRet.des));
                } else {
                    L.info(TAG, "onMgguGangUpEnd:fail:%s", result.des);
                    ArkUtils.send(new LabelFlag(false, response.tRet.des));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguGangUpEnd:onError" + error);
                String des = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGUGangUpEndRsp) {
                        MGGURetInfo retInfo = ((MGGUGangUpEndRsp) object).tRet;
                        if (retInfo != null) {
                            des = retInfo.des;
                        }
                    } else {
                        des = wupError.getMessage();
                    }
                }
                ArkUtils.send(new LabelFlag(false, des));
            }
        }.execute();
    }

    /**
     * Closes the whole session for the caller. flagOnly.flag is echoed in every StringFlags
     * posted, so a listener can tell which trigger caused the result. This call shows no toasts.
     */
    @IASlot
    public void onMgguCloseAll(final FlagOnly flagOnly) {
        if (LoginApi.isUidEmpty()) {
            return;
        }

        L.info(TAG, "onMgguCloseAll is click %s...", flagOnly.flag);
        final UserId me = UserApi.getUserId();
        MGGUCloseAllRep req = new MGGUCloseAllRep();
        req.tId = me;
        new SytaVexWup.CloseAllRequest(req){
            @Override
            public void onResponse(MGGUCloseAllRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null || response.tRet == null) {
                    L.info(TAG, "onMgguCloseAll:onResponse: response is null...");
                    ArkUtils.send(new StringFlags(false, "response is null...", flagOnly.flag));
                    return;
                }

                MGGURetInfo result = response.tRet;
                if (result.code == 0) {
                    L.info(TAG, "onMgguCloseAll:success:%s", result.des);
                    ArkUtils.send(new StringFlags(true, response.tRet.des, flagOnly.flag));
                } else {
                    L.info(TAG, "onMgguCloseAll:fail:%s", response);
                    ArkUtils.send(new StringFlags(false, response.tRet.des, flagOnly.flag));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "onMgguCloseAll:onError" + error);
                // The text comes from the server body when it is present, and from the WupError
                // message otherwise. Any other error posts a null text.
                String des = null;
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    Object object = wupError.mResponse;
                    if (object instanceof MGGUCloseAllRsp) {
                        MGGURetInfo retInfo = ((MGGUCloseAllRsp) object).tRet;
                        if (retInfo != null) {
                            des = retInfo.des;
                        }
                    } else {
                        des = wupError.getMessage();
                    }
                }
                ArkUtils.send(new StringFlags(false, des, flagOnly.flag));
            }
        }.execute();
    }


    /**
     * Shared error toast. A null or empty des shows the generic network-retry string, so every
     * caller can pass a possibly missing server text.
     */
    private void showErrorToast(String des) {
        if (TextUtils.isEmpty(des)) {
            ArkToast.show(R.string.hyzs_network_error_retry);
        } else {
            ArkToast.show(des);
        }
    }

    /**
     * Registers for the three push URIs that onCastPush handles. If TransmitService has no
     * instance at this point, nothing is registered and no pushes reach this module.
     */
    @Override
    public void onStart() {
        super.onStart();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            service.addWatcher(this, 1025497);
            service.addWatcher(this, 1025498);
            service.addWatcher(this, 1025499);
        }
    }

    /**
     * Removes exactly the URIs added in onStart. Any URI added to or removed from the switch in
     * onCastPush has to be changed in both methods.
     */
    @Override
    public void onStop() {
        super.onStop();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            service.removeWatcher(this, 1025497);
            service.removeWatcher(this, 1025498);
            service.removeWatcher(this, 1025499);
        }
    }
}
