/*
 * Abstract presenter that runs one live broadcast session for a view held through a weak
 * reference, from building the live configuration out of the launch Bundle, through starting and
 * running, to ending. Start requests go out as events and come back through the annotated slot
 * methods: startLive sends StartLive, onStartLive builds the subclass's manager and runs a
 * StartLiveTask, and the result returns as StartLiveSuccess or StartLiveFail, which update the
 * view, timers and reports. Ending goes through onEndLiveConfirm, which calls endLive after a
 * short delay; the later EndLiveConfirm event then calls goLiveEnd to show either the end summary
 * or the channel setting screen. mLiveManager is the state these paths share, and it is replaced
 * and cleared under mSyncLock. In most handlers that touch the view, the weak reference is checked
 * first; onCreate must run before events arrive, and onDestroy undoes it.
 */
package com.duowan.live.live.baselive;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.PridaTorPopupNotify;
import com.duowan.HUYA.ChangePushStreamNotice;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.ComponentItem;
import com.duowan.HUYA.GiftItem;
import com.duowan.HUYA.LiveShareRankRsp;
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
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.multilink.MultiLinkEvent;
import com.duowan.live.live.living.ordercover.OrderCoverHelper;
import com.duowan.live.live.living.performance.PerformanceParams;
import com.duowan.live.live.living.phonereceiver.PhoneReceiver;
import com.duowan.live.live.living.starshow.StarShowLivingActivity;
import com.duowan.live.live.living.starshow.StarShowLivingFragment;
import com.duowan.live.live.living.starshow.settingboard.StarShowReportShareListener;
import com.duowan.live.live.living.starshow.settingboard.StarShowShareDialogFragment;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.dallevex.live.rtmp.RtmpCallback;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.BaseLiveManager;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.one.module.live.LiveDefine;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.StartLiveTask;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.live.quality.LiveQualityReport;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.video.VideoCallback;
import com.duowan.live.one.module.video.VideoInterface;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.module.yysdk.service.YYServiceModule;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.speedup.Mobile4GSpeedupHandler;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter base class
 */
public abstract class BaseLivingPresenter<T extends BaseLiveManager> implements IBaseLivingPresenter {

    private static final String BASE_CLASS_NAME = BaseLivingPresenter.class.getName();

    private static final String TAG = BASE_CLASS_NAME;


    /**
     * Type codes passed to onEndLiveConfirm(int), which hands them unchanged to the view's
     * afterConfirmEndLive; server-side ends always use CONFIRM_END_LIVE_TYPE_DEFAULT.
     */
    public static final int CONFIRM_END_LIVE_TYPE_DEFAULT = 0;
    public static final int CONFIRM_END_LIVE_TYPE_GUESS = 1;
    public static final int CONFIRM_END_LIVE_TYPE_ANCHOR_LINK = 2;

    /**
     * Used three ways: as the live timer period argument, as the amount added to mLiveTime on each
     * tick (so mLiveTime counts milliseconds), and as the divisor that turns mLiveTime into
     * seconds in sendFeedback.
     */
    private static final int LIVE_DURATION_COUNTER = 1000;
    /**
     * Period argument for both the performance-tips timer and the viewer-message timer; four of
     * these periods (20000 ms of mLiveTime) also form the warm-up window in which performance
     * checks are skipped.
     */
    private static final int LIVING_PERFORMANCE_DURATION = 5000;
    /**
     * Number of consecutive bad-network checks after which startLivingPerformanceTips reports an
     * interruption; at one check per 5000 ms period, that is about 30 s of continuous bad
     * readings.
     */
    private static final int MAX_CHECK_COUNT = 6;

    /**
     * Reason strings prefixed to the end-of-live feedback message built in sendFeedback.
     */
    private static final String ENDLIVE_REASON_NORMAL = "正常结束";
    private static final String ENDLIVE_REASON_START_FAIL = "开播失败";
    private static final String END_LIVE_REASON_START_CANCEL = "取消开播";

    /**
     * Values stored in mLastNetworkType by onNetworkStatusChanged; the field starts at 0, which
     * matches none of them.
     */
    private static int NETWORK_TYPE_WIFI = 1;
    private static int NETWORK_TYPE_3G = 2;
    protected static int NETWORK_TYPE_NO = 3;

    /**
     * Weak so that the presenter does not keep a destroyed view alive; onDestroy also sets it to
     * null, so callers must check both the reference and its referent.
     */
    protected WeakReference<IBaseLivingView> mView;
    /**
     * Guards replacement and clearing of mLiveManager between the slot handlers, the StartLiveTask
     * callbacks and the lifecycle methods.
     */
    protected final Object mSyncLock = new Object();
    protected T mLiveManager;
    /**
     * Set by onPause when the app leaves while a real (non-preview) start is still in progress;
     * the next onResume sees it and cancels that start.
     */
    protected volatile boolean mRequestCancle;
    /**
     * True from the moment startLive sends its request until success, failure or stopLive clears
     * it; onResume and readyLive check it so they do not send a second start.
     */
    protected volatile boolean mLiveStarting;
    /**
     * The in-flight start task, if any; it is cancelled before a new one is created, and cleared
     * by its own success and failure callbacks.
     */
    protected volatile StartLiveTask mStartLiveTask;
    /**
     * Counts consecutive start timeouts within one attempt sequence; onRestartConfirm(true) sets
     * it back to 0 when the user asks for a fresh restart.
     */
    protected int mTimeoutRetryCount;
    /**
     * Peak viewer count seen during the session; it only rises, and it is passed to the
     * end-of-live summary.
     */
    protected int mMaxOnlineUserNum;

    /**
     * One-shot flags set on start success, so only the first gift-details and attention-number
     * responses after a start seed the stored totals.
     */
    protected boolean mIsFirstGift;
    protected boolean mIsFirstSubscribe;

    protected int mOnlineUserNum;// save live online user
    /**
     * Elapsed live time in milliseconds, advanced by 1000 on each live-timer tick.
     */
    protected int mLiveTime;
    /**
     * Last message shown in an end or restart dialog; it is also used as the end reason passed to
     * endLive and included in failure feedback.
     */
    protected String mEndLiveConfirmMsg;
    /**
     * Message from a server-forced end, shown when returning to channel setting and then cleared.
     */
    protected String mServerEndMsg;
    protected EasyTimer mLiveTimer = new EasyTimer();
    protected EasyTimer mLivingPerformanceTipsTimer = new EasyTimer();
    /**
     * Checked by onResume to skip a second preview request.
     */
    protected boolean mIsPrepareing;

    private boolean mShowSytaToSelector;
    protected boolean mShowLivingShare;
    protected boolean mEnableFaceActivity;
    protected OrderCoverHelper mOrderCoverHelper = null;

    /**
     * Network type seen at the last status change, used to decide whether moving onto mobile data
     * deserves a toast.
     */
    private int mLastNetworkType;//上次网络连接方式

    /**
     * The failure last reported by onStartLiveFail; a new failure with the same code, server code
     * and message is not reported again.
     */
    private LiveConstants.Code mLastReportFailCode;

    /**
     * Shared performance snapshot: loss rate, fps and bit rate are written by event handlers, and
     * cpu and total bit rate are filled in when getPerformanceParams is called.
     */
    protected PerformanceParams mPerformanceParams = new PerformanceParams();

    /**
     * Component entries shown to the view: the local entries first, then replaced by the merged
     * server list in onComponentDistributeRes.
     */
    protected ArrayList<BaseComponentInfo> mComponentList = new ArrayList<>();

    /**
     * Nulled by stopLive and recreated by startTransMsgToViewerTimer, so a later start can run it
     * again.
     */
    private EasyTimer mTransMsgToViewerTimer = new EasyTimer();

    //是否是服务器结束直播
    private boolean mIsServerEndLive;

    /**
     * mUploadFlow holds the latest uplink rate in bits, converted from the reported byte count;
     * mDynamicFlow is reported as the total bit rate.
     */
    private int mUploadFlow;
    private int mDynamicFlow;

    /**
     * Latest RTMP upload figures from onRtmpUploadInfo; the send time is compared against fixed
     * thresholds to detect congestion and lag.
     */
    private int mRtmpSendMS;//上次RTMP发送时间
    private long mRtmpSendBytes;//上次RTMP发送byte

    /**
     * Consecutive-check counters for startLivingPerformanceTips; each one goes back to 0 as soon
     * as a check passes.
     */
    private int mBadNetworkCount;
    private int mLowPerformanceCount;

    /**
     * The live configuration is built right here, so a missing or bad Bundle reaches the view
     * through onParamError before onCreate has run.
     */
    public BaseLivingPresenter(IBaseLivingView view, Bundle intent) {
        super();
        mView = new WeakReference<IBaseLivingView>(view);
        createLiveConfig(intent);
    }

    /**
     * Registers this presenter with both event buses so that its annotated handlers start
     * receiving events.
     */
    @Override
    public void onCreate() {
        SS.register(this);
        ArkUtils.register(this);
    }

    /**
     * Order matters: timers and speedup stop first, endLive sends feedback and stops the stream
     * while the manager still exists, and unregistering comes last so that late events no longer
     * reach a presenter without a view.
     */
    @Override
    public void onDestroy() {
        Mobile4GSpeedupHandler.stopSpeedup();
        stopLiveTimer();

        L.info(TAG, "onDestroy");
        endLive(ENDLIVE_REASON_NORMAL);
        // endLive normally clears mLiveManager already; this repeat under the lock covers the case
        // where a manager was set again in between.
        synchronized (mSyncLock) {
            if (mLiveManager != null) {
                mLiveManager.onStop();
                mLiveManager = null;
            }
        }
        mView = null;
        if (mOrderCoverHelper != null) {
            mOrderCoverHelper.onDestroy();
        }
        ArkUtils.unregister(this);
        SS.unregister(this);
    }

    @Override
    public boolean isLandScreen() {
        return false;
    }

    /**
     * Both checks are needed: mView is null after onDestroy, and the referent can be collected
     * while mView is still set.
     */
    private boolean isViewAvailable() {
        return mView != null && mView.get() != null;
    }

    /**
     * Copies the LiveCreator passed under the key "LiveCreator" into a new LiveConfig with its
     * LivingParams, then stores it in the global LiveConfigManger, which the rest of this class
     * reads from.
     */
    private void createLiveConfig(Bundle intent) {
        if (intent == null) {
            L.info(TAG, "createLiveConfig->(intent == null");
            mView.get().onParamError();
            return;
        }

        // A null Bundle or a missing LiveCreator stops the build, so the global config is not
        // replaced and the local components are not added.
        LiveCreator liveCreator = (LiveCreator) intent.getSerializable("LiveCreator");
        if (liveCreator == null) {
            L.info(TAG, "liveCreator == null");
            mView.get().onParamError();
            return;
        }
        LiveConfig liveConfig = new LiveConfig();
        liveConfig.setTopic(liveCreator.getTopic());
        liveConfig.setAppId(liveCreator.getAppId());

        liveConfig.setSid(liveCreator.getSid());
        liveConfig.setSubSid(liveCreator.getSubId());

        liveConfig.setGameId((int) liveCreator.getGameId());
        liveConfig.setIsOW(liveCreator.isOwn());
        liveConfig.setPassword(liveCreator.getPassword());
        liveConfig.setPreviewMode(liveCreator.isPreviewMode());
        liveConfig.setPrepareMode(liveCreator.isPrepareMode());
        liveConfig.setIsPraiseOn(ChannelConfig.getPraiseOn());

        // Read later by onStartLiveSuccess to decide whether to request H5 activity info 2 seconds
        // after starting.
        mEnableFaceActivity = liveCreator.isEnableFaceActivity();

        boolean isLandscape = liveCreator.isLandscape();
        // The comic game type always streams in portrait, whatever the creator asked for.
        if (ChannelTypeHelper.isComicLive(liveCreator.getGameId())) {
            isLandscape = false;
        }

        // A resolution from index 0 gives params built from it; if no resolution is found, the
        // medium default options are used instead.
        ResolutionParam rp = ResolutionOptions.getInstance().getLiveResolution(0);
        LivingParams lp = rp == null ? null : new LivingParams.ParamsBuilder().setResolutionParam2(rp).build();
        if (lp == null) {
            L.info(TAG, "ResolutionOptions getLivingParams, LivingParams is null");
            lp = LivingOptions.defaultOptionsMedium();
        }

        // With the new channel setting on, the camera comes from the creator's choice; otherwise
        // landscape uses the default camera type and portrait always starts on the front camera.
        if (Properties.isNewChannelSetting.get() == 1) {
            lp.setCameraType(liveCreator.isFrontCamera() ? LivingParams.CameraType.FACING_FRONT : LivingParams.CameraType.FACING_BACK);
        } else {
            lp.setCameraType(isLandscape ? LiveDefine.DEFAULT_CAMERA_TYPE : LivingParams.CameraType.FACING_FRONT);
        }

        lp.setEnableHardware(liveCreator.isEnableHardWare());
        lp.setLandscape(isLandscape);
        Properties.isLandscape.set(isLandscape);
        // Strategy 2 is chosen when mirroring is configured, otherwise 0.
        lp.setTransStrategy(ChannelConfig.isMirror() ? 2 : 0);

        lp.setSid(liveConfig.getSid());
        lp.setSubSid(liveConfig.getSubSid());
        liveConfig.setLivingParams(lp);

        // Prepare mode starts at live step 1 with preview flagged on; otherwise step 2 with
        // preview flagged off, which readyLive also sets before starting.
        if (liveConfig.isPrepareMode()) {
            liveConfig.setLiveStep(1);
            Properties.isLivePreviewMode.set(true);
        } else {
            liveConfig.setLiveStep(2);
            Properties.isLivePreviewMode.set(false);
        }
        liveConfig.setScreenType(0);
        liveConfig.setSourceType(11);

        LiveConfigManger.getInstance().setConfig(liveConfig);

        // Seeds mComponentList with the local entries so the component panel has content before
        // the server list arrives.
        initLocalComponent(mComponentList);
    }

    @Override
    public void initLocalComponent(ArrayList<BaseComponentInfo> list) {

        if (!ChannelTypeHelper.isAudioLive(LiveConfigManger.getInstance().getGameId())) {
            LocalComponentInfo sytaToComponentInfo = new LocalComponentInfo();
            sytaToComponentInfo.title = BaseApp.gContext.getString(R.string.anchor_link_mic);
            sytaToComponentInfo.iconResId = R.drawable.switch_anchor_link;
            sytaToComponentInfo.cmdId = 5;
            list.add(sytaToComponentInfo);
        }
    }

    /**
     * A cancel flagged in onPause is handled first, then the presenter re-enters either preview or
     * start, depending on what the config is requesting.
     */
    @Override
    public void onResume() {
        L.info(TAG, "on Resume");
        if (mRequestCancle) {
            cancelStartLive();
        }

        if (LiveConfigManger.getInstance().requestPreview()) {
            if (!mIsPrepareing) {
                preparingLive();
            }
        } else if (LiveConfigManger.getInstance().requestStartLive()) {
            synchronized (mSyncLock) {
                // Start only when no start is in progress and no manager is live, so resuming
                // during a running broadcast does not restart it.
                if (!mLiveStarting && (mLiveManager == null || !mLiveManager.isLiving())) {
                    startLive();
                }
            }
        }
        // Sends this user's id with message code 1000110 on each resume; onPause sends 1000109.
        ArkUtils.send(new LiveInterface.TransMsgToViewer(String.valueOf(YY.getUid()), 1000110));
        updateUnreadNumber();
    }

    /**
     * Leaving while a real start is in flight marks it for cancellation on the next resume;
     * preview-mode starts are not marked.
     */
    @Override
    public void onPause() {
        L.info(TAG, "onPause-->mLiveStarting:%b", mLiveStarting);
        if (mLiveStarting && !LiveConfigManger.getInstance().isPreviewMode()) {
            mRequestCancle = true;
        }
        ArkUtils.send(new LiveInterface.TransMsgToViewer(String.valueOf(YY.getUid()), 1000109));

    }


    /**
     * Checks login, token and config in that order; each failure logs and stops without sending
     * anything, and only the uid and token failures notify the view through onUidInvalid.
     */
    private void startLive() {
        L.info(TAG, "startLive");
        boolean isViewAvailable = isViewAvailable();
        if (isViewAvailable) {
            // Leaves the prepare view before validation, so a failed check still shows the
            // non-prepare layout.
            mView.get().switchPrepareView(false);
        }

        if (Properties.uid.get() == 0 || !YY.isLogined()) {
            if (isViewAvailable) {
                mView.get().onUidInvalid();
            }
            L.error(TAG, "Properties.uid.get() == 0 || !YY.isLogined()");
        } else {
            String ticket = YY.safeGetToken();
            if (StringUtils.isNullOrEmpty(ticket)) {
                if (isViewAvailable) {
                    mView.get().onUidInvalid();
                }
                L.error(TAG, "YY.safeGetToken() null");
            } else if (!LiveConfigManger.getInstance().isConfigValid()) {
                L.error(TAG, "mLiveConfig is null.must setLiveConfig first");
            } else {
                if (isViewAvailable) {
                    mView.get().showProgress(BaseApp.gContext.getString(R.string.startlive_ing), false, true);
                }
                // Set before the request goes out, so onResume and readyLive see a start in
                // progress and do not send a second one.
                setStarting(true);

                // Warns that the device is on 2G or 3G, but the start still goes ahead.
                if (NetworkUtil.is2GOr3GActive(BaseApp.gContext)) {
                    ArkToast.show(R.string.net_wifi_3G);
                }

                // Handled by onStartLive in this class, which builds the manager and runs the
                // start task.
                ArkUtils.send(new LiveInterface.StartLive(LiveConfigManger.getInstance().getConfig()));
                ArkUtils.send(new LiveInterface.GetBadgeConfigInfo());
            }
        }
    }

    private void setStarting(boolean started) {
        mLiveStarting = started;
    }

    /**
     * Shows the prepare view and asks for a preview using the current global config.
     */
    private void preparingLive() {
        if (mView != null && mView.get() != null) {
            mView.get().switchPrepareView(true);
        }
        ArkUtils.send(new LiveInterface.StartPreview(LiveConfigManger.getInstance().getConfig()));
    }

    /**
     * Drops a pending cancel flag, cancels any in-flight start task, ends whatever is live and
     * returns to channel setting, not to the end summary.
     */
    @Override
    public void cancelStartLive() {
        L.info(TAG, "cancelStartLive");
        mRequestCancle = false;
        if (mStartLiveTask != null) {
            mStartLiveTask.cancle();
            mStartLiveTask = null;
        }

        // The cancel toast is skipped when the config is requesting preview.
        if (!LiveConfigManger.getInstance().requestPreview()) {
            ToastUtil.showToast(R.string.startlive_cancle);
        }
        endLive(END_LIVE_REASON_START_CANCEL);
        goLiveEnd(false);
    }

    /**
     * Always closes the channel session and stops the monitor and quality reports; true opens the
     * end summary with the live's ids, topic, peak viewers and duration, false returns to channel
     * setting with the server end message.
     */
    private void goLiveEnd(boolean goLiveEnd) {
        L.info(TAG, "goLiveEnd " + goLiveEnd + ", " + (isViewAvailable() ? mView.get() : "null"));
        ChannelConfig.liveEnd();

        MonitorCenter.getInstance().stopReport();
        LiveQualityReport.getInstance().onEndLive();

        if (isViewAvailable()) {
            if (goLiveEnd) {
                LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
                mView.get().liveEnd(liveConfigManger.getLiveId(), liveConfigManger.getSid(),
                        liveConfigManger.getSubSid(), liveConfigManger.getTopic(),
                        mMaxOnlineUserNum, mLiveTime);
            } else {
                mView.get().backToChannelSetting(mServerEndMsg);
                // Cleared so that a later return to channel setting does not show a stale server
                // message.
                mServerEndMsg = "";
            }
        }
    }

    /**
     * Does nothing when no manager exists, which makes repeated calls (for example from onDestroy
     * after an earlier end) harmless. Feedback is sent before stopping so it can still read the
     * live's state.
     */
    private void endLive(String endLiveReason) {
        L.info(TAG, "endLive--mLiveManager-->" + mLiveManager);
        if (mLiveManager != null) {
            sendFeedback(endLiveReason);
            stopLive();
            stopLiveTimer();
            mLiveManager.onStop();
            //保证每次结束播清空一遍mLiveManager
            synchronized (mSyncLock) {
                mLiveManager = null;
            }
        }
    }

    private void stopLive() {
        L.info(TAG, "stopLive");
        // Clears the starting flag, reports and broadcasts the stop, and drops both periodic
        // timers; the viewer-message timer is rebuilt on the next successful start.
        setStarting(false);

        Report.stopLive();
        ArkUtils.send(new LiveInterface.StopLive());
        if (mLivingPerformanceTipsTimer != null) {
            mLivingPerformanceTipsTimer.stop();
            mLivingPerformanceTipsTimer = null;
        }
        if (mTransMsgToViewerTimer != null) {
            mTransMsgToViewerTimer.stop();
            mTransMsgToViewerTimer = null;
        }
    }

    /**
     * Pushes the current mLiveTime to the view; the argument is not read.
     */
    private void setLiveTime(int liveTime) {
        if (isViewAvailable()) {
            mView.get().setLiveTime(mLiveTime);
        }
    }

    private void stopLiveTimer() {
        if (mLiveTimer != null) {
            mLiveTimer.stop();
        }
    }

    /**
     * Builds a one-line summary and sends it as feedback under the live's sub channel id. Example:
     * reason "R", sid 10, subid 20, definition 1, portrait, mLiveTime 125000 and 40 viewers gives
     * R[sid:10|subid:20|def:1|land:false|net:…|time:125|u:40|v:…].
     */
    private void sendFeedback(String endReason) {
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        String msg = String.format(Locale.CHINA, "%s[sid:%d|subid:%d|def:%d|land:%b|net:%s|time:%d|u:%d|v:%d]",
                endReason, liveConfigManger.getSid(), liveConfigManger.getSubSid(),
                liveConfigManger.getDefinition(), liveConfigManger.getLandscape(),
                AppStatusReportUtil.getNetworkConnectionName(), mLiveTime / LIVE_DURATION_COUNTER,
                mOnlineUserNum, ArkValue.versionCode());
        String title = BaseApp.gContext.getResources().getString(R.string.feedback_liveend_prefix);
        DamoReport.sendFeedback(title, msg, String.valueOf(liveConfigManger.getSubSid()), Properties.liveStartTime.get());
    }

    /**
     * 更新未读消息
     */
    private void updateUnreadNumber() {

        // Skips the query when a manager exists but is not live; with no manager at all the query
        // still runs, for example before a start.
        synchronized (mSyncLock) {
            if (mLiveManager != null && !mLiveManager.isLiving()) {
                return;
            }
        }
        IMService.getModule().getNewMsgItemCount(new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer data) {
                if (code == 200 && isViewAvailable()) {
                    int count = 0;
                    // Unboxing a null count throws here, and the catch leaves count at 0, so the
                    // badge is hidden instead of crashing.
                    try {
                        count = data;
                    } catch (Exception e) {

                    }
                    mView.get().showMessageUnreadNumber(count > 0, count);
                }
            }
        });
    }


    /**
     * Handles the StartLive event sent by startLive: it swaps in a fresh manager under the lock,
     * then runs a StartLiveTask whose callbacks publish StartLiveSuccess or StartLiveFail.
     */
    @IASlot
    public void onStartLive(final LiveInterface.StartLive live) {
        synchronized (mSyncLock) {
            List<Integer> pcLinkGameIds = Properties.pcLinkGameIds.get();

            LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
            int gameId = (int) liveConfigManger.getGameId();
            // PC link is allowed only when the current game id is in the configured list; a null
            // list disables it.
            final boolean enablePcLink = pcLinkGameIds != null && pcLinkGameIds.contains(gameId);
            Properties.enablePcLink.set(enablePcLink);

            boolean isEnableHardware = liveConfigManger.isEnableHardware();
            // H.265 stays enabled only if it was already enabled and hardware encoding is on; it
            // is never turned on here.
            Properties.enableH265.set(Properties.enableH265.get() && isEnableHardware);

            // A manager left over from an earlier start is stopped before being replaced, so two
            // managers never run at once.
            if (mLiveManager != null) {
                L.warn(TAG, "mLiveManager != null");
                mLiveManager.onStop();
                mLiveManager = null;
            }

            mLiveManager = createLiveManager();
            // Subclasses must return a manager; null is treated as a programming error.
            if (mLiveManager == null)
                throw new IllegalArgumentException("LiveManager can't be null");
            mLiveManager.onStart();
            LiveConfigManger.getInstance().setLiveStartTime();
            // The manager is started and joins the live group before the task runs, and the start
            // time is recorded in between.
            mLiveManager.joinLiveGroup();
        }

        // Any earlier task is cancelled so that only the newest attempt can publish a result.
        if (mStartLiveTask != null) {
            mStartLiveTask.cancle();
            mStartLiveTask = null;
        }

        mStartLiveTask = new StartLiveTask() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                // Cleared first so that a cancel after completion finds nothing to cancel; the
                // manager is null-checked because a stop may have cleared it while the task ran.
                mStartLiveTask = null;
                if (mLiveManager != null) {
                    mLiveManager.createLivingManager();
                    mLiveManager.handleStartLiveSuccess();
                }
                Report.startLive();

                ArkUtils.send(new LiveCallback.StartLiveSuccess(null));
            }

            @Override
            public void onFail(LiveConstants.Code code) {
                super.onFail(code);
                mStartLiveTask = null;
                // On failure the manager is stopped and dropped under the lock, so a later start
                // builds a new one.
                synchronized (mSyncLock) {
                    if (mLiveManager != null) {
                        mLiveManager.handleStartLiveFail();
                        mLiveManager.onStop();
                        mLiveManager = null;
                    }
                }
                Report.stopLive();
                ArkUtils.send(new LiveCallback.StartLiveFail(code));
            }
        };
        mStartLiveTask.excute();

    }

    /**
     * Runs only while the view is alive, and turns a successful start into the running state: it
     * starts monitoring, shows controls, starts the live timer, queues first-run prompts, requests
     * counts and components, and starts the viewer-message timer.
     */
    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveCallback.StartLiveSuccess notice) {
        if (isViewAvailable()) {

            LiveConfigManger contorlConfigManager = LiveConfigManger.getInstance();

            // The upstream monitor and quality start report are started only when the living
            // params are valid.
            if (contorlConfigManager.isLivingParamValid()) {
                MonitorCenter.getInstance().start(contorlConfigManager.getsUpStreamAddress());
                LiveQualityReport.getInstance().onPridaTor();
            }
            FunSwitch.i().clear();
            mView.get().showControlContainer(true);
            // Clears the starting flag before showing success, so onResume no longer treats the
            // start as in flight.
            setStarting(false);
            mView.get().showProgress("开播成功", true, true);
            // The success message is dismissed 500 ms later, after checking again that the view
            // still exists.
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewAvailable()) {
                        mView.get().dismissProgress();
                    }
                }
            }, 500);

            startLiveTimer();
            // 259200000 ms is 72 hours; if the last start was earlier than that, the living share
            // prompt is queued.
            if (ChannelConfig.lastStartLiveTime() < (System.currentTimeMillis() - 259200000L)) {
                mShowLivingShare = true;
            }

            // First-time guide takes priority and is shown once per uid; its close handler
            // onUserGuideClose then shows the share prompt or the timeout animation. Without the
            // guide, the share prompt is shown once the share URL returns, otherwise the animation
            // starts right away.
            if (GlobalPreference.livingNewRules(Properties.uid.get())) {
                mView.get().showUserGuide();
                GlobalPreference.setLivingNewRules(Properties.uid.get(), false);
            } else {
                if (mShowLivingShare) {
                    ArkUtils.send(new AnchorInterface.GetShareUrl("StarShowPresenter"));
                } else {
                    mView.get().startTimeoutAnimation();
                }
            }

            Report.event("Status/Live/StartLiveResult", "", "成功");

            LiveConfigManger liveManager = LiveConfigManger.getInstance();
            ArkUtils.call(new LiveInterface.ReportLiveDetItem(false, 0, 0, liveManager.getVideoBitrate(), liveManager.getSid(), liveManager.getSid(), ""));

            LiveQualityReport.getInstance().reportPridaTor(LiveConstants.Code.OK);

            // Marks the session as live for the phone receiver and clears any earlier stop caused
            // by a call.
            PhoneReceiver.mFlag = true;
            Properties.stopLiveForCall.set(false);

            // Arms the one-shot flags before sending the requests, so the first responses seed the
            // stored gift and subscriber totals.
            mIsFirstGift = true;
            ArkUtils.send(new AnchorInterface.QueryGiftDetails());

            mIsFirstSubscribe = true;
            ArkUtils.send(new AnchorInterface.GetAttentionNumber());

            // H5 activity info is requested 2 seconds after start, and only when the creator
            // enabled face activity.
            if (mEnableFaceActivity) {
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArkUtils.send(new LiveInterface.GetH5ActivityInfo());
                    }
                }, 2000);
            }
            // Resets the last mark time and records this start time, which the 72-hour share check
            // reads next time.
            ChannelConfig.setLastLanleViaTime(0);
            ChannelConfig.setLastStartLiveTime(System.currentTimeMillis());

            if (Properties.enableTelecomSpeedup.get()) {
                ArkUtils.send(new LiveInterface.StartSpeedup());
            }

            updateUnreadNumber();
            // The server component list comes back in onComponentDistributeRes.
            ArkUtils.send(new LiveInterface.GetComponentDistribute((int) LiveConfigManger.getInstance().getGameId()));

            startTransMsgToViewerTimer();
        }
    }

    /**
     * Sorts start failures into dialogs: kick-other confirmation, silent retry on timeout, a
     * server popup or restart dialog for a generic failure, a login error for ticket or uid
     * problems, and a restart dialog for anything else. It then reports the failure unless that
     * was suppressed.
     */
    @IASlot(executorID = 1)
    public void onStartLiveFail(LiveCallback.StartLiveFail notice) {

        if (isViewAvailable()) {
            setStarting(false);
            mView.get().dismissProgress();
            boolean isReport = true;
            // A kick-other prompt is a question for the user, not a failure, so it is never
            // reported.
            if (notice.code.equals(LiveConstants.Code.ERR_NEED_KICK_OTHER)) {
                mEndLiveConfirmMsg = notice.code.getMsg();
                mView.get().showKickOtherConfirm(notice.code.getMsg());
                isReport = false;
            } else if (notice.code.equals(LiveConstants.Code.ERR_START_LIVE_TIMEOUT)) {
                mTimeoutRetryCount++;
                // Timeouts are retried silently until the count reaches pridaTorMaxRetryCount.
                // With a limit of 3, the first and second timeouts restart and the third shows the
                // restart dialog and is reported.
                if (mTimeoutRetryCount < app.norbeza.LiveConfig.pridaTorMaxRetryCount.get()) {
                    startLive();
                    isReport = false;
                } else {
                    String msg = String.format(Locale.US, "%s(%d)", notice.code.getMsg(), notice.code.getCode());
                    mEndLiveConfirmMsg = msg;
                    mView.get().showRestartLiveConfirm(msg);
                }
            } else if (notice.code.equals(LiveConstants.Code.ERR_START_LIVE_FAIL)) {
                mEndLiveConfirmMsg = String.format(Locale.US, "%s(%d)", notice.code.getMsg(), notice.code.getCode());
                if (notice.code.getObject() != null && notice.code.getObject() instanceof PopupWindowNotify && isValid((PopupWindowNotify) notice.code.getObject())) {
                    onRestartConfirm(false);
                    LIVE.addPopupData(0, new PopupData((PopupWindowNotify) notice.code.getObject()));
                } else {
                    mView.get().showRestartLiveConfirm(mEndLiveConfirmMsg);
                }
            } else if (notice.code.equals(LiveConstants.Code.ERR_TICKET_INVALID) || notice.code.equals(LiveConstants.Code.ERR_UID_INVALID) || notice.code.equals(LiveConstants.Code.ERR_TICKET_EMPTY)) {
                mEndLiveConfirmMsg = String.format(Locale.US, "%s(%d)", notice.code.getMsg(), notice.code.getCode());
                mView.get().showLoginInfoFail(mEndLiveConfirmMsg);
            } else {
                String msg = String.format(Locale.US, "%s(%d)", notice.code.getMsg(), notice.code.getCode());
                mEndLiveConfirmMsg = msg;
                mView.get().showRestartLiveConfirm(msg);
            }

            // Suppresses a report identical to the previous one. Example: two failures in a row
            // with code 5, server code 0 and message "x" report only the first time.
            if (mLastReportFailCode != null && mLastReportFailCode.getCode() == notice.code.getCode()
                    && mLastReportFailCode.getSvrRespCode() == notice.code.getSvrRespCode()
                    && StringUtils.equal(mLastReportFailCode.getMsg(), notice.code.getMsg())) {
                isReport = false;
            }
            if (isReport) {
                LiveConfigManger liveManager = LiveConfigManger.getInstance();
                Report.event("Status/Live/StartLiveResult", "", "失败_" + String.valueOf(notice.code.getCode()) + "_" + notice.code.getMsg());
                Report.event("Status/Live2/Fail", "状态/直播间新版/开播失败",
                        "失败_" + String.valueOf(notice.code.getCode()) + "_" + notice.code.getMsg());
                ArkUtils.call(new LiveInterface.ReportLiveDetItem(notice.code.isHasSvrCode(), notice.code.getSvrRespCode(), notice.code.getCode(), liveManager.getVideoBitrate(), liveManager.getSid(), liveManager.getSid(), String.format("%s(%d)", notice.code.getMsg(), notice.code.getCode())));
                LiveQualityReport.getInstance().reportPridaTor(notice.code);
                // Only reported failures update the last-reported code, so suppressed ones never
                // change what counts as a repeat.
                mLastReportFailCode = notice.code;
            }
        }
    }

    /**
     * A popup is usable only with a non-empty content, a non-empty title and at least one button.
     */
    private boolean isValid(PopupWindowNotify popupWindowNotify) {
        return popupWindowNotify != null && !TextUtils.isEmpty(popupWindowNotify.getSContent()) && !TextUtils.isEmpty(popupWindowNotify.getSTitle()) && !FP.empty(popupWindowNotify.getVButtonInfo());
    }

    /**
     * Each tick hands the rest of the work to BaseApp.runAsync. The view gets the value before the
     * increment, so the first tick shows 0 and leaves mLiveTime at 1000; the tenth tick reaches
     * 10000 and sends the 10 s report, and the sixtieth tick reaches 60000 and sends the 60 s
     * report.
     */
    private void startLiveTimer() {
        mLiveTimer.resetAndStart(LIVE_DURATION_COUNTER, new Runnable() {
            @Override
            public void run() {
                BaseApp.runAsync(new Runnable() {
                    @Override
                    public void run() {

                        setLiveTime(mLiveTime);
                        mLiveTime = mLiveTime + LIVE_DURATION_COUNTER;

                        // The reports are keyed to whether the live came from the preview page or
                        // the setting page; equality means each fires once per run of the timer.
                        if (mLiveTime == 10000) {
                            if (LiveConfigManger.getInstance().isPrepareMode()) {
                                Report.event("Status/Preview/Play/10s", "状态/预览页/开始直播/开播时长10s");
                            } else {
                                Report.event("Status/Setting/Play/10s", "状态/配置页/开始直播/开播时长10s");
                            }
                        } else if (mLiveTime == 60000) {
                            if (LiveConfigManger.getInstance().isPrepareMode()) {
                                Report.event("Status/Preview/Play/60s", "状态/预览页/开始直播/开播时长60s");
                            } else {
                                Report.event("Status/Setting/Play/60s", "状态/配置页/开始直播/开播时长60s");
                            }
                        }
                    }
                });
            }
        });
    }

    //开播动画回调
    @Override
    public void onStartTimeoutAnimationEnd() {
        // Runs after the start animation ends: it posts a system chat line with uid -1 and then
        // shows the gift stream tips.
        if (!LiveConfigManger.getInstance().isConfigValid()) {
            L.error(TAG, "mLiveConfig == null");
            return;
        }

        YYServiceModule.ChatText chatText = new YYServiceModule.ChatText();
        chatText.uid = -1L;
        chatText.text = BaseApp.gContext.getString(R.string.live_start_sys_msg);
        ArkUtils.send(new YYServiceCallback.PubTextNotice(chatText));

        showGiftStreamTips();
    }

    private void showGiftStreamTips() {
        // The tip is shown once: the flag is cleared before showing, and the tip is hidden again 5
        // seconds later if the view still exists.
        if (ChannelConfig.newFlag(ChannelConfig.NewFlag.Guide_Live_New_Vip)) {
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Guide_Live_New_Vip, false);
            if (mView != null && mView.get() != null) {
                mView.get().showGiftStreamTips(true);
            }
            BaseApp.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null && mView.get() != null) {
                        mView.get().showGiftStreamTips(false);
                    }
                }
            }, 5000);
        }
    }

    /**
     * Only the first response after a start is used. A null gift map counts as 0; otherwise it
     * sums the counts of gifts that PropsMgr knows, skipping null entries and unknown ids.
     */
    @IASlot(executorID = 1)
    public void onQueryCurrentGift(AnchorCallback.QueryGiftDetails queryGiftDetailsResponse) {
        if ((mIsFirstGift) && queryGiftDetailsResponse != null) {
            mIsFirstGift = false;
            if (queryGiftDetailsResponse.mReceivedGifts == null) {
                Properties.receviedGifts.set(0);
            } else {
                int count = 0;
                long currentGold = 0;
                for (Map.Entry<Integer, GiftItem> item : queryGiftDetailsResponse.mReceivedGifts.entrySet()) {
                    if (item.getValue() != null) {
                        Integer giftId = item.getKey();
                        PropItem propItem = PropsMgr.instance().getProp(giftId);
                        if (propItem != null) {
                            count += item.getValue().getICount();
                            currentGold += item.getValue().getLGoldenBean();
                        }
                    }
                }
                Properties.receviedGifts.set(count);
            }
        }
    }

    /**
     * Every response is forwarded as a SubscribeCount event, but only the first one after a start
     * is stored as the subscriber total.
     */
    @IASlot(executorID = 1)
    public void onGetAttentionNumber(AnchorCallback.GetAttentionNumber response) {
        if (response != null) {
            if ((mIsFirstSubscribe)) {
                mIsFirstSubscribe = false;
                Properties.subscribesCount.set(response.attentionNumber);
            }

            ArkUtils.send(new LiveEvent.SubscribeCount(response.attentionNumber));
        }
    }

    @IASlot(executorID = 1)
    public void updateLoadingStatus(LiveCallback.UpdateLivingStatus notice) {
        if (isViewAvailable()) {
            mView.get().showProgress(notice.msg, true, true);
        }
    }

    /**
     * Loss rate 15 or above reports an interruption, and above 5 reports lag. Example: 12 reports
     * lag only, while 20 reports both.
     */
    @IASlot(executorID = 1)
    public void onVideoUplinkLossRateInfo(HuyaSdkCallback.VideoUplinkLossRateInfo info) {
        if (info != null) {

            boolean isBad = info.lossRate >= 15;

            if (isBad) {
                MonitorCenter.getInstance().reportLiveInterrupt("拥塞");
            }
            if (info.lossRate > 5) {
                MonitorCenter.getInstance().reportInternetLag();
            }

            // Stored for getPerformanceParams and the bad-network check; onRtmpUploadInfo sets it
            // back to 0.
            mPerformanceParams.lossRate = info.lossRate;

            if (mView != null && mView.get() != null) {
                L.info(TAG, "lossRate=%d", info.lossRate);
                mView.get().videoUpLinkLossRateInfo(info.lossRate);
            }
        }
    }

    /**
     * Ignored in preview mode, when not live, or when the ack succeeded. A failed ack while H.265
     * is on turns H.265 off and starts again; a failed ack with H.264 asks the user to end the
     * live.
     */
    @IASlot
    public void onHuyaMediaSDKACK(HuyaSdkCallback.MediaSDKACK ack) {
        L.info(TAG, "onHuyaMediaSDKACK..." + ack.mSuccess);
        if (LiveConfigManger.getInstance().isPreviewMode()) {
            return;
        }

        if (mLiveManager == null//本身没有播
                || !mLiveManager.isLiving()
                || ack.mSuccess) {
            //不需要任何处理
            return;
        }

        if (Properties.enableH265.get()) {
            L.error(TAG, "h265 upload stream timeout, so switch to h264");
            Properties.enableH265.set(false);
            startLive();
        } else {
            showEndLiveConfirm(R.string.msg_mediasdk_ack_timeout, false);
        }
    }

    /**
     * Stores the message for later use as the end reason before showing it; the flag controls
     * whether the dialog hides its cancel button.
     */
    private void showEndLiveConfirm(int textId, boolean hideCancel) {
        showEndLiveConfirm(LIVE.getString(textId), hideCancel);
    }

    private void showEndLiveConfirm(String msg, boolean hideCancel) {
        mEndLiveConfirmMsg = msg;
        if (mView != null && mView.get() != null) {
            mView.get().showEndLiveConfirm(msg, hideCancel);
        }
    }

    /**
     * A heartbeat error is treated as a server-forced end, and the monitor is told the live was
     * cut off.
     */
    @IASlot
    public void onHeartBeatError(LiveCallback.HeartBeatError notice) {
        L.error(TAG, "onHeartBeatError");
        onServerEndLive(R.string.living_hearbeat_error);

        MonitorCenter.getInstance().reportLiveInterrupt("断开");
    }

    /**
     * Ends any anchor link before routing the resource string through the string overload.
     */
    private void onServerEndLive(int id) {
        ArkUtils.send(new LiveEvent.EndAnchorLink());
        String msg = BaseApp.gContext.getResources().getString(id);
        L.error(TAG, "onServerEndLive-> %s", msg);
        onServerEndLive(msg);
    }

    /**
     * Marks the end as server-forced and confirms it at once with the default type; the later
     * EndLiveConfirm event then returns to channel setting with mServerEndMsg instead of showing
     * the summary.
     */
    private void onServerEndLive(String msg) {
        mIsServerEndLive = true;
        mServerEndMsg = msg;
        onEndLiveConfirm(CONFIRM_END_LIVE_TYPE_DEFAULT);
    }

    @IASlot
    public void onEndLiveNotice(YYServiceCallback.EndLiveNotify liveNotice) {

        if (liveNotice != null && liveNotice.endLiveNotice != null) {
            L.info(TAG, "onEndLiveNotice:" + liveNotice.endLiveNotice.toString());
            // Acts only while a valid live is running; outside preview mode, a notice for a
            // different live id is logged and ignored.
            if (mLiveManager != null && mLiveManager.isLiving() && LiveConfigManger.getInstance().isConfigValid()) {
                LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
                if (!liveConfigManger.isPreviewMode() && liveConfigManger.getLiveId() != liveNotice.endLiveNotice.getLLiveId()) {
                    L.error(TAG, String.format("not this live, this live id is %d, server notify live id is %d:", liveConfigManger.getLiveId(), liveNotice.endLiveNotice.getLLiveId()));
                    return;
                }

                // A server end notice for this live shows the normal end summary, so the
                // server-forced flag is cleared and the reason becomes the confirm message.
                mIsServerEndLive = false;
                mEndLiveConfirmMsg = BaseApp.gContext.getString(R.string.live_endlive_notice, liveNotice.endLiveNotice.sReason);
                // The confirm is posted to the main handler because it touches the view and
                // schedules a delayed end.
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEndLiveConfirm(0);
                    }
                });
            }
        }
    }


    @IASlot
    public void onPridaTorNotice(YYServiceCallback.PridaTorNotify liveNotice) {
        if (liveNotice != null && liveNotice.pridaTorNotice != null) {
            L.info(TAG, "onPridaTorNotice:" + liveNotice.pridaTorNotice.toString());

            // In preview mode the live id comes from this notice, so that later notices and marks
            // can be matched against it.
            if (LiveConfigManger.getInstance().isPreviewMode()) {
                LiveConfigManger.getInstance().setLiveId(liveNotice.pridaTorNotice.getLLiveId());
            }
        }
    }

    @IASlot(executorID = 1)
    public void onLiveViewerCountPushed(YYServiceCallback.WebTotalCount webTotalCount) {
        if (webTotalCount == null) {
            L.error(TAG, "method->onLiveViewerCountPushed argument is illegal");
            return;
        }

        setOnlineUser(webTotalCount.count);
        L.info(TAG, "WebTotalCount UserNum: " + mOnlineUserNum);
    }

    /**
     * Updates the peak before the current value; both are broadcast and shown. Example: counts 30,
     * 50, 20 leave the current value at 20 and the peak at 50.
     */
    private void setOnlineUser(int count) {

        if (count > mMaxOnlineUserNum)
            mMaxOnlineUserNum = count;

        mOnlineUserNum = count;
        ArkUtils.send(new LiveEvent.OnlineUser(mOnlineUserNum));
        if (isViewAvailable()) {
            mView.get().setOnlineUser(mOnlineUserNum);
        }
    }

    @Override
    public void onToggleChat(boolean isOpen) {
        Report.event("Click/Live/Dialogue");
        if (mView != null && mView.get() != null) {
            mView.get().toggleMessageBoard(isOpen);
        }
    }

    @Override
    public void onClickFeedback() {
        Report.event("Click/Live/Feedback");
        if (mView != null && mView.get() != null) {
            mView.get().showFeedbackFragment();
        }
    }

    /**
     * Confirm restarts with a fresh timeout budget; decline returns to channel setting and sends
     * feedback with the start-failure reason and the last dialog message.
     */
    @Override
    public void onRestartConfirm(boolean isConfirm) {
        if (isConfirm) {
            mTimeoutRetryCount = 0;
            startLive();
        } else {
            goLiveEnd(false);
            String endReason = ENDLIVE_REASON_START_FAIL + "|" + mEndLiveConfirmMsg;
            sendFeedback(endReason);
        }
    }

    /**
     * Stores the new praise setting, broadcasts it, and reports which way it was switched.
     */
    @Override
    public void onSwitchPraise(boolean isOpen) {
        LiveConfigManger.getInstance().setIsPraiseOn(isOpen);
        ArkUtils.send(new LiveEvent.SwitchPraise(isOpen));
        if (isOpen) {
            Report.event("Click/Live/FavorOn", "点击/直播间/打开点赞");
        } else {
            Report.event("Click/Live/FavorOff", "点击/直播间/关闭点赞");
        }
    }

    /**
     * Share is only available during a valid running live; the rank response is shown in
     * onGetLiveShareRank.
     */
    @Override
    public void onClickShare() {
        if (!LiveConfigManger.getInstance().isConfigValid()
                || mLiveManager == null
                || !mLiveManager.isLiving()) {
            L.error(TAG, "mLiveConfig == null || mLiveManager == null || !mLiveManager.requestStartLive()");
            return;
        }

        ArkUtils.send(new AnchorInterface.GetLiveShareRank((int) LiveConfigManger.getInstance().getGameId(), Properties.uid.get()));
    }

    @IASlot(executorID = 1)
    public void onGetLiveShareRank(AnchorCallback.GetLiveShareRank getLiveShareRank) {
        if (getLiveShareRank == null || getLiveShareRank.liveShareRankRsp == null) {
            L.error(TAG, "getLiveShareRank == null || getLiveShareRank.liveShareRankRsp == null");
            return;
        }

        LiveShareRankRsp liveShareRankRsp = getLiveShareRank.liveShareRankRsp;
        if (mView != null && mView.get() != null) {
            mView.get().showShareDialog(LiveConfigManger.getInstance().getTopic(), liveShareRankRsp.iHostRank);
        }
        Report.event("Click/Live/Share", "点击/直播间/分享");
    }

    /**
     * Back press behaves differently by state: during a preview request it cancels the start;
     * during an anchor link, a guess, or a running live it asks for confirmation; otherwise it
     * only shows a toast that explains why nothing stopped.
     */
    @Override
    public void onBackPressed() {
        if (LiveConfigManger.getInstance().requestPreview()) {
            cancelStartLive();
        } else if (FunSwitch.i().anchorLink.get()) {
            if (mView.get() != null) {
                mView.get().showEndAnchorVideoConfirm();
            }
        } else {
            if (LiveConfigManger.getInstance().isGuess()) {
                if (mView.get() != null) {
                    mView.get().showEndGuessConfirm();
                }
            } else if (mLiveManager != null && mLiveManager.isLiving()) {
                showEndLiveConfirm(R.string.confirm_end_live, true);
            } else if (LiveConfigManger.getInstance().isPreviewMode()) {
                ArkToast.show(R.string.not_living_not_stop);
            } else {
                ArkToast.show(R.string.not_preview_not_stop);
            }
        }
    }

    /**
     * Shows ending progress, lets the view react to the type, then ends the live using
     * mEndLiveConfirmMsg as the reason. The end is delayed 1 ms, or 2000 ms when music was
     * playing, so the music can stop first.
     */
    @Override
    public void onEndLiveConfirm(int type) {

        if (mView != null && mView.get() != null) {
            mView.get().showProgress(LIVE.getString(R.string.live_endlive_ing), false, false);
            mView.get().afterConfirmEndLive(type);
        }

        int delayed = 1;
        if (mView != null && mView.get() != null && mView.get().isMusicPlaying()) {
            delayed = 2000;//2s
            mView.get().stopMusic();
        }

        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endLive(mEndLiveConfirmMsg);
            }
        }, delayed);
    }

    /**
     * Leaves the live group and then picks the destination: the end summary for a normal end,
     * channel setting for a server-forced end; the flag is reset afterwards for the next session.
     */
    @IASlot(executorID = 1)
    public void onEndLiveConfirm(LiveCallback.EndLiveConfirm notice) {
        if (mLiveManager != null) {
            mLiveManager.leaveLiveGroup();
        }
        if (mView != null && mView.get() != null) {
            mView.get().dismissProgress();
        }
        goLiveEnd(!mIsServerEndLive);
        mIsServerEndLive = false;

    }

    /**
     * Applies the new definition to the living params and broadcasts it. Index 1 is reported as
     * "high", 2 as "low", and 0 or any other value as "super"; the flashlight state is broadcast
     * again afterwards.
     */
    @Override
    public void onChangeDefinition(int index) {
        LivingOptions.changeDefinition(LiveConfigManger.getInstance().getLivingParams(), index);
        ArkUtils.send(new LiveInterface.ChangeRate(index));
        ArkUtils.send(new LiveEvent.ChangeRate(index));

        String indexStr;
        switch (index) {
            case 1:
                indexStr = "high";
                break;
            case 2:
                indexStr = "low";
                break;
            case 0:
            default:
                indexStr = "super";
                break;
        }
        Report.event("Click/Live/BitRate", "点击/直播间/码率", indexStr);
        ArkUtils.send(new LiveEvent.SwitchFlash(LiveConfigManger.getInstance().isFlashlightOn()));
    }

    @Override
    public int getUploadFlow() {
        return mUploadFlow;
    }

    @IAEvent_SDK(value = Event_SDK.ChannelKickOut, invokeInMain = true)
    public void onImUserChannelChanged() {
        onServerEndLive(R.string.kicked_joinchannel_other);
    }

    /**
     * An empty reason shows the default kicked-by-admin message; otherwise the server text is
     * shown. A null reason would throw here.
     */
    @IAEvent_SDK(value = Event_SDK.ChannelKickOutByPerson, invokeInMain = true)
    public void onKickOffByPerson(int type, String reason) {
        if (reason.isEmpty()) {
            onServerEndLive(R.string.kickoff_by_admin);
        } else {
            onServerEndLive(reason);
        }
    }

    /**
     * Only kick-off and ban logouts end the live; other logout reasons are ignored.
     */
    @IASlot(executorID = 1)
    public void onLoggedOut(LoginCallback.LogOutFinished event) {
        if (event.reason == LoginCallback.LogOutFinished.Reason.KickOff) {
            onServerEndLive(R.string.login_in_other_equipment);
        } else if (event.reason == LoginCallback.LogOutFinished.Reason.Ban) {
            onServerEndLive(R.string.account_ban);
        }
    }

    /**
     * Tracks the link type across changes. Any change while Wi-Fi is active shows the Wi-Fi toast;
     * mobile data shows its warning only when coming from Wi-Fi or no network. Example: Wi-Fi then
     * 3G warns, 3G then 3G does not.
     */
    @IAEvent(value = Event.NetworkStatusChanged, invokeInMain = true)
    public void onNetworkStatusChanged(boolean isNetworkAvailable) {

        if (!isNetworkAvailable) {
            mLastNetworkType = NETWORK_TYPE_NO;
        }
        if (NetworkUtil.isWifiActive(BaseApp.gContext)) {
            ToastUtil.showToast(R.string.net_3G_wifi);
            mLastNetworkType = NETWORK_TYPE_WIFI;
        }

        if (NetworkUtil.is2GOr3GActive(BaseApp.gContext)) {
            if (mLastNetworkType == NETWORK_TYPE_WIFI || mLastNetworkType == NETWORK_TYPE_NO)
                ToastUtil.showToast(R.string.net_wifi_3G);
            mLastNetworkType = NETWORK_TYPE_3G;
        }

    }

    @IASlot(executorID = 1)
    public void onReceivedCover(LiveCallback.Cover event) {
        if (event != null && event.coverHostInfo != null && mView != null && mView.get() != null) {

            // The cover helper is created on first use with the view's activity and reused
            // afterwards; onDestroy releases it.
            if (mOrderCoverHelper == null) {
                mOrderCoverHelper = new OrderCoverHelper(mView.get().getActivity());
            }
            mOrderCoverHelper.showCoverView(event.coverHostInfo);
        }
    }

    @IASlot
    public void onSendGameItemSuccess(YYServiceCallback.SendGameItemSuccess itemSuccess) {
        if (mView != null && mView.get() != null
                && itemSuccess != null && itemSuccess.info != null) {
            mView.get().showGiftAnimation(itemSuccess.info);
        }
    }

    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice newNobleNotice) {
    }

    @IASlot(executorID = 1)
    public void onNewGuardianNotice(YYServiceCallback.NewGuardianNotice guardianNotice) {
    }

    @IASlot(executorID = 1)
    public void onVipEnterNotice(YYServiceCallback.VipEnterNotice vipEnterNotice) {
        if (mView != null && mView.get() != null) {
            AdvanceUserEnterNotice vipEnterBanner = vipEnterNotice.vipEnterBanner;
            mView.get().showVipEnterAnimation(vipEnterBanner);
        }
    }

    /**
     * A non-zero return code shows the server message in a dialog.
     */
    @IASlot(executorID = 1)
    public void muteRoomUserRsp(LiveCallback.MuteUserRsp muteUserRsp) {
        if (muteUserRsp.retCode != 0 && mView != null && mView.get() != null) {
            mView.get().showMuteUserDialog(muteUserRsp.msg);
        }
    }

    /**
     * Closing the gift list shows the controls again, except while a preview is being requested.
     */
    @IASlot(executorID = 1)
    public void onGiftDialogDismiss(LiveInterface.GiftListDialogDismiss dialogDismiss) {
        if ((!LiveConfigManger.getInstance().requestPreview()) && mView != null && mView.get() != null) {
            mView.get().showControlContainer(true);
        }
    }

    @IASlot(executorID = 1)
    public void onStartGuess(LiveCallback.StartGuess startGuess) {
        if (startGuess == null) {
            L.error(TAG, " onGetNextQuestion, getNextQuestion == null");
            return;
        }

        initGuess(startGuess.resp);
    }

    @IASlot(executorID = 1)
    public void onStopGuess(LiveCallback.StopGuess stopGuess) {
        if (stopGuess == null || !stopGuess.isSuccess) {
            L.error(TAG, "onStopGuess, stopGuess == null || !stopGuess.isSuccess || mView == null");
            return;
        }
        LiveConfigManger.getInstance().setIsGuess(false);
        setVideoMirror(false);
        if (mView != null && mView.get() != null) {
            mView.get().stopGuess();
        }
        ArkToast.show(stopGuess.isSuccess ? R.string.stop_guess_successd : R.string.stop_guess_failed);
    }

    /**
     * A status other than 0 marks a guess as running; the view shows the title dialog and the
     * question.
     */
    private void initGuess(CharadesQuestionInfo info) {
        if (info == null) {
            L.error(TAG, " initGuess, info == null");
            return;
        }

        LiveConfigManger.getInstance().setIsGuess(info.iStatus != 0);

        if (mView != null && mView.get() != null) {
            mView.get().showGuessTitleDialog(info);
            mView.get().startGuess(info);
        }
    }

    @Override
    public void onStartGuess() {
        Report.event("Click/Live2/Interaction/DrawAndGuess", "点击/直播间/互动/你画我猜");
        // Guessing is refused while a link of any kind is open. When live, the button toggles the
        // guess state through the view; otherwise a not-live toast is shown.
        if (LinkManager.getInstance() != null &&
                (LinkManager.getInstance().isSytaToOpen()
                        || LinkManager.getInstance().isLinkVideoOpen()
                        || FunSwitch.i().anchorLink.get())) {
            ArkToast.show(R.string.not_guess_because_linking);
        } else if (mView == null || mView.get() == null || !LiveConfigManger.getInstance().isConfigValid()) {
            L.error(TAG, "onStartGuess, mView == null || mLiveConfig == null");
        } else if (mLiveManager != null && mLiveManager.isLiving()) {
            mView.get().setGuess(!LiveConfigManger.getInstance().isGuess());
        } else {
            ArkToast.show(R.string.not_guess_because_not_living);
        }
    }

    @IASlot(executorID = 1)
    public void onGetNextQuestion(LiveCallback.GetNextQuestion getNextQuestion) {
        if (getNextQuestion == null) {
            L.error(TAG, " onGetNextQuestion, getNextQuestion == null");
            return;
        }
        initGuess(getNextQuestion.resp);
    }

    /**
     * Status 0 stops the view only if a guess was running, 1 updates scores, 2 ends a part, and 3
     * ends a round. Afterwards any non-zero status, including unknown ones, marks guessing as
     * running.
     */
    private void dealCharadesRankNotice(CharadesRankNotice charadesRankNotice) {
        if (charadesRankNotice != null) {
            L.info(TAG, "dealCharadesRankNotice, iPart=%d", charadesRankNotice.iPart);
            switch (charadesRankNotice.iStatus) {
                case 0://abort
                    if (LiveConfigManger.getInstance().isGuess() && mView != null && mView.get() != null) {
                        mView.get().stopGuess();
                    }
                    break;
                case 1://response
                    if (mView != null && mView.get() != null) {
                        mView.get().updateGuess(charadesRankNotice, false);
                    }
                    break;
                case 2://pause
                    if (mView != null && mView.get() != null) {
                        mView.get().onGuessPartStop(charadesRankNotice);
                    }
                    break;
                case 3://end
                    if (mView != null && mView.get() != null) {
                        mView.get().onGuessRoundStop(charadesRankNotice);
                    }
                    break;
                default:
                    break;
            }

            LiveConfigManger.getInstance().setIsGuess(charadesRankNotice.iStatus != 0);
        }
    }

    @IASlot(executorID = 1)
    public void onGetCharadesRankNotice(LiveCallback.GetCharadesRankNotice getCharadesRankNotice) {
        if (getCharadesRankNotice != null) {
            dealCharadesRankNotice(getCharadesRankNotice.resp);
        }
    }

    @IASlot(executorID = 1)
    public void onCharadesRankNotice(YYServiceCallback.OnCharadesRankNotice charadesRankNotice) {
        if (charadesRankNotice != null) {
            dealCharadesRankNotice(charadesRankNotice.info);
        }
    }

    @IASlot(executorID = 1)
    public void onGuessRoundStop(LiveEvent.GuessRoundStop guessRoundStop) {
        if (guessRoundStop != null && guessRoundStop.notice != null && mView != null && mView.get() != null) {
            mView.get().showNextGuessDialog(guessRoundStop.notice);
        }
    }

    /**
     * Changes the mirror setting only when it differs from the current one, so no redundant
     * UpdateMirror event is sent.
     */
    private void setVideoMirror(boolean isMirror) {
        if (!LiveConfigManger.getInstance().isLivingParamValid()) {
            L.error(TAG, "mLiveConfig == null || mLiveConfig.getLivingParams() == null");
            return;
        }

        if (isMirror != LiveConfigManger.getInstance().isMirror()) {
            LiveConfigManger.getInstance().setIsMirror(isMirror);
            ArkUtils.send(new LiveEvent.UpdateMirror());
        }
    }

    /**
     * The number of share entries in the notice is added both to the view and to the broadcast
     * share count.
     */
    @IASlot(executorID = 1)
    public void onLiveSharedNotify(YYServiceCallback.OnLiveSharedNotify notify) {
        if (notify == null || FP.empty(notify.vInfos)) {
            L.error(TAG, "notify == null || notify.info == null || FP.empty(notify.info.vInfos)");
            return;
        }

        if (mView != null && mView.get() != null) {
            mView.get().addShare(notify.vInfos.size());
        }
        ArkUtils.send(new LiveEvent.AddShareCount(notify.vInfos.size()));
    }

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
        if (showUserInfo == null || showUserInfo.uid == 0) {
            return;
        }

        // No user card is shown for uid 0 or for the anchor's own uid.
        if (showUserInfo.uid == Properties.uid.get()) {
            L.info(TAG, "主播uid不弹卡片");
        } else if (mView != null && mView.get() != null) {
            mView.get().showUserInfoDialog(showUserInfo.uid, showUserInfo.nick, showUserInfo.avatar, showUserInfo.nobleLevel);
        }

    }

    @IASlot(executorID = 1)
    public void onSetMirror(LiveEvent.SetMirror setMirror) {
        if (setMirror != null) {
            setVideoMirror(setMirror.isMirror);
        }
    }

    @IASlot(executorID = 1)
    public void onChangeTitle(LiveEvent.TitleChanged event) {
        if (event != null && !TextUtils.isEmpty(event.title)) {
            LiveConfigManger.getInstance().setTopic(event.title);
        }
    }

    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.SendItemPresenterNotice itemSuccess) {
        if (itemSuccess != null && itemSuccess.info != null && mView != null && mView.get() != null) {
            mView.get().showGiftStream(itemSuccess.info);
        }
    }

    /**
     * The request key picks the follow-up: the living share prompt, or the share dialog for the
     * setting board or preview. The two dialog keys differ only in that the setting board also
     * reports a click.
     */
    @IASlot(executorID = 1)
    public void onGetShareUrl(AnchorCallback.GetShareUrl getShareUrl) {
        if (getShareUrl == null) {
            return;
        }

        if ("StarShowPresenter".equals(getShareUrl.requestKey)) {
            mShowLivingShare = false;
            mView.get().showLivingShare();
        } else if ("StarShowSettingBoardFragment".equals(getShareUrl.requestKey)) {
            FragmentManager fragmentManager = null;
            // The fragment manager comes from whichever of the two living screens the view is; any
            // other view type leaves it null, and no dialog is shown.
            if (mView.get() instanceof StarShowLivingActivity) {
                StarShowLivingActivity activity = (StarShowLivingActivity) mView.get();
                fragmentManager = activity.getFragmentManager();
            } else if (mView.get() instanceof StarShowLivingFragment) {
                StarShowLivingFragment fragment = (StarShowLivingFragment) mView.get();
                fragmentManager = fragment.getFragmentManager();
            }

            if (fragmentManager != null) {
                Report.event("Status/Live2/More/Share", "点击/直播间/更多/分享");
                StarShowShareDialogFragment shareDialogFragment = StarShowShareDialogFragment.getInstance(fragmentManager);
                shareDialogFragment.setShareListener(new StarShowReportShareListener());
                shareDialogFragment.setLivingPresenter(this);
                shareDialogFragment.show(fragmentManager);
            }
        } else if ("PortLivingPreviewShare".equals(getShareUrl.requestKey)) {
            FragmentManager fragmentManager = null;
            if (mView.get() instanceof StarShowLivingActivity) {
                StarShowLivingActivity activity = (StarShowLivingActivity) mView.get();
                fragmentManager = activity.getFragmentManager();
            } else if (mView.get() instanceof StarShowLivingFragment) {
                StarShowLivingFragment fragment = (StarShowLivingFragment) mView.get();
                fragmentManager = fragment.getFragmentManager();
            }

            if (fragmentManager != null) {
                StarShowShareDialogFragment shareDialogFragment = StarShowShareDialogFragment.getInstance(fragmentManager);
                shareDialogFragment.setShareListener(new StarShowReportShareListener());
                shareDialogFragment.setLivingPresenter(this);
                shareDialogFragment.show(fragmentManager);
            }
        }
    }

    /**
     * The local time is stored before the request. onMarkLanleVia puts it back to 0 on failure.
     */
    @Override
    public void markLanleVia() {
        // Only with a valid config. The live id becomes the video id, and the timestamp is in
        // whole seconds cast to int.
        if (LiveConfigManger.getInstance().isConfigValid()) {
            ChannelConfig.setLastLanleViaTime(System.currentTimeMillis());
            String vodId = String.valueOf(LiveConfigManger.getInstance().getLiveId());
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            ArkUtils.send(new VideoInterface.MarkLanleVia(vodId, timestamp));
        }
    }

    /**
     * Marking is allowed only while a manager exists and is live.
     */
    @Override
    public boolean canMarkLanleVia() {
        return mLiveManager != null && mLiveManager.isLiving();
    }

    /**
     * A failed mark resets the stored mark time to 0; either outcome is passed on to the view.
     */
    @IASlot(executorID = 1)
    public void onMarkLanleVia(VideoCallback.MarkLanleVia lanleVia) {
        if (lanleVia != null) {
            if (!lanleVia.isSuccess) {
                ChannelConfig.setLastLanleViaTime(0);
            }

            if (mView != null && mView.get() != null) {
                mView.get().onMarkLanleVia(lanleVia.isSuccess);
            }
        }
    }

    @Override
    public void onLanleVia() {
        if (mView != null && mView.get() != null) {
            mView.get().pointVideo();
        }
    }

    /**
     * Starts directly from the last saved channel settings, after checking that no start is
     * pending or running and that a channel id above 0, a channel name, and a label game id other
     * than -1 exist.
     */
    @Override
    public void readyLive() {
        if (LiveConfigManger.getInstance().requestStartLive() || mLiveStarting || (mLiveManager != null && mLiveManager.isLiving())) {
            return;
        }

        long channelId = ChannelConfig.getLastChannelId(Properties.uid.get());
        if (channelId <= 0) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            return;
        }
        String channelName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (channelName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        long gameId = labelData.getGameId();
        if (-1 == gameId) {
            ArkToast.show(R.string.channel_setting_no_label);
            return;
        }

        // Moves to the live step and clears preview mode before startLive, so the start is not
        // treated as a preview.
        LiveConfigManger.getInstance().setLiveStep(2);
        Properties.isLivePreviewMode.set(false);

        if (mView != null && mView.get() != null) {
            mView.get().switchPrepareView(false);
        }
        startLive();
    }

    /**
     * Tears down only when a manager exists; unlike endLive, no feedback is sent.
     */
    @Override
    public void stopPreview() {
        L.info(TAG, "stopPreview");
        if (mLiveManager != null) {
            mLiveManager.onStop();
            mLiveManager = null;
            stopLive();
            stopLiveTimer();
        }
    }

    /**
     * The music dialog is only available during a running live.
     */
    @Override
    public void onSwitchMuisc() {
        if (mLiveManager == null || !mLiveManager.isLiving()) {
            ArkToast.show(R.string.no_living_no_music);
            return;
        }
        if (mView != null && mView.get() != null) {
            mView.get().showMuiscDialogFragment();
        }
    }


    @IASlot(executorID = 1)
    public void onSetUploadFps(LiveInterface.SetUploadFps event) {
        if (event != null) {
            mPerformanceParams.fps = event.fps;
        }
    }

    /**
     * Refreshes cpu and total bit rate on each call and returns the same shared object, not a
     * copy.
     */
    @Override
    public PerformanceParams getPerformanceParams() {
        mPerformanceParams.cpu = (int) AppStatusReportUtil.getProcessCpuRate();
        mPerformanceParams.totalBitRate = mDynamicFlow;
        return mPerformanceParams;
    }

    @IASlot(executorID = 1)
    public void onChangeDefinition(LiveEvent.ChangeDefinition changeDefinition) {
        if (changeDefinition != null) {
            onChangeDefinition(changeDefinition.definition);
        }
    }

    /**
     * Every popup entry is queued with first argument 0, while the other popup notice below queues
     * with 2; a null list adds nothing.
     */
    @IASlot(executorID = 1)
    public void onPridaTorPopupNotice(YYServiceCallback.PridaTorPopupNotice notice) {
        if (notice != null && notice.notify != null && isViewAvailable()) {
            PridaTorPopupNotify data = notice.notify;
            if (data.getVData() != null) {
                for (PresenterPopData item : data.getVData()) {
                    LIVE.addPopupData(0, new PopupData(item));
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onZhixuPopupNotice(YYServiceCallback.ZhixuPopupNotice notice) {
        if (notice != null && notice.notify != null && isViewAvailable()) {
            ZhixuPopupNotify data = notice.notify;
            if (data.getVData() != null) {
                for (PresenterPopData item : data.getVData()) {
                    LIVE.addPopupData(2, new PopupData(item));
                }
            }
        }

    }

    /**
     * Applies a server-requested stream switch when living params are valid: it updates the line
     * id, transfer URLs and upstream address, then broadcasts the switch.
     */
    @IASlot(executorID = 1)
    public void onChangePushStreamNotice(YYServiceCallback.OnChangePushStreamNotice event) {
        if (event != null && event.notice != null) {
            if (LiveConfigManger.getInstance().isLivingParamValid()) {
                LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
                ChangePushStreamNotice notice = event.notice;
                L.info(TAG, "onChangePushStreamNotice streamType, mine=%d, their=%d", liveConfigManger.getIStreamType(), notice.getILineId());

                // Setting the stream type can change the H.265 setting, so it is read before and
                // after; a change triggers a codec switch, but only while a manager exists.
                boolean oldEnableH265 = Properties.enableH265.get();
                liveConfigManger.setIStreamType(notice.getILineId());
                boolean newEnableH265 = Properties.enableH265.get();

                liveConfigManger.setVSwitchStreamUrl(notice.getVTransUrls());
                liveConfigManger.setsUpStreamAddress(notice.getSUpUrl());
                liveConfigManger.setSRtmpUrl(notice.getSUpUrl());

                ArkUtils.send(new LiveEvent.SwitchPushStream());

                if (oldEnableH265 != newEnableH265 && mLiveManager != null) {
                    //切换编解码器
                    ArkUtils.send(new LiveInterface.ChangeCodecId());
                }
            }
        }
    }

    /**
     * Called when the first-run guide closes; it continues the start sequence with the share
     * prompt or the timeout animation.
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
     * After the share prompt closes, the start animation runs, the first-share flag for this uid
     * is cleared, and the share tips are shown.
     */
    @Override
    public void onLivingShareClose() {
        mView.get().startTimeoutAnimation();
        if (GlobalPreference.isFirstLivingShare(Properties.uid.get())) {
            GlobalPreference.setFirstLivingShare(Properties.uid.get(), false);
        }
        mView.get().showLivingShareTips();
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
     * Rebuilds the component list from the local entries plus the server list. With no server
     * items only the local entries remain, and the view is not refreshed.
     */
    @IASlot(executorID = 1)
    public void onComponentDistributeRes(LiveCallback.ComponentDistributeRes resp) {

        ArrayList<ComponentItem> comList = new ArrayList<>();
        if (resp.rsp != null && resp.rsp.vComList != null) {
            comList = resp.rsp.vComList;
        }
        L.info(TAG, "resp.rsp.vComList:" + comList);

        ArrayList<BaseComponentInfo> list = new ArrayList<>();
        initLocalComponent(list);

        if (FP.empty(comList)) {
            mComponentList = list;
        } else {
            //融合本地数据和网络数据
            ComponentInfo termainal = null;
            // Items with a terminal icon URL are kept out of the list; only the one with the
            // highest heavy value is passed to initComponentIcon, and on a tie the first one
            // stays.
            for (ComponentItem item : comList) {
                // The index is the item's position in the server list; for equal duplicates,
                // indexOf gives the first matching position.
                final ComponentInfo info = new ComponentInfo(comList.indexOf(item), item);
                if (!StringUtils.isNullOrEmpty(item.sQicTerminalIconUrl)) {
                    if (termainal == null) {
                        termainal = info;
                    } else if (termainal.heavy < info.heavy) {
                        termainal = info;
                    }
                } else {
                    list.add(info);
                }
            }
            // The final order follows the components' own comparison, so the local entry does not
            // have to stay first.
            Collections.sort(list);
            mComponentList = list;


            if (mView != null && mView.get() != null) {
                mView.get().initComponentPoint(mComponentList);
                mView.get().initComponentIcon(termainal);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onLivingDynamicFragmentDismissed(LiveEvent.LivingDynamicFragmentDismissed resp) {
        if (mView.get() != null) {
            mView.get().initComponentPoint(mComponentList);
        }
    }

    @Override
    public void onShowComponent() {
        if (mView.get() != null) {
            mView.get().showComponent(mComponentList);
        }
    }

    /**
     * Every period, after the first 20000 ms of mLiveTime, it rates the network and the frame
     * rate. Bad network means an RTMP send time over 900 ms, or otherwise a loss rate over 10; six
     * bad checks in a row report an interruption.
     */
    private void startLivingPerformanceTips() {
        mLivingPerformanceTipsTimer.resetAndStart(LIVING_PERFORMANCE_DURATION, new Runnable() {

            @Override
            public void run() {
                //刚开始的20秒不监测。
                if (mLiveTime < 4 * LIVING_PERFORMANCE_DURATION) {
                    return;
                }

                boolean isBadNetwork;
                if (LiveConfigManger.getInstance().isRtmpPush()) {
                    isBadNetwork = mRtmpSendMS > 15 * 60;
                } else {
                    isBadNetwork = mPerformanceParams.lossRate > 10;
                }
                if (isBadNetwork) {
                    mBadNetworkCount++;
                } else {
                    mBadNetworkCount = 0;
                }


                // Frame rates under 10 count as low performance, except for audio-only game types;
                // any good check resets the count.
                if (mPerformanceParams.fps < 10 && !ChannelTypeHelper.isAudioLive(LiveConfigManger.getInstance().getGameId())) {
                    mLowPerformanceCount++;
                } else {
                    mLowPerformanceCount = 0;
                }

                if (mBadNetworkCount >= MAX_CHECK_COUNT) {
                    MonitorCenter.getInstance().reportLiveInterrupt("拥塞");
                }

                // Lag is reported on the same thresholds as the event handlers: RTMP send time
                // over 500 ms or loss rate over 5.
                if (LiveConfigManger.getInstance().isRtmpPush() && mRtmpSendMS > 5 * 100 ||
                        mPerformanceParams.lossRate > 5) {
                    MonitorCenter.getInstance().reportInternetLag();
                }
            }
        });
    }


    /**
     * RTMP reports replace the loss rate with 0. With RTMP push, a send time over 1500 ms reports
     * an interruption and over 500 ms reports lag; for example, 800 ms reports lag only.
     */
    @IASlot
    public void onRtmpUploadInfo(RtmpCallback.RtmpUploadInfo info) {
        mRtmpSendMS = info.sendMs;
        mRtmpSendBytes = info.sendBytes;

        if (mPerformanceParams != null) {
            mPerformanceParams.lossRate = 0;
        }

        if (LiveConfigManger.getInstance().isRtmpPush() && mRtmpSendMS > 1500) {
            MonitorCenter.getInstance().reportLiveInterrupt("拥塞");
        }
        if (LiveConfigManger.getInstance().isRtmpPush() && mRtmpSendMS > 5 * 100) {
            MonitorCenter.getInstance().reportInternetLag();
        }
    }

    @IASlot(executorID = 1)
    public void onVideoUplinkFlowInfo(HuyaSdkCallback.VideoUplinkFlowInfo info) {
        // The reported byte count is converted to bits. Example: 250000 bytes gives 2000000, and
        // the log divides by 8 again to show bytes.
        mUploadFlow = info.sendByte * 8;
        mPerformanceParams.bitRate = mUploadFlow;
        L.info(TAG, String.format("videoUpFlow:%.2f/%d", (double) mUploadFlow / 8, mDynamicFlow));
    }


    @IASlot(executorID = 1)
    public void onGiftWordBroadcastNotice(YYServiceCallback.GiftWordBroadcastNotice notice) {
        if (notice != null && notice.notice != null) {
            GamePacket.SendItemNotify itemNotify = notice.notice;
            // Shown only when bit value 4 of the display flags is set and this user is the
            // receiver. Example: flags 6 pass because 6 & 4 is 4; flags 3 fail.
            if ((itemNotify.mDisplayInfo & 4) != 0
                    && itemNotify.mReciverUid == YY.getUid()) {//判断显示条件
                L.info(TAG, "onGiftWordBroadcastNotice type %d count %d presenter %d sender %d",
                        notice.notice.mItemType, notice.notice.mItemCount,
                        notice.notice.mReciverUid, notice.notice.mSenderUid);
                ArkUtils.send(new LiveEvent.ShowGiftWordBanner(notice.notice));
            }
        }
    }

    /**
     * A long public screen first asks for the preview rect, and the answer arrives in
     * onGetPreviewSizeCallback.
     */
    @IASlot(executorID = 1)
    public void onLongPublicScreen(LiveEvent.LongPublicScreen longPublicScreen) {
        ArkUtils.send(new LiveEvent.GetPreviewRect());
    }

    @IASlot(executorID = 1)
    public void onGetPreviewSizeCallback(LiveEvent.GetPreviewRectCallback getPreviewRectCallback) {
        if (mView != null && mView.get() != null) {
            mView.get().onLongPublicScreen(getPreviewRectCallback.previewRect);
        }
    }

    /**
     * Dismisses the switching progress, closes the link selector when audio link turns on, and
     * updates the view; then it starts or stops the audio link for the current live id if the
     * config is valid.
     */
    @IASlot(executorID = 1)
    public void onSytaToOpen(LiveEvent.OnSytaToSwitch notify) {
        if (mView != null && mView.get() != null) {
            mView.get().dismissProgress();
            if (notify.isOn) {
                toggleLinkSelector(false);
            }

            mView.get().setSytaToOn(notify.isOn);
        }

        if (!LiveConfigManger.getInstance().isConfigValid()) {
            L.error(TAG, "mLiveConfig == null");
            return;
        }

        if (notify.isOn) {
            ArkUtils.send(new HuyaSdkInterface.StartAudioLink(LiveConfigManger.getInstance().getLiveId()));
        } else {
            ArkUtils.send(new HuyaSdkInterface.StopAudioLink(LiveConfigManger.getInstance().getLiveId()));
        }
    }

    /**
     * Any successful video link start closes the link selector.
     */
    @IASlot(executorID = 1)
    public void onLinkVideoStart(LiveEvent.OnLinkVideoStart notify) {
        if (mView != null) {
            toggleLinkSelector(false);
        }
        Report.event("Status/Live/VideoConnect/Success", "状态/直播间/连麦成功（视频）");
    }

    @Override
    public void onSwitchFlashlight() {
        // The flashlight cannot be used on the front camera. Otherwise the stored state is
        // flipped, shown, broadcast and reported.
        if (LiveConfigManger.getInstance().isFrontCamera()) {
            ArkToast.show(R.string.front_camera_can_not_use_flash_light);
        } else {
            boolean isOn = !LiveConfigManger.getInstance().isFlashlightOn();
            LiveConfigManger.getInstance().setIsFlashlightOn(isOn);
            if (mView != null && mView.get() != null) {
                mView.get().setFlashlightOn(isOn, true);
            }

            ArkUtils.send(new LiveEvent.SwitchFlash(isOn));
            if (isOn) {
                Report.event("Click/Live/FlashlightOn", "点击/直播间/打开手电筒");
            } else {
                Report.event("Click/Live/FlashlightOff", "点击/直播间/关闭手电筒");
            }
        }

    }


    /**
     * Guessing blocks links. An open audio link asks to close it; landscape goes straight to the
     * audio link; an open video link asks to close it; otherwise the link selector is toggled.
     */
    @Override
    public void onSwitchLink() {
        if (LinkManager.getInstance() == null) {
            L.error(TAG, "onSwitchLink LinkManager.getInstance() == null");
        } else if (LiveConfigManger.getInstance().isGuess()) {
            ArkToast.show(R.string.not_link_because_guessing);
        } else {
            Report.event("Click/Live/Connect", "点击/直播间/连麦ICON");
            if (LinkManager.getInstance().isSytaToOpen()) {
                if (mView != null && mView.get() != null) {
                    mView.get().showCloseLinkConfirm(R.string.living_confirm_close_sytato);
                }
            } else {
                if (LiveConfigManger.getInstance().getLandscape()) {
                    onSwitchSytaTo();
                } else if (LinkManager.getInstance().hasVideoLink()) {
                    if (mView != null && mView.get() != null) {
                        mView.get().showCloseLinkConfirm(R.string.living_confirm_close_linkvideo);
                    }
                } else {
                    toggleLinkSelector();
                }
            }
        }
    }

    /**
     * Flips the selector's visibility from the stored flag.
     */
    private void toggleLinkSelector() {
        toggleLinkSelector(!mShowSytaToSelector);
    }

    /**
     * The flag and the view are updated together, so later toggles start from the state that is
     * shown.
     */
    private void toggleLinkSelector(boolean show) {
        mShowSytaToSelector = show;
        if (mView != null && mView.get() != null) {
            mView.get().setLinkSelectorOn(mShowSytaToSelector);
        }
    }

    /**
     * Refused during a guess or an anchor link. Otherwise it shows progress, sets link type -1 and
     * asks for the audio link switch, whose result arrives in onSytaToOpen.
     */
    @Override
    public void onSwitchSytaTo() {
        if (LiveConfigManger.getInstance().isGuess()) {
            ArkToast.show(R.string.not_link_because_guessing);
        } else if (LinkManager.getInstance() == null) {
            L.error(TAG, "onSwitchSytaTo, LinkManager.getInstance() == null");
        } else if (FunSwitch.i().anchorLink.get()) {
            ArkToast.show(R.string.not_link_because_linking);
        } else {
            if (mView != null && mView.get() != null) {
                mView.get().showProgress(BaseApp.gContext.getString(R.string.live_sytato_switch), true, false);
            }
            Properties.videoLinkType.set(-1);
            ArkUtils.send(new LiveEvent.SwitchSytaTo());
            Report.event("Click/Live/Connect/Voice", "点击/直播间/语音连麦");
        }
    }

    /**
     * Refused during a guess or while any link is open; otherwise it sets link type 0 and asks for
     * a video link switch.
     */
    @Override
    public void onSwitchLinkVideo() {
        if (LiveConfigManger.getInstance().isGuess()) {
            ArkToast.show(R.string.not_link_because_guessing);
        } else if (LinkManager.getInstance() == null) {
            L.error(TAG, "onSwitchLinkVideo, LinkManager.getInstance() == null");
        } else if (LinkManager.getInstance().isSytaToOpen() || LinkManager.getInstance().isLinkVideoOpen() || FunSwitch.i().anchorLink.get()) {
            ArkToast.show(R.string.not_link_because_linking);
        } else {
            Report.event("Click/Live/Connect/Video", "点击/直播间/视频连麦");
            Properties.videoLinkType.set(0);
            ArkUtils.send(new LiveEvent.SwitchLinkVideo());
        }
    }

    /**
     * Requires a running live and no guess or other link; it then sets link type 1 and asks for
     * the anchor link switch.
     */
    private void switchAnchorLink() {
        if (mLiveManager == null || !mLiveManager.isLiving()) {
            ToastUtil.showToast(R.string.no_living_no_link);
            return;
        }

        if (LinkManager.getInstance() == null) {
            L.error(TAG, "onSwitchAnchorLink, LinkManager.getInstance() == null");
        } else if (LiveConfigManger.getInstance().isGuess()) {
            ArkToast.show(R.string.not_link_because_guessing);
        } else if (LinkManager.getInstance().isSytaToOpen() || LinkManager.getInstance().isLinkVideoOpen()) {
            ArkToast.show(R.string.not_link_because_linking);
        } else {
            Properties.videoLinkType.set(1);
            ArkUtils.send(new LiveEvent.SwitchAnchorLink());
        }
    }

    @Override
    public void onSwitchAnchorLink() {
        switchAnchorLink();
    }

    /**
     * Called by onStartLive under mSyncLock for each start; the returned manager is owned by this
     * presenter until endLive, stopPreview or onDestroy stops it.
     */
    protected abstract T createLiveManager();

    /**
     * Hides the selector and closes whichever link is open, checking the audio link first; the
     * close is sent as the same switch event that opens it.
     */
    @Override
    public void onCloseLinkConfirm() {
        toggleLinkSelector(false);

        if (LinkManager.getInstance().isSytaToOpen()) {
            if (mView != null && mView.get() != null) {
                mView.get().showProgress(BaseApp.gContext.getString(R.string.live_sytato_switch), true, false);
            }
            ArkUtils.send(new LiveEvent.SwitchSytaTo());
            Report.event("Click/Live/Connect/Voice", "点击/直播间/语音连麦");
        } else {
            Report.event("Click/Live/Connect/Video", "点击/直播间/视频连麦");
            ArkUtils.send(new LiveEvent.SwitchLinkVideo());
        }
    }

    /**
     * Flips between front and back cameras. Switching to the front camera also turns the
     * flashlight off, because it cannot be used there.
     */
    @Override
    public void onSwitchCamera() {
        boolean isFront = LiveConfigManger.getInstance().isFrontCamera();

        LivingParams.CameraType ct;

        if (isFront) {
            ct = LivingParams.CameraType.FACING_BACK;
        } else {
            ct = LivingParams.CameraType.FACING_FRONT;
            if (mView != null && mView.get() != null) {
                mView.get().setFlashlightOn(false, false);
            }
            LiveConfigManger.getInstance().setIsFlashlightOn(false);
        }

        if (mView != null && mView.get() != null) {
            mView.get().setSwitchCamera(!isFront);
        }
        LiveConfigManger.getInstance().setCameraType(ct);
        ArkUtils.send(new LiveEvent.SwitchCamera());

        if (isFront) {
            Report.event("Status/Live2/More/FrontCamera", "点击/直播间/更多/前置摄像头");
        } else {
            Report.event("Status/Live2/More/RearCamera", "点击/直播间/更多/后置摄像头");
        }
    }

    /**
     * Flips the current mirror setting; nothing changes without valid living params.
     */
    @Override
    public void onSwitchMirror() {
        if (!LiveConfigManger.getInstance().isLivingParamValid()) {
            L.error(TAG, "mLiveConfig == null || mLiveConfig.getLivingParams() == null");
            return;
        }

        setVideoMirror(!LiveConfigManger.getInstance().isMirror());
    }

    @IASlot(executorID = 1)
    public void onSwitchAudioLinkOff(LiveEvent.SwitchAudioLinkOff event) {
        onSwitchSytaTo();
    }

    @Override
    public void onBeautyFragment(boolean show) {
        if (mView != null && mView.get() != null) {
            mView.get().onBeautyFragment(show);
        }
    }

    @IASlot(executorID = 1)
    public void ononBeautyFragmentVisible(LiveEvent.OnBeautyFragmentVisible event) {
        if (mView != null && mView.get() != null) {
            mView.get().onBeautyFragment(event.mShow);
        }
    }

    @IASlot(executorID = 1)
    public void OnVirtualFragmentVisible(LiveEvent.OnVirtualFragmentVisible event) {
        if (mView != null && mView.get() != null) {
            mView.get().onVirtualFragment(event.mShow);
        }
    }

    @IASlot(executorID = 1)
    public void onStickerFace(LiveEvent.StickerFace event) {
        if (event == null || mView == null || mView.get() == null) {
            return;
        }
        mView.get().stickerFace(event.hasFace);
    }

    @IASlot(executorID = 1)
    public void onSetMultiLinkLivingBackGround(LiveEvent.SetMultiLinkLivingBackGround event) {
        if (mView == null || mView.get() == null) {
            return;
        }

        mView.get().setMultiLinkLivingBackGround(event.drawable);
    }

    @IASlot(executorID = 1)
    public void onSetLivingBackground(LiveEvent.SetLivingBackground event) {
        if (mView == null || mView.get() == null) {
            return;
        }

        mView.get().setLivingBackground(event.drawable);
    }


    @IASlot(executorID = 1)
    public void onUpdateVideoSize(LiveEvent.UpdatePreviewSize event) {
        ArkUtils.send(new LiveEvent.GetPreviewRect());
    }

    /**
     * Opens the first server component whose title matches the event, looking only at type 2
     * entries, which are cast to ComponentInfo; with no match, nothing is sent.
     */
    @IASlot(executorID = 1)
    public void onShowComponent(LiveEvent.ShowComponentItem event) {
        for (BaseComponentInfo item : mComponentList) {
            if (item.getType() != 2) {
                continue;
            }
            ComponentInfo componentInfo = (ComponentInfo) item;
            if (StringUtils.equal(componentInfo.sTitle, event.title)) {
                ArkUtils.send(new LiveEvent.ComponentClick(componentInfo));
                break;
            }
        }

    }

    /**
     * With a non-empty address list and valid living params, mobile speedup starts with those
     * addresses and the current video bit rate; onDestroy stops it.
     */
    @IASlot
    public void onStreamIPResponse(LiveCallback.StreamIPResponse event) {

        if (event == null || event.list == null) {
            return;
        }

        ArrayList<String> list = event.list;
        if (list.isEmpty() || !LiveConfigManger.getInstance().isLivingParamValid()) {
            return;
        }

        LivingParams livingParams = LiveConfigManger.getInstance().getLivingParams();
        int bit = livingParams.getVideoBitrate();
        Mobile4GSpeedupHandler.startSpeedup(list, bit);
    }

    /**
     * 开启向观众端发消息的定时器
     */
    private void startTransMsgToViewerTimer() {
        // Recreated here because stopLive nulls it at the end of each live.
        if (mTransMsgToViewerTimer == null) {
            mTransMsgToViewerTimer = new EasyTimer();
        }
        mTransMsgToViewerTimer.resetAndStart(LIVING_PERFORMANCE_DURATION, new Runnable() {
            @Override
            public void run() {
                // Each tick sends code 1000114 with this user's id, but only while a virtual model
                // is live.
                if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
                    ArkUtils.send(new LiveInterface.TransMsgToViewer(String.valueOf(YY.getUid()), 1000114));
                }
            }
        });
    }

    /**
     * A multi-link invite is passed on to the view if it still exists.
     */
    @IASlot(executorID = 1)
    public void onInviteMe(MultiLinkEvent.InviteMe event) {
        if (mView != null && mView.get() != null) {
            mView.get().onMultiLinkInviteMe();
        }
    }
}
