/*
 * Builds the beauty panel options and preset for camera channels and opens the beauty menu through
 * the inherited beautyManager. createBeautyParams picks which panel sections appear from the last
 * channel label and feature flags. createPresetBeautyParams snapshots the current label and camera
 * settings. showBeautyMenu combines both with a set of toggle flags before handing them to
 * applyBeautyConfig, then tells the view the dialog was dismissed.
 */
package channel.setting.presenter

import androidx.fragment.app.FragmentActivity
import app.beauty12.BeautifyMenuShowConfig
import app.beauty12.ToggleFlags
import app.config6.AppConfig
import com.duowan.live.one.module.yysdk.Properties
import app.device.BeautyPanelBean
import beauty4.ChannelBeautyPresenter
import channel.ChannelTypeHelper
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant
import com.dallevex.live.channelsetting.container.CameraChannelContainer
import com.dallevex.live.channelsetting.simpleimpl.ChannelBeautifyImpl
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.liveconfig.api.LiveProperties
import app.core.LiveConfigManager
import java.lang.ref.WeakReference

class CameraChannelPresenter(view: CameraChannelContainer) : ChannelBeautyPresenter<CameraChannelContainer?>(view) {
    /**
     * A home-party label hides gesture magic, filter and makeup. Outdoor shows only when isSpecial
     * is true and the last label is not an outdoor type, and live style shows only while
     * AppFeature.liveEnabled is false.
     */
    override fun createBeautyParams(isSpecial: Boolean): BeautifyMenuShowConfig {
        val beautifyShowConfig = BeautifyMenuShowConfig()
        val isHomeParty = ChannelInfoConfig.getLastLabelId() == ChannelTypeConstant.HOME_PARTY
        beautifyShowConfig.showFaceBeauty = false
        beautifyShowConfig.showGestureMagic =
            LiveProperties.enableAiGesture.get() && !isHomeParty
        beautifyShowConfig.showBeauty = true
        beautifyShowConfig.showOutdoor = isSpecial && ChannelTypeHelper.isOutdoor(ChannelInfoConfig.getLastLabelId().toLong()).not()
        beautifyShowConfig.showFilter = !isHomeParty
        beautifyShowConfig.showMakeup = !isHomeParty
        beautifyShowConfig.showLiveStyle = !AppFeature.liveEnabled
        beautifyShowConfig.showBottom = true
        return beautifyShowConfig
    }

    /**
     * Reads the last channel label once, so its id and name come from the same snapshot.
     */
    private fun createPresetBeautyParams(): BeautyPanelBean {
        val lastLabel = ChannelInfoConfig.getLastChannelLabelData()
        return BeautyPanelBean.Builder.newBuilder()
            .setLabelId(lastLabel.labelId)
            .setHighDefinition(ChannelInfoConfig.isHighDefinitionMode())
            .setFrontCamera(LiveConfigManager.getInstance().isFrontCamera())
            .setScreenCapture(LiveConfigManager.getInstance().isScreenCapture())
            .setMirror(LiveConfigManager.getInstance().isMirror2())
            .setSimpleBeautyMode(ChannelInfoConfig.isSimpleBeautyMode())
            .setLabelName(lastLabel.labelName)
            .build()
    }

    /**
     * Does nothing when beautyManager or activity is null; because let is inline, the return
     * leaves the whole method. A null view keeps whatever menuClick was set before.
     */
    fun showBeautyMenu(activity: FragmentActivity?, outdoor: Boolean, view: CameraChannelContainer?) {
        beautyManager?.let {
            if (activity == null) {
                return
            }
            if (view != null) {
                it.menuClick = ChannelBeautifyImpl(view)
            }
            val popWindowBean = createBeautyParams(outdoor)
            val config = ToggleFlags()
            // Enabled and active come from the same properties in both modes. Simple mode also
            // sets visible from face detection, while the full mode sets ready from HD mode.
            if (ChannelInfoConfig.isSimpleBeautyMode()) {
                config.enabled = Properties.enableExposureCompensation.get()
                config.active = LiveProperties.isLivePreviewMode.get()
                config.visible = AppConfig.enableFaceDetect.get()
            } else {
                config.enabled = Properties.enableExposureCompensation.get()
                config.active = LiveProperties.isLivePreviewMode.get()
                config.ready = BeautyConfigManager.getInstance().isHDMode
            }
            val presetBean = createPresetBeautyParams()
            it.applyBeautyConfig(config, presetBean, popWindowBean, "")

            mViewRef.get()?.let { view ->
                view.onDialogDismissed(WeakReference(null))
            }
        }
    }
}
