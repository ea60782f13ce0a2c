/*
 * Collects per-second video frame counts for a set of streams and hands them to a callback in
 * batches. The counters are raised by recordFps, by onProcessTag for the play stream, and by
 * draw-type events. A one-second Rx interval, delivered on the main thread, turns each stream's
 * counters into an FPSData sample and resets them to zero. Every period ticks, or after flushData,
 * the samples go to the callback together with per-stream stall flags and timeout counts, and are
 * then cleared. startCollect must run first, because every recording path does nothing while
 * collecting is false; stopCollect ends the session.
 */
package com.dallevex.live.leaf.cloudreport

import android.os.Handler
import android.os.HandlerThread
import app.velnofen.StreamNameManager
import com.didiglobal.booster.instrument.ShadowHandlerThread
import com.didiglobal.booster.instrument.ShadowThread
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.common.apm.MediaProcessStaticsListener
import com.dallevex.mint.common.draw.link.DrawType
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.api.NSTimeSyncApi
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.monitor.MonitorTrackerHub
import org.json.JSONObject
import io.reactivex.Observable as WupCall
import schedulers.RxSchedulers
import app.live2.StreamNames
import util.SafeLists
import util.SafeMaps
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 数据层，每秒钟获取一次监控数据，每period次调用一回callback
 *
 */
class CloudExtMediaCollector {

    /**
     * The companion doubles as the MediaProcessStaticsListener registered with MonitorTrackerHub,
     * so all collector state is process-wide and only one session can run at a time.
     */
    companion object : MediaProcessStaticsListener {
        private const val TAG = "CloudExtMediaCollector"

        private var subscription: Disposable? = null
        /**
         * Lets the first interval emission keep the starting tickCount, so later emissions advance
         * it by one each.
         */
        private var firstPull = true
        /**
         * Per stream, whether a frame count above zero has ever been seen; it decides between
         * reporting -1 and 0 for an empty second.
         */
        private var activeMap = ConcurrentHashMap<String, Boolean>()
        private var pullTimeCount = 0
        private var collecting = false
        /**
         * Zero means no LINK draw has been seen yet, so the first gap counts as 0 ms;
         * lastAiBeautyTs follows the same rule.
         */
        private var lastLinkTs = 0L
        private var lastAiBeautyTs = 0L
        /**
         * Holds the caller's own list from startCollect, so addStream, removeStream and
         * stopCollect change the caller's list as well.
         */
        private var collectStreams: ArrayList<String>? = null
        private var flushRequested = false//请求立即回调
        private var dataCallback: ((fpsdataMap: ConcurrentHashMap<String, ArrayList<FPSData>>,
                                    kbdataMap: ConcurrentHashMap<String, KBData>, streamlist: List<String>) -> Unit)? = null
        private var collectThread: HandlerThread? = null
        private var collectHandler: Handler? = null

        //监控数据临时缓存
        //单位s
        @Volatile
        private var tickCount = 0L
        //视频帧pts,用于卡顿判定
        private var lastPtsMap = ConcurrentHashMap<String, Long>()
        //dataMap<streamName, Map<key,fpsValue>>
        private var fpsMap: Map<String, Map<String, Int>> = ConcurrentHashMap()
        /**
         * Entries are created per stream on each tick but never read in this file.
         */
        private var streamTypeMap: Map<String, Map<String, String>> = ConcurrentHashMap()
        /**
         * Per stream, set once a stall is detected (a decode pts gap or a slow draw) and kept
         * until stopCollect, so each batch reports 1 for it.
         */
        private var badSimpleMap = ConcurrentHashMap<String, Boolean>()
        /**
         * Per stream, the number of 200 ms watchdog expiries, kept across flushes until
         * stopCollect.
         */
        private var timeoutCounts = ConcurrentHashMap<String, Int>()
        /**
         * Per stream, the wall-clock gap in ms between its last two decode frames, written by
         * recordFps and compared against draw gaps.
         */
        private var durationMap = ConcurrentHashMap<String, Long>()
        private var lastDecodeTsMap = ConcurrentHashMap<String, Long>()

        //监控数据上报map
        private var fpsDataMap = ConcurrentHashMap<String, ArrayList<FPSData>>()
        private var kbDataMap = ConcurrentHashMap<String, KBData>()
        /**
         * Collects one tickCount string per tick, so the callback gets the timestamps of the
         * samples in the batch.
         */
        private var streamList: List<String> = arrayListOf()

        fun getDataCallback() = dataCallback

        /**
         * Returns false only while no list has been given by startCollect; after stopCollect the
         * emptied list is still held, so this returns true again.
         */
        fun addStream(stream: String): Boolean {
            L.info(TAG, "addCollectStream=$stream")
            return collectStreams?.let {
                SafeLists.add(it, stream)
                true
            } ?: false
        }

        fun removeStream(stream: String): Boolean {
            L.info(TAG, "removeCollectStream=$stream")
            return collectStreams?.let {
                SafeLists.remove(it, stream)
                true
            } ?: false
        }

        fun setDataCallback(callback: ((fpsdataMap: ConcurrentHashMap<String, ArrayList<FPSData>>,
                                        kbdataMap: ConcurrentHashMap<String, KBData>,
                                        streamlist: List<String>) -> Unit)?) {
            dataCallback = callback
        }

        fun getTickCount(): Long {
            return tickCount
        }

        /**
         * Only sets the flag; the next tick sends whatever has been gathered so far, even if fewer
         * than period samples exist. Always returns true.
         */
        fun flushData(): Boolean {
            L.info(TAG, "flushData")
            flushRequested = true
            return flushRequested
        }

        /**
         * Returns false if a session is already running, if there is no play stream name, or if no
         * Looper can be got for the worker thread.
         */
        fun startCollect(period: Int, streams: ArrayList<String>): Boolean {
            if (collecting) {
                L.info(TAG, "already start")
                return false
            }
            // Set before the play name lookup because initFpsType does nothing while collecting is
            // false.
            collecting = true

            L.info(TAG, "startCollect period=$period")
            val playName = StreamNames.getPlayStreamName() ?: run {
                collecting = false
                return false
            }
            // Seeding the play stream's counters at zero makes these types appear in every sample,
            // as -1 or 0, rather than being left at the FPSData default of -2.
            initFpsType(playName, "multi_vfpsencode")
            initFpsType(playName, "multi_vfpsprocess")
            initFpsType(playName, "multi_vfpspush")

            collectStreams = streams
            MonitorTrackerHub.getInstance().addStatisticsListener(this)
            // This thread's Handler only runs the 200 ms draw watchdogs; the per-second tick runs
            // on the main thread.
            collectThread = ShadowHandlerThread("petpkCloundReportThread",
                    "\u200bcom.huya.live.leaf.cloudreport.CloudExtMediaCollector\$Companion").apply {
                ShadowThread.setThreadName(this,
                        "\u200bcom.huya.live.leaf.cloudreport.CloudExtMediaCollector\$Companion").start()
            }
            collectHandler = collectThread?.let {
                it.looper?.let { looper -> Handler(looper) } ?: return false
            } ?: return false
            // Starting value is the synced epoch time divided by 1000. Example: epochTime 5000
            // gives tickCount 5, the first sample is stamped 5 and the next one 6.
            tickCount = (NS.get(NSTimeSyncApi::class.java)).epochTime / 1000
            // Fires at once and then every second; it is subscribed on a background scheduler and
            // observed on the main thread, so the whole block below runs there.
            subscription = WupCall.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        recordFpsCall()
                        if (!firstPull) {
                            tickCount++
                        } else {
                            firstPull = false
                        }
                        MonitorTrackerHub.getInstance().statistics?.stop()
                        SafeLists.add(streamList, tickCount.toString())
                        fpsMap.keys.forEach { streamName ->
                            if (!SafeMaps.containsKey(streamTypeMap, streamName, false)) {
                                SafeMaps.put(streamTypeMap, streamName, ConcurrentHashMap<String, String>())
                            }

                            //重置次数，并上报数据
                            val curDataMap = SafeMaps.get(fpsMap, streamName, null) ?: return@forEach

                            // Streams not in collectStreams still have their counters reset but
                            // produce no samples.
                            val isCollectStream = SafeLists.contains(collectStreams ?: return@forEach, streamName)
                            if (!SafeMaps.containsKey(fpsDataMap, streamName, false) && isCollectStream) {
                                SafeMaps.put(fpsDataMap, streamName, arrayListOf())
                            }
                            val collectFpsDataList = SafeMaps.get(fpsDataMap, streamName, null)
                            // A type missing from the stream's counter map leaves its field at -2.
                            val fpsData = FPSData(ts = tickCount)
                            //数据类型
                            curDataMap.keys.forEach { type ->
                                val fps: Int = SafeMaps.get(curDataMap, type, 0)
                                if (!SafeMaps.containsKey(activeMap, streamName, false)) {
                                    activeMap[streamName] = fps > 0
                                }
                                // Example for counts 0, 0, 5, 0 on a new stream: the first 0
                                // records the stream as inactive, so the values are -1, -1, 5 and
                                // then 0, because the stream has since been marked active.
                                val fpsValue = when {
                                    fps == 0 && activeMap[streamName] == false -> -1
                                    fps > 0 -> {
                                        activeMap[streamName] = true
                                        fps
                                    }
                                    else -> fps
                                }

                                // For the pull type, its own count is not used: the decodeFps
                                // already set on this sample is copied, so the result depends on
                                // the order the keys are visited.
                                when (type) {
                                    "multi_vfpsprocess" -> fpsData.processFps = fpsValue
                                    "multi_vfpsdecode" -> fpsData.decodeFps = fpsValue
                                    "multi_vfpsencode" -> fpsData.encodeFps = fpsValue
                                    "multi_vfpspush" -> fpsData.pushFps = fpsValue
                                    "multi_vfpspull" -> fpsData.pullFps = fpsData.decodeFps
                                }
                                //reset
                                SafeMaps.put(curDataMap, type, 0)
                            }
                            collectFpsDataList?.let { SafeLists.add(it, fpsData) }
                        }

                        pullTimeCount++
                        if (pullTimeCount == period || flushRequested) {
                            L.info(TAG, "sendData,mPullTimeCount=$pullTimeCount,mIsFlush=$flushRequested")
                            pullTimeCount = 0
                            flushRequested = false
                            //上报数据
                            fpsDataMap.keys.forEach {
                                val bad = if (SafeMaps.get(badSimpleMap, it, false)) 1 else 0
                                val timeoutCnt: Int = SafeMaps.get(timeoutCounts, it, 0)
                                // KBData carries 1 or 0 for the stall flag and the running timeout
                                // count, and it is built only for streams that have samples.
                                kbDataMap[it] = KBData(bad, timeoutCnt)
                            }
                            // The callback gets the live maps and list, which are cleared right
                            // after it returns, so it must copy anything it keeps.
                            dataCallback?.invoke(fpsDataMap, kbDataMap, streamList)
                            SafeMaps.clear(fpsDataMap)
                            SafeMaps.clear(kbDataMap)
                            SafeLists.clear(streamList)
                        }
                    }
            return true
        }


        private var fpsCount = 0
        private var lastFpsTs: Long = 0
        private var fpsCostLog = ""
        /**
         * Builds a comma-separated list of the ms gaps between tick calls (the first entry is 0)
         * and logs it every 20 calls to show timer drift.
         */
        fun recordFpsCall() {
            fpsCostLog += if (lastFpsTs == 0L) {
                "0"
            } else {
                ",${System.currentTimeMillis() - lastFpsTs}"
            }
            lastFpsTs = System.currentTimeMillis()
            fpsCount++
            if (fpsCount >= 20) {
                L.info(TAG, "fps timer call cost:$fpsCostLog")
                fpsCount = 0
                fpsCostLog = ""
            }
        }

        private var linkTimeoutTask = Runnable { onLinkTimeout() }
        private var aiBeautyTimeoutTask = Runnable { onAiBeautyTimeout() }

        /**
         * Returns false if startCollect never gave a stream list. Quitting the thread stops the
         * Handler, so pending watchdog tasks are not run after this.
         */
        fun stopCollect(): Boolean {
            SafeLists.clear(collectStreams ?: return false)

            L.info(TAG, "stopCollect")
            collecting = false
            collectThread?.quit()
            collectThread = null
            MonitorTrackerHub.getInstance().removeStatisticsListener(this)

            //清缓存数据
            SafeMaps.clear(badSimpleMap)
            SafeMaps.clear(timeoutCounts)
            SafeMaps.clear(fpsDataMap)
            SafeMaps.clear(kbDataMap)
            SafeLists.clear(streamList)
            // Disposing stops the tick, so no partial batch reaches the callback; the data is
            // dropped.
            subscription?.dispose()

            //重置
            firstPull = true
            // New maps are installed, so counters recorded after this begin empty in the next
            // session.
            activeMap = ConcurrentHashMap()
            pullTimeCount = 0
            tickCount = 0
            fpsMap = ConcurrentHashMap()
            fpsDataMap = ConcurrentHashMap()
            kbDataMap = ConcurrentHashMap()
            SafeLists.clear(streamList)
            return true
        }

        /**
         * Frame rates from the JSON tag replace the play stream's counters rather than adding to
         * them, so a tick reports the last value received. Nothing is stored if the play stream
         * has no counter map, and an unparsable tag makes JSONObject throw.
         */
        override fun onProcessTag(tag: String?) {
            // Reads the current map once, so a map swapped in by stopCollect during this call is
            // not used.
            val dataMap = fpsMap
            if (collecting) {
                val playName = StreamNames.getPlayStreamName() ?: return
                val curDataMap = SafeMaps.get(dataMap, playName, null)
                JSONObject(tag ?: return).apply {
                    if (has("preEncodeFps")) { SafeMaps.put(curDataMap ?: return, "multi_vfpsprocess", get("preEncodeFps")) }
                    if (has("encodeFps")) { SafeMaps.put(curDataMap ?: return, "multi_vfpsencode", get("encodeFps")) }
                    if (has("ExPushFps")) { SafeMaps.put(curDataMap ?: return, "multi_vfpspush", get("ExPushFps")) }
                }
            }
        }

        override fun onDrawTypeChanged(drawType: DrawType?) {
            if (!collecting) {
                return
            }

            // Each draw of a watched type marks one processed frame, checks how long it came after
            // the previous draw, and re-arms a 200 ms watchdog for that type.
            when (drawType) {
                DrawType.AI_BEAUTY -> {
                    LiveProperties.leafProcessorStreamName.get().apply {
                        if (isEmpty()) {
                            return
                        }
                        // Compared below with the stream's last decode gap. Example: decode gap 40
                        // ms, draw gap 300 ms, difference 260 ms over 200, so the stream is
                        // flagged bad.
                        val duration = if (lastAiBeautyTs == 0L) 0L else System.currentTimeMillis() - lastAiBeautyTs
                        val streamName = LiveProperties.leafProcessorStreamName.get()
                        if (SafeMaps.containsKey(durationMap, streamName, false)) {
                            var dur = durationMap[streamName]!!
                            if (duration - dur > 200) {
                                badSimpleMap[streamName] = true
                            }
                        }
                        lastAiBeautyTs = System.currentTimeMillis()
                        recordFps(LiveProperties.leafProcessorStreamName.get(), "multi_vfpsprocess", 0)
                        collectHandler?.removeCallbacks(aiBeautyTimeoutTask)
                        // Removing before posting keeps a single pending watchdog, so it fires
                        // only after 200 ms with no draw of this type.
                        collectHandler?.postDelayed(aiBeautyTimeoutTask, 200)
                        return@onDrawTypeChanged
                    }
                }
                DrawType.LINK -> {
                    val duration = if (lastLinkTs == 0L) 0L else System.currentTimeMillis() - lastLinkTs
                    // 取最后一个低延迟流
                    var streamName = ""
                    // The last matching entry wins; if none contains the text, the empty name is
                    // used as the key.
                    collectStreams!!.forEach {
                        if (it.contains("low-latency")) {
                            streamName = it
                        }
                    }
                    if (SafeMaps.containsKey(durationMap, streamName, false)) {
                        var dur = durationMap[streamName]!!
                        if (duration - dur > 200) {
                            badSimpleMap[streamName] = true
                        }
                    }
                    lastLinkTs = System.currentTimeMillis()
                    // pkPts is passed as 0, which only matters for the decode type, so no stall
                    // check runs here.
                    recordFps(streamName, "multi_vfpsprocess", 0)
                    collectHandler?.removeCallbacks(linkTimeoutTask)
                    collectHandler?.postDelayed(linkTimeoutTask, 200)
                    return
                }
                else -> {
                    return
                }
            }
        }

        /**
         * Counts a timeout under the mix stream name for the live stream and posts itself again,
         * so during a pause the count rises by one every 200 ms until the next LINK draw removes
         * the task.
         */
        private fun onLinkTimeout() {
            StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName()).apply {
                var count = SafeMaps.get(timeoutCounts, this, 0)
                SafeMaps.put(timeoutCounts, this, ++count)
                collectHandler?.postDelayed(linkTimeoutTask, 200)
            }
            L.debug(TAG, "pktimeout|link|lastTs=$lastLinkTs|curTs=${System.currentTimeMillis()}")
        }


        /**
         * Same repeating watchdog as onLinkTimeout, counted under the leaf processor stream name.
         */
        private fun onAiBeautyTimeout() {
            LiveProperties.leafProcessorStreamName.get().apply {
                var count = SafeMaps.get(timeoutCounts, this, 0)
                SafeMaps.put(timeoutCounts, this, ++count)
                collectHandler?.postDelayed(aiBeautyTimeoutTask, 200)
            }
            L.debug(TAG, "pktimeout|aibeauty|lastTs=$lastAiBeautyTs|curTs=${System.currentTimeMillis()}")
        }

        /**
         * Raises the given type's counter for the stream by one, creating the stream and type
         * entries on first use. Calls with a null name or outside a session are ignored.
         */
        fun recordFps(streamName: String?, type: String, pkPts: Long) {
            if (streamName == null) {
                return
            }
            if (!collecting) {
                return
            }
            if (!SafeMaps.containsKey(fpsMap, streamName, false)) {
                SafeMaps.put(fpsMap, streamName, ConcurrentHashMap<String, Int>())
            }
            (SafeMaps.get(fpsMap, streamName, null) ?: return).let { map ->
                if (!SafeMaps.containsKey(map, type, false)) {
                    SafeMaps.put(map, type, 0)
                }
                val fps = SafeMaps.get(map, type, 0) + 1
                SafeMaps.put(map, type, fps)
                //log卡顿情况
                if ("multi_vfpsdecode" == type) {
                    val lastPts = SafeMaps.get(lastPtsMap, streamName, 0L)
                    if (lastPts != 0L) {
                        // pkPts is compared in its own units. Example: pts 1000 and then 1400
                        // differ by 400, which is over 300, so the stream is flagged bad. A stored
                        // pts of 0 means no earlier frame, so no check is made.
                        if (pkPts - lastPts > 300) {
                            badSimpleMap[streamName] = true
                        }
                    }
                    lastPtsMap[streamName] = pkPts

                    if (!SafeMaps.containsKey(lastDecodeTsMap, streamName, false)) {
                        // The first decode frame of a stream records a 0 ms gap; later frames
                        // record the wall-clock time since the previous one.
                        durationMap[streamName] = 0
                    } else {
                        val duration = System.currentTimeMillis() - lastDecodeTsMap[streamName]!!
                        durationMap[streamName] = duration
                    }
                    lastDecodeTsMap[streamName] = System.currentTimeMillis()
                }

                // While the app is in the background, the process counter is set to this type's
                // new count, so process fps follows the type most recently recorded.
                if (!(BaseApi.getApi(IActivityLifecycleApi::class.java).isAppForeground)) {
                    SafeMaps.put(map, "multi_vfpsprocess", fps)
                }
            }
        }

        /**
         * Creates a zero counter without raising it, so the type shows up in samples before any
         * frame arrives; does nothing outside a session.
         */
        fun initFpsType(streamName: String?, type: String?) {
            // As in recordFps: the maps hold no null keys.
            if (streamName == null || type == null) {
                return
            }
            if (!collecting) {
                return
            }
            if (!SafeMaps.containsKey(fpsMap, streamName, false)) {
                SafeMaps.put(fpsMap, streamName, ConcurrentHashMap<String, Int>())
            }
            val curDataMap: Map<String, Int> = SafeMaps.get(fpsMap, streamName, null)
            if (!SafeMaps.containsKey(curDataMap, type, false)) {
                SafeMaps.put(curDataMap, type, 0)
            }
        }
    }

    /**
     * -2 means the type had no counter for this stream in the tick, -1 means zero frames before
     * the stream was ever active; ts is the tickCount at sampling.
     */
    data class FPSData(var processFps: Int = -2,
                       var decodeFps: Int = -2,
                       var encodeFps: Int = -2,
                       var pushFps: Int = -2,
                       var pullFps: Int = -2,
                       val ts: Long = -1)

    /**
     * Filled in at flush with the stall flag (1 or 0) and the timeout count, in that order.
     */
    data class KBData(val hykb: Int = -1, val zskb: Int = -1)
}
