/*
 * Tracks one voice-chat meeting session for the broadcaster. It decodes meeting push notices and
 * drops those for another session or an older version. It mirrors the applicant list into
 * RecordCache.recordMap and forwards stats, seats and transfer-room state as events. sessionId,
 * lastVersion and statVersion are shared across these calls, and setSessionId resets both versions
 * when the session changes so the new session's first notice is accepted. streamName feeds
 * buildStreamContext, which the heartbeat and the stream-name context update both read, so it
 * should be set before onSessionStart. onStart registers for the push command and asks for
 * transfer permission; onStop undoes this and clears the shared transfer flags and the record
 * cache.
 */
package com.duowan.live.voicechat.module;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.constants3.ModuleConstants;
import app.velnofen.StreamNameManager;
import app.core.LiveConfigManager;
import app.link.LinkSwitch;
import app.live.model2.EmptyInfo;
import app.live2.StreamNames;
import meeting.CodeMessage;
import meeting.MeetingSeatList;
import meeting.MeetingSnapshot;
import meeting.MeetingStatResponse;
import meeting.RoomBackgroundHolder;
import meeting.TransferStartEvent;
import meeting.event.ModifyContextEvent;
import meeting.event.MultiPkUpdateEvent;
import meeting.heartbeat.MeetingHeartBeat;
import com.duowan.live.one.wup.gamelive.VoiceChatWupFunction;
import event.RefreshEvent;
import record.RecordCache;
import record.RecordEntry;
import ixrovo.SingletonState;
import ixrovo.permission.TransferPermission;
import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;
import util.SafeLists;
import util.SafeMaps;
import meeting.version.VersionFilter;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ApplyUser;
import com.duowan.HUYA.CheckNameValidReq;
import com.duowan.HUYA.CheckNameValidRsp;
import com.duowan.HUYA.GetMeetingStatByUidReq;
import com.duowan.HUYA.GetMeetingStatByUidRsp;
import com.duowan.HUYA.LiveMeetingSyncNotice;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.ModifyMeetingContextReq;
import com.duowan.HUYA.ModifyMeetingContextRsp;
import com.duowan.HUYA.TransferLiveRoomState;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ThrottledLogger;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.module.IUserWupApi;
import com.dallevex.live.liveroom.baselive.module.BaseLiveManager;
import com.dallevex.live.ixrovo.event.IxroVoCallback;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoiceChatManager extends BaseLiveManager {
    /**
     * Highest notice version accepted by onLiveMeetingNotify; -1 lets any first version of 0 or
     * more through. Volatile so a write made on one thread is seen by readers on others.
     */
    public volatile long lastVersion = -1L;
    /**
     * Version of the last MeetingStat applied by handleMeetingStat; a stat with an equal version
     * is still applied.
     */
    public volatile long statVersion = -1L;
    public static final String TAG = "voiceChatLive";
    //码流
    public String streamName;
    /**
     * Created at most once by startHeartBeat and set back to null by releaseHeartBeat; every
     * update below checks for null first.
     */
    public MeetingHeartBeat heartBeat;

    /**
     * Last transfer state seen, compared with the next one so start and end events fire only on a
     * change.
     */
    public TransferLiveRoomState transferRoomState = null;

    public boolean pkMode = false;
    /**
     * -1 means no session yet; onLiveMeetingNotify drops every notice whose session id differs
     * from this value.
     */
    public long sessionId = -1L;

    /**
     * Created lazily on the first push in onCastPush.
     */
    public VersionFilter versionFilter = null;
    /**
     * Used by onCastPush to log each decoded notice through a throttle built with 10000L.
     */
    public ThrottledLogger logThrottle = new ThrottledLogger("onLiveMeetingNotify", 10000L);

    /**
     * Logs the size and posts MeetingSeatList even for a null or empty list, so listeners also see
     * the empty case.
     */
    public final void dispatchSeats(ArrayList<MeetingSeat> seats) {
        if (FP.isCollectionEmpty(seats)) {
            L.info(TAG, "onLiveMeetingNotify vSeats is null");
        } else {
            L.info(TAG, "onLiveMeetingNotify vSeats size = " + seats.size());
        }
        ArkUtils.call(new MeetingSeatList(seats));
    }

    public final void handleMeetingStat(MeetingStat mstat) {
        // A stat is applied when its version is at least statVersion: with statVersion 5, version
        // 5 is applied and 4 is ignored. A null stat also takes the else branch and is logged as
        // an old version.
        if (mstat != null && statVersion <= mstat.iVersion) {
            L.info(TAG, "onLiveMeetingNotify applyList size = %d, TransferRoom iState=%d, iResult=%d", FP.size(mstat.vApplyList), mstat.tTransferRoom == null ? null : (Integer) mstat.tTransferRoom.iState, mstat.tTransferRoom == null ? null : (Integer) mstat.tTransferRoom.iResult);
            statVersion = mstat.iVersion;
            ArrayList<ApplyUser> mApplyUsers = mstat.vApplyList;
            if (null != mApplyUsers && mApplyUsers.size() > 0) {
                // A non-empty cache is merged into; a null or empty cache is rebuilt from scratch
                // in the else branch.
                Map<Long, RecordEntry> recordMap = RecordCache.recordMap;
                ApplyUser temp;
                if (null != recordMap && recordMap.size() > 0) {
                    for (int i = 0; i < mstat.vApplyList.size(); i++) {
                        temp = SafeLists.get(mstat.vApplyList, i, null);
                        boolean isExist = false;
                        // Linear scan comparing entry.id with the applicant uid, even though
                        // entries are stored under uid keys.
                        for (Long key : SafeMaps.keySet(RecordCache.recordMap)) {
                            RecordEntry entry = SafeMaps.get(RecordCache.recordMap, key, null);
                            if (null == entry) {
                                continue;
                            }
                            // A known applicant keeps its name, url and number; only createdTime
                            // is reset before the entry is stored again.
                            if (entry.id == temp.lUid) {
                                isExist = true;
                                entry.createdTime = ModuleConstants.levelTwo;
                                SafeMaps.put(RecordCache.recordMap, temp.lUid, entry);
                                break;
                            }
                        }

                        if (!isExist) {
                            RecordEntry entry = new RecordEntry();
                            entry.id = temp.lUid;
                            entry.name = temp.sNick;
                            entry.url = temp.sAvatarUrl;
                            // The seat type is stored in updatedTime.
                            entry.updatedTime = temp.iSeatType;
                            entry.createdTime = ModuleConstants.levelTwo;
                            // The number is taken from the map's current size, which grows as
                            // entries are added. With 2 cached entries, new applicants at i=0 and
                            // i=1 get 3 and then 5, because the map already holds 3 entries by the
                            // second one.
                            entry.size = RecordCache.recordMap.size() + i + 1;
                            entry.tag = "" + (RecordCache.recordMap.size() + i + 1);

                            SafeMaps.put(RecordCache.recordMap, temp.lUid, entry);
                        }
                    }
                } else {
                    // A fresh map numbers applicants 1 to n in list order, and tag holds the same
                    // number as text.
                    RecordCache.recordMap = new HashMap<>();
                    for (int i = 0; i < mstat.vApplyList.size(); i++) {
                        temp = SafeLists.get(mstat.vApplyList, i, null);
                        RecordEntry entry = new RecordEntry();
                        entry.id = temp.lUid;
                        entry.name = temp.sNick;
                        entry.url = temp.sAvatarUrl;
                        entry.updatedTime = temp.iSeatType;
                        entry.createdTime = ModuleConstants.levelTwo;
                        entry.size = i + 1;
                        entry.tag = "" + (i + 1);

                        SafeMaps.put(RecordCache.recordMap, temp.lUid, entry);
                    }
                }
            }
            // Posted after the cache has been updated and before transfer state is handled; it is
            // posted even when the apply list is empty.
            ArkUtils.call(new MeetingStatResponse(mstat));
            handleTransferRoomState(mstat.tTransferRoom);
        } else {
            L.info(TAG, "onLiveMeetingNotify MeetingStat version is less than last one ignore");
        }
    }

    /**
     * Fires events only on a transition into state 1 or 2; a repeat of the same state does nothing
     * except replace the stored state. A missing previous state counts as 0, so the first state 1
     * always fires. A null state leaves the stored one untouched.
     */
    public final void handleTransferRoomState(TransferLiveRoomState current) {
        if (current == null) return;

        // state 1: transfer started, state 2: transfer ended
        int last = transferRoomState == null ? 0 : transferRoomState.iState;
        if (current.iState == 1 && last != current.iState) {
            ArkUtils.send(new TransferStartEvent());
            SingletonState.getInstance().started.set(true);
            // The shared lastSessionId holds the transfer target's uid while a transfer is
            // running, and 0 otherwise.
            SingletonState.getInstance().lastSessionId.set(current.lTargetUid);
        } else if (current.iState == 2 && last != current.iState) {
            ArkUtils.send(new CodeMessage(current.iResult, current.sTargetNick));
            SingletonState.getInstance().started.set(false);
            SingletonState.getInstance().lastSessionId.set(0L);
        }

        this.transferRoomState = current;
    }

    public final void dispatchMeetingState(MeetingStat stat, ArrayList<MeetingSeat> seats) {
        // Stat first, so the cache and transfer state are updated before seats are posted.
        handleMeetingStat(stat);
        dispatchSeats(seats);
    }

    public boolean isPkMode() {
        return pkMode;
    }

    /**
     * With video, has_video=1 goes in the add map and the delete map is null. Without video,
     * has_video=0 goes in the delete map and the add map is null. Uses the current sessionId, and
     * the reply is only logged.
     */
    public final void modifyMeetingContext(boolean hasVideo) {
        L.info(TAG, "modifyContext");
        Map<String, String> contextMap = new HashMap<>();
        if (hasVideo) {
            SafeMaps.put(contextMap, "has_video", "1");
        } else {
            SafeMaps.put(contextMap, "has_video", "0");
        }
        ModifyMeetingContextReq req = new ModifyMeetingContextReq();
        req.tId = UserApi.getUserId();
        req.lSessionId = sessionId;
        req.mpAddValue = hasVideo ? contextMap : null;
        req.mpDelValue = hasVideo ? null : contextMap;
        new VoiceChatWupFunction.VoiceChatModifyContext(req) {
            @Override
            public void onResponse(ModifyMeetingContextRsp response, boolean fromCache) {
                L.info(TAG, "modifyContext rsp=%s", response);
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "modifyContext error=%s", error);
            }
        }.execute();
    }

    public void onSessionStart(long sessionId) {
        // Sends the stream context first, then starts the heartbeat for the same id.
        sendVirtual3DStreamName(sessionId);
        startHeartBeat(sessionId);
    }

    public void stopHeartBeat() {
        releaseHeartBeat();
    }

    public final void requestTransferPermission() {
        // Skips the request once permission is granted; this class only sets the flag from the
        // reply below.
        if (TransferPermission.permitted.get()) return;

        CheckNameValidReq req = new CheckNameValidReq();
        req.tUserId = UserApi.getUserId();
        req.sType = "transfer_mf_roomowne";
        req.sName = String.valueOf(LoginApi.getUid());

        NS.get(IUserWupApi.class).checkNameValid(req)
            .compose(SchedulerTransformers.ioObserveDefaultTransformer())
            .subscribe(new EmptyObserver<CheckNameValidRsp>() {
                @Override
                public void onNext(CheckNameValidRsp checkNameValidRsp) {
                    L.info(TAG, "requesTransferRoomPermission " + checkNameValidRsp);
                    // Granted only when the reply's iCode is -1; a null reply or any other code
                    // sets the flag to false, while an error leaves it unchanged.
                    TransferPermission.permitted.set(checkNameValidRsp != null && checkNameValidRsp.iCode == -1);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    L.error(TAG, "requesTransferRoomPermission error " + e);
                }
            });
    }

    public final void sendVirtual3DStreamName(long sessionId) {
        Map<String, String> map = buildStreamContext();
        // Sent only when the context holds stream_name, that is when streamName is non-null;
        // takeover_session alone is not enough.
        if (null != map && SafeMaps.containsKey(map, "stream_name", false)) {
            ArkUtils.send(new ModifyContextEvent(sessionId, map, null));
        } else {
            L.info(TAG, "virtual3DStreamName map is null, while sending Stream mame ");
        }
    }

    public void setPkMode(boolean mode) {
        pkMode = mode;
    }

    public void setSessionId(long sessionId) {
        // A new id resets both versions so its notices are not rejected as older; setting the same
        // id again keeps them.
        if (this.sessionId != sessionId) {
            lastVersion = -1L;
            statVersion = -1L;
        }
        this.sessionId = sessionId;
        // Fetches the stat for any positive id, even when it has not changed.
        if (sessionId > 0) requestMeetingStat();
    }

    public final void startHeartBeat(long liveId) {
        // An id of 0 is ignored. A running heartbeat is kept even for another id, so
        // releaseHeartBeat must run first to switch sessions.
        if (0 == liveId) {
            return;
        }

        if (null == heartBeat) {
            // Built with the stream context as it is now; later stream changes reach it through
            // setStreamName or updateContext.
            heartBeat = new MeetingHeartBeat(UserApi.getUserId(), 3000L, null, liveId, buildStreamContext());
            heartBeat.start();
        }
    }

    public final void releaseHeartBeat() {
        if (null != heartBeat) {
            heartBeat.stop();
            // Nulled so that startHeartBeat can create a new one.
            heartBeat = null;
        }
    }

    public final void onPkStateChanged(boolean pkStart) {
        if (pkStart) {
            // PK start uses the mix stream name derived from the live stream name; PK end goes
            // back to the play stream name.
            streamName = StreamNameManager.getInstance().getSeatMixStreamName(StreamNames.getLiveStreamName());
        } else {
            streamName = StreamNames.getPlayStreamName();
        }

        if (null != heartBeat) {
            heartBeat.updateContext(streamName, pkStart);
        }
        // Also updates the meeting's has_video context, so PK start adds it and PK end removes it.
        modifyMeetingContext(pkStart);
    }

    @IASlot
    public void OnSteamNameChange(EmptyInfo mobileGameInfo) {
        if (mobileGameInfo == null) {
            return;
        }
        if (LinkSwitch.getInstance().newPk.get()) {
            streamName = StreamNameManager.getInstance().getSeatMixStreamName(StreamNames.getLiveStreamName());
        } else {
            streamName = StreamNames.getPlayStreamName();
        }
        if (null != heartBeat) {
            heartBeat.setStreamName(streamName);
        }
    }

    @Override
    public void onLiveUserIdSet(UserId user) {
        super.onLiveUserIdSet(user);
        ArkUtils.send(new RefreshEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            // Registers for the same command id that onCastPush filters on and onStop unregisters.
            transmitService.register(this, 1025601);
        }
        requestTransferPermission();
    }

    @Override
    public void onStop() {
        super.onStop();
        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            transmitService.unregister(this, 1025601);
        }
        releaseHeartBeat();
        // Cleared so that the next session's first state 1 fires TransferStartEvent again.
        transferRoomState = null;
        SingletonState.getInstance().started.set(false);
        SingletonState.getInstance().lastSessionId.set(0L);

        Map<Long, RecordEntry> recordMap = RecordCache.recordMap;
        if (null != recordMap) {
            // Cleared and nulled, so the next handleMeetingStat rebuilds the cache with numbers
            // starting at 1.
            SafeMaps.clear(recordMap);
            RecordCache.recordMap = null;
        }
    }

    @Override
    public void onCastPush(int cmd, byte[] data) {
        super.onCastPush(cmd, data);
        if (cmd == 1025601) {
            LiveMeetingSyncNotice rsp = new LiveMeetingSyncNotice();
            rsp.readFrom(new JceInputStream(data));
            logThrottle.logInfoFormatted("onLiveMeetingNotify rsp=%s", rsp);
            if (versionFilter == null) versionFilter = new VersionFilter();
            // First gate, by session id and version. The snapshot carries stat, seats, message and
            // version, which onLiveMeetingNotify reads as stat, seats, label and flags.
            if (versionFilter.accept(rsp.tStat.lSessionId, rsp.iVersion)) {
                ArkUtils.call(new MeetingSnapshot(rsp.tStat, rsp.vSeats, rsp.sMessage, rsp.iVersion));
            }
        }
    }

    @IASlot
    public void onLiveMeetingNotify(MeetingSnapshot notify) {
        if (notify == null || notify.stat == null) {
            L.info(TAG, "onLiveMeetingNotify notify == null || notify.tStat == null");
            return;
        }

        // Before setSessionId is called, sessionId is -1, so every notice is dropped.
        if (notify.stat.lSessionId != sessionId) {
            L.info(TAG, "onLiveMeetingNotify notify.tStat.getLSessionId() != mVoiceChatSessionId mVoiceChatSessionId = " + sessionId);
            return;
        }

        // flags holds the notice version, and equal versions pass: with lastVersion 7, version 7
        // is handled and 6 is dropped.
        if (lastVersion > notify.flags) {
            L.info(TAG, "onLiveMeetingNotify version is less than last one ignore notify=%d, mLastVersion=%d", notify.flags, lastVersion);
            return;
        }

        lastVersion = notify.flags;

        if (!TextUtils.isEmpty(notify.label)) {
            // Posted to the main handler because a Toast must be shown from a thread with a
            // Looper.
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(notify.label)) {
                        final Toast toast = Toast.makeText(ArkValue.gContext, notify.label, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }

        // The stat then passes its own statVersion check in handleMeetingStat.
        dispatchMeetingState(notify.stat, notify.seats);
    }

    @IASlot(executorID = 1)
    public void onIxleVikUpdate(MultiPkUpdateEvent event) {
        if (event == null) {
            L.error(TAG, "onIxleVikUpdate, event is null.");
            return;
        }

        L.info(TAG, "onIxleVikUpdate, isPk=%b", event.isPk);
        // Passes the PK flag on, which switches the stream name and the has_video context.
        onPkStateChanged(event.isPk);
    }

    @IASlot(executorID = 1)
    public void onTransferLiveMeetingRoom(IxroVoCallback.TransferRoomResult event) {
        // state 2: reset the transfer flags
        if (event.action == 2) {
            SingletonState.getInstance().started.set(false);
            SingletonState.getInstance().lastSessionId.set(0L);
        }
    }

    /**
     * Always returns a non-null map. An empty but non-null streamName is still stored and only
     * logged. takeover_session is added only for a positive create time, so a name with create
     * time 0 gives a map holding just stream_name.
     */
    public final Map<String, String> buildStreamContext() {
        if (TextUtils.isEmpty(streamName)) {
            L.info(TAG, "mLiveStringName is null, while sending Stream mame ");
        }
        Map<String, String> map = new HashMap<>();
        if (null != streamName) {
            SafeMaps.put(map, "stream_name", streamName);
        }
        long createTime = LiveConfigManager.getInstance().getCreateTime();
        if (createTime > 0) {
            SafeMaps.put(map, "takeover_session", String.valueOf(createTime));
        }
        return map;
    }

    /**
     * Only the detail's assistant image url is used: a non-empty url posts RoomBackgroundHolder.
     * The stat itself is not applied here.
     */
    public final void requestMeetingStat() {
        GetMeetingStatByUidReq req = new GetMeetingStatByUidReq();
        req.tId = UserApi.getUserId();
        req.lUid = LoginApi.getUid();
        req.lSessionId = sessionId;

        new VoiceChatWupFunction.getMeetingStatByUid(req) {
            @Override
            public void onResponse(GetMeetingStatByUidRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "getMeetingStat " + response);
                if (response != null && response.tDetail != null &&
                        !StringUtils2.isEmpty(response.tDetail.sAssistantImgUrl)) {
                    ArkUtils.send(new RoomBackgroundHolder(response.tDetail));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "getMeetingStat error " + error);
            }
        }.execute();
    }
}
