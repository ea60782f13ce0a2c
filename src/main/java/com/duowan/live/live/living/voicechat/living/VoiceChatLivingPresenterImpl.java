/*
 * Runs the anchor side of a voice-chat live room. beforeOnCreate turns the launch bundle into a
 * LiveConfig, and startLive opens the live through either a normal start task or a room take-over
 * task. Once the live reports living, the presenter begins the voice-chat meeting session, the
 * media and the duration timer, and it takes all of these down again on exit. View lifecycle calls
 * and user actions arrive through the IVoiceChatLivingPresenter methods, while server and SDK
 * results arrive as IASlot and IAEvent handlers. Those handlers share the manager, the starting
 * flags, the session id and a mic-seat cache guarded by SeatListLock. The meeting may only be
 * requested after the live itself is up and no start is still in progress.
 */
package com.duowan.live.live.living.voicechat.living;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.PridaTorPopupNotify;
import com.duowan.HUYA.ComponentItem;
import com.duowan.HUYA.GiftItem;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.def.Event;
import com.duowan.auk.event.IAEvent;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.NetworkUtil;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.popup.PopupData;
import com.duowan.live.headsetPlug.HeadsetPlugReceiver;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.LiveHelper;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.ordercover.OrderCoverHelper;
import com.duowan.live.live.living.phonereceiver.PhoneReceiver;
import com.duowan.live.live.living.voicechat.media.MediaManager;
import com.duowan.live.live.living.voicechat.message.MessageEvent;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.live.quality.LiveQualityReport;
import com.duowan.live.one.module.live.voicechat.AccompanyCallback;
import com.duowan.live.one.module.live.voicechat.AccompanyInterface;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;
import com.duowan.live.one.module.live.voicechat.VoiceChatLiveStartTask;
import com.duowan.live.one.module.live.voicechat.VoiceChatManager;
import com.duowan.live.one.module.live.voicechat.VoiceChatTakeOverRoomTask;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.live.common.FunSwitch;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.duowan.kiwi.base.im.IMService;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class VoiceChatLivingPresenterImpl implements IVoiceChatLivingPresenter {

    /**
     * The same key is passed to the register call in onCreate and to the unregister call in
     * onDestroy, so the two calls must keep using this one constant.
     */
    private static final String BASE_CLASS_NAME = VoiceChatLivingPresenterImpl.class.getName();
    private static final String TAG = "voiceChatLive";
    private static final String ENDLIVE_REASON_NORMAL = "正常结束";
    /**
     * Leading text of the feedback sent when the anchor declines to restart after a failed start
     * or a failed meeting begin; the shown dialog text is appended after a "|".
     */
    private static final String ENDLIVE_REASON_START_FAIL = "开播失败";
    /**
     * Reason passed to endLive when onResume finds that the anchor left the screen while a start
     * was still running.
     */
    private static final String ENDLIVE_REASON_START_CANCEL = "取消开播";

    /**
     * Serves both as the timer period in milliseconds and as the step added to mLiveTime on each
     * tick, so mLiveTime counts milliseconds in steps of 1000.
     */
    private static final int LIVE_DURATION_COUNTER = 1000;

    /**
     * Held weakly so the presenter does not keep the screen alive; each use has to check both the
     * reference and its target.
     */
    private WeakReference<IVoiceChatLivingView> mView;

    /**
     * Set to true only after a successful start, so that only the first QueryGiftDetails response
     * seeds Properties.receviedGifts and later responses are ignored.
     */
    private boolean mIsFirstGift = false;
    private boolean mIsFirstSubscribe = false;  //是否是第一次请求订阅数量接口
    /**
     * When true, the share dialog is shown after the start or after the user guide instead of the
     * timeout animation.
     */
    private boolean mShowLivingShare; //需不需要显示直播的分享框

    /**
     * Elapsed live time in milliseconds. It is shown in the view, passed to liveEnd and divided by
     * 1000 for the feedback text.
     */
    private int mLiveTime;
    /**
     * Only ever rises, through setOnlineUser, and is handed to the end-of-live statistics page.
     */
    private int mMaxOnlineUserNum; //直播人数峰值
    private int mOnlineUserNum;

    private VoiceChatManager mManager;

    /**
     * Text from a server-side end of the live. backToChannelSetting shows it, and goLiveEnd then
     * clears it to "" so it is not shown again.
     */
    private String mServerEndMsg;
    /**
     * Text of the last end or restart dialog shown. endLive reuses it as the feedback reason, and
     * so do the decline branches of the restart confirmations.
     */
    private String mEndLiveConfirmMsg;
    /**
     * The last start-failure code that was reported, kept so that an identical failure in a row is
     * not reported a second time.
     */
    private LiveConstants.Code mLastReportFailCode;
    /**
     * Chooses the exit screen when the EndLiveConfirm slot fires. True leads back to channel
     * settings with the server message; false leads to the statistics page.
     */
    private boolean mIsServerEndLive = false;
    /**
     * Set in onPause while a start is in progress. The next onResume then cancels the live instead
     * of trying to start it again.
     */
    private boolean mRequestCancelStart;
    /**
     * mLiveStarting stays true from startLive until the start result is handled.
     * mLiveMeetingStarting stays true from the meeting begin request until a begin failure, an end
     * success or stopLive clears it.
     */
    private volatile boolean mLiveStarting;
    private volatile boolean mLiveMeetingStarting;
    /**
     * At most one of each task is kept; starting a new task cancels the old one, and each task
     * clears its own field in its callbacks.
     */
    private VoiceChatLiveStartTask mVoiceChatLiveStartTask;
    private VoiceChatTakeOverRoomTask mTakeOverRoomTask;
    private EasyTimer mLiveTimer = new EasyTimer();
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver = new HeadsetPlugReceiver();

    /**
     * Non-null exactly between startMedia and stopMedia, which lets both methods tell whether the
     * media is running.
     */
    private MediaManager mMediaManager = null;

    private OrderCoverHelper mOrderCoverHelper;
    /**
     * Meeting session id, 0 until a begin success or a take-over supplies one. stopLive sends it
     * with EndVoiceChatLiveRequest.
     */
    private long mSessionId = 0;

    /**
     * Guarded by SeatListLock. A seat-change notification replaces the whole list, while
     * speaking-status updates change the flags of its entries in place.
     */
    private ArrayList<MicSeatData> mSeatListCache;
    /**
     * Latest map from uid to speaking state, received from the audio link and applied to each seat
     * that is occupied and not muted.
     */
    private Map<Long, Boolean> mSpeakStateMap;
    /**
     * Components without a Qic terminal icon, sorted, and handed to the view for its component
     * points.
     */
    private ArrayList<BaseComponentInfo> mComponentList = new ArrayList<>();

    /**
     * Throttle interval in ms: the view receives at most one seat-list push per 100 ms.
     */
    private static final int DEFAULT_UPDATE_TIME = 100;
    private long mLastUpdateTime = 0;

    private int mTimeoutRetryCount = 0;

    /**
     * Last network state seen, 0 before the first change. It lets the 2G/3G toast appear only on a
     * move from WiFi or from no network.
     */
    private int mLastNetworkType = 0;
    private static int NETWORK_TYPE_WIFI = 1;
    private static int NETWORK_TYPE_3G = 2;
    private static int NETWORK_TYPE_NO = 3;

    /**
     * Serialises access to the seat cache and the speaking map, which are used by several slots
     * and by the throttled refresh runnable.
     */
    private final Object SeatListLock = new Object();

    public VoiceChatLivingPresenterImpl(IVoiceChatLivingView view) {
        mView = new WeakReference<>(view);
        mSeatListCache = new ArrayList<>();
        // Fills the cache with eight empty seats at positions 1 to 8 (i = 0 gives 1), so a gift
        // banner check or a refresh has seats to walk before the first notification arrives.
        for (int i = 0; i < 8; i++) {
            MeetingSeat meetingSeat = new MeetingSeat();
            meetingSeat.setIPos(i + 1);
            mSeatListCache.add(new MicSeatData(meetingSeat));
        }
    }

    @Override
    public void onCreate() {
        SS.register(this, BASE_CLASS_NAME);
        // Each registration here has a matching unregister call in onDestroy.
        ArkUtils.register(this);

        IntentFilter intentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        BaseApp.gContext.registerReceiver(mHeadsetPlugReceiver, intentFilter);

        // The answer arrives in onAccompanyCheckPrivilegeCallback, which turns the accompaniment
        // switch on or off.
        ArkUtils.call(new AccompanyInterface.CheckPrivilegeReqeust());
    }

    @Override
    public void onDestroy() {
        SS.unregister(this, BASE_CLASS_NAME);
        ArkUtils.unregister(this);
        // Drops any seat-list refresh still queued before the cache reference is released.
        BaseApp.removeRunAsync(mUpdateSeatListRunnable);
        mSeatListCache = null;

        // The manager is stopped and released before the timer and the media, so no later callback
        // reaches it through the null checks.
        if (mManager != null) {
            mManager.onStop();
            mManager = null;
        }

        stopLiveTimer();
        stopMedia();

        Properties.propertySkillId.reset();

        BaseApp.gContext.unregisterReceiver(mHeadsetPlugReceiver);
    }

    @Override
    public void onResume() {
        L.info(TAG, "on Resume");
        // Three cases. If the screen was paused during a start, the live is cancelled. If nothing
        // is running and no start is in flight, or the manager exists but is not living, the live
        // is started. Otherwise nothing is started.
        if (mRequestCancelStart) {
            // 开播取消了要
            cancelStartLive();
        } else if ((!mLiveStarting && mManager == null) || (mManager != null && !mManager.isLiving())) {
            startLive();
        }

        // Requests the meeting again when the live is up but the voice chat is not, unless a
        // meeting request is already pending.
        if (!mLiveMeetingStarting) {
            //主播没开播
            if (mManager != null && mManager.isLiving() && !mManager.isVoiceChatLiving()) {
                startLiveMeeting();
            }
        }

        // onPause sends the same message with a different code, so viewers are told each time the
        // anchor's screen comes back or goes away.
        ArkUtils.send(new LiveInterface.TransMsgToViewer(String.valueOf(YY.getUid()), 1000110));

        updateUnreadNumber();
    }

    @Override
    public void onPause() {
        // The cancel is only flagged here. The actual cancelStartLive runs on the next onResume,
        // because the running start task cannot be stopped from the pause path.
        if (mLiveStarting) {
            mRequestCancelStart = true;
        }
        ArkUtils.send(new LiveInterface.TransMsgToViewer(String.valueOf(YY.getUid()), 1000109));
    }

    /**
     * Each early return happens before setStarting(true), so mLiveStarting stays false and a later
     * onResume will try again. Only the uid and token checks tell the view; an invalid config only
     * logs.
     */
    private void startLive() {
        L.info(TAG, "startLive");
        if (Properties.uid.get() == 0 || !YY.isLogined()) {
            if (null != mView && null != mView.get()) {
                mView.get().onUidInvalid();
            }
            L.error(TAG, "Properties.uid.get() == 0 || !YY.isLogined()");
            return;
        }
        if (StringUtils.isNullOrEmpty(YY.getDefaultToken().getToken())) {
            if (null != mView && null != mView.get()) {
                mView.get().onUidInvalid();
            }
            L.error(TAG, "YY.safeGetToken() null");
            return;
        }

        if (!LiveConfigManger.getInstance().isConfigValid()) {
            L.error(TAG, "mLiveConfig is null.must setLiveConfig first");
            return;
        }


        if (null != mView && null != mView.get()) {
            mView.get().showProgress(BaseApp.gContext.getString(R.string.startlive_ing), false, true);
        }
        // Marked as starting before the manager exists, so onResume does not begin a second start
        // and startLiveMeeting waits until the start result is handled.
        setStarting(true);

        if (NetworkUtil.is2GOr3GActive(BaseApp.gContext)) {
            ArkToast.show(R.string.net_wifi_3G);
        }

        ArkUtils.send(new LiveInterface.GetBadgeConfigInfo());

        System.currentTimeMillis();

        //end live if exists
        if (mManager != null) {
            L.warn(TAG, "mLiveManager != null");
            mManager.onStop();
            mManager = null;
        }

        mManager = new VoiceChatManager();
        mManager.onStart();

        // The take-over id comes from the launch bundle and defaults to 0. For example, a bundle
        // without take_over_session_id gives 0, so the normal start task runs.
        if (LiveConfigManger.getInstance().getTakeOverSessionId() <= 0) {
            startVoiceChatLiveStartTask();
        } else {
            startVoiceChatTakeOverTask();
        }

        // The component list requested here comes back in onComponentDistributeRes.
        ArkUtils.send(new LiveInterface.ExpressionEmoticonPackageRequest((int) LiveConfigManger.getInstance().getGameId()));
        ArkUtils.send(new LiveInterface.GetComponentDistribute(LiveConfigManger.getInstance().getGameId()));
    }

    /**
     * Cancels any earlier start task and launches a new one bound to the current manager. The
     * manager is told the result at once, while the screen handling is posted to the main handler
     * so it runs on the main thread whatever thread reports the result.
     */
    private void startVoiceChatLiveStartTask() {
        if (mVoiceChatLiveStartTask != null) {
            mVoiceChatLiveStartTask.cancle();
            mVoiceChatLiveStartTask = null;
        }

        mVoiceChatLiveStartTask = new VoiceChatLiveStartTask(mManager) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                mVoiceChatLiveStartTask = null;
                // The manager may already have been cleared by stopLive or onDestroy before the
                // task reports, so the result is only forwarded when one still exists.
                if (null != VoiceChatLivingPresenterImpl.this.mManager) {
                    VoiceChatLivingPresenterImpl.this.mManager.handleStartLiveSuccess();
                }
                Report.startLive();
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlerStartLiveSuccess();
                    }
                });
            }

            @Override
            public void onFail(final LiveConstants.Code code) {
                super.onFail(code);
                mVoiceChatLiveStartTask = null;
                if (null != VoiceChatLivingPresenterImpl.this.mManager) {
                    VoiceChatLivingPresenterImpl.this.mManager.handleStartLiveFail();
                }
                Report.stopLive();
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleStartLiveFail(code);
                    }
                });
            }
        };
        mVoiceChatLiveStartTask.excute();
    }

    /**
     * Same flow as the normal start, but for taking over an existing room. On success it also
     * adopts the session id that the take-over left in the config, because startLiveMeeting sends
     * no begin request when a take-over id is set.
     */
    private void startVoiceChatTakeOverTask() {
        if (mTakeOverRoomTask != null) {
            mTakeOverRoomTask.cancle();
            mTakeOverRoomTask = null;
        }

        mTakeOverRoomTask = new VoiceChatTakeOverRoomTask() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                mTakeOverRoomTask = null;
                if (null != VoiceChatLivingPresenterImpl.this.mManager) {
                    VoiceChatLivingPresenterImpl.this.mManager.handleStartLiveSuccess();
                }
                Report.startLive();
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlerStartLiveSuccess();
                        handleTakeOverSesseionId();
                    }
                });
            }

            @Override
            public void onFail(final LiveConstants.Code code) {
                super.onFail(code);
                mTakeOverRoomTask = null;
                if (null != VoiceChatLivingPresenterImpl.this.mManager) {
                    VoiceChatLivingPresenterImpl.this.mManager.handleStartLiveFail();
                }
                Report.stopLive();
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleStartLiveFail(code);
                    }
                });
            }
        };
        mTakeOverRoomTask.excute();
    }

    /**
     * Replaces the begin-success path for take-overs. The session id is read from the config
     * manager and the manager is marked as voice-chat living, just as OnVoiceChatBeginSuccess
     * would do.
     */
    private void handleTakeOverSesseionId() {
        long newSessionId = LiveConfigManger.getInstance().getSessionId();
        //丢过来新的sessionid，如果发生了改变，重新设置sessionid
        setVoiceChatSessionId(newSessionId);
        if (mManager != null) {
            mManager.setVoiceChatLiving(true);
            mManager.onMeetingStartSuccess(newSessionId);
        }
    }

    /**
     * Runs on the main thread after a start succeeds, and does nothing if the view is gone. The
     * living manager is created first because startMedia later passes mManager.getLivingManager()
     * to the media manager.
     */
    private void handlerStartLiveSuccess() {
        if (null == mView || null == mView.get()) {
            return;
        }

        if (null != mManager) {
            mManager.createLivingManager();
        }

        FunSwitch.i().clear();

        // The starting flag is cleared before startLiveMeeting further down, which would otherwise
        // return early on mLiveStarting.
        setStarting(false);
        mView.get().showProgress("开播成功", true, true);
        // The success text stays up for 500 ms and is then dismissed, with the view checked again
        // because it may be gone by then.
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mView && null != mView.get()) {
                    mView.get().dismissProgress();
                }
            }
        }, 500);
        startLiveTimer();

        // The user guide is shown once per uid. After that, the share dialog waits for
        // onGetShareUrl to answer this request key; without a share request the timeout animation
        // starts at once.
        if (GlobalPreference.livingNewRules(Properties.uid.get())) {
            mView.get().showUserGuide();
            GlobalPreference.setLivingNewRules(Properties.uid.get(), false);
        } else {
            if (mShowLivingShare) {
                ArkUtils.send(new AnchorInterface.GetShareUrl("VoiceChatLivingPresenterImpl"));
            } else {
                mView.get().startTimeoutAnimation();
            }
        }

        Report.event("Status/Live/StartLiveResult", "", "成功");

        LiveConfigManger config = LiveConfigManger.getInstance();
        ArkUtils.call(new LiveInterface.ReportLiveDetItem(false, 0, 0, config.getVideoBitrate(), config.getSid(), config.getSid(), ""));
        LiveQualityReport.getInstance().reportPridaTor(LiveConstants.Code.OK);
        //开播质量统计
        LiveQualityReport.getInstance().onPridaTor();
        PhoneReceiver.mFlag = true;

        Properties.stopLiveForCall.set(false);
        // Both flags are armed before their requests are sent, so the matching responses can tell
        // they are the first ones after this start.
        mIsFirstGift = true;
        ArkUtils.send(new AnchorInterface.QueryGiftDetails());

        mIsFirstSubscribe = true;
        ArkUtils.send(new AnchorInterface.GetAttentionNumber());

        // Begins the meeting session. For a take-over, startLiveMeeting returns early and
        // handleTakeOverSesseionId does the same work instead.
        startLiveMeeting();

        ChannelConfig.setLastLanleViaTime(0);


        //统计直播开始
        ChannelConfig.setLastStartLiveTime(System.currentTimeMillis());

        if (Properties.enableTelecomSpeedup.get()) {
            ArkUtils.send(new LiveInterface.StartSpeedup());
        }

        // A non-empty room password marks the live as a secret room in the report.
        boolean isSecret = !TextUtils.isEmpty(LiveConfigManger.getInstance().getPassword());
        Report.event(isSecret ? "Click/Makefriends/Live/Secret" : "Click/Makefriends/Live/Open", isSecret ? "开播私密房" : "开播公开房", "成功开播");
        updateUnreadNumber();

        sendFirstSystemMessage();

        // The media starts after createLivingManager above, so the media manager gets a non-null
        // living manager.
        startMedia();

        if (LiveConfigManger.getInstance().isLivingParamValid()) {
            MonitorCenter.getInstance().start(LiveConfigManger.getInstance().getsUpStreamAddress());
        }

        //拉取直播间活动信息
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                ArkUtils.send(new LiveInterface.GetH5ActivityInfo());
            }
        }, 2000);
    }

    /**
     * Sends at most one begin request at a time, and only once the live is up. The answer arrives
     * in OnVoiceChatBeginSuccess or OnVoiceChatBeginFail. The flag stays set after a success, so
     * later calls are ignored until a meeting end or stopLive clears it.
     */
    private void startLiveMeeting() {
        if (mLiveStarting || mManager == null || !mManager.isLiving()) {
            L.info(TAG, "startLiveMeeting begin live does not success, return");
            return;
        }

        if (mLiveMeetingStarting) {
            L.info(TAG, "startLiveMeeting mLiveMeetingStarting = " + mLiveMeetingStarting);
            return;
        }

        if (LiveConfigManger.getInstance().getTakeOverSessionId() > 0) {
            //走take over 流程，会回调
            return;
        }

        setMeetingStarting(true);
        ArkUtils.send(new VoiceChatInterface.BeginVoiceChatLiveRequest());
    }


    private void sendFirstSystemMessage() {
        ArkUtils.send(new MessageEvent.SystemMessageEvent(BaseApp.gContext.getString(R.string.voice_chat_live_start_sys_msg)));
    }


    /**
     * Chooses the dialog from the failure code and then reports the failure unless a branch or the
     * repeat check turned reporting off. A kick-other request, a timeout that is retried and
     * take-over failures are never reported.
     */
    private void handleStartLiveFail(LiveConstants.Code code) {
        if (null == mView || null == mView.get()) {
            return;
        }

        setStarting(false);
        mView.get().dismissProgress();

        boolean reportFail = true;
        if (code.equals(LiveConstants.Code.ERR_NEED_KICK_OTHER)) {
            mEndLiveConfirmMsg = code.getMsg();
            mView.get().showKickOtherConfirm(code.getMsg());
            reportFail = false;
        } else if (code.equals(LiveConstants.Code.ERR_START_LIVE_TIMEOUT)) {
            // Each start timeout increments the count, and a retry happens while the count stays
            // below pridaTorMaxRetryCount. With a maximum of 3, the first and second timeouts
            // retry automatically and the third shows the restart dialog. Only
            // onRestartConfirm(true) resets the count.
            ++mTimeoutRetryCount;
            if (mTimeoutRetryCount < Properties.pridaTorMaxRetryCount.get()) {
                startLive();
                reportFail = false;
            } else {
                // Failure texts take the form "message(code)"; for example, message "timeout" with
                // code 5 becomes "timeout(5)".
                String msg = String.format(Locale.US, "%s(%d)", code.getMsg(), code.getCode());
                mEndLiveConfirmMsg = msg;
                mView.get().showRestartLiveConfirm(msg);
            }
        } else if (code.equals(LiveConstants.Code.ERR_START_LIVE_FAIL)) {

            // The text is stored even when no dialog is shown, because onRestartConfirm(false)
            // below sends it as feedback.
            mEndLiveConfirmMsg = String.format(Locale.US, "%s(%d)", code.getMsg(), code.getCode());
            // 收到开播失败的蓝条
            if (code.getObject() != null && code.getObject() instanceof PopupWindowNotify && isValid((PopupWindowNotify) code.getObject())) {
                // 原来的开播失败弹出框不弹，直接传给销毁界面
                onRestartConfirm(false);
                // Instead of the restart dialog, the server popup is queued at 0 and shown on the
                // screen the anchor is sent back to.
                LIVE.addPopupData(0, new PopupData((PopupWindowNotify) code.getObject()));
            } else {
                mView.get().showRestartLiveConfirm(mEndLiveConfirmMsg);
            }

        } else if (code.equals(LiveConstants.Code.ERR_TICKET_INVALID) ||
                code.equals(LiveConstants.Code.ERR_UID_INVALID) ||
                code.equals(LiveConstants.Code.ERR_TICKET_EMPTY)) {
            mEndLiveConfirmMsg = String.format(Locale.US, "%s(%d)", code.getMsg(), code.getCode());
            mView.get().showLoginInfoFail(mEndLiveConfirmMsg);
        } else if (code.equals(LiveConstants.Code.ERR_TAKE_OVER_TIMEOUT) || code.equals(LiveConstants.Code.ERR_TAKE_OVER_FAIL)) {
            reportFail = false;
            String msg = String.format(Locale.US, "%s(%d)", code.getMsg(), code.getCode());
            mEndLiveConfirmMsg = msg;
            mView.get().showEndLiveConfirm(msg, false);
        } else {
            String msg = String.format(Locale.US, "%s(%d)", code.getMsg(), code.getCode());
            mEndLiveConfirmMsg = msg;
            mView.get().showRestartLiveConfirm(msg);
        }

        // Only suppresses a failure that repeats the previous reported one with the same code,
        // server code and message. A different failure in between is reported and becomes the new
        // comparison point.
        if (mLastReportFailCode != null) {
            if (mLastReportFailCode.getCode() == code.getCode() &&
                    mLastReportFailCode.getSvrRespCode() == code.getSvrRespCode() &&
                    StringUtils.equal(mLastReportFailCode.getMsg(), code.getMsg())) {
                reportFail = false;
            }
        }

        if (reportFail) {
            Report.event("Status/Live/StartLiveResult", "", "失败_" + String.valueOf(code.getCode()) + "_" + code.getMsg());
            Report.event("Status/Live2/Fail", "状态/直播间新版/开播失败",
                    "失败_" + String.valueOf(code.getCode()) + "_" + code.getMsg());

            int videoBitrate = 0;
            LiveConfigManger config = LiveConfigManger.getInstance();
            // The report uses a bitrate of 0 when the living params are not valid.
            if (config.isLivingParamValid()) {
                videoBitrate = (int) config.getVideoBitrate();
            } else {
                L.info(TAG, "handleStartLiveFail config.getLivingParams() == null");
            }
            ArkUtils.call(new LiveInterface.ReportLiveDetItem(code.isHasSvrCode(), code.getSvrRespCode(), code.getCode(), videoBitrate, config.getSid(), config.getSid(),
                    String.format("%s(%d)", code.getMsg(), code.getCode())));
            LiveQualityReport.getInstance().reportPridaTor(code);
            if (code.isHasSvrCode() && code.getSvrRespCode() == 13) {
                LiveHelper.sendFeedback("pridaTor error 13");
            }
            mLastReportFailCode = code;
        }
    }

    /**
     * 取消开播
     */
    private void cancelStartLive() {
        L.info(TAG, "cancleStartLive");
        mRequestCancelStart = false;

        ToastUtil.showToast(R.string.startlive_cancle);

        endLive(ENDLIVE_REASON_START_CANCEL);
        goLiveEnd(false, false);
    }

    /**
     * needStatitis true opens the end-of-live statistics page with the peak viewer count and the
     * elapsed time. Otherwise the view goes back to channel settings and shows any server end
     * message once.
     */
    private void goLiveEnd(boolean needStatitis, boolean switchChannelType) {
        L.info(TAG, "goLiveEnd " + needStatitis + ", " + ((null == mView || null == mView.get()) ? "null" : mView.get()));

        ChannelConfig.liveEnd();

        //结束直播质量统计
        LiveQualityReport.getInstance().onEndLive();

        if (null != mView && null != mView.get()) {
            if (needStatitis) {
                LiveConfigManger config = LiveConfigManger.getInstance();
                mView.get().liveEnd(config.getLiveId(), config.getSid(), config.getSubSid(), config.getTopic(), mMaxOnlineUserNum, mLiveTime);
            } else {
                mView.get().backToChannelSetting(mServerEndMsg);
                mServerEndMsg = "";
            }
        }

    }

    private void setStarting(boolean bIsStarting) {
        mLiveStarting = bIsStarting;
    }

    private void setMeetingStarting(boolean bIsStarting) {
        mLiveMeetingStarting = bIsStarting;
    }

    /**
     * Does nothing without a manager. The feedback is sent before stopLive so it still reports the
     * live time and the viewer count of the session being ended.
     */
    private void endLive(String msg) {
        L.info(TAG, "endLive--mLiveManager-->" + mManager);

        if (mManager != null) {
            sendFeedback(msg);
            stopLive();
            stopLiveTimer();
        }
    }


    /**
     * Cancels pending start tasks and stops the manager. If the live never became living, or the
     * config is invalid, the view goes straight back to channel settings and nothing is sent.
     * Otherwise the meeting session and the live are ended with the server and the media is
     * stopped. This path never calls goLiveEnd itself; the onEndLiveConfirm slot for
     * VoiceChatCallback.EndLiveConfirm does that.
     */
    private void stopLive() {
        L.info(TAG, "stopLive");
        setStarting(false);
        Report.stopLive();
        if (mVoiceChatLiveStartTask != null) {
            L.info(TAG, "mStartLiveTask.cancel()");
            mVoiceChatLiveStartTask.cancle();
        }
        if (mTakeOverRoomTask != null) {
            mTakeOverRoomTask.cancle();
        }

        if (mManager != null) {
            // Read before onStop and before the field is nulled, because it decides whether end
            // requests are needed at all.
            boolean dosomething = mManager.isLiving();
            L.info(TAG, "mLiveManager.onStop();");
            mManager.onStop();
            L.info(TAG, "mLiveManager.onStop()1;");
            mManager = null;
            if (!dosomething) {
                L.warn(TAG, "requestStartLive=" + false);

                goLiveEnd(false, false);
                return;
            }
        }

        if (!LiveConfigManger.getInstance().isConfigValid()) {
            L.error(TAG, "liveconfig null");
            goLiveEnd(false, false);
            return;
        }

        // The meeting flag is cleared so that a later live can request a meeting again.
        setMeetingStarting(false);
        // 结束语音直播会话
        ArkUtils.send(new VoiceChatInterface.EndVoiceChatLiveRequest(mSessionId));

        ArkUtils.send(new VoiceChatInterface.EndLive(LiveConfigManger.getInstance().getLiveId()));
        stopMedia();
    }

    /**
     * Appends the live context to the reason. For example, reason R with sid 100, subid 200, def
     * 1, portrait, mLiveTime 65000 and 12 viewers becomes
     * "R[sid:100|subid:200|def:1|land:false|net:…|time:65|u:12|v:…]". Nothing is sent when the
     * config is invalid.
     */
    private void sendFeedback(String msg) {
        if (!LiveConfigManger.getInstance().isConfigValid()) {
            L.error(TAG, "liveconfig null");
            return;
        }

        LiveConfigManger config = LiveConfigManger.getInstance();
        msg = String.format(Locale.CHINA, "%s[sid:%d|subid:%d|def:%d|land:%b|net:%s|time:%d|u:%d|v:%d]",
                msg, config.getSid(), config.getSubSid(), config.getDefinition(), config.getLandscape(),
                AppStatusReportUtil.getNetworkConnectionName(),
                mLiveTime / 1000, mOnlineUserNum, ArkValue.versionCode());
        String prefix = BaseApp.gContext.getResources().getString(R.string.feedback_liveend_prefix);
        DamoReport.sendFeedback(prefix, msg, String.valueOf(config.getSubSid()), Properties.liveStartTime.get());
    }

    /**
     * Builds the LiveConfig before the screen is created. Without a bundle, the password stays "",
     * hardware encoding stays on and the ids keep their defaults. Hardware encoding is forced off
     * on old Android versions or when the enableSydaLin switch is off. The take-over id defaults
     * to 0, which selects the normal start in startLive.
     */
    @Override
    public void beforeOnCreate(Bundle bundle) {
        String password = "";
        //设置硬编开播或软编开播
        boolean enableHardware = true;

        LiveConfig config = new LiveConfig();
        if (null != bundle) {
            password = bundle.getString("password");

            enableHardware = bundle.getBoolean("live_enable_hardware");

            if (Utils.isLowerJelly() || !Properties.enableSydaLin.get()) {
                enableHardware = false;
            }
            config.setPassword(bundle.getString("password"));

            String topic = bundle.getString("live_name");
            config.setTopic(topic);
            config.setAppId(ArkValue.debuggable() ? 10060 : 10057);
            config.setSid(bundle.getLong("live_sid"));
            config.setSubSid(bundle.getLong("live_subsid"));
            config.setGameId(bundle.getInt("live_gameid"));
            config.setIsOW(bundle.getBoolean("is_own", false));
            config.setTakeOverSessionId(bundle.getLong("take_over_session_id", 0L));
        }

        // 提前设置直播参数
        LivingParams livingParams = ResolutionOptions.getInstance().getLivingParams();
        if (livingParams == null) {
            L.info(TAG, "ResolutionOptions getLivingParams, LivingParams is null");
            livingParams = LivingOptions.defaultOptionsVoiceChat();
        }
        if (livingParams != null) {
            livingParams.setEnableHardware(enableHardware);
            livingParams.setTransStrategy(ChannelConfig.isMirror() ? 2 : 0);
            livingParams.setSid(config.getSid());
            livingParams.setSubSid(config.getSubSid());
            config.setLivingParams(livingParams);
        }

        config.setLiveStep(2);  // 设置直播的阶段
        LiveConfigManger.getInstance().setConfig(config);

        if (null != mView && null != mView.get()) {
            // An empty or missing password shows the room as unlocked.
            boolean roomLocked = !TextUtils.isEmpty(password);
            mView.get().showRoomLock(roomLocked);
        }
    }

    /**
     * Shows the ending progress and then calls endLive with mEndLiveConfirmMsg as read when the
     * runnable runs. When music is playing, it is stopped and the end waits 2000 ms instead of 1
     * ms, so the accompaniment has stopped before the live ends.
     */
    @Override
    public void onEndLiveConfirm() {
        if (null != mView && null != mView.get()) {
            mView.get().showProgress(LIVE.getString(R.string.live_endlive_ing), false, false);
        }

        int delay = 1;
        if (null != mView && null != mView.get() && mView.get().isMusicPlaying()) {
            // 结束主播伴奏
            delay = 2000;
            mView.get().stopMusic();
        }

        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endLive(mEndLiveConfirmMsg);
            }

        }, delay);
    }

    @Override
    public void onSwitchMusic() {
        if (null != mView && null != mView.get()) {
            mView.get().showMusicDialogFragment();
        }
    }

    /**
     * Accepting a restart resets the timeout counter and starts again. Declining returns to
     * channel settings and sends the start-failure reason together with the last dialog text.
     */
    @Override
    public void onRestartConfirm(boolean restart) {
        if (restart) {
            mTimeoutRetryCount = 0;
            startLive();
        } else {
            goLiveEnd(false, false);
            sendFeedback(String.format("%s|%s", ENDLIVE_REASON_START_FAIL, mEndLiveConfirmMsg));
        }
    }

    @Override
    public void onClickGift() {
        Report.event("Click/Live/GiftList");
        if (null != mView && null != mView.get()) {
            mView.get().showGiftFragment();
        }
    }

    @Override
    public void onClickGiftStream() {
        Report.event("Click/Live/GiftList");
        if (null != mView && null != mView.get()) {
            mView.get().showGiftStreamFragment();
        }

    }

    @Override
    public void onBackPressed() {
        // The end dialog is only offered while living; otherwise a toast explains why the live
        // cannot be stopped, depending on preview mode.
        if (mManager != null && mManager.isLiving()) {
            showEndLiveConfirm(R.string.confirm_end_live, true);
        } else {
            if (LiveConfigManger.getInstance().isPreviewMode()) {
                ArkToast.show(R.string.not_living_not_stop);
            } else {
                ArkToast.show(R.string.not_preview_not_stop);
            }
        }
    }

    /**
     * Applies the definition to the living params and announces it on two buses. The report label
     * maps 2 to "low" and 1 to "high"; any other value, such as 0 or 3, is reported as "super".
     */
    @Override
    public void onChangeDefinition(int definition) {
        ResolutionOptions.getInstance().changeDefinition(LiveConfigManger.getInstance().getLivingParams(), definition);
        ArkUtils.send(new LiveInterface.ChangeRate(definition));
        ArkUtils.send(new LiveEvent.ChangeRate(definition));
        String text;
        switch (definition) {
            case 2:
                text = "low";
                break;
            case 1:
                text = "high";
                break;
            default:
                text = "super";
        }
        Report.event("Click/Live/BitRate", "点击/直播间/码率", text);
    }


    /**
     * Closing the user guide leads to the share dialog when one was requested, clearing that
     * request, and to the timeout animation otherwise.
     */
    @Override
    public void onUserGuideClose() {
        if (mShowLivingShare) {
            mShowLivingShare = false;
            mView.get().showLivingShare();
        } else {
            mView.get().startTimeoutAnimation();
        }
    }

    /**
     * The first-share flag is cleared the first time the share dialog closes, and the share tips
     * are shown every time.
     */
    @Override
    public void onLivingShareClose() {
        mView.get().startTimeoutAnimation();
        if (GlobalPreference.isFirstLivingShare(Properties.uid.get())) {
            GlobalPreference.setFirstLivingShare(Properties.uid.get(), false);
        }
        mView.get().showLivingShareTips();
    }


    /**
     * Accepting retries only the meeting, since the live itself is still up; startLiveMeeting
     * applies its usual guards. Declining leaves the room the same way a declined start restart
     * does.
     */
    @Override
    public void onRestartMeetingConfirm(boolean restart) {
        if (restart) {
            startLiveMeeting();
        } else {
            goLiveEnd(false, false);
            sendFeedback(String.format("%s|%s", ENDLIVE_REASON_START_FAIL, mEndLiveConfirmMsg));
        }
    }

    @Override
    public void onShowComponent() {
        if (mView.get() != null) {
            mView.get().showComponent(mComponentList);
        }
    }

    /**
     * Ends any anchor link first, then resolves the string resource and continues through the text
     * overload.
     */
    private void onServerEndLive(int msgID) {
        ArkUtils.send(new LiveEvent.EndAnchorLink());
        String msg = BaseApp.gContext.getResources().getString(msgID);
        L.error(TAG, "onServerEndLive-> %s", msg);
        onServerEndLive(msg);
    }

    /**
     * Marks the end as server-driven, so the EndLiveConfirm slot returns to channel settings with
     * this message instead of the statistics page. The live ends at once, with no confirmation
     * dialog.
     */
    private void onServerEndLive(String msg) {
        mIsServerEndLive = true;
        mServerEndMsg = msg;
        onEndLiveConfirm();
    }

    private void showEndLiveConfirm(int msgid, boolean needConfirm) {
        showEndLiveConfirm(LIVE.getString(msgid), needConfirm);
    }

    /**
     * The text is stored so that, if the anchor confirms, endLive reports the same reason the
     * dialog showed.
     */
    private void showEndLiveConfirm(String msg, boolean needConfirm) {
        mEndLiveConfirmMsg = msg;
        if (null != mView && null != mView.get()) {
            mView.get().showEndLiveConfirm(msg, needConfirm);
        }
    }


    /**
     * Only a response code of 200 updates the view. The badge is shown only when the count is
     * non-null and above 0; for example, 3 shows it with 3, while 0 or null hides it.
     */
    private void updateUnreadNumber() {
        IMService.getModule().getNewMsgItemCount((responseCode, responseData) -> {
            if (responseCode == 200) {
                if (null != mView && null != mView.get()) {
                    mView.get().showMessageUnreadNumber(responseData != null && responseData > 0, responseData);
                }
            }
        });
    }


    /**
     * Each tick hands the work to a background runnable, which first publishes the current value
     * and then adds 1000, so the first value published is 0. The 10 s and 60 s reports fire on the
     * ticks that bring mLiveTime to exactly 10000 and 60000, which is once each per run of the
     * counter.
     */
    private void startLiveTimer() {
        mLiveTimer.resetAndStart(LIVE_DURATION_COUNTER, new Runnable() {
            @Override
            public void run() {
                BaseApp.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        setLiveTime(mLiveTime);
                        mLiveTime += LIVE_DURATION_COUNTER;
                        if (mLiveTime == 10 * 1000) {
                            if (LiveConfigManger.getInstance().isPrepareMode()) {
                                Report.event("Status/Preview/Play/10s", "状态/预览页/开始直播/开播时长" + 10 + "s");
                            } else {
                                Report.event("Status/Setting/Play/10s", "状态/配置页/开始直播/开播时长" + 10 + "s");
                            }
                        } else if (mLiveTime == 60 * 1000) {
                            if (LiveConfigManger.getInstance().isPrepareMode()) {
                                Report.event("Status/Preview/Play/60s", "状态/预览页/开始直播/开播时长" + 60 + "s");
                            } else {
                                Report.event("Status/Setting/Play/60s", "状态/配置页/开始直播/开播时长" + 60 + "s");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Publishes the field rather than the argument, to both the view and the bus.
     */
    private void setLiveTime(int liveTime) {
        if (null != mView && null != mView.get()) {
            mView.get().setLiveTime(mLiveTime);
        }
        ArkUtils.send(new LiveEvent.LiveTime(mLiveTime));
    }

    private void stopLiveTimer() {
        if (mLiveTimer != null) {
            mLiveTimer.stop();
        }
    }

    /**
     * Keeps the peak and the current count apart. For example, pushes of 5 and then 3 leave the
     * peak at 5 and the current count at 3. The current count is announced on the bus and shown in
     * the view.
     */
    private void setOnlineUser(int mLiveOnlineUser) {
        if (mLiveOnlineUser > mMaxOnlineUserNum) {
            mMaxOnlineUserNum = mLiveOnlineUser;
        }
        mOnlineUserNum = mLiveOnlineUser;
        ArkUtils.send(new VoiceChatCallback.OnlineUser(mOnlineUserNum));
        if (null != mView && null != mView.get()) {
            mView.get().setOnlineUser(mOnlineUserNum);
        }
    }

    /**
     * The failure popup can replace the restart dialog only if its content and title are non-empty
     * and its button info passes the check as well.
     */
    private boolean isValid(PopupWindowNotify notify) {
        return notify != null && !TextUtils.isEmpty(notify.getSContent()) && !TextUtils.isEmpty(notify.getSTitle()) && !FP.empty(notify.getVButtonInfo());
    }

    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify markMsgReadNotify) {
        updateUnreadNumber();
    }

    /**
     * A heartbeat error is treated like a server-side end, so the anchor goes back to channel
     * settings with the heartbeat message.
     */
    @IASlot
    public void onHeartBeatError(LiveCallback.HeartBeatError error) {
        L.error(TAG, "onHeartBeatError");
        onServerEndLive(R.string.living_hearbeat_error);
    }

    /**
     * Notices for another live id are ignored. A matching notice ends the live with the server
     * reason in the feedback. mIsServerEndLive is set to false so the anchor lands on the
     * statistics page, and the end is posted to the main handler.
     */
    @IASlot
    public void onEndLiveNotice(final YYServiceCallback.EndLiveNotify back) {
        if (back == null || back.endLiveNotice == null) {
            return;
        }

        L.info(TAG, "onEndLiveNotice:" + back.endLiveNotice.toString());
        LiveConfigManger config = LiveConfigManger.getInstance();
        if (config.getLiveId() != back.endLiveNotice.getLLiveId()) {
            L.error(TAG, String.format(Locale.US, "not this live, this live id is %d, server notify live id is %d:", config.getLiveId(), back.endLiveNotice.getLLiveId()));
            return;
        }

        mIsServerEndLive = false;
        mEndLiveConfirmMsg = BaseApp.gContext.getString(R.string.live_endlive_notice, back.endLiveNotice.sReason);

        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onEndLiveConfirm();
            }
        });

    }

    /**
     * In preview mode the live id is taken from this notice, so later end notices pass the live-id
     * match in onEndLiveNotice.
     */
    @IASlot
    public void onPridaTorNotice(final YYServiceCallback.PridaTorNotify back) {
        if (back == null || back.pridaTorNotice == null) {
            return;
        }
        L.info(TAG, "onPridaTorNotice:" + back.pridaTorNotice.toString());
        LiveConfigManger config = LiveConfigManger.getInstance();
        if (config.isPreviewMode()) {
            config.setLiveId(back.pridaTorNotice.getLLiveId());
        }
    }

    @IASlot(executorID = 1)
    public void onLiveViewerCountPushed(YYServiceCallback.WebTotalCount update) {
        if (update == null) {
            L.error(TAG, "method->onLiveViewerCountPushed argument is illegal");
            return;
        }
        // Updates both the current count and the peak kept for the statistics page.
        setOnlineUser(update.count);
        L.info(TAG, "WebTotalCount UserNum: " + mOnlineUserNum);
    }

    @IASlot(executorID = 1)
    public void onUserListCount(LiveEvent.UserListCount update) {
        L.debug(TAG, "UserListCount count: " + mOnlineUserNum);
    }

    /**
     * Handles only the first response after a start, and the flag is cleared only when a response
     * actually arrives. Only gifts that PropsMgr knows are counted; for example, known gifts with
     * counts 2 and 3 plus one unknown gift give 5. A null gift map stores 0.
     */
    @IASlot(executorID = 1)
    public void onQueryCurrentGift(AnchorCallback.QueryGiftDetails response) {
        if (!mIsFirstGift) {
            return;
        }
        if (null != response) {
            mIsFirstGift = false;
            if (response.mReceivedGifts == null) {
                Properties.receviedGifts.set(0);
            } else {
                int sum = 0;
                long coinSum = 0;
                for (Map.Entry<Integer, GiftItem> item : response.mReceivedGifts.entrySet()) {
                    if (item.getValue() != null) {
                        int giftId = item.getKey();
                        PropItem prop = PropsMgr.instance().getProp(giftId);
                        if (prop != null) {
                            sum += item.getValue().getICount();
                            coinSum += item.getValue().getLGoldenBean();
                        }
                    }
                }
                Properties.receviedGifts.set(sum);
            }
        }
    }

    /**
     * Only the first response after a start seeds the stored subscriber count, while every
     * response is passed on as SubscribeCount.
     */
    @IASlot(executorID = 1)
    public void onGetAttentionNumber(AnchorCallback.GetAttentionNumber resp) {
        if (null != resp) {
            if (mIsFirstSubscribe) {
                mIsFirstSubscribe = false;
                Properties.subscribesCount.set(resp.attentionNumber);
            }
            ArkUtils.send(new VoiceChatCallback.SubscribeCount(resp.attentionNumber));
        }
    }


    /**
     * Failures reported from outside the start tasks go through the same dialog and reporting
     * logic.
     */
    @IASlot(executorID = 1)
    public void onStartLiveFail(LiveCallback.StartLiveFail live) {
        handleStartLiveFail(live.code);
    }

    @IASlot
    public void onHuyaMediaSDKACK(final HuyaSdkCallback.MediaSDKACK ack) {
        L.info(TAG, "onHuyaMediaSDKACK..." + ack.mSuccess);

        // Ignored in preview mode. On a failed acknowledgement with H265 on, H265 is switched off
        // for good, the media is stopped and the live starts again. Without H265, an end dialog is
        // shown that needs no further confirmation.
        if (!LiveConfigManger.getInstance().isPreviewMode()) {
            if (!ack.mSuccess) {
                if (Properties.enableH265.get()) {
                    L.error(TAG, "h265 upload stream timeout, so switch to h264");
                    Properties.enableH265.set(false);
                    stopMedia();
                    startLive();  // 关闭h265后重新开播
                } else {
                    showEndLiveConfirm(R.string.msg_mediasdk_ack_timeout, false);
                }
            }
        }
    }

    /**
     * 切换频道踢掉了(不含关闭直播)
     */
    @IAEvent_SDK(invokeInMain = true, value = Event_SDK.ChannelKickOut)
    public void onImUserChannelChanged() {
        onServerEndLive(R.string.kicked_joinchannel_other);
    }

    /**
     * 管理员将用戶踢出频道
     */
    @IAEvent_SDK(invokeInMain = true, value = Event_SDK.ChannelKickOutByPerson)
    public void onKickOffByPerson(int errorCode, String msg) {
        // An empty admin message falls back to the default kick text.
        if (msg.isEmpty()) {
            onServerEndLive(R.string.kickoff_by_admin);
        } else {
            onServerEndLive(msg);
        }
    }

    /**
     * 别处登录
     */
    @IASlot(executorID = 1)
    public void onLoggedOut(LoginCallback.LogOutFinished event) {
        // Only KickOff and Ban end the live; any other logout reason is ignored here.
        if (event.reason == LoginCallback.LogOutFinished.Reason.KickOff) {
            onServerEndLive(R.string.login_in_other_equipment);
        } else if (event.reason == LoginCallback.LogOutFinished.Reason.Ban) {
            onServerEndLive(R.string.account_ban);
        }
    }


    /**
     * 判断是否有伴奏混音的权限
     */
    @IASlot(executorID = 1)
    public void onAccompanyCheckPrivilegeCallback(AccompanyCallback.OnCheckPrivilegeCallback event) {
        // A result code of 0 enables accompaniment mixing; any other code disables it.
        FunSwitch.i().voiceChatAccompanyEnabled.set(event.code == 0);
    }

    @IAEvent(invokeInMain = true, value = Event.NetworkStatusChanged)
    public void onNetworkStatusChanged(boolean isConnected) {
        if (!isConnected) {
            mLastNetworkType = NETWORK_TYPE_NO;
        }
        if (NetworkUtil.isWifiActive(BaseApp.gContext)) {
            ToastUtil.showToast(R.string.net_3G_wifi);
            mLastNetworkType = NETWORK_TYPE_WIFI;
        }
        if (NetworkUtil.is2GOr3GActive(BaseApp.gContext)) {
            if (mLastNetworkType == NETWORK_TYPE_WIFI || mLastNetworkType == NETWORK_TYPE_NO) {
                ToastUtil.showToast(R.string.net_wifi_3G);
            }
            mLastNetworkType = NETWORK_TYPE_3G;
        }
    }

    @IASlot(executorID = 1)
    public void onReceivedCover(LiveCallback.Cover cover) {
        // Does nothing without cover info or a live view. The helper is created once, with the
        // view's activity, and reused for later covers.
        if (null == cover || null == cover.coverHostInfo || null == mView || null == mView.get()) {
            return;
        }
        if (mOrderCoverHelper == null) {
            mOrderCoverHelper = new OrderCoverHelper(mView.get().getActivity());
        }
        mOrderCoverHelper.showCoverView(cover.coverHostInfo);
    }

    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.SendGameItemSuccess item) {
        if (null == mView || null == mView.get() || item == null || item.info == null) {
            return;
        }
        mView.get().showGiftAnimation(item.info);
    }

    /**
     * 弹出贵族入场提示
     */
    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice event) {
        // Only nobles entering this channel, with a matching sid, are animated.
        if (null != event && null != event.nobleNotice && null != event.nobleNotice.tNobleInfo &&
                event.nobleNotice.tNobleInfo.getLSid() == Properties.channelSid.get()) {
            if (null != mView && null != mView.get()) {
                mView.get().showNewNobleAnimation(event.nobleNotice);
            }
        }
    }

    //新守护入场提示
    @IASlot(executorID = 1)
    public void onNewGuardianNotice(YYServiceCallback.NewGuardianNotice event) {
        if (null != mView && null != mView.get()) {
            mView.get().showNewGuardianNotice(event.info);
        }
    }

    //vip入场提示
    @IASlot(executorID = 1)
    public void onVipEnterNotice(YYServiceCallback.VipEnterNotice notice) {
        if (null != mView && null != mView.get()) {
            AdvanceUserEnterNotice enterNotice = notice.vipEnterBanner;
            mView.get().showVipEnterAnimation(enterNotice);
        }
    }


    //禁言结果
    @IASlot(executorID = 1)
    public void muteRoomUserRsp(LiveCallback.MuteUserRsp muteRoomUserRsp) {
        // Only failed mutes, with a non-zero return code, show a dialog carrying the server
        // message.
        if (muteRoomUserRsp.retCode != 0 && mView != null && mView.get() != null) {
            mView.get().showMuteUserDialog(muteRoomUserRsp.msg);
        }
    }

    //获取h5直播间活动信息
    @IASlot(executorID = 1)
    public void onGetH5ActivityInfo(LiveCallback.GetH5ActivityInfo getH5ActivityInfo) {
        if (getH5ActivityInfo == null || getH5ActivityInfo.resp == null) {
            L.error(TAG, "getH5ActivityInfo == null || getH5ActivityInfo.resp == null");
            return;
        }
        if (mView != null && mView.get() != null) {
            mView.get().onGetH5ActivityInfo(getH5ActivityInfo.resp);
        }
    }

    @IASlot(executorID = 1)
    public void onShowUserInfo(LiveEvent.ShowUserInfo showUserInfo) {
        // Ignores uid 0, and the anchor's own uid does not open a profile card.
        if (null == showUserInfo || showUserInfo.uid == 0) {
            return;
        }
        if (showUserInfo.uid != Properties.uid.get()) {
            if (null != mView && null != mView.get()) {
                mView.get().showUserInfoDialog(showUserInfo.uid, showUserInfo.nick, showUserInfo.avatar, showUserInfo.nobleLevel);
            }
        } else {
            L.info(TAG, "主播uid不弹卡片");
        }
    }

    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.SendItemPresenterNotice notice) {
        if (null == notice || notice.info == null) {
            return;
        }
        if (null != mView && null != mView.get()) {
            mView.get().showGiftStream(notice.info);
        }
    }

    //点击工具栏切换码率
    @IASlot(executorID = 1)
    public void onChangeDefinition(LiveEvent.ChangeDefinition changeDefinition) {
        if (changeDefinition != null) {
            onChangeDefinition(changeDefinition.definition);
        }
    }


    @IASlot(executorID = 1)
    public void onPridaTorPopupNotice(final YYServiceCallback.PridaTorPopupNotice notice) {
        // Each popup entry in the notice is queued with first argument 0; onZhixuPopupNotice
        // queues its entries with 2 instead.
        if (notice == null || notice.notify == null) {
            return;
        }

        if (mView == null || mView.get() == null) {
            return;
        }

        PridaTorPopupNotify popupNotify = notice.notify;
        if (popupNotify.getVData() != null) {
            for (PresenterPopData data : popupNotify.getVData()) {
                LIVE.addPopupData(0, new PopupData(data));
            }
        }

    }

    @IASlot(executorID = 1)
    public void onZhixuPopupNotice(final YYServiceCallback.ZhixuPopupNotice notice) {
        if (notice == null || notice.notify == null) {
            return;
        }

        if (mView == null || mView.get() == null) {
            return;
        }

        ZhixuPopupNotify popupNotify = notice.notify;
        if (popupNotify.getVData() != null) {
            for (PresenterPopData data : popupNotify.getVData()) {
                LIVE.addPopupData(2, new PopupData(data));
            }
        }

    }

    @IASlot(executorID = 1)
    public void onGetShareUrl(AnchorCallback.GetShareUrl getShareUrl) {
        // Only the answer to the request key sent from handlerStartLiveSuccess opens the share
        // dialog, so share answers meant for other screens are ignored.
        if (getShareUrl != null && "VoiceChatLivingPresenterImpl".equals(getShareUrl.requestKey)) {
            mShowLivingShare = false;
            mView.get().showLivingShare();
        }
    }

    /**
     * Confirms that the live has ended. Statistics are shown unless the end came from the server,
     * and the flag is then reset for the next live.
     */
    @IASlot(executorID = 1)
    public void onEndLiveConfirm(VoiceChatCallback.EndLiveConfirm endLiveConfirm) {
        if (mView != null && mView.get() != null) {
            mView.get().dismissProgress();
        }
        goLiveEnd(!mIsServerEndLive, false);

        mIsServerEndLive = false;
    }

    /**
     * Marks the manager as voice-chat living and records the session id from the response. With a
     * null response the id stays as it was and the manager is not told that the meeting started.
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatBeginSuccess(VoiceChatCallback.OnVoiceChatBeginSuccess result) {
        L.info(TAG, "voice chat begin meeting success");
        if (mManager != null) {
            mManager.setVoiceChatLiving(true);
        }

        if (mView != null && mView.get() != null) {
            mView.get().dismissProgress();
        }

        if (result.rsp != null) {
            setVoiceChatSessionId(result.rsp.lSessionId);
            if (mManager != null) {
                mManager.onMeetingStartSuccess(result.rsp.lSessionId);
            } else {
                L.info("mManager == null when onMeetingStartSuccess rsp = %s", result.rsp.toString());
            }
        }

    }

    /**
     * Spreads the id to the field, the config and the manager only when it changes. Calling it
     * twice with the same id makes the second call do nothing.
     */
    private void setVoiceChatSessionId(long sessionId) {
        if (mSessionId != sessionId) {
            mSessionId = sessionId;
            LiveConfigManger.getInstance().setSessionId(sessionId);
            if (mManager != null) {
                mManager.setVoiceChatSessionId(sessionId);
            }
        }
    }

    /**
     * Clears the pending-meeting flag so that onRestartMeetingConfirm can request the meeting
     * again after the view shows the failure.
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatBeginFail(VoiceChatCallback.OnVoiceChatBeginFail result) {
        L.info(TAG, "voice chat begin meeting fail");
        if (mManager != null) {
            mManager.setVoiceChatLiving(false);
        }

        setMeetingStarting(false);

        if (mView != null && mView.get() != null) {
            mView.get().showMeetingBeginFail();
        }
    }

    /**
     * Clears the pending-meeting flag so that a later startLiveMeeting can send a new request.
     */
    @IASlot(executorID = 1)
    public void OnVoiceChatEndSuccess(VoiceChatCallback.OnVoiceChatEndSuccess result) {
        L.info(TAG, "voice chat begin meeting success");
        setMeetingStarting(false);
        if (mManager != null) {
            mManager.setVoiceChatLiving(false);
            mManager.onVoiceChatEndSuccess();
        }
    }

    @IASlot(executorID = 1)
    public void onLiveSharedNotify(YYServiceCallback.OnLiveSharedNotify notify) {
        // The share count grows by the number of entries in the notice, both in the view and on
        // the bus.
        if (notify == null || FP.empty(notify.vInfos)) {
            L.error(TAG, "notify == null || notify.info == null || FP.empty(notify.info.vInfos)");
            return;
        }

        if (mView != null && mView.get() != null) {
            mView.get().addShare(notify.vInfos.size());
        }
        ArkUtils.send(new VoiceChatCallback.AddShareCount(notify.vInfos.size()));
    }

    @IASlot(executorID = 1)
    public void onMeetingStatChange(VoiceChatCallback.OnMeetingStatChange notify) {
        if (notify == null || notify.mMeetingStat == null) {
            L.error(TAG, "onMeetingStatChange notify == null || notify.mMeetingStat == null");
            return;
        }

        if (mView != null && mView.get() != null) {
            mView.get().updateMeetingStat(notify.mMeetingStat);
        }
    }

    @IASlot(executorID = 1)
    public void onMeetingStatChange(VoiceChatCallback.ShowVoiceChatSettingFragment show) {
        if (mView != null && mView.get() != null) {
            mView.get().showMoreSettingFragment();
        }
    }

    /**
     * Only one media manager exists at a time. It is bound to the manager and the living manager
     * current at this moment, so it must be started after createLivingManager.
     */
    private void startMedia() {
        if (mMediaManager != null) {
            L.error(TAG, "media has started.");
        } else {
            mMediaManager = new MediaManager(mView.get().getActivity());
            mMediaManager.setLiveManager(mManager);
            mMediaManager.setLivingManager(mManager == null ? null : mManager.getLivingManager());
            mMediaManager.onCreate();
            mMediaManager.startMedia();
        }
    }

    /**
     * Stops the audio link, then the media, then destroys the manager, and releases it so
     * startMedia can build a new one.
     */
    private void stopMedia() {
        if (mMediaManager == null) {
            L.error(TAG, "media has not started.");
        } else {
            mMediaManager.stopAudioLink();
            mMediaManager.stopMedia();
            mMediaManager.onDestroy();
            mMediaManager = null;
        }
    }

    @IASlot
    public void onMicSeatChangeNotify(VoiceChatCallback.OnMicSeatChangeNotify result) {
        //麦上用户状态改变时刷新麦位
        synchronized (SeatListLock) {
            // An empty incoming seat list keeps the old cache, so a blank notification does not
            // wipe the seats.
            if (FP.empty(mSeatListCache) || result == null) {
                return;
            }
            if (FP.empty(result.vSeats)) {
                L.info(TAG, "updateMicSeatList result.vSeats is empty");
                return;
            }

            ArrayList<MicSeatData> seatDataList = new ArrayList<>();
            for (MeetingSeat seat : result.vSeats) {
                MicSeatData micSeat = new MicSeatData(seat);
                // A seat counts as speaking only when it is occupied, neither muted nor silenced,
                // and the speaking map holds true for its uid. A missing entry counts as not
                // speaking.
                if (mSpeakStateMap == null || mSpeakStateMap.size() == 0 || seat.getLUid() == 0 || seat.getIMute() == 1 || seat.getISilence() == 1) {
                    micSeat.setSpeaking(false);
                } else {
                    Boolean isSpeaking = mSpeakStateMap.get(seat.getLUid());
                    if (isSpeaking == null) {
                        micSeat.setSpeaking(false);
                    } else {
                        micSeat.setSpeaking(isSpeaking);
                    }

                }
                seatDataList.add(micSeat);
            }

            // The whole list is swapped under the lock, so the refresh runnable never sees a
            // half-built list.
            mSeatListCache = seatDataList;

            handleMicSeatState();
        }

    }

    @IASlot
    public void onAudioLinkSpeakingStatus(HuyaSdkCallback.AudioLinkSpeakingStatus result) {
        if (result == null) {
            return;
        }

        //麦上用户说话状态改变
        synchronized (SeatListLock) {
            // The new map is applied to the existing cache entries in place, and the view is
            // refreshed only if some flag changed.
            mSpeakStateMap = result.isSpeakingMap;
            if (!FP.empty(mSeatListCache)) {
                boolean hasChange = false;
                for (MicSeatData micSeatData : mSeatListCache) {
                    if (mSpeakStateMap == null || mSpeakStateMap.size() == 0 || micSeatData.getMicSeat().getLUid() == 0 || micSeatData.getMicSeat().getIMute() == 1 || micSeatData.getMicSeat().getISilence() == 1) {
                        if (micSeatData.isSpeaking()) {
                            micSeatData.setSpeaking(false);
                            hasChange = true;
                        }
                    } else {
                        Boolean isSpeaking = mSpeakStateMap.get(micSeatData.getMicSeat().getLUid());
                        // A uid missing from the map is set to not speaking and always counts as a
                        // change, even when it was already false.
                        if (isSpeaking == null) {
                            micSeatData.setSpeaking(false);
                            hasChange = true;
                        } else {
                            if (micSeatData.isSpeaking() != isSpeaking) {
                                micSeatData.setSpeaking(isSpeaking);
                                hasChange = true;
                            }
                        }
                    }
                }
                if (hasChange) {
                    handleMicSeatState();
                }
            }
        }
    }

    /**
     * Throttles view updates. For example, with the last push at t=1000 and a run at t=1040, the
     * duration is 40, so the runnable reschedules itself for 60 ms later and pushes at about
     * t=1100 while recording that time.
     */
    private Runnable mUpdateSeatListRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (SeatListLock) {
                if (!FP.empty(mSeatListCache)) {
                    long now = System.currentTimeMillis();
                    long duration = now - mLastUpdateTime;
                    if (duration < DEFAULT_UPDATE_TIME) {
                        BaseApp.removeRunAsync(this);
                        BaseApp.runAsyncDelayed(this, DEFAULT_UPDATE_TIME - duration);
                    } else {
                        mLastUpdateTime = now;
                        mView.get().updateMicSeatList(mSeatListCache);
                    }
                }
            }
        }
    };

    /**
     * Removing before posting leaves at most one refresh queued, however many seat events arrive
     * in a burst.
     */
    private void handleMicSeatState() {
        BaseApp.removeRunAsync(mUpdateSeatListRunnable);
        BaseApp.runAsync(mUpdateSeatListRunnable);
    }

    @IASlot(executorID = 1)
    public void onAudioPermission(LiveCallback.AudioPermission audioPermission) {
        if (mView != null && mView.get() != null) {
            // Only a missing audio permission is shown; granting it triggers nothing here.
            if (!audioPermission.hasPermission) {
                mView.get().showNoAudioPermission();
            }
        }
    }

    /**
     * 连麦等异常。需要返回到聊天室
     */
    @IASlot(executorID = 1)
    public void onHuyaLinkBreak(HuyaSdkCallback.HuyaLinkBreak huyaLinkBreak) {
        showEndLiveConfirm(R.string.huya_link_break_tip, false);
    }

    @IASlot
    public void onGiftWordBroadcastNotice(YYServiceCallback.GiftWordBroadcastNotice notice) {
        if (null == notice || null == notice.notice) {
            return;
        }

        GamePacket.SendItemNotify item = notice.notice;
        // Only notices with bit 0x4 of mDisplayInfo set are considered; for example, 0x5 passes
        // and 0x3 does not. A banner is shown when the receiver is the anchor or a user seated on
        // a mic, and the search stops at the first matching seat so at most one banner is sent.
        if ((item.mDisplayInfo & 0x4) != 0) {
            if (item.mReciverUid == YY.getUid()) {
                L.info(TAG, "onGiftWordBroadcastNotice type %d count %d presenter %d sender %d", notice.notice.mItemType,
                        notice.notice.mItemCount, notice.notice.mReciverUid, notice.notice.mSenderUid);
                ArkUtils.send(new LiveEvent.ShowGiftWordBanner(notice.notice));
            } else {
                synchronized (SeatListLock) {
                    ArrayList<MicSeatData> seatListCache = mSeatListCache;
                    if (seatListCache != null) {
                        for (MicSeatData seatData : seatListCache) {
                            if (seatData.getMicSeat() != null) {
                                if (seatData.getMicSeat().getLUid() == item.mReciverUid) {
                                    L.info(TAG, "onGiftWordBroadcastNotice type %d count %d presenter %d sender %d", notice.notice.mItemType,
                                            notice.notice.mItemCount, notice.notice.mReciverUid, notice.notice.mSenderUid);
                                    ArkUtils.send(new LiveEvent.ShowGiftWordBanner(notice.notice));
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @IASlot(executorID = 1)
    public void onComponentDistributeRes(LiveCallback.ComponentDistributeRes resp) {
        ArrayList<ComponentItem> componentList = new ArrayList<>();
        // A missing response leaves an empty list, which clears the components in the view.
        if (resp.rsp != null && resp.rsp.vComList != null) {
            componentList = resp.rsp.vComList;
        }
        L.info(TAG, "resp.rsp.vComList:" + componentList);
        ComponentInfo qicInfo = null;
        ArrayList<ComponentInfo> infos = new ArrayList<>();
        for (ComponentItem item : componentList) {
            ComponentInfo info = new ComponentInfo(componentList.indexOf(item), item);
            // Items with a Qic terminal icon are left out of the list. Among them, the one with
            // the greatest heavy value is kept in qicInfo.
            if (!StringUtils.isNullOrEmpty(item.sQicTerminalIconUrl)) {
                // 带Qic图标的组件不加入列表
                if (qicInfo == null) {
                    qicInfo = info;
                } else {
                    if (qicInfo.heavy < info.heavy) {
                        qicInfo = info;

                    }
                }
            } else {
                infos.add(info);
            }
        }

        // The components are sorted by ComponentInfo's own ordering before they replace the list
        // held by the view.
        Collections.sort(infos);

        mComponentList.clear();

        mComponentList.addAll(infos);

        if (null != mView && null != mView.get()) {

            mView.get().initComponentPoint(mComponentList);
        }
    }

    @IASlot(executorID = 1)
    public void onLivingDynamicFragmentDismissed(LiveEvent.LivingDynamicFragmentDismissed resp) {
        if (mView.get() != null) {
            mView.get().initComponentPoint(mComponentList);
        }
    }

    @IASlot(executorID = 1)
    public void onShowComponent(LiveEvent.ShowComponentItem showComponentItem) {
        // Only entries of type 2 are cast to ComponentInfo. The first one whose title matches is
        // clicked.
        for (BaseComponentInfo baseComponentInfo : mComponentList) {
            if (baseComponentInfo.getType() != 2) {
                continue;
            }
            ComponentInfo info = (ComponentInfo) baseComponentInfo;
            if (StringUtils.equal(info.sTitle, showComponentItem.title)) {
                ArkUtils.send(new LiveEvent.ComponentClick(info));
                break;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onTransferLiveMeetingRoom(VoiceChatCallback.TransferLiveMeetingRoom transferLiveMeetingRoom) {
        // Only action 1 shows a toast. A response with code 0 shows the success text; otherwise
        // the server message is used if present, and the generic error text if not.
        if (transferLiveMeetingRoom.action == 1) {
            String show = BaseApp.gContext.getString(R.string.transfer_room_error);
            if (transferLiveMeetingRoom.rsp != null && transferLiveMeetingRoom.code == 0) {
                show = BaseApp.gContext.getString(R.string.transfer_room_success);
            } else if (transferLiveMeetingRoom.rsp != null && !StringUtils.isNullOrEmpty(transferLiveMeetingRoom.rsp.sMessage)) {
                show = transferLiveMeetingRoom.rsp.sMessage;
            }

            ArkToast.show(show);
        }
    }

    @IASlot(executorID = 1)
    public void onTransferRoomStart(VoiceChatCallback.OnTransferRoomStart onTransferRoomStart) {

    }

    @IASlot(executorID = 1)
    public void onTransferRoomResult(VoiceChatCallback.OnTransferRoomResult transferRoomResult) {
        if (mView != null && mView.get() != null) {
            mView.get().showTransferRoomResult(transferRoomResult.nick, transferRoomResult.result);
        }
    }

    @IASlot(executorID = 1)
    public void onTransferRoomResult(VoiceChatCallback.SetRoomBackground background) {
        if (mView != null && mView.get() != null) {
            // Passes the background image URL from the event's detail straight to the view.
            mView.get().setRoomBackground(background.detail.sAssistantImgUrl);
        }
    }
}
