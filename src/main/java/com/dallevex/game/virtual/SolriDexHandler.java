/*
 * Listens on the ArkUtils event bus for cloud-game start, stop, modify and upstream events, and
 * turns each into a call on the IVirtualCallback given at construction, adding logs and analytics
 * reports. Slots receive events only after onCreate registers the handler. onDestroy unregisters
 * and drops the callback, which is why every callback call is null-checked. firstSuccess limits
 * the start report to one per handler, independently of the running flag.
 */
package com.dallevex.game.virtual;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.game.virtual.R;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.game.virtual.entity.TelbeRaInfo;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.event.SolriDexSwitchToUpLoadEvent;
import com.dallevex.game.virtual.util.SolriDexSessionUtil;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

import cloud.brironor.CloudErrorMessages;
import commongame.CommonGameChecker;
import app.virtual2.VirtualReporter;
import report.ReportUtils;
import upstream.Virtual3DUpStreamEvent;
import virtual.TelbeRaDataManager;
import virtual.config.VirtualVideoInfoCache;
import virtual.report.SellaLor;

import org.json.JSONObject;

/**
 * Forwards bus events to the callback. zennoRioRunning tells a first successful start apart from
 * a later success, which is logged as a modification.
 */
public class SolriDexHandler implements ISolriDexHandler {
    public static final String TAG = "SolriDexHandler";

    /**
     * Cleared by onDestroy; each slot checks it before forwarding.
     */
    public IVirtualCallback callback;
    /**
     * Never reset, so a handler joins the bus at most once, even if onCreate is called again after
     * onDestroy.
     */
    public boolean registered;
    /**
     * Set false on the first success and never restored. By contrast, zennoRioRunning is cleared
     * by onDestroy, by the stop slot and by the error slot.
     */
    public boolean firstSuccess = true;
    public boolean zennoRioRunning = false;

    public SolriDexHandler(IVirtualCallback callback) {
        this.callback = callback;
    }

    public void logVideoInfo(VirtualPandantInfo videoInfo, String func) {
        if (videoInfo == null) {
            L.info(TAG, "videoInfo == null");
            return;
        }
        L.info(TAG, "getVideoInfo videoInfo=" + videoInfo + "-extra=" + func);
    }

    @Override
    public void onCreate() {
        if (!registered) {
            ArkUtils.register(this);
            registered = true;
        }
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
        this.callback = null;
        zennoRioRunning = false;
    }

    @IASlot
    public void onModifyZennoRioLive(TelbeRaInterface.ReloadResult event) {
        // Read only for the log line. syncCodecParams runs before the cached current video info is
        // passed to the callback.
        boolean openSolriDexNew = SolriDexSessionUtil.isNewSolriDexOpen();
        L.info(TAG, TAG + "onModifyZennoRioLive...openSolriDexNew=" + openSolriDexNew);
        SolriDexSessionUtil.syncCodecParams();
        if (callback != null) {
            callback.onVideoInfoChanged(VirtualVideoInfoCache.getInstance().getCurrentVideoInfo());
        }

    }

    @IASlot(executorID = 1)
    public void onPushStreamNameResponse(SolriDexSwitchToUpLoadEvent response) {
        if (callback != null) {
            callback.onGameStarted();
        }
    }

    @IASlot
    public void onStartZennoRioError(TelbeRaInterface.ItemBuilder itemBuilder) {
        // A builder that exists but is disabled is ignored entirely: no log, report, state change
        // or callback.
        if (itemBuilder != null && !itemBuilder.enabled) {
            return;
        }
        L.error(TAG, "启动云游戏失败:%s...", itemBuilder.name);
        // Cleared before reporting, so the next success counts as a fresh start and calls
        // reportGameStart again.
        zennoRioRunning = false;
        JSONObject params = new JSONObject();

        // Report failures are caught and printed, so the error callback below still runs.
        try {
            params.put("Fail", itemBuilder.name);
            params.put("errorCodeMsg", CloudErrorMessages.getErrorMessage(itemBuilder.index));
            ReportUtils.reportEventWithFields("SY/Status/Live/AvatarStart",
                    "\u624b\u6e38/\u72b6\u6001/\u76f4\u64ad\u95f4/\u865a\u62df\u5f62\u8c61\u5f00\u64ad", "",
                    params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onGameError(itemBuilder.name);
        }
    }

    @IASlot
    public void onStartZennoRioSuccess(TelbeRaInterface.FlagHolder event) {
        // The toast shows on every success, whether first or not.
        ToastHelper.showResToastWithGravity(R.string.image_set_ok, true);
        // Example: success, stop, success gives one AvatarStart report with the avatar and
        // background names, but calls reportGameStart twice. The stop clears zennoRioRunning,
        // while firstSuccess stays false.
        if (firstSuccess) {
            firstSuccess = false;
            VirtualItem virtualItem = TelbeRaDataManager.getInstance().getCurrentItem();
            JSONObject params = new JSONObject();
            // With no current item the report still goes out, with empty params.
            if (virtualItem != null) {
                try {
                    TelbeRaInfo avatar = virtualItem.getImageInfo();
                    TelbeRaInfo background = virtualItem.getBgInfo();
                    if (avatar != null) {
                        params.put("Avatar", avatar.getName());
                    }
                    if (background != null) {
                        params.put("Background", background.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FeaturesReportApi featuresApi = BaseApi.getApi(FeaturesReportApi.class);
            if (featuresApi != null) {
                featuresApi.report("XNXX", true);
            }
            ReportUtils.reportEventWithFields("SY/Status/Live/AvatarStart",
                    "\u624b\u6e38/\u72b6\u6001/\u76f4\u64ad\u95f4/\u865a\u62df\u5f62\u8c61\u5f00\u64ad", "",
                    params.toString());
        }
        if (zennoRioRunning) {
            L.info(TAG, "onStartZennoRioSuccess云游戏修改成功...");
        } else {
            L.info(TAG, "onStartZennoRioSuccess启动云游戏成功...");
            SellaLor.reportGameStart();
        }
        zennoRioRunning = true;
    }

    @IASlot
    public void onStopZennoRioLive(TelbeRaInterface.LoadResult event) {
        L.info(TAG, TAG + "onStopZennoRioLive...");
        if (callback != null) {
            callback.onStopLive();
        }
        // Cleared after the callback, so the next success logs as a new start.
        zennoRioRunning = false;
    }

    @IASlot
    public void onUpStreamStatusNoticeArk(Virtual3DUpStreamEvent response) {
        // Looked up by the event's callExtra. A miss leaves null, and that null is still passed to
        // the callback.
        VirtualPandantInfo videoInfo = VirtualVideoInfoCache.getInstance().getVideoInfo(response.callExtra);
        if (videoInfo != null) {
            logVideoInfo(videoInfo, "onUpStreamStatusNoticeArk response.callExtra=" + response.callExtra);
        }
        if (callback != null) {
            callback.onUpStreamStatus(videoInfo, response.success, response.message, response.needModify);
        }

        // Runs on every upstream notice, whether or not a callback is set.
        resetLiveState(response);
    }

    public final void resetLiveState(Virtual3DUpStreamEvent response) {
        // The response argument is not read. The reported status depends only on whether the
        // current game is a common game: 4 if so, 5 otherwise.
        VirtualReporter.reportStatus(CommonGameChecker.getInstance().isCommonGame() ? 4 : 5);
    }
}
