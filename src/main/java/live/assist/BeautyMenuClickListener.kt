/*
 * Handles the beauty menu's entry clicks by opening the matching screen. It holds the host
 * activity only weakly. Effect and material entries forward autoStart. The virtual entry routes by
 * the live feature flag and by the last game's orientation. All other callbacks are left empty.
 */
package live.assist

import androidx.fragment.app.FragmentActivity
import carousel.MultiDeviceHelper
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.live.assist.activity.LandDalvaNixActivity
import com.dallevex.live.assist.activity.DalvaNixActivity
import com.dallevex.live.beauty.provider.iinterface.IBeautyMenuClick
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.live.textwidget.activity.PluginEditGameActivity
import com.dallevex.live.themelive.ThemeActivity
import java.lang.ref.WeakReference

class BeautyMenuClickListener(activity: FragmentActivity, val autoStart: Boolean) : IBeautyMenuClick {

    /**
     * Because the reference is weak, this listener does not keep a finished activity alive. Each
     * handler that opens a screen returns quietly once the activity is gone.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)

    /**
     * This callback, and the other empty ones below, are deliberate no-ops for entries this
     * listener does not handle.
     */
    override fun onBeautyClick() {
    }

    override fun onEffectClick() {
        val activity = activityRef.get() ?: return
        ThemeActivity.startThemeActivity(activity, autoStart)
    }

    override fun onVirtualClick() {
        val activity = activityRef.get() ?: return
        // With the live feature off, the virtual entry opens through MultiDeviceHelper under the
        // last channel label id. With it on, the landscape or portrait screen is chosen from the
        // last game's orientation.
        if(!AppFeature.liveEnabled) {
            MultiDeviceHelper.openFeature(activity, ChannelInfoConfig.getLastLabelId(), "live-xunixingxiang")
        } else {
            if (ChannelInfoConfig.isLastGameLandscape()) {
                LandDalvaNixActivity.start(activity)
            } else {
                DalvaNixActivity.start(activity)
            }
        }
    }

    override fun onMaterialClick() {
        val activity = activityRef.get() ?: return
        // Orientation comes from the last game, and autoStart is passed through unchanged, as in
        // onEffectClick().
        PluginEditGameActivity.startGameEdit(activity, ChannelInfoConfig.isLastGameLandscape(), autoStart)
    }

    override fun onGestureMagicClick() {
    }

    override fun onSmartAssistClick() {
    }

    override fun onExtraEntranceClick() {
    }

    override fun onMenuDismiss(userClick: Boolean) {
    }
}
