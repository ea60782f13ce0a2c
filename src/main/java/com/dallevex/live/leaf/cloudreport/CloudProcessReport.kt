/*
 * Reports the life cycle and health of a live stream's cloud processing chain as
 * "yspyw.linkstate.info" metrics: a start record, modify records when nodes or the mix
 * configuration change, heartbeat batches and a stop record. Start, heartbeat and modify records
 * carry a JSON node list built by buildContent. That list comes from the cached mix configuration,
 * the extra nodes added through reportEvent and the streams that need pulling. Every stream
 * descriptor ends in a flag that is 1 the first time the stream is reported and 0 afterward.
 * Per-stream frame counters, bad-stream flags and timeout counts come from reportDuration,
 * reportCount, setDrawType and two self-rescheduling checks on a private handler thread, and
 * reportDetail drains them into detail maps. startReport must run first, because most other entry
 * points do nothing until it sets started, and stop clears the per-session maps.
 */
package com.dallevex.live.leaf.cloudreport

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import app.velnofen.StreamNameManager
import app.core.LiveConfigManager
import app.live2.StreamNames
import app.monitor.MonitorTrackerHub
import com.didiglobal.booster.instrument.ShadowHandlerThread
import com.didiglobal.booster.instrument.ShadowThread
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.ixlevik.layout.IxleVikOutputData
import com.duowan.live.one.util.ThreadPoolUtil
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.MetricDetail
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.link.linklayout.LinkOutputData
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.common.apm.IEpochTimeCallback
import com.dallevex.mint.common.draw.link.DrawType
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.api.NSTimeSyncApi
import math.MathUtils2
import metric.MetricReporter
import parse.NumberParser
import com.dallevex.dynamicres.impl.hyex.ListEx
import util.SafeMaps
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Per-session state lives in instance fields, while the mix map, the layout and link data and the
 * last draw time live in the companion so static callers can set them before or between sessions.
 */
class CloudProcessReport : ICloudReport, IEpochTimeCallback, IActivityLifecycleApi.OnAppBackgroundCallback {

    companion object {
        /**
         * Searched first by resolveNickname; while it is non-null the link output data is never
         * consulted for nicknames.
         */
        private var ixleVikOutputData: IxleVikOutputData? = null

        private var linkOutputData: LinkOutputData? = null

        /**
         * Latest mix configuration keyed by mix kind; startReport retries until it is set, and the
         * start, heartbeat, reportEvent and putParam reports return without sending while it is
         * null.
         */
        private var mixJsonMapCache: Map<String, String>? = null

        /**
         * Wall-clock time of the last draw of either type; both timeout checks compare against
         * this single value, so a draw of one type also resets the other check's timer.
         */
        private var lastProcessTs = 0L

        /**
         * Period of both timeout checks; together with their 200 ms threshold, a stall is counted
         * on each run after the first 200 ms without a draw, so roughly five times per second.
         */
        private var timeoutCheckIntervalMs = 201L

        fun getLinkOutputData(): LinkOutputData? {
            return linkOutputData
        }

        fun getIxleVikOutputData(): IxleVikOutputData? {
            return ixleVikOutputData
        }

        /**
         * Looks in the layout output first and only falls back to the link output when the layout
         * output is null; a stream missing from the chosen source yields an empty string even if
         * the other source lists it.
         */
        fun resolveNickname(streamName: String): String {
            if (getIxleVikOutputData() != null) {
                return getIxleVikOutputData()?.outputItems?.firstOrNull {
                    it.inputData.streamName == streamName
                }?.inputData?.nick ?: ""
            }
            if (getLinkOutputData() != null) {
                return getLinkOutputData()?.outputItems?.firstOrNull {
                    it.inputData.streamName == streamName
                }?.inputData?.nick ?: ""
            }
            return ""
        }

        fun setMixJsonMap(map: Map<String, String>?) {
            mixJsonMapCache = map
        }

        fun setLinkOutputData(data: LinkOutputData?) {
            linkOutputData = data
        }
    }

    private var started: Boolean = false
    /**
     * Delayed start attempts spent waiting for the mix map; capped at 3 and reset by stop.
     */
    private var startRetryCount: Int = 0
    /**
     * Thread whose handler runs linkCheckTask and aiBeautyCheckTask; created by startReport and
     * quit by stop.
     */
    private var reportThread: HandlerThread? = null
    private var reportHandler: Handler? = null
    private var reportMgr: ICloudReportMgr? = null
    /**
     * Number of timestamps in the current heartbeat batch; the twentieth one triggers flush.
     */
    private var heartbeatCount: Int = 0
    /**
     * First timestamp of the current heartbeat batch.
     */
    private var firstFrameTs: Long = 0L
    /**
     * Wall-clock time of the previous LINK draw; 0 means none yet, which makes the next draw gap
     * 0.
     */
    private var lastNorviRenTs: Long = 0L
    private var lastAiBeautyDrawTs: Long = 0L
    /**
     * Session id of the form uid-task-startMillis, sent as id on every record and as sessionid in
     * detail maps.
     */
    private var reportId: String = ""
    /**
     * Extra nodes keyed by node name, appended after the built-in nodes in every content list.
     */
    private var nodeJsonMap: Map<String, JSONObject> = HashMap()
    /**
     * Output streams to pull, mapped to the sequence value written into their pullpoint
     * descriptor.
     */
    private var nodeNeedPullMap: Map<String, Int> = HashMap()
    /**
     * Per stream, a map from counter type to frame count; it is replaced rather than cleared when
     * the mix map or node set changes.
     */
    private var streamFpsMap: Map<String, Map<String, Int>> = ConcurrentHashMap()
    /**
     * Kept as fixed instances so removeCallbacks finds exactly what postDelayed queued.
     */
    private val linkCheckTask: Runnable = Runnable { checkLinkTimeout() }
    private val aiBeautyCheckTask: Runnable = Runnable { checkAiBeautyTimeout() }
    /**
     * Divisor for the expected count in zskd_cnt; refreshed from LiveProperties at each start.
     */
    private var maxFrameDelay: Int = 200
    /**
     * Last decode timestamp per stream; a jump above 300 between consecutive values marks the
     * stream bad.
     */
    private var lastPtsMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    /**
     * Per-stream bad flag, reported as hykd_cnt and reset each time reportDetail reads it.
     */
    private var badStreamMap: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
    /**
     * Per-stream count of timeout-check runs that found no draw within 200 ms; reset by
     * reportDetail.
     */
    private var timeoutCountMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    /**
     * Wall-clock gap between the last two decode reports of each stream; 0 after the stream's
     * first report.
     */
    private var streamIntervalMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private var lastReceiveTsMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private var bizsCode: String = ""
    private var firstRun: Boolean = true
    private var endpointList: String = ""
    /**
     * Comma-separated timestamps received since the last flush, for example 100,140,180.
     */
    private var heartbeatTimestamps: String = ""
    /**
     * Stream name to first-report flag: lookups default to 1 for unknown streams, and the node
     * builders and buildContent store 0 once a stream has been reported.
     */
    private var streamNodeIdMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    /**
     * Tasks for which startReport adds the media processing node and switches the endpoint list.
     */
    private var mixKeywords: List<String> = listOf("1v1pk", "pk大乱斗")
    /**
     * Draw types seen since start; decides which timeout check resumes when the app returns to the
     * foreground.
     */
    private var drawTypeNames: MutableList<String> = mutableListOf()

    /**
     * Supplies synchronized epoch time to MonitorTrackerHub, which startReport registers this
     * object with.
     */
    override fun getEpochTime(): Long {
        return NS.get(NSTimeSyncApi::class.java).getEpochTime()
    }

    /**
     * Both checks stop in background so the pause is not counted as stalls; on return,
     * lastProcessTs is reset first so the resumed check ignores the background time, and only one
     * check resumes, with AI_BEAUTY taking precedence when both types were seen.
     */
    override fun onAppBackgroundCallback(isBackground: Boolean) {
        L.info("CloudProcessReport", "onAppBackgroundCallback $isBackground")
        if (isBackground) {
            reportHandler?.removeCallbacks(linkCheckTask)
            reportHandler?.removeCallbacks(aiBeautyCheckTask)
        } else if (started) {
            lastProcessTs = System.currentTimeMillis()
            if (drawTypeNames.contains(DrawType.AI_BEAUTY.name)) {
                reportHandler?.postDelayed(aiBeautyCheckTask, timeoutCheckIntervalMs)
            } else if (drawTypeNames.contains(DrawType.LINK.name)) {
                reportHandler?.postDelayed(linkCheckTask, timeoutCheckIntervalMs)
            }
        }
    }

    override fun setReportMgr(mgr: ICloudReportMgr) {
        this.reportMgr = mgr
    }

    /**
     * Every param, plus platform, becomes a Dimension; the its param also serves as the metric
     * time, parsed as a long with 0 as the default.
     */
    private fun reportMetric(metricName: String, params: MutableMap<String, String>) {
        val dimensionList = ArrayList<Dimension>()
        // Written into params itself, so the caller's map also gains the platform entry.
        SafeMaps.put(params, "platform", UserApi.getUdbUserId().sHuYaUA)
        for (key in params.keys) {
            val dimension = Dimension().apply {
                sName = key
                sValue = SafeMaps.get(params, key, "")
            }
            ListEx.add(dimensionList, dimension)
        }
        val detail = MetricDetail().apply {
            sMetricName = metricName
            vDimension = dimensionList
            iTS = NumberParser.parseLong(SafeMaps.get(params, "its", "0"), 0L)
        }
        MetricReporter.getInstance().report(detail)
    }

    /**
     * Opens a session: needs the mix map cached, creates the handler thread, enables the monitor
     * hub and sends the start record under a fresh reportId.
     */
    fun startReport(task: String) {
        if (started) {
            L.info("CloudProcessReport", "state_start|multi start !!")
            return
        }
        // Without a mix map there is no content to send, so the call reschedules itself 500 ms
        // later on a pool thread up to 3 times; when the count reaches 3 it gives up silently.
        if (mixJsonMapCache == null) {
            if (startRetryCount >= 3) {
                return
            }
            startRetryCount++
            ThreadPoolUtil.schedule(Runnable { startReport(task) }, 500, TimeUnit.MILLISECONDS)
            L.info("CloudProcessReport", "cloudstate|start|mix json not ready")
            return
        }
        endpointList = "推观众端混画|助手拉流"
        var liveMixInputStream = ""
        var livePullOutputStream = ""
        // Only mix-keyword tasks set both stream names, so for other tasks the media processing
        // node below is skipped.
        if (ListEx.contains(mixKeywords, task)) {
            liveMixInputStream = StreamNameManager.getInstance().getMixStreamName(true, StreamNames.liveStreamNameSrc())
            livePullOutputStream = StreamNames.getPlayStreamName() + "-general_process"
            endpointList = "媒体加工|助手拉流"
        }
        // The node's input flag comes from streamNodeIdMap (1 if the mix stream is new) while its
        // output flag is fixed at 1 and its sequence field is 0; both streams are then stored as
        // known.
        if (!SafeMaps.containsKey(nodeJsonMap, "leaf-media-process", false) && liveMixInputStream.isNotEmpty() && livePullOutputStream.isNotEmpty()) {
            val streamSourceId = SafeMaps.get(streamNodeIdMap, liveMixInputStream, 1)
            val mediaProcessNode = JSONObject().apply {
                put("node_name", "媒体加工")
                put("node_type", "leaf-media-process")
                put("input_streamname",
                    liveMixInputStream + "|" + "0" + "|" + UserApi.getNickname() + "|" + streamSourceId.toString())
                put("output_streamname",
                    livePullOutputStream + "|" + "0" + "|" + UserApi.getNickname() + "|" + "1")
            }
            SafeMaps.put(streamNodeIdMap, livePullOutputStream, 0)
            SafeMaps.put(streamNodeIdMap, liveMixInputStream, 0)
            SafeMaps.put(nodeJsonMap, "媒体加工", mediaProcessNode)
        }
        reportThread = ShadowHandlerThread("petpkCloundReportThread",
            "\u200bcom.huya.live.leaf.cloudreport.CloudProcessReport")
        ShadowThread.setThreadName(reportThread,
            "\u200bcom.huya.live.leaf.cloudreport.CloudProcessReport").start()
        // If no looper is available the call returns before started is set, so the session stays
        // closed.
        val looper = reportThread?.looper ?: return
        reportHandler = Handler(looper)
        bizsCode = task
        maxFrameDelay = LiveProperties.maxFrameDelay.get()
        MonitorTrackerHub.getInstance().setEpochTimeCallback(this)
        MonitorTrackerHub.getInstance().setTimeoutMillis(LiveProperties.delaySeiPeriod.get())
        MonitorTrackerHub.getInstance().setEnabled(true)
        // Set before buildContent runs so its checkAndCreateCounterMap calls actually create the
        // pull streams' counter maps.
        started = true
        val params = HashMap<String, String>()
        // If reportMgr is unset the safe call gives null, and toString turns that into the text
        // null.
        params.put("its", reportMgr?.getElapsedTime().toString())
        params.put("state", "start")
        val uid = UserApi.getUserId()?.lUid.toString()
        params.put("uid", uid)
        val nowMs = System.currentTimeMillis()
        // Example: uid 42, task 1v1pk and nowMs 5000 give 42-1v1pk-5000.
        reportId = "$uid-$task-$nowMs"
        params.put("id", reportId)
        params.put("server_timestamp", nowMs.toString())
        params.put("endpointlist", endpointList)
        params.put("bizs_code", bizsCode)
        val mixJson = mixJsonMapCache ?: return
        params.put("content",
            buildContent(mixJson, nodeJsonMap, nodeNeedPullMap, params.get("state")))
        params.put("multi_timestamp", reportMgr?.getElapsedTime().toString())
        // appid is 67 in debuggable builds and 66 otherwise, the same in every record.
        params.put("appid", if (ArkValue.debuggable()) 67.toString() else 66.toString())
        L.info("CloudProcessReport", "cloudstate|start " + params)
        reportMetric("yspyw.linkstate.info", params)
        // Registered last; clearState removes the callback on stop.
        BaseApi.getApi(IActivityLifecycleApi::class.java)?.addBackgroundStateCallback(this)
    }

    /**
     * Each draw refreshes lastProcessTs, counts a processed frame for the drawn stream and
     * reschedules that type's check so it first fires 201 ms after the latest draw.
     */
    override fun setDrawType(drawType: DrawType?) {
        if (started) {
            lastProcessTs = System.currentTimeMillis()
            if (drawType != null && !drawTypeNames.contains(drawType.name)) {
                drawTypeNames.add(drawType.name)
            }
            when (drawType) {
                DrawType.LINK -> {
                    // Marks the mix stream bad when the gap between draws exceeds its latest
                    // decode interval by more than 200 ms; draws 300 ms apart against a 40 ms
                    // interval give 260 and mark it.
                    val drawGap = if (lastNorviRenTs == 0L) 0L else System.currentTimeMillis() - lastNorviRenTs
                    val mixStreamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.liveStreamNameSrc())
                    if (SafeMaps.containsKey(streamIntervalMap, mixStreamName, false)
                        && (drawGap - streamIntervalMap[mixStreamName]!!) > 200L) {
                        badStreamMap.put(mixStreamName, true)
                    }
                    lastNorviRenTs = System.currentTimeMillis()
                    // Counts the drawn frame; the timestamp argument only matters for decode
                    // reports.
                    reportDuration(mixStreamName, "multi_vfpsprocess", 0L)
                    // Removing first keeps a single pending check instead of stacking one per
                    // draw.
                    reportHandler?.removeCallbacks(linkCheckTask)
                    reportHandler?.postDelayed(linkCheckTask, timeoutCheckIntervalMs)
                }
                DrawType.AI_BEAUTY -> {
                    val petPkStream = LiveProperties.leafProcessorStreamName
                    // With no leaf processor stream name configured, an AI_BEAUTY draw only
                    // refreshes lastProcessTs and drawTypeNames.
                    if (petPkStream.get().isNotEmpty()) {
                        val drawGap = if (lastAiBeautyDrawTs == 0L) 0L else System.currentTimeMillis() - lastAiBeautyDrawTs
                        val petPkStreamName = petPkStream.get()
                        if (SafeMaps.containsKey(streamIntervalMap, petPkStreamName, false)
                            && (drawGap - streamIntervalMap[petPkStreamName]!!) > 200L) {
                            badStreamMap.put(petPkStreamName, true)
                        }
                        lastAiBeautyDrawTs = System.currentTimeMillis()
                        reportDuration(petPkStream.get(), "multi_vfpsprocess", 0L)
                        reportHandler?.removeCallbacks(aiBeautyCheckTask)
                        reportHandler?.postDelayed(aiBeautyCheckTask, timeoutCheckIntervalMs)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Adds or replaces an extra node and sends a modify record that includes it.
     */
    override fun reportEvent(nodeTye: String, nodeName: String, input: String, output: String, isPullStream: Boolean) {
        if (!started) {
            L.info("CloudProcessReport", "cloudstate|modify|addNode|can not modify before start")
            return
        }
        // Rejected as a duplicate only when the name exists and both streams are already known;
        // the same name with a new stream replaces the stored node.
        if (SafeMaps.containsKey(nodeJsonMap, nodeName, false) && streamNodeIdMap.containsKey(input) && streamNodeIdMap.containsKey(output)) {
            L.info("CloudProcessReport", "cloudstate|modify|addNode|not support add same node")
            return
        }
        if (nodeName.isEmpty()) {
            L.info("CloudProcessReport", "cloudstate|modify|addNode|node name is empty")
            return
        }
        if (nodeName == "媒体加工") {
            endpointList = "媒体加工|助手拉流"
        }
        // Sends the pending heartbeat batch first so those timestamps are reported against the
        // node list before this change.
        flush()
        val params = HashMap<String, String>()
        params.put("its", reportMgr?.getElapsedTime().toString())
        params.put("state", "modify")
        params.put("uid", UserApi.getUserId()?.lUid.toString())
        params.put("id", reportId)
        // Unlike the start record, server_timestamp here is the elapsed time from reportMgr.
        params.put("server_timestamp", reportMgr?.getElapsedTime().toString())
        params.put("multi_timestamp", reportMgr?.getElapsedTime().toString())
        params.put("endpointlist", endpointList)
        params.put("bizs_code", bizsCode)
        params.put("appid", if (ArkValue.debuggable()) 67.toString() else 66.toString())
        val streamSeq = LiveConfigManager.getInstance().getHuyaSeq()
        try {
            // Example: input a new, output b, seq 5, nickname N give input a|5|N|1 and output
            // b|5|N|1; both streams are then stored as 0.
            val streamSourceId = SafeMaps.get(streamNodeIdMap, input, 1)
            val nodeObj = JSONObject().apply {
                put("node_name", nodeName)
                put("node_type", nodeTye)
                put("input_streamname", input + "|" + streamSeq + "|" + UserApi.getNickname() + "|" + streamSourceId)
                put("output_streamname",  output + "|" + streamSeq + "|" + UserApi.getNickname() + "|" + "1")
            }
            SafeMaps.put(streamNodeIdMap, output, 0)
            SafeMaps.put(streamNodeIdMap, input, 0)
            SafeMaps.put(nodeJsonMap, nodeName, nodeObj)
        } catch (ex: Exception) {
            L.error("CloudProcessReport", ex.message)
        }
        // Pull streams are keyed by output stream and keep the current sequence, which
        // buildContent writes into the pullpoint descriptor.
        if (isPullStream) {
            SafeMaps.put(nodeNeedPullMap, output, LiveConfigManager.getInstance().getHuyaSeq())
        }
        val mixJson = mixJsonMapCache ?: return
        params.put("content",
            buildContent(mixJson, nodeJsonMap, nodeNeedPullMap, params.get("state")))
        L.info("CloudProcessReport", "cloudstate|modify|addNode " + nodeName + " needpull=" + isPullStream)
        reportMetric("yspyw.linkstate.info", params)
        // After the modify record, the stored output flag becomes 0, so later heartbeats show
        // b|5|N|0.
        SafeMaps.get(nodeJsonMap, nodeName, null)?.put("output_streamname",
            output + "|" + streamSeq + "|" + UserApi.getNickname() + "|" + "0")
    }

    /**
     * Flushes heartbeats gathered under the old map, then replaces the cached mix map, releases
     * and restarts reportMgr and starts fresh frame counters; the modify record is built from the
     * new map passed in.
     */
    override fun setExtraParams(mixjsonMap: Map<String, String>) {
        if (!started) {
            L.info("CloudProcessReport", "can not modify before start")
            return
        }
        flush()
        mixJsonMapCache = mixjsonMap
        reportMgr?.release()
        reportMgr?.start()
        streamFpsMap = ConcurrentHashMap()
        val params = HashMap<String, String>()
        params.put("its", reportMgr?.getElapsedTime().toString())
        params.put("state", "modify")
        params.put("uid", UserApi.getUserId()?.lUid.toString())
        params.put("id", reportId)
        params.put("server_timestamp", reportMgr?.getElapsedTime().toString())
        params.put("endpointlist", endpointList)
        params.put("bizs_code", bizsCode)
        params.put("content", buildContent(mixjsonMap, nodeJsonMap, nodeNeedPullMap, params.get("state")))
        params.put("multi_timestamp", reportMgr?.getElapsedTime().toString())
        params.put("appid", if (ArkValue.debuggable()) 67.toString() else 66.toString())
        L.info("CloudProcessReport", "cloudstate|modify " + params)
        reportMetric("yspyw.linkstate.info", params)
    }

    /**
     * Appends a timestamp to the heartbeat batch without checking started; 100, then 140, then 180
     * give 100,140,180, and the twentieth call flushes the batch.
     */
    override fun setReportInterval(timestamp: Long) {
        heartbeatTimestamps += if (heartbeatTimestamps.isEmpty()) {
            firstFrameTs = timestamp
            timestamp
        } else {
            ",$timestamp"
        }
        if (++heartbeatCount == 20) {
            flush()
        }
    }

    /**
     * Removes the named extra node along with its pull entry and its output's known flag, so that
     * output would be reported as new (1) if added again.
     */
    override fun putParam(nodeName: String, output: String) {
        if (!started) {
            L.info("CloudProcessReport", "can not modify before start")
            return
        }
        if (!SafeMaps.containsKey(nodeJsonMap, nodeName, false)) {
            L.info("CloudProcessReport", "removeExtraNode failed: " + nodeName + " not exist")
            return
        }
        // Flushes first so pending heartbeats describe the node list before removal, then releases
        // and restarts reportMgr and clears the frame counters.
        flush()
        reportMgr?.release()
        reportMgr?.start()
        streamFpsMap = ConcurrentHashMap()
        val params = HashMap<String, String>()
        params.put("its", reportMgr?.getElapsedTime().toString())
        params.put("state", "modify")
        params.put("uid", UserApi.getUserId()?.lUid.toString())
        params.put("id", reportId)
        params.put("server_timestamp", reportMgr?.getElapsedTime().toString())
        params.put("endpointlist", endpointList)
        params.put("bizs_code", bizsCode)
        params.put("multi_timestamp", reportMgr?.getElapsedTime().toString())
        params.put("appid", if (ArkValue.debuggable()) 67.toString() else 66.toString())
        SafeMaps.remove(nodeJsonMap, nodeName)
        if (SafeMaps.containsKey(nodeNeedPullMap, output, false)) {
            SafeMaps.remove(nodeNeedPullMap, output)
        }
        if (SafeMaps.containsKey(streamNodeIdMap, output, false)) {
            SafeMaps.remove(streamNodeIdMap, output)
        }
        val mixJson = mixJsonMapCache ?: return
        params.put("content", buildContent(mixJson, nodeJsonMap, nodeNeedPullMap, params.get("state")))
        L.info("CloudProcessReport", "cloudstate|modify|removeNode: $nodeName")
        reportMetric("yspyw.linkstate.info", params)
    }

    /**
     * Returns the live map, not a copy; holders see later counts but keep the old map after
     * setExtraParams, putParam or stop replace it.
     */
    override fun getCounters(): Map<String, Map<String, Int>> {
        return streamFpsMap
    }

    /**
     * Sends the heartbeat batch: its is the batch's first timestamp and multi_timestamp the whole
     * comma list, or the elapsed time when the batch is empty, in which case its is an empty
     * string. Without a cached mix map it returns before sending and leaves the count and batch as
     * they are.
     */
    override fun flush() {
        val params = HashMap<String, String>()
        params.put("its", pickStreamSegment(heartbeatTimestamps, true))
        params.put("state", "heartbeat")
        params.put("uid", UserApi.getUserId().lUid.toString())
        params.put("multi_timestamp",
            if (heartbeatTimestamps.isNotEmpty()) {
                heartbeatTimestamps
            } else {
                reportMgr?.getElapsedTime().toString()
            })
        params.put("appid", if (ArkValue.debuggable()) 67.toString() else 66.toString())
        params.put("id", reportId)
        params.put("endpointlist", endpointList)
        params.put("bizs_code", bizsCode)
        val mixJson = mixJsonMapCache ?: return
        params.put("content",
            buildContent(mixJson, nodeJsonMap, nodeNeedPullMap, params.get("state")))
        // Logs a stack trace showing which caller triggered this heartbeat.
        L.debug("CloudProcessReport", "heartbeat " + Log.getStackTraceString(Throwable()))
        reportMetric("yspyw.linkstate.info", params)
        // Cleared only after the send, so the next batch starts empty.
        heartbeatCount = 0
        heartbeatTimestamps = ""
    }

    override fun getSessionId(): String {
        return reportId
    }

    /**
     * Increments the stream's counter of the given type, creating maps as needed; decode reports
     * also update bad-stream tracking and mirror their count into multi_vfpspull.
     */
    override fun reportDuration(streamName: String, type: String, timestamp: Long) {
        if (!started) {
            return
        }
        if (!SafeMaps.containsKey(streamFpsMap, streamName, false)) {
            val localMap = ConcurrentHashMap<String, Int>()
            SafeMaps.put(streamFpsMap, streamName, localMap)
        }
        val countMap = SafeMaps.get(streamFpsMap, streamName, null) ?: return
        if (!SafeMaps.containsKey(countMap, type, false)) {
            SafeMaps.put(countMap, type, 0)
        }
        val newCount = SafeMaps.get(countMap, type, 0) + 1
        SafeMaps.put(countMap, type, newCount)
        // Decode timestamps more than 300 apart mark the stream bad, for example 1000 then 1350; a
        // previous value of 0 counts as none.
        if (type == "multi_vfpsdecode") {
            val lastTs = SafeMaps.get(lastPtsMap, streamName, 0L)
            if (lastTs != 0L && timestamp - lastTs > 300L) {
                badStreamMap.put(streamName, true)
            }
            lastPtsMap.put(streamName, timestamp)
            // The wall-clock gap between decode reports feeds the draw-gap check in setDrawType.
            if (!SafeMaps.containsKey(lastReceiveTsMap, streamName, false)) {
                streamIntervalMap.put(streamName, 0L)
            } else {
                streamIntervalMap.put(streamName, System.currentTimeMillis() - lastReceiveTsMap[streamName]!!)
            }
            lastReceiveTsMap.put(streamName, System.currentTimeMillis())
            val countMap2 = SafeMaps.get(streamFpsMap, streamName, null) ?: return
            if (!SafeMaps.containsKey(countMap2, "multi_vfpspull", false)) {
                SafeMaps.put(countMap2, "multi_vfpspull", 0)
            }
            // multi_vfpspull is set to the decode count rather than counted on its own.
            SafeMaps.put(countMap2, "multi_vfpspull", newCount)
        }
        // With CLOUD_GAME enabled, any report for the mix output or leaf processor stream also
        // adds one processed frame.
        val mixOutputStream = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.liveStreamNameSrc())
        if (streamName == mixOutputStream
            && reportMgr?.isTypeEnabled(CloudReportType.CLOUD_GAME) == true) {
            val statsMap = SafeMaps.get(streamFpsMap, streamName, null)
            statsMap?.let { stats ->
                if (!SafeMaps.containsKey(stats, "multi_vfpsprocess", false)) {
                    SafeMaps.put(stats, "multi_vfpsprocess", 0)
                }
                SafeMaps.put(stats, "multi_vfpsprocess", SafeMaps.get(stats, "multi_vfpsprocess", 0) + 1)
            }
        }
        val petPkStreamName = LiveProperties.leafProcessorStreamName.get()
        if (streamName == petPkStreamName
            && reportMgr?.isTypeEnabled(CloudReportType.CLOUD_GAME) == true) {
            val statsMap = SafeMaps.get(streamFpsMap, streamName, null)
            statsMap?.let { stats ->
                if (!SafeMaps.containsKey(stats, "multi_vfpsprocess", false)) {
                    SafeMaps.put(stats, "multi_vfpsprocess", 0)
                }
                SafeMaps.put(stats, "multi_vfpsprocess", SafeMaps.get(stats, "multi_vfpsprocess", 0) + 1)
            }
        }
        // In background, those streams' process counter is overwritten with the count just
        // computed for type; a decode count of 30 makes multi_vfpsprocess 30.
        if (!BaseApi.getApi(IActivityLifecycleApi::class.java).isAppForeground()) {
            if (streamName == mixOutputStream || petPkStreamName == streamName) {
                SafeMaps.put(countMap, "multi_vfpsprocess", newCount)
            }
        }
    }

    /**
     * Marks a stream bad when the given decode count is below 10, only for streams reportMgr
     * enables and only when the fps map has a decode entry.
     */
    override fun reportCount(streamName: String?, type: String, count: Int, typeFpsMap: Map<String, Int>) {
        if (streamName == null) {
            return
        }
        if (SafeMaps.containsKey(typeFpsMap, "multi_vfpsdecode", false)
            && type == "multi_vfpsdecode" && count < 10
            && reportMgr?.isEnabled(streamName) == true) {
            badStreamMap.put(streamName, true)
        }
    }

    /**
     * Always stamps the session id; for pulled streams, those with a decode count, it also fills
     * node type, pull count, zskd_cnt and hykd_cnt, then zeroes the timeout count and bad flag so
     * each detail covers only the time since the previous one.
     */
    override fun reportDetail(streamName: String, reportMap: HashMap<String, String>, totalFpsMap: Map<String, Map<String, String>>) {
        reportMap.put("sessionid", reportId)
        val statsMap = SafeMaps.get(totalFpsMap, streamName, null) ?: return
        if (SafeMaps.containsKey(statsMap, "multi_vfpsdecode", false)) {
            reportMap.put("node_type", "pullpoint")
            SafeMaps.put(statsMap, "multi_vfpspull", SafeMaps.get(statsMap, "multi_vfpsdecode", ""))
            // zskd_cnt is timeouts|20000/maxFrameDelay with the divisor raised to at least 1; 3
            // timeouts and a delay of 200 give 3|100.
            reportMap.put("zskd_cnt", SafeMaps.get(timeoutCountMap, streamName, 0).toString() + "|" + (20000 / MathUtils2.max(maxFrameDelay, 1)).toString())
            val mIsBadSimple = SafeMaps.get(badStreamMap, streamName, false)
            reportMap.put("hykd_cnt", if (mIsBadSimple) 1.toString() else 0.toString())
            SafeMaps.put(timeoutCountMap, streamName, 0)
            SafeMaps.put(badStreamMap, streamName, false)
        }
    }

    /**
     * Ends the session once: disables the monitor hub, quits the thread, clears per-stream state
     * and sends the stop record, which carries no content.
     */
    override fun stop() {
        if (!started) {
            return
        }
        started = false
        startRetryCount = 0
        MonitorTrackerHub.getInstance().setEnabled(false)
        reportThread?.quit()
        reportThread = null
        val params = HashMap<String, String>()
        params.put("its", reportMgr?.getElapsedTime().toString())
        params.put("state", "stop")
        params.put("id", reportId)
        params.put("uid", UserApi.getUserId()?.lUid.toString())
        params.put("endpointlist", endpointList)
        params.put("bizs_code", bizsCode)
        params.put("multi_timestamp", reportMgr?.getElapsedTime().toString())
        params.put("appid", if (ArkValue.debuggable()) 67.toString() else 66.toString())
        L.info("CloudProcessReport", "cloudstate|stop " + params)
        // Maps are replaced rather than cleared, so maps handed out earlier by getCounters keep
        // their contents.
        nodeJsonMap = HashMap<String, JSONObject>()
        nodeNeedPullMap = HashMap<String, Int>()
        streamFpsMap = HashMap<String, Map<String, Int>>()
        streamNodeIdMap = ConcurrentHashMap<String, Int>()
        SafeMaps.clear(lastPtsMap)
        SafeMaps.clear(badStreamMap)
        SafeMaps.clear(timeoutCountMap)
        SafeMaps.clear(streamIntervalMap)
        SafeMaps.clear(lastReceiveTsMap)
        lastNorviRenTs = 0L
        lastAiBeautyDrawTs = 0L
        // Drops pending checks and the background callback, so no check reschedules after stop.
        clearState()
        reportMetric("yspyw.linkstate.info", params)
    }

    private fun clearState() {
        drawTypeNames.clear()
        BaseApi.getApi(IActivityLifecycleApi::class.java)?.removeBackgroundStateCallback(this)
        reportHandler?.removeCallbacks(linkCheckTask)
        reportHandler?.removeCallbacks(aiBeautyCheckTask)
    }

    /**
     * Builds the node array in order: the pushpoint for the play stream, the smooth and
     * low-latency cloud-mix nodes when their keys exist, the pullpoint, then the extra nodes. Each
     * descriptor is name|seq|nickname|flag, with the flag read from streamNodeIdMap as it stood
     * before this call (1 if unknown); streams used are collected locally and stored as 0 only
     * when the whole build succeeds.
     */
    private fun buildContent(mixData: Map<String, String>, extraNodes: Map<String, JSONObject>?,
                             needPullMap: Map<String, Int>, state: String?): String {
        try {
            var localStreamIdMap = ConcurrentHashMap<String, Int>()
            val streamSeq = LiveConfigManager.getInstance().getHuyaSeq()
            val rootArray = JSONArray()
            val playStreamId = SafeMaps.get(streamNodeIdMap, StreamNames.getPlayStreamName(), 1)
            SafeMaps.put(localStreamIdMap, StreamNames.getPlayStreamName(), 0)
            val assistClipNode = JSONObject().apply {
                put("node_type", "pushpoint")
                put("node_name", "助手开播")
                put("input_streamname", "")
                put("output_streamname",
                    StreamNames.getPlayStreamName() + "|" + streamSeq + "|" + UserApi.getNickname() + "|" + playStreamId)
            }
            rootArray.put(assistClipNode)
            // Only av_stream inputs are listed, joined by #, each with the nickname from
            // resolveNickname, while the output uses the current user's nickname; new inputs s1
            // and s2 at seq 7 give s1|7|n1|1#s2|7|n2|1.
            if (SafeMaps.containsKey(mixData, "smooth_cloud_mix_key", false)) {
                val velnoFenNode = JSONObject().apply {
                    put("node_type", "cloud-mix")
                    put("node_name", "推观众端混画")
                }
                val mixConfig = JSONObject(SafeMaps.get(mixData, "smooth_cloud_mix_key", ""))
                var inputStreamList = ""
                if (mixConfig.has("input_stream_list")) {
                    val streamArray = mixConfig.getJSONArray("input_stream_list")
                    val streamCount = streamArray.length()
                    for (index in 0 until streamCount) {
                        val obj = streamArray.getJSONObject(index)
                        if (obj.get("type") == "av_stream") {
                            val sourceId = SafeMaps.get(streamNodeIdMap, obj.get("content") as String, 1)
                            SafeMaps.put(localStreamIdMap, obj.get("content") as String, 0)
                            inputStreamList += if (inputStreamList == "") {
                                (obj.get("content").toString() + "|" + streamSeq + "|" + resolveNickname(obj.get("content").toString()) + "|" + sourceId)
                            } else {
                                "#" + (obj.get("content").toString() + "|" + streamSeq + "|" + resolveNickname(obj.get("content").toString()) + "|" + sourceId)
                            }
                        }
                    }
                }
                velnoFenNode.put("input_streamname", inputStreamList)
                if (mixConfig.has("out_stream")) {
                    val outStream = mixConfig.getJSONObject("out_stream")
                    val outputId = SafeMaps.get(streamNodeIdMap, outStream.get("stream_name") as String, 1)
                    SafeMaps.put(localStreamIdMap, outStream.get("stream_name") as String, 0)
                    velnoFenNode.put("output_streamname",
                        outStream.get("stream_name").toString() + "|" + streamSeq + "|" + UserApi.getNickname() + "|" + outputId)
                }
                // The condition reduces to omitting the node only in a start record whose input
                // list is empty.
                if (state.isNullOrEmpty() || state != "start" || (state == "start" && inputStreamList.isNotEmpty())) {
                    rootArray.put(velnoFenNode)
                }
            }
            // Built like the smooth mix node, but input descriptors carry a fixed 24 and the
            // output descriptor a fixed 16 instead of the sequence.
            if (SafeMaps.containsKey(mixData, "low_latency_cloud_mix_key", false)) {
                val velnoFenNode = JSONObject().apply {
                    put("node_type", "cloud-mix")
                    put("node_name", "交互流混画")
                }
                val mixConfig = JSONObject(SafeMaps.get(mixData, "low_latency_cloud_mix_key", ""))
                var inputStreamList = ""
                if (mixConfig.has("input_stream_list")) {
                    val streamArray = mixConfig.getJSONArray("input_stream_list")
                    val streamCount = streamArray.length()
                    for (index in 0 until streamCount) {
                        val obj = streamArray.getJSONObject(index)
                        if (obj.get("type") == "av_stream") {
                            val sourceId = SafeMaps.get(streamNodeIdMap, obj.get("content") as String, 1)
                            SafeMaps.put(localStreamIdMap, obj.get("content") as String, 0)
                            inputStreamList += if (inputStreamList == "") {
                                (obj.get("content").toString() + "|" + "24" + "|" + resolveNickname(obj.get("content").toString()) + "|" + sourceId)
                            } else {
                                "#" + (obj.get("content").toString() + "|" + "24" + "|" + resolveNickname(obj.get("content").toString()) + "|" + sourceId)
                            }
                        }
                    }
                }
                velnoFenNode.put("input_streamname", inputStreamList)
                if (mixConfig.has("out_stream")) {
                    val outStream = mixConfig.getJSONObject("out_stream")
                    val outputId = SafeMaps.get(streamNodeIdMap, outStream.get("stream_name") as String, 1)
                    SafeMaps.put(localStreamIdMap, outStream.get("stream_name") as String, 0)
                    velnoFenNode.put("output_streamname",
                        outStream.get("stream_name").toString() + "|" + "16" + "|" + UserApi.getNickname() + "|" + outputId)
                }
                if (state.isNullOrEmpty() || state != "start" || (state == "start" && inputStreamList.isNotEmpty())) {
                    rootArray.put(velnoFenNode)
                }
            }
            val pullNode = JSONObject().apply {
                put("node_type", "pullpoint")
                put("node_name", "助手拉流")
            }
            // The pullpoint always lists the mix output stream with 16; any pull streams follow
            // after #, each with its recorded sequence (24 if missing), skipping names that
            // contain general_process.
            if (needPullMap.isEmpty()) {
                val defaultOutput = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.liveStreamNameSrc())
                val srcId = SafeMaps.get(streamNodeIdMap, defaultOutput, 1)
                SafeMaps.put(localStreamIdMap, defaultOutput, 0)
                pullNode.put("input_streamname", defaultOutput + "|" + "16" + "|" + UserApi.getNickname() + "|" + srcId)
                // Counter maps are created only once started is set.
                checkAndCreateCounterMap(defaultOutput, "multi_vfpsdecode")
                checkAndCreateCounterMap(defaultOutput, "multi_vfpsprocess")
            } else {
                val defaultOutput = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.liveStreamNameSrc())
                val srcId = SafeMaps.get(streamNodeIdMap, defaultOutput, 1)
                SafeMaps.put(localStreamIdMap, defaultOutput, 0)
                var pullList = defaultOutput + "|" + "16" + "|" + UserApi.getNickname() + "|" + srcId
                for (streamName in needPullMap.keys) {
                    if (streamName.contains("general_process")) continue
                    val sourceId = SafeMaps.get(streamNodeIdMap, streamName, 1)
                    SafeMaps.put(localStreamIdMap, streamName, 0)
                    pullList += "#" + streamName + "|" + SafeMaps.get(needPullMap, streamName, 24).toString() + "|" + UserApi.getNickname() + "|" + sourceId
                    checkAndCreateCounterMap(streamName, "multi_vfpsdecode")
                    checkAndCreateCounterMap(streamName, "multi_vfpsprocess")
                }
                pullNode.put("input_streamname", pullList)
            }
            pullNode.put("output_streamname", "")
            rootArray.put(pullNode)
            if (extraNodes != null && extraNodes.isNotEmpty()) {
                for (nodeName in extraNodes.keys) {
                    L.info("CloudProcessReport", "put " + nodeName + " " + (SafeMaps.get(extraNodes, nodeName, null) ?: ""))
                    // A missing extra node makes the whole content an empty string.
                    val extraNode = SafeMaps.get(extraNodes, nodeName, null) ?: return ""
                    rootArray.put(extraNode)
                }
            }
            // streams included in this report are marked as already known (0) for later reports
            SafeMaps.putAll(streamNodeIdMap, localStreamIdMap)
            return rootArray.toString()
        } catch (ex: Exception) {
            L.error("CloudProcessReport", ex.message)
            return ""
        }
    }

    /**
     * Runs on the report thread every 201 ms while the app is foreground and the session started;
     * each run with no draw of any type in the last 200 ms adds one timeout to the mix output
     * stream. A run that finds the app in background or the session stopped does not reschedule;
     * setDrawType or onAppBackgroundCallback starts it again.
     */
    private fun checkLinkTimeout() {
        if (BaseApi.getApi(IActivityLifecycleApi::class.java).isAppForeground() && started) {
            if (System.currentTimeMillis() - lastProcessTs > 200L) {
                val mixStreamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.liveStreamNameSrc())
                val count = SafeMaps.get(timeoutCountMap, mixStreamName, 0)
                SafeMaps.put(timeoutCountMap, mixStreamName, count + 1)
                L.debug("CloudProcessReport", "pktimeout|link|lastTs=" + lastNorviRenTs + "|mLastProcessTs=" + lastProcessTs + "|curTs=" + System.currentTimeMillis())
            }
            reportHandler?.postDelayed(linkCheckTask, timeoutCheckIntervalMs)
        }
    }

    /**
     * Works like checkLinkTimeout but charges the timeout to the leaf processor stream name, read
     * again on every run.
     */
    private fun checkAiBeautyTimeout() {
        if (BaseApi.getApi(IActivityLifecycleApi::class.java).isAppForeground() && started) {
            if (System.currentTimeMillis() - lastProcessTs > 200L) {
                val petPkStream = LiveProperties.leafProcessorStreamName
                val count = SafeMaps.get(timeoutCountMap, petPkStream.get(), 0)
                SafeMaps.put(timeoutCountMap, petPkStream.get(), count + 1)
                L.debug("CloudProcessReport", "pktimeout|aibeauty|lastTs=" + lastAiBeautyDrawTs + "|curTs=" + System.currentTimeMillis())
            }
            reportHandler?.postDelayed(aiBeautyCheckTask, timeoutCheckIntervalMs)
        }
    }

    /**
     * Example: 100,140,180 gives 100 for first and 180 otherwise; a string without commas returns
     * itself.
     */
    private fun pickStreamSegment(combinedValue: String, first: Boolean): String {
        val segments = combinedValue.split(',')
        if (segments.isNotEmpty()) {
            return if (first) ListEx.get(segments, 0, "") else ListEx.get(segments, segments.size - 1, "")
        }
        return ""
    }

    /**
     * Zeroes one counter of a stream that already has counters; unknown streams are ignored.
     */
    override fun putTag(streamName: String, type: String) {
        val counterMap = SafeMaps.get(streamFpsMap, streamName, null) ?: return
        SafeMaps.put(counterMap, type, 0)
    }

    /**
     * Ensures the stream's counter map and the type's counter exist without changing existing
     * counts; does nothing before start.
     */
    fun checkAndCreateCounterMap(streamName: String, type: String) {
        if (!started) {
            return
        }
        if (!SafeMaps.containsKey(streamFpsMap, streamName, false)) {
            val localMap = ConcurrentHashMap<String, Int>()
            SafeMaps.put(streamFpsMap, streamName, localMap)
        }
        val countMap = SafeMaps.get(streamFpsMap, streamName, null) ?: return
        if (!SafeMaps.containsKey(countMap, type, false)) {
            SafeMaps.put(countMap, type, 0)
        }
    }
}
