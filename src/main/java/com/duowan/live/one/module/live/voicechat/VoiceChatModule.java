/*
 * Turns voice-chat room events, received through the @IASlot methods, into WUP requests, and
 * announces each outcome as a callback event through ArkUtils.call. Each handler builds its
 * request from the incoming event plus the current user's identity (WupHelper.getUserId()) and
 * shared Properties values such as uid, channel and profile fields. It then runs the request
 * asynchronously. Most handlers answer with a matching success or fail event that carries the
 * original request object, so listeners can match replies to calls. The class keeps no fields; the
 * only shared state is the Properties values it reads and, when a live ends, resets.
 */
package com.duowan.live.one.module.live.voicechat;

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
import com.duowan.HUYA.GetMeetingStatByUidRsp;
import com.duowan.HUYA.LiveMeetingSyncNotice;
import com.duowan.HUYA.MeetingActionReq;
import com.duowan.HUYA.MeetingActionRsp;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.ModifyMeetingContextReq;
import com.duowan.HUYA.ModifyMeetingContextRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementReq;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.TransferLiveMeetingRoomReq;
import com.duowan.HUYA.TransferLiveMeetingRoomRsp;
import com.duowan.HUYA.WeekRankItem;
import com.duowan.HUYA.WeekRankListReq;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.component.user.api.data.UserInfo;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.live.one.wup.gamelive.VoiceChatWupFunction;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public class VoiceChatModule extends BaseModule {

    /**
     * Log tag used by every log call in this module.
     */
    public static final String TAG = "voiceChatLive";

    @IASlot
    public void stopLive(VoiceChatInterface.EndLive endLive) {
        L.info(TAG, "stopLive");
        EndLiveReq req = new EndLiveReq();
        req.setTId(WupHelper.getUserId());
        // The reason is fixed at 0 for every call from this path.
        req.setIReason(0);
        req.setLLiveId(endLive.liveId);
        new GameLiveWupFunction.EndLive(req) {
            @Override
            public void onResponse(JceStruct response, boolean isCache) {
                L.info(TAG, "EndLive success");
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "EndLive fail");
                // A failed EndLive is only logged; no event is posted, and local teardown still
                // happens.
                error.printStackTrace();
            }
        }.execute();

        // Runs right after the request is queued, so EndLiveConfirm fires even when the server
        // call later fails.
        confirmEndLive();
    }

    private void confirmEndLive() {
        // Posting to the main handler defers the reset and the event until after stopLive returns,
        // and runs them on the main thread.
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resets the four enable flags before EndLiveConfirm is dispatched, so listeners
                // of that event already see the reset values.
                Properties.enableHitCallPlay.reset();
                Properties.enableFacePk.reset();
                Properties.enableStarShowPk.reset();
                Properties.enableAnchorLink.reset();
                ArkUtils.call(new VoiceChatCallback.EndLiveConfirm());
            }
        });
    }

    @IASlot
    public void onVoiceChatActionRequest(final VoiceChatInterface.VoiceChatActionRequest r) {
        MeetingActionReq req = new MeetingActionReq();
        req.setIAction(r.mAction);
        req.setLSessionId(r.lSessionId);
        req.setTId(WupHelper.getUserId());
        // The target uid defaults to the current user; a non-zero mOperatedUid replaces it, for
        // example 0 acts on self while 12345 acts on that user.
        req.setLUid(Properties.uid.get());
        if(r.mOperatedUid!=0){
            req.setLUid(r.mOperatedUid);
        }
        // A null context leaves the request's own default context in place.
        if (r.mMpContext != null) {
            req.setMpContext(r.mMpContext);
        }
        // A position of -1 means no seat position is sent.
        if (r.position != -1) {
            req.setIPos(r.position);
        }

        new VoiceChatWupFunction.VoiceChatLiveAction(req) {
            @Override
            public void onResponse(final MeetingActionRsp rsp, boolean fromCache) {
                L.info(TAG, "VoiceChatLiveAction rsp=%s", rsp);
                ArkUtils.call(new VoiceChatCallback.OnVoiceChatActionSuccess(rsp, r));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                String msg = null;
                // The server message is taken only when the error is a WupError whose response is
                // a MeetingActionRsp; in every other case msg stays null, so fail listeners must
                // accept a null message.
                if (error instanceof WupError && ((WupError)error).mResponse instanceof MeetingActionRsp) {
                    msg = ((MeetingActionRsp) ((WupError) error).mResponse).sMessage;
                }
                ArkUtils.call(new VoiceChatCallback.OnVoiceChatActionFail(r, msg, error));
            }
        }.execute();
    }

    @IASlot
    public void onVoiceChatBeginRequest(final VoiceChatInterface.BeginVoiceChatLiveRequest r) {
        // Presenter avatar, uid and nickname are read from Properties at the moment of the call,
        // so the meeting starts with whatever profile values are current then.
        MeetingStat meetingStat = new MeetingStat();
        meetingStat.setSPresenterAvatarUrl(Properties.avatarUrl.get());
        meetingStat.setLPresenterUid(Properties.uid.get());
        meetingStat.setSPresenterNick(Properties.nickName.get());
        BeginMeetingReq req = new BeginMeetingReq(WupHelper.getUserId(), meetingStat);

        new VoiceChatWupFunction.BeginVoiceChatLive(req) {
            @Override
            public void onResponse(BeginMeetingRsp rsp, boolean fromCache) {
                L.info(TAG, "BeginVoiceChatLive rsp=%s", rsp);
                ArkUtils.call(new VoiceChatCallback.OnVoiceChatBeginSuccess(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                // The code stays 0 when the failure is not a WupError, for example a plain network
                // error; the same pattern repeats in the handlers below.
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.OnVoiceChatBeginFail(r, code));
            }
        }.execute();
    }

    @IASlot
    public void onVoiceChatEndRequest(final VoiceChatInterface.EndVoiceChatLiveRequest r) {
        // Ends the meeting identified by the request's session id; the outcome is reported as
        // OnVoiceChatEndSuccess or OnVoiceChatEndFail.
        EndMeetingReq req = new EndMeetingReq(WupHelper.getUserId(), r.lSessionId);
        new VoiceChatWupFunction.EndVoiceChatLive(req) {
            @Override
            public void onResponse(EndMeetingRsp rsp, boolean fromCache) {
                L.info(TAG, "onVoiceChatEndRequest rsp=%s", rsp);
                ArkUtils.call(new VoiceChatCallback.OnVoiceChatEndSuccess(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.OnVoiceChatEndFail(r, code));
            }
        }.execute();
    }

    @IASlot
    public void onModifyContextRequest(final VoiceChatInterface.ModifyContextRequest r) {
        // Sends the add map and the delete map from the request together in one context change for
        // the session.
        ModifyMeetingContextReq req = new ModifyMeetingContextReq(WupHelper.getUserId(), r.lSessionId, r.mAddMap, r.mDeleteMap);
        new VoiceChatWupFunction.VoiceChatModifyContext(req) {
            @Override
            public void onResponse(ModifyMeetingContextRsp rsp, boolean fromCache) {
                L.info(TAG, "onModifyContextRequest rsp=%s", rsp);
                ArkUtils.call(new VoiceChatCallback.OnModifyContextSuccess(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.OnModifyContextFail(r, code));
            }
        }.execute();
    }

    @IASlot
    public void onGetMeetingInfoRequest(final VoiceChatInterface.GetMeetingInfoRequest r) {
        // Fetches the current meeting state for this user and session, instead of waiting for a
        // pushed update.
        GetMeetingStatByUidReq request = new GetMeetingStatByUidReq(WupHelper.getUserId(), Properties.uid.get(), r.lSessionId);
        new VoiceChatWupFunction.getMeetingStatByUid(request) {
            @Override
            public void onResponse(GetMeetingStatByUidRsp response, boolean isCache) {
                L.info(TAG, "getMeetingStatByUid rsp=%s", response);
                // A null response or a null stat is dropped without any event, so callers get
                // neither success nor failure in that case.
                if(response == null || response.tStat == null){
                    return;
                }
                LiveMeetingSyncNotice notice = response.tStat;
                // The fetched snapshot is published as a LiveMeetingNotify built from the stat,
                // seats, message and version of the notice, so existing listeners of that event
                // handle it.
                ArkUtils.call(new YYServiceCallback.LiveMeetingNotify(notice.tStat,
                        notice.vSeats, notice.getSMessage(), notice.iVersion));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.OnGetMeetingInfoFail(r, code));
            }
        }.execute();
    }

    @IASlot
    public void onGetWeekRankList(final VoiceChatInterface.GetWeekRankList notify) {
        // Asks for the contribution week rank of the current channel for the current user.
        WeekRankListReq req = new WeekRankListReq(WupHelper.getUserId(), Properties.channelSid.get(),
                Properties.channelSid.get(), Properties.uid.get());
        new GameLiveWupFunction.ContributeWeekRank(req) {
            @Override
            public void onError(VolleyError error) {
                // Errors go only to the base class; no fail event is posted.
                super.onError(error);
            }

            @Override
            public void onResponse(WeekRankListRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                L.info(TAG, "onGetWeekRankList->resp:%s", response);
                // A null rank list posts nothing, while an empty list posts a WeekRankList event
                // with no entries.
                if (response.getVWeekRankItem() != null) {
                    ArrayList<UserInfo> rankList = new ArrayList<>();
                    ArrayList<WeekRankItem> items = response.getVWeekRankItem();
                    // Each rank item becomes a UserInfo in server order, with the score stored as
                    // its extra value and the logo as its portrait.
                    for (WeekRankItem item : items) {
                        UserInfo u = new UserInfo(item.getLUid(), item.getSNickName(), item.getSNickName());
                        u.setExtra(item.getLScore());
                        u.portrait = item.getSLogo();
                        u.nobleLevel = item.getINobleLevel();
                        u.userLevel = item.getIUserLevel();
                        rankList.add(u);
                    }
                    ArkUtils.call(new VoiceChatCallback.WeekRankList(rankList));
                }
            }
        }.execute();
    }

    @IASlot
    public void onClearBeckoningRequest(final VoiceChatInterface.ClearBeckoningRequest r) {
        // Clears the charm values of the given session and reports the result as
        // OnClearBeckoningSuccess or OnClearBeckoningFail.
        ClearMFCharmReq req = new ClearMFCharmReq(WupHelper.getUserId(), r.lSessionId);
        new VoiceChatWupFunction.ClearMFCharm(req) {
            @Override
            public void onResponse(ClearMFCharmRsp rsp, boolean fromCache) {
                L.info(TAG, "ClearMFCharm rsp=%s", rsp);
                ArkUtils.call(new VoiceChatCallback.OnClearBeckoningSuccess(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.OnClearBeckoningFail(r, code));
            }
        }.execute();
    }

    @IASlot
    public void onGetRoomIntroduction(final VoiceChatInterface.GetRoomIntroduction r) {
        // Reads the announcement for the current user's own uid, not for another room.
        GetMakeFriendsAnnouncementReq req = new GetMakeFriendsAnnouncementReq(WupHelper.getUserId(),
                Properties.uid.get());
        new VoiceChatWupFunction.GetRoomIntroduction(req) {
            @Override
            public void onResponse(GetMakeFriendsAnnouncementRsp rsp, boolean fromCache) {
                L.info(TAG, "onGetRoomIntroduction rsp=%s", rsp);
                ArkUtils.call(new VoiceChatCallback.OnGetRoomIntroductionSuccess(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.OnGetRoomIntroductionFail(r, code));
            }
        }.execute();
    }

    @IASlot
    public void onSetRoomIntroduction(final VoiceChatInterface.SetRoomIntroduction r) {
        // Saves the announcement text from the request for the current user.
        SetMakeFriendsAnnouncementReq req = new SetMakeFriendsAnnouncementReq(WupHelper.getUserId(), r.mRoomIntroduction);
        new VoiceChatWupFunction.SetRoomIntroduction(req) {
            @Override
            public void onResponse(SetMakeFriendsAnnouncementRsp rsp, boolean fromCache) {
                L.info(TAG, "onGetRoomIntroduction rsp=%s", rsp);
                ArkUtils.call(new VoiceChatCallback.OnSetRoomIntroductionSuccess(rsp));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.OnSetRoomIntroductionFail(r, code));
            }
        }.execute();
    }

    @IASlot
    public void onTransferLiveMeetingRoom(final VoiceChatInterface.TransferLiveMeetingRoom t) {
        // Hands the meeting room in the given session to toUid, using the requested action.
        TransferLiveMeetingRoomReq req = new TransferLiveMeetingRoomReq(WupHelper.getUserId(), t.sessionId, t.toUid, t.action);
        new VoiceChatWupFunction.TransferLiveMeetingRoom(req) {
            @Override
            public void onResponse(TransferLiveMeetingRoomRsp rsp, boolean fromCache) {
                L.info(TAG, "onTransferLiveMeetingRoom rsp=%s", rsp);
                // Success reuses the same event type as failure, with code 0, and also sends back
                // toUid, nick and action so listeners know which transfer finished.
                ArkUtils.call(new VoiceChatCallback.TransferLiveMeetingRoom(0, rsp, t.toUid, t.nick, t.action));
            }

            @Override
            public void onError(VolleyError error) {
                // If the error is not a WupError, the event reports code -901 with a null
                // response.
                int code = -901;
                TransferLiveMeetingRoomRsp rsp = null;
                if (error instanceof WupError) {
                    // For a WupError, the server response object and code are passed on, so
                    // listeners can read details from the failed reply.
                    rsp = (TransferLiveMeetingRoomRsp) ((WupError) error).mResponse;
                    code = ((WupError) error).mCode;
                }
                // Failure is reported through the same TransferLiveMeetingRoom event, told apart
                // from success only by its non-zero code.
                ArkUtils.call(new VoiceChatCallback.TransferLiveMeetingRoom(code, rsp, t.toUid, t.nick, t.action));
                L.error(TAG, "onTransferLiveMeetingRoom error=%s", error);
            }
        }.execute();
    }
}
