/*
 * Runs an audio-only voice chat broadcast. Start goes through the base task, or through a
 * PridaTorCallback when a meeting id is set; on success it posts a system message, starts media,
 * reports the room type and requests the meeting. Meeting results arrive as IASlot events that
 * enable or disable the meeting on the VoiceChatManager and apply the session id. Mic seats start
 * as eight placeholders, are replaced by seat events, get speaking flags from the SDK map and
 * reach the view through a throttled main-thread task, all under seatLock. liveManager release and
 * most manager calls are guarded by liveLock.
 */
package com.duowan.liveroom.live.living.voicechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.emotion.api.ExpEmReqEvent;
import com.duowan.live.feedback.FeedbackEvents;
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfo;
import com.duowan.live.liveroom.R;
import com.duowan.live.music.event.MuteModeEvent;
import com.duowan.live.one.library.media.manager.ResolutionHelper;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.LiveUtils;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.duowan.liveroom.live.baselive.BaseLiveManager;
import com.duowan.liveroom.live.baselive.BaseLivingPresenter;
import com.duowan.liveroom.live.living.module.LivingEvents;
import com.duowan.liveroom.live.living.report.LivingReportConst;
import com.duowan.liveroom.live.living.voicechat.media.MediaManager;
import com.duowan.liveroom.live.living.voicechat.module.PridaTorCallback;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatEvents;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatManager;
import com.dallevex.accompany.action.CheckPrivilege;
import com.dallevex.accompany.data.AccompanyProperties;
import com.dallevex.ciku.apm.ApmManager;
import com.dallevex.ciku.apm.tracker.PridaTorTracker;
import com.dallevex.ciku.apm.tracker.ErrorCode;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.pridator.task.PridaTorTask;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.hysdk.event.HySdkEvents;
import com.dallevex.live.ixrovo.event.IxroVoCallback;
import com.dallevex.messageboard.callback.event.SystemMessageEvent;
import com.dallevex.pk.data.MicSeatData;

import java.util.ArrayList;
import java.util.Map;

/**
 *
 * 直播，主要是开启与关闭
 */
public class VoiceChatLivePresenter extends BaseLivingPresenter implements IVoiceChatLivePresenter {

    /**
     * Wall-clock millis of the last seat list pushed to the view; read and written only inside
     * seatUpdateTask under seatLock.
     */
    private long lastSeatUpdateTime = 0;

    private MediaManager mediaManager = null;
    /**
     * Pending meeting-id start callback; replaced on each startBeginMeeting and set to null when
     * it reports success or error.
     */
    private PridaTorCallback meetingCallback;
    /**
     * Last session id applied by updateSessionId, starting at 0; stopLive sends it in
     * MeetingStateInfo.
     */
    private long sessionId = 0;
    /**
     * True from the moment a meeting status request is sent until begin fails, the meeting ends or
     * the live stops. It is volatile, so a write on one thread is visible to readers on another.
     */
    private volatile boolean liveMeetingStarting;
    /**
     * Seat list for the view, guarded by seatLock; replaced whole on seat change events and set to
     * null on destroy, which stops any later refresh.
     */
    private ArrayList<MicSeatData> micSeatList;
    /**
     * Latest uid-to-speaking map from the SDK, kept so that a seat list arriving later can be
     * marked at once.
     */
    private Map<Long, Boolean> speakingMap;
    private final Object seatLock = new Object();

    // 麦位刷新节流：距上次刷新不足100ms时延后执行
    private Runnable seatUpdateTask = new Runnable() {
        @Override
        public void run() {

            synchronized (seatLock) {

                // A null list after onDestroy, or an empty one, returns before any view call.
                if (FP.empty(micSeatList)) {
                    return;
                }

                // Example: last push at 1000 and now 1040 gives subTime 40, so the task is
                // re-posted after 60 ms; at 1100 or later it pushes and records the time.
                long tempTime = System.currentTimeMillis();
                long subTime = tempTime - lastSeatUpdateTime;

                if (subTime < 100) {
                    // Removing first keeps at most one pending copy of this task on the handler.
                    ArkValue.gMainHandler.removeCallbacks(this);
                    ArkValue.gMainHandler.postDelayed(this, 100 - subTime);
                } else {
                    lastSeatUpdateTime = tempTime;
                    // Passes the field itself, so later in-place speaking changes in
                    // onAudioLinkSpeakingStatus alter the same objects the view holds.
                    viewRef.get().updateMicSeatList(micSeatList);
                }
            }

        }
    };

    @Override
    protected BaseLiveManager createLiveManager() {
        // Goes through the protected createVoiceChatManager; every later cast of liveManager to
        // VoiceChatManager depends on the type it returns.
        return createVoiceChatManager();
    }

    public VoiceChatLivePresenter(IVoiceChatLiveView view, Bundle bundle) {
        super(view, bundle);

        // The room lock shows when the bundle has a non-empty password; a null bundle counts as no
        // password.
        if (viewRef != null && viewRef.get() != null) {
            String password = bundle == null ? "" : bundle.getString("password");
            IAnchorInfo anchorInfoComponent = viewRef.get().getLiveOption().getAnchorInfo();
            if (anchorInfoComponent != null) {
                anchorInfoComponent.showRoomLock(!TextUtils.isEmpty(password));
            }
        }
        initMicSeatList();
    }

    protected VoiceChatManager createVoiceChatManager() {
        return new VoiceChatManager();
    }

    @Override
    protected PridaTorTask createStartLiveTask() {
        // Audio-only, portrait, game and channel type 0, retry count 10, using the current user's
        // nickname and uid.
        return new PridaTorTask()
                .setAudioOnly(true)
                .setNickname(UserApi.getNickname())
                .setUid(UserApi.getUserId())
                .setGameId(0)
                .setChannelType(0)
                .setRetryCount(10)
                .setLandscape(false);
    }

    @Override
    protected ResolutionParam getResolutionParam(long presentId, boolean isGame) {
        // Ignores presentId and isGame; voice chat always gets the audio resolution preset.
        return ResolutionHelper.getAudioResolution();
    }

    private void initMicSeatList() {
        micSeatList = new ArrayList<>();
        // Positions run 1 to 8 through i + 1, each wrapping an otherwise default MeetingSeat, so
        // the view has seats before any seat event.
        for (int i = 0; i < 8; i++) {
            MeetingSeat meetingSeat = new MeetingSeat();
            meetingSeat.setIPos(i + 1);
            MicSeatData micSeatData = new MicSeatData(meetingSeat);
            micSeatList.add(micSeatData);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The result returns through onAccompanyCheckPrivilegeCallback, which stores whether its
        // code was 0.
        ArkUtils.call(new CheckPrivilege());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.info("VoiceChatLivePresenter", "onDestroy");

        // Held under seatLock, so a running seatUpdateTask either finishes its push or later sees
        // the null list and returns.
        synchronized (seatLock) {
            ArkValue.gMainHandler.removeCallbacks(seatUpdateTask);
            micSeatList = null;
        }

        // Release and nulling happen under liveLock, so code that checks liveManager under the
        // same lock never gets a released manager.
        synchronized (liveLock) {
            if (liveManager != null) {
                ((VoiceChatManager) liveManager).release();
                liveManager = null;
            }
        }

        AccompanyProperties.accompanyState.reset();


        // After this every viewRef check below fails, and the slots stop touching the view.
        viewRef = null;

        AccompanyProperties.accompanyState.reset();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks for the meeting again on resume only when the stream is up, the meeting is not
        // running and no request is pending.
        if (!liveMeetingStarting && liveManager != null
                && ((VoiceChatManager) liveManager).isLiveStarted()
                && !((VoiceChatManager) liveManager).isMeetingRunning()) {
            startLiveMeetingIfReady();
        }
    }

    @Override
    public void startPridaTorTask() {
        // A meeting id of zero or less takes the base start path; a positive id begins through
        // startBeginMeeting instead.
        if (LiveConfig.getInstance().getMeetingId() <= 0) {
            super.startPridaTorTask();
        } else {
            startBeginMeeting();
        }

        //上报经验任务
        ArkUtils.send(new ExpEmReqEvent((int) LiveConfig.getInstance().getGameId(), UserApi.getUserId()));


    }

    private void startBeginMeeting() {
        // Cancels any earlier attempt so only one callback can report success or error.
        if (meetingCallback != null) {
            meetingCallback.cancel();
            meetingCallback = null;
        }

        PridaTorTracker.getInstance().begin();

        meetingCallback = new PridaTorCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Cleared first, so a new startBeginMeeting does not cancel a finished callback.
                meetingCallback = null;
                // Session id is set from the user id here; enableLiveMeeting sets it again from
                // LiveConfig when that differs from the last applied value.
                if(liveManager != null) {
                    ((VoiceChatManager) liveManager).prepareMeeting();
                    ((VoiceChatManager) liveManager).setSessionId(UserApi.getUserId());
                }

                LiveConfig liveConfig = LiveConfig.getInstance();
                Report.reportPridaTorSuccess(liveConfig.getGameId(), liveConfig.getLiveId(),
                        ChannelInfoApi.getChannelSid(), LiveUtils.getLiveInfo());

                // On the main thread start success runs before enableLiveMeeting, so media is up
                // before the meeting is started.
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLiveStartSuccess();
                        enableLiveMeeting();
                    }
                });
            }

            @Override
            public void onError(final ErrorCode error) {
                super.onError(error);
                meetingCallback = null;

                // On failure the manager is told, released and dropped under liveLock; later null
                // checks then skip every manager call.
                synchronized (liveLock) {
                    if (liveManager != null) {
                        ((VoiceChatManager) liveManager).onBeginFailed();
                        ((VoiceChatManager) liveManager).release();
                        liveManager = null;
                    }
                }
                Report.reportPridaTorFail();

                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onStartLiveError(error);
                    }
                });
            }
        };
        meetingCallback.start();
    }

    @Override
    public void onLiveStartSuccess() {
        super.onLiveStartSuccess();

        sendStartSystemMessage();
        startMedia();

        // APM config is applied only when LiveConfig enables it.
        if (LiveConfig.getInstance().isApmEnabled()) {
            ApmManager.getInstance().setConfig(LiveConfig.getInstance().getApmConfig());
        }

        // Requests the meeting only after base start finished; with a positive meeting id it
        // returns at once, since enableLiveMeeting covers that path.
        startLiveMeetingIfReady();

        // A non-empty password in LiveConfig reports LIVING_SECRET; an empty or null one reports
        // LIVING_OPEN.
        boolean isSecretRoom = !TextUtils.isEmpty(LiveConfig.getInstance().getPassword());
        Report.event(isSecretRoom ? LivingReportConst.LIVING_SECRET : LivingReportConst.LIVING_OPEN,
                isSecretRoom ? "开播私密房" : "开播公开房", "成功开播");

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().handlerStartLiveSuccess();
        }
    }


    private void startMedia() {
        // A second call while media exists only logs, so media never starts twice.
        if (mediaManager != null) {
            L.error("VoiceChatLivePresenter", "media has started.");
            return;
        }

        if (viewRef == null || viewRef.get() == null) {
            L.error("VoiceChatLivePresenter", "mView == null");
            return;
        }

        // Built under liveLock so liveManager cannot be released between the cast and getLiveTube;
        // a null manager gives a null tube.
        synchronized (liveLock) {
            mediaManager = new MediaManager(viewRef.get().getActivity());
            mediaManager.setVoiceChatManager(((VoiceChatManager) liveManager));
            mediaManager.setLiveTube(liveManager == null ? null : ((VoiceChatManager) liveManager).getLiveTube());
            mediaManager.registerSignals();
            mediaManager.startMedia();
        }
    }

    private void stopMedia() {
        if (mediaManager == null) {
            L.error("VoiceChatLivePresenter", "media has not started.");
            return;
        }

        // The field is cleared last, so the next startMedia can build a new manager.
        mediaManager.stopAudioLink();
        mediaManager.stopMedia();
        mediaManager.unregisterSignals();
        mediaManager = null;
    }

    private void sendStartSystemMessage() {
        ArkUtils.send(new SystemMessageEvent(ArkValue.gContext.getString(R.string.voice_chat_live_start_sys_msg)));
    }

    private void enableLiveMeeting() {
        // The LiveConfig session id is stored first, then the meeting is enabled and started with
        // that same id.
        long sessionId = LiveConfig.getInstance().getSessionId();
        updateSessionId(sessionId);
        synchronized (liveLock) {
            if (liveManager != null) {
                ((VoiceChatManager) liveManager).setMeetingEnabled(true);
                ((VoiceChatManager) liveManager).startMeeting(sessionId);
            }
        }
    }

    private void updateSessionId(long newSessionId) {
        // Only a changed id is written to the field, LiveConfig and the manager; 0 to 42 updates
        // all three, 42 to 42 does nothing.
        if (sessionId != newSessionId) {
            sessionId = newSessionId;
            LiveConfig.getInstance().setSessionId(sessionId);
            synchronized (liveLock) {
                if (liveManager != null) {
                    ((VoiceChatManager) liveManager).setSessionId(sessionId);
                }
            }
        }
    }

    private void startLiveMeetingIfReady() {
        // Needs base start finished and the manager reporting live started; otherwise it only
        // logs.
        if (!liveStarting && liveManager != null && ((VoiceChatManager) liveManager).isLiveStarted()) {
            if (liveMeetingStarting) {
                L.info("VoiceChatLivePresenter", "startLiveMeeting mLiveMeetingStarting = " + liveMeetingStarting);
                return;
            }

            // A positive meeting id means startBeginMeeting's path, which enables the meeting
            // itself.
            if (LiveConfig.getInstance().getMeetingId() > 0) {
                return;
            }

            // The flag is set before the status request, so overlapping calls from onResume or
            // onPridaTorResult return early.
            setLiveStarting(true);
            ArkUtils.send(new VoiceChatEvents.MeetingStatusInfo());
        } else {
            L.info("VoiceChatLivePresenter", "startLiveMeeting begin live does not success, return");
        }
    }

    private void setLiveStarting(boolean isStarting) {
        liveMeetingStarting = isStarting;
    }


    @Override
    protected void stopLive() {
        super.stopLive();
        // Clears the pending-meeting flag, sends the last session id and the live id in end
        // events, then stops media.
        setLiveStarting(false);
        ArkUtils.send(new VoiceChatEvents.MeetingStateInfo(sessionId));
        ArkUtils.send(new VoiceChatEvents.SessionInfo(LiveConfig.getInstance().getLiveId()));
        stopMedia();
    }

    @IASlot
    public void onMicSeatChangeNotify(VoiceChatCallback.MeetingSeatsEvent event) {

        synchronized (seatLock) {

            // Returns after destroy or on a null event; an event with no seats leaves the current
            // seats as they are.
            if (FP.empty(micSeatList) || event == null) {
                return;
            }

            if (FP.empty(event.seats)) {
                L.info("VoiceChatLivePresenter", "updateMicSeatList result.vSeats is empty");
                return;
            }

            // A fresh list is built and swapped in, so this method never edits the list already
            // given to the view.
            ArrayList<MicSeatData> temp = new ArrayList<>();

            for (MeetingSeat meetingSeat : event.seats) {
                MicSeatData micSeatData = new MicSeatData(meetingSeat);
                // A seat speaks only if it has a uid, is neither muted nor silenced and the map
                // holds true for that uid; a uid missing from the map counts as silent.
                if (speakingMap != null && speakingMap.size() != 0 && meetingSeat.getLUid() != 0 && meetingSeat.getIMute() != 1 && meetingSeat.getISilence() != 1) {
                    Boolean isSpeaking = speakingMap.get(meetingSeat.getLUid());

                    if (isSpeaking == null) {
                        micSeatData.setSpeaking(false);
                    } else {
                        micSeatData.setSpeaking(isSpeaking);
                    }
                } else {
                    micSeatData.setSpeaking(false);
                }
                temp.add(micSeatData);
            }

            micSeatList = temp;
            refreshMicSeats();
        }
    }


    @IASlot
    public void onAudioLinkSpeakingStatus(HySdkEvents.SpeakingStatus event) {

        if (event == null) {
            return;
        }

        synchronized (seatLock) {
            // Stored even when there are no seats, so the next seat event can apply it.
            speakingMap = event.speakingMap;

            if (FP.empty(micSeatList)) {

                return;
            }

            boolean needUpdateMicList = false;

            for (MicSeatData micSeatData : micSeatList) {
                // Same speaking rule as onMicSeatChangeNotify, applied in place; a refresh follows
                // a change, and a seated uid missing from the map always triggers one.
                if (speakingMap != null && speakingMap.size() != 0 && micSeatData.getMicSeat().getLUid() != 0 && micSeatData.getMicSeat().getIMute() != 1 && micSeatData.getMicSeat().getISilence() != 1) {
                    Boolean isSpeaking = speakingMap.get(micSeatData.getMicSeat().getLUid());

                    if (isSpeaking == null) {
                        micSeatData.setSpeaking(false);
                        needUpdateMicList = true;
                    } else {
                        if (micSeatData.isSpeaking() != isSpeaking.booleanValue()) {
                            micSeatData.setSpeaking(isSpeaking);
                            needUpdateMicList = true;
                        }
                    }

                } else {
                    if (micSeatData.isSpeaking()) {
                        micSeatData.setSpeaking(false);
                        needUpdateMicList = true;
                    }
                }


            }

            if (needUpdateMicList) {
                refreshMicSeats();
            }
        }

    }

    private void refreshMicSeats() {
        // Removing before posting folds bursts of changes into one queued run; the task itself
        // keeps the 100 ms spacing.
        ArkValue.gMainHandler.removeCallbacks(seatUpdateTask);
        ArkValue.gMainHandler.post(seatUpdateTask);
    }

    @Override
    public void onPridaTorResult(boolean result) {
        // true requests the meeting if ready; false ends the live and uploads a log with the
        // meeting start failure and lastErrorMsg.
        if (result) {
            startLiveMeetingIfReady();
        } else { // 结束直播
            goLiveEnd(false);
            uploadEndLiveLog(String.format("%s|%s", "开播启动会议失败", lastErrorMsg));
        }
    }

    /**
     * Returns the shared list itself, which is null after destroy and replaced on each seat event.
     */
    public ArrayList<MicSeatData> getMicSeatList() {
        return micSeatList;
    }


    @Override
    public Object getSyncLock() {
        // Returns liveLock, the same object used here to guard liveManager.
        return liveLock;
    }

    @IASlot(executorID = 1)
    public void onAccompanyCheckPrivilegeCallback(com.dallevex.accompany.callback.CheckPrivilegeResult bt) {
        // The privilege flag is true only for result code 0.
        com.dallevex.live.link.module.data.LinkConfig.getInstance().hasAccompanyPrivilege.set(bt.code == 0);
    }

    //region 会议逻辑

    /**
     * 语音会议 开会成功
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatBeginSuccess(VoiceChatCallback.BeginMeetingEvent event) {
        L.info("VoiceChatLivePresenter", "voice chat begin meeting success");

        // Enables the meeting, hides progress, then applies the response session id and starts the
        // meeting with it; a null rsp skips the last step.
        if (liveManager != null) {
            ((VoiceChatManager) liveManager).setMeetingEnabled(true);
        }

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().dismissProgress();
        }

        if (event.rsp != null) {
            updateSessionId(event.rsp.lSessionId);
            if (liveManager != null) {
                ((VoiceChatManager) liveManager).startMeeting(event.rsp.lSessionId);
            } else {
                L.info("mManager == null when onMeetingStartSuccess rsp = %s", event.rsp.toString());
            }
        }
    }

    /**
     * 语音会议 开会失败
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatBeginFail(VoiceChatCallback.MeetingStatusEvent event) {
        L.info("VoiceChatLivePresenter", "voice chat begin meeting fail");

        if (liveManager != null) {
            ((VoiceChatManager) liveManager).setMeetingEnabled(false);
        }

        // Clearing the flag lets onResume or onPridaTorResult request the meeting again.
        setLiveStarting(false);

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showMeetingBeginFail();
        }
    }

    /**
     * 语音会议 关会成功
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatEndSuccess(VoiceChatCallback.EndMeetingEvent event) {
        L.info("VoiceChatLivePresenter", "voice chat begin meeting success");
        // Clearing the flag lets onResume request a new meeting while the stream is still up.
        setLiveStarting(false);

        if (liveManager != null) {
            ((VoiceChatManager) liveManager).setMeetingEnabled(false);
            ((VoiceChatManager) liveManager).onMeetingEnded();
        }
    }

    @IASlot(executorID = 1)
    public void onMeetingStatChange(VoiceChatCallback.MeetingStatEvent event) {
        // A null event or stat only logs, so the view never gets a null stat.
        if (event == null || event.stat == null) {
            L.error("VoiceChatLivePresenter", "onMeetingStatChange notify == null || notify.mMeetingStat == null");
            return;
        }
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().updateMeetingStat(event.stat);
        }
    }
    //endregion

    /**
     * 反馈弹窗关闭后显示更多设置
     */
    @IASlot(executorID = 1)
    public void onMeetingStatChange(FeedbackEvents.FeedbackDismissEvent event) {
        // The more-settings panel opens only when view, live option and setting board all exist.
        if (viewRef != null && viewRef.get() != null && viewRef.get().getLiveOption() != null) {
            ISettingBoard settingsComponent = viewRef.get().getLiveOption().getSettingBoard();
            if (settingsComponent != null) {
                settingsComponent.showVoiceChatMoreSettingFragment();
            }

        }

    }

    @IASlot(executorID = 1)
    public void onAudioPermission(LivingEvents.AudioPermission event) {
        // Only a denied permission reaches the view; granted events do nothing.
        if (viewRef != null && viewRef.get() != null && !event.granted) {
            viewRef.get().showNoAudioPermission();
        }
    }

    @IASlot(executorID = 1)
    public void onHuyaLinkBreak(HySdkEvents.LinkBreak event) {
        showEndLiveResId(R.string.huya_link_break_tip, false);
    }

    /**
     * 转房间 相关逻辑
     */
    @IASlot(executorID = 1)
    public void onTransferLiveMeetingRoom(IxroVoCallback.TransferResult callback) {
        // Only type 1 shows a toast: success text when rsp exists and code is 0, rsp's message
        // when code is not 0 and the message is non-empty, otherwise the error text, also used for
        // a null rsp.
        if (callback.type == 1) {
            String getString = ArkValue.gContext.getString(R.string.transfer_room_error);
            if (callback.rsp != null ) {
                if (callback.code == 0) {
                    getString = ArkValue.gContext.getString(R.string.transfer_room_success);
                } else if (!StringUtils.isNullOrEmpty(callback.rsp.sMessage)) {
                    getString = callback.rsp.sMessage;
                }
            }

            ArkToast.show(getString);
        }

    }

    @IASlot(executorID = 1)
    public void onTransferRoomStart(VoiceChatCallback.TransferSucceededEvent event) {
    }

    @IASlot(executorID = 1)
    public void onTransferRoomResult(VoiceChatCallback.TransferFailedEvent event) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showTransferRoomResult(event.targetNick, event.result);
        }

    }

    @IASlot(executorID = 1)
    public void onTransferRoomResult(VoiceChatCallback.RoomBackgroundDetailEvent event) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().setRoomBackground(event.detail.sAssistantImgUrl);
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(VoiceChatCallback.MeetingActionEvent event) {

        if(viewRef == null || viewRef.get() == null || event == null || event.info == null){
            L.info("VoiceChatLivePresenter", "onMicSeatActionSuccess but view or rsp is null");
            return;
        }

        // Only actions 10 and 11 aimed at the logged-in uid count; 11 sends MuteModeEvent(false),
        // 10 sends MuteModeEvent(true).
        if (event.info.action != 11 && event.info.action != 10) {
            L.info("VoiceChatLivePresenter", "not this action ignore");
            return;
        } else if( event.info.operatedUid != LoginApi.getUid()) {
            L.info("VoiceChatLivePresenter", "rsp.req.mOperatedUid != LoginApi.getUid() ignore");
            return;
        }

        boolean isMute = event.info.action == 11;
        ArkUtils.send(new MuteModeEvent(!isMute));
    }

}
