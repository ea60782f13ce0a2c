/*
 * Shows a floating view with the live frame rate and resolution and keeps it in step with
 * live-state events. Updates and removal both run as tasks on the main handler, so stateView is
 * only touched there. Each update replaces any existing view, so at most one is shown at a time.
 * onCreate registers for events and shows the view once; onDestroy cancels pending updates before
 * queueing the removal.
 */
package com.dallevex.live.game.tools.manager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.dallevex.live.livefloating.view.LiveStateView;
import com.dallevex.live.service.LifecycleHandlerManager;

import livestate.LiveStateEvent;
import live.floating.LiveStateHelper;

/**
 * @description: 显示 FPS、分辨率悬浮窗
 */

public class LiveStateManager extends LifecycleHandlerManager {

    public LiveStateView stateView;

    public Runnable updateStateTask = new Runnable() {
        @Override
        public void run() {
            // Only shown in snapshot mode with saved definitions enabled; otherwise an existing
            // view is left as it is.
            if (ArkValue.gIsSnapshot && ResolutionOptions.getInstance().isEnableSavedDefinition()) {
                if (stateView != null) {
                    LiveStateHelper.removeStateView(stateView);
                    stateView = null;
                }
                // The view is rebuilt from the resolution at index 0 rather than updated in place.
                ResolutionParam liveResolution = ResolutionOptions.getInstance().getLiveResolution(0);
                stateView = LiveStateHelper.addStateView(liveResolution.getVideoFrameRate(), liveResolution.getVideoWidth(), liveResolution.getVideoHeight());
            }
        }
    };


    public Runnable removeStateTask = new Runnable() {
        @Override
        public void run() {
            if (stateView != null) {
                LiveStateHelper.removeStateView(stateView);
                stateView = null;
            }
        }
    };

    @IASlot(executorID = 1)
    public void onLiveStateUpdateEvent(LiveStateEvent updateEvent) {
        postUpdateState();
    }

    public void postUpdateState() {
        ArkValue.gMainHandler.post(updateStateTask);
    }

    public void postRemoveState() {
        ArkValue.gMainHandler.post(removeStateTask);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        postUpdateState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        // Cancelling queued updates first stops one from re-adding the view after the removal task
        // has run.
        ArkValue.gMainHandler.removeCallbacks(updateStateTask);
        postRemoveState();
    }
}
