/*
 * Reports the lifecycle and health of a cloud-mix streaming session as metric events sent through
 * MetricReporter, as an ICloudReport implementation. start opens a session with a generated id and
 * sends a start event. setExtraParams swaps the mix description and sends a modify event followed
 * by a heartbeat, setReportInterval batches pts values and sends a heartbeat every 20, and stop
 * sends a stop event and clears per-stream state. Each start, modify and heartbeat event carries a
 * content string from buildContent, a JSON array of node objects describing the push, process,
 * pull and mix nodes. reportDuration, reportCount and reportDetail keep per-stream frame counters
 * and a bad-stream flag, which reportDetail copies into the caller's map and then resets.
 */
package zennorio.report

import app.core.LiveConfigManager
import app.link.LinkSwitch
import app.live2.StreamNames
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.MetricDetail
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.leaf.cloudreport.ICloudReport
import com.dallevex.live.leaf.cloudreport.ICloudReportMgr
import com.dallevex.live.leaf.cloudreport.CloudProcessReport
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.common.draw.link.DrawType
import math.MathUtils2
import metric.MetricReporter
import org.json.JSONArray
import org.json.JSONObject
import parse.NumberParser
import util.SafeLists
import util.SafeMaps
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Counter updates, interval batching and extra-param changes are ignored until start has set
 * started, and stop clears started again.
 */
class ZennoRioReport : ICloudReport {
    /**
     * Per stream name, a map from event type (such as multi_vfpsdecode or multi_vfpsprocess) to
     * its hit count; it is replaced by a fresh map on setExtraParams and stop, so a map returned
     * earlier by getCounters stops receiving updates.
     */
    private var fpsMap: Map<String, Map<String, Int>> = ConcurrentHashMap()
    /**
     * Last multi_vfpsdecode value seen per stream, used by reportDuration to measure the gap to
     * the next one.
     */
    private val lastPtsMap = ConcurrentHashMap<String, Long>()
    /**
     * Per-stream flag set by a decode gap over 300 or a process count under 10, and reported then
     * reset to false by reportDetail.
     */
    private val badSimpleMap = ConcurrentHashMap<String, Boolean>()
    /**
     * Read and reset to 0 by reportDetail; an absent stream reads as 0.
     */
    private val zskdCountMap = ConcurrentHashMap<String, Int>()
    private var endpointList: String = ""
    private var mixJsonMap: Map<String, String>? = null
    private var started = false
    private var sessionId: String = ""
    private var reportMgr: ICloudReportMgr? = null
    /**
     * Used as the divisor in reportDetail's zskd_cnt; start replaces this default with
     * LiveProperties.maxFrameDelay.
     */
    private var frameDelay = 200
    /**
     * First pts of the current heartbeat batch, or 0 when no batch is open, in which case flush
     * falls back to the manager's elapsed time.
     */
    private var itsTime: Long = 0
    /**
     * Comma-separated pts values collected since the last heartbeat that was reported.
     */
    private var ptsList: String = ""
    private var pendingCount: Int = 0
    /**
     * Per-stream count written into each content entry; streams with no entry read as 1.
     */
    private var streamCountMap = ConcurrentHashMap<String,Int>()
    /**
     * Seeds a zero counter for name under key without overwriting an existing count, creating the
     * stream's map first if needed. Does nothing before start, so the calls in buildContent only
     * take effect once started is true.
     */
    private fun ensureFpsCounter(key: String, name: String) {
        if (started) {
            if (!SafeMaps.containsKey(fpsMap, key, false)) {
                val map1 = ConcurrentHashMap<String, Int>()
                SafeMaps.put(fpsMap, key, map1)
            }
            val map = SafeMaps.get(fpsMap, key, null)!!
            val names = SafeMaps.containsKey(map, name, false)
            if (!names) {
                SafeMaps.put(map, name, 0)
            }
        }
    }

    /**
     * Turns every entry of metricsMap into a Dimension and reports them as one MetricDetail named
     * event. A platform entry is added to the caller's map first, so it is both sent and left
     * behind in that map. The detail's timestamp comes from the its entry, with 0L passed as the
     * fallback.
     */
    private fun reportMetric(event: String, metricsMap: Map<String, String>) {
        val dimensionList = ArrayList<Dimension>()
        SafeMaps.put(metricsMap, "platform", UserApi.getUdbUserId().sHuYaUA)
        for (s in metricsMap.keys) {
            val dimension = Dimension()
            dimension.sName = s
            dimension.sValue = SafeMaps.get(metricsMap, s, null)
            SafeLists.add(dimensionList, dimension)
        }
        val metricDetail = MetricDetail()
        metricDetail.sMetricName = event
        metricDetail.vDimension = dimensionList
        metricDetail.iTS = NumberParser.parseLong(SafeMaps.get(metricsMap, "its", "0"), 0L)
        MetricReporter.getInstance().report(metricDetail)
    }

    /**
     * The type argument is not read; after start this counts one multi_vfpsprocess event for the
     * stream named by LiveProperties.zennoRioStreamName.
     */
    override fun setDrawType(type: DrawType?) {
        if (started) {
            val drawType = LiveProperties.zennoRioStreamName.get()
            reportDuration(drawType, "multi_vfpsprocess", 0)
        }
    }

    override fun reportEvent(nodeTye: String, nodeName: String, input: String, output: String, netChange: Boolean) {}
    /**
     * 更新上报的extra数据
     */
    override fun setExtraParams(mixjsonMap: Map<String, String>) {
        // Calls before start are logged and dropped, so a session must be started before its mix
        // description can change.
        if (!started) {
            L.info("ZennoRioReport", "cloudstate|can not modify before start")
            return
        }
        mixJsonMap = mixjsonMap
        // The report manager is released and started again before the modify event reads its
        // elapsed time.
        reportMgr?.release()
        reportMgr?.start()
        // The counters are dropped here, before buildContent runs, so buildContent's
        // ensureFpsCounter calls reseed the decode and process counters for the current stream.
        fpsMap = ConcurrentHashMap()
        val map = HashMap<String, String>()
        map.put("its", "${reportMgr?.getElapsedTime()}")
        map.put("state", "modify")
        map.put("uid", "${UserApi.getUserId()?.lUid}")
        map.put("id", sessionId)
        map.put("server_timestamp", "${System.currentTimeMillis()}")
        map.put("endpointlist", endpointList)
        map.put("bizs_code", "warconflict")
        map.put("content", buildContent(mixjsonMap, LinkSwitch.getInstance().newPk.get()))
        map.put("multi_timestamp", "${reportMgr?.getElapsedTime()}")
        map.put("appid", if (ArkValue.debuggable()) "67" else "66")
        L.info("ZennoRioReport", "cloudstate|modify $map")
        reportMetric("yspyw.linkstate.info", map)
        // A heartbeat follows the modify event straight away, built from the new mixJsonMap and
        // any pts batched so far.
        flush()
    }

    /**
     * Collects one pts per call and flushes a heartbeat when the 20th is added; for example 100,
     * 140 and 180 give ptsList "100,140,180" with itsTime 100.
     */
    override fun setReportInterval(pts: Long) {
        if (started) {
            val currentList = ptsList
            // The first pts of a batch doubles as the heartbeat's its value.
            if (currentList.isEmpty()) {
                itsTime = pts
                ptsList = pts.toString()
            } else {
                ptsList = currentList + ",$pts"
            }
            pendingCount++
            if (pendingCount == 20) {
                flush()
            }
        }
    }

    override fun putParam(nodeName: String, output: String) {}
    /**
     * Returns the live counter map itself.
     */
    override fun getCounters(): Map<String, Map<String, Int>> {
        return fpsMap
    }

    /**
     * Sends a heartbeat whose its is the first batched pts, or the manager's elapsed time when no
     * batch is open, and whose multi_timestamp is the batched pts list or the same elapsed time.
     * Unlike the other paths, it does not check started.
     */
    override fun flush() {
        val extra = HashMap<String, String>()
        extra.put("its", if ((itsTime != 0L)) itsTime.toString() else "${reportMgr?.getElapsedTime()}")
        extra.put("state", "heartbeat")
        extra.put("uid", UserApi.getUserId().lUid.toString())
        extra.put("multi_timestamp", if (ptsList.isNotEmpty()) ptsList else "${reportMgr?.getElapsedTime()}")
        extra.put("appid", if (ArkValue.debuggable()) "67" else "66")
        extra.put("id", sessionId)
        extra.put("endpointlist", endpointList)
        extra.put("bizs_code", "warconflict")
        // Without a mix description no heartbeat is sent, and the batch state below is left as it
        // is.
        val mapjson = mixJsonMap ?: return
        extra.put("content", buildContent(mapjson, LinkSwitch.getInstance().newPk.get()))
        L.debug("ZennoRioReport", "heartbeat $extra")
        reportMetric("yspyw.linkstate.info", extra)
        // The batch counter, pts list and itsTime are cleared only after a heartbeat has actually
        // been reported.
        pendingCount = 0
        ptsList = ""
        itsTime = 0
    }

    /**
     * Resets one type counter to 0, but only for a stream that already has a counter map; unknown
     * streams are ignored.
     */
    override fun putTag(streamName: String, type: String) {
        val map = SafeMaps.get(fpsMap, streamName, null) ?: return
        SafeMaps.put(map, type, 0)
    }

    /**
     * Always stamps sessionid into reportMap, then adds pull-point fields only when the stream's
     * totals include multi_vfpsdecode. zskd_cnt is "count|20000/frameDelay": with a count of 3 and
     * frameDelay 200 it reads "3|100", and frameDelay is passed through MathUtils2.clampMin with 1
     * before the division. hykd_cnt is "1" when the stream was flagged. Both per-stream values are
     * reset after being read, so each flag is reported once.
     */
    override fun reportDetail(streamName: String, reportMap: HashMap<String, String>, totalFpsMap: Map<String, Map<String, String>>) {
        reportMap.put("sessionid", sessionId)
        val countMap = SafeMaps.get(totalFpsMap, streamName, null)
        if (countMap == null) {
            return
        }
        if (SafeMaps.containsKey(countMap, "multi_vfpsdecode", false)) {
            reportMap.put("node_type", "pullpoint")
            reportMap.put("zskd_cnt", "${SafeMaps.get(zskdCountMap, streamName, 0)}|${20000 / MathUtils2.clampMin(frameDelay, 1)}")
            reportMap.put("hykd_cnt", if ((SafeMaps.get(badSimpleMap, streamName, false))) "1" else "0")
            SafeMaps.put(zskdCountMap, streamName, 0)
            SafeMaps.put(badSimpleMap, streamName, false)
        }
    }

    /**
     * Returns the constant business code, not the generated sessionId field that the events and
     * reportDetail use.
     */
    override fun getSessionId(): String {
        return "warconflict"
    }

    /**
     * After start, adds one to the stream's counter for type, creating the stream map and the
     * counter as needed. For multi_vfpsdecode, value is compared with the stream's previous one: a
     * previous 1000 and a new 1350 give a gap of 350, which is over 300 and flags the stream. The
     * first value, read while lastPts is 0, is only stored.
     */
    override fun reportDuration(streamName: String, type: String, value: Long) {
        if (started) {
            val size = SafeMaps.containsKey(fpsMap, streamName, false)
            if (!size) {
                val map = ConcurrentHashMap<String, Int>()
                SafeMaps.put(fpsMap, streamName, map)
            }
            val map = SafeMaps.get(fpsMap, streamName, null)!!
            if (!SafeMaps.containsKey(map, type, false)) {
                SafeMaps.put(map, type, 0)
            }
            SafeMaps.put(map, type, SafeMaps.get(map, type, 0) + 1)
            if (type == "multi_vfpsdecode") {
                val lastPts = SafeMaps.get(lastPtsMap, streamName, 0L)
                if (lastPts != 0L) {
                    val pstLong = value - lastPts
                    if (pstLong > 300L) {
                        badSimpleMap[streamName] = true
                    }
                }
                lastPtsMap[streamName] = value
            }
        }
    }

    /**
     * Flags the stream when its counters include multi_vfpsdecode and a multi_vfpsprocess count
     * below 10 is reported; for example 8 flags it and 10 does not. A null key is ignored.
     */
    override fun reportCount(key: String?, type: String, value: Int, typeFpsMap: Map<String, Int>) {
        if (key == null) {
            return
        }
        if (SafeMaps.containsKey(typeFpsMap, "multi_vfpsdecode", false)) {
            if (type == "multi_vfpsprocess" && value < 10) {
                badSimpleMap[key] = true
            }
        }
    }

    /**
     * Builds the content JSON array in a fixed order: push node, media-process node, pull node,
     * then the cloud-game-mix node, followed by the PK mix and smooth mix nodes when their keys
     * are in map. Each stream is written as "name|fps|nickname|count", and several inputs of one
     * node are joined with '#'. The push node and the smooth node use the configured video frame
     * rate, the process and pull nodes a fixed 30, and the mix outputs a fixed 24.
     */
    fun buildContent(map: Map<String, String>, newPk: Boolean): String {
        val liveType = LiveConfigManager.getInstance().getLivingParams().getVideoFrameRate()
        val jsonArray = JSONArray()

        // Collects every stream name written in this call with the value 0.
        val countMap1 = ConcurrentHashMap<String,Int>()
        val userName = UserApi.getNickname()
        run {
            val playNode = JSONObject()
            val count = SafeMaps.get(streamCountMap, StreamNames.getPlayStreamName(), 1)
            SafeMaps.put(countMap1, StreamNames.getPlayStreamName(), 0)
            playNode.put("node_type", "pushpoint")
            playNode.put("node_name", "助手开播")
            playNode.put("input_streamname", "")
            // streamName|fps|nickname|count
            val outPut = "${StreamNames.getPlayStreamName()}|${liveType}|$userName|$count"
            playNode.put("output_streamname", outPut)
            jsonArray.put(playNode)
        }
        run {
            val processNode = JSONObject()
            val count = SafeMaps.get(streamCountMap, LiveProperties.zennoRioStreamName.get(), 1)
            SafeMaps.put(countMap1, LiveProperties.zennoRioStreamName.get(), 0)
            processNode.put("node_type", "leaf-media-process")
            processNode.put("node_name", "媒体加工")
            processNode.put("input_streamname", "")
            val outpuStream = "${LiveProperties.zennoRioStreamName.get()}|30|$userName|$count"
            processNode.put("output_streamname", outpuStream)
            jsonArray.put(processNode)
        }
        run {
            val pullNode = JSONObject()
            val count = SafeMaps.get(streamCountMap, LiveProperties.zennoRioStreamName.get(), 1)
            SafeMaps.put(countMap1, LiveProperties.zennoRioStreamName.get(), 0)
            pullNode.put("node_type", "pullpoint")
            pullNode.put("node_name", "助手拉流")
            val inputStream = "${LiveProperties.zennoRioStreamName.get()}|30|$userName|$count"
            pullNode.put("input_streamname", inputStream)
            pullNode.put("output_streamname", "")
            jsonArray.put(pullNode)
        }
        // These seed counters only when started is true, which start sets before calling here.
        ensureFpsCounter(LiveProperties.zennoRioStreamName.get(), "multi_vfpsdecode")
        ensureFpsCounter(LiveProperties.zennoRioStreamName.get(), "multi_vfpsprocess")
        run {
            val mixNode = JSONObject()
            mixNode.put("node_type", "cloud-mix")
            mixNode.put("node_name", "推对面主播混画")
            var outPutStream = ""
            // map must hold a JSON object text under cloud-game-mix; a missing key yields "",
            // which the org.json constructor rejects with a JSONException that nothing here
            // catches.
            val jsonObject = JSONObject(SafeMaps.get(map, "cloud-game-mix", ""))
            if (jsonObject.has("input_stream_list")) {
                val inputList = jsonObject.getJSONArray("input_stream_list")
                val iterator = inputList.length()
                for (index in 0 until iterator) {
                    val inputObject = inputList.getJSONObject(index)
                    // Only av_stream inputs are listed. Streams whose content contains "talnoto3"
                    // are tagged 30 fps, all others 24.
                    if (inputObject.get("type") == "av_stream") {
                        val fps1 = if (inputObject.get("content").toString().contains("talnoto3")) 30 else 24
                        // content must be a String, or this cast throws.
                        val streamName = inputObject.get("content") as String
                        val streamCount = SafeMaps.get(streamCountMap, streamName, 1)
                        SafeMaps.put(countMap1, streamName, 0)
                        // For example, inputs a and b with nickname n and no stored counts give
                        // "a|24|n|1#b|24|n|1".
                        outPutStream += if ((outPutStream == "")) "${inputObject.get("content")}|${fps1}|$userName|$streamCount" else "#${inputObject.get("content")}|${fps1}|$userName|$streamCount"
                    }
                }
            }
            mixNode.put("input_streamname", outPutStream)
            val streamCount = SafeMaps.get(streamCountMap, LiveProperties.zennoRioMixStreamName.get(), 1)
            SafeMaps.put(countMap1, LiveProperties.zennoRioMixStreamName.get(), 0)
            val outPutName = "${LiveProperties.zennoRioMixStreamName.get()}|24|$userName|$streamCount"
            mixNode.put("output_streamname", outPutName)
            jsonArray.put(mixNode)
        }
        // This node is added only when the map has a cloud-game-pk-mix entry.
        if (SafeMaps.containsKey(map, "cloud-game-pk-mix", false)) {
            run {
                val outStreamNames = JSONObject()
                val jsonObjectPk = JSONObject(SafeMaps.get(map, "cloud-game-pk-mix", ""))
                outStreamNames.put("node_type", "cloud-mix")
                outStreamNames.put("node_name", "推观众端混画")
                var outStream = ""
                if (jsonObjectPk.has("input_stream_list")) {
                    val inputListPk = jsonObjectPk.getJSONArray("input_stream_list")
                    val length =inputListPk.length()
                    for (index in 0 until length) {
                        val inputObjectPk = inputListPk.getJSONObject(index)
                        // The fps is taken from every entry, but only av_stream entries are
                        // appended.
                        val fps1 = if (inputObjectPk.get("content").toString().contains("talnoto3")) 30 else 24
                        if (inputObjectPk.get("type") == "av_stream") {
                            val streamName = inputObjectPk.get("content") as String
                            val streamCount1 = SafeMaps.get(streamCountMap, streamName, 1)
                            SafeMaps.put(countMap1, streamName, 0)
                            outStream += if ((outStream == "")) "${inputObjectPk.get("content")}|${fps1}|$userName|$streamCount1" else "#${inputObjectPk.get("content")}|${fps1}|$userName|$streamCount1"
                        }
                    }
                }
                outStreamNames.put("input_streamname", outStream)
                var streamName = ""
                // Without out_stream the output name stays empty, which gives
                // "|24|nickname|count".
                if (jsonObjectPk.has("out_stream")) {
                    val groundingStreamName = jsonObjectPk.getJSONObject("out_stream")
                    streamName = groundingStreamName.getString("stream_name")
                }
                val streamCount1 = SafeMaps.get(streamCountMap, streamName, 1)
                SafeMaps.put(countMap1, streamName, 0)
                outStreamNames.put("output_streamname", "$streamName|24|$userName|$streamCount1")
                jsonArray.put(outStreamNames)
            }
        }
        // This node is added only when the map has a smooth_cloud_mix_key entry.
        if (SafeMaps.containsKey(map, "smooth_cloud_mix_key", false)) {
            run {
                val smoothNode = JSONObject()
                smoothNode.put("node_type", "cloud-mix")
                smoothNode.put("node_name", "smooth混画")
                var inputStream = ""
                val jsonMap = JSONObject(SafeMaps.get(map, "smooth_cloud_mix_key", ""))
                if (jsonMap.has("input_stream_list")) {
                    val inputList = jsonMap.getJSONArray("input_stream_list")
                    val length = inputList.length()
                    for (index in 0 until length) {
                        val inputObjectKey = inputList.getJSONObject(index)
                        if (inputObjectKey.get("type") == "av_stream") {
                            val streamNames = inputObjectKey.get("content") as String
                            // This local nickname is resolved from each input's stream name and
                            // shadows the broadcaster's nickname only inside the loop; the output
                            // entry below still uses the broadcaster's nickname.
                            val userName = CloudProcessReport.resolveNickname(streamNames)
                            val streamCount1 = SafeMaps.get(streamCountMap, streamNames, 1)
                            SafeMaps.put(countMap1, streamNames, 0)
                            inputStream += if ((inputStream == "")) "${inputObjectKey.get("content")}|$liveType|$userName|$streamCount1" else "#${inputObjectKey.get("content")}|$liveType|$userName|$streamCount1"
                        }
                    }
                }
                smoothNode.put("input_streamname", inputStream)
                if (jsonMap.has("out_stream")) {
                    val out_stream = jsonMap.getJSONObject("out_stream")
                    val outputName = out_stream.get("stream_name") as String
                    val streamCount1 = SafeMaps.get(streamCountMap, outputName, 1)
                    SafeMaps.put(countMap1, outputName, 0)
                    val outputStream = "${out_stream.get("stream_name")}|${liveType}|$userName|$streamCount1"
                    smoothNode.put("output_streamname", outputStream)
                }
                jsonArray.put(smoothNode)
                // The merge runs only in this branch, so after a call that includes the smooth
                // node, every stream written in that call reads 0 instead of the default 1 on
                // later builds. Without the smooth key, streamCountMap is left unchanged.
                SafeMaps.putAll(streamCountMap, countMap1)
            }
        }
        return jsonArray.toString()
    }

    override fun setReportMgr(mgr: ICloudReportMgr) {
        this.reportMgr = mgr
    }

    /**
     * Repeated calls and a null map are logged and ignored. started is set before buildContent
     * runs, so the counters for the current stream are seeded during the start event.
     */
    fun start(mixjsonMap: Map<String, String>?) {
        if (started) {
            L.info("ZennoRioReport", "cloudstate|multi start !!")
            return
        }
        if (mixjsonMap == null) {
            L.info("ZennoRioReport", "cloudstate|mixjsonmap is null")
            return
        }
        frameDelay = LiveProperties.maxFrameDelay.get()
        val newPk = LinkSwitch.getInstance().newPk.get()
        // The endpoint list has three entries in newPk mode and two otherwise, and it is reused by
        // every later event of the session.
        endpointList = if (newPk) "推主播混画|推观众端混画|助手拉流" else "推观众端混画|助手拉流"
        started = true
        mixJsonMap = mixjsonMap
        val extra = HashMap<String, String>()
        extra.put("its", "${reportMgr?.getElapsedTime()}")
        extra.put("state", "start")
        val uid = "${UserApi.getUserId()?.lUid}"
        extra.put("uid", uid)
        val currentTimeMillis = System.currentTimeMillis()
        // The session id is uid, the business code and the start time joined by dashes; uid 42 at
        // 5000 ms gives "42-warconflict-5000".
        sessionId = "$uid-warconflict-$currentTimeMillis"
        extra.put("id", sessionId)
        extra.put("server_timestamp", "$currentTimeMillis")
        extra.put("endpointlist", endpointList)
        extra.put("bizs_code", "warconflict")
        extra.put("content", buildContent(mixjsonMap, LinkSwitch.getInstance().newPk.get()))
        extra.put("multi_timestamp", "${reportMgr?.getElapsedTime()}")
        extra.put("appid", if (ArkValue.debuggable()) "67" else "66")
        L.info("ZennoRioReport", "cloudstate|start $extra")
        reportMetric("yspyw.linkstate.info", extra)
    }

    /**
     * Does nothing unless started. The stop event carries no content. Counters, stream counts,
     * decode pts and flags are cleared, while sessionId, endpointList, mixJsonMap and any batched
     * pts are kept.
     */
    override fun stop() {
        if (!started) {
            return
        }
        // Clearing started first makes counter updates that arrive during the teardown no-ops.
        started = false
        val extra = HashMap<String, String>()
        extra.put("its", "${reportMgr?.getElapsedTime()}")
        extra.put("state", "stop")
        extra.put("id", sessionId)
        extra.put("uid", "${UserApi.getUserId()?.lUid}")
        extra.put("endpointlist", endpointList)
        extra.put("bizs_code", "warconflict")
        extra.put("multi_timestamp", "${reportMgr?.getElapsedTime()}")
        extra.put("appid", if (ArkValue.debuggable()) "67" else "66")
        L.info("ZennoRioReport", "cloudstate|stop $extra")
        fpsMap = ConcurrentHashMap()
        streamCountMap = ConcurrentHashMap()
        SafeMaps.clear(lastPtsMap)
        SafeMaps.clear(badSimpleMap)
        SafeMaps.clear(zskdCountMap)
        reportMetric("yspyw.linkstate.info", extra)
    }

    companion object
}
