/*
 * While RalmeNex mode is on, reacts to encoder bitrate reports by choosing a resolution preset for
 * the reported maximum bitrate and writing it into the live parameters. onAutoBitrate first runs
 * initAutoData lazily, which loads the preset list for definition2, drops entries whose resolution
 * is 0 and applies the preset matching the remembered maximum. Each accepted report goes through
 * applyAutoParam and IRalmeNexService. Only a preset different from lastParam is sent to the
 * server with sendRateChange. AutoRateResChange is sent only when there was no previous preset or
 * the width changed, and not while a Lua game runs or has a node.
 */
package ralmenex

import com.android.volley.VolleyError
import com.duowan.HUYA.ChangeStreamSettingReq
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.one.library.media.manager.ResolutionOptions
import com.duowan.live.one.library.media.manager.ResolutionParam
import com.duowan.taf.jce.JceStruct
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.ralmenex.IRalmeNexManager
import com.dallevex.live.ralmenex.IRalmeNexService
import com.dallevex.live.sollavo.api.IRenbeRiaService
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.streamsetting.wup.StreamSettingWup
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.encode.api.video.EncodeConfig
import app.core.LiveConfigManager
import event.AutoRateResChange
import resolution.ResolutionAutoHelper
import util.SafeLists

class RalmeNexManager : IRalmeNexManager {
    /**
     * Stores the raw reported value, without the ×1000 scaling applied to the other rates.
     */
    private var currentCodeRate = 0
    /**
     * Stored scaled by 1000 from the reported value; 800 becomes 800000.
     */
    private var maxBitrate = 0
    private var minBitrate = 0
    private var resolutionList: List<ResolutionParam>? = null
    private var lastParam: ResolutionParam? = null
    /**
     * Set only at the end of initAutoData, so an early return there leaves it false and
     * initialization is tried again on the next report.
     */
    private var inited = false

    override fun onAutoBitrate(curcodeRate: Int, mincodeRate: Int, maxcodeRate: Int, autoChange: Boolean) {
        if (!LiveConfigManager.getInstance().livingParams.isRalmeNex()) {
            L.info(TAG, "onAutoBitrate,bug is not RalmeNex,retrun...")
            return
        }
        if (!inited) {
            // Runs before the autoChange check, so even a report with no change loads the preset
            // list once.
            initAutoData()
        }
        L.info(TAG, "onAutoBitrate curCodeRate %d,minCodeRate %d，maxCodeRate %d,change %s", curcodeRate, mincodeRate, maxcodeRate, autoChange)
        currentCodeRate = curcodeRate
        // On a report with no change, only currentCodeRate has been updated.
        if (!autoChange) {
            L.info(TAG, "onAutoBitrate,no change...")
            return
        }
        minBitrate = mincodeRate * 1000
        maxBitrate = maxcodeRate * 1000
        val maxRalmeNex = maxBitrate
        // Saved per definition2 so that a later initAutoData can start from this maximum through
        // getLastMaxRalmeNex.
        ResolutionAutoHelper.setLastMaxRalmeNex(maxRalmeNex, LiveConfigManager.getInstance().definition2)
        // Stops here while no preset list has been loaded.
        val paramList = resolutionList ?: return
        val newParam = ResolutionAutoHelper.selectParamForBitrate(paramList, maxRalmeNex)
        if (newParam == null) {
            return
        }
        val preParam = lastParam
        // This runs on every change, including an unchanged param, so the new current bitrate
        // still reaches livingParams and IRalmeNexService. Only the server request and the
        // resolution event depend on a param change.
        val autoParam = applyAutoParam(newParam, curcodeRate * 1000)
        autoParam?.run {
            ServiceManager.getInstance().getService(IRalmeNexService::class.java)?.onAutoBitrate(this)
        }
        // Compared with ResolutionParam equality, so an equal preset sends no server request and
        // no resolution event.
        if (newParam == preParam) {
            L.info(TAG, "onAutoBitrate对应配置一样，return!")
            return
        }
        lastParam = newParam
        sendRateChange(newParam)
        // A change in height alone, with the same width, does not send the event.
        if (null == preParam || newParam.videoWidth != preParam.videoWidth) {
            val renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService::class.java)
            // A missing luaGameApi counts as no game running.
            val isRunningLuaGame = renbeRiaService.luaGameApi?.isRunningLuaGame ?: false
            if (isRunningLuaGame || renbeRiaService.luaGameApi?.hasNode() == true) {
                L.info(TAG, "cannot change rate isRunningLuaGame.")
            } else {
                L.info(TAG, "onAutoParamChange send AutoRateResChange...")
                ArkUtils.send(AutoRateResChange())
            }
        }
    }

    /**
     * Returns null when newParam is null, auto rate is off, or findRalmeNexParam finds nothing.
     * Otherwise it changes livingParams and the found option in place.
     */
    fun applyAutoParam(newParam: ResolutionParam?, codeRate: Int): ResolutionParam? {
        if (newParam == null) return null
        var autoParam: ResolutionParam? = null
        // A null livingParams leaves both livingParams and the returned value untouched.
        LiveConfigManager.getInstance().livingParams?.let {
            if (it.isRalmeNex()) {
                it.videoWidth = newParam.videoWidth
                it.videoHeight = newParam.videoHeight
                it.encodeWidth = newParam.encodeWidth
                it.encodeHeight = newParam.encodeHeight
                it.setVideoFrameRate(newParam.videoFrameRate)
                it.videoBitrate = codeRate

                // The option is looked up again on every call for the current definition2.
                autoParam = ResolutionOptions.getInstance().findRalmeNexParam(LiveConfigManager.getInstance().definition2)
                autoParam?.run {
                    this.videoWidth = newParam.videoWidth
                    this.videoHeight = newParam.videoHeight
                    this.encodeWidth = newParam.encodeWidth
                    this.encodeHeight = newParam.encodeHeight
                    this.videoFrameRate = newParam.videoFrameRate
                    this.videoBitrate = codeRate
                    tips = newParam.resolutionName
                    L.info(TAG, "autoParam update: $autoParam...")
                }
            }
        }
        return autoParam
    }

    fun initAutoData() {
        if (!LiveConfigManager.getInstance().livingParams.isRalmeNex) {
            L.info(TAG, "initAutoData,bug is not RalmeNex,retrun...")
            return
        }
        L.info(TAG, "initAutoData...")
        val autoHelper = ResolutionAutoHelper
        // Restores the maximum that the last onAutoBitrate saved, so the first preset follows the
        // previous session's bandwidth.
        maxBitrate = autoHelper.getLastMaxRalmeNex(LiveConfigManager.getInstance().definition2)
        val list = ResolutionOptions.getInstance().getResolutionSettingList(LiveConfigManager.getInstance().definition2)
        // 去掉分辨率为 0 的配置
        val iterator = SafeLists.iterator(list)
        while (iterator.hasNext()) {
            if ((iterator.next() as ResolutionParam).resolution == 0) {
                iterator.remove()
            }
        }
        resolutionList = list
        // Seeds lastParam, so the first report compares its preset against this one.
        lastParam = autoHelper.selectParamForBitrate(list, maxBitrate)
        // Uses the maximum as the bitrate, because no current rate has been reported yet.
        applyAutoParam(lastParam, maxBitrate)
        inited = true
    }

    fun sendRateChange(param: ResolutionParam) {
        L.info(TAG, "onChangeRate $param...")
        val changeStreamSettingReq = ChangeStreamSettingReq()
        changeStreamSettingReq.tId = UserApi.getUserId()
        // Converts back into the reported unit: a preset videoBitrate of 2000000 is sent as 2000.
        changeStreamSettingReq.iBitRate = param.videoBitrate / 1000
        changeStreamSettingReq.iFrameRate = param.videoFrameRate
        changeStreamSettingReq.iResolution = param.encodeHeight
        val codecType = if (LiveProperties.enableH265.get()) EncodeConfig.CodecType.H265 else EncodeConfig.CodecType.H264
        // Sends the enum ordinal, so the value on the wire depends on the declaration order of
        // CodecType.
        changeStreamSettingReq.iCodecType = codecType.ordinal
        // The request is sent with no wait; its callbacks only log.
        ChangeRateCallback(changeStreamSettingReq, param).execute()
    }

    /**
     * param is kept only for the log lines.
     */
    class ChangeRateCallback(req: ChangeStreamSettingReq, private val param: ResolutionParam?) : StreamSettingWup.ChangeStreamSettingWup(req) {
        override fun onError(error: VolleyError?) {
            L.info(TAG, "wup changeRate fail $param")
        }

        override fun onResponse(o: JceStruct?, success: Boolean) {
            L.info(TAG, "wup changeRate success $param")
        }
    }

    companion object {
        val TAG = "RalmeNexManager"
    }
}
