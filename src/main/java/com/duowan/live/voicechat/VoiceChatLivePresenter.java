/*
 * Runs a voice-chat live room: it starts a new live or takes over an existing session, opens the
 * voice meeting once the live succeeds, and keeps an eight-seat mic list in step with seat and
 * speaking-state notifications. Seat state (micSeatList, speakingStatus, seatChanged,
 * lastRefreshTime) is shared between event slots and a main-thread refresh runnable under
 * seatLock, while liveManager changes happen under the inherited lock. The usual order is
 * requestStartLive, then handleStartLiveSuccess, which starts media and calls startLiveMeeting,
 * then OnVoiceChatBeginSuccess, which records the session id. stopLive2 and onDestroy undo this by
 * closing the session, releasing media and clearing seat state.
 */
package com.duowan.live.voicechat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import meeting.ActionResponse;
import meeting.BeginMeetingResponse;
import meeting.CodeMessage;
import meeting.CountedResult;
import meeting.EndMeetingResponse;
import meeting.MeetingSeatList;
import meeting.MeetingStatResponse;
import meeting.RoomBackgroundHolder;
import meeting.StartLiveTask;

import com.duowan.HUYA.ACCheckPrivilegeRsp;
import com.duowan.HUYA.BeginMeetingRsp;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.TransferLiveMeetingRoomRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.emotion.api.ExpEmReqEvent;
import com.duowan.live.live.living.anchorinfo.voicechat.IVoiceChatAnchorInfoManager;
import com.duowan.live.music.IMusic;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.voicechat.bean.MicSeatData;
import com.duowan.live.voicechat.module.VoiceChatManager;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.accompany.AccompanyModule;
import com.dallevex.banner.callback.BannerCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.api.IRomBoostService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.liveroom.baselive.BaseLivingPresenter;
import com.dallevex.live.liveroom.baselive.api.LiveApi;
import com.dallevex.live.ixrovo.event.IxroVoCallback;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.api.IShareService;
import app.live2.StreamNames;

import androidx.fragment.app.FragmentManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.messageboard.api.ICameraLiveMsgBoard;
import com.dallevex.messageboard.api.base.IBaseMsgBoard;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.pk.api.IVoiceChatPK;
import com.dallevex.voicechat.living.VoiceChatLivingFragment;
import com.dallevex.voicechat.media.MediaManager;
import com.hy.component.im.api.IIMLiving;

import app.accompany.dispatch.CheckPrivilegeRequest;
import app.accompany.dispatch.CodeMessagePair;
import app.constants3.ModuleConstants;
import app.core.LiveConfigManager;
import app.director2.PridaTorOption;
import app.event.EnabledState;
import app.link.LinkSwitch;
import app.props.LiveInfoHolder;
import app.report4.ReportUtils2;
import app.userstatus.HuyaLinkBreakEvent;
import app.userstatus.UserFlagMap;
import media.MediaManagerBase;
import item.model.GiftWordInfo;
import metric.MetricReporter;
import record.RecordCache;
import record.RecordEntry;
import rxutil.EmptyObserver;
import rx.schedulers.SchedulerTransformers;
import tracker.LivingTracker;
import util.SafeLists;
import util.SafeMaps;
import com.dallevex.accompany.data.AccompanyProperties;
import meeting.event.MeetingRoomInfoEvent;
import meeting.event.MeetingSessionEvent;
import meeting.event.StartMeetingEvent;
import moresetting.MorePointVisibleEvent;
import moresetting.MoreSettingEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the voice-chat live view; it adds meeting start and stop, mic-seat tracking, media
 * lifecycle and privilege checks to the base living presenter.
 */
public class VoiceChatLivePresenter extends BaseLivingPresenter<VoiceChatManager, IVoiceChatLiveView> implements IVoiceChatLivePresenter {
    private static final String TAG = "VoiceChatLivePresenter";

    /**
     * Last speaking flags received, keyed by user id; onMicSeatChangeNotify reuses them so rebuilt
     * seats keep their speaking state.
     */
    public Map<Long, Boolean> speakingStatus;
    /**
     * Starts as eight placeholder seats and is replaced as a whole on each seat notification;
     * onDestroy sets it to null, so every reader checks it with isCollectionEmpty while holding
     * seatLock.
     */
    public ArrayList<MicSeatData> micSeatList;
    /**
     * Time in milliseconds of the last seat list pushed to the view; the refresh runnable uses it
     * to space pushes at least 100 ms apart.
     */
    public long lastRefreshTime = 0L;
    /**
     * Guards micSeatList, speakingStatus and seatChanged between the slot threads and the
     * main-thread refresh runnable.
     */
    public final Object seatLock = new Object();

    /**
     * Null until startMedia creates it through the view and null again after stopMedia, so every
     * media call first checks for null.
     */
    public MediaManagerBase mediaManager = null;
    /**
     * Set true just before StartMeetingEvent is sent and cleared on begin failure, end success and
     * stopLive2; while true, startLiveMeeting and onResume send no second start request.
     */
    public volatile boolean liveMeetingStarting;
    /**
     * The pending take-over task; requestTakeOver cancels any earlier one, and both callbacks set
     * this back to null.
     */
    public StartLiveTask sessionCallback;
    public IVoiceSeatChange seatChangeListener;
    public IRomBoostService romBoostService;
    /**
     * Current meeting session id; setSessionId returns early when the value is unchanged.
     */
    public long sessionId = 0;
    /**
     * True when the last seat notification showed a user joining or leaving a seat; the refresh
     * runnable reports it to seatChangeListener once and then clears it.
     */
    public boolean seatChanged = false;

    /**
     * Pushes the seat list to the view at most once per 100 ms. Example: with the last push at
     * 1000 ms and a run at 1040 ms, the delta is 40, so the runnable re-posts itself 60 ms later
     * and pushes at about 1100 ms.
     */
    public Runnable refreshSeatRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (seatLock) {
                if (FP.isCollectionEmpty(micSeatList)) {
                    return;
                }
                //过滤快速变化
                long currentTimeMillis = System.currentTimeMillis();
                long timeDelta = currentTimeMillis - lastRefreshTime;
                long period = 100;
                if (timeDelta < period) {
                    //间隔小于时间段，等放行时再发送
                    ArkValue.gMainHandler.removeCallbacks(this);
                    ArkValue.gMainHandler.postDelayed(this, period - timeDelta);
                    return;
                }
                lastRefreshTime = currentTimeMillis;
                viewRef.get().updateMicSeatList(micSeatList);
                if (seatChangeListener != null && seatChanged) {
                    seatChangeListener.onSeatChange();
                }
                // Cleared whether or not a listener exists, so one seat change is reported at most
                // once.
                seatChanged = false;
            }
        }
    };

    public VoiceChatLivePresenter(IVoiceChatLiveView baseView, Bundle extras) {
        super(baseView, extras);
        // Lock button setup runs only when a view is attached.
        if (viewRef != null && viewRef.get() != null) {
            // A non-empty channel tag marks a private room, which is why the lock button shows;
            // with no extras the tag is treated as empty and the button stays hidden.
            String channelTag = extras == null ? "" : LiveConfigManager.getInstance().getChannelTag();
            //显示上锁按钮
            IVoiceChatAnchorInfoManager anchorInfoManager = apiContainer != null ? apiContainer.getApi(IVoiceChatAnchorInfoManager.class) : null;
            if (anchorInfoManager != null) {
                anchorInfoManager.setRoomLockVisible(!TextUtils.isEmpty(channelTag));
            }
        }
        // Eight placeholder seats with only iPos set (1 to 8), so the view has slots to draw
        // before the first seat notification.
        micSeatList = new ArrayList<>();
        MicSeatData micSeatData;
        for (int i = 0; i < 8; i++) {
            MeetingSeat seat = new MeetingSeat();
            seat.iPos = i + 1;
            micSeatData = new MicSeatData(seat);
            SafeLists.add(micSeatList, micSeatData);
        }
    }

    /** The room links with its own pushed stream. */
    @Override
    public String linkStreamName() {
        return StreamNames.getPlayStreamName();
    }

    /** The share dialog of the live room, when the share service is there and the view shows. */
    @Override
    public void showLivingShare(FragmentManager manager) {
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        if (shareService != null && viewRef != null && viewRef.get() instanceof VoiceChatLivingFragment) {
            shareService.showLivingShareDialog(((VoiceChatLivingFragment) viewRef.get()).getActivity(), manager);
        }
    }

    /**
     * Returns null before media starts; a media manager of another type would fail the cast.
     */
    @Override
    public MediaManager getMediaManager() {
        return (MediaManager) mediaManager;
    }

    @Override
    public VoiceChatManager createLiveManager() {
        return new VoiceChatManager();
    }

    /**
     * Removing first and then posting queues a single immediate run; the runnable itself still
     * applies the 100 ms spacing.
     */
    public final void refreshMicSeatList() {
        ArkValue.gMainHandler.removeCallbacks(refreshSeatRunnable);
        ArkValue.gMainHandler.post(refreshSeatRunnable);
    }

    /**
     * Result of the meeting-start failure dialog. Clearing the flag lets a later failure show the
     * dialog again. Accepting retries the meeting while LiveApi reports a start in progress, and
     * otherwise only turns mic remix on. Declining ends the live and sends feedback type 3 that
     * joins the reason with errorMsg.
     */
    @Override
    public void onRestartMeetingConfirm(boolean restart) {
        restartConfirmShowing = false;
        if (restart) {
            if (apiContainer.getApi(LiveApi.class) != null && apiContainer.getApi(LiveApi.class).getStarting()) {
                startLiveMeeting();
            } else {
                L.info(TAG, "onRestartMeetingConfirm->onRestartConfirm->true");
                setMicRemix(true);
            }
        } else {
            endLive("开播启动会议失败");
            onLiveEnd(false);
            sendEndLiveFeedback(String.format("%s|%s", "开播启动会议失败", errorMsg), 3);
        }
    }

    /**
     * Uses the room id as the session id and turns on PK mode; run on the main thread after a
     * successful take-over, just after handleStartLiveSuccess.
     */
    public final void initSession() {
        long sessionId = LiveConfigManager.getInstance().getRoomId();
        setSessionId(sessionId);
        synchronized (lock) {
            if (liveManager != null) {
                liveManager.setPkMode(true);
                liveManager.onSessionStart(sessionId);
            }
        }
    }

    public final void initRomBoostService() {
        if (romBoostService == null) {
            romBoostService = ServiceManager.getInstance().getService(IRomBoostService.class);
        }
    }

    /**
     * 上报连麦状态到 RN
     */
    public final void reportMicStatusToRn() {
        // Builds one entry per occupied seat; seats with uid 0 are skipped. Example: seat 3 held
        // by uid 42 and speaking gives {lUid=42, iPos=3, iMicState=1}.
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (MicSeatData data : micSeatList) {
            if (data.getMicSeat().lUid == 0) {
                continue;
            }
            HashMap<String, Object> map = new HashMap<>();
            SafeMaps.put(map, "lUid", data.getMicSeat().lUid);
            SafeMaps.put(map, "iPos", data.getMicSeat().iPos);
            SafeMaps.put(map, "iMicState", data.isSpeaking() ? 1 : 0);
            SafeLists.add(list, map);
        }
        L.info(TAG, "micStatusToRn：" + list);
        ServiceManager.getInstance().getService(IReactService.class).getVoiceChatLiveReactApi().onMicStatus(list);

    }


    /**
     * Returns 1 by default; if music is playing it is paused and 2000 is returned, giving the
     * pause more time before the live ends.
     */
    @Override
    public int getEndLiveDelay() {
        int time = 1;
        if (hasApi(IMusic.class)) {
            IMusic iMusic = apiContainer.getApi(IMusic.class);
            if (iMusic != null && iMusic.isPlaying()) {
                iMusic.pause();
                time = 2000;
            }
        }
        return time;
    }

    /**
     * Only code 0 turns the privilege switch on; any other code, including -1 for a missing
     * result, turns it off.
     */
    public void setPrivilegeState(CodeMessagePair data) {
        boolean p = data.code == 0;
        LinkSwitch.getInstance().extraSwitch6.set(p);
    }

    @Override
    public ResolutionParam getResolutionParam(long sessionId, boolean contain50M) {
        return ResolutionOptions.getInstance().getVoiceChatParam();
    }

    public final void resetState() {
    }

    /**
     * Sets bitrate mode 10 globally as a side effect before building the push options, with source
     * type 10 and HD off.
     */
    @Override
    public PridaTorOption getLiveParam() {
        LiveConfigManager.getInstance().setBitrateMode(10);
        return new PridaTorOption()
                .setForceStreamType(true)
                .setNickName(UserApi.getNickname())
                .setUserId(UserApi.getPridaTorUserId())
                .setPresentType(0)
                .setScreenType(0)
                .setSourceType(10)
                .setHd(false);
    }

    /**
     * 显示分享提示
     */
    public final void showShareTips() {
        // The share hint and the start system message appear only when a view with live options
        // and the camera message board are present; the page-show event is reported each time.
        if (viewRef != null && viewRef.get() != null && viewRef.get().getLiveOption() != null) {
            IBaseMsgBoard api = apiContainer.getApi(ICameraLiveMsgBoard.class);
            if (api != null) {
                api.showShareMsg(false);
                ReportUtils2.reportEventWithValue("sys/pageshow/share-tips/chatarea", "系统/页面展示/分享提示/公屏区");
                api.showStartSystemMsg();
            }
        }
    }

    public final void setLiveMeetingStarting(boolean starting) {
        liveMeetingStarting = starting;
    }

    /**
     * Starts the meeting only once the live is running and no start is already pending.
     */
    public final void startLiveMeeting() {
        if (liveManager == null || !liveManager.isLiving()) {
            L.info(TAG, "startLiveMeeting begin live does not success, return");
            return;
        }
        if (liveMeetingStarting) {
            L.info(TAG, "startLiveMeeting mLiveMeetingStarting = " + liveMeetingStarting);
            return;
        }
        // A create time above zero means an existing session was taken over, so no new meeting is
        // started; only the PK privilege is fetched again.
        if (LiveConfigManager.getInstance().getCreateTime() > 0) {
            //开播成功 判断开播session在不在
            L.info(TAG, "startLiveMeeting return TakeOverSessionId > 0");
            IVoiceChatPK voiceChatPk = apiContainer != null ? apiContainer.getApi(IVoiceChatPK.class) : null;
            if (voiceChatPk != null) {
                voiceChatPk.getVoiceChatPKPrivilege();
            }
            return;
        }
        L.info(TAG, "startLiveMeeting start ");
        // The flag is set before the event is sent so that onResume or a second success callback
        // cannot send a second request.
        setLiveMeetingStarting(true);
        ArkUtils.send(new StartMeetingEvent());
    }

    /**
     * Besides the base failure handling, ends the ROM boost started for this live.
     */
    @Override
    public void handleStartLiveFail(ErrorCode code) {
        super.handleStartLiveFail(code);
        endRomBoost();
    }

    /**
     * After the base success handling, this shows share tips, starts media, records the upstream
     * address when live parameters exist, and requests the meeting, then reports private or public
     * room by whether a channel tag is set.
     */
    @Override
    public void handleStartLiveSuccess() {
        super.handleStartLiveSuccess();
        showShareTips();
        resetState();
        startMedia();
        if (LiveConfigManager.getInstance().hasLivingParams()) {
            MetricReporter.getInstance().setUpStreamAddress(LiveConfigManager.getInstance().getUpStreamAddress());
        }
        startLiveMeeting();
        // 上报开播成功
        boolean isChatOpen = !TextUtils.isEmpty(LiveConfigManager.getInstance().getChannelTag());
        ReportUtils2.reportEventWithValues(isChatOpen ? "Click/Makefriends/Live/Secret" : "Click/Makefriends/Live/Open", isChatOpen ? "开播私密房" : "开播公开房",
                "成功开播");
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().handlerStartLiveSuccess();
        }
    }

    /**
     * 启动开播会话
     */
    public final void requestTakeOver() {
        // Cancels any running take-over so only one task can deliver callbacks.
        if (sessionCallback != null) {
            sessionCallback.cancel();
            sessionCallback = null;
        }
        LivingTracker.getInstance().startLive();
        sessionCallback = new StartLiveTask() {
            @Override
            public void onFail(final ErrorCode errorCode) {
                // On failure the manager's session is cleared and the manager is released under
                // lock, and the UI failure path is posted to the main thread.
                super.onFail(errorCode);
                sessionCallback = null;
                synchronized (lock) {
                    if (liveManager != null) {
                        liveManager.setSessionId(0);
                        liveManager.release();
                        liveManager = null;
                    }
                }
                ReportUtils2.reportStopLive();
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleStartLiveFail(errorCode);
                    }
                });
            }

            @Override
            public void onFinish() {
                // On success the user id is passed to the manager and start is reported; success
                // handling and initSession then run on the main thread in that order.
                super.onFinish();
                sessionCallback = null;
                if (liveManager != null) {
                    liveManager.onLiveUserIdSet(UserApi.getUserId());
                }
                LiveConfigManager configManager = LiveConfigManager.getInstance();
                ReportUtils2.reportStartLive(configManager.getSeqNo(), configManager.getRefreshInterval(), LoginApi.getUid(), DeviceUtil.getDeviceId());
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleStartLiveSuccess();
                        initSession();
                    }
                });
            }
        };
        sessionCallback.execute2();
    }

    /**
     * 开始连麦失败
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatBeginFail(CountedResult response) {
        L.info(TAG, "voice chat begin meeting fail");
        if (liveManager != null) {
            liveManager.setPkMode(false);
        }
        setLiveMeetingStarting(false);
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (!restartConfirmShowing) {
            restartConfirmShowing = true;
            viewRef.get().showMeetingBeginFail();
        }
    }

    /**
     * 开始连麦成功
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatBeginSuccess(BeginMeetingResponse response) {
        L.info(TAG, "voice chat begin meeting success");
        if (liveManager != null) {
            liveManager.setPkMode(true);
        }
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().dismissProgress();
        }
        BeginMeetingRsp rsp = response.rsp;
        if (rsp != null) {
            setSessionId(rsp.lSessionId);
            IVoiceChatPK voiceChatPk = apiContainer != null ? apiContainer.getApi(IVoiceChatPK.class) : null;
            if (voiceChatPk != null) {
                voiceChatPk.getVoiceChatPKPrivilege();
            }
            if (liveManager != null) {
                liveManager.onSessionStart(response.rsp.lSessionId);
            } else {
                L.info("mManager == null when onMeetingStartSuccess rsp = %s", response.rsp.toString());
            }
        }
    }

    /**
     * 结束语音直播
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatEndSuccess(EndMeetingResponse response) {
        L.info(TAG, "voice chat begin meeting success");
        setLiveMeetingStarting(false);
        if (liveManager != null) {
            liveManager.setPkMode(false);
            liveManager.stopHeartBeat();
        }
    }


    /**
     * Does nothing until media has started; the bitmap becomes the video handler's background.
     */
    @Override
    public void sendPreviewFrame(Bitmap bitmap) {
        MediaManager mediaManager = (MediaManager) this.mediaManager;
        if (mediaManager == null) {
            return;
        }
        mediaManager.getMediaClient().getVideoHandler().setBackgroundBitmap(bitmap);
    }

    @Override
    public void startLiveNotice() {
        viewRef.get().startTimeoutAnimation();
    }

    /**
     * Passes the surface and its create flag to the media manager; ignored before media starts.
     */
    @Override
    public void setPreviewView(SurfaceView hiveSurfaceView, boolean create) {
        MediaManager mediaManager = (MediaManager) this.mediaManager;
        if (mediaManager == null) {
            return;
        }
        mediaManager.changeRate(hiveSurfaceView, create);
    }

    /**
     * Suppressed while the meeting-start failure dialog is open, so the two prompts never stack.
     */
    @Override
    public void showRestartLiveConfirm(String msg, boolean reset) {
        if (!restartConfirmShowing) {
            super.showRestartLiveConfirm(msg, reset);
        }
    }

    /**
     * A create time of zero or less starts a new live through the base class; otherwise the
     * existing session is taken over. The emotion request goes out in both cases, with the
     * sequence number cast to int.
     */
    @Override
    public void requestStartLive() {
        if (LiveConfigManager.getInstance().getCreateTime() <= 0) {
            super.requestStartLive();
        } else {
            requestTakeOver();
        }
        ArkUtils.send(new ExpEmReqEvent((int) LiveConfigManager.getInstance().getSeqNo(), BaseApi.getUserId()));
    }

    /**
     * Closes the meeting session and room info, destroys media, releases mic remix and stops
     * media, then closes delayed popups. stopMedia runs after destroy on the same manager and then
     * drops the reference.
     */
    @Override
    public void stopLive2() {
        super.stopLive2();
        setLiveMeetingStarting(false);
        //关闭会话
        ArkUtils.send(new MeetingSessionEvent(sessionId));
        ArkUtils.send(new MeetingRoomInfoEvent(LiveConfigManager.getInstance().getRefreshInterval()));
        if (mediaManager != null) {
            mediaManager.destroy();
        }
        IMicRemixService remixService = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (remixService != null) {
            remixService.onDestroy();
        }
        stopMedia();
        ILiveService pluginSwitchLiveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (pluginSwitchLiveService != null) {
            pluginSwitchLiveService.closeLiveDelayPopups();
        }
    }

    /**
     * Pushes a new id to the session timeout in the config and to the live manager under lock;
     * repeating the same id changes nothing.
     */
    private void setSessionId(long sessionId) {
        if (this.sessionId == sessionId) {
            return;
        }
        this.sessionId = sessionId;
        LiveConfigManager.getInstance().setSessionTimeout(sessionId);

        synchronized (lock) {
            if (liveManager != null) {
                liveManager.setSessionId(sessionId);
            }
        }
    }

    /**
     * Idempotent: a second call logs and returns while a media manager exists. The view creates
     * the manager, which is prepared and then started under lock.
     */
    private void startMedia() {
        if (mediaManager != null) {
            L.error(TAG, "media has started.");
            return;
        }
        if (viewRef == null || viewRef.get() == null) {
            L.error(TAG, "mView == null");
            return;
        }
        synchronized (lock) {
            mediaManager = viewRef.get().createMediaManager();
            mediaManager.prepare();
            mediaManager.start();
        }
    }

    /**
     * Stops, releases and drops the manager, so startMedia can create a fresh one later.
     */
    private void stopMedia() {
        if (mediaManager == null) {
            L.error(TAG, "media has not started.");
            return;
        }
        L.info(TAG, "stopMedia...");
        mediaManager.stop();
        mediaManager.release();
        mediaManager = null;
    }

    /**
     * Ends the boost only when the turbo property equals 1 and the service exists and supports
     * boosting.
     */
    private void endRomBoost() {
        if (LiveProperties.turboLiveOpen.get() == 1) {
            if (romBoostService != null && romBoostService.isBoostSupport()) {
                romBoostService.turboEnd();
            }
        }
    }


    /// surfaceCallback
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mediaManager != null) {
            mediaManager.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaManager != null) {
            mediaManager.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaManager != null) {
            mediaManager.surfaceDestroyed(holder);
        }
    }

    @Override
    public void updateUnreadMsg(boolean needUpdate) {
        viewRef.get().updateMoreRedPoint(needUpdate);
    }

    @Override
    public void setSeatChangeListener(IVoiceSeatChange listener) {
        this.seatChangeListener = listener;
    }

    /**
     * Updates each seat's speaking flag from the latest flags map. A seat is forced to not
     * speaking when the map is null or empty, the seat is empty, or it is muted or silenced.
     */
    @IASlot
    public void onAudioLinkSpeakingStatus(UserFlagMap userFlagMap) {
        if (userFlagMap == null) {
            return;
        }
        synchronized (seatLock) {
            speakingStatus = userFlagMap.flags;
            if (FP.isCollectionEmpty(micSeatList)) {
                return;
            }
            boolean changed = false;
            for (MicSeatData data : micSeatList) {
                if (speakingStatus == null || speakingStatus.size() == 0 || data.getMicSeat().lUid == 0 || data.getMicSeat().iMute == 1 || data.getMicSeat().iSilence == 1) {
                    if (!data.isSpeaking()) {
                        continue;
                    }
                    data.setSpeaking(false);
                    changed = true;
                    continue;
                }
                // A user missing from the map is set to not speaking and counts as a change even
                // if the seat was already silent, so the view and the report are refreshed.
                Boolean status = SafeMaps.get(speakingStatus, data.getMicSeat().lUid, null);
                if (status == null) {
                    data.setSpeaking(false);
                    changed = true;
                    continue;
                }
                // Example: seat uid 7 already speaking and the map holding 7 mapped to true leaves
                // the seat unchanged; 7 mapped to false flips it and marks a change.
                if (data.isSpeaking() == status) {
                    continue;
                }
                changed = true;
                data.setSpeaking(status);
            }
            // 有用户说话状态改变才刷新麦位列表以及通知 RN
            if (changed) {
                refreshMicSeatList();
                reportMicStatusToRn();
            }
        }
    }

    /**
     * Runs the accompany privilege check on an IO thread, bound to this presenter's lifecycle. A
     * response without a result sets code -1, which switches the privilege off.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initRomBoostService();
        AccompanyModule.onCheckPrivilege(new CheckPrivilegeRequest())
                .compose(SchedulerTransformers.ioObserveTransformer())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<ACCheckPrivilegeRsp>() {
                    @Override
                    public void onNext(ACCheckPrivilegeRsp rsp) {
                        if (rsp == null) {
                            return;
                        }
                        L.info(TAG, String.format("[%s][response][%s]", "checkPrivilege", rsp.toString()));
                        if (rsp.tRet == null) {
                            setPrivilegeState(new CodeMessagePair(-1, null));
                        } else {
                            setPrivilegeState(new CodeMessagePair(rsp.tRet.iRet, rsp.tRet.sDes));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(TAG, String.format("[%s][onError][%s]", "checkPrivilege", e.toString()));
                        // On a wrapped WUP error, the result inside the error's response is used
                        // if present, and otherwise the WUP error code. A ClassCastException while
                        // reading falls back to that code. Any other error leaves the switch as it
                        // was.
                        if (e instanceof DataException) {
                            Throwable unwrapThrowable = NetworkErrorMapper.unwrap(((DataException) e));
                            if (unwrapThrowable instanceof WupError) {
                                JceStruct jceStruct = ((WupError) unwrapThrowable).mResponse;
                                ACCheckPrivilegeRsp response = jceStruct instanceof ACCheckPrivilegeRsp ? (ACCheckPrivilegeRsp) jceStruct : null;
                                if (response != null) {
                                    try {
                                        if (response.tRet != null) {
                                            setPrivilegeState(new CodeMessagePair(response.tRet.iRet, response.tRet.sDes));
                                        } else {
                                            setPrivilegeState(new CodeMessagePair(((WupError) unwrapThrowable).mCode, null));
                                        }
                                    } catch (ClassCastException e2) {
                                        setPrivilegeState(new CodeMessagePair(((WupError) unwrapThrowable).mCode, null));
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Ends the ROM boost, clears seat state, releases the manager and drops the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.info(TAG, "onDestroy");
        endRomBoost();
        synchronized (seatLock) {
            //防止Presenter已经销毁但是因为延迟问题在主线程执行了未销毁前的任务
            ArkValue.gMainHandler.removeCallbacks(refreshSeatRunnable);
            //先释放updateMicSeatList调用的runnabled，否则步骤依赖的micSeatList会空指针异常
            micSeatList = null;
        }
        seatChangeListener = null;
        synchronized (lock) {
            if (liveManager != null) {
                liveManager.release();
                liveManager = null;
            }
        }
        AccompanyProperties.accompanyState.reset();
        viewRef = null;
        AccompanyProperties.accompanyState.reset();
    }

    /**
     * Restarts the meeting on return when the live is running, no start is pending and PK mode is
     * off, which is the state left by a begin failure or an end.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!liveMeetingStarting && liveManager != null && liveManager.isLiving() && !liveManager.isPkMode()) {
            startLiveMeeting();
        }
    }

    /**
     * Rebuilds the seat list from the notification, keeps speaking flags from speakingStatus and
     * caches each occupied seat's profile in RecordCache. It then marks a seat change if any
     * position moved between empty and occupied.
     */
    @IASlot
    public void onMicSeatChangeNotify(MeetingSeatList rspMeetingSeatList) {
        synchronized (seatLock) {
            if (FP.isCollectionEmpty(micSeatList)) {
                return;
            }
            if (rspMeetingSeatList == null) {
                return;
            }
            if (FP.isCollectionEmpty(rspMeetingSeatList.seats)) {
                L.info(TAG, "updateMicSeatList result.vSeats is empty");
                return;
            }
            MeetingSeat tempSeat;
            MeetingSeat currentSeat;
            MicSeatData temp;
            ArrayList<MicSeatData> newSeatList = new ArrayList<>();
            // The shared cache map is created on first use.
            if (RecordCache.recordMap == null) {
                RecordCache.recordMap = new HashMap<>();
            }
            for (MeetingSeat seat : rspMeetingSeatList.seats) {
                MicSeatData micSeatData = new MicSeatData(seat);
                RecordEntry recordInfo = new RecordEntry();
                recordInfo.id = seat.lUid;
                recordInfo.name = seat.sNick;
                recordInfo.url = seat.sAvatarUrl;
                recordInfo.size = seat.iPos;
                recordInfo.updatedTime = seat.iSeatType;
                recordInfo.tag = seat.sName;
                // Seats that can speak (occupied, not muted, not silenced, with flags present) are
                // tagged levelOne in the cache; all others are forced silent and tagged levelTwo.
                if (speakingStatus != null && speakingStatus.size() != 0 && seat.lUid != 0 && seat.iMute != 1 && seat.iSilence != 1) {
                    Boolean status = SafeMaps.get(speakingStatus, seat.lUid, null);
                    if (status == null) {
                        micSeatData.setSpeaking(false);
                    } else {
                        micSeatData.setSpeaking(status);
                    }
                    recordInfo.createdTime = ModuleConstants.levelOne;
                } else {
                    micSeatData.setSpeaking(false);
                    recordInfo.createdTime = ModuleConstants.levelTwo;
                }
                SafeLists.add(newSeatList, micSeatData);
                // Only seats with a positive uid enter the cache, so empty seats never overwrite
                // entries.
                if (seat.lUid > 0) {
                    SafeMaps.put(RecordCache.recordMap, seat.lUid, recordInfo);
                }
            }
            seatChanged = false;
            //判断麦位是否有变化
            for (int i = 0; i < rspMeetingSeatList.seats.size() && i < micSeatList.size(); i++) {
                tempSeat = SafeLists.get(rspMeetingSeatList.seats, i, null);
                temp = SafeLists.get(micSeatList, i, null);
                currentSeat = temp.getMicSeat();
                if (currentSeat != null) {
                    if (tempSeat.lUid == 0 && currentSeat.lUid != 0) {
                        //有人下麦
                        L.info(TAG, "onMicSeatChangeNotify pos:%d uid:%d leave seat", i, currentSeat.lUid);
                        seatChanged = true;
                    } else if (currentSeat.lUid == 0 && tempSeat.lUid != 0) {
                        //有人上麦
                        L.info(TAG, "onMicSeatChangeNotify pos:%d uid:%d enter seat", i, tempSeat.lUid);
                        seatChanged = true;
                    }
                }
            }
            // The new list replaces the old one before the refresh is queued, so the runnable
            // pushes the new seats.
            micSeatList = newSeatList;
            refreshMicSeatList();
        }
    }

    /**
     * Reacts only to a real change and applies the current property value, not the event's
     * newValue, when the media manager is a MediaManager.
     */
    @IASlot(mark = "enableAudioFocus")
    public void onEnableAudioFocus(PropertySet<Boolean> booleanPropertySet) {
        if (booleanPropertySet.newValue != booleanPropertySet.oldValue) {
            boolean enableAF = LiveProperties.enableAudioFocus.get();
            if (mediaManager instanceof MediaManager) {
                ((MediaManager) mediaManager).setAudioFocus(enableAF, true);
            }
        }
    }

    /**
     * Forwards a gift-word banner only when bit value 4 is set in displayInfo and the presenter
     * holds a seat; the loop stops at the first match so only one event is sent.
     */
    @IASlot
    public void onGiftWordBroadcastNotice(LiveInfoHolder liveInfoHolder) {
        if (liveInfoHolder == null || liveInfoHolder.info == null) {
            return;
        }
        GiftWordInfo giftWordInfo = liveInfoHolder.info;
        if ((giftWordInfo.displayInfo & 4) == 0) {
            return;
        }
        synchronized (seatLock) {
            if (FP.isCollectionEmpty(micSeatList)) {
                return;
            }
            for (MicSeatData data : micSeatList) {
                if (data.getMicSeat() != null && data.getMicSeat().lUid == giftWordInfo.presenterUid) {
                    L.info(TAG, "onGiftWordBroadcastNotice type %d count %d presenter %d sender %d", liveInfoHolder.info.itemType, liveInfoHolder.info.itemCount, liveInfoHolder.info.presenterUid, liveInfoHolder.info.senderUid);
                    ArkUtils.send(new BannerCallback.GiftWordEvent(liveInfoHolder.info));
                    break;
                }
            }
        }
    }

    /**
     * A broken link offers to end the live with the link-break message; the false flag is passed
     * as given to the base confirm.
     */
    @IASlot(executorID = 1)
    public void onHuyaLinkBreak(HuyaLinkBreakEvent huyaLinkBreakEvent) {
        showEndLiveConfirmById(R.string.hyzs_huya_link_break_tip, false);
    }

    /**
     * Handles only action 1. The tip shows success when a response exists and the code is 0;
     * otherwise it shows the server message if there is one, or the generic error, with 3000 as
     * the snackbar duration.
     */
    @IASlot(executorID = 1)
    public void onTransferLiveMeetingRoom(IxroVoCallback.TransferRoomResult result) {
        if (result.action == 1) {
            String tip = ArkValue.gContext.getString(R.string.hyzs_transfer_room_error);
            TransferLiveMeetingRoomRsp rsp = result.response;
            if (rsp != null && result.code == 0) {
                tip = ArkValue.gContext.getString(R.string.hyzs_transfer_room_success);
            } else if (rsp != null && !StringUtils.isNullOrEmpty(rsp.sMessage)) {
                tip = result.response.sMessage;
            }
            if (viewRef.get() instanceof VoiceChatLivingFragment) {
                TopSnackBar.makeWithText(((VoiceChatLivingFragment) viewRef.get()).getActivity(), tip, 3000).show();
            }
        }
    }

    /**
     * Passes the transfer result's message and code to the view, if one is attached.
     */
    @IASlot(executorID = 1)
    public void onTransferRoomResult(CodeMessage messageTransfer) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showTransferRoomResult(messageTransfer.message, messageTransfer.code);
    }

    /**
     * Uses the assistant image URL from the room detail as the room background.
     */
    @IASlot(executorID = 1)
    public void onTransferRoomResult(RoomBackgroundHolder holder) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().setRoomBackground(holder.detail.sAssistantImgUrl);
    }

    /**
     * A notification without stats is logged as an error and ignored.
     */
    @IASlot(executorID = 1)
    public void onMeetingStatChange(MeetingStatResponse notify) {
        if (notify == null || notify.stat == null) {
            L.error(TAG, "onMeetingStatChange notify == null || notify.mMeetingStat == null");
            return;
        }
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().updateMeetingStat(notify.stat);
        }
    }

    /**
     * Reacts only to actions 10 and 11 on the signed-in user's own seat. Action 11 sends a
     * disabled state and action 10 an enabled one.
     */
    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(ActionResponse rsp) {
        if (viewRef == null || viewRef.get() == null || rsp == null || rsp.request == null) {
            L.info(TAG, "onMicSeatActionSuccess but view or rsp is null");
            return;
        }
        if (rsp.request.action != 11 && rsp.request.action != 10) {
            L.info(TAG, "not this action ignore");
            return;
        }
        if (rsp.request.uid != LoginApi.getUid()) {
            L.info(TAG, "rsp.req.mOperatedUid != LoginApi.getUid() ignore");
            return;
        }
        boolean mute = rsp.request.action == 11;
        ArkUtils.send(new EnabledState(!mute));
    }

    /**
     * Opens the voice-chat more-settings panel when the view is attached.
     */
    @IASlot(executorID = 1)
    public void onMeetingStatChange(MoreSettingEvent event) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showVoiceChatMoreSetting();
    }

    /**
     * Shows the more red dot when the IM service reports unread messages and hides it otherwise;
     * nothing changes when the IM API is absent.
     */
    @IASlot(executorID = 1)
    public void onUpdateMorePointVisible(MorePointVisibleEvent event) {
        if (hasApi(IIMLiving.class)) {
            boolean morePintVisible = apiContainer.getApi(IIMLiving.class).isHaveUnread();
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateMoreRedPoint(morePintVisible);
            }
        }
    }

}
