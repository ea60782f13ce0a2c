/*
 * Tracks whether a hit-call vote is running and relays bus events between the panel container and
 * the live module. onStartHitCall() checks the permission property and the running flag, then asks
 * for configuration. The configuration reply opens the start dialog. A StartHitCall reply sets
 * mCallStarted and starts the view, and a successful StopHitCall reply clears it. Queries and
 * server pushes reach the view only while mCallStarted is true and the weakly held container still
 * exists.
 */
package com.duowan.live.live.living.hitcall_v2;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.lang.ref.WeakReference;

class PlayPannelPresenter extends BasePresenter {
    private static final String TAG = PlayPannelPresenter.class.getSimpleName();
    /**
     * Held weakly so the presenter does not keep the container alive; each use re-reads get()
     * because it may have been cleared by then.
     */
    private WeakReference<PlayPannelContainer> mView;
    /**
     * True from a StartHitCall reply with a panel until a successful StopHitCall reply; it blocks
     * a second start and gates every panel update.
     */
    private boolean mCallStarted = false;

    PlayPannelPresenter(PlayPannelContainer view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the panel on each resume; the reply only reaches the view if a vote is already
        // running.
        ArkUtils.send(new LiveInterface.QueryHitCall(false));
    }

    /**
     * Checks run in order: permission first, then whether a vote is already running, then a
     * configuration request. The configuration reply, not this method, opens the start dialog.
     */
    void onStartHitCall() {
        if (!Properties.enableHitCallPlay.get()) {
            ArkToast.show(R.string.hit_call_auth_tips);
        } else if (mCallStarted) {
            ArkToast.show(R.string.playing_tips);
        } else {
            ArkUtils.send(new LiveInterface.GetHitCallConf());
        }
    }

    @IASlot(executorID = 1)
    public void onStartHitCall(final LiveCallback.StartHitCall event) {
        // A null panel counts as failure, and the flag is reset so the user can try again.
        if (event.showPannel == null) {
            mCallStarted = false;
            ArkToast.show(R.string.start_hit_call_fail);
        } else {
            mCallStarted = true;
            if (mView != null && mView.get() != null) {
                mView.get().start(event.showPannel);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onStopHitCall(final LiveCallback.StopHitCall event) {
        // On failure the flag stays set, so updates keep arriving and a new start is still
        // refused.
        if (!event.success) {
            ArkToast.show(R.string.stop_hit_call_fail);
        } else {
            mCallStarted = false;
            if (mView != null && mView.get() != null) {
                mView.get().stop();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onQueryHitCall(final LiveCallback.QueryHitCall event) {
        // Query replies fill only the first panel argument; the two push handlers below fill the
        // second and third, passing null for the rest.
        if (mCallStarted && event.showPanel != null) {
            if (mView != null && mView.get() != null) {
                mView.get().updatePannel(event.showPanel, null, null, event.showAward);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onHitCallPresnterTips(final YYServiceCallback.HitCallPresnterTips event) {
        if (mCallStarted && event.tips != null) {
            if (mView != null && mView.get() != null) {
                mView.get().showPresenterTips(event.tips);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onHitCallPlayPannel(final YYServiceCallback.HitCallPlayPannel event) {
        if (mCallStarted && event.showPanelPush != null) {
            if (mView != null && mView.get() != null) {
                mView.get().updatePannel(null, event.showPanelPush, null, false);
            }
        }
    }

    /**
     * Overload chosen by event type; chest pushes go into the third argument of updatePannel.
     */
    @IASlot(executorID = 1)
    public void onHitCallPlayPannel(final YYServiceCallback.HitCallPlayPannelChest event) {
        if (mCallStarted && event.showPanelChest != null) {
            if (mView != null && mView.get() != null) {
                mView.get().updatePannel(null, null, event.showPanelChest, false);
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    boolean isStarted() {
        return mCallStarted;
    }

    /**
     * Handles the configuration reply, not a query. The four durations are passed unchanged to
     * showStartDialog. A null event or null rsp shows a failure toast and opens no dialog.
     */
    @IASlot(executorID = 1)
    public void onQueryHitCall(final LiveCallback.GetHitCallConf event) {
        if (event == null || event.rsp == null) {
            ArkToast.show(R.string.get_hit_call_conf_fail);
        } else {
            if (mView != null && mView.get() != null) {
                mView.get().showStartDialog(
                        event.rsp.iVoteDuration,
                        event.rsp.iVoteDurationSnd,
                        event.rsp.iVoteDurationTrd,
                        event.rsp.iSelectedDuration);
            }
        }
    }
}
