/*
 * Decides by channel type whether RalmeNex is enabled, and reports resolution and bitrate data as
 * AUTO_RATE events through Func.report. Each report starts from getReportParams. onClarityChange
 * and onLiveStart add the resolution name and an auto flag, and each callback sends its own
 * RalmeNexType code.
 */
package com.duowan.liveroom.live.living.ralmenex

import ralmenex.RalmeNexManager
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.one.library.media.manager.ResolutionParam
import com.duowan.live.one.library.media.manager.ralmenex.IAutoResolutionService
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.ralmenex.IRalmeNexManager
import com.dallevex.live.ralmenex.IRalmeNexService
import com.dallevex.live.service.BaseService
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.upload.api.auto.BitrateChangeHelper
import app.core.LiveConfigManager
import channel.ChannelTypeHelper
import util.SafeMaps

/**
 * ralmeNex service
 *
 */
class RalmeNexService : BaseService(), IRalmeNexService, IAutoResolutionService {

    override fun createIRalmeNexManager(): IRalmeNexManager {
        return RalmeNexManager()
    }

    /**
     * Branch order matters: type 6 is tested before the channel checks, so it uses the game
     * property even on a color or outdoor channel. The color check also wins over outdoor, and
     * every other case returns false.
     */
    override fun enableRalmeNex(type: Int): Boolean {
        return when {
            type == 6 -> {
                //手游
                LiveProperties.enableGameRalmeNex.get()
            }
            ChannelTypeHelper.isColorChannelNow() -> {
                //颜值
                LiveProperties.enableFaceRalmeNex.get()
            }
            ChannelTypeHelper.isCurrentOutdoor() -> {
                //户外直播
                LiveProperties.enableOutDoorRalmeNex.get()
            }
            else -> {
                false
            }
        }
    }

    fun getReportParams(param: ResolutionParam): Map<String, Any> {
        val params = HashMap<String, Any>()
        // Bitrates are divided by 1000 before reporting, so a bitrate of 2500000 is sent as 2500;
        // the inputs to getConfigByMax are scaled the same way.
        SafeMaps.put(params, "rate" ,param.getVideoBitrate() / 1000)
        // In RalmeNex mode the reported range is the one BitrateChangeHelper derives from the
        // current, min and max rates; otherwise it is the param's own min and max.
        if (param.isRalmeNex) {
            val bitrateConfig = BitrateChangeHelper.getConfigByMax(
                param.getVideoBitrate() / 1000,
                param.getMinVideoBitrate() / 1000,
                param.getMaxVideoBitrate() / 1000
            )
            SafeMaps.put(params, "minrate" ,bitrateConfig.minCodeRate)
            SafeMaps.put(params, "maxrate" ,bitrateConfig.maxCodeRate)
        } else {
            SafeMaps.put(params, "minrate" ,param.getMinVideoBitrate() / 1000)
            SafeMaps.put(params, "maxrate", param.getMaxVideoBitrate() / 1000)
        }
        SafeMaps.put(params, "h" ,param.getEncodeHeight())
        SafeMaps.put(params, "w", param.getEncodeWidth())
        SafeMaps.put(params,"gid",  ChannelInfoConfig.getLastLabelId())
        return params
    }

    override fun onAutoBitrate(param: ResolutionParam) {
        val params = getReportParams(param)
        Func.report(RalmeNexType.auto, params)
    }

    override fun onClarityChange(param: ResolutionParam) {
        val params = getReportParams(param)
        SafeMaps.put(params,  "name", param.getResolutionName())
        SafeMaps.put(params,  "auto",  if (param.isRalmeNex) 1 else 0)
        Func.report(RalmeNexType.liveSwitch, params)
    }

    override fun onLiveStart(nullableParams: ResolutionParam?) {
        var param = nullableParams
        if (param == null) {
            // With no param passed in, the living params' resolution is used instead, and if that
            // is also null nothing is reported. The also block copies it into param, so the !!
            // uses below never see null.
            if (LiveConfigManager.getInstance().getLivingParams().getResolutionParam()?.also {
                param = it
            } == null) {
                L.error("RalmeNexService", "onLiveStart, resolutionParam so return")
                return
            }
        }
        val params = getReportParams(param!!)
        SafeMaps.put(params, "name", param!!.getResolutionName())
        SafeMaps.put(params, "auto" ,if (param!!.isRalmeNex) 1 else 0)
        Func.report(RalmeNexType.liveStart, params)
    }
}
