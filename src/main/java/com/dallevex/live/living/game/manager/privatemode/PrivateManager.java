/*
 * Handles privacy mode and mute indication for a live room, driven by event-bus property changes.
 * A change to openPrivacy or openPrivacyForcibly calls switchPrivacy. Opening swaps the icon and
 * shows an indefinite warning bar; closing shows a 3-second notice and schedules a mute check. A
 * changeAudio change updates the mute icon and callback. Views, host activity and handler are held
 * weakly. onCreate registers with the bus; onDestroy unregisters, cancels the pending check, hides
 * the bar and restores the headset-based audio level.
 */
package com.dallevex.live.living.game.manager.privatemode;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.audiokit.HeadSetUtils;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

import java.lang.ref.WeakReference;

public class PrivateManager extends LifecycleHandlerManager {

    /**
     * Gets privacy-exit and audio on/off notifications; while it is null, those notifications are
     * dropped.
     */
    public Callback callback;
    /**
     * Holds the last switchPrivacy argument; onResume uses it to show the warning bar again.
     */
    public boolean privacyOpen = false;
    public WeakReference<ImageView> privacyIcon;
    public WeakReference<Handler> handler;
    public WeakReference<FragmentActivity> hostRef;
    public WeakReference<ImageView> audioIcon;
    public Runnable hideTask;
    /**
     * Set first in onDestroy, so privacy changes that arrive during teardown are ignored.
     */
    public boolean destroyed;
    public TopSnackBar privacySnackBar;

    public PrivateManager(FragmentActivity act, ImageView privacyIcon, ImageView audioIcon, Handler handler) {
        this.privacyIcon = new WeakReference<>(privacyIcon);
        this.handler = new WeakReference<>(handler);
        hostRef = new WeakReference<>(act);
        this.audioIcon = new WeakReference<ImageView>(audioIcon);
        // The mute check is posted 3000 ms after privacy closes, and removed when privacy reopens
        // or the manager is destroyed.
        hideTask = new Runnable() {
            @Override
            public void run() {
                runAudioCheck(PrivateManager.this);
            }
        };
    }

    public static void runAudioCheck(PrivateManager manager) {
        manager.checkMuteState();
    }

    /**
     * Builds an indefinite warning bar whose Exit action asks the callback to turn privacy off.
     */
    public final TopSnackBar buildPrivacySnackBar() {
        return TopSnackBar.makeWithResource(hostRef.get(), R.string.hyzs_pub_live_privacy_mode_open, TopSnackBar.indefiniteDuration)
                .setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                .setActionText(ArkValue.gContext.getString(R.string.hyzs_exit), this::onExitClick);
    }

    public final void hidePrivacySnackBar() {
        if (privacySnackBar != null && privacySnackBar.isShowing()) {
            L.info("PrivateManager", "hidePrivacySnackBar");
            privacySnackBar.hide();
        }
    }

    /**
     * Only the callback is asked; privacyOpen is not changed here.
     */
    public final void onExitClick(TopSnackBar topSnackBar, View view) {
        if (callback != null)
            callback.onPrivateSwitch(false);
    }


    public final void checkMuteState() {
        // Only a zero level (muted) updates the mute state, and no toast is shown.
        if (LiveProperties.changeAudio.get() == 0F) {
            applyAudioState(0F, false);
        }
    }

    /**
     * Does nothing once the host activity is gone. Level 0 means muted: the callback gets false
     * and the audio icon shows. Any other level reports true and hides the icon. With showToast, a
     * 3000 ms bar reports mute on as a warning or mute off as normal.
     */
    public final void applyAudioState(float state, boolean showToast) {
        if (hostRef.get() == null) {
            return;
        }
        if (callback != null) {
            callback.onAudioSwitch(!(state == 0F));
        }

        if (audioIcon != null && audioIcon.get() != null) {
            audioIcon.get().setVisibility(state == 0F ? View.VISIBLE : View.GONE);
        }

        if (!showToast) {
            return;
        }

        TopSnackBar.makeWithResource(hostRef.get(), state == 0F ? R.string.hyzs_mute_on_tips
                : R.string.hyzs_mute_off_tips, 3000)
                .setType(state == 0F ? TopSnackBar.SnackBarType.TYPE_WARNING
                        : TopSnackBar.SnackBarType.TYPE_NORMAL)
                .show();
    }


    public final void switchPrivacy(boolean open) {
        L.info("PrivateManager", "onSwitchPrivacy:" + open);
        // An exception, such as a cleared weak reference to the icon or handler, is logged and
        // skips the rest of the switch; privacyOpen is already updated by then.
        try {
            privacyOpen = open;
            if (open) {
                privacyIcon.get().setImageResource(R.drawable.hyzs_pub_selector_privacy_open);
                hidePrivacySnackBar();
                privacySnackBar = buildPrivacySnackBar();
                privacySnackBar.show();
                // Opening cancels a pending mute check; closing reschedules it 3000 ms after the
                // close notice.
                handler.get().removeCallbacks(hideTask);
            } else {
                hidePrivacySnackBar();
                privacyIcon.get().setImageResource(R.drawable.hyzs_pub_selector_privacy_close);
                privacySnackBar = TopSnackBar.makeWithResource(
                        hostRef.get(),
                        R.string.hyzs_pub_live_privacy_mode_close, 3000);
                privacySnackBar.show();
                handler.get().removeCallbacks(hideTask);
                handler.get().postDelayed(hideTask, 3000L);
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }


    /**
     * A stored level of 0 becomes 1.0, so a stored 0 never mutes through this path. Example: with
     * a headset connected and a headset value of 0, changeAudio is set to 1.0.
     */
    public void applyHeadsetAudio() {
        float audioChange = HeadSetUtils.isHeadsetConnected() ? LiveSPConfig.getAudioChangeWithHeadSet()
                : LiveSPConfig.getAudioChange();
        if (audioChange == 0F) {
            LiveProperties.changeAudio.set(1.0F);
        } else {
            LiveProperties.changeAudio.set(audioChange);
        }
    }


    public PrivateManager setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    @IASlot(executorID = 1, mark = "changeAudio")
    public void onAudioChange(PropertySet<Float> args) {
        // No-op changes are skipped, and so are moves between two nonzero levels; only muting to 0
        // or unmuting from 0 gets through. Example: 0.5 to 0.8 is ignored, while 0 to 0.8 toasts
        // mute off.
        if (args.newValue.equals(args.oldValue)) {
            return;
        }

        if (args.newValue > 0F && args.oldValue != 0F) {
            return;
        }
        applyAudioState(args.newValue, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
        ArkUtils.unregister(this);
        if (handler != null && handler.get() != null) {
            handler.get().removeCallbacks(hideTask);
        }
        hidePrivacySnackBar();
        applyHeadsetAudio();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (privacySnackBar != null && privacySnackBar.isShowing()) {
            L.info("PrivateManager", "hideToast");
            privacySnackBar.hide();
        }
    }

    @IASlot(executorID = 1,
            mark = {
                    "openPrivacy",
                    "openPrivacyForcibly"
            })
    public void onPrivacyChange(PropertySet<Boolean> args) {
        if (args.newValue.equals(args.oldValue) || destroyed) {
            return;
        }
        // The switch uses the OR of both current values, so privacy stays on while either property
        // is true.
        switchPrivacy(LiveProperties.openPrivacy.get() || LiveProperties.openPrivacyForcibly.get());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the warning bar again on resume if privacy is still open, since onPause hid it.
        if (privacyOpen && (privacySnackBar == null || !privacySnackBar.isShowing())) {
            privacySnackBar = buildPrivacySnackBar();
            L.info("PrivateManager", "onResume");
            privacySnackBar.show();
        }
    }


    /**
     * The host implements this to react to privacy-exit requests and audio changes; on is false
     * for a privacy exit and for mute.
     */
    public interface Callback {
        void onPrivateSwitch(boolean on);

        void onAudioSwitch(boolean on);
    }

}
