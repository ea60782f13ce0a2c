/*
 * Presenter for a live-broadcast screen. It turns the launch Bundle into the global LiveConfig,
 * then drives each start attempt: it builds a fresh liveManager under liveLock and runs a
 * StartLiveTask whose success or failure callbacks post UI work to the main handler. After the
 * stream is up it tracks live time, viewer counts and uplink quality, shows guides and share
 * prompts, and reports events. Ending goes through endLive, which releases the manager and resets
 * start state, and goLiveEnd, which either shows the summary or returns to channel setting. The
 * usual order is: constructor, onCreate, onResume (which may call startLive), task callbacks,
 * end-live confirmation, onDestroy.
 */
package com.duowan.liveroom.live.baselive;

import android.bluetooth.BluetoothHeadset;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.TransMsg;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.NetworkChangeEvent;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.NetworkUtil;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.api.IBeauty;
import com.duowan.live.beauty.BeautyGuideConfig;
import com.duowan.live.beauty.BeautyReporter;
import com.duowan.live.channelsetting.ChannelSettingConfig;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.dynamicconfig.config.DynamicConfigProperties;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoEvent;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.live.living.h5activity.H5ActivityHelper;
import com.duowan.live.liveroom.R;
import com.duowan.live.music.IMusic;
import com.duowan.live.music.MusicConfig;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionManager;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.one.module.live.config.LiveConfigData;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.uploadLog.UploadLogHelper;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.LogHelper;
import com.duowan.live.one.util.NetInfoUtil;
import com.duowan.live.one.util.SystemInfo;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.receiver.HeadsetReceiver;
import com.duowan.live.receiver.PhoneReceiver;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.performance.PerformanceConfig;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.duowan.liveroom.common.CommonHelper;
import com.duowan.liveroom.common.popup.PopupDialogData;
import com.duowan.liveroom.data.LiveRoomData;
import com.duowan.liveroom.live.living.event.ChangeTitleEvent;
import com.duowan.liveroom.live.living.event.LiveStartedEvent;
import com.duowan.liveroom.live.living.event.TransMsgEvent;
import com.duowan.liveroom.live.living.event.ViewerCountEvent;
import com.duowan.liveroom.live.living.module.callback.EndLiveConfirmEvent;
import com.duowan.liveroom.live.living.module.callback.LoadingStatusEvent;
import com.duowan.liveroom.live.living.module.event.PageStateEvent;
import com.duowan.liveroom.live.living.module.event.PrepareStartLiveEvent;
import com.duowan.liveroom.live.living.module.event.StartLiveRequestedEvent;
import com.duowan.liveroom.live.living.module.event.StartLiveResultEvent;
import com.duowan.liveroom.live.living.module.event.StartLiveTaskStartedEvent;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.PushManager;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareInterface;
import com.dallevex.api.IShareService;
import com.dallevex.callback.SubNobleInterface;
import com.dallevex.ciku.apm.ApmManager;
import com.dallevex.ciku.apm.tracker.ErrorCode;
import com.dallevex.ciku.apm.tracker.StartLiveTracker;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.user.UserProperties;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.anchor.event.FirstLiveStartEvent;
import com.dallevex.live.pridator.PridaTorProperties;
import com.dallevex.live.pridator.RequestPKPrivilegeCallback;
import com.dallevex.live.pridator.preference.PridaTorPreference;
import com.dallevex.live.pridator.task.StartLiveTask;
import com.dallevex.live.pridator.task.StartLiveTaskParam;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeHelper;
import com.dallevex.live.hysdk.event.callback.MediaSdkAck;
import com.dallevex.live.hysdk.event.callback.TokenFail;
import com.dallevex.live.hysdk.event.callback.VideoUplinkFlow;
import com.dallevex.live.hysdk.event.callback.VideoUplinkLossRate;
import com.dallevex.live.link.common.config.LinkManager;
import com.dallevex.live.link.common.config.LinkProperties;
import com.dallevex.live.link.manager.event.StopLinkEvent;
import com.dallevex.live.link.pk.model.event.PkPrivilegeEvent;
import com.dallevex.live.ixlevik.IxleVikEvents;
import com.dallevex.live.report.LiveReporter;
import com.dallevex.live.rtmp.RtmpCallback;
import com.dallevex.live.service.ServiceCenter;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.messageboard.api.IMsgBoard;
import com.dallevex.monitor.callback.MonitorInterface;
import com.live.subscribe.callback.AttentionNumberResult;
import com.live.subscribe.event.GetAttentionNumberEvent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the concrete manager type T and three hooks: the manager factory, the
 * start-task parameters and the resolution choice. All session state lives in the fields below, so
 * one presenter instance handles one screen's live session at a time.
 */
public abstract class BaseLivingPresenter<T extends BaseLiveManager, IView extends IBaseLivingView> extends
        BaseManager implements IBaseLivingPresenter {

    private static final String CLASS_NAME = BaseLivingPresenter.class.getName();
    private static final String TAG = CLASS_NAME;
    /**
     * NET_WIFI, NET_3G and NET_UNAVAILABLE are the values stored in lastNetworkState, which
     * onNetworkAvailable compares to decide whether to toast about a switch to mobile data.
     */
    private static int NET_WIFI = 1;
    private static int NET_3G = 2;
    protected static int NET_UNAVAILABLE = 3;
    /**
     * Held weakly so the presenter does not keep a destroyed view alive. onDestroy sets it to
     * null, so later posted runnables that test viewRef != null stop there.
     */
    protected WeakReference<IView> viewRef;
    /**
     * Becomes true once startLive has passed its login and config checks. It goes back to false on
     * success, on error, or in stopLive. Volatile so a write on one thread is seen by readers on
     * others.
     */
    protected volatile boolean liveStarting;
    /**
     * Set by onPause only while a start is in progress. The next onResume sees it and cancels the
     * start instead of starting again.
     */
    protected volatile boolean livePausedWhileStarting;
    /**
     * Counts consecutive start timeouts in onStartLiveError. It is reset to zero only when the
     * user picks restart in onLiveStartResult(true).
     */
    protected int startRetryCount;
    /**
     * Holds the text of the latest failure or confirm message. It also serves as the end reason
     * passed to endLive by onConfirmEndLive and onLiveStartResult.
     */
    protected String lastErrorMsg;
    protected T liveManager;
    /**
     * Guards replacing and releasing liveManager in startLive, the task failure callback and
     * onDestroy. Plain reads such as isLiving are not taken under it.
     */
    protected final Object liveLock = new Object();
    protected EasyTimer liveTimer = new EasyTimer();
    /**
     * The last failure that was actually reported. An identical failure after it (same code,
     * server code and message) is not reported again.
     */
    private ErrorCode lastError;
    private int lastNetworkState;

    protected int maxViewerCount;
    protected int viewerCount;
    /**
     * Elapsed live time in milliseconds. The live timer adds 1000 per tick, and uploadEndLiveLog
     * and goLiveEnd read it.
     */
    protected int liveTimeMs;
    /**
     * True while a server- or caller-requested end is in progress. onEndLiveConfirm passes its
     * negation to goLiveEnd, so a forced end returns to channel setting instead of showing the
     * summary.
     */
    private boolean isEndingLive;
    /**
     * Message shown by backToChannelSetting. It is cleared right after use so a later return does
     * not show it again.
     */
    protected String pendingEndMessage;
    private int videoUpFlow;
    private int currentBitrate;

    /**
     * Set on start success when the previous live began more than three days ago. It is cleared
     * once the share dialog is shown.
     */
    protected boolean needShowShare;

    /**
     * A copy of needShowShare taken at start success. showStartGuides consumes it so the share
     * guide appears at most once per start.
     */
    protected boolean shareGuidePending;

    /**
     * Set on start success. Only the first attention-count result after that also updates
     * UserProperties.attentionCount.
     */
    protected boolean isLiveJustStarted;

    protected boolean enableFaceActivity;
    protected PerformanceConfig performanceStats = new PerformanceConfig();

    /**
     * The start task currently running, or null. Its own success and failure callbacks,
     * cancelStartLive and startPridaTorTask clear it. Volatile because those paths may run on
     * different threads.
     */
    protected volatile StartLiveTask startLiveTask;

    /**
     * stopLive stops it and sets it to null, and the code shown never assigns it again.
     */
    private EasyTimer statTimer = new EasyTimer();

    private HeadsetReceiver headsetReceiver = new HeadsetReceiver();

    /**
     * Decodes the payload of a cast push by its uri and re-emits it as an event. It is added in
     * onCreate and removed in onDestroy with the same uri.
     */
    private IPushWatcher pushWatcher = new IPushWatcher() {

        @Override
        public void onCastPush(int uri, byte[] pack) {
            switch (uri) {
                case 8006:
                    handleAttendeeCountPush(pack);
                    break;
                case 10021:
                    handleTransMsg(pack);
                    break;
            }
        }
    };

    /**
     * Called by startLive under liveLock for every start attempt. Returning null makes startLive
     * throw.
     */
    protected abstract T createLiveManager();

    /**
     * Supplies the parameters for each StartLiveTask built in startPridaTorTask.
     */
    protected abstract StartLiveTaskParam createStartLiveTask();

    /**
     * Called from the constructor through initLiveParams, so an override runs before the subclass
     * constructor body and cannot rely on subclass instance fields. A null result falls back to
     * the default resolution.
     */
    protected abstract ResolutionParam getResolutionParam(long gameId, boolean isLandscape);

    /**
     * True only while the weak reference still points to a live view. Most UI calls below check
     * this first.
     */
    protected boolean hasView() {
        boolean result = viewRef != null && viewRef.get() != null;
        return result;
    }

    /**
     * initLiveParams runs here, so LiveConfig is set up, or the view is told the params are bad,
     * before onCreate.
     */
    public BaseLivingPresenter(IView view, Bundle intent) {
        viewRef = new WeakReference<>(view);
        initLiveParams(intent);
    }

    /**
     * Registers with the ArkUtils event bus, the push watcher and the wired or Bluetooth headset
     * receiver. onDestroy undoes all three.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        PushManager.getInstance().addWatcher(pushWatcher, 8006);

        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        ArkValue.gContext.registerReceiver(headsetReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // liveManager is released and nulled under the lock first, and the live timer is stopped
        // here. The endLive call below therefore finds no manager, skips uploadEndLiveLog, and
        // only runs stopLive.
        super.onDestroy();
        LiveRoomData.clear();
        stopLiveTimer();
        synchronized (liveLock) {
            if (liveManager != null) {
                liveManager.release();
                liveManager = null;
            }
        }
        L.info(TAG, "onDestroy");
        endLive("正常结束");
        // Cleared after endLive so callbacks that arrive later find no view.
        viewRef = null;
        PushManager.getInstance().removeWatcher(pushWatcher, 8006);
        StartLiveTracker.getInstance().reset();
        ArkUtils.unregister(this);
        // Matches the registerReceiver in onCreate. Calling this without that registration would
        // throw IllegalArgumentException.
        ArkValue.gContext.unregisterReceiver(headsetReceiver);
    }

    /**
     * Reads an AttendeeCountNotice from the JCE bytes and forwards its count as a
     * ViewerCountEvent, the type onLiveViewerCountPushed handles.
     */
    private void handleAttendeeCountPush(byte[] pack) {
        AttendeeCountNotice packet = new AttendeeCountNotice();
        JceInputStream in = new JceInputStream(pack);
        packet.readFrom(in);
        Log.d(TAG, "onAttendeeCountNotice, packet=" + packet);
        ArkUtils.call(new ViewerCountEvent(packet.getIAttendeeCount()));
    }

    /**
     * Reads a TransMsg from the JCE bytes and broadcasts it as a TransMsgEvent for other
     * components.
     */
    private void handleTransMsg(byte[] pack) {
        TransMsg packet = new TransMsg();
        JceInputStream in = new JceInputStream(pack);
        packet.readFrom(in);
        LogHelper.log(TAG, "TransMsg, %s", packet.toString());
        ArkUtils.send(new TransMsgEvent(packet));
    }

    /**
     * Copies the LiveCreator from the Bundle into a new LiveConfigData and stores it in
     * LiveConfig. On a missing Bundle or LiveCreator it calls onParamError on the view without a
     * null check, since the view was just passed in, and stores no new config. startLive then
     * stops if LiveConfig has no config.
     */
    private void initLiveParams(Bundle intent) {
        if (intent == null) {
            L.info(TAG, "createLiveConfig->(intent == null");
            viewRef.get().onParamError();
            return;
        }

        LiveCreator liveCreator = (LiveCreator) intent.getSerializable("LiveCreator");
        if (liveCreator == null) {
            L.info(TAG, "liveCreator == null");
            viewRef.get().onParamError();
            return;
        }

        LiveConfigData liveConfig = new LiveConfigData();
        liveConfig.setTopic(liveCreator.getTopic());
        liveConfig.setAppId(liveCreator.getAppId());
        liveConfig.setSid(liveCreator.getSid());
        liveConfig.setSubId(liveCreator.getSubId());
        liveConfig.setGameId(liveCreator.getGameId());
        liveConfig.setOwn(liveCreator.isOwn());
        liveConfig.setPassword(liveCreator.getPassword());
        liveConfig.setPreviewMode(liveCreator.isPreviewMode());
        liveConfig.setPrepareMode(liveCreator.isPrepareMode());
        liveConfig.setConfigOption(SettingConfig.getConfigOption());
        liveConfig.setGameName(liveCreator.getGameName());
        liveConfig.setTakeOverSessionId(liveCreator.getTackOverSessionId());

        enableFaceActivity = liveCreator.isEnableFaceActivity();

        boolean isLandscape = liveCreator.isLandscape();

        // The subclass picks the resolution from game id and orientation. If it returns null,
        // ResolutionManager's default is used so LivingParams always gets a resolution.
        ResolutionParam resolutionParams = getResolutionParam(liveCreator.getGameId(), isLandscape);
        if (resolutionParams == null) {
            L.info(TAG, "ResolutionOptions getResolutionParam, LivingParams is null");
            resolutionParams = ResolutionManager.getInstance().getDefaultResolutionParam();
        }
        //设置摄像头参数
        LivingParams.CameraType cameraType = liveCreator.isFrontCamera() ? LivingParams.CameraType.FACING_FRONT
                : LivingParams.CameraType.FACING_BACK;

        // Published globally before LivingParams is built, so readers of
        // LiveProperties.isLandscape agree with the stored config.
        LiveProperties.isLandscape.set(isLandscape);
        LivingParams livingParams = new LivingParams.Builder().setResolutionParam(resolutionParams)
                .setHardwareEncode(liveCreator.isEnableHardWare())
                .setLandscape(isLandscape)
                .setAudioMode(SettingConfig.isGameSettingEnabled(liveConfig.getGameId()) ? 2 : 0)
                .setGameId(liveConfig.getGameId()).setChannelGameId(liveConfig.getGameId())
                .setCameraType(cameraType).build();
        liveConfig.setLivingParams(livingParams);
        liveConfig.setFlipMode(2);
        // Resets the pending-params flag, and live mode is set to 0, before the config is
        // published through setLiveConfig.
        DynamicConfigProperties.paramsPending.set(false);
        liveConfig.setLiveMode(0);
        LiveConfig.getInstance().setLiveConfig(liveConfig);

        // Tells the view's param observer, if any, that LiveConfig now holds this session's
        // settings.
        if (viewRef.get() != null && viewRef.get().getLiveOption().getParamObserver() != null) {
            viewRef.get().getLiveOption().getParamObserver().onParamsReady();
        }

    }

    /**
     * A start interrupted by onPause is cancelled here. Otherwise, with auto-start on, a start
     * begins when nothing is starting and no manager exists, or when a manager exists but is not
     * living. startLive takes liveLock again inside, which works because Java monitors are
     * reentrant.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.info(TAG, "on Resume");
        if (livePausedWhileStarting) {
            cancelStartLive();
        } else if (LiveConfig.getInstance().isAutoStart()) {
            synchronized (liveLock) {
                if ((!liveStarting && liveManager == null) || (liveManager != null && !liveManager.isLiving())) {
                    startLive();
                }
            }
        }
        // Page-state events are sent with the uid as text: this code on resume, a different one in
        // onPause.
        ArkUtils.send(new PageStateEvent(String.valueOf(LoginApi.getUid()), 1000110));

        // Refreshes the unread badge every time the page comes back.
        if (viewRef.get() != null && viewRef.get().getLiveOption().getUnreadNotice() != null) {
            viewRef.get().getLiveOption().getUnreadNotice().updateUnreadNumber();
        }
    }

    /**
     * Only marks the start as interrupted. The actual cancel happens in the next onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        L.info(TAG, "onPause-->mLiveStarting:%b", liveStarting);
        if (liveStarting) {
            livePausedWhileStarting = true;
        }
        ArkUtils.send(new PageStateEvent(String.valueOf(LoginApi.getUid()), 1000109));
    }

    /**
     * Checks run in order: a valid uid and login, a non-empty token, then a stored LiveConfig. Any
     * failure returns before liveStarting is set, and the first two tell the view the uid is
     * invalid. After that it shows progress, replaces liveManager under liveLock, and launches the
     * async StartLiveTask.
     */
    protected void startLive() {
        L.info(TAG, "startLive");
        boolean hasView = hasView();
        StartLiveTracker.getInstance().onStartLive();

        if (LoginApi.getUid() == 0 || !LoginApi.isLogined()) {
            if (hasView) {
                viewRef.get().onUidInvalid();
            }
            L.error(TAG, "LoginApi.getUid() == 0 || !LoginApi.isLogined()");
            return;
        }
        if (StringUtils.isNullOrEmpty(LoginApi.getDefaultToken().getToken())) {
            if (hasView) {
                viewRef.get().onUidInvalid();
            }
            L.error(TAG, "LoginApi.safeGetToken() null");
            return;
        }
        // 直播配置异常
        if (!LiveConfig.getInstance().hasLiveConfig()) {
            L.error(TAG, "mLiveConfig is null.must setLiveConfig first");
            return;
        }
        if (hasView) {
            viewRef.get().showProgress(ArkValue.gContext.getString(R.string.startlive_ing), false, true);
        }
        setLiveStarting(true);
        // Warns when the active network is 2G or 3G, but the start still continues.
        if (NetworkUtil.is2GOr3GActive(ArkValue.gContext)) {
            ArkToast.show(R.string.net_wifi_3G);
        }
        ArkUtils.send(new SubNobleInterface.QuerySubNoble(UserApi.getUserId()));
        ArkUtils.send(new PrepareStartLiveEvent());
        synchronized (liveLock) {
            LiveConfig config = LiveConfig.getInstance();
            List<Integer> filterOldUserGameId = DynamicConfigProperties.oldUserGameIds.get();
            // Cast to int because the list holds Integer values. A long would box to Long, and
            // contains would never match.
            int gameId = (int) config.getGameId();
            boolean isOldUser = filterOldUserGameId != null && filterOldUserGameId.contains(gameId);
            LinkProperties.oldUserGame.set(isOldUser);
            boolean enableH265 = config.isSupportH265();
            // H.265 stays on only if it was already on and this config supports it. For example,
            // true with an unsupported config becomes false, and nothing here turns it back on.
            LiveProperties.enableH265.set(LiveProperties.enableH265.get() && enableH265);
            // A manager left over from an earlier attempt, such as a timeout retry or an H.265
            // fallback, is released before a new one is made.
            if (liveManager != null) {
                L.warn(TAG, "mLiveManager != null");
                liveManager.release();
                liveManager = null;
            }
            liveManager = createLiveManager();
            if (liveManager == null) {
                throw new IllegalArgumentException("LiveManager can't be null");
            }
            // Fixed order: create, then apply LiveConfig, then prepare, all inside the lock so no
            // other locked path sees a half-built manager.
            liveManager.create();
            LiveConfig.getInstance().applyLiveConfig();
            liveManager.prepare();
        }
        startPridaTorTask();
        ArkUtils.send(new StartLiveRequestedEvent());
        ArkUtils.send(new StartLiveTaskStartedEvent());
    }


    private void setLiveStarting(boolean isStarting) {
        liveStarting = isStarting;
    }

    /**
     * The paused flag is cleared first so the next onResume does not cancel again. The task is
     * read into a local and the field cleared before cancel, so a callback that nulls the field at
     * the same time cannot cause a null dereference. The live then ends and the view goes back to
     * channel setting.
     */
    public void cancelStartLive() {
        L.info(TAG, "cancelStartLive");
        livePausedWhileStarting = false;
        StartLiveTask task = startLiveTask;
        if (task != null) {
            startLiveTask = null;
            task.cancel();
        }
        final LiveConfig liveConfig = LiveConfig.getInstance();
        // In prepare mode the cancel happens without the cancel toast.
        if (!liveConfig.isPrepareMode()) {
            ToastUtil.show(R.string.startlive_cancle);
        }
        String message = "取消开播";
        endLive(message);
        goLiveEnd(false);
    }

    /**
     * Runs the end-of-session cleanup, clearing the live session and stopping APM and
     * LiveReporter, even with no view. After a successful live the view gets the summary with the
     * peak viewer count and the elapsed milliseconds. Otherwise it returns to channel setting with
     * pendingEndMessage.
     */
    protected void goLiveEnd(boolean isStartSuccess) {
        L.info(TAG, "goLiveEnd " + isStartSuccess + ", " + (hasView() ? viewRef.get() : "null"));
        ChannelConfig.clearLiveSession();
        ApmManager.getInstance().stop();
        LiveReporter.getInstance().end();
        if (hasView()) {
            if (isStartSuccess) {
                LiveConfig config = LiveConfig.getInstance();
                viewRef.get().liveEnd(config.getLiveId(), config.getSid(), config.getSubId(), config.getLiveSummary(),
                        maxViewerCount, liveTimeMs);
            } else {
                viewRef.get().backToChannelSetting(pendingEndMessage);
                pendingEndMessage = "";
            }
        }
    }

    /**
     * When a manager exists, it uploads the end log and stops the timer before releasing it, so
     * the log still sees this session's config and time. Only the nulling is done under liveLock.
     * stopLive always runs, even with no manager.
     */
    private void endLive(String reason) {
        L.info(TAG, "endLive--mLiveManager-->" + liveManager);
        if (liveManager != null) {
            uploadEndLiveLog(reason);
            stopLiveTimer();
            liveManager.release();
            synchronized (liveLock) {
                liveManager = null;
            }
        }
        stopLive();
    }

    /**
     * Clears liveStarting and resets Report. The stat timer is stopped only on the first call,
     * because the field is then null.
     */
    protected void stopLive() {
        L.info(TAG, "stopLive");
        setLiveStarting(false);
        Report.reset();
        if (statTimer != null) {
            statTimer.stop();
            statTimer = null;
        }
    }

    /**
     * 更新直播时间
     */
    private void updateLiveTime(int liveSecond) {
        if (hasView()) {
            viewRef.get().setLiveTime(liveTimeMs);
        }
    }

    private void stopLiveTimer() {
        if (liveTimer != null) {
            liveTimer.stop();
        }
    }

    /**
     * Builds a one-line summary: the reason, then sid, subid, definition, landscape, network name,
     * live seconds, viewer count and app version code. For example, liveTimeMs 125000 gives
     * time:125. It is uploaded with the subid and the global liveId.
     */
    protected void uploadEndLiveLog(String reason) {
        LiveConfig config = LiveConfig.getInstance();
        String msg = String
                .format(Locale.CHINA, "%s[sid:%d|subid:%d|def:%d|land:%b|net:%s|time:%d|u:%d|v:%d]", reason,
                        config.getSid(), config.getSubId(), config.getDefinition(), config.isLandscape(),
                        SystemInfo.getNetTypeName(), liveTimeMs / 1000, viewerCount, ArkValue.versionCode());
        UploadLogHelper.upload(ArkValue.gContext.getResources().getString(R.string.feedback_liveend_prefix), msg,
                String.valueOf(config.getSubId()), PridaTorProperties.liveId.get());
    }

    /**
     * Any running task is cancelled and replaced, so only the newest attempt can report. On
     * success the manager is told it started and then UI work is posted to the main handler. On
     * failure the manager is released under liveLock, Report is reset, and the error is posted to
     * onStartLiveError.
     */
    public void startPridaTorTask() {
        if (startLiveTask != null) {
            startLiveTask.cancel();
            startLiveTask = null;
        }

        startLiveTask = new StartLiveTask(createStartLiveTask()) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Cleared before anything else so a cancel or restart after this point does not
                // cancel a finished task.
                startLiveTask = null;
                if (liveManager != null) {
                    liveManager.onLiveStarted();
                    liveManager.updateUser(UserApi.getUserId());
                }
                StartLiveTracker.getInstance().onStartLiveSuccess();
                LiveConfig liveConfig = LiveConfig.getInstance();
                Report.reportStartLive(liveConfig.getGameId(), liveConfig.getLiveId(), ChannelInfoApi.getChannelSid(),
                        SystemInfo.getNetType());
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLiveStartSuccess();
                    }
                });

                boolean isLandVideo = LiveConfig.getInstance().isLandscape();
                BeautyReporter.report(LiveConfig.getInstance().getBeautyData(), isLandVideo);

                // 开播提醒
                reportBroadcastNotice();
            }

            @Override
            public void onFail(final ErrorCode error) {
                super.onFail(error);
                startLiveTask = null;
                synchronized (liveLock) {
                    if (liveManager != null) {
                        liveManager.onStartLiveFailed();
                        liveManager.release();
                        liveManager = null;
                    }
                }
                Report.reset();
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onStartLiveError(error);
                    }
                });
            }
        };
        // A privilege result is forwarded both as PkPrivilegeEvent and as
        // IxleVikEvents.PrivilegeChanged.
        startLiveTask.setRequestPKPrivilegeCallback(new RequestPKPrivilegeCallback() {
            @Override
            public void onPrivilege(long discernNum, long enableFunc) {
                ArkUtils.send(new PkPrivilegeEvent(discernNum, enableFunc));
                ArkUtils.send(new IxleVikEvents.PrivilegeChanged());
            }
        });
        startLiveTask.start();
    }

    /**
     * Runs on the main thread after a successful start and does nothing if the view is gone. It
     * clears liveStarting, shows success for 500 ms, starts the live timer, then chooses exactly
     * one of: the first-time user guide, the share dialog, or the timeout animation. After that it
     * fires the started events and reports.
     */
    public void onLiveStartSuccess() {
        if (!hasView()) {
            return;
        }
        if (LiveConfig.getInstance().isApmEnabled()) {
            ApmManager.getInstance().start(LiveConfig.getInstance().getApmInfo());
            LiveReporter.getInstance().start();
        }
        LinkManager.getInstance().onLiveStart();
        setLiveStarting(false);
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showProgress("开播成功", true, true);
        }
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasView()) {
                    viewRef.get().dismissProgress();
                }
            }
        }, 500);
        startLiveTimer();
        // Three days is 259,200,000 ms, which still fits in an int, and is subtracted from the
        // long clock. A last live four days ago therefore sets needShowShare.
        needShowShare = ChannelConfig.getLastLiveTime() < System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000;
        shareGuidePending = needShowShare;
        // The user guide takes priority and is shown only once per uid. A pending share stays in
        // needShowShare for handleShareGuide.
        if (PridaTorPreference.isShowUserGuide(LoginApi.getUid())) {
            viewRef.get().showUserGuide();
            PridaTorPreference.setShowUserGuide(LoginApi.getUid(), false);
        } else {
            if (needShowShare) {
                IShareService shareService = ServiceCenter.getInstance().getService(IShareService.class);
                final IShareInterface shareInterface = viewRef.get().getLiveOption().getShareInterface();
                if (shareService != null) {
                    // The share dialog opens only after the share info arrives, and only if the
                    // view and share interface are still present then.
                    shareService.getShareUrl(new IShareInfoCallback() {
                        @Override
                        public void onGetShareInfo() {
                            needShowShare = false;
                            if (hasView() && shareInterface != null) {
                                shareInterface.showShareDialog(viewRef.get().getActivity().getFragmentManager(), viewRef.get().getActivity());
                            }
                        }
                    });
                }
            } else if (hasView()) {
                viewRef.get().startTimeoutAnimation();
            }
        }

        Report.event("Status/Live/StartLiveResult", "", "成功");
        LiveConfig config = LiveConfig.getInstance();
        ArkUtils.call(new StartLiveResultEvent(false, 0, 0, config.getBitrate(), config.getSid(), config.getSid(), ""));
        //开播成功
        LiveReporter.getInstance().report(ErrorCode.OK);
        PhoneReceiver.liveStarted = true;
        DynamicConfigProperties.startLivePending.set(false);

        if (viewRef.get() != null && viewRef.get().getLiveOption().getGift() != null) {
            viewRef.get().getLiveOption().getGift().setFirstGift(true);
        }

        //发送首次开播成功信号给打赏功能
        ArkUtils.send(new FirstLiveStartEvent());
        // Consumed by the first attention-count result, which is requested just below.
        isLiveJustStarted = true;
        //获关注数
        ArkUtils.send(new GetAttentionNumberEvent(String.valueOf(LoginApi.getUid())));

        // The face activity page opens two seconds after start, only when the launch Bundle
        // enabled it.
        if (enableFaceActivity) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    H5ActivityHelper.show();
                }
            }, 2000);
        }
        // Written after needShowShare was computed, so the three-day check compares against the
        // previous session's start.
        ChannelConfig.setLastLiveTime(System.currentTimeMillis());

        //开播成功
        if (DynamicConfigProperties.enableMonitor.get()) {
            ArkUtils.send(new MonitorInterface.StartMonitor());
        }
        //开播成功更新未读数量
        if (viewRef.get() != null && viewRef.get().getLiveOption().getUnreadNotice() != null) {
            viewRef.get().getLiveOption().getUnreadNotice().updateUnreadNumber();
        }
        ArkUtils.send(new LiveComponentEvent.LiveStarted(LiveConfig.getInstance().getGameId()));

        JSONObject object = new JSONObject();
        try {
            object.put("network", NetInfoUtil.getNetworkName(viewRef.get().getActivity()));
            // The bitrate is divided by 1000 for the report; for example, 2000000 becomes 2000.
            object.put("quality", LiveConfig.getInstance().getBitrate() / 1000L);
            object.put("system", Build.VERSION.RELEASE);
            object.put("device", Build.MODEL);
            object.put("gameid", LiveConfig.getInstance().getGameId());
            object.put("screen", LiveConfig.getInstance().isLandscape() ? "横屏" : "竖屏");

            Report.eventWithDetail("zs/livestart/detail", "助手/开播/明细", "", object.toString(), null);
        } catch (JSONException e) {
            L.error(TAG, e);
        }
        ArkUtils.send(new LiveStartedEvent());
    }

    /**
     * Main-thread handler for a failed start. Kick-other asks the user to confirm. A timeout
     * retries until startRetryCount reaches maxStartRetry; with a limit of 3, the first two
     * timeouts retry and the third asks the user. Ticket or uid errors show a login failure.
     * Take-over failures show an end dialog. Everything else offers a restart.
     */
    public void onStartLiveError(final ErrorCode error) {
        if (!hasView()) {
            return;
        }
        setLiveStarting(false);
        viewRef.get().dismissProgress();
        boolean report = false;
        if (error.equals(ErrorCode.ERR_NEED_KICK_OTHER)) {
            lastErrorMsg = error.getMsg();
            viewRef.get().showKickOtherConfirm(error.getMsg());
        } else if (error.equals(ErrorCode.ERR_START_LIVE_TIMEOUT)) {
            startRetryCount++;
            if (startRetryCount < DynamicConfigProperties.maxStartRetry.get()) {//重试
                startLive();
            } else {
                report = true;
                lastErrorMsg = String.format(Locale.US, "%s(%d)", error.getMsg(), error.getCode());
                viewRef.get().showRestartLiveConfirm(lastErrorMsg);
            }
        } else if (error.equals(ErrorCode.ERR_START_LIVE_FAIL)) {
            report = true;
            lastErrorMsg = String.format(Locale.US, "%s(%d)", error.getMsg(), error.getCode());
            // The failure carries a server popup. When the popup has a title, content and buttons,
            // the live ends and the popup replaces the restart dialog.
            if (error.getObject() != null
                    && error.getObject() instanceof PopupWindowNotify
                    && isValidPopup((PopupWindowNotify) error.getObject())) {
                onLiveStartResult(false);
                PopupDialogData data = new PopupDialogData((PopupWindowNotify) error.getObject());
                CommonHelper.showPopup(0, data);
            } else {
                viewRef.get().showRestartLiveConfirm(lastErrorMsg);
            }
        } else if (error.equals(ErrorCode.ERR_TICKET_INVALID) || error.equals(ErrorCode.ERR_UID_INVALID)
                || error.equals(ErrorCode.ERR_TICKET_EMPTY)) {
            report = true;
            lastErrorMsg = String.format(Locale.US, "%s(%d)", error.getMsg(), error.getCode());
            viewRef.get().showLoginInfoFail(lastErrorMsg);
        } else if (error.equals(ErrorCode.ERR_TAKE_OVER_TIMEOUT) || error.equals(ErrorCode.ERR_TAKE_OVER_FAIL)) {
            //顶播（签约主播）失败
            lastErrorMsg = String.format(Locale.US, "%s(%d)", error.getMsg(), error.getCode());
            //弹出错误弹窗，直接退出
            viewRef.get().showEndLiveConfirm(lastErrorMsg, false);
        } else {
            report = true;
            lastErrorMsg = String.format(Locale.US, "%s(%d)", error.getMsg(), error.getCode());
            viewRef.get().showRestartLiveConfirm(lastErrorMsg);
        }
        // lastError changes only when a failure is reported. A failure identical to it is
        // therefore skipped, and so is every repeat after that.
        if (lastError != null && lastError.getCode() == error.getCode()
                && lastError.getSvrRespCode() == error.getSvrRespCode()
                && StringUtils.equal(lastError.getMsg(), error.getMsg())) {
            report = false;
        }
        if (report) {
            LiveConfig config = LiveConfig.getInstance();
            Report.event("Status/Live/StartLiveResult", "", "失败_" + String.valueOf(error.getCode()) + "_" + error.getMsg());
            Report.event("Status/Live2/Fail", "状态/直播间新版/开播失败", "失败_" + String.valueOf(error.getCode()) + "_" + error.getMsg());
            ArkUtils.call(new StartLiveResultEvent(error.isHasSvrCode(), error.getSvrRespCode(), error.getCode(),
                    config.getBitrate(), config.getSid(), config.getSid(),
                    String.format("%s(%d)", error.getMsg(), error.getCode())));
            LiveReporter.getInstance().report(error);
            StartLiveTracker.getInstance().onStartLiveFail(error);
            // Server response code 13 also triggers a quick log upload.
            if (error.isHasSvrCode() && error.getSvrRespCode() == 13) {
                UploadLogHelper.uploadQuick("pridaTor error 13");
            }
            lastError = error;
        }
    }

    /**
     * A popup is usable only if it is non-null with non-empty content, title and button list.
     */
    private boolean isValidPopup(PopupWindowNotify popup) {
        return !(popup == null || TextUtils.isEmpty(popup.getSContent())
                || TextUtils.isEmpty(popup.getSTitle()) || FP.empty(popup.getVButtonInfo()));
    }

    /**
     * Ticks every 1000 ms and runs each tick on the main thread. The view shows the value before
     * it is incremented, and the 10 s and 60 s events fire on the ticks where liveTimeMs reaches
     * exactly 10000 or 60000.
     */
    private void startLiveTimer() {
        //开始计时
        liveTimer.resetAndStart(1000, new Runnable() {
            @Override
            public void run() {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateLiveTime(liveTimeMs);
                        liveTimeMs += 1000;
                        if (liveTimeMs == 10000) {
                            if (LiveConfig.getInstance().isFromPreviewPage()) {
                                Report.simpleEvent("Status/Preview/Play/10s", "状态/预览页/开始直播/开播时长10s");
                            } else {
                                Report.simpleEvent("Status/Setting/Play/10s", "状态/配置页/开始直播/开播时长10s");
                            }
                        } else if (liveTimeMs == 60000) {
                            if (LiveConfig.getInstance().isFromPreviewPage()) {
                                Report.simpleEvent("Status/Preview/Play/60s", "状态/预览页/开始直播/开播时长60s");
                            } else {
                                Report.simpleEvent("Status/Setting/Play/60s", "状态/配置页/开始直播/开播时长60s");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the start system message. Guides run only if music was playing when the live started:
     * music pauses, then resumes after three seconds. Next comes either the beauty guide, which is
     * dismissed three seconds later and followed by the share guide, or the share guide at once if
     * the beauty guide is already done. If the beauty guide is due but beauty is null or this is a
     * game channel, no share guide is shown.
     */
    @Override
    public void showStartGuides() {
        if (!LiveConfig.getInstance().hasLiveConfig()) {
            L.error(TAG, "mLiveConfig == null");
            return;
        }

        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        final IMsgBoard msgBoard = viewRef.get().getLiveOption().getMsgBoard();
        final IBeauty beauty = viewRef.get().getLiveOption().getBeauty();
        if (msgBoard != null) {
            msgBoard.showStartSystemMsg();
        }

        if (MusicConfig.isPlayingOnStart()) {
            final IMusic music = viewRef.get().getLiveOption().getMusic();
            music.pause();
            MusicConfig.setPlayingOnStart(false);
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewRef != null) {
                        music.resume();
                        if (BeautyGuideConfig.isShowGuide()) {
                            if (beauty != null && !ChannelTypeHelper.isGameChannel(LiveConfig.getInstance().getGameId())) {
                                beauty.showBeautifyGuideTips();
                                BeautyGuideConfig.setShowGuide(false);
                                ArkValue.gMainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (viewRef != null) {
                                            beauty.dismissBeautifyGuideMenuPop();
                                            if (shareGuidePending) {
                                                shareGuidePending = false;
                                                IShareInterface shareInterface = viewRef.get().getLiveOption().getShareInterface();
                                                if (shareInterface != null) {
                                                    shareInterface.showShareGuide();
                                                }
                                            }
                                        }
                                    }
                                }, 3000);

                            }
                        } else if (shareGuidePending) {
                            shareGuidePending = false;
                            IShareInterface shareInterface = viewRef.get().getLiveOption().getShareInterface();
                            if (shareInterface != null) {
                                shareInterface.showShareGuide();
                            }
                        }
                    }
                }
            }, 3000);
        }

    }

    /**
     * Every result is forwarded to the anchor info UI, but only the first after a start also
     * updates the stored attention count.
     */
    @IASlot(executorID = 1)
    public void onGetAttentionNumber(AttentionNumberResult result) {
        if (result == null) {
            return;
        }
        if (isLiveJustStarted) {
            isLiveJustStarted = false;
            UserProperties.attentionCount.set(result.number);
        }
        ArkUtils.send(new AnchorInfoEvent.AttentionCount(result.number));
    }

    @IASlot(executorID = 1)
    public void updateLoadingStatus(LoadingStatusEvent event) {
        if (hasView()) {
            viewRef.get().showProgress(event.message, true, true);
        }
    }

    /**
     * A loss rate of 15 or more reports a stall, and above 5 reports uplink delay. For example, 20
     * triggers both and 10 only the delay. The value is kept for getPerformanceStats.
     */
    @IASlot(executorID = 1)
    public void onVideoUplinkLossRateInfo(VideoUplinkLossRate info) {
        if (info != null) {
            boolean block = info.lossRate >= 15;
            if (block) {
                ApmManager.getInstance().reportStuck("拥塞");
            }
            if (info.lossRate > 5) {
                ApmManager.getInstance().onUplinkDelay();
            }
            performanceStats.lossRate = info.lossRate;
            L.info(TAG, "lossRate=%d", info.lossRate);
        }
    }

    /**
     * Handled only in a real live, not preview mode, and only while the manager is living. On a
     * failed ack with H.265 on, H.265 is turned off and startLive rebuilds the manager with H.264.
     * A failure with H.265 already off shows the end-live dialog.
     */
    @IASlot
    public void onHuyaMediaSDKACK(MediaSdkAck event) {
        L.info(TAG, "onHuyaMediaSDKACK..." + event.success);
        //开播成功后超时
        if (!LiveConfig.getInstance().isPreviewMode() && liveManager != null && liveManager.isLiving()) {//是真实开播时超时
            if (!event.success) {
                if (LiveProperties.enableH265.get()) {//如果是h265参数，开启h264再来连接一次
                    L.error(TAG, "h265 upload stream timeout, so switch to h264");
                    LiveProperties.enableH265.set(false);
                    startLive();
                } else {
                    showEndLiveResId(R.string.msg_mediasdk_ack_timeout, false);
                }
            }
        }
    }

    /**
     * 显示有resid结束直播的confir，统一方法，后续如果改变，修改这里即可
     *
     * @param msgId
     */
    protected void showEndLiveResId(int msgId, boolean isRefused) {
        String errorMsg = CommonHelper.getString(msgId);
        showEndLiveMessage(errorMsg, isRefused);
    }

    /**
     * Stored first so that the endLive run by onConfirmEndLive uses this message as its reason.
     */
    private void showEndLiveMessage(String errorMsg, boolean isRefused) {
        lastErrorMsg = errorMsg;

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showEndLiveConfirm(errorMsg, isRefused);
        }
    }

    /**
     * Stops any link session, then marks the live as ending with the resource text as the message.
     */
    @Override
    public void onServerEndLive(int resId) {

        ArkUtils.send(new StopLinkEvent());
        String message = ArkValue.gContext.getResources().getString(resId);
        L.error(TAG, "onServerEndLive-> %s", message);
        requestEndLive(message);
    }

    /**
     * Marks the end as forced, so onEndLiveConfirm goes back to channel setting with this message,
     * and sets the displayed viewer count to zero. The peak count is kept.
     */
    private void requestEndLive(String message) {
        isEndingLive = true;
        pendingEndMessage = message;
        updateViewerCount(0);
    }

    @IASlot(executorID = 1)
    public void onLiveViewerCountPushed(ViewerCountEvent event) {
        if (event == null) {
            L.error(TAG, "method->onLiveViewerCountPushed argument is illegal");
            return;
        }
        updateViewerCount(event.count);
        DynamicConfigProperties.viewerCount.set(event.count);
        L.info(TAG, "WebTotalCount UserNum: " + viewerCount);
    }

    /**
     * Keeps the peak for the summary. For example, counts 10, 25, 5 leave maxViewerCount 25 and
     * viewerCount 5.
     */
    private void updateViewerCount(int viewerCount) {
        if (viewerCount > maxViewerCount) {
            maxViewerCount = viewerCount;
        }
        this.viewerCount = viewerCount;
        ArkUtils.send(new AnchorInfoEvent.OnlineCount(this.viewerCount));
        if (hasView()) {
            viewRef.get().setOnlineUser(this.viewerCount);
        }
    }

    /**
     * The user's answer to a failed start. True resets the retry count and starts again. False
     * returns to channel setting first, while pendingEndMessage is still set, then ends with a
     * reason made of the failure label, a bar and lastErrorMsg.
     */
    @Override
    public void onLiveStartResult(boolean status) {
        if (status) {
            startRetryCount = 0;
            startLive();
        } else {
            goLiveEnd(false);
            endLive(String.format("%s|%s", "开播失败", lastErrorMsg));
        }
    }

    /**
     * Asks for confirmation only while living. Otherwise it shows a toast chosen by preview mode.
     * Subclasses can block the request through isStopBlocked.
     */
    @Override
    public void requestEndLiveConfirm() {
        if (isStopBlocked()) {
            return;
        }
        if (liveManager != null && liveManager.isLiving()) {
            showEndLiveResId(R.string.confirm_end_live, true);
        } else {
            if (LiveConfig.getInstance().isPreviewMode()) {
                ArkToast.show(R.string.not_living_not_stop);
            } else {
                ArkToast.show(R.string.not_preview_not_stop);
            }
        }
    }

    /**
     * Hook for subclasses; by default ending is never blocked.
     */
    protected boolean isStopBlocked() {
        return false;
    }

    /**
     * Shows the ending progress and hands the chosen operation to the view. endLive runs after 1
     * ms, or after 2000 ms when music was playing and had to be stopped first.
     */
    @Override
    public void onConfirmEndLive(int operate) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showProgress(CommonHelper.getString(R.string.live_endlive_ing), false, false);
            viewRef.get().afterConfirmEndLive(operate);
        }

        int delay = 1;


        if (viewRef != null && viewRef.get() != null) {
            final IMusic music = viewRef.get().getLiveOption().getMusic();
            if (music != null && music.isPlaying()) {
                delay = 2000;
                music.stop();
            }
        }

        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endLive(lastErrorMsg);
            }
        }, delay);

    }

    /**
     * False when no manager exists, for example before a start or after endLive.
     */
    @Override
    public boolean isLiving() {
        if (liveManager == null) {
            return false;
        } else {
            return liveManager.isLiving();
        }
    }

    /**
     * Lets the manager finish, hides progress, and shows the summary unless the end was forced.
     * The forced flag is then reset for the next session.
     */
    @IASlot(executorID = 1)
    public void onEndLiveConfirm(EndLiveConfirmEvent event) {
        if (liveManager != null) {
            liveManager.onEndLiveConfirm();
        }
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().dismissProgress();
        }
        goLiveEnd(!isEndingLive);
        isEndingLive = false;
    }

    /**
     * Being kicked off or banned ends the live through the server-end path with the matching
     * message. Other logout reasons are ignored.
     */
    @IASlot(executorID = 1)
    public void onLoggedOut(LoginCallback.LogOutFinished event) {
        if (event.reason == LoginCallback.LogOutFinished.Reason.KickOff) {
            onServerEndLive(R.string.login_in_other_equipment);
        } else if (event.reason == LoginCallback.LogOutFinished.Reason.Ban){
            onServerEndLive(R.string.account_ban);
        }
    }

    /**
     * lastNetworkState remembers the previous link. A switch to 2G or 3G toasts only when coming
     * from Wi-Fi or from no network; for example, Wi-Fi then 3G toasts, while 3G then 3G does not.
     * Every event with Wi-Fi active shows the Wi-Fi toast.
     */
    @IASlot
    public void onNetworkAvailable(NetworkChangeEvent event) {
        if (!event.isAvailable()) {
            lastNetworkState = NET_UNAVAILABLE;
        }
        if (NetworkUtil.isWifiActive(ArkValue.gContext)) {
            ToastUtil.show(R.string.net_3G_wifi);
            lastNetworkState = NET_WIFI;
        }
        if (NetworkUtil.is2GOr3GActive(ArkValue.gContext)) {
            if (lastNetworkState == NET_WIFI || lastNetworkState == NET_UNAVAILABLE) {
                ToastUtil.show(R.string.net_wifi_3G);
            }
            lastNetworkState = NET_3G;
        }
    }

    /**
     * Empty or missing titles are ignored, so the stored title is never cleared this way.
     */
    @IASlot(executorID = 1)
    public void onChangeTitle(ChangeTitleEvent event) {
        if (event != null && !TextUtils.isEmpty(event.title)) {
            LiveConfig.getInstance().setTitle(event.title);
        }
    }

    /**
     * Fills in memory use and bitrate at call time and returns the shared object, so callers see
     * later updates to it.
     */
    @Override
    public PerformanceConfig getPerformanceStats() {
        performanceStats.memory = (int) SystemInfo.getMemoryUsage();
        performanceStats.bitrate = currentBitrate;
        return performanceStats;
    }

    /**
     * Assumes a view is attached, since viewRef.get() is used without a check. It shows a pending
     * share dialog once, and otherwise starts the timeout animation.
     */
    @Override
    public void handleShareGuide() {
        if (needShowShare) {
            needShowShare = false;
            IShareInterface shareInterface = viewRef.get().getLiveOption().getShareInterface();
            if (shareInterface != null) {
                shareInterface.showShareDialog(viewRef.get().getActivity().getFragmentManager(), viewRef.get().getActivity());
            }
        } else {
            viewRef.get().startTimeoutAnimation();
        }
    }

    //引入上送流量、延迟charts数据（来自sdk回调）
    private int uploadSendMs;
    private long uploadSendBytes;
    /**
     * Thresholds apply only in RTMP mode: a send time over 1500 ms reports a stall and over 500 ms
     * reports uplink delay. For example, 800 ms reports only the delay.
     */
    @IASlot
    public void onRtmpUploadInfo(RtmpCallback.RtmpUploadInfo uploadInfo)
    {
        uploadSendMs = uploadInfo.sendMs;
        uploadSendBytes = uploadInfo.sendBytes;
        if (performanceStats != null) {
            performanceStats.lossRate = 0; // 丢包率，已经另外上报。
        }
        if (LiveConfig.getInstance().isRtmpMode() && uploadSendMs > 1500) {
            ApmManager.getInstance().reportStuck("拥塞");
        }
        if (LiveConfig.getInstance().isRtmpMode() && uploadSendMs > 500) {
            ApmManager.getInstance().onUplinkDelay();
        }
    }

    /**
     * The flow is stored times eight, and the log divides by 8.0 again. For example, a flow of 100
     * stores 800 and logs 100.00.
     */
    @IASlot(executorID = 1)
    public void onVideoUplinkFlowInfo(VideoUplinkFlow event) {
        videoUpFlow = event.flow * 8;
        performanceStats.videoUpFlow = videoUpFlow;
        L.info(TAG, String.format("videoUpFlow:%.2f/%d", videoUpFlow / 8.0, currentBitrate));
    }

    @Override
    public BaseLiveManager getLiveManager() {
        return liveManager;
    }



    /**
     * Set by callers that end the live themselves, so onEndLiveConfirm chooses between the summary
     * and channel setting.
     */
    @Override
    public void setEndingLive(boolean isEndingLive) {
        this.isEndingLive = isEndingLive;
    }

    /**
     * Overrides the message later used as the endLive reason.
     */
    @Override
    public void setErrorMessage(String message) {
        lastErrorMsg = message;
    }

    @Override
    public void setPerformanceLevel(int level) {
        performanceStats.performanceLevel = level;
    }

    /**
     * A publish token failure shows the end-live dialog without a refused flag.
     */
    @IASlot(executorID = 1)
    public void OnHYSDKTokenFail(TokenFail event) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showEndLiveConfirm(ArkValue.gContext.getString(R.string.media_publish_fail), false);
        }
    }

    /**
     * 开播提醒
     */
    private void reportBroadcastNotice() {
        //开播提醒状态
        if (ChannelSettingConfig.isLiveNoticeOn()) {
            Report.event("Sys/Broadcaststart/Livenotice", "系统/直播开始/开播提醒状态", "on");
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewRef != null && viewRef.get() != null && viewRef.get().getLiveOption().getLiveNotice() != null) {
                        viewRef.get().getLiveOption().getLiveNotice().sendPridaTorNotice();
                    }
                }
            }, 30000);
        } else {
            Report.event("Sys/Broadcaststart/Livenotice", "系统/直播开始/开播提醒状态", "off");
        }
    }

}
