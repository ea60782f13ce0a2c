/*
 * Runs a remote leaf media-processing job together with the Lua link processes that exchange
 * messages with it. startMedia marks media as started, registers a LeafLuaComponent for leaf
 * messages and a LeafLuaCallback for native Lua actions, starts the native Lua link on the video
 * handler, then creates a LeafMediaProcessor that reads the live mix stream and outputs a leaf
 * stream. Pushes that arrive through onCastPush go to the leaf component, whose callback sends
 * jobs back through the processor. Start failures and heartbeat timeouts retry on the main handler
 * up to maxRetryCount or wait for the network; start() registers for signals and pushes, and
 * stop() undoes all of it.
 */
package com.duowan.liveroom.live.living.media.cameralive.link.leaf

import android.graphics.Point

import app.velnofen.StreamNameManager
import app.core.LiveConfigManager
import app.component.ComponentManager
import app.draw.DrawData
import app.live2.StreamNames
import app.lua2.LuaApmReporter
import app.report2.GeneralCode
import app.beauty.ai.DefaultTorriTixQuateBexAdapter
import mix.MixHelper

import com.duowan.HUYA.LiveLeafProcessNotice
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.SignalCenter
import com.duowan.auk.module.NetworkChangeEvent
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.networkmars.wup.WupHelper
import com.duowan.taf.jce.JceInputStream
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.leaf.api.LeafMediaProcessor
import com.dallevex.live.leaf.cloudreport.CloudReportType
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr
import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback
import com.dallevex.mtp.utils.ByteArrayEncoder
import com.dallevex.mtp.utils.NetworkUtils

import org.json.JSONObject

import util.SafeMaps

/**
 * 媒体加工流程Manager
 */
class LeafLuaProcessManager : IPushWatcher {
    private var mediaProcessor: LeafMediaProcessor? = null
    private var leafLinkProcess: LeafLuaComponent? = null
    private var mediaClient: DefaultTorriTixQuateBexAdapter? = null
    private var nativeLinkProcess: LeafLuaCallback? = null
    private var isMediaStarted = false
    private var isRestartPending = false
    /**
     * Delay before each retry scheduled by handleLeafFail.
     */
    private val retryDelayMs = 5000L
    /**
     * Read once when the manager is built; later property changes do not affect this instance.
     */
    private val maxRetryCount = LiveProperties.maxLeafRetryCount.get()
    /**
     * Reset to 0 only by a successful start result.
     */
    private var retryCount = 0
    /**
     * Last draw size seen, compared in onDrawDataChange to decide whether the link processes must
     * restart.
     */
    private var lastStreamSize: Point? = null

    private var busiName = ""
    /**
     * Until setBusiName runs, the log tag ends with an empty business name.
     */
    private var tag = "LeafLuaProcessManager-${busiName}"
    private var resPath = ""
    private var isReport: Boolean = true
    private var leafStreamName: String = ""
    private var streamName: String = ""

    companion object {
        private const val TAG = "LeafLuaProcessManager"
    }
    /**
     * The tag is rebuilt here because it was computed from busiName at construction.
     */
    fun setBusiName(busiName: String) {
        this.busiName = busiName
        tag = "LeafLuaProcessManager-${busiName}"
    }

    fun setNeedReport(report: Boolean) {
        this.isReport = report
    }

    fun setMediaClient(mediaClient: DefaultTorriTixQuateBexAdapter?) {
        L.info(tag, "setMediaClient:$mediaClient")
        this.mediaClient = mediaClient
    }

    fun setResPath(path:String){
        resPath = path
    }

    /**
     * Messages from the leaf component go to the current processor's sendJobMessage; while no
     * processor exists they are dropped by the safe call.
     */
    fun startLeafLinkProcess() {
        L.info(tag, "startLeafLinkProcess")
        leafLinkProcess = LeafLuaComponent().apply {
            this.setCallback {
                mediaProcessor?.sendJobMessage(it)
            }
        }
        ComponentManager.getInstance().register(leafLinkProcess ?: return)
    }

    fun startLinkProcess() {
        L.info(tag, "startLinkProcess")
        startLeafLinkProcess()
        startNativeLinkProcess()
    }

    /**
     * Link processes start before the leaf processor, so the leaf component exists when the first
     * leaf messages arrive.
     */
    fun startMedia() {
        L.info(tag, "startMedia")
        isMediaStarted = true
        startLinkProcess()
        startLeafMediaProcess()
    }

    /**
     * Does nothing without a media client. The callback is registered before the resPath check, so
     * an empty path leaves it registered, shows a toast and starts no native link.
     */
    fun startNativeLinkProcess() {
        L.info(tag, "startNativeLinkProcess")
        mediaClient?.let { mediaClient ->
            nativeLinkProcess = LeafLuaCallback(mediaClient)
            ComponentManager.getInstance().register(nativeLinkProcess ?: return)
            if(resPath.isEmpty()){
                L.error(TAG,"$busiName resPath is invaild")
                ArkToast.show("${busiName}资源在下载中，请稍后再试")
                return
            }
            mediaClient.videoHandler.startLinkProcess(resPath, 0, isReport, true, buildLuaParams(), object : BkLuaCallback {
                // Lua actions go to the native callback and Lua errors go to the APM reporter; the
                // error toast appears only in snapshot builds.
                override fun onLuaActionCallback(linkId: String?, action: String?) {
                    nativeLinkProcess?.onLuaToNative(linkId, action)
                }

                override fun onLuaError(linkId: String?, logMsg: String?) {
                    if (ArkValue.gIsSnapshot) {
                        ArkToast.show("${linkId} : ${logMsg}", 3000)
                    }
                    LuaApmReporter.Reporter.reportLuaError(linkId, logMsg)
                }
            })
        }
    }

    /**
     * Cancels any network-wait restart, clears the published leaf stream name and reapplies the
     * mix map before stopping the task and dropping the processor.
     */
    fun stopLeaf() {
        isRestartPending = false
        LiveProperties.leafLuaProcessStreamName.reset()
        updateVelnoFen()
        mediaProcessor?.let {
            L.info(tag, "stopLeaf: ")
            it.stopTask()
            mediaProcessor = null
        }
    }

    fun stopLeafLinkProcess() {
        L.info(tag, "stopLeafLinkProcess: ")
        leafLinkProcess?.let {
            ComponentManager.getInstance().unregister(it)
            leafLinkProcess = null
        }
    }

    /**
     * Clears the size baseline, stops the link processes and then the leaf job, and cancels any
     * scheduled retry.
     */
    fun stopMedia() {
        L.info(tag, "stopMedia")
        isMediaStarted = false
        lastStreamSize = null
        stopLinkProcesses()
        stopLeaf()
        ArkValue.gMainHandler.removeCallbacks(restartLeafRunnable)
    }

    /**
     * The video handler's link process is stopped even when no native callback was registered.
     */
    fun stopNativeLinkProcess() {
        L.info(tag, "stopNativeLinkProcess: ")
        nativeLinkProcess?.let {
            ComponentManager.getInstance().unregister(it)
            nativeLinkProcess = null
        }
        mediaClient?.videoHandler?.stopLinkProcess()
    }

    /**
     * Recomputes both names and pushes them to the running processor; with media stopped it does
     * nothing, and with no processor it only logs.
     */
    fun updateStreamName() {
        if (isMediaStarted) {
            if (mediaProcessor != null) {
                // With the constant process key this is the play stream name followed by
                // "-general_process".
                leafStreamName = StreamNames.getPlayStreamName() + "-" + getProcessKey()
                streamName = StreamNameManager.getInstance().getMixStreamName(true, StreamNames.getLiveStreamName())

                mediaProcessor?.updateStreamName(streamName, leafStreamName)
            } else {
                L.error(tag, "onSwitchLiveMode: mLeafProcessor == null")
            }
        }
    }

    fun getStreamName():String{
        return streamName
    }

    fun getLeafStreamName():String{
        return leafStreamName
    }

    /**
     * Both runnables are kept as fields so removeCallbacks can cancel the exact instance that was
     * posted.
     */
    private val switchLiveModeRunnable = Runnable {
        updateStreamName()
        restartLinkProcess()
    }
    private val restartLeafRunnable = Runnable {
        restartLeafProcessor()
    }

    /**
     * Json格式的luaParams
     */
    fun buildLuaParams(): MutableMap<String, Any> {
        return linkedMapOf<String, Any>().also {
            SafeMaps.putSafe(it, "startParams", buildStartParamsJson())
        }
    }

    /**
     * JSON object with the user agent, the orientation and the debuggable flag as isLiveTestEnv.
     */
    fun buildStartParamsJson(): String {
        return JSONObject(linkedMapOf<String, Any>().also {
            SafeMaps.putSafe(it, "ua", WupHelper.getUserAgent())
            SafeMaps.putSafe(it, "isLandscape", LiveConfigManager.getInstance().isLandscape)
            SafeMaps.putSafe(it, "isLiveTestEnv", ArkValue.debuggable())
        }).toString()
    }

    /**
     * With maxRetryCount 3, failures one to three each schedule a restart 5 s later, and the
     * fourth stops the leaf job and cancels any pending restart.
     */
    fun handleLeafFail() {
        L.info(tag, "handleLeafFail:${retryCount} ")
        if (retryCount < maxRetryCount) {
            ++retryCount
            ArkValue.gMainHandler.postDelayed(restartLeafRunnable, retryDelayMs)
        } else {
            stopLeaf()
            ArkValue.gMainHandler.removeCallbacks(restartLeafRunnable)
        }
    }

    /**
     * Only push type 2100010 is handled, decoded as a LiveLeafProcessNotice from JCE bytes; decode
     * errors are logged and dropped.
     */
    override fun onCastPush(type: Int, bs: ByteArray?) {
        when (type) {
            2100010 -> {
                try {
                    val notice = LiveLeafProcessNotice().apply { readFrom(JceInputStream(bs)) }
                    when (notice.sType) {
                        "json" -> {
                            // JSON notices are forwarded except for that exact start-status
                            // string, which is compared including its trailing newline.
                            if ("{\"leafStatus\":\"start\"}\n" != notice.sMessage) {
                                leafLinkProcess?.onLuaToNative("leaf", notice.sMessage)
                            }
                        }
                        "jce" -> {
                            // JCE notices carry their payload in vData, which is turned into a
                            // String with the platform default charset.
                            val strData = String(notice.vData)
                            leafLinkProcess?.onLuaToNative("leaf", strData)
                        }
                    }
                } catch (e: Exception) {
                    L.error(TAG, e.message)
                }
            }
        }
    }

    @IASlot(executorID = 1)
    fun onNetworkAvailable(event: NetworkChangeEvent) {
        // A restart deferred while offline runs once the network returns if media is still
        // started; the pending flag is cleared on any available event.
        if (event.isAvailable) {
            if (isRestartPending && isMediaStarted) {
                restartLeafProcessor()
            }
            isRestartPending = false
        }
    }

    fun setLastStreamSize(dd: DrawData?) {
        if (dd != null) {
            lastStreamSize = Point(dd.width, dd.height)
        }
    }

    /**
     * Restarts only the native link, and only when media is started and the clarity-restart
     * property is enabled.
     */
    fun onClarityChange() {
        if (!isMediaStarted) return
        L.info(tag, "onClarityChange")
        if (LiveProperties.enableClarityRestartLua.get()) {
            restartNativeLinkProcess()
        }
    }

    fun start() {
        SignalCenter.register(this)
        TransmitService.getInstance().addWatcher(this, 2100010)
    }

    /**
     * Cancels a pending mode switch before stopping media, then stops listening for signals and
     * pushes.
     */
    fun stop() {
        ArkValue.gMainHandler.removeCallbacks(switchLiveModeRunnable)
        stopMedia()
        SignalCenter.unregister(this)
        TransmitService.getInstance().removeWatcher(this, 2100010)
    }

    /**
     * Restarts the link processes when there is no baseline, dd is null or the size differs:
     * 1280x720 then 720x1280 updates the baseline and restarts, while a repeat of 1280x720 does
     * nothing; a null dd restarts without changing the baseline.
     */
    fun onDrawDataChange(dd: DrawData?) {
        if (!isMediaStarted) return
        if (lastStreamSize == null || dd == null || (lastStreamSize!!.x != dd.width || lastStreamSize!!.y != dd.height)) {
            if (dd != null) {
                if (lastStreamSize == null) {
                    lastStreamSize = Point(dd.width, dd.height)
                } else {
                    lastStreamSize!!.set(dd.width, dd.height)
                }
                L.info(tag, "onDrawDataChange update lastStreamSize")
            }
            restartLinkProcess()
        } else {
            L.info(tag, "onDrawDataChange do noting")
        }
    }

    /**
     * Debounced: each call cancels the previous post, so several switches within 1000 ms run the
     * update and restart once.
     */
    fun onSwitchLiveMode() {
        if (!isMediaStarted) return
        L.info(tag, "onSwitchLiveMode")
        ArkValue.gMainHandler.removeCallbacks(switchLiveModeRunnable)
        ArkValue.gMainHandler.postDelayed(switchLiveModeRunnable, 1000)
    }

    /**
     * Stop runs before start so the new components are not registered alongside the old ones.
     */
    fun restartLinkProcess() {
        L.info(TAG, "restartLinkProcess: ")
        stopLinkProcesses()
        startLinkProcess()
    }

    fun restartNativeLinkProcess() {
        L.info(TAG, "restartLinkProcess: ");
        stopNativeLinkProcess()
        startNativeLinkProcess()
    }

    /**
     * Needs a business name, and builds a processor only when none exists, so repeated starts keep
     * the running job.
     */
    private fun startLeafMediaProcess() {
        if (busiName.isEmpty()) {
            L.error(TAG, "busiName is invaild")
            return
        }
        isRestartPending = false
        if (mediaProcessor == null) {
            val processKey = getProcessKey();
            // The processor is named from the process key, giving "general_process_leaf";
            // startParams is the same JSON as the Lua params, encoded from its bytes.
            mediaProcessor = LeafMediaProcessor("${processKey}_leaf").apply {
                putLeafParam("busiName", busiName)
                putLeafParam("protocol", "jce")
                putLeafParam("startParams", ByteArrayEncoder.encode(buildStartParamsJson().toByteArray()))
                putLeafParam("supportReload", "true")
                putLeafParam("supportHySignal", "true")
            }

            leafStreamName = StreamNames.getPlayStreamName()+"-"+processKey
            streamName = StreamNameManager.getInstance().getMixStreamName(true,  StreamNames.getLiveStreamName())

            mediaProcessor?.setListener(object : LeafMediaProcessor.ILeafMediaProcessListener {
                // Failure schedules a retry and reports the job key; success resets retries,
                // publishes the leaf stream name, reapplies the mix and reports the node.
                override fun startResult(isSuccess: Boolean, code: Int, jobKey: String?, msg: String, extras: String?) {
                    if (!isSuccess) {
                        handleLeafFail()
                        Func.report(GeneralCode.LeafProcess.startFailCode, "jobKey=${jobKey ?: ""}")
                    } else {
                        Func.report(GeneralCode.LeafProcess.startSuccessCode, "jobKey=${jobKey}")
                        retryCount = 0
                        LiveProperties.leafLuaProcessStreamName.set(getLeafStreamName())
                        updateVelnoFen()
                        ComCloudReportMgr.getInstance().reportNode(CloudReportType.PK,
                            "leaf-media-process",
                            "媒体加工",
                            getStreamName(),
                            getLeafStreamName(),
                            true)
                        L.info(tag, "startLeaf: success")
                    }
                }

                override fun stopResult(isSuccess: Boolean, code: Int, jobKey: String?) {
                    L.info(TAG,"stopLeafResult ret=${code} ")
                    // Only a zero stop code clears the published leaf stream name and reapplies
                    // the mix.
                    if (code == 0) {
                        LiveProperties.leafLuaProcessStreamName.reset()
                        updateVelnoFen()
                    }
                }

                override fun onLeafHeartOnceStatus(reqCode: Int, jobKey: String?, desc: String?) {
                    // Request code 2 is handled the same as a heartbeat timeout.
                    if (reqCode == 2) {
                        onLeafHeartTimeout(jobKey)
                    }
                }

                // Stops the heartbeat first; with the network up it retries through
                // handleLeafFail, otherwise it marks a restart for onNetworkAvailable.
                override fun onLeafHeartTimeout(jobKey: String?) {
                    mediaProcessor?.stopLeafHeatBeat()
                    if (NetworkUtils.isNetworkAvailable()) {
                        handleLeafFail()
                        Func.report(GeneralCode.LeafProcess.heartbeatFailCode, "jobKey=${jobKey ?: ""}")
                    } else {
                        isRestartPending = true
                    }
                }

                override fun sendResult(code: Int, jobId: String?) {

                }
            })
            // The job reads the mix stream and outputs under the leaf stream name.
            mediaProcessor?.startTask(streamName, leafStreamName, processKey)
        }
    }

    @IASlot(executorID = 1)
    private fun onPushStreamNameResponse(param: VirtualInput3DParam) {
        updateStreamName()
    }

    private fun getProcessKey(): String {
        return "general_process"
    }

    /**
     * Sends the current mix map to the cloud stream task for the play stream; it does nothing
     * without a media client.
     */
    private fun updateVelnoFen() {
        val map = MixHelper.getInstance().mixMap
        mediaClient?.modifyCloudStreamTask(StreamNames.getPlayStreamName(), map)
    }

    /**
     * Reuses the existing processor; once stopLeaf has run there is none, so a queued retry only
     * logs.
     */
    private fun restartLeafProcessor() {
        if (mediaProcessor != null) {
            mediaProcessor?.restart()
            L.info(tag, "restartLeafProcessor")
        } else {
            L.error(tag, "restartLeafProcessor: mLeafProcessor == null")
        }
    }

    /**
     * Asks the processor to stop its link first, then unregisters the leaf and native components.
     */
    private fun stopLinkProcesses() {
        L.info(tag, "stopLinkProcess: ")
        mediaProcessor?.stopLinkProcess()
        stopLeafLinkProcess()
        stopNativeLinkProcess()
    }
}
