/*
 * Runs a media-processing job and a lua link process in response to named events that arrive
 * through onReceiveRNEvent, and reports the results back through sendEvent2RN. A
 * talnoTo.leaf.start event stores its extra fields, resolves the stream names and creates a
 * LeafMediaProcessor. That processor's listener returns start, stop, heartbeat and message
 * results. Failures and heartbeat timeouts schedule restarts on the main handler, up to
 * maxRetryCount. Lua and mix operations do nothing until setMediaClient has supplied a client.
 */
package com.dallevex.live.leaf

import android.text.TextUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.SignalCenter
import com.duowan.auk.module.NetworkChangeEvent
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.leaf.api.ILeafApi
import com.dallevex.live.leaf.api.IMixCb
import com.dallevex.live.leaf.api.LeafMediaProcessor
import com.dallevex.live.leaf.cloudreport.CloudReportType
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr
import com.dallevex.live.sollavo.api.IGameLiveApi
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.ui.TopSnackBar
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.client.base.BaseClient
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback
import com.dallevex.mtp.utils.ByteArrayEncoder
import com.dallevex.mtp.utils.NetworkUtils
import app.velnofen.MixTaskJsonBuilder
import app.velnofen.StreamNameManager
import app.core.LiveConfigManager
import app.live2.StreamNames
import app.report2.GeneralCode
import app.lua2.LuaAppType
import parse.NumberParser
import util.SafeMaps
import event.StopReactLeafEvent
import org.json.JSONObject

/**
 * leaf媒体加工的管理类，接受HyExt的事件，启动/停止leaf任务与lua链路处理
 */
class LeafReactProcessManager : LifecycleHandlerManager(), ILeafApi, IGameLiveApi.RNSendEvent {

    companion object {
        private const val TAG = "LeafReactProcessManager"
    }

    /**
     * Non-null only while a job exists; stopLeaf(true) nulls it, so a later start always builds a
     * fresh processor.
     */
    private var mediaProcessor: LeafMediaProcessor? = null

    /** leaf是否启动成功过 */
    private var leafStarted = false

    /** 是否有待重试的leaf请求, 在心跳超时而网络不可用时变成true */
    private var pendingRestart = false

    /** Leaf启动失败的重试次数 */
    private var retryCount = 0

    /**
     * Passed to getMixStreamName when no input stream name is given; the start event defaults it
     * to true.
     */
    private var isMultiVideo = false

    /** Leaf启动失败的最大重试次数 */
    private var maxRetryCount = -1

    private var needHeartbeat = true

    private var busiName: String = ""

    private var startParams: String = ""

    private var resConfJson: String = ""

    /**
     * Zero means no "kbps" entry is sent to startTask.
     */
    private var videoBitrate = 0

    private var videoHeight = 0
    private var videoWidth = 0

    private var mediaClient: BaseClient? = null

    /**
     * When set, its JSON replaces the default forward_cdn_key mix config in pushMixConfig.
     */
    private var mixCallback: IMixCb? = null

    /**
     * Set by each talnoTo.leaf.start; onStopReactLeaf compares against its string form.
     */
    private var extUuid: String? = null

    /**
     * Fallback names from the setters, used only when the start event's startParams lack them.
     */
    private var inputStreamName: String? = ""
    private var outputStreamName: String? = ""

    private val restartDelay = 5000L

    private var jobKey : String = ""

    /**
     * The same constant is the job id, the output stream suffix and the name stopLeaf reports, so
     * these stay consistent only while it is shared.
     */
    private fun getProcessName(): String {
        return "general_process"
    }

    /**
     * Can be null when the service or its API is absent; every caller then skips the event it
     * would send.
     */
    private fun findReactApi(): IGameLiveApi? {
        val service = ServiceManager.getInstance().getService(IReactService::class.java)
        return service?.getLiveReactApi()
    }

    /**
     * A single instance, so onDestroy's removeCallbacks can cancel a restart that is still
     * pending.
     */
    private val restartRunnable = Runnable {
        restartLeafProcessor()
    }

    private fun restartLeafProcessor() {
        L.info(TAG, "restartLeafProcessor")
        mediaProcessor?.restart()
    }

    /**
     * Retries only while retryCount < maxRetryCount, each after 5000 ms. With maxRetryCount 2, the
     * first two failures post restarts (retryCount 1, then 2) and the third does not; -1 and 0
     * never retry. A successful start resets retryCount to 0.
     */
    private fun handleLeafFail(jobKey: String?, msg: String?) {
        L.info(TAG, "handleLeafFail: jobKey=$jobKey msg=$msg")
        if(ArkValue.gIsSnapshot){
            val tostStr = "leaf启动失败，次数 ${retryCount}"
            val toast = TopSnackBar.makeCurrent(false,tostStr,2000).setType(TopSnackBar.SnackBarType.TYPE_WARNING)
            toast.show()
        }
        if (retryCount < maxRetryCount) {
            retryCount += 1
            ArkValue.gMainHandler.postDelayed(restartRunnable, restartDelay)
        }
    }

    /**
     * Without a mix callback, builds a forward_cdn_key task that mixes outputName, or the source
     * stream name when outputName is empty, into the live stream. It then applies that task to the
     * play stream's cloud task.
     */
    private fun pushMixConfig(outputName: String?) {
        val json = mixCallback?.getJson() ?: run {
            HashMap<String, String>().apply {
                SafeMaps.put(this, "forward_cdn_key", MixTaskJsonBuilder.buildMixTaskJsonWithParams(
                    false,
                    if (outputName.isNullOrEmpty()) LiveProperties.srcStreamName.get() else outputName,
                    LiveProperties.liveStreamName.get(),
                    false,
                    LiveConfigManager.getInstance().additionParam
                ))
            }
        }
        mediaClient?.modifyCloudStreamTask(StreamNames.getPlayStreamName(), json)
    }

    /**
     * Any existing job is torn down first, so the null check below always passes and a new
     * processor is created. Default names: output is play stream name + "-general_process" (for
     * example "abc-general_process"), and input is the mix stream name for the live stream.
     */
    private fun startLeafProcess(uuid: String, inputStreamName: String?, outputStreamName: String?) {
        if (busiName.isEmpty()) {
            L.error(TAG, "busiName is invaild")
            return
        }
        var jobid = getProcessName()
        if (mediaProcessor != null) {
            stopLeaf(true)
        }
        var curOutStreamName = if (outputStreamName.isNullOrEmpty()) StreamNames.getPlayStreamName() + "-" + jobid else outputStreamName
        var curInputStreamName = if (inputStreamName.isNullOrEmpty())
            StreamNameManager.getInstance().getMixStreamName(isMultiVideo, StreamNames.getLiveStreamName())
        else inputStreamName
        if (mediaProcessor == null) {
            mediaProcessor = LeafMediaProcessor("$jobid" + "_" + "reactLeaf").apply {
                putLeafParam("busiName", busiName)
                putLeafParam("startParams", startParams)
                putLeafParam("resConfJson", resConfJson)
                setListener(object : LeafMediaProcessor.ILeafMediaProcessListener {
                    // Result callback for startTask. On failure it feeds the retry logic; on
                    // success it records the output stream and marks the job started. Both cases
                    // are reported back with the start event.
                    override fun startResult(success: Boolean,i: Int,jobKey: String?, msg: String?,outStreamName: String?) {
                        val map = HashMap<String, String>()
                        if (!success) {
                            handleLeafFail(jobKey, msg)
                            //上报开启失败
                            Func.report(GeneralCode.GeneralStatusCodes.startFailCode,"jobKey=${jobKey?:""}")
                        } else {
                            ComCloudReportMgr.instance.reportNode(
                                CloudReportType.PK,
                                "leaf-media-process", "媒体加工",
                                curInputStreamName, curOutStreamName, true
                            )
                            Func.report(GeneralCode.GeneralStatusCodes.startSuccessCode,"jobKey=$jobKey")
                            retryCount = 0
                            leafStarted = true
                            L.info(TAG, "startLeaf: success jobKey=$jobKey + outStreamName=$outStreamName")
                            LiveProperties.leafLuaProcessStreamName.set(outStreamName)
                            if(ArkValue.gIsSnapshot){
                                val toast = TopSnackBar.makeCurrent(false,"leaf启动成功",2000).setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                                toast.show()
                            }
                            // The mix is repointed only when the caller supplied no output name,
                            // because the default output then has to reach the play stream through
                            // the mix task.
                            if(TextUtils.isEmpty(outputStreamName)){
                                L.info(TAG, "startLeaf: success and mix")
                                pushMixConfig(outStreamName)
                            }
                        }
                        val service = findReactApi() ?: return
                        service.sendEvent2RN(uuid,"talnoTo.leaf.start" , busiName, jobKey, success, i, null)

                    }

                    // Reports success as i == 0. Only then does it run stopLeaf, whose full
                    // teardown depends on success.
                    override fun stopResult(success: Boolean, i: Int, jobKey: String?) {
                        L.info(TAG, "stopResult: $success,$i,$jobKey")
                        val service = findReactApi()
                        service?.sendEvent2RN(uuid,"talnoTo.leaf.stop" , busiName, "", i == 0, i, jobKey)
                        if (i == 0) {
                            stopLeaf(success)
                        }
                    }

                    override fun sendResult(i: Int, jobKey: String?) {
                        val service = findReactApi() ?: return
                        service.sendEvent2RN(uuid,"talnoTo.leaf.sendJobMessage" ,busiName, "", i == 0, i, jobKey)
                    }

                    // Heartbeats stop first so no further timeouts arrive. With network, this
                    // counts as a failed start; without it, the restart waits for
                    // onNetworkAvailable.
                    override fun onLeafHeartTimeout(jobKey: String?) {

                        mediaProcessor?.stopLeafHeatBeat()// stop heatBeat

                        if (NetworkUtils.isNetworkAvailable()) {
                            handleLeafFail(jobKey, "heartbeat_timeout")
                            // 上报心跳失败
                            Func.report(GeneralCode.GeneralStatusCodes.heartbeatFailCode,"jobKey=${jobKey?:""}")
                        } else {
                            pendingRestart = true
                        }
                    }

                    override fun onLeafHeartOnceStatus(i: Int, jobKey: String?, info: String?) {
                        val service = findReactApi() ?: return
                        service.sendEvent2RN(uuid,"leafStatusChange" , busiName, jobKey, i == 0, i, info)
                    }
                })
            }
            // Extra task parameters; only kbps is ever added.
            val map = HashMap<String, String>()
            if (videoBitrate != 0)
                map["kbps"] = videoBitrate.toString()

            mediaProcessor?.startTask(
                curInputStreamName, curOutStreamName, jobid,
                needHeartbeat, "json", map)
        }
    }

    /**
     * Needs a media client and a non-empty resPath. Lua actions are forwarded as
     * push_command_to_rn with success true and code 0. Lua errors are reported, and shown as a
     * toast only in snapshot builds.
     */
    private fun startLinkProcess(uuid: String, resPath: String, autoReload: Boolean, extras: Map<String, Any>?) {
        L.info(TAG, "startLinkProcess: ")
        val client = mediaClient ?: return
        if (resPath.isEmpty()) {
            L.error(TAG, "resPath is invaild")
            return
        }
        client.videoHandler
                .startLinkProcess(resPath, 0, false, autoReload, extras,
                        object : BkLuaCallback {
                            override fun onLuaActionCallback(tag: String?, data: String?) {
                                val service = findReactApi() ?: return
                                service.sendEvent2RN(uuid,"push_command_to_rn",  busiName, tag, true, 0, data)
                            }

                            override fun onLuaError(tag: String?, error: String?) {
                                if (ArkValue.gIsSnapshot) {
                                    ArkToast.show("$tag : $error", 3000)
                                }
                                LuaAppType.LuaApmReporter.reportLuaError(tag, error)
                            }
                        })
    }

    /**
     * The output node is reported on every call. With realStop false nothing else changes, so the
     * processor stays alive. With realStop true the task is stopped, the pending restart is
     * dropped and the mix goes back to the source stream via pushMixConfig("").
     */
    private fun stopLeaf(realStop: Boolean) {
        L.info(TAG, "stopLeaf: $realStop")
        val outStreamName = StreamNames.getPlayStreamName() + "-" + getProcessName()
        ComCloudReportMgr.instance.reportNodeOutput(
            CloudReportType.PK,
            getProcessName(),
            outStreamName
        )
        
        if (realStop) {
            pendingRestart = false
            mediaProcessor?.apply {
                L.info(TAG, "stopLeaf: realStop:$realStop")
                stopTask()
                removeListener()
            }
            mediaProcessor = null
            LiveProperties.leafLuaProcessStreamName.reset()
            pushMixConfig("")
        }
    }

    /**
     * Stops the link process on both the media client and the processor, whichever exists.
     */
    private fun stopLinkProcess() {
        L.info(TAG, "stopLinkProcess: ")
        mediaClient?.apply {
            videoHandler?.stopLinkProcess()
        }
        mediaProcessor?.stopLinkProcess()
    }

    override fun onCreate() {
        super.onCreate()
        L.info(TAG, "onCreate")
        SignalCenter.register(this)
        val reactService = findReactApi()
        if (reactService != null) {
            reactService.addRNEventCallback(this)
        } else {
            ServiceManager.getInstance().getService(IReactService::class.java).setRNEventCallback(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        L.info(TAG, "onDestroy")
        // Cleared before stopLeaf, so the mix pushed during teardown is the built default rather
        // than the callback's JSON.
        mixCallback = null
        SignalCenter.unregister(this)
        val reactService = findReactApi()
        if (reactService != null) {
            reactService.removeRNEventCallback(this)
        }
        // The queued restart is cancelled before teardown, so it cannot restart a job after
        // destruction.
        ArkValue.gMainHandler.removeCallbacks(restartRunnable)
        leafStarted = false
        stopLeaf(true)
        stopLinkProcess()
        // Cleared last, so stopLeaf and stopLinkProcess still reach the media client.
        mediaClient = null
    }

    /** 网络可用时重连leaf */
    @IASlot(executorID = 1)
    fun onNetworkAvailable(event: NetworkChangeEvent) {
        // Restarts only a job that has started before and was waiting on network. A maxRetryCount
        // of 0 blocks this restart, but -1 does not. The pending flag is cleared on any available
        // event.
        if (event.isAvailable) {
            if (pendingRestart && leafStarted && maxRetryCount != 0) {
                restartLeafProcessor()
            }
            pendingRestart = false
        }
    }

    @IASlot(executorID = 1)
    fun onStopReactLeaf(event: StopReactLeafEvent) {
        // The first list element must be a String uuid; a non-string first element throws on the
        // cast.
        if(event.data is List<*>){
            val list = event.data as List<*>
            val uuid = list[0] as String
            L.info(TAG, "stopLeaf eventExtUuid ${event.data}")
            // Only a stop aimed at the uuid recorded by the last talnoTo.leaf.start is honoured.
            if(!TextUtils.isEmpty(uuid) && uuid == "${extUuid}"){
                L.info(TAG, "stopLeaf event success")
                stopLeaf(true)
            }
        }

    }

    /**
     * The uuid defaults to "" and a null eventName ends the call. Each branch below is one event
     * name.
     */
    override fun onReceiveRNEvent(uuid: String?, eventName: String?, jobName: String?, extra: Map<String, String>?) {
        val extUuid = uuid ?: ""
        eventName ?: return
        L.info(TAG, "onReceiveRNEvent extUuid=$extUuid")

        when (eventName) {
            "talnoTo.leaf.start" -> {
                L.info(TAG, "START")
                // The uuid is recorded even when extra is null, in which case nothing is started.
                this.extUuid = extUuid
                extra?.let {
                    busiName = SafeMaps.get(it, "busiName", "").toString()
                    // A missing or unparsable retryCount gives -1, which disables retries after a
                    // failed start.
                    maxRetryCount = NumberParser.parseInt(SafeMaps.get(it, "retryCount", "-1"), -1)
                    needHeartbeat = NumberParser.parseBoolean(SafeMaps.get(it, "needHeartbeat", "true"))
                    // Key spelled as it stands; it defaults to true.
                    isMultiVideo = NumberParser.parseBoolean(SafeMaps.get(it, "isMulitiVideo", "true"))
                    videoBitrate = NumberParser.parseInt(SafeMaps.get(it, "videoBitrate", "0"), 0)
                    videoHeight = NumberParser.parseInt(SafeMaps.get(it, "videoHeight", "0"), 0)
                    videoWidth = NumberParser.parseInt(SafeMaps.get(it, "videoWidth", "0"), 0)
                    resConfJson = SafeMaps.get(it, "resConfJson", "")
                    startParams = SafeMaps.get(it, "startParams", "")
                    // The stored copies are encoded with ByteArrayEncoder, so putLeafParam
                    // receives the encoded forms. Stream names are parsed from the raw value
                    // instead.
                    resConfJson = ByteArrayEncoder.encode(resConfJson.toByteArray())
                    startParams = ByteArrayEncoder.encode(startParams.toByteArray())
                    var inputName = ""
                    var outputName = ""
                    // optString yields "" for missing keys. Invalid JSON is logged and leaves both
                    // names empty, so the setter fallbacks below apply.
                    try {
                        //解析startParams
                        val jsonObject = JSONObject(SafeMaps.get(it, "startParams", ""))
                        inputName = jsonObject.optString("inputStreamName")
                        try {
                            outputName = jsonObject.optString("outputStreamName")
                        } catch (e: Exception) {
                            L.error(TAG, e)
                        }

                    } catch (e: Exception) {
                        L.error(TAG, e)
                    }
                    if (inputName.isEmpty() && !inputStreamName.isNullOrEmpty()) {
                        inputName = inputStreamName!!
                    }
                    if (outputName.isEmpty() && !outputStreamName.isNullOrEmpty()) {
                        outputName = outputStreamName!!
                    }
                    startLeafProcess(uuid ?: "" , inputName, outputName)
                }
            }
            "talnoTo.leaf.stop" -> {
                L.info(TAG, "STOP_LEAF extUuid:" + extUuid)
                // Acts only when jobName is present. It then reports success with code 0 without
                // waiting for stopResult.
                jobName?.let {
                    stopLeaf(true)
                    val service = findReactApi() ?: return
                    service.sendEvent2RN(uuid ?: "", "talnoTo.leaf.stop" , busiName,"", true, 0, "")
                }
            }
            "talnoTo.leaf.sendJobMessage" -> {
                L.info(TAG, "RNLuaGameEvent.SEND_LEAF_MSG")
                // Needs both a jobName and extra; the message goes to the current processor, if
                // any.
                if (jobName != null) {
                    extra?.let {
                        val msg = SafeMaps.get(it, "message", "").toString()
                        L.info(TAG, "msg=$msg")
                        mediaProcessor?.sendJobMessage(msg)
                    }
                }
            }
            "start_lua" -> {
                L.info(TAG, "RNLuaGameEvent.START_LUA ")
                extra?.let {
                    val luaPath = SafeMaps.get(it, "luaPath", "").toString()
                    // Only a "true" string, in any letter case, enables auto reload; missing or
                    // other values give false.
                    val autoReload = SafeMaps.get(it, "autoReloadPath", "")?.toBoolean()
                    // Shadows the encoded startParams field; the raw extra value is passed on.
                    val startParams = SafeMaps.get(it, "startParams", "").toString()
                    val params = LinkedHashMap<String, String>()
                    SafeMaps.put(params, "startParams", startParams)
                    startLinkProcess(uuid ?: "" , luaPath, autoReload ?: false, params)
                }
            }
            "stop_lua" -> {
                stopLinkProcess()
            }
            "push_command_to_lua" -> {
                extra?.let {
                    // The command is read under the same key as the event name and pushed to the
                    // link process under the fixed tag "LinkStreamProcess".
                    val command = SafeMaps.get(it, "push_command_to_lua", "")
                    mediaClient?.apply {
                        videoHandler?.apply {
                            pushCommand("LinkStreamProcess", command)
                        }
                    }
                }
            }
        }
    }

    override fun setInputStreamName(streamName: String?) {
        // Used only as a fallback for the next talnoTo.leaf.start. A running task is not affected.
        inputStreamName = streamName
    }

    /**
     * Fallback for the next start only, as with the input name.
     */
    override fun setOutputStreamName(streamName: String?) {
        outputStreamName = streamName
    }

    /**
     * Required by pushMixConfig, startLinkProcess and the lua command path; null disables them.
     */
    override fun setMediaClient(client: BaseClient?) {
        this.mediaClient = client
    }

    /**
     * Null restores the built default mix config.
     */
    override fun setMixCb(iCb: IMixCb?) {
        mixCallback = iCb
    }
}
