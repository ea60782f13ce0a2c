/*
 * Turns request events for the meeting room into remote calls and reports the outcome back as
 * events. Most handlers build a request from the event and the current user's identity, run a
 * VoiceChatWupFunction call, and post a response wrapper on success. On failure they post a result
 * carrying the original event and an error code, taken from WupError.mCode and 0 for any other
 * error. No state is held between calls, so each handler works on its own.
 */
package com.duowan.live.voicechat.module;

import avatar.AvatarConfig;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import meeting.ActionParams;
import meeting.ActionResponse;
import meeting.BeginMeetingResponse;
import meeting.ClearCharmResponse;
import meeting.CodedResult;
import meeting.CountedResult;
import meeting.EndMeetingResponse;
import meeting.GetAnnouncementResponse;
import meeting.IndexedResult;
import meeting.ModifyContextResponse;
import meeting.PositionedResult;
import meeting.RequestError;
import meeting.SetAnnouncementResponse;
import meeting.TypedResult;
import meeting.event.ClearBeckoningEvent;
import meeting.event.MeetingInfoRequestEvent;
import meeting.event.MeetingRoomInfoEvent;
import meeting.event.MeetingSessionEvent;
import meeting.event.MicOperateInfo;
import meeting.event.ModifyContextEvent;
import meeting.event.RoomIntroductionEvent;
import meeting.event.SetRoomIntroductionEvent;
import meeting.event.StartMeetingEvent;
import com.duowan.live.one.wup.gamelive.VoiceChatWupFunction;

import com.android.volley.VolleyError;
import com.duowan.HUYA.BeginMeetingReq;
import com.duowan.HUYA.BeginMeetingRsp;
import com.duowan.HUYA.ClearMFCharmReq;
import com.duowan.HUYA.ClearMFCharmRsp;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.HUYA.EndMeetingReq;
import com.duowan.HUYA.EndMeetingRsp;
import com.duowan.HUYA.GetMakeFriendsAnnouncementReq;
import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.GetMeetingStatByUidReq;
import com.duowan.HUYA.MeetingActionReq;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.ModifyMeetingContextReq;
import com.duowan.HUYA.ModifyMeetingContextRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementReq;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;

public class VoiceChatModule extends ArkModule {
    public static final String TAG = "voiceChatLive";

    /**
     * Clears charm for the event's session; the reply comes back as ClearCharmResponse and a
     * failure as TypedResult.
     */
    @IASlot
    public void onClearBeckoningRequest(ClearBeckoningEvent event) {
        ClearMFCharmReq req = new ClearMFCharmReq();
        req.tId = UserApi.getUserId();
        req.lSessionId = event.sessionId;
        new VoiceChatWupFunction.ClearMFCharm(req) {
            @Override
            public void onResponse(ClearMFCharmRsp response, boolean fromCache) {
                L.info(TAG, "ClearMFCharm rsp=%s", response);
                ArkUtils.call(new ClearCharmResponse(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                // Only a WupError carries a server code; any other VolleyError maps to 0.
                int errorCode = error instanceof WupError ? ((WupError) error).mCode : 0;
                ArkUtils.call(new TypedResult(event, errorCode));
            }
        }.execute();
    }

    @IASlot
    public void onGetMeetingInfoRequest(MeetingInfoRequestEvent event) {
        GetMeetingStatByUidReq req = new GetMeetingStatByUidReq();
        req.tId = UserApi.getUserId();
        req.lUid = LoginApi.getUid();
        // always ends with a NullPointerException
        throw null;
    }

    @IASlot
    public void onGetRoomIntroduction(RoomIntroductionEvent event) {
        GetMakeFriendsAnnouncementReq req = new GetMakeFriendsAnnouncementReq();
        req.tId = UserApi.getUserId();
        req.lUid = LoginApi.getUid();
        new VoiceChatWupFunction.GetRoomIntroduction(req) {
            @Override
            public void onResponse(GetMakeFriendsAnnouncementRsp response, boolean fromCache) {
                L.info(TAG, "onGetRoomIntroduction rsp=%s", response);
                ArkUtils.call(new GetAnnouncementResponse(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int errorCode = error instanceof WupError ? ((WupError) error).mCode : 0;
                ArkUtils.call(new CodedResult(event, errorCode));
            }
        }.execute();
    }

    @IASlot
    public void onModifyContextRequest(ModifyContextEvent event) {
        ModifyMeetingContextReq req = new ModifyMeetingContextReq();
        req.tId = UserApi.getUserId();
        req.lSessionId = event.sessionId;
        req.mpAddValue = event.addValue;
        req.mpDelValue = event.delValue;
        new VoiceChatWupFunction.VoiceChatModifyContext(req) {
            @Override
            public void onResponse(ModifyMeetingContextRsp response, boolean fromCache) {
                L.info(TAG, "onModifyContextRequest rsp=%s", response);
                ArkUtils.call(new ModifyContextResponse(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int errorCode = error instanceof WupError ? ((WupError) error).mCode : 0;
                ArkUtils.call(new PositionedResult(event, errorCode));
            }
        }.execute();
    }

    @IASlot
    public void onSetRoomIntroduction(SetRoomIntroductionEvent event) {
        SetMakeFriendsAnnouncementReq req = new SetMakeFriendsAnnouncementReq();
        req.tId = UserApi.getUserId();
        req.sAnnouncement = event.announcement;
        new VoiceChatWupFunction.SetRoomIntroduction(req) {
            @Override
            public void onResponse(SetMakeFriendsAnnouncementRsp rsp, boolean fromCache) {
                L.info(TAG, "onGetRoomIntroduction rsp=%s", rsp);
                ArkUtils.call(new SetAnnouncementResponse(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int errorCode = 0;
                String message = "";
                // The message comes from the error body only when it is a
                // SetMakeFriendsAnnouncementRsp; otherwise it stays "", so ActionParams never
                // receives a null message.
                if (error instanceof WupError) {
                    WupError e = (WupError) error;
                    errorCode = e.mCode;
                    JceStruct response = e.mResponse;
                    if (response != null && response instanceof SetMakeFriendsAnnouncementRsp) {
                        message = ((SetMakeFriendsAnnouncementRsp) response).sMessage;
                    }
                }
                ArkUtils.call(new ActionParams(event, errorCode, message));
            }
        }.execute();
    }

    @IASlot
    public void onVoiceChatActionRequest(final MicOperateInfo event) {
        MeetingActionReq req = new MeetingActionReq();
        req.iAction = event.action;
        req.lSessionId = event.sessionId;
        req.tId = UserApi.getUserId();
        req.lUid = LoginApi.getUid();
        if (event.uid != 0) {
            req.lUid = event.uid;
        }
        if (event.context != null) {
            req.mpContext = event.context;
        }
        if (event.position != -1) {
            req.iPos = event.position;
        }
        new VoiceChatWupFunction.VoiceChatLiveAction(req) {
            @Override
            public void onResponse(MeetingActionRsp rsp, boolean fromCache) {
                L.info(TAG, "VoiceChatLiveAction rsp=%s", rsp);
                ArkUtils.call(new ActionResponse(rsp, event));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                // Stays null unless the error body is a MeetingActionRsp; RequestError receives
                // the raw error as well.
                String message = null;
                if (error instanceof WupError) {
                    JceStruct response = ((WupError) error).mResponse;
                    if (response instanceof MeetingActionRsp) {
                        message = ((MeetingActionRsp) response).sMessage;
                    }
                }
                ArkUtils.call(new RequestError(event, message, error));
            }
        }.execute();
    }

    @IASlot
    public void onVoiceChatBeginRequest(final StartMeetingEvent event) {
        // The presenter's avatar, uid and nick come from AvatarConfig and LoginApi; no session id
        // is set on this stat.
        MeetingStat stat = new MeetingStat();
        stat.sPresenterAvatarUrl = AvatarConfig.avatarUrl.get();
        stat.lPresenterUid = LoginApi.getUid();
        stat.sPresenterNick = AvatarConfig.nickName.get();

        BeginMeetingReq req = new BeginMeetingReq();
        req.tId = UserApi.getUserId();
        req.tStat = stat;

        new VoiceChatWupFunction.BeginVoiceChatLive(req) {
            @Override
            public void onResponse(BeginMeetingRsp rsp, boolean fromCache) {
                L.info(TAG, "BeginVoiceChatLive rsp=%s", rsp);
                ArkUtils.call(new BeginMeetingResponse(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int errorCode = error instanceof WupError ? ((WupError) error).mCode : 0;
                ArkUtils.call(new CountedResult(event, errorCode));
            }
        }.execute();
    }

    @IASlot
    public void onVoiceChatEndRequest(final MeetingSessionEvent event) {
        EndMeetingReq req = new EndMeetingReq();
        req.tId = UserApi.getUserId();
        req.lSessionId = event.sessionId;

        new VoiceChatWupFunction.EndVoiceChatLive(req) {
            @Override
            public void onResponse(EndMeetingRsp response, boolean fromCache) {
                L.info(TAG, "onVoiceChatEndRequest rsp=%s", response);
                ArkUtils.call(new EndMeetingResponse(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int errorCode = error instanceof WupError ? ((WupError) error).mCode : 0;
                ArkUtils.call(new IndexedResult(event, errorCode));
            }
        }.execute();
    }

    @IASlot
    public void stopLive(final MeetingRoomInfoEvent event) {
        L.info(TAG, "stopLive");
        final EndLiveReq req = new EndLiveReq();
        req.tId = UserApi.getUserId();
        req.iReason = 0;
        req.lLiveId = event.liveId;
        new GameLiveWupFunction.EndLive(req) {
            @Override
            public void onError(final VolleyError error) {
                L.error(TAG, "EndLive fail");
                error.printStackTrace();
            }

            @Override
            public void onResponse(final JceStruct response, final boolean fromCache) {
                L.info(TAG, "EndLive success");
            }
        }.execute();
    }
}
