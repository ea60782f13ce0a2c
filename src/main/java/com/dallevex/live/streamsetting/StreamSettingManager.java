/*
 * Watches frame-rate and network packet loss during a live stream and shows a top snackbar warning
 * once the loss outlasts a delay. The warning may offer a one-step drop to the next lower
 * resolution. Frame-rate samples arrive as FpsWarnEvent signals once onCreate registers the
 * object, and network loss arrives through onNetworkLossRate. Both schedule a delayed task on the
 * main handler, which a later below-threshold sample cancels. shouldWarn rate-limits each LiveWarn
 * by period, quota and cooldown, using settings loaded from remote JSON at construction, and the
 * snackbar action calls changeResolution, which applies the setting locally and pushes it through
 * StreamSettingWupHelper.
 */
package com.dallevex.live.streamsetting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.streamsetting.R;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.ui.TopSnackBar;

import app.core.LiveConfigManager;
import app.link.LinkSwitch;
import app.report4.ReportUtils2;
import app.warning.LiveWarnConfig;
import channel.ChannelTypeHelper;
import math.MathUtils2;
import util.SafeLists;
import util.SafeMaps;
import event.FpsWarnEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StreamSettingManager extends LifecycleHandlerManager implements IClarity {
    /**
     * Held weakly so the manager does not keep the host screen alive; showWarn returns silently
     * once any of these three references is cleared.
     */
    public WeakReference<ViewGroup> viewGroupRef;
    public WeakReference<FragmentActivity> hostRef;
    public WeakReference<TopSnackBar.SnackBarListener> snackBarListenerRef;
    public HashMap<LiveWarn.WarnType, LiveWarn> warnsByType = new HashMap<>();
    /**
     * Pending delayed warning. Non-null means one is scheduled, which blocks scheduling another
     * until it runs or a low sample cancels it; fpsWarnTask follows the same rule.
     */
    public Runnable networkWarnTask;
    public Runnable fpsWarnTask;
    /**
     * May be null; canChangeResolution then refuses, and showWarn skips the busy check.
     */
    public Callback callback;
    // Quota per period as configured remotely; a warn without an entry uses 3.
    private final HashMap<LiveWarn, Integer> warnQuotas = new HashMap<>();

    /**
     * The two warns must be in the map before loadWarnParams runs, because it returns without
     * applying anything if either is missing.
     */
    public StreamSettingManager(FragmentActivity host, ViewGroup container, TopSnackBar.SnackBarListener snackBarListener, Callback callback) {
        viewGroupRef = new WeakReference<>(container);
        hostRef = new WeakReference<>(host);
        snackBarListenerRef = new WeakReference<>(snackBarListener);
        SafeMaps.put(warnsByType, LiveWarn.WarnType.NETWORK, new LiveWarn(LiveWarn.WarnType.NETWORK, R.string.hyzs_live_network_loss));
        SafeMaps.put(warnsByType, LiveWarn.WarnType.FPS, new LiveWarn(LiveWarn.WarnType.FPS, R.string.hyzs_live_fps_loss));
        loadWarnParams();
        setCallback(callback);
    }

    /**
     * Decides and records one warning. Only a call that passes every check spends a unit of quota
     * and stamps lastWarnTime, and this happens when the task is scheduled, not when the snackbar
     * appears, so a task cancelled later still uses quota. With the defaults (3 per 20 min, 60 s
     * apart), calls at 0 s, 60 s and 120 s pass. A call at 30 s fails on cooldown, and one at 180
     * s fails out of times until 20 minutes after the period started.
     */
    public final boolean shouldWarn(LiveWarn warn) {
        if (warn.getColdTime() == 0) {
            L.info("StreamSettingManager", "warn is disable");
            return false;
        }
        if (!LiveWarnConfig.LIVE_WARNING_ENABLED.get()) {
            L.info("StreamSettingManager", "warn failed: disable by dynamic");
            return false;
        }
        long systemTime = System.currentTimeMillis();
        // Read before any update so the cooldown compares against the previous successful warning;
        // its initial 0 lets the first one through.
        long systemTimeTmp = warn.getLastWarnTime();
        // Opens a new period when the old one has elapsed, and the first call always lands here
        // because periodStartTime begins at 0. The quota is restored even if this call then fails
        // a later check.
        if (systemTime - warn.getPeriodStartTime() >= warn.getWarnPeriod()) {
            Integer quota = warnQuotas.get(warn);
            warn.setWarnFrequency(quota != null ? quota : 3);
            warn.setPeriodStartTime(systemTime);
        }
        int warnTimes = warn.getWarnFrequency();
        if (warnTimes <= 0) {
            L.info("StreamSettingManager", "warn failed: run out of times");
            return false;
        }
        if (systemTime - systemTimeTmp < warn.getColdTime()) {
            L.info("StreamSettingManager", "warn failed: cooling down");
            return false;
        }
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams != null && livingParams.isRalmeNex()) {
            L.info("StreamSettingManager", "warn failed: auto rate can't warn");
            return false;
        }
        warnTimes--;
        warn.setWarnFrequency(warnTimes);
        warn.setLastWarnTime(systemTime);
        L.info("StreamSettingManager", "warn success");
        return true;
    }

    /**
     * Returns true only when nothing blocks a change. Any of these makes it false: no callback,
     * any of the four link or PK switches set, a 3D model live, recording, a current resolution of
     * 1 or 100, a friend channel, or a running Lua game or present node. showWarn uses it to pick
     * the snackbar style and checks it again when the action is clicked.
     */
    public final boolean canChangeResolution() {
        int definition = LiveConfigManager.getInstance().getDefinition2();

        final ResolutionParam param = ResolutionOptions.getInstance().getLiveResolution(definition);

        if (callback == null) {
            return false;
        }
        if (LinkSwitch.getInstance().newPk.get()) {
            return false;
        }
        if (LinkSwitch.getInstance().layerLink.get()) {
            return false;
        }
        if (LinkSwitch.getInstance().reactLink.get()) {
            return false;
        }
        if (LinkSwitch.getInstance().anchorLink.get()) {
            return false;
        }
        if (callback.is3DVirtualModelLiving()) {
            return false;
        }
        if (LiveConfigManager.getInstance().isRecordingEnabled()) {//正在录播
            return false;
        }
        if (param.getResolution() == 1) {
            return false;
        }
        if (param.getResolution() == 100) {
            return false;
        }
        if (ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
            return false;
        }

        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (renbeRiaService != null && (renbeRiaService.getLuaGameApi().isRunningLuaGame() || renbeRiaService.getLuaGameApi().hasNode())) {
            return false;
        }

        return true;
    }

    /**
     * Returns the resolution just before currentResolution in a sorted copy of the options, or 1
     * when it comes first or is absent. For options 1, 2, 64, 128 and 100, the sort keys are 1, 2,
     * 64, 65 and 100. So 100 yields 128, 128 yields 64, and 1 yields 1.
     */
    public final int findPreviousResolution(int currentResolution) {
        // Sorting a copy leaves the list held by ResolutionOptions in its own order.
        List<ResolutionParam> params = new ArrayList<>(ResolutionOptions.getInstance().getResolutionList());
        // 分辨率128按65参与排序
        Collections.sort(params, new Comparator<ResolutionParam>() {

            @Override
            public int compare(ResolutionParam o1, ResolutionParam o2) {
                if (o1.getResolution() == 128) {
                    return 65 - o2.getResolution();
                } else if (o2.getResolution() == 128) {
                    return o1.getResolution() - 65;
                } else {
                    return o1.getResolution() - o2.getResolution();
                }
            }
        });

        int previousResolution = 1;
        for (int i = 0; i < params.size(); ++i) {
            int currentRes = SafeLists.get(params, i, null).getResolution();

            if (currentRes == currentResolution) {
                // A match at index 0 has no predecessor, so previousResolution keeps its default
                // of 1.
                if (i != 0) {
                    previousResolution = SafeLists.get(params, i-1, null).getResolution();
                    break;
                }
            }
        }

        return previousResolution;
    }

    /*
        检查fps丢失率，达到预警条件时延迟发起预警，低于阈值时取消等待中的预警
     */
    public void checkFpsLoss(int currentFps) {
        int definedFps = LiveConfigManager.getInstance().getVideoFrameRate();
        final LiveWarn fpsWarn = SafeMaps.get(warnsByType, LiveWarn.WarnType.FPS, null);
        if (fpsWarn == null) {
            return;
        }
        int targetFps = MathUtils2.max(definedFps, 1);
        // Percent drop below the configured rate, truncated. Configured 30 and current 27 give 300
        // / 30 = 10, which meets the default threshold of 5; current 29 gives 3, which cancels any
        // pending task. A current above the configured rate gives a negative value.
        int lossRate = (definedFps - currentFps) * 100 / targetFps;
        if (lossRate >= fpsWarn.getLossRate()) {
            // A task already waiting keeps its original timing; repeated high samples do not
            // restart it.
            if (fpsWarnTask != null) {
                return;
            }
            if (shouldWarn(fpsWarn)) {
                fpsWarnTask = new Runnable() {
                    @Override
                    public void run() {
                        showWarn(fpsWarn);
                        // Clearing after showing lets the next sustained loss schedule a new
                        // warning.
                        fpsWarnTask = null;
                    }
                };
                ArkValue.gMainHandler.postDelayed(fpsWarnTask, fpsWarn.getLossTime());
                L.info("StreamSettingManager", "fps warning coming after:" + fpsWarn.getLossTime() + "ms");
            }
        } else {
            if (fpsWarnTask != null) {
                L.info("StreamSettingManager", "remove fps warn runnable");
                ArkValue.gMainHandler.removeCallbacks(fpsWarnTask);
                fpsWarnTask = null;
            }
        }
    }

    /**
     * Shows the warning text for 5000 ms. It returns without showing when a UI reference is gone
     * or the callback reports busy, although for the scheduled tasks shouldWarn has already spent
     * the quota. When a change is allowed, the snackbar carries an action that steps down from the
     * resolution current when the snackbar was shown.
     */
    public final void showWarn(LiveWarn warn) {
        if (warn == null) return;

        if (viewGroupRef == null || viewGroupRef.get() == null) {
            return;
        }
        if(hostRef == null || hostRef.get() == null){
            return;
        }
        if(snackBarListenerRef == null || snackBarListenerRef.get() == null){
            return;
        }

        if (callback != null && callback.isBusy()) {
            return;
        }

        int definition = LiveConfigManager.getInstance().getDefinition2();
        final ResolutionParam param = ResolutionOptions.getInstance().getLiveResolution(definition);

        if (!canChangeResolution()) {
            TopSnackBar.makeWithResource(hostRef.get(), warn.getTextResId(), 5000)
                    .setListener(snackBarListenerRef.get())
                    .setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                    .show();
        } else {
            TopSnackBar.makeWithResource(hostRef.get(), warn.getTextResId(), 5000)
                    .setListener(snackBarListenerRef.get())
                    .setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                    .setActionResource(R.string.hyzs_change_resolution, new TopSnackBar.OnActionClickListener() {
                        @Override
                        public void onActionClick(TopSnackBar snackBar, View clickBtn) {
                            snackBar.hide();

                            // Checked again because link, recording or channel state may change
                            // while the snackbar is visible; prepareResolutionChange runs before
                            // the new value is applied.
                            if (canChangeResolution()) {
                                callback.prepareResolutionChange();

                                // Uses param as captured when the snackbar was built, not the
                                // definition at click time.
                                final int previousResolution = findPreviousResolution(param.getResolution());
                                changeResolution(previousResolution, true);
                                snackBar.hide();
                            }
                        }
                    })
                    .show();
        }
    }


    /**
     * Applies remote settings shaped as {"network": {...}, "fps": {...}}; a null or empty string
     * leaves the defaults in place. The key test is a substring search of the whole text. An
     * exception from either lookup is logged here, so a failure on network also skips fps.
     */
    public final void loadWarnParams() {
        try{
            LiveWarn networkWarn = SafeMaps.get(warnsByType, LiveWarn.WarnType.NETWORK, null);
            LiveWarn fpsWarn = SafeMaps.get(warnsByType, LiveWarn.WarnType.FPS, null);
            if (networkWarn == null || fpsWarn == null) {
                return;
            }

            final String warnParamsStr = LiveWarnConfig.LIVE_WARN_PARAMS.get();
            if (warnParamsStr == null) {
                return;
            }
            L.info("StreamSettingManager", "LiveWarnParams:" + warnParamsStr);

            if (!TextUtils.isEmpty(warnParamsStr)) {

                JSONObject object = new JSONObject(warnParamsStr);
                if (warnParamsStr.contains("network")) {
                    JSONObject network = object.getJSONObject("network");
                    applyWarnParams(networkWarn, network);
                }

                if (warnParamsStr.contains("fps")) {
                    JSONObject fps = object.getJSONObject("fps");
                    applyWarnParams(fpsWarn, fps);
                }
            }
        }catch(Exception e){
            L.error("StreamSettingManager", e.getMessage());
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Copies one JSON object into a warn and converts the second-valued fields to milliseconds:
     * coldTime 30, lossTime 5 and warnPeriod 600 become 30000, 5000 and 600000. Fields are set in
     * order, so a missing key keeps the fields already set and leaves the rest unchanged. The
     * frequency is also saved as the quota that shouldWarn restores at each new period.
     */
    public final void applyWarnParams(LiveWarn warn, JSONObject object) {
        try {
            warn.setWarnFrequency(object.getInt("warnFrequency"));
            warnQuotas.put(warn, warn.getWarnFrequency());
            warn.setColdTime(object.getLong("coldTime") * 1000);
            warn.setLossRate(object.getInt("lossRate"));
            warn.setLossTime(object.getInt("lossTime") * 1000);
            warn.setWarnPeriod(object.getInt("warnPeriod") * 1000);
        } catch (Exception e) {
            L.error("StreamSettingManager", e.getMessage());
        }
    }

    @Override
    public void changeResolution(final int resolution, final boolean showResultTips) {
        final ResolutionParam param = ResolutionOptions.getInstance().resolveParam(LiveConfigManager.getInstance().getDefinition2(), resolution, false);
        LiveConfigManager.getInstance().applyResolution(param);
        StreamSettingWupHelper.changeRate(new StreamSettingWupHelper.Callback() {
            @Override
            public void onChangeSuccess() {
                if (showResultTips) {
                    TopSnackBar.makeWithResource((Activity) hostRef.get(), R.string.hyzs_resolution_change_success, 3000)
                            .setListener(snackBarListenerRef.get())
                            .setType(TopSnackBar.SnackBarType.TYPE_NORMAL)
                            .show();
                }
            }

            @Override
            public void onChangeFailed() {
                TopSnackBar.makeWithResource((Activity) hostRef.get(), R.string.hyzs_resolution_change_failed, 3000)
                        .setListener(snackBarListenerRef.get())
                        .setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                        .show();
            }
        });

        ArkUtils.send(new StreamSettingCallback.ResolutionEvent2().setResolution(resolution));

        String resolutionStr = "";
        switch (resolution) {
            case 1:
                resolutionStr = "low";
                break;
            case 2:
                resolutionStr = "high";
                break;
            default:
                resolutionStr = "super";
                break;
        }
        ReportUtils2.reportEventWithValues("Click/Live/BitRate", "点击/直播间/码率", resolutionStr);

        ArkUtils.send(new StreamSettingCallback.SwitchEvent((LiveConfigManager.getInstance().isLocked())));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what delivers FpsWarnEvent to onWarnFpsEvent; onDestroy undoes it.
        SignalCenter.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SignalCenter.unregister(this);
        // Pending tasks are removed so that no snackbar appears after destruction.
        if (fpsWarnTask != null) {
            ArkValue.gMainHandler.removeCallbacks(fpsWarnTask);
            fpsWarnTask = null;
        }
        if (networkWarnTask != null) {
            ArkValue.gMainHandler.removeCallbacks(networkWarnTask);
            networkWarnTask = null;
        }
    }

    @IASlot(executorID = 1)
    public void onWarnFpsEvent(FpsWarnEvent event) {
        if (event == null) {
            return;
        }
        checkFpsLoss(event.fps);
    }

    @Override
    public void onNetworkLossRate(final int lossRate) {
        final LiveWarn networkWarn = SafeMaps.get(warnsByType, LiveWarn.WarnType.NETWORK, null);
        if (networkWarn == null) {
            return;
        }

        if (lossRate >= networkWarn.getLossRate()) {
            if (networkWarnTask != null) {
                return;
            }
            if (shouldWarn(networkWarn)) {
                networkWarnTask = new Runnable() {
                    @Override
                    public void run() {
                        StreamSettingManager.this.showWarn(networkWarn);
                        networkWarnTask = null;
                    }
                };
                ArkValue.gMainHandler.postDelayed(networkWarnTask, networkWarn.getLossTime());
                L.info("StreamSettingManager", "network warning coming after:" + networkWarn.getLossTime() + "ms");
            }
        } else {
            if (networkWarnTask != null) {
                L.info("StreamSettingManager", "remove network warn runnable");
                ArkValue.gMainHandler.removeCallbacks(networkWarnTask);
                networkWarnTask = null;
            }
        }
    }

    /**
     * Supplied by the host. isBusy suppresses warnings, is3DVirtualModelLiving blocks resolution
     * changes, and prepareResolutionChange runs just before a change chosen from a warning.
     */
    public interface Callback {
        boolean isBusy();

        boolean is3DVirtualModelLiving();

        void prepareResolutionChange();
    }
}
