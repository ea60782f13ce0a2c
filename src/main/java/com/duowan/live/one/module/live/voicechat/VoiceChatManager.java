/*
 * Tracks the presenter's voice-chat meeting session: it keeps the current session id, drops
 * meeting notifications from other sessions or with older versions, and re-broadcasts meeting stat
 * and seat changes as events. A successful meeting start sends the stream-name context and then
 * starts a meeting heartbeat; ending the chat or onStop stops it. Stream-name updates feed both
 * the context map and any running heartbeat. Room-transfer state from each accepted stat is
 * compared with the previous one, and SafeSwitch flags record whether an invite is pending and to
 * which uid. onStart asks the server for transfer permission while the cached property is still
 * false.
 */
package com.duowan.live.one.module.live.voicechat;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.CheckNameValidReq;
import com.duowan.HUYA.CheckNameValidRsp;
import com.duowan.HUYA.GetMeetingStatByUidReq;
import com.duowan.HUYA.GetMeetingStatByUidRsp;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.HUYA.TransferLiveRoomState;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.module.live.BaseLiveManager;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.heartbeat.LiveMeetingHeartBeat;
import com.duowan.live.one.module.live.heartbeat.PresenterHeartBeat;
import com.duowan.live.one.module.live.heartbeat.UserHeartBeat;
import com.duowan.live.one.module.live.model.LiveData;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.live.one.wup.gamelive.VoiceChatWupFunction;
import com.dallevex.live.common.SafeSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoiceChatManager extends BaseLiveManager {

    public static final String TAG = "voiceChatLive";

    /**
     * Values of TransferLiveRoomState.iState; 0 is also assumed when no state has been seen yet.
     */
    public static final int TRANSFER_STATE_IDLE = 0;
    public static final int TRANSFER_STATE_END = 2;
    public static final int TRANSFER_STATE_INVITING = 1;

    public static final int TRANSFER_RESULT_ACCEPT = 1;
    public static final int TRANSFER_RESULT_TIMEOUT = 2;
    public static final int TRANSFER_RESULT_REJECT = 3;
    public static final int TRANSFER_RESULT_CANCEL = 4;

    /**
     * -1 means no version seen in this session, so the first notification always passes; both
     * counters are reset whenever the session id changes.
     */
    private volatile long mLastMeetingNoticeVersion = -1;
    private volatile long mLastMeetingStatVersion = -1;
    private LiveMeetingHeartBeat mMeetingHeartBeat;

    /**
     * A null value counts as idle when detecting transitions in handleTransferState.
     */
    private TransferLiveRoomState mTransferState;//转播状态改变通知，这样传送过来之后比较坑，谁主动、谁被动都需要转变成一种状态，没办法的状态

    private boolean isLiving = false;
    private boolean isVoiceChatLiving = false;

    /**
     * -1 means no session; only positive ids trigger a meeting stat fetch.
     */
    private long mVoiceChatSessionId = -1;

    private LivingManagerBase mLivingManager;
    private PresenterHeartBeat mPresenterHeartBeat;
    private UserHeartBeat mUserHeartBeat;
    private String mLiveStringName;

    private LiveData mLiveData;
    private int mRegisterChannelTime = 0; //注册通道的时间
    private boolean isRegisterChannel = false;

    public VoiceChatManager() {
        mTransferState = null;
        mLiveData = new LiveData();
    }

    public boolean isVoiceChatLiving() {
        return isVoiceChatLiving;
    }

    public void setVoiceChatLiving(boolean isVoiceLiving) {
        this.isVoiceChatLiving = isVoiceLiving;
    }

    /**
     * Versions are reset on a session change so the new session's notifications aren't rejected;
     * e.g. after version 7 in session A, session B's version 1 would otherwise be dropped as
     * older.
     */
    public void setVoiceChatSessionId(long lSessionId) {
        if (this.mVoiceChatSessionId != lSessionId) {
            mLastMeetingNoticeVersion = -1;
            mLastMeetingStatVersion = -1;
        }
        this.mVoiceChatSessionId = lSessionId;

        if (lSessionId > 0){
            getMeetingStat();
        }
    }

    public long getVoceChatSessionId() {
        return mVoiceChatSessionId;
    }

    /**
     * The context is sent before the heartbeat starts, and the heartbeat captures the same context
     * map at creation.
     */
    public void onMeetingStartSuccess(long lSessionId) {
        sendSteamName(lSessionId);
        startMeetingHeartBeatTimer(lSessionId);
    }

    public void onVoiceChatEndSuccess() {
        stopMeetingHeartBeatTimer();
    }

    /**
     * The request is sent only when the context has a stream name; a map holding only
     * takeover_session is not sent.
     */
    private void sendSteamName(long lSessionId) {
        Map<String, String> streamName = getMeetingContext();

        if (streamName != null && streamName.containsKey("stream_name")) {
            ArkUtils.send(new VoiceChatInterface.ModifyContextRequest(lSessionId, streamName, null));
        } else {
            L.info(TAG, "streamName map is null, while sending Stream mame ");
        }
    }

    /**
     * Builds a fresh map each call: stream_name is added whenever the name is non-null (an empty
     * string is logged but still added), and takeover_session only for a positive id, as a decimal
     * string (e.g. 12345 becomes "12345").
     */
    private Map<String, String> getMeetingContext() {
        if (TextUtils.isEmpty(mLiveStringName)){
            L.info(TAG, "mLiveStringName is null, while sending Stream mame ");
        }
        Map<String, String> mapContext = new HashMap<String, String>();
        if (mLiveStringName != null) {
            mapContext.put("stream_name", mLiveStringName);
        }

        long takeOverSessionId = LiveConfigManger.getInstance().getTakeOverSessionId();
        if(takeOverSessionId > 0){
            mapContext.put("takeover_session", String.valueOf(takeOverSessionId));
        }

        return mapContext;
    }

    @Override
    public void onStart() {
        super.onStart();
        requesTransferRoomPermission();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the heartbeat, transfer state and switches makes the next start begin from idle
        // with no pending invite.
        stopMeetingHeartBeatTimer();
        mTransferState = null;
        SafeSwitch.i().voiceChatTransferRoom.set(false);
        SafeSwitch.i().voiceChatTransferRoomToUid.set(0l);
    }

    /**
     * A zero session id is ignored, and while a heartbeat exists a second call does nothing, so it
     * keeps the first session id and context until stopMeetingHeartBeatTimer clears it.
     */
    private void startMeetingHeartBeatTimer(long sessionId) {
        if (sessionId == 0)
            return;

        if (mMeetingHeartBeat == null) {
            mMeetingHeartBeat = new LiveMeetingHeartBeat(3000, null, sessionId, getMeetingContext());
            mMeetingHeartBeat.startHeartBeat();
        }
    }

    private void stopMeetingHeartBeatTimer() {
        // Nulling the field lets the next startMeetingHeartBeatTimer create a new heartbeat.
        if (mMeetingHeartBeat != null) {
            mMeetingHeartBeat.stopHeartBeat();
            mMeetingHeartBeat = null;
        }
    }

    @IASlot
    public void onLiveMeetingNotify(final YYServiceCallback.LiveMeetingNotify notify) {
        if (notify != null && notify.tStat != null) {
            // Notifications for any session other than the current one are dropped before the
            // version check, so they never advance the version counter.
            if (notify.tStat.getLSessionId() != mVoiceChatSessionId){
                L.info(TAG, "onLiveMeetingNotify notify.tStat.getLSessionId() != mVoiceChatSessionId mVoiceChatSessionId = " + mVoiceChatSessionId);
                return;
            }
            // Only strictly older versions are dropped: with a last version of 5, version 4 is
            // ignored while 5 and 6 are accepted and stored.
            if (mLastMeetingNoticeVersion > notify.iVersion) {
                L.info(TAG, "onLiveMeetingNotify version is less than last one ignore notify=%d, mLastVersion=%d", notify.iVersion, mLastMeetingNoticeVersion);
                return;
            } else {
                mLastMeetingNoticeVersion = notify.iVersion;
            }

            if (!TextUtils.isEmpty(notify.sMessage)) {
                // The toast is posted to the main handler so it is shown on the main thread; the
                // message is checked again inside the runnable.
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(notify.sMessage)) {
                            ArkToast.show(notify.sMessage);
                        }
                    }
                });
            }
            handleVoiceChatMeetingNotify(notify.tStat, notify.vSeats);
        } else {
            L.info(TAG, "onLiveMeetingNotify notify == null || notify.tStat == null");
        }
    }

    /**
     * Stat is handled before seats; seats are forwarded even when the stat is null or stale.
     */
    private void handleVoiceChatMeetingNotify(MeetingStat tStat, ArrayList<MeetingSeat> vSeats) {
        handleMeetingStat(tStat);
        handleMeetingSeats(vSeats);
    }

    private void handleMeetingSeats(ArrayList<MeetingSeat> vSeats) {
        if (FP.empty(vSeats)) {
            L.info(TAG, "onLiveMeetingNotify vSeats is null");
        } else {
            L.info(TAG, "onLiveMeetingNotify vSeats size = " + vSeats.size());
        }
        // The event is sent even for a null or empty seat list, so listeners also see a seat list
        // being emptied.
        ArkUtils.call(new VoiceChatCallback.OnMicSeatChangeNotify(vSeats));
    }

    private void handleMeetingStat(MeetingStat tStat) {
        // This second guard uses the stat's own version, separate from the notification version,
        // with equal versions again accepted.
        if (tStat != null && mLastMeetingStatVersion <= tStat.getIVersion()) {
            L.info(TAG, "onLiveMeetingNotify applyList size = %d, TransferRoom iState=%d, iResult=%d", FP.size(tStat.getVApplyList()), tStat.tTransferRoom == null ? null : (Integer) tStat.tTransferRoom.iState, tStat.tTransferRoom == null ? null : (Integer) tStat.tTransferRoom.iResult);
            mLastMeetingStatVersion = tStat.getIVersion();

            ArkUtils.call(new VoiceChatCallback.OnMeetingStatChange(tStat));

            handleTransferState(tStat.tTransferRoom);
        } else {
            L.info(TAG, "onLiveMeetingNotify MeetingStat version is less than last one ignore");
        }
    }

    private void handleTransferState(TransferLiveRoomState state) {
        if (state != null) {
            // The previous state comes from the last stored state, so events fire only on a
            // change; e.g. stored 1 then new 2 sends the result event, while a repeated 2 sends
            // nothing.
            int preState = mTransferState == null ? TRANSFER_STATE_IDLE : mTransferState.iState;
            if (state.iState == TRANSFER_STATE_INVITING) {
                if (preState != state.iState) {
                    ArkUtils.send(new VoiceChatCallback.OnTransferRoomStart());
                    SafeSwitch.i().voiceChatTransferRoom.set(true);
                    SafeSwitch.i().voiceChatTransferRoomToUid.set(state.lTargetUid);
                }
            } else if (state.iState == TRANSFER_STATE_END) {
                if (preState != state.iState) {
                    ArkUtils.send(new VoiceChatCallback.OnTransferRoomResult(state.iResult, state.sTargetNick));
                    SafeSwitch.i().voiceChatTransferRoom.set(false);
                    SafeSwitch.i().voiceChatTransferRoomToUid.set(0l);
                }
            }
            // Every non-null state is stored, including idle, so a later invite after idle is
            // detected as new.
            mTransferState = state;
        }
    }

    @Override
    @IASlot
    public void onCoverHostInfoCome(YYServiceCallback.CoverHostInfoNotify notify) {
        ArkUtils.send(new LiveCallback.Cover(notify.coverHostInfo));
    }

    @IASlot
    public void OnSteamNameChange(VoiceChatCallback.OnSteamNameChange steamName) {
        if (steamName != null) {
            mLiveStringName = steamName.mStreamName;
            if (mMeetingHeartBeat != null) {
                mMeetingHeartBeat.changeStreamName(mLiveStringName);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onTransferLiveMeetingRoom(VoiceChatCallback.TransferLiveMeetingRoom transferLiveMeetingRoom) {

        // Only the END action clears the transfer switches here; any other action leaves them
        // unchanged.
        if (transferLiveMeetingRoom.action == TRANSFER_STATE_END) {
            SafeSwitch.i().voiceChatTransferRoom.set(false);
            SafeSwitch.i().voiceChatTransferRoomToUid.set(0l);
        }
    }

    private void requesTransferRoomPermission() {
        // The check runs only while the cached flag is false; an error leaves it false so the next
        // onStart asks again.
        if (!Properties.enableVoiceChatTransferRoom.get()) {
            new GameLiveWupFunction.CheckNameValid(new CheckNameValidReq(WupHelper.getUserId(), "transfer_mf_roomowne", String.valueOf(YY.getUid()))) {
                @Override
                public void onResponse(CheckNameValidRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    L.info(TAG, "requesTransferRoomPermission " + response);
                    // Permission is granted only when iCode is -1; a null response stores false.
                    Properties.enableVoiceChatTransferRoom.set(response != null && response.iCode == -1);
                }
                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                    L.error(TAG, "requesTransferRoomPermission error " + error);
                }
            }.execute();
        }
    }

    private void getMeetingStat() {
        // Uses the session id current at call time, so it runs after setVoiceChatSessionId has
        // stored the new id.
        new VoiceChatWupFunction.GetMeetingStatByPresenterUid(new GetMeetingStatByUidReq(WupHelper.getUserId(), Properties.uid.get(), mVoiceChatSessionId)) {
            @Override
            public void onResponse(GetMeetingStatByUidRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "getMeetingStat " + response);
                // The background event is sent only when the detail carries a non-empty assistant
                // image URL.
                if (response != null && response.tDetail != null &&!StringUtils.isNullOrEmpty(response.tDetail.sAssistantImgUrl)){
                    ArkUtils.send(new VoiceChatCallback.SetRoomBackground(response.tDetail));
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
