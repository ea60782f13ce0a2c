/*
 * Keeps a live room's voice-chat meeting state in sync with the server. Pushes on uri 1025601 are
 * decoded into LiveMeetingSyncNotice, checked for a new version, and re-posted as a
 * MeetingNotifyEvent, which is the type onLiveMeetingNotify takes. That handler filters by session
 * and version, then dispatches stat, seats and transfer-state events; transfer changes also update
 * the shared IxroVoStatus. startMeeting and stopMeeting own a single PridaTorTask built from the
 * stream parameters, and stream-name changes are forwarded into it. setSessionId resets both
 * version counters and, for positive ids, fetches the meeting stat, which can emit a room
 * background event.
 */
package com.duowan.liveroom.live.living.voicechat.module;

import android.text.TextUtils;

import com.duowan.HUYA.CheckNameValidReq;
import com.duowan.HUYA.CheckNameValidRsp;
import com.duowan.HUYA.GetMeetingStatByUidReq;
import com.duowan.HUYA.GetMeetingStatByUidRsp;
import com.duowan.HUYA.LiveMeetingSyncNotice;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.TransferLiveRoomState;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.android.volley.VolleyError;
import com.duowan.live.dynamicconfig.data.DynamicConfigData;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.util.RateLimitedLogger;
import com.duowan.liveroom.live.baselive.BaseLiveManager;
import com.duowan.liveroom.live.living.wup.UserUiWupFunction;
import com.duowan.liveroom.live.living.wup.meeting.GetMeetingStatByUid;
import com.duowan.networkmars.push.PushManager;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.pridator.task.PridaTorTask;
import com.dallevex.live.common.IxroVoStatus;
import com.dallevex.live.event.StreamNameChangeEvent;
import com.dallevex.live.link.multilink.module.NoticeVersionChecker;
import com.dallevex.live.ixrovo.event.IxroVoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The type Voice chat manager.
 */
public class VoiceChatManager extends BaseLiveManager {


    /**
     * Highest notify version accepted for the current session. It starts at -1 so the first notice
     * passes, and setSessionId resets it when the session changes.
     */
    private volatile long lastNotifyVersion = -1;

    /**
     * Highest MeetingStat version dispatched. It follows the same reset rule as lastNotifyVersion,
     * and a stat with an equal version still passes.
     */
    private volatile long lastStatVersion = -1;

    /**
     * Created only by startBeginTask and set back to null by cancelBeginTask, so at most one task
     * is held at a time.
     */
    private PridaTorTask pridaTorTask;

    /**
     * Set only in OnSteamNameChange. While it is null, buildStreamParams leaves out stream_name
     * and sendStreamInfo sends nothing.
     */
    private String streamName;

    private boolean meetingEnabled = false;

    /**
     * The Session id.
     */
    private long sessionId = -1;

    /**
     * Last transfer state seen. It lets dispatchTransferState fire events only when the state
     * changes, and onDestroy clears it.
     */
    private TransferLiveRoomState transferState = null;

    /**
     * Throttles the log of each push's full contents, with 10000 passed as its limit.
     */
    private RateLimitedLogger notifyLogLimiter = new RateLimitedLogger("onLiveMeetingNotify", 10000);

    /**
     * 推送通知的版本校验
     */
    private NoticeVersionChecker versionChecker = null;

    /**
     * 判断协同直播功能是否打开
     *
     * @return the boolean
     */
    public boolean isMeetingEnabled() {
        return meetingEnabled;
    }

    /**
     * 设置是否开启协同直播
     *
     * @param enabled the enabled
     */
    public void setMeetingEnabled(boolean enabled) {
        this.meetingEnabled = enabled;
    }

    /**
     * 设置当前直播session id，大于0时拉取会议状态
     *
     * @param sessionId the session id
     */
    public void setSessionId(long sessionId) {
        // The reset keeps a new session's low versions from being dropped as stale. For example,
        // if the old session ended at version 57 and the new one starts at 1, the check 57 > 1
        // would reject it without this reset.
        if (this.sessionId != sessionId) {
            lastNotifyVersion = -1;
            lastStatVersion = -1;
        }
        this.sessionId = sessionId;
        // A zero or negative id is only stored and nothing is fetched. The fetch reads the field,
        // so the id must be assigned first.
        if (sessionId > 0) {
            requestMeetingStat();
        }
    }

    /**
     * 开始会议
     *
     * @param sessionId the session id
     */
    public void startMeeting(long sessionId) {
        // The stream info event goes out before the task starts.
        sendStreamInfo(sessionId);
        startBeginTask(sessionId);
    }

    /**
     * 停止会议
     */
    public void stopMeeting() {
        // Only stops the task. It does not change sessionId, the version counters or the transfer
        // state.
        cancelBeginTask();
    }

    private void sendStreamInfo(long sessionId) {
        Map<String, String> map = buildStreamParams();
        // buildStreamParams never returns null, so in practice the key check is what skips sending
        // when streamName is null.
        if (map == null || !map.containsKey("stream_name")) {
            L.info("voiceChatLive", "virtual3DStreamName map is null, while sending Stream mame ");
        } else {
            ArkUtils.send(new VoiceChatEvents.StreamInfoEvent(sessionId, map, null));
        }
    }

    private Map<String, String> buildStreamParams() {
        if (TextUtils.isEmpty(streamName)) {
            L.info("voiceChatLive", "mLiveStringName is null, while sending Stream mame ");
        }
        Map<String, String> map = new HashMap<>();
        if (streamName != null) {
            map.put("stream_name", streamName);
        }
        // The takeover session is added only when it is positive, written as a decimal string.
        long takeoverSession = LiveConfig.getInstance().getTakeoverSession();
        if (takeoverSession > 0) {
            map.put("takeover_session", String.valueOf(takeoverSession));
        }
        return map;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registers for the same uri that onDestroy unregisters.
        PushManager push = PushManager.getInstance();
        if (push != null) {
            // 协同直播同步通知
            push.register(this, 1025601);
        }
        // Runs on every create unless the cached permission flag is already true.
        requestTransferPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushManager push = PushManager.getInstance();
        if (push != null) {
            push.unregister(this, 1025601);
        }
        // Stops the task so it does not outlive the manager.
        cancelBeginTask();
        transferState = null;
        // IxroVoStatus is shared, so it is reset here so the next room starts with no
        // transfer in progress.
        IxroVoStatus.getInstance().transferring.set(false);
        IxroVoStatus.getInstance().targetUid.set(0);
    }

    @Override
    public void onCastPush(int uri, byte[] data) {
        super.onCastPush(uri, data);
        switch (uri) {
            case 1025601: // 协同直播直播间操作通知
                LiveMeetingSyncNotice rsp = new LiveMeetingSyncNotice();
                JceInputStream os = new JceInputStream(data);
                rsp.readFrom(os);
                notifyLogLimiter.log("onLiveMeetingNotify rsp=%s", rsp);
                // The checker is created lazily and kept across sessions. It gets the session id
                // along with the version, so this first filter is separate from lastNotifyVersion.
                if (versionChecker == null) {
                    versionChecker = new NoticeVersionChecker();
                }
                if (versionChecker.isNewVersion(rsp.getTStat().getLSessionId(), rsp.getIVersion())) {
                    ArkUtils.call(new VoiceChatCallback.MeetingNotifyEvent(rsp.getTStat(), rsp.getVSeats(),
                            rsp.getSMessage(), rsp.getIVersion()));
                }
                break;
            default:
                break;
        }
    }

    private void startBeginTask(long sessionId) {
        // Only zero is rejected here; negative ids still start a task.
        if (sessionId == 0) {
            return;
        }
        // If a task already exists the call does nothing, so a new sessionId is ignored until
        // stopMeeting runs.
        if (pridaTorTask == null) {
            // Stream params are captured once at creation. Later name changes reach the task
            // through updateStreamName.
            pridaTorTask = new PridaTorTask(UserApi.getUserId(), 3000L, null, sessionId, buildStreamParams());
            pridaTorTask.start();
        }

    }

    private void cancelBeginTask() {
        if (pridaTorTask != null) {
            pridaTorTask.stop();
            pridaTorTask = null;
        }
    }

    /**
     * On live meeting notify.
     *
     * @param notify the notify
     */
    @IASlot
    public void onLiveMeetingNotify(final VoiceChatCallback.MeetingNotifyEvent notify) {
        if (notify == null || notify.stat == null) {
            L.info("voiceChatLive", "onLiveMeetingNotify notify == null || notify.tStat == null");
            return;
        }
        // Drops notices for any other session. While sessionId is -1 this drops every notice
        // unless the stat also carries -1.
        if (notify.stat.getLSessionId() != sessionId) {
            L.info("voiceChatLive", "onLiveMeetingNotify notify.tStat.getLSessionId() != mVoiceChatSessionId mVoiceChatSessionId = " + sessionId);
            return;
        }

        // Equal versions are processed again. With a last version of 5, a notice at version 5
        // passes and one at version 4 is dropped.
        if (lastNotifyVersion > notify.version) {
            L.info("voiceChatLive", "onLiveMeetingNotify version is less than last one ignore notify=%d, mLastVersion=%d", notify.version, lastNotifyVersion);
            return;
        }

        lastNotifyVersion = notify.version;

        if (!TextUtils.isEmpty(notify.message)) {
            // The toast is posted to the main handler, so it shows on that handler's thread
            // whatever thread delivered the notice.
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(notify.message)) {
                        ArkToast.show(notify.message);
                    }
                }
            });
        }
        dispatchMeetingNotify(notify.stat, notify.seats);
    }

    /**
     * Stat goes out before seats. Seats are dispatched even when the stat is dropped as stale or
     * null.
     */
    private void dispatchMeetingNotify(MeetingStat stat, ArrayList<MeetingSeat> vSeats) {
        dispatchStat(stat);
        dispatchSeats(vSeats);
    }

    private void dispatchSeats(ArrayList<MeetingSeat> vSeats) {
        // An empty or null list is only logged and is still forwarded as-is.
        if (FP.empty(vSeats)) {
            L.info("voiceChatLive", "onLiveMeetingNotify vSeats is null");
        } else {
            L.info("voiceChatLive", "onLiveMeetingNotify vSeats size = " + vSeats.size());
        }
        ArkUtils.call(new VoiceChatCallback.MeetingSeatsEvent(vSeats));
    }

    private void dispatchStat(MeetingStat stat) {
        // A null or stale stat also skips the transfer-state dispatch.
        if (stat == null || lastStatVersion > stat.getIVersion()) {
            L.info("voiceChatLive", "onLiveMeetingNotify MeetingStat version is less than last one ignore");
            return;
        }
        L.info("voiceChatLive", "onLiveMeetingNotify applyList size = %d, TransferRoom iState=%d, iResult=%d",
                FP.size(stat.getVApplyList()),
                stat.tTransferRoom == null ? null : (Integer) stat.tTransferRoom.iState,
                stat.tTransferRoom == null ? null : (Integer) stat.tTransferRoom.iResult);
        // The version is recorded before the events go out, so an equal-version stat that arrives
        // later is still accepted.
        lastStatVersion = stat.getIVersion();
        ArkUtils.call(new VoiceChatCallback.MeetingStatEvent(stat));
        dispatchTransferState(stat.tTransferRoom);
    }

    private void dispatchTransferState(TransferLiveRoomState transferRoom) {
        if (transferRoom == null) {
            return;
        }
        // A missing previous state counts as 0, so the first state of 1 or 2 always fires.
        int lastState = (transferState == null ? 0 : transferState.iState);
        //新状态和旧状态不一样才抛事件
        if (transferRoom.iState == 1 && lastState != transferRoom.iState) {
            ArkUtils.send(new VoiceChatCallback.TransferSucceededEvent());
            IxroVoStatus.getInstance().transferring.set(true);
            IxroVoStatus.getInstance().targetUid.set(transferRoom.lTargetUid);
        } else if (transferRoom.iState == 2 && lastState != transferRoom.iState) {
            ArkUtils.send(new VoiceChatCallback.TransferFailedEvent(transferRoom.iResult, transferRoom.sTargetNick));
            IxroVoStatus.getInstance().transferring.set(false);
            IxroVoStatus.getInstance().targetUid.set(0);
        }
        // Stored whatever the state, so a repeat of the same state is suppressed next time.
        transferState = transferRoom;
    }

    /**
     * On stream name change.
     *
     * @param event the event
     */
    @IASlot
    public void OnSteamNameChange(StreamNameChangeEvent event) {
        if (event != null) {
            // The name is read from LiveConfig, not from the event; the event only acts as a
            // trigger.
            streamName = LiveConfig.getInstance().getStreamInfo().getSStreamName();
            //更新最新的streamName，直接铺到beginTask
            if (pridaTorTask != null) {
                pridaTorTask.updateStreamName(streamName);
            }
        }
    }

    /**
     * 状态为2时重置房间转让状态
     *
     * @param event event
     */
    @IASlot(executorID = 1)
    public void onTransferLiveMeetingRoom(IxroVoCallback.TransferLiveMeetingRoomEvent event) {
        // Only state 2 clears the shared transfer status; other states leave it unchanged.
        if (event.state == 2) {
            IxroVoStatus.getInstance().transferring.set(false);
            IxroVoStatus.getInstance().targetUid.set(0);
        }
    }


    /**
     * 请求转让房间的权限
     */
    private void requestTransferPermission() {
        // Skips the request once the flag is true. An error response leaves the flag unchanged, so
        // the check repeats on the next create.
        if (!DynamicConfigData.transferRoomPermission.get()) {
            new UserUiWupFunction.CheckNameValid(new CheckNameValidReq(UserApi.getUserId(), "transfer_mf_roomowne", String.valueOf(LoginApi.getUid()))) {

                @Override
                public void onResponse(CheckNameValidRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    L.info("voiceChatLive", "requesTransferRoomPermission " + response);
                    // Only iCode -1 grants the permission. A null response or any other code
                    // stores false.
                    DynamicConfigData.transferRoomPermission.set(response != null && response.iCode == -1);
                }

                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                    L.error("voiceChatLive", "requesTransferRoomPermission error " + error);
                }
            }.execute();
        }
    }

    /**
     * 主动拉取会议状态
     */
    private void requestMeetingStat() {
        // Uses the sessionId held when the request is built, which setSessionId assigns before
        // calling.
        new GetMeetingStatByUid(new GetMeetingStatByUidReq(UserApi.getUserId(), LoginApi.getUid(), sessionId)) {
            @Override
            public void onResponse(GetMeetingStatByUidRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info("voiceChatLive", "getMeetingStat " + response);
                // The background event is sent only when the detail carries a non-empty assistant
                // image URL.
                if (response != null && response.tDetail != null && !StringUtils.isNullOrEmpty(response.tDetail.sAssistantImgUrl)) {
                    ArkUtils.send(new VoiceChatCallback.RoomBackgroundDetailEvent(response.tDetail));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error("voiceChatLive", "getMeetingStat error " + error);
            }
        }.execute();
    }


}
