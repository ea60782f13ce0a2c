/*
 * Watches push-quality samples, asks the server to change the upstream route when too many recent
 * samples are bad, applies the server's answer, and tells a Listener to reconnect or switch.
 * TCP-side samples arrive through onStreamEvent and UDP-side samples through onStatus. Both store
 * the sample in qualityRecords by arrival time, prune samples outside the window set by
 * blockThresholdInfo, and call triggerReconnect once the bad ratio passes its limit.
 * triggerReconnect moves checkStatus to ReConn and then does one of two things. It either sends a
 * ChangeUpStreamReq, whose reply returns through ChangeUpStreamObserver into
 * handleChangeUpStreamRsp, or, when switching is disabled, waits five seconds and repeats the
 * upload. Three main-handler timers (connect, wait, sleep) drive the fallback and recovery paths,
 * and each path returns checkStatus to Checking, the only state in which samples can start another
 * switch.
 */
package com.dallevex.live.streampolicy

import android.text.TextUtils
import android.util.ArrayMap
import app.core.LiveConfigManager
import app.live2.LiveTypeHelper
import app.stream.report.RtmpStream
import app.stream.report.StreamReport
import com.duowan.HUYA.ChangeUpStreamReq
import com.duowan.HUYA.ChangeUpStreamRsp
import com.duowan.HUYA.GetBlockThresholdInfoReq
import com.duowan.HUYA.GetBlockThresholdInfoRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.one.util.WeakRefRunnable
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.streampolicy.wup.UpStreamWup
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.StringUtils2
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import util.SafeLists
import util.SafeMaps
import util.SafeSets
import math.MathUtils2
import java.util.Locale

internal class UpStreamPolicy(
    enableSwitch: Boolean,
    val listener: Listener?,
) : IUpSteam, IpGetter.Listener {

    /**
     * Callbacks through which the policy drives its owner. Every call goes through the nullable
     * listener, so a null listener turns every outcome into a no-op.
     */
    interface Listener {

        /**
         * Receives an empty string for mode-5 streams, otherwise the result of getPushAddress,
         * which is taken after the first IP has already been dropped.
         */
        fun onRepeatUpload(address: String?)

        /**
         * delay comes from getRetryDelay, or is 1 when a connect timeout occurs. Mode-5 streams
         * get an empty address and a null IP list.
         */
        fun onStreamSwitch(delay: Int, streamType: Int, address: String?, ipList: ArrayList<String>?)
        /**
         * Called only from onFallbackIp, and only with a non-empty value.
         */
        fun onPushUrl(pushUrl: String)
    }

    /**
     * 上行服务策略开关
     */
    private var enableSwitch = enableSwitch

    /**
     * 当前推流的cdn
     */
    private var cdn: String? = ""

    /**
     * ip地址，优先级大于cdn
     */
    private var ipList: ArrayList<String>? = arrayListOf()

    /**
     * 全路径推流地址
     */
    private var pushUrl: String? = ""

    /**
     * 当前推流方式
     */
    private var streamType = 0

    /**
     * 下次检查时间
     */
    private var ttl = 0

    /**
     * 推流阈值数据
     */
    private var blockThresholdInfo = GetBlockThresholdInfoRsp().apply {
        // Defaults used until requestBlockThresholdInfo succeeds. The calc times are in
        // milliseconds because they are compared with currentTimeMillis differences: 60 s for TCP
        // samples and 300 s for UDP samples. The ratios are percentages of bad samples, and the
        // thresholds are the sample values above which a sample counts as bad.
        iTcpCalcTime = 60 * 1000
        iTcpRatio = 60
        iBlockThreshold = 950
        iUdpCalcTime = 300 * 1000
        iUdpRatio = 60
        iLossThreshold = 20
    }

    /**
     * Maps arrival time in milliseconds to the sample value and is shared by the TCP and UDP
     * paths. Two samples arriving in the same millisecond overwrite each other. It is cleared on
     * every trigger, restart and pause.
     */
    private val qualityRecords: MutableMap<Long, Int> = HashMap()

    /**
     * Reports its result back through onIpListReady.
     */
    private val ipGetter = IpGetter(this)

    /**
     * Only Checking lets a sample start a switch. triggerReconnect sets ReConn, and a result code
     * of 1 sets Sleeping until the sleep timer fires.
     */
    private var checkStatus = CheckStatus.Checking
    /**
     * Makes onTips run at most once per Sleeping period. onSleepTimeout resets it.
     */
    private var tipsShown = false

    /**
     * Each task is created once so that removeCallbacks can cancel exactly the instance that
     * postDelayed queued.
     */
    private val sleepTimeoutTask = SleepTimeoutTask(this)
    private val connectTimeoutTask = ConnectTimeoutTask(this)
    private val waitTimeoutTask = WaitTimeoutTask(this)

    enum class CheckStatus {
        Checking,
        ReConn,
        Sleeping
    }

    /**
     * A null response keeps the previous thresholds.
     */
    private fun updateBlockThresholdInfo(blockThresholdInfo: GetBlockThresholdInfoRsp?) {
        if (blockThresholdInfo == null)
            return
        this.blockThresholdInfo = blockThresholdInfo
        L.info(TAG, "block info=${this.blockThresholdInfo}")
    }

    /**
     * The full URL is used only when both the IP URL and the push parameters are present.
     * Otherwise pushUrl becomes null, so getPushAddress falls back to the IP list or the CDN.
     */
    private fun applyUpStreamRsp(resp: ChangeUpStreamRsp) {
        if (StringUtils2.isEmpty(resp.sIpUpUrl) || StringUtils2.isEmpty(resp.sPushParams)) {
            pushUrl = null
            LiveConfigManager.getInstance().setHidden(false)
            return
        }

        LiveConfigManager.getInstance().setHidden(true)
        LiveConfigManager.getInstance().mergeAdditionParam(resp.sPushParams)
        pushUrl = resp.sIpUpUrl
    }

    @Synchronized
    override fun notifyRestart() {
        // Returns early with an error log unless isUnknownMode accepts the current stream type.
        if (!LiveTypeHelper.isUnknownMode(streamType)) {
            L.error(TAG, " bug!!! cur streamtype is wrong! streamtype is %d.", streamType)
            return
        }

        // Stale samples are dropped so they do not count toward the next window. The reconnect is
        // made with reason 0.
        SafeMaps.clear(qualityRecords)
        L.info(TAG, "onRtmpPushBreak")
        triggerReconnect(0, streamType, "")

    }

    @Synchronized
    override fun onStreamEvent(blockRate: Int, blockCount: Int) {
        if (!LiveTypeHelper.isUnknownMode(streamType)) {
            L.error(TAG, " bug!!! cur streamtype is wrong! streamtype is ${streamType}")
            return
        }
        Func.report(RtmpStream.RtmpStatus.RTMP_BLOCK_RATE, "", "$blockCount", "")
        L.debug(TAG, "updateRtmpQuality value=$blockRate")
        // With the default thresholds: 10 samples in the last 60 s, 7 of them above 950, gives
        // 7*100/10 = 70. Since 70 > 60 and 10 > 5, triggerReconnect is called with reason 1.
        var cur = System.currentTimeMillis()
        var qualityStr = ""
        SafeMaps.put(qualityRecords, cur, blockRate)

        var sumCnt = 0
        var blockCnt = 0
        SafeSets.iterator(SafeMaps.entrySet(qualityRecords)).run {
            while (hasNext()) {
                val next = next()
                // Null entries are discarded through the iterator so the map stays clean during
                // the walk.
                if (next == null) {
                    this.remove()
                    continue
                }

                // Samples older than iTcpCalcTime are removed from the map, not just skipped, so
                // the map never grows past one window.
                if (cur - next.key <= blockThresholdInfo.iTcpCalcTime) {
                    ++sumCnt
                    if (next.value > blockThresholdInfo.iBlockThreshold) ++blockCnt
                    qualityStr += String.format(
                        Locale.US,
                        "%s%d",
                        if (TextUtils.isEmpty(qualityStr)) "" else ",",
                        next.value
                    )
                } else {
                    this.remove()
                }
            }
        }

        // Integer division, with max(sumCnt, 1) avoiding a division by zero.
        var ratio = blockCnt * 100 / MathUtils2.max(sumCnt, 1)
        // An iTcpRatio below 1 disables this trigger. At least six samples in the window are
        // needed. Outside Checking, no new switch can start.
        if (1 <= blockThresholdInfo.iTcpRatio
            && blockThresholdInfo.iTcpRatio < ratio
            && sumCnt > 5 && checkStatus == CheckStatus.Checking
        ) {
            // Cleared before triggering so the next decision starts from a fresh window.
            SafeMaps.clear(qualityRecords)
            L.info(TAG, "rtmp push ratio=%d, qualityStr=%s", ratio, qualityStr)
            L.info(
                TAG, "rtmp push iTcpCalcTime=%d, iBlockThreshold=%s",
                blockThresholdInfo.iTcpCalcTime, blockThresholdInfo.iBlockThreshold
            )
            val arg = ArrayMap<String, Any>().apply {
                SafeMaps.put(this, "stream", streamType)
                SafeMaps.put(this, "ratio", ratio)
                SafeMaps.put(this, "quality", qualityStr)
            }
            Func.report(StreamReport.StreamStatus.PUSH_PACKET_LOSS, arg)

            triggerReconnect(1, streamType, qualityStr)
            return
        }

        // While Sleeping, samples never trigger a switch. The first one only calls onTips.
        if (checkStatus == CheckStatus.Sleeping && !tipsShown) {
            onTips()
            tipsShown = true
        }
    }

    /**
     * Read only inside triggerReconnect, so a change affects the next switch decision.
     */
    override fun setActive(EnableSwitch: Boolean) {
        enableSwitch = EnableSwitch
    }

    /**
     * Resets to Checking and refreshes the thresholds from the server. It does not clear
     * qualityRecords.
     */
    override fun prepareSwitch() {
        L.info(TAG, "UpStreamPolicy startPublish streamType=$streamType +  cdn=$cdn")
        checkStatus = CheckStatus.Checking
        requestBlockThresholdInfo()
    }

    @Synchronized
    override fun onStatus(lossRate: Int) {
        // Returns early with an error log unless isMode5 accepts the current stream type.
        if (!LiveTypeHelper.isMode5(streamType)) {
            L.error(TAG, " bug!!! cur streamtype is wrong! streamtype is ${streamType}")
            return
        }
        L.debug(TAG, "updateNovaQuality value=$lossRate")
        // With the default thresholds: 4 samples in the last 300 s, 3 of them above 20, gives
        // 3*100/4 = 75. Since 75 > 60 and 4 > 2, a switch is triggered.
        var cur = System.currentTimeMillis()
        var qualityStr = ""
        SafeMaps.put(qualityRecords, cur, lossRate)
        var sumCnt = 0
        var lossCnt = 0
        SafeSets.iterator(SafeMaps.entrySet(qualityRecords)).run {
            while (hasNext()) {
                val next = next()
                if (next == null) {
                    this.remove()
                    continue
                }
                if (cur - next.key <= blockThresholdInfo.iUdpCalcTime) {
                    ++sumCnt
                    if (next.value > blockThresholdInfo.iLossThreshold) ++lossCnt
                    qualityStr += String.format(
                        Locale.US,
                        "%s%d",
                        if (TextUtils.isEmpty(qualityStr)) "" else ",",
                        next.value
                    )
                } else {
                    this.remove()
                }
            }
        }

        var ratio = lossCnt * 100 / MathUtils2.max(sumCnt, 1)
        // The UDP path needs only three samples, against six on the TCP path.
        if (1 <= blockThresholdInfo.iUdpRatio
            && blockThresholdInfo.iUdpRatio < ratio
            && sumCnt > 2 && checkStatus == CheckStatus.Checking
        ) {
            val arg = ArrayMap<String, Any>().apply {
                SafeMaps.put(this, "stream", streamType)
                SafeMaps.put(this, "ratio", ratio)
                SafeMaps.put(this, "quality", qualityStr)
            }
            Func.report(StreamReport.StreamStatus.PUSH_PACKET_LOSS, arg)
            SafeMaps.clear(qualityRecords)
            L.info(TAG, "nova push ratio=%d, qualityStr=%s", ratio, qualityStr)
            triggerReconnect(1, streamType, qualityStr)
            return
        }

        if (checkStatus == CheckStatus.Sleeping && !tipsShown) {
            onTips()
            tipsShown = true
        }
    }

    /**
     * Ignored for empty input or when isUnknownMode rejects the stream type. Otherwise the value
     * goes straight to the listener as a push URL.
     */
    override fun onFallbackIp(ip: String?) {
        if (ip.isNullOrEmpty() || !LiveTypeHelper.isUnknownMode(streamType)) {
            L.error(TAG, "is not rtmp push.")
            return
        }

        listener?.onPushUrl(ip)

    }

    /**
     * Only records the type. Every mode guard and branch in this class reads it.
     */
    override fun switchStream(streamType: Int) {
        this.streamType = streamType
    }

    /**
     * Cancels all three timers but leaves checkStatus as it is.
     */
    override fun notifyStop() {
        L.info(TAG, "UpStreamPolicy stopPublish")
        stopSleepingTimer()
        stopConnectTimer()
        stopWaitTimer()
    }

    @Synchronized
    override fun pause() {
        if (!LiveTypeHelper.isMode5(streamType)) {
            L.error(TAG, " bug!!! cur streamtype is wrong! streamtype is %d.", streamType)
            return
        }

        // The mode-5 counterpart of notifyRestart: samples are cleared and a reason-0 reconnect
        // follows.
        SafeMaps.clear(qualityRecords)
        L.info(TAG, "onNovaPushBreak")
        triggerReconnect(0, streamType, "")
    }

    /**
     * In fallback mode only cdn changes, and the previous ipList stays in place.
     */
    override fun updateStream(cdn: String?, fallbackMode: Boolean) {
        this.cdn = cdn
        if (fallbackMode) return
        ipGetter.startRequest(cdn)
    }

    /**
     * Stored against the cdn value current at callback time.
     */
    override fun onIpListReady(ipList: List<String>?) {
        setIpList(cdn, ipList as ArrayList<String>?)
    }

    /**
     * Mode-5 streams get no address or IP list. Other streams get the address chosen by
     * getPushAddress together with the current IP list.
     */
    private fun notifyStreamChange(delay: Int) {
        if (LiveTypeHelper.isMode5(streamType)) {
            listener?.onStreamSwitch(delay, streamType, "", null)
        } else {
            val addr = getPushAddress()
            listener?.onStreamSwitch(delay, streamType, addr, ipList)
        }
    }

    /**
     * Drops the first IP before choosing the address. Repeated uploads therefore walk down the IP
     * list, and fall back to cdn once the list is empty.
     */
    private fun startRepeatUpload() {
        L.info(TAG, "startRepeatUpload")
        stopConnectTimer()

        removeBadIp()

        if (LiveTypeHelper.isMode5(streamType)) {
            listener?.onRepeatUpload("")
        } else {
            val push = getPushAddress()
            listener?.onRepeatUpload(push)
        }

        checkStatus = CheckStatus.Checking
    }

    private fun onTips() {
        L.info(TAG, "onTips")
    }

    /**
     * 移除第一个ip地址。
     */
    private fun removeBadIp() {
        // An empty or null list is left as it is.
        if (FP.isCollectionEmpty(ipList)) return
        L.info(
            TAG, "removeBadIp ip=%s", SafeLists.get(
                ipList, 0, ""
            )
        )
        SafeLists.remove(ipList, 0)
    }

    /**
     * Priority is the full pushUrl, then the first IP, then cdn. For example, with pushUrl null,
     * ipList ["a","b"] and cdn "c", the result is "a".
     */
    private fun getPushAddress(): String? {
        if (!FP.isTextEmpty(pushUrl)) return pushUrl
        if (!FP.isCollectionEmpty(ipList)) {
            return SafeLists.get(ipList, 0, "")
        }

        return cdn
    }

    /**
     * Reason 1 (too many bad samples) gives 10 for non-mode-5 streams and 20 for mode 5. Reason 0
     * (restart or pause) gives 30 or 40. Any other reason gives -1.
     */
    private fun getRetryDelay(streamType: Int, reason: Int): Int {
        return when (reason) {
            1 -> {
                if (LiveTypeHelper.isMode5(streamType)) {
                    20
                } else {
                    10
                }
            }
            0 -> {
                if (LiveTypeHelper.isMode5(streamType)) {
                    40
                } else {
                    30
                }
            }
            else -> {
                -1
            }
        }

    }

    /**
     * 向服务器查询当前用户的回流配置
     */
    private fun requestBlockThresholdInfo() {
        // tId carries the user id, while lSid and lTid both carry the login uid.
        val request = GetBlockThresholdInfoReq()
        request.tId = UserApi.getUserId()
        request.lSid = LoginApi.getUid()
        request.lTid = LoginApi.getUid()

        // The response only replaces the thresholds. On error the current values stay in use.
        NS.get(UpStreamWup::class.java)
            .getBlockThresholdInfo(request)
            .subscribeOn(RxSchedulers.applySchedulers())
            .subscribe(object : EmptyObserver<GetBlockThresholdInfoRsp>() {
                override fun onNext(response: GetBlockThresholdInfoRsp) {
                    updateBlockThresholdInfo(response)
                }

                override fun onError(e: Throwable) {
                    L.error(TAG, "getBlockThresholdInfo error")
                }
            })

    }

    /**
     * 通知Service进行回流，改变cdn，可以是同一cdn的备用ip，也可以是不同cdn。
     */
    private fun triggerReconnect(reason: Int, streamType: Int, packetLossRate: String) {
        L.info(TAG, "triggerReconnect mEnableSwitch $enableSwitch")
        // Setting ReConn first stops later samples from starting a second switch while this one is
        // pending.
        checkStatus = CheckStatus.ReConn

        // Fetches fresh thresholds so the next windows use server values. The calcTime below still
        // reads the current ones.
        requestBlockThresholdInfo()

        val blockInfo: MutableMap<String, String> = HashMap()

        // Non-empty sample strings are sent under UDP_LOSS_RATE for mode 5 and under RTMP_BLOCK
        // otherwise. The empty strings passed by restart and pause send no block info.
        if (!TextUtils.isEmpty(packetLossRate)) {
            if (LiveTypeHelper.isMode5(streamType)) {
                SafeMaps.put(blockInfo, "UDP_LOSS_RATE", packetLossRate)
            } else {
                SafeMaps.put(blockInfo, "RTMP_BLOCK", packetLossRate)
            }
        }

        var cdnIp = ""
        val url = getPushAddress()
        if (url != null && url.isNotEmpty()) {
            cdnIp = url.substring(7)
            if (!Regex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)")
                    .matches(cdnIp)
            ) {
                cdnIp = "NULL"
            }
        } else {
            cdnIp = "NULL"
        }

        // The window that produced the samples is sent along so the server sees the period behind
        // the ratio.
        var calcTime = if (LiveTypeHelper.isMode5(streamType)) {
            blockThresholdInfo.iUdpCalcTime
        } else {
            blockThresholdInfo.iTcpCalcTime
        }

        L.info(
            TAG,
            "triggerReconnect cdnIp=%s, reason=%d, streamType=%d, transQuality=%s, calcTime=%d",
            cdnIp,
            reason,
            streamType,
            packetLossRate,
            calcTime
        )

        // With switching enabled, the server is asked and a 10 s connect timer guards the reply.
        // With switching disabled, the wait timer leads to a repeat upload without any server
        // request.
        if (enableSwitch) {
            reportChangeUpStream(cdnIp, reason, blockInfo, calcTime, streamType)
            startConnectTimer()
        } else {
            startWaitTimer()
        }
    }

    private fun reportChangeUpStream(
        oldCdnIp: String,
        reason: Int,
        blockInfo: MutableMap<String, String>,
        calcTime: Int,
        streamType: Int,
    ) {
        val arg = ArrayMap<String, Any>().apply {
            SafeMaps.put(this, "type", streamType)
            SafeMaps.put(this, "reason", reason)
        }
        // Reported before sending, so CUT_REQUEST can be compared with the later CUT_OK or
        // CUT_FAIL.
        Func.report(StreamReport.StreamStatus.CUT_REQUEST, arg)

        val request = ChangeUpStreamReq().apply {
            tId = UserApi.getUserId()
            sCdnIp = oldCdnIp
            // The next IP is sent as the literal "NULL". The full push parameters come from
            // LiveConfigManager's current RTMP URL.
            sNextIp = "NULL"
            iChangeReason = reason
            mBlockInfo = blockInfo
            iCalcTime = calcTime
            iStreamType = streamType
            sFullPushParams = LiveConfigManager.getInstance().buildRtmpUrl()
        }

        L.info(TAG, "changeUpStream:$request")
        val wup = NS.get(UpStreamWup::class.java)
        // The reply is handled by ChangeUpStreamObserver, which calls back into
        // handleChangeUpStreamRsp on this instance.
        wup.changeUpStream(request)
            .subscribeOn(RxSchedulers.applySchedulers())
            .subscribe(ChangeUpStreamObserver(streamType, reason, this))
    }

    private fun setIpList(cdn: String?, iplist: ArrayList<String>?) {
        // A mismatched cdn is only logged. The list is assigned anyway, and null becomes an empty
        // list.
        if (this.cdn == null || this.cdn != cdn) {
            L.error(TAG, "setIpList mCdn != cdn, mCdn=%s, cdn=%s", this.cdn, cdn)
        }
        ipList = iplist ?: arrayListOf()
    }

    private fun startConnectTimer() {
        L.info(TAG, "startConnectTime")
        // If no reply arrives within 10 s, onConnectTimeout runs.
        ArkValue.gMainHandler.postDelayed(connectTimeoutTask, 10 * 1000)
    }

    private fun stopConnectTimer() {
        L.info(TAG, "stopConnectTime")
        ArkValue.gMainHandler.removeCallbacks(connectTimeoutTask)
    }

    private fun startWaitTimer() {
        L.info(TAG, "startWaitTime")
        // onWaitTimeout runs after 5 s.
        ArkValue.gMainHandler.postDelayed(waitTimeoutTask, 5 * 1000)
    }

    private fun stopWaitTimer() {
        L.info(TAG, "stopWaitTime")
        ArkValue.gMainHandler.removeCallbacks(waitTimeoutTask)
    }


    private fun startSleepingTimer(time: Int) {
        L.info(TAG, "startSleepingTime $time")
        // ttl from the server is used directly as a delay in milliseconds.
        ArkValue.gMainHandler.postDelayed(sleepTimeoutTask, time.toLong())
    }

    private fun stopSleepingTimer() {
        L.info(TAG, "stopSleepingTime")
        ArkValue.gMainHandler.removeCallbacks(sleepTimeoutTask)
    }

    companion object {
        internal const val TAG = "UpStreamPolicy"
    }

    /**
     * 处理服务器的切流回包，包括3种状态ChangeSuc，CheckResult，ChangeFail
     */
    internal fun handleChangeUpStreamRsp(
        streamType: Int,
        reason: Int,
        resp: ChangeUpStreamRsp?
    ) {
        // Stopped first so the timeout cannot fire after a reply has been handled.
        stopConnectTimer()
        // A null reply is treated like a timeout.
        if (resp == null) {
            L.error(TAG, "resp == null")
            onConnectTimeout()
            return
        }
        L.info(TAG, "onChangeUpStream resp=$resp")
        when (resp.iRstCode) {
            //切流监测状态
            -1 -> {
                // A result code of -1 only returns to Checking. A repeat upload follows only when
                // the switch came from a restart or pause (reason 0).
                checkStatus = CheckStatus.Checking

                if (reason == 0) {
                    startRepeatUpload()
                }
            }
            //切流成功
            0 -> {
                // A reply that arrives after a timeout or another reply has already left ReConn is
                // dropped without changing state.
                if (checkStatus != CheckStatus.ReConn) {
                    L.error(TAG, "reconnect result reach too later, discard.")
                    return
                }

                // The route, IP list, ttl and stream type from the server replace the current ones
                // before applyUpStreamRsp picks the push URL.
                cdn = resp.sUpUrl
                ipList = resp.vIps ?: arrayListOf()
                ttl = resp.iTTL
                this.streamType = resp.iStreamtype

                applyUpStreamRsp(resp)

                // A stream type of 0 from the server is stored as 5.
                if (this.streamType == 0) {
                    this.streamType = 5
                    L.error(TAG, "change stream type from 0 to 5.")
                }

                checkStatus = CheckStatus.Checking

                // The delay uses the streamType captured when the request was sent, not the value
                // just stored from the reply.
                notifyStreamChange(getRetryDelay(streamType, reason))
            }
            //切流失败
            1 -> {
                // Same late-reply guard as for result code 0.
                if (checkStatus != CheckStatus.ReConn) {
                    L.error(TAG, "reconnect result reach too later, discard.")
                    return
                }

                cdn = resp.sUpUrl
                ipList = resp.vIps ?: arrayListOf()
                ttl = resp.iTTL
                this.streamType = resp.iStreamtype

                applyUpStreamRsp(resp)

                if (this.streamType == 0) {
                    this.streamType = 5
                    L.error(TAG, "change stream type from 0 to 5.")
                }

                // Unlike a successful switch, a result code of 1 enters Sleeping for ttl
                // milliseconds, so samples cannot start another switch until onSleepTimeout.
                checkStatus = CheckStatus.Sleeping
                startSleepingTimer(ttl)

                notifyStreamChange(getRetryDelay(streamType, reason))
            }

            else -> {
                // Any unknown result code is handled like a timeout.
                onConnectTimeout()
            }
        }
    }

    /**
     * 连接超时，刷新ip地址，通知底层更新分配网络，换ip推流。
     */
    private fun onConnectTimeout() {
        // The delay passed to the listener here is 1, regardless of stream type or reason.
        L.info(TAG, "onConnectTimeout")
        stopConnectTimer()

        removeBadIp()
        notifyStreamChange(1)

        checkStatus = CheckStatus.Checking
    }

    private fun onSleepTimeout() {
        L.info(TAG, "onSleepTimeout")
        // Re-arms switching and lets onTips run again in the next Sleeping period.
        stopSleepingTimer()

        checkStatus = CheckStatus.Checking
        tipsShown = false
    }

    private fun onWaitTimeout() {
        // Reached only when enableSwitch was false at trigger time. It drops the first IP and
        // re-uploads, and startRepeatUpload returns the state to Checking.
        stopWaitTimer()
        L.info(TAG, "onWaitTimeout 不请求切流")

        startRepeatUpload()

    }

    /**
     * All three tasks hold the policy weakly and do nothing once wrapper() yields null.
     */
    internal class WaitTimeoutTask(wrapper: UpStreamPolicy) :
        WeakRefRunnable<UpStreamPolicy>(wrapper) {
        override fun runImpl() {
            wrapper()?.let { it.onWaitTimeout() }
        }
    }

    internal class ConnectTimeoutTask(wrapper: UpStreamPolicy) :
        WeakRefRunnable<UpStreamPolicy>(wrapper) {
        override fun runImpl() {
            wrapper()?.let { it.onConnectTimeout() }
        }
    }

    internal class SleepTimeoutTask(wrapper: UpStreamPolicy) :
        WeakRefRunnable<UpStreamPolicy>(wrapper) {
        override fun runImpl() {
            wrapper()?.let { it.onSleepTimeout() }
        }
    }
}
