/*
 * Turns voice-chat meeting requests published on the Ark event bus into asynchronous WUP server
 * calls, then republishes the outcomes as VoiceChatCallback events. Each slot method takes a
 * VoiceChatEvents object and builds a request stamped with UserApi.getUserId(), often adding the
 * logged-in uid from LoginApi. It then runs the request with execute(), and its result callbacks
 * post success or failure events through ArkUtils.call, so listeners never deal with the network.
 * Most failure handlers pass the original event back with the WupError code, which is 0 for other
 * errors. Ending a live show also resets the link and channel state on the main thread.
 */
package com.duowan.liveroom.live.living.voicechat.module;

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
import com.duowan.HUYA.WeekRankItem;
import com.duowan.HUYA.WeekRankListReq;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.liveroom.live.living.module.LiveEvents;
import com.duowan.liveroom.live.living.wup.MeetingWupInterface;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.UserInfoHolder;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.giftlist.wup.GiftListWupInterface;
import com.dallevex.live.pridator.wup.EndLiveWup;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.link.common.config.LinkConfigs;

import java.util.ArrayList;

/**
 * Holds no fields of its own, so every slot builds its request from the incoming event plus the
 * global user, login and channel APIs. Concurrent calls do not share any state inside this class.
 */
public class VoiceChatModule extends ArkModule {

    /**
     * Shared log tag used by every L.info and L.error call in this module.
     */
    public static final String TAG = "voiceChatLive";

    /**
     * Sends EndLiveReq with a fixed reason value of 0, then calls confirmEndLive right away
     * without waiting for the server. Local state is therefore reset whether or not the end-live
     * request succeeds.
     */
    @IASlot
    public void stopLive(VoiceChatEvents.ReplayListResultEvent event) {
        L.info(TAG, "stopLive");
        EndLiveReq req = new EndLiveReq();
        req.setTId(UserApi.getUserId());
        req.setIReason(0);
        req.setLLiveId(event.liveId);

        // Both callbacks only log, so a failed EndLive does not stop or undo the local reset that
        // follows.
        new EndLiveWup(req) {
            @Override
            public void onResult(JceStruct response, boolean isFromCache) {
                L.info(TAG, "EndLive success");
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "EndLive fail");
                error.printStackTrace();
            }
        }.execute();
        confirmEndLive();
    }

    /**
     * Posting to gMainHandler runs the reset on the main thread after the current call returns.
     * Both LinkConfigs states are cleared before LiveResetEvent fires, so listeners already see
     * reset configs when they react.
     */
    private void confirmEndLive() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkConfigs.channelState.reset();
                LinkConfigs.linkState.reset();
                ArkUtils.call(new LiveEvents.LiveResetEvent());
            }
        });
    }

    /**
     * Fields use sentinel values: uid 0 keeps the logged-in uid, a null context leaves the
     * request's map untouched, and pos -1 leaves the position unset. For example, info.uid = 0
     * sends LoginApi.getUid(), while info.uid = 12345 overrides it with 12345.
     */
    @IASlot
    public void onVoiceChatActionRequest(VoiceChatEvents.MeetingContextInfo info) {
        MeetingActionReq req = new MeetingActionReq();
        req.setIAction(info.action);
        req.setLSessionId(info.sessionId);
        req.setTId(UserApi.getUserId());
        req.setLUid(LoginApi.getUid());

        if (info.uid != 0) {
            req.setLUid(info.uid);
        }

        if (info.context != null) {
            req.setMpContext(info.context);
        }

        if (info.pos != -1) {
            req.setIPos(info.pos);
        }

        new MeetingWupInterface.MeetingActionWup(req) {
            @Override
            public void onResult(MeetingActionRsp response, boolean isFromCache) {
                L.info(TAG, "VoiceChatLiveAction rsp=%s", response);
                // The original info is passed along with the response so the listener can tell
                // which action and session this reply belongs to.
                ArkUtils.call(new VoiceChatCallback.MeetingActionEvent(response, info));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                // msg stays null unless the error is a WupError whose decoded response is a
                // MeetingActionRsp. In that case the server's sMessage text is forwarded to the
                // error listener.
                String msg = null;
                if (error instanceof WupError) {
                    JceStruct response = ((WupError) error).mResponse;
                    if (response instanceof MeetingActionRsp) {
                        msg = ((MeetingActionRsp) response).sMessage;
                    }
                }
                ArkUtils.call(new VoiceChatCallback.MeetingErrorEvent(info, msg, error));
            }
        }.execute();
    }

    /**
     * The presenter's avatar and nick come from the cached UserInfoHolder values, and the uid
     * comes from LoginApi. The incoming info is used only to label a failure event.
     */
    @IASlot
    public void onVoiceChatBeginRequest(VoiceChatEvents.MeetingStatusInfo info) {
        MeetingStat stat = new MeetingStat();
        stat.setSPresenterAvatarUrl(UserInfoHolder.avatarUrl.get());
        stat.setLPresenterUid(LoginApi.getUid());
        stat.setSPresenterNick(UserInfoHolder.nickName.get());

        BeginMeetingReq req = new BeginMeetingReq(UserApi.getUserId(), stat);

        new MeetingWupInterface.BeginMeetingWup(req) {
            @Override
            public void onResult(BeginMeetingRsp response, boolean isFromCache) {
                L.info(TAG, "BeginVoiceChatLive rsp=%s", response);
                ArkUtils.call(new VoiceChatCallback.BeginMeetingEvent(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);

                // The code stays 0 when the failure is not a WupError. Otherwise it carries the
                // server's mCode, and that is reported in MeetingStatusEvent together with the
                // request info.
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.MeetingStatusEvent(info, code));
            }
        }.execute();
    }
    /**
     * Ends the meeting named by info.sessionId. A failure is reported as a MeetingStateEvent
     * holding that info and the error code, which is 0 for errors other than WupError.
     */
    @IASlot
    public void onVoiceChatEndRequest(VoiceChatEvents.MeetingStateInfo info) {
        EndMeetingReq req = new EndMeetingReq(UserApi.getUserId(), info.sessionId);
        new MeetingWupInterface.EndMeetingWup(req) {
            @Override
            public void onResult(EndMeetingRsp response, boolean isFromCache) {
                L.info(TAG, "onVoiceChatEndRequest rsp=%s", response);
                ArkUtils.call(new VoiceChatCallback.EndMeetingEvent(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);

                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.MeetingStateEvent(info, code));
            }
        }.execute();
    }

    /**
     * Sends the event's session id, content and extra to the server as given. A failure comes back
     * as a StreamSessionEvent that carries the original event.
     */
    @IASlot
    public void onModifyContextRequest(VoiceChatEvents.StreamInfoEvent event) {
        ModifyMeetingContextReq req = new ModifyMeetingContextReq(UserApi.getUserId(), event.sessionId, event.content, event.extra);
        new MeetingWupInterface.ModifyMeetingContextWup(req) {
            @Override
            public void onResult(ModifyMeetingContextRsp response, boolean isFromCache) {
                L.info(TAG, "onModifyContextRequest rsp=%s", response);
                ArkUtils.call(new VoiceChatCallback.ModifyMeetingContextEvent(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);

                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.StreamSessionEvent(event, code));
            }
        }.execute();
    }

    /**
     * Asks for the meeting state of info.targetUid on behalf of the logged-in uid.
     */
    @IASlot
    public void onGetMeetingInfoRequest(VoiceChatEvents.MeetingModeInfo info) {
        GetMeetingStatByUidReq req = new GetMeetingStatByUidReq(UserApi.getUserId(), LoginApi.getUid(), info.targetUid);
        new MeetingWupInterface.GetMeetingStatWup(req) {

            @Override
            public void onResult(GetMeetingStatByUidRsp response, boolean isFromCache) {
                L.info(TAG, "getMeetingStatByUid rsp=%s", response);

                // A null response or a missing tStat ends here quietly, so neither a notify event
                // nor an error event is posted for that request.
                if (response == null || response.tStat == null) {
                    return;
                }

                // response.tStat is a LiveMeetingSyncNotice. Its own inner tStat, the seat list,
                // the message and the version are unpacked into MeetingNotifyEvent.
                LiveMeetingSyncNotice tStat = response.tStat;
                ArkUtils.call(new VoiceChatCallback.MeetingNotifyEvent(tStat.tStat, tStat.vSeats, tStat.getSMessage(), tStat.iVersion));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);

                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.MeetingModeEvent(info, code));
            }
        }.execute();
    }

    /**
     * Builds the weekly rank request from the current channel sid, which is passed for two
     * consecutive arguments, plus the logged-in uid. The reply is republished as UserInfo records.
     */
    @IASlot
    public void onGetWeekRankList(final VoiceChatEvents.GetWeekRankListEvent event) {
        WeekRankListReq req = new WeekRankListReq(UserApi.getUserId(), ChannelInfoApi.getChannelSid(), ChannelInfoApi.getChannelSid(), LoginApi.getUid());

        new GiftListWupInterface.WeekRankListWup(req) {

            @Override
            public void onResult(WeekRankListRsp resp, boolean isFromCache) {
                super.onResult(resp, isFromCache);
                L.info(TAG, "onGetWeekRankList->resp:%s", resp);
                // A null rank vector posts nothing, while an empty one posts a UserListEvent with
                // an empty list.
                if (resp.getVWeekRankItem() != null) {
                    ArrayList<UserInfo> dtoList = new ArrayList<UserInfo>();
                    for (WeekRankItem item : resp.getVWeekRankItem()) {
                        // The nickname is used for both name arguments. The score goes into extra,
                        // and the logo, noble level and user level are copied into the matching
                        // public fields.
                        UserInfo dto = new UserInfo(item.getLUid(), item.getSNickName(), item.getSNickName());
                        dto.setExtra(item.getLScore());
                        dto.portrait = item.getSLogo();
                        dto.nobleLevel = item.getINobleLevel();
                        dto.userLevel = item.getIUserLevel();
                        dtoList.add(dto);
                    }

                    ArkUtils.call(new VoiceChatCallback.UserListEvent(dtoList));
                }
            }

            // No callback event is posted on failure. The error goes only to the superclass
            // handler, so listeners simply receive no UserListEvent.
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
            }
        }.execute();
    }

    /**
     * Clears the charm value for event.targetUid. A failure is reported as a SeatActionEvent that
     * carries the original event and the error code.
     */
    @IASlot
    public void onClearBeckoningRequest(VoiceChatEvents.ClearHeartbeatEvent event) {
        ClearMFCharmReq req = new ClearMFCharmReq(UserApi.getUserId(), event.targetUid);
        new MeetingWupInterface.ClearMFCharmWup(req) {

            @Override
            public void onResult(ClearMFCharmRsp response, boolean purgeData) {
                L.info(TAG, "ClearMFCharm rsp=%s", response);
                ArkUtils.call(new VoiceChatCallback.ClearCharmEvent(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);

                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.SeatActionEvent(event, code));
            }
        }.execute();
    }

    /**
     * Fetches the announcement for the logged-in uid, ignoring event fields. A failure is reported
     * as a MicStateEvent holding the event and the code.
     */
    @IASlot
    public void onGetRoomIntroduction(VoiceChatEvents.FriendStateInfo event) {
        GetMakeFriendsAnnouncementReq req = new GetMakeFriendsAnnouncementReq(UserApi.getUserId(), LoginApi.getUid());
        new MeetingWupInterface.GetMakeFriendsAnnouncementWup(req) {
            @Override
            public void onResult(GetMakeFriendsAnnouncementRsp response, boolean isFromCache) {
                L.info(TAG, "onGetRoomIntroduction rsp=%s", response);
                ArkUtils.call(new VoiceChatCallback.GetMakeFriendsAnnouncementEvent(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);

                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.MicStateEvent(event, code));
            }
        }.execute();
    }

    /**
     * Sends event.announcement as the new room introduction. A failure is reported as a
     * ChatSessionModeEvent with the event and the error code, which is 0 when the error is not a
     * WupError.
     */
    @IASlot
    public void onSetRoomIntroduction(VoiceChatEvents.ReleaseIntroductionRequest event) {
        SetMakeFriendsAnnouncementReq req = new SetMakeFriendsAnnouncementReq(UserApi.getUserId(), event.announcement);
        new MeetingWupInterface.SetMakeFriendsAnnouncementWup(req) {
            @Override
            public void onResult(SetMakeFriendsAnnouncementRsp response, boolean isFromCache) {
                L.info(TAG, "onGetRoomIntroduction rsp=%s", response);
                ArkUtils.call(new VoiceChatCallback.SetMakeFriendsAnnouncementEvent(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, error);
                int code = 0;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new VoiceChatCallback.ChatSessionModeEvent(event, code));
            }
        }.execute();
    }
}
