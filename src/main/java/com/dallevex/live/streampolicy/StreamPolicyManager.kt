/*
 * Manages the push stream of a live broadcast. Server notices arrive through TransmitService as
 * command ids, are decoded into notice objects, and are applied to LiveConfigManager, after which
 * the IStreamPolicyListener is asked to switch, restart or reset the push. startPublish sets the
 * stream type, the push sequence and the UpStreamPolicy state. It then either starts pushing at
 * once or passes the URL to the policy, which reports back through onPushUrl, onStreamSwitch and
 * onRepeatUpload. pushState.seqNum goes up on each start, switch and repeat upload before it is
 * written to the config, and registerWatchers must run before any notice can reach onCastPush.
 */
package com.dallevex.live.streampolicy

import android.text.TextUtils
import android.util.ArrayMap

import com.duowan.HUYA.ChangeLatencyModelNotice
import com.duowan.HUYA.ChangePushStreamNotice
import com.duowan.HUYA.ForceChangeStreamSettingNotice
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.networkmars.wup.WupHelper
import com.duowan.taf.jce.JceInputStream
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.login.api.LoginApi
import com.dallevex.hydt.Hydt
import com.dallevex.live.rtmp.RtmpCallback
import com.dallevex.live.streampolicy.api.IStreamPolicyListener
import com.dallevex.live.utils.DigitUtils
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import com.dallevex.mtp.utils.StringUtils2
import util.SafeArrays
import util.SafeMaps
import app.core.LiveConfigManager
import app.link.LinkSwitch
import app.state.BooleanHolder
import app.stream.report.StreamReport
import app.live2.LiveTypeHelper

/**
 * Serves two roles: it is the push watcher for server commands, and it is the callback that
 * UpStreamPolicy reports URL and switch decisions to.
 */
class StreamPolicyManager : IPushWatcher, UpStreamPolicy.Listener {

    companion object {
        private const val TAG = "StreamPolicyManager"

        /**
         * Companion state, so it is shared by every manager instance rather than held per
         * instance.
         */
        private var enabled: Boolean = false

        fun release() {

        }

        /**
         * 启用Hydt（仅一次）
         */
        @JvmStatic
        fun enableOnce() {
            // After the first call sets the flag, later calls skip Hydt.getInstance().enable().
            if (!enabled) {
                enabled = true
                Hydt.getInstance().enable()
            }
        }
    }

    /**
     * Holds the sequence number and the push identity that startPublish parses from its
     * parameters.
     */
    private val pushState = PushState()
    private var streamType = 0
    private var listener: IStreamPolicyListener? = null
    /**
     * startPublish sets this from the config's stopped state. While it is false, server
     * push-change and latency notices return without doing anything.
     */
    private var enableSwitch = true
    /**
     * Built with the initial enableSwitch and this manager as its callback. startPublish later
     * calls setActive to keep the policy in step.
     */
    private val upStream: IUpSteam = UpStreamPolicy(enableSwitch, this)
    /**
     * Sequence stored by the latency-change callback. While it is nonzero, startPushStream writes
     * it to the config instead of pushState.seqNum.
     */
    private var switchSeq: Long = 0
    /**
     * Time of the last report that isWithinCooldown let through. Its starting value of 0 lets the
     * first call through.
     */
    private var lastCheckTime = 0L

    override fun onPushUrl(url: String) {
        startPushStream(url)
    }

    override fun onStreamSwitch(switchType: Int, streamType: Int, url: String?, transUrl: ArrayList<String>?) {
        L.info(TAG, "onUpStream switchPushStream oldStreamType=%d, newStreamType=%d",
                this.streamType, streamType)

        // The sequence is bumped before it is written, so the config gets the new number. That
        // write only happens when the config has a delegate, but the change is applied either way.
        pushState.seqNum++
        this.streamType = streamType
        if (LiveConfigManager.getInstance().hasDelegate()) {
            LiveConfigManager.getInstance().setRtmpUrl(url)
            LiveConfigManager.getInstance().setHuyaSeq(pushState.seqNum)
        }
        // Wraps the policy's choice in the same notice type the server sends, so both paths share
        // applyPushStreamChange.
        val data = ChangePushStreamNotice()
        data.iLineId = streamType
        data.sUpUrl = url
        data.vTransUrls = transUrl
        applyPushStreamChange(switchType, data)
    }

    override fun onRepeatUpload(url: String?) {
        L.info(TAG, "onRepeatUpload stream:${this.streamType} url:$url")
        pushState.seqNum++
        val params = LiveConfigManager.getInstance().livingParams
        params.setSRtmpUrl(url)
        params.setlHuyaSeq(pushState.seqNum)
        // The switch type passed is 40 when isMode5 holds for the current stream type, and 30
        // otherwise.
        this.listener?.onSwitchPushStream(if (LiveTypeHelper.isMode5(this.streamType)) 40 else 30, "repeatUpload")
    }

    private fun changeLatencyMode(data: ChangeLatencyModelNotice) {
        if (!enableSwitch) {
            L.info(TAG, "changeLiveMode, mEnableSwitch is false.")
            return
        }

        // The helper's callback stores the new sequence in switchSeq, and startPushStream then
        // uses it in place of pushState.seqNum.
        ChangeStreamHelper.changeLatencyModel(
            data,
            listener,
            object : ChangeStreamHelper.ChangeStreamCb {
                override fun onStreamReady(sequence: Long) {
                    switchSeq = sequence
                }
            }
        )
    }

    /**
     * Returns true when fewer than 3000 ms have passed since the last pass. lastCheckTime only
     * moves when the call returns false, so a blocked call does not extend the window. Example: a
     * pass at t=10000 makes a call at 12500 return true, while a call at 13000 returns false and
     * sets lastCheckTime to 13000.
     */
    private fun isWithinCooldown(): Boolean {
        val curTime =System.currentTimeMillis()
        return if (curTime - lastCheckTime < 3000L) {
            true
        } else {
            lastCheckTime = curTime
            false
        }
    }
    /**
     * Splits on "&" and returns the first piece that contains "seq=". For example,
     * "a=1&seq=42&b=2" gives "seq=42". When no piece matches, it returns "".
     */
    private fun findSeqParam(params: String): String {
        val list =
            params.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        list.forEach {
            if (!TextUtils.isEmpty(it) && it.contains("seq=")) {
               return it
            }
        }
        return ""
    }

    fun getStreamType(): Int {
        return streamType
    }

    /**
     * Each guard returns without a change: a null notice, a listener that is null or refuses,
     * missing living params, or a paused config with a non-mode5 line.
     */
    private fun applyPushStreamChange(switchType: Int, data: ChangePushStreamNotice?) {
        if (data == null) {
            return
        }

        if (listener?.canChangePushStream() != true) {
            return
        }
        val manager = LiveConfigManager.getInstance()
        if (!manager.hasLivingParams()) {
            return
        }

        if (manager.isPaused() && !LiveTypeHelper.isMode5(data.iLineId)) {
            L.info(TAG, "can not switch stream in lowLatency")
            return
        }

        // iMode 1 marks the config paused and posts BooleanHolder(true). If the current type is
        // mode5, it only resets the encoder and stops there. Other modes post false, but they
        // leave isPaused as it is.
        if (data.iMode == 1) {
            L.info(TAG, "set lantency success")
            manager.isPaused = true
            ArkUtils.send(BooleanHolder(true))
            if (LiveTypeHelper.isMode5(manager.getStreamType())) {
                listener?.onResetEncode()
                return
            }
        } else {
            ArkUtils.send(BooleanHolder(false))
        }

        L.info(
                TAG,
                "onChangePushStreamNotice streamType old=%d, new=%d, oldH265=%b,iMode=%d sIpRtmpUrl=%s sPushParams=%s",
                manager.getStreamType(),
                data.iLineId,
                LiveProperties.enableH265.get(),
                data.iMode,
                data.sIpRtmpUrl,
                data.sPushParams
        )
        // The line, the last screen type and the transcode URLs are stored before a push URL is
        // chosen.
        manager.setStreamType(data.iLineId)
        LiveSPConfig.setLastScreenType(data.iLineId)
        manager.setSwitchStreamUrls(data.vTransUrls)

        // If either the IP URL or the push params are empty, it falls back to sUpUrl and clears
        // isHidden. Otherwise it uses the IP URL with the merged params and sets isHidden, which
        // startPublish later reads to pick IP push.
        if (StringUtils2.isNullOrEmpty(data.sIpRtmpUrl) || StringUtils2.isNullOrEmpty(data.sPushParams)) {
            manager.isHidden = false
            manager.setRtmpUrl(data.sUpUrl)
            manager.setUpStreamAddress(data.sUpUrl)
        } else {
            manager.setRtmpUrl(data.sIpRtmpUrl)
            manager.setUpStreamAddress(data.sIpRtmpUrl)
            manager.mergeAdditionParam(data.sPushParams)
            manager.isHidden = true
        }

        // Sends "server" as the source even when the change came from onStreamSwitch.
        this.listener?.onSwitchPushStream(switchType, "server")
    }

    /**
     * Handles command 8902. An active reactLink or a disabled switch drops the notice before it is
     * decoded.
     */
    private fun onChangePushStreamNotice(msg: ByteArray?) {
        val reactLink = LinkSwitch.getInstance().reactLink.get()
        if (reactLink) {
            L.info(TAG, "onChangePushStreamNotice, cannot changePush in reactLink.")
            return
        }

        if (!enableSwitch) {
            L.info(TAG, "onChangePushStreamNotice, mEnableSwitch is false.")
            return
        }

        val data = ChangePushStreamNotice()
        data.readFrom(JceInputStream(msg))

        if (data.iLineId == 8) {
            L.error(TAG, "onChangePushStreamNotice, drop live 8.")
            data.iLineId = 5
        }

        L.info(TAG, "onChangePushStreamNotice, %s", data.toString())
        // Server-originated changes use switch type 50.
        applyPushStreamChange(50, data)
    }

    /**
     * Handles command 8005. Apart from logging, it only uses the multi-stream map, and only when
     * the config has a delegate and the map is present.
     */
    private fun onForceChangeStreamSetting(msg: ByteArray?) {
        val notice: ForceChangeStreamSettingNotice? = WupHelper.parseJce(msg, ForceChangeStreamSettingNotice())
        if (notice == null) {
            L.error(TAG, "[onForceChangeStreamSettingNotice] parseJce msg return null")
            return
        }

        if (!LiveConfigManager.getInstance().hasDelegate()) {
            return
        }

        L.info(TAG, "onForceChangeStreamSettingNotice:$notice")

        if (notice.mpMultiStream != null) {
            LiveConfigManager.getInstance().setMultiStreamMap(notice.mpMultiStream)
        }
    }

    /**
     * Reports STREAM_BREAK with reason 40, no more than once in any 3-second window.
     */
    private fun reportBreak() {
        // 3秒内只上报一次
        if (isWithinCooldown()) {
            return
        }

        val map = ArrayMap<String, Any>()
        SafeMaps.put(map, "stream", streamType)
        SafeMaps.put(map, "break", 40)
        Func.report(StreamReport.StreamStatus.STREAM_BREAK, map)
    }

    override fun onCastPush(cmd: Int, msg: ByteArray) {
        // Command ids match those added in registerWatchers, and any other id is ignored. 8903 is
        // decoded here, before changeLatencyMode checks enableSwitch.
        when (cmd) {
            8902 -> onChangePushStreamNotice(msg)
            8005 -> onForceChangeStreamSetting(msg)
            8903 ->
                changeLatencyMode(ChangeLatencyModelNotice().apply { readFrom(JceInputStream(msg)) })
        }
    }

    fun onRtmpUploadInfo(rtmpUploadInfo: RtmpCallback.RtmpUploadInfo) {
        // Upload timing goes to the policy only while the stream type is in unknown mode.
        if (!LiveTypeHelper.isUnknownMode(streamType)) {
            return
        }
        upStream.onStreamEvent(rtmpUploadInfo.sendMs, rtmpUploadInfo.blockMS)
    }

    fun registerWatchers() {
        TransmitService.getInstance()?.apply {
            addWatcher(this@StreamPolicyManager, 8902)
            addWatcher(this@StreamPolicyManager, 8903)
            addWatcher(this@StreamPolicyManager, 8005)
        }
        // Also registers this manager with the ArkUtils event bus, which unregisterWatchers
        // undoes.
        ArkUtils.register(this)
    }

    fun unregisterWatchers() {
        L.info(TAG, "onStop")
        TransmitService.getInstance()?.apply {
            removeWatcher(this@StreamPolicyManager, 8902)
            removeWatcher(this@StreamPolicyManager, 8903)
            removeWatcher(this@StreamPolicyManager, 8005)
        }
        release()
        ArkUtils.unregister(this)
    }

    fun onUploadBreak(type: Int) {
        // Drops a break reported for a type other than the current one. For a matching break, a
        // mode5 type pauses the policy, and any other type asks it to restart.
        if (this.streamType != type) {
            L.error(
                    TAG,
                    "onUploadBreak, streamType is invalid. streamType=%d, mStreamType=%d",
                    type,
                    this.streamType
            )
            return
        }

        if (LiveTypeHelper.isMode5(type)) {
            upStream.pause()
        } else {
            upStream.notifyRestart()
        }
    }

    fun onVideoUplinkLossRate(videoUplinkLossRate: Int) {
        // Loss rate goes to the policy only for mode5 streams.
        if (!LiveTypeHelper.isMode5(this.streamType)) {
            L.error(TAG, "onVideoUplinkLossRateInfo, is not huya push.")
            return
        }
        upStream.onStatus(videoUplinkLossRate)
    }

    fun setListener(listener: IStreamPolicyListener?) {
        this.listener = listener
    }

    fun startPublish(streamType: Int, url: String?, additionParam: String) {
        L.info(TAG, "startPublish:$streamType")
        this.streamType = streamType

        val isStop = LiveConfigManager.getInstance().isStopped()
        // Switching is enabled only when the config is not stopped, and the policy is given the
        // same flag before it is told the stream type.
        enableSwitch = if (isStop) false else true
        upStream.setActive(enableSwitch)

        upStream.switchStream(streamType)
        upStream.prepareSwitch()

        if (TextUtils.isEmpty(additionParam)) {
            L.info(TAG, "startPublish additionParam is empty")
        } else {
            L.info(TAG, "startPublish streamType=%d, url=%s, additionParam=%s", streamType, url, additionParam)
        }
        val seqParam = findSeqParam(additionParam)
        // Example: "seq=42" splits into ["seq","42"], which sets seqNum to 42 and streamName to
        // "seq". An empty seqParam, or one like "seq=", leaves fewer than two parts after the
        // trailing empties are dropped, so pushState keeps its old values.
        val paramList = seqParam.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // proess HuyaSeq
        if (paramList.size == 2) {
            pushState.seqNum = DigitUtils.parseLong(SafeArrays.getString(paramList, 1, ""))
            pushState.streamName = SafeArrays.getString(paramList, 0, "")
            pushState.pushUrl = url
            val tokenInfo = LoginApi.getDefaultToken()
            pushState.token = tokenInfo.token
            pushState.tokenType = tokenInfo.tokenType
        }

        // In unknown mode with isHidden set, the push starts directly, and the policy is given the
        // URL only when the config is stopped. Without isHidden, the policy gets the URL and this
        // method starts no push.
        if (LiveTypeHelper.isUnknownMode(this.streamType)) {
            if (LiveConfigManager.getInstance().isHidden) {
                L.info(TAG, "start ipRtmpPush")
                if (isStop == true) {
                    upStream.updateStream(url, true)
                }
                startPushStream(url)
            } else {
                L.info(TAG, "start cndRtmpPush")
                upStream.updateStream(url, false)
            }
        } else {
            startPushStream(url)
        }
    }

    private fun startPushStream(url: String?) {
        // The PUSH_START report and the sequence bump happen before the delegate check, so a
        // failed start still uses up a sequence number.
        val map = ArrayMap<String, Any>()
        SafeMaps.put(map, "stream", streamType)
        SafeMaps.put(map, "url", url)
        val enableH265 = LiveProperties.enableH265.get()
        SafeMaps.put(map, "codec", if (enableH265) "h265" else "h264")
        Func.report(StreamReport.StreamStatus.PUSH_START, map)
        pushState.seqNum++

        if (!LiveConfigManager.getInstance().hasDelegate()) {
            L.error(TAG, "startPushStream isConfigValid is false")
            return
        }

        L.info(TAG, "startPushStream streamType=%d, url=%s, huyaSeqNum=%d", this.streamType, url, pushState.seqNum)

        val config = LiveConfigManager.getInstance()
        config.setStreamType(this.streamType)
        LiveSPConfig.setLastScreenType(this.streamType)
        config.setRtmpUrl(url)
        // Prefers the sequence from a latency change over the local counter.
        config.setHuyaSeq(if (switchSeq == 0L) pushState.seqNum else switchSeq)
        this.listener?.onStartPush()

    }

    /**
     * Reports a break with the caller's reason on every call, with no cooldown, then stops the
     * policy before it notifies the listener.
     */
    fun stopPublish(reason: Int) {
        L.info(TAG, "stopPublish: $reason")
        val map = ArrayMap<String, Any>()
        SafeMaps.put(map, "stream", streamType)
        SafeMaps.put(map, "break", reason)
        Func.report(StreamReport.StreamStatus.STREAM_BREAK, map)
        upStream.notifyStop()
        this.listener?.onStopPush()
    }


    /**
     * Mutable per-manager record of the current push. It is filled by startPublish, and seqNum is
     * also advanced by the switch and start paths.
     */
    private class PushState {
        var streamName: String? = null
        var seqNum: Long = 0
        var pushUrl: String? = null
        var token: String? = null
        var tokenType: Int = 0
    }

}
