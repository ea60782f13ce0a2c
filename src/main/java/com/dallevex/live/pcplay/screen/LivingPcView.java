/*
 * Manages the floating windows and the capture pipeline of one PC screen-cast session for
 * LivePcToolService. Events from the Ark bus drive it: live status, errors, headset changes and
 * stop requests. A successful live status adds the hovering and state overlays, error events add a
 * permission view or alert, and stop requests end the push and send stop events. startCapture
 * picks a multi-push or PC screen capture manager from the push parameters. Along the way it
 * records the stream type, errors and upload info, which release turns into a feedback report
 * after tearing down the windows.
 */
package com.dallevex.live.pcplay.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.util.ScreenUtils;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.game.media.capture.ICaptureManager;
import com.dallevex.live.livefloating.view.LiveAlertView;
import com.dallevex.live.livefloating.view.LiveStateView;
import com.dallevex.live.liveroom.baselive.api.SystemApi;
import com.dallevex.live.pcplay.socket.RtcPingHelper;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

import app.core.LiveConfigManager;
import app.data.FlagValue;
import app.data.LiveEndConfirmEvent;
import data.NoVirtualDisplayEvent;
import data.UploadBreakEvent;
import flag.LiveFlagEvent;
import app.live.impl.SystemApiImpl;
import app.live.push.MultiLiveCaptureManager;
import app.live.push.PcScreenCaptureManager;
import app.permission9.PermissionHelper2;

import com.duowan.live.receiver.event.HeadsetPlugEvent;

import java.lang.ref.WeakReference;
import java.util.Locale;

import audio.AudioRecordErrorEvent;
import model.ActivityBackEvent;
import model.UserEndConfirmEvent;
import model.StopLiveServiceEvent;
import model.StopPushAndBackEvent;
import model.NamedCount;

import metric.MetricReporter;

import quadabex.PcFeatureFlags;

import screencapture.WindowParamsFactory;

import com.dallevex.live.service.ServiceManager;

public class LivingPcView implements ILivingPcView {
    public Context appContext;
    public WindowManager windowManager;
    // 权限提示
    public RelativeLayout permissionView;
    // 悬浮窗
    public View hoveringView;
    // 仅录屏
    public LiveStateView stateView;
    // 刷新handler
    public RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * Registers the headset events in registerListeners and unregisters them in release.
     */
    public SystemApi systemApi;

    public ICaptureManager captureManager;
    /**
     * errorCount and errorInfo are filled by recordError and rewritten into the report by
     * sendFeedbackIfNeeded; errorInfo keeps only the latest name.
     */
    public int errorCount = 0;
    public String errorInfo;
    /**
     * Overwritten by onLiveStatusChanged and recordError; the report uses whichever of them wrote
     * last.
     */
    public String streamType = "RTMP";
    public String feedbackTitle = "投屏结束自动反馈";
    public boolean liveStarted;
    public String uploadInfo = "";
    /**
     * -3 leaves startCapture in screen-capture mode; only 5 with a non-null pushUrl, as set by
     * setPushParams, selects multi-push.
     */
    public int pushType = -3;
    public String pushUrl;

    public LivingPcView(Context context) {
        // Keeps the application context for inflating the overlays and reading strings, rather
        // than the context passed in.
        this.appContext = context.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        systemApi = new SystemApiImpl();
    }

    // 停止录屏
    public final void stopCapture() {
        // Nulling the field makes repeat calls do nothing and lets startCapture create a fresh
        // manager.
        if (captureManager != null) {
            captureManager.onStop();
            captureManager = null;
        }
    }

    /**
     * 授权界面，全屏显示
     */
    public final void showPermissionView() {
        // Without overlay permission nothing is added and permissionView stays null, so a later
        // showOrCreatePermissionView tries again.
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("LivingPcView", "没有悬浮窗权限");
            return;
        }

        permissionView = (RelativeLayout) LayoutInflater.from(appContext).inflate(R.layout.hyzs_dialog_permission, null);
        WindowManager.LayoutParams wmParams = WindowParamsFactory.createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wmParams.gravity = Gravity.CENTER;
        // A tap anywhere on the full-screen view removes it.
        permissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePermissionView();
            }
        });

        // The view is attached hidden, so the first showOrCreatePermissionView call only attaches
        // it. A later call finds it non-null and makes it visible.
        windowManager.addView(permissionView, wmParams);
        //添加后先隐藏
        permissionView.setVisibility(View.GONE);
    }

    // 悬浮窗
    public final void showHoveringView() {
        hoveringView = LayoutInflater.from(appContext).inflate(R.layout.hyzs_screen_push_view_hovering, null);
        WindowManager.LayoutParams wmParams = WindowParamsFactory.createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wmParams.gravity = Gravity.START | Gravity.TOP;

        windowManager.addView(hoveringView, wmParams);
        L.info("LivingPcView", "addHoveringView：保活...");
        // Starts the periodic redraw loop run by RefreshHandler.
        refreshHandler.startRefresh();
    }

    /**
     * Static, with a weak reference, so delayed messages on the main looper do not keep the
     * LivingPcView reachable. Posts message 1000 every 4000 ms to redraw hoveringView while
     * enableGameCheck is set.
     */
    public static class RefreshHandler extends Handler {

        public WeakReference<LivingPcView> viewRef;

        public RefreshHandler(LivingPcView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        public void startRefresh() {
            if (LiveProperties.enableGameCheck.get()) {
                // Removing any pending message first keeps at most one message 1000 queued, so
                // repeated calls do not multiply the loop.
                removeMessages(1000);
                sendEmptyMessageDelayed(1000, 4000);
            }
        }

        public void stopRefresh() {
            if (LiveProperties.enableGameCheck.get()) {
                removeMessages(1000);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has been collected, the loop stops here because startRefresh is not
            // called again.
            LivingPcView pcView = viewRef.get();
            if (pcView == null) {
                return;
            }
            if (msg.what == 1000) {
                pcView.invalidateHoveringView();
                // Re-arms the next 4000 ms tick. The loop ends only through stopRefresh, the flag
                // turning off, or the view being collected.
                startRefresh();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * The alert is not kept in a field, so callers must pass the returned view to removeAlertView.
     */
    public final LiveAlertView addAlertView() {
        LiveAlertView alertView = new LiveAlertView(appContext);
        WindowManager.LayoutParams wmParams = WindowParamsFactory.createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        windowManager.addView(alertView, wmParams);
        return alertView;
    }

    //显示状态界面
    public final void showStateView() {
        stateView = new LiveStateView(appContext);
        WindowManager.LayoutParams wmParams = WindowParamsFactory.createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wmParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        windowManager.addView(stateView, wmParams);

        // Fills the new view with the current PC game frame rate and size.
        updateResolution();
    }

    /**
     * UserEndConfirmEvent also reaches onEndConfirmEvent here, which changes feedbackTitle.
     * StopLiveServiceEvent is handled by CaptureLiveModule, which stops the live tool service.
     */
    public final void sendStopEvents() {
        ArkUtils.send((new UserEndConfirmEvent()));
        ArkUtils.send(new LiveEndConfirmEvent());
        ArkUtils.send((new StopLiveServiceEvent()));
    }

    public void createViews() {
        // Without overlay permission, neither overlay is created.
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("LivingPcView", "createViews,没有悬浮窗权限");
            return;
        }

        Property<Boolean> enabled = PcFeatureFlags.pcOverlayEnabled;
        L.info("LivingPcView", "createViews:" + enabled.get());
        if (enabled.get()) {
            // Removing first means a repeated live-status event replaces the hovering view instead
            // of stacking a second one.
            removeHoveringView();
            showHoveringView();
        }

        //仅录屏模式显示分辨率等传输数据
        if (ArkValue.gIsSnapshot) {
            if (ResolutionOptions.getInstance().isEnableSavedDefinition()) {
                // Uses the same remove-then-add pattern for the state view.
                removeStateView();
                showStateView();
            }
        }
    }

    // 刷新悬浮窗
    public final void invalidateHoveringView() {
        if (hoveringView != null) {
            hoveringView.invalidate();
        }
    }

    public final void updateResolution() {
        if (stateView == null) {
            return;
        }
        ResolutionParam params = ResolutionOptions.getInstance().getPcGameLiveParam();
        stateView.setFrameRate(params.getVideoFrameRate());
        stateView.setResolution(new Point(params.getVideoWidth(), params.getVideoHeight()));

    }

    public void onOrientationChanged(Configuration newConfig) {
        //获得当前横竖屏幕的尺寸
        ScreenUtils.initScreenInfo();
        L.info("LivingPcView", "onConfigurationChanged orientation " + newConfig.orientation + ":isLand:" + ScreenUtils.isScreenLandscape());
        // Passes 2 to the capture manager when the refreshed screen info reports landscape, and 1
        // otherwise.
        captureManager.onPushError(ScreenUtils.isScreenLandscape() ? 2 : 1);
    }

    public final void removePermissionView() {
        // Only removes a view that is still attached. The field is then cleared, so
        // showOrCreatePermissionView rebuilds it.
        if (permissionView != null && permissionView.getParent() != null) {
            permissionView.setVisibility(View.GONE);
            windowManager.removeView(permissionView);
            permissionView = null;
        }
    }

    public final void removeHoveringView() {
        // Stopping the handler first keeps a pending tick from invalidating a view that is being
        // removed.
        refreshHandler.stopRefresh();
        if (hoveringView != null) {
            windowManager.removeView(hoveringView);
            hoveringView = null;
        }
    }

    public final void removeAlertView(LiveAlertView liveAlertView) {
        if (liveAlertView != null) {
            liveAlertView.setVisibility(View.GONE);
            windowManager.removeView(liveAlertView);
        }
    }

    public final void removeStateView() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
            windowManager.removeView(stateView);
            stateView = null;
        }
    }

    @IASlot(executorID = 1)
    public void onLiveStateUpdate(LiveFlagEvent event) {
        throw null;
    }

    @IASlot(executorID = 1)
    public void onActivityBackEvent(ActivityBackEvent event) {
        throw null;
    }

    @IASlot(executorID = 1)
    public void onNoVirtualDisplayEvent(NoVirtualDisplayEvent event) {
        showVirtualDisplayError();
    }

    @IASlot(executorID = 1)
    public void onAudioRecordErrorEvent(AudioRecordErrorEvent event) {
        showOrCreatePermissionView();
    }

    @IASlot(executorID = 1)
    public void onEndConfirmEvent(UserEndConfirmEvent event) {
        // Changes the title that sendFeedbackIfNeeded uses at release, so a user-ended session is
        // reported under its own title.
        feedbackTitle = "用户结束投屏自动反馈";
    }

    public final void showOrCreatePermissionView() {
        if (permissionView == null) {
            showPermissionView();
        } else {
            permissionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call adds a new full-screen alert window. The wrapper removes it before forwarding
     * either click to the optional listener.
     */
    public final void showAlert(String titleStr, String msgStr, String posBtn, String negBtn, boolean cancelable, final LiveAlertView.OnButtonClickListener listener) {
        final LiveAlertView alertView = addAlertView();
        alertView.setVisibility(View.VISIBLE);
        alertView.setTitle(titleStr);
        alertView.setMessage(msgStr);
        alertView.setPositiveTitle(posBtn);
        alertView.setNegativeTitle(negBtn);
        alertView.setCancelable(cancelable);
        alertView.setOnButtonClickListener(new LiveAlertView.OnButtonClickListener() {
            @Override
            public void onNegativeClick(View view) {
                removeAlertView(alertView);
                if (listener != null) {
                    listener.onNegativeClick(view);
                }

            }

            @Override
            public void onPositiveClick(View view) {
                removeAlertView(alertView);
                if (listener != null) {
                    listener.onPositiveClick(view);
                }
            }
        });

        alertView.setVisibility(View.VISIBLE);
    }

    public final void showVirtualDisplayError() {
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("LivingPcView", "没有悬浮窗权限");
            return;
        }

        String titleStr = appContext.getResources().getString(R.string.hyzs_pc_living_start_alert_title);
        String msgStr = appContext.getResources().getString(R.string.hyzs_pc_virtual_display_error);
        String posBtn = appContext.getResources().getString(R.string.hyzs_pc_living_restart);
        // The negative label is empty and the alert is not cancelable; the positive button sends
        // the stop events.
        String negBtn = "";
        boolean cancelable = false;
        showAlert(titleStr, msgStr, posBtn, negBtn, cancelable, new LiveAlertView.OnButtonClickListener() {
            @Override
            public void onNegativeClick(View view) {
            }

            @Override
            public void onPositiveClick(View view) {
                sendStopEvents();
            }
        });
    }

    @IASlot(executorID = 1)
    public void onLocalAreaErrorEvent(NamedCount namedCount) {
        // The event's count is passed as recordError's level, so a count of -3 marks the stream
        // RTSP.
        recordError(namedCount.name, namedCount.count);
    }

    @IASlot(executorID = 1)
    public void onLiveStatusChanged(FlagValue value) {
        // Null or disabled flags are ignored, so overlays appear and liveStarted turns true only
        // on an enabled status.
        if (value == null) {
            L.info("LivingPcView", "onLiveStatusChanged NULL");
            return;
        }
        if (!value.enabled) {
            L.info("LivingPcView", "onLiveStatusChanged !isStart");
            return;
        }
        createViews();
        liveStarted = true;

        String msg;
        // Level -1 gives RTMP FOCE and -3 gives RTSP. Any other level keeps the current
        // streamType, for example the default RTMP or a value set by recordError.
        if (value.level == -1) {
            streamType = "RTMP FOCE";
            msg = "RTMP foce投屏成功";
        } else if (value.level == -3) {
            streamType = "RTSP";
            msg = "RTSP投屏成功";
        } else {
            msg = "投屏成功";
        }
        L.info("LivingPcView", msg);
        // Clears upload info from an earlier UploadBreakEvent, so the report carries only breaks
        // that come after this success.
        uploadInfo = "";
    }

    /**
     * Each call counts one error and keeps only this name. For example, calls with (a, 0) then (b,
     * -3) leave errorInfo as b, errorCount as 2 and streamType as RTSP.
     */
    public final void recordError(String name, int level) {
        errorInfo = name;
        errorCount++;
        if (level == -3) {
            streamType = "RTSP";
        } else {
            streamType = "RTMP FOCE";
        }
    }

    @IASlot
    public void onUploadBreakEvent(UploadBreakEvent event) {
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams != null) {
            // Locale.CHINA fixes the number formatting. With no living params, uploadInfo stays
            // unchanged.
            uploadInfo = String.format(Locale.CHINA, "type:%d, url:%s", livingParams.getIStreamType(), livingParams.getSRtmpUrl());
        }
    }

    @IASlot(executorID = 1)
    public void onStopPushAndBackEvent(StopPushAndBackEvent event) {
        // Only a multi-push manager is stopped and released here; for either kind of manager, the
        // StopLiveServiceEvent follows.
        if (captureManager instanceof MultiLiveCaptureManager) {
            ((MultiLiveCaptureManager) captureManager).stopPush();
            ((MultiLiveCaptureManager) captureManager).releasePushManager();
        }
        ArkUtils.send((new StopLiveServiceEvent()));
    }

    @IASlot
    public void onHeadsetPlug(HeadsetPlugEvent event) {
        // Switches changeAudio to the saved headset or speaker volume as the plug state changes.
        if (event.plugged) {
            LiveProperties.changeAudio.set(LiveSPConfig.getAudioChangeWithHeadSet());
        } else {
            LiveProperties.changeAudio.set(LiveSPConfig.getAudioChange());
        }

    }

    public void startCapture() {
        // Stopping first means only one capture manager runs. For example, pushType 5 with a URL
        // starts a multi-push to that URL, while the default -3 starts PC screen capture.
        stopCapture();

        if (pushType == 5 && pushUrl != null) {
            captureManager = new MultiLiveCaptureManager(appContext);
            ((MultiLiveCaptureManager) captureManager).startPush(pushUrl);
        } else {
            captureManager = new PcScreenCaptureManager(appContext);
            L.info("LivingPcView", "startCapture info:%s", RtcPingHelper.INSTANCE.getCachedInfo());
            captureManager.onStart();
        }
    }

    public void release() {
        L.info("LivingPcView", "onDestroy");
        // Unregistering first keeps bus events from reaching the view while its windows are being
        // removed.
        ArkUtils.unregister(this);
        if (permissionView != null) {
            removePermissionView();
        }
        systemApi.unRegisterHandsetEvent();

        //停止录屏，移除悬浮视图
        stopCapture();
        removeHoveringView();
        removeStateView();
        // Metrics are flushed and feedback is sent last, after capture stops, so the report
        // carries the final streamType, error and upload info.
        MetricReporter.getInstance().flush();
        //执行反馈操作
        sendFeedbackIfNeeded();

    }

    /**
     * Must be called once after construction, as LivePcToolService.onCreate does; release undoes
     * both registrations.
     */
    public void registerListeners() {
        L.info("LivingPcView", "onCreate");

        //注册事件监听
        ArkUtils.register(this);

        systemApi.registerHeadsetEvent();
    }

    public final void sendFeedbackIfNeeded() {
        // Builds a report in all four cases and sends it whenever the feedback service exists. For
        // example, liveStarted with errorInfo x, errorCount 2, streamType RTSP and empty
        // uploadInfo gives [RTSP投屏尝试成功;前期错误：x*2,].
        if (liveStarted) {
            if (TextUtils.isEmpty(errorInfo)) {
                errorInfo = "[" + streamType + "投屏成功," + uploadInfo + "]";
            } else {
                errorInfo = "[" + streamType + "投屏尝试成功;前期错误：" + errorInfo + "*" + errorCount + "," + uploadInfo + "]";
            }
        } else {
            if (TextUtils.isEmpty(errorInfo)) {
                errorInfo = "[" + streamType + "投屏反馈," + uploadInfo + "]";
            } else {
                errorInfo = "[" + streamType + "投屏错误：" + errorInfo + "*" + errorCount + "," + uploadInfo + "]";
            }
        }
        L.info("LivingPcView", feedbackTitle + ":" + errorInfo);
        IFeedbackApiService feedbackApiService = ServiceManager.getInstance().getService(IFeedbackApiService.class);
        if (feedbackApiService != null) {
            feedbackApiService.sendFeedback(feedbackTitle, errorInfo);
        }
    }

    /**
     * Only stores the values; they take effect on the next startCapture.
     */
    public void setPushParams(int pushType, String pushUrl) {
        this.pushType = pushType;
        this.pushUrl = pushUrl;
    }
}
