/*
 * Answers beauty-feature queries for the live room: whether the on-device AI processor path is
 * usable and which CPU family it runs on, the channel beauty panel configuration, a beauty
 * presenter, and which beauty menu entries to show. getCpuApuType depends on enableApu, which
 * combines a stored switch with chip-specific checks. The other methods delegate to factories or
 * fill a config object from channel settings.
 */
package com.duowan.liveroom.impl

import androidx.fragment.app.FragmentActivity
import app.beauty12.BaseBeautyPresenter
import app.beauty12.BeautifyMenuShowConfig
import app.device.BeautyPanelBean
import channel.ChannelTypeHelper
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.room.api.IBeautyService
import com.duowan.liveroom.live.living.beauty.LiveBeautyManager
import com.dallevex.live.beauty.provider.api.IBeautyCallback
import com.dallevex.live.beauty.provider.iinterface.IBeautyManagerCallback
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.live.dynamicres.api.utils.ApuSoUtil
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import com.dallevex.live.utils.CpuInfoUtils2
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import live.config.StreamConfigFactory
import live.reddot.RedDotButtonHolder

@InitServiceType
class BeautyService : BaseService(), IBeautyService {

    // 开关打开时，再按芯片类型判断是否支持APU
    private fun enableApu(): Boolean {
        // The stored switch gates everything: when it is off, the chip checks are skipped and the
        // result is false.
        var enableApu = LiveSPConfig.getEnableApu()
        L.debug("BeautyService", "enableApu:$enableApu")
        if (!enableApu) {
            return false
        }
        if (ApuSoUtil.isQcomCup()) {
            // On Qualcomm chips, either the QNN check or the presence of the Qualcomm library is
            // enough.
            var enableQnnApu = ApuSoUtil.enableQnnApu()
            if (!enableQnnApu) {
                enableQnnApu = ApuSoUtil.isQcomLibExist()
            }
            L.debug("BeautyService", "enableApu qcomApu:$enableQnnApu")
            enableApu = enableApu && enableQnnApu
        } else if (ApuSoUtil.isKirinCpu()) {
            enableApu = enableApu && ApuSoUtil.enableKirinApu()
            L.debug("BeautyService", "enableApu enableKirinApu:" + ApuSoUtil.enableKirinApu())
        }
        // On chips that are neither Qualcomm nor Kirin, the stored switch alone decides.
        return enableApu
    }

    override fun getCpuApuType(): Int {
        if (enableApu()) {
            val cpuName = CpuInfoUtils2.getCpuName()
            L.info("BeautyService", "getCpuApuType,cpuName:$cpuName")
            // The type comes from a case-sensitive prefix of the CPU name: "mt" gives 1, "kirin"
            // gives 2 and "sm" gives 3. A null, empty or other name gives 0, as does a disabled
            // APU.
            var type = 0
            if (!cpuName.isNullOrEmpty()) {
                if (cpuName.startsWith("mt")) {
                    type = 1
                } else if (cpuName.startsWith("kirin")) {
                    type = 2
                } else if (cpuName.startsWith("sm")) {
                    type = 3
                }
            }
            return type
        }
        L.debug("BeautyService", "getCpuApuType,return:0")
        return 0
    }

    override fun getQcomLibraryPath(): String {
        return ApuSoUtil.qcomLibraryPath
    }


    override fun getBeautyPanelBean(): BeautyPanelBean {
        return  StreamConfigFactory.buildChannelConfig()
    }

    override fun getLiveBeautyManager(activity: FragmentActivity, option: RedDotButtonHolder, managerCallback: IBeautyManagerCallback?, beautyCallback: IBeautyCallback?, entranceType: Int, beautifyType: Int, fromNewBeauty: Boolean): BaseBeautyPresenter {
        return LiveBeautyManager(activity, option, managerCallback, beautyCallback, entranceType, beautifyType)
    }

    override fun getBeautifyMenuShowConfig(isMobileGame: Boolean, needExcludeGestureChannel: Boolean): BeautifyMenuShowConfig {
        return BeautifyMenuShowConfig().apply {
            // The mobile-game branch sets only beauty, orientation and image quality; every other
            // flag keeps the value BeautifyMenuShowConfig starts with.
            if (isMobileGame){
                isEnableBeauty = true
                isHorizontal = ChannelInfoConfig.isLastGameLandscape()
                isEnableImageQuality = true
            }else{
                // A restricted channel turns off gesture, skin material, makeup and style makeup.
                // Filter is off for every non-game channel, and stickers depend only on the lite
                // build flag.
                val isRestrictedChannel = ChannelInfoConfig.getLastLabelId() == ChannelTypeConstant.RESTRICTED_TYPE
                isEnableFilter = false
                isEnableGesture = LiveProperties.enableAiGesture.get() && !isRestrictedChannel
                isEnableBeauty = true
                // Skin material needs the caller to ask for gesture exclusion and the channel not
                // to be the restricted one.
                isEnableSkinMaterial = needExcludeGestureChannel && !isRestrictedChannel
                isEnableMakeup = !isRestrictedChannel
                isEnableStyleMakeup = !isRestrictedChannel
                isEnableSticker = !AppFeature.isLite
                isEnableImageQuality = true
            }

        }
    }
}
