/*
 * Collects per-stream frame rates once a second and sends them in batches as metric reports, while
 * passing node events and parameters to the per-type reports it holds. startReport registers one
 * report per CloudReportType, and the first registration starts a one-second timer. Each tick
 * merges fpsMap with every report's counters, appends each value to a comma-separated history in
 * reportedFpsMap and stamps the tick in reportTimeStampMap. Every 20 ticks with data, and on
 * stopReport and release, reportFpsForStream turns those histories into one metric per stream and
 * clears them. When the last report is removed, stopReport stops the timer and resets the
 * per-stream maps.
 */
package com.dallevex.live.leaf.cloudreport

import android.content.Context
import android.net.wifi.WifiManager
import com.duowan.HUYA.VerifyLeafDataReq
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.utils.SystemInfoUtils
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.MetricDetail
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.utils.BitmapCacheManager
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.common.apm.MediaProcessStaticsListener
import com.dallevex.mint.common.draw.link.DrawType
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.api.NSTimeSyncApi
import com.dallevex.mtp.utils.VersionUtil
import parse.NumberParser
import io.reactivex.disposables.Disposable
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import app.renrivex.VerifyLeafDataManager
import app.live2.StreamNames
import metric.MetricReporter
import app.monitor.MonitorTrackerHub
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import util.SafeLists
import util.SafeMaps

/**
 * Used as a singleton through instance; the registered reports live in the companion, and both the
 * tick body and the delayed verify flush run on the main thread.
 */
class ComCloudReportMgr : MediaProcessStaticsListener, ICloudReportMgr {

    /**
     * True while the one-second timer runs; initFpsStream and onProcessTag do nothing while it is
     * false.
     */
    private var started = false
    private var timerDisposable: Disposable? = null

    /**
     * Epoch seconds from the synced clock at timer start, plus one for each tick after the first;
     * written on the main thread and read by callers on any thread.
     */
    @Volatile
    private var elapsedSeconds: Long = 0
    /**
     * Makes the first tick, which fires at once, keep the start second instead of incrementing it.
     */
    private var firstRun = true
    /**
     * Counts ticks that had data; at 20 the histories are flushed and the count restarts.
     */
    private var reportCounter: Int = 0
    private var reportFactory: (() -> ICloudReport)? = null
    private var paramsFactory: (() -> Map<String, String>)? = null
    private var gapCounter = 0
    private var pendingStopTime: Long = 0

    /**
     * Stream name to fps key to the latest value received since the last tick; the tick reports
     * each value and then resets it to 0.
     */
    private var fpsMap: Map<String, Map<String, Int>> =
        ConcurrentHashMap()
    /**
     * Stream name to fps key to a comma-separated history of reported values, such as "25,24,-1",
     * emptied by reportFpsForStream.
     */
    private var reportedFpsMap: Map<String, Map<String, String>> =
        ConcurrentHashMap()
    /**
     * Stream name to a comma-separated list of tick seconds, one entry per tick, matching the
     * histories entry for entry.
     */
    private var reportTimeStampMap: MutableMap<String, String> = ConcurrentHashMap()
    /**
     * Whether a stream has shown a positive fps yet; it decides whether 0 is sent as -1 and
     * answers isEnabled.
     */
    private var streamHasFps = ConcurrentHashMap<String, Boolean>()
    private var frameCountLogger = BitmapCacheManager("PullFrameCount")
    /**
     * Stream name to the session id of the report whose counters contain it, refreshed on each
     * tick.
     */
    private var frameCountMap: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Replaces fpsMap with an empty map and then seeds the play stream's three fps keys; the
     * seeding only works once started is true, so before startReport this just clears the map.
     */
    override fun start() {
        fpsMap = ConcurrentHashMap()
        val streamName = StreamNames.getPlayStreamName() ?: return
        initFpsStream(streamName, "multi_vfpsencode")
        initFpsStream(streamName, "multi_vfpsprocess")
        initFpsStream(streamName, "multi_vfpspush")
    }

    /**
     * Creates the stream's inner map if needed and adds fpsKey with 0, keeping any existing value;
     * does nothing unless the timer is running.
     */
    private fun initFpsStream(streamName: String, fpsKey: String) {
        if (started) {
            if (!SafeMaps.containsKey(fpsMap, streamName, false)) {
                val fpsInfo = ConcurrentHashMap<String, Int>()
                SafeMaps.put(fpsMap, streamName, fpsInfo)
            }
            val fpsInfo: Map<String, Int> = SafeMaps.get(
                fpsMap,
                streamName,
                null
            )
            if (!SafeMaps.containsKey(fpsInfo, fpsKey, false)) {
                SafeMaps.put(fpsInfo, fpsKey, 0)
            }
        }
    }

    /**
     * Flushes every known stream at once: the streams of fpsMap and of the reports' counters are
     * merged, reportCounter restarts, and reportFpsForStream sends and clears each stream's
     * histories.
     */
    override fun release() {
        val fpsMapCopy = ConcurrentHashMap<String, Map<String, Int>>()
        SafeMaps.putAll(
            fpsMapCopy,
            fpsMap
        )
        for (reportType in reports.keys) {
            val report = reports[reportType] ?: return
            val counters = report.getCounters() ?: return
            SafeMaps.putAll(fpsMapCopy, counters)
        }
        reportCounter = 0
        for (streamName in fpsMapCopy.keys) {
            reportFpsForStream(streamName)
        }
    }

    /**
     * Both getters return the tick clock in epoch seconds, not a duration since the start.
     */
    override fun getElapsedTime(): Long = elapsedSeconds

    fun getElapsedSeconds(): Long {
        return elapsedSeconds
    }

    /**
     * Every 30th tick logs how far the tick clock has drifted from the synced epoch seconds; a
     * clock of 1030 against a synced 1029 logs TimeGap=1.
     */
    private fun logTimeGap() {
        gapCounter++
        if (gapCounter >= 30) {
            L.info(
                "ComCloudReportMgr", "TimeGap=" + (elapsedSeconds - NS.get(
                    NSTimeSyncApi::class.java
                ).epochTime / 1000)
            )
            gapCounter = 0
        }
    }

    /**
     * Copies the latest pre-encode, encode and push rates from a JSON tag into the play stream's
     * fps map. Values overwrite rather than add, so a tick reports the last value received since
     * the previous tick. Tags that arrive before startReport, or with no map for the play stream,
     * are dropped, and a tag that is not valid JSON makes JSONObject throw out of this method.
     */
    override fun onProcessTag(tag: String?) {
        if (!started) return
        val map = SafeMaps.get(
            fpsMap,
            StreamNames.getPlayStreamName() ?: return,
            null
        )
        if (map != null && tag != null) {
            val json = JSONObject(tag)
            if (json.has("preEncodeFps")) {
                SafeMaps.put(
                    map,
                    "multi_vfpsprocess",
                    json.get("preEncodeFps")
                )
            }
            if (json.has("encodeFps")) {
                SafeMaps.put(
                    map,
                    "multi_vfpsencode",
                    json.get("encodeFps")
                )
            }
            if (json.has("ExPushFps")) {
                SafeMaps.put(
                    map,
                    "multi_vfpspush",
                    json.get("ExPushFps")
                )
            }
        }
    }

    override fun isTypeEnabled(type: CloudReportType): Boolean {
        return SafeMaps.containsKey(reports, type, false)
    }

    /**
     * Passes the current tick clock to every report each second.
     */
    private fun notifyReports(elapsed: Long) {
        for (entry in reports) {
            entry.value.setReportInterval(elapsed)
        }
    }

    /**
     * Registers at most one report per type and ignores a type that is already present. The first
     * registration also starts the timer, which keeps running until stopIfNoReports or stopReport
     * finds no reports left.
     */
    fun startReport(type: CloudReportType, params: Map<String, Any?>) {
        if (SafeMaps.containsKey(
                reports,
                type,
                false
            )
        ) {
            L.info("ComCloudReportMgr", type.toString() + " is already put")
            return
        }
        // Added before the type is handled below, so for a type that registers nothing the
        // listener is removed again only when no report at all is registered.
        MonitorTrackerHub.getInstance().addStatisticsListener(this)
        if (!started) {
            started = true
            StreamNames.getPlayStreamName()?.let { streamName ->
                initFpsStream(streamName, "multi_vfpsencode")
                initFpsStream(streamName, "multi_vfpsprocess")
                initFpsStream(streamName, "multi_vfpspush")
            }
            // The clock starts at the synced epoch time in seconds, and startTimeSeconds keeps
            // that value as the start of the range verifyLeafData sends at stopReport.
            elapsedSeconds = NS.get(
                NSTimeSyncApi::class.java
            ).epochTime / 1000
            startTimeSeconds = elapsedSeconds
            // Fires at once and then every second; the tick body runs on the main thread.
            val observable = Observable.interval(
                0, 1, TimeUnit.SECONDS
            ).subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread())
            // Samples and accumulates the fps counters once per second
            timerDisposable = observable.subscribe {
                logTimeGap()
                if (!firstRun) {
                    elapsedSeconds++
                } else {
                    firstRun = false
                }
                notifyReports(elapsedSeconds)
                MonitorTrackerHub.getInstance().statistics?.stop()
                // Streams come both from fpsMap and from every report's counters, merged into one
                // snapshot so that all sources are sampled the same way.
                val fpsMapCopy = ConcurrentHashMap<String, Map<String, Int>>()
                SafeMaps.putAll(
                    fpsMapCopy,
                    fpsMap
                )
                for (reportType in reports.keys) {
                    val report = reports[reportType] ?: continue
                    val counters = report.getCounters() ?: continue
                    SafeMaps.putAll(
                        fpsMapCopy,
                        counters
                    )
                    for (streamName in report.getCounters().keys) SafeMaps.put(
                        frameCountMap,
                        streamName,
                        report.getSessionId()
                    )
                }
                // Ticks with no streams neither stamp a time nor count toward the 20-tick flush.
                if (!fpsMapCopy.isEmpty()) {
                    if (!started) {
                        return@subscribe
                    }
                    for (streamName in fpsMapCopy.keys) {
                        if (!SafeMaps.containsKey(
                                reportedFpsMap,
                                streamName,
                                false
                            )
                        ) {
                            val fpsInfo =
                                ConcurrentHashMap<String, String>()
                            SafeMaps.put(
                                reportedFpsMap,
                                streamName,
                                fpsInfo
                            )
                        }
                        val fpsInfo =
                            SafeMaps.get(fpsMapCopy, streamName, null)
                        // A missing map ends the whole tick, which skips the remaining streams and
                        // the reportCounter increment.
                        if (fpsInfo == null) {
                            return@subscribe
                        }
                        val reportedFpsInfo =
                            SafeMaps.get(reportedFpsMap, streamName, null)
                        if (reportedFpsInfo == null) {
                            return@subscribe
                        }
                        for (key in fpsInfo.keys) {
                            if (!SafeMaps.containsKey(
                                    reportedFpsInfo,
                                    key,
                                    false
                                )
                            ) {
                                SafeMaps.put(reportedFpsInfo, key, "")
                            }
                            var reportedList: String? = SafeMaps.get(
                                reportedFpsInfo,
                                key,
                                null
                            )
                            if (reportedList == null) {
                                reportedList = ""
                            }
                            var value: Int = SafeMaps.get(
                                fpsInfo,
                                key,
                                0
                            )
                            // For a 3DVIRTUAL play stream every key is reported as 24, whatever
                            // value arrived.
                            if (isThreeDVirtual && streamName == StreamNames.getPlayStreamName()) value =
                                24
                            // The first value seen for a stream sets streamHasFps, so a first 0
                            // stores false.
                            if (!SafeMaps.containsKey(
                                    streamHasFps,
                                    streamName,
                                    false
                                )
                            ) {
                                streamHasFps.put(
                                    streamName,
                                    value > 0
                                )
                            }
                            // -1 marks a stream that has not produced any frame so far
                            if (value == 0 && streamHasFps.get(streamName) == false) {
                                value = -1
                            } else if (value > 0) {
                                streamHasFps.put(streamName, true)
                            }
                            // Appends to the history: "" becomes "25", then "25,24".
                            reportedList += if (reportedList.isEmpty()) "$value" else ",$value"
                            // Every report receives each value together with the counter map it
                            // came from, and is tagged with the stream and key.
                            for (reportType in reports.keys) {
                                val report = reports[reportType]
                                if (report != null) report.reportCount(
                                    streamName,
                                    key,
                                    value,
                                    fpsInfo
                                )
                                if (report != null) report.putTag(
                                    streamName,
                                    key
                                )
                            }
                            SafeMaps.put(
                                reportedFpsInfo,
                                key,
                                reportedList
                            )
                            // Resets the sample so the next tick reports 0 unless a new value
                            // arrives.
                            SafeMaps.put(fpsInfo, key, 0)
                        }
                        // One stamp per stream per tick, so the n-th stamp matches the n-th value
                        // of each of that stream's histories.
                        var timestamps: String =
                            SafeMaps.get(reportTimeStampMap, streamName, "")
                        timestamps += if (timestamps.isEmpty()) "$elapsedSeconds" else ",$elapsedSeconds"
                        SafeMaps.put(
                            reportTimeStampMap,
                            streamName,
                            timestamps
                        )
                    }
                    // With a tick every second, one batch covers 20 ticks that had data, such as
                    // stamps 101 to 120, before it is sent.
                    ++reportCounter
                    if (reportCounter == 20) {
                        reportCounter = 0
                        for (streamName in fpsMapCopy.keys) reportFpsForStream(
                            streamName
                        )
                    }
                }
            }
        }

        var param: Any? = null
        // PK reads the shared mixJsonMap from paramsFactory (null without a factory) before
        // building its report. CLOUD_GAME registers only when reportFactory yields a report. Other
        // types register nothing, and when no report is registered the listener and timer stop.
        when (type) {
            CloudReportType.PK -> {
                CloudProcessReport.setMixJsonMap(paramsFactory?.invoke())
                var report = CloudProcessReport()
                report.setReportMgr(this)
                // taskName falls back to an empty string when params lacks it.
                val taskName = SafeMaps.get(
                    params,
                    "taskName",
                    ""
                ) as String
                report.startReport(taskName)
                reports.put(type, report)
            }
            CloudReportType.CLOUD_GAME -> {
                param = reportFactory?.invoke()
                if (param == null) {
                    stopIfNoReports()
                    return
                }
                reports.put(
                    type,
                    param as ICloudReport
                )
            }
            else -> {
                stopIfNoReports()
            }
        }
    }

    /**
     * Undoes the timer start when nothing is registered, so a failed first startReport leaves no
     * timer running; the fps maps are left as they are.
     */
    private fun stopIfNoReports() {
        if (reports.isEmpty()) {
            MonitorTrackerHub.getInstance().removeStatisticsListener(this)
            timerDisposable?.dispose()
            started = false
            firstRun = true
        }
    }

    /**
     * Builds one metric for a stream: its is the last stamp, so "101,102,103" gives "103",
     * multi_timestamp is the full list, and each fps key carries its history. Reports add their
     * own fields through reportDetail before the histories are copied, and the copied keys replace
     * any of the same name. A stream with no history map or no stamps sends nothing; otherwise its
     * histories and stamps are cleared after sending.
     */
    private fun reportFpsForStream(streamName: String) {
        val nv = HashMap<String, String>()
        nv.put(
            "its",
            splitTimeStamp(SafeMaps.get(reportTimeStampMap, streamName, ""), false)
        )
        nv.put("uid", UserApi.getUserId().lUid.toString())
        nv.put("streamname", streamName)
        nv.put("sessionid", "")
        nv.put("hostip", localIp)
        nv.put("node_type", "pushpoint")
        nv.put(
            "multi_timestamp", SafeMaps.get(
                reportTimeStampMap,
                streamName,
                ""
            )
        )
        val reportedFpsInfo = SafeMaps.get(reportedFpsMap, streamName, null)
            ?: return
        val timeList = SafeMaps.get(reportTimeStampMap, streamName, "")
        if (timeList.length == 0) {
            L.info("ComCloudReportMgr", "reportTimeStamp is empty")
            return
        }
        for (reportType in reports.keys) {
            val report = reports[reportType]
            report?.reportDetail(streamName, nv, reportedFpsMap)
        }
        for (key in reportedFpsInfo.keys) {
            nv.put(
                key,
                SafeMaps.get(reportedFpsInfo, key, "")
            )
            SafeMaps.put(reportedFpsInfo, key, "")
        }
        L.info("ComCloudReportMgr", "fps report:$nv")
        reportMetric("yspyw.linkfps.info", nv)
        SafeMaps.put(reportTimeStampMap, streamName, "")
    }

    /**
     * Adds platform, then turns every entry into a name and value Dimension; the metric time comes
     * from its and falls back to 0 when it does not parse.
     */
    private fun reportMetric(sMetricName: String, nv: MutableMap<String, String>) {
        val vDimension: ArrayList<Dimension> = ArrayList<Dimension>()
        SafeMaps.put(
            nv,
            "platform",
            UserApi.getUserId().sHuYaUA
        )
        for (key in nv.keys) {
            val dimension = Dimension()
            dimension.sName = key
            dimension.sValue = SafeMaps.get(nv, key, null)
            SafeLists.add(
                vDimension,
                dimension
            )
        }
        val metric = MetricDetail()
        metric.sMetricName = sMetricName
        metric.vDimension = vDimension
        metric.iTS = NumberParser.parseLong(
            SafeMaps.get(nv, "its", "0"),
            0
        )
        L.info(
            "ComCloudReportMgr", "reportRequest:" + sMetricName + " " + SafeMaps.get(
                nv,
                "node_type",
                ""
            )
        )
        MetricReporter.getInstance().report(metric)
    }

    val localIp: String
        get() {
            val wifiManager =
                ArkValue.gContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (wifiManager.isWifiEnabled) {
                val wifiInfo = SystemInfoUtils.getConnectionInfo(
                    ArkValue.gContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                )
                return if (wifiInfo != null) {
                    intToIp(wifiInfo.ipAddress)
                } else "0.0.0.0"
            }
            try {
                val networkEnumeration = SystemInfoUtils.getNetworkInterfaces()
                while (networkEnumeration.hasMoreElements()) {
                    val networkInterface = networkEnumeration.nextElement()
                    if (networkInterface.isUp) {
                        val addressEnumeration = networkInterface.inetAddresses
                        while (addressEnumeration.hasMoreElements()) {
                            val inetAddress = addressEnumeration.nextElement()
                            if (!inetAddress.isLoopbackAddress) {
                                val ip = inetAddress.hostAddress
                                val isIPv4 = ip.indexOf(':') < 0
                                if (isIPv4) {
                                    return ip
                                }
                            }
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            return "0.0.0.0"
        }

    // The int holds the address in little-endian byte order
    fun intToIp(i: Int): String {
        return ((i shr 0) and 0xFF).toString() + "." + ((i shr 8) and 0xFF) + "." + ((i shr 16) and 0xFF) + "." + (i shr 24 and 0xFF)
    }

    /**
     * Does nothing unless the verifyLeafData property is on. It queues a request for the given
     * second range and, a minute later on the main handler, sends every request still queued.
     * Several calls within one minute are therefore sent together by the first delayed run, and
     * later runs send only what was queued after that.
     */
    fun verifyLeafData(startSeconds: Long, stopSeconds: Long) {
        L.info("ComCloudReportMgr", "verifyLeafData DEBUG=false")
        if (!LiveProperties.verifyLeafData.get()) {
            return
        }
        L.info(
            "ComCloudReportMgr",
            "verifyLeafData mStartTime=" + startSeconds + " mStopTime=" + stopSeconds
        )
        val verifyLeafDataReq = VerifyLeafDataReq().also {
            it.sAppId = "YOUR_APP_ID"
            it.sAppVersion = VersionUtil.getVersionName(ArkValue.gContext)
            it.sAppVersionCode = WupHelper.getVersionCode()
            it.sDevice = SystemInfoUtils.getBrand() + " " + SystemInfoUtils.getModel()
            it.sDeviceType = "2"
            it.sEndIts = stopSeconds.toString()
            it.sStartIts = startSeconds.toString()
            it.tId = BaseApi.getUserId()
        }
        SafeLists.add(
            pendingVerifyReqs,
            verifyLeafDataReq
        )
        ArkValue.gMainHandler.postDelayed(
            {
                // Takes a snapshot of the queue and removes exactly those requests, so each queued
                // request is sent by one run only.
                val flushList: MutableList<VerifyLeafDataReq> = ArrayList<VerifyLeafDataReq>()
                SafeLists.addAll(
                    flushList,
                    pendingVerifyReqs,
                    false
                )
                SafeLists.removeAll(
                    pendingVerifyReqs,
                    flushList,
                    false
                )
                for (req in flushList) VerifyLeafDataManager.getInstance().reportLeafData(req)
                SafeLists.clear(flushList)
            },
            (1000 * 60).toLong()
        )
    }

    /**
     * Logs every draw type change, but forwards it to the reports only while the timer runs.
     */
    override fun onDrawTypeChanged(type: DrawType?) {
        frameCountLogger.record("onFrameProcess " + type?.name)
        if (started) {
            for (reportType in reports.keys) {
                val report = reports[reportType]
                report?.setDrawType(type)
            }
        }
    }

    /**
     * True once a tick has seen a positive value for the stream; unknown streams and streams that
     * have only had 0 give false.
     */
    override fun isEnabled(streamName: String): Boolean {
        val r = streamHasFps.get(streamName)
        return r ?: false
    }

    /**
     * Sends the stopped type's streams, stops and flushes its report, queues a verify request from
     * startTimeSeconds to the current tick clock, and then unregisters it. When it was the last
     * report, the timer stops and every per-stream map is reset, after a final flush of the fpsMap
     * streams.
     */
    fun stopReport(type: CloudReportType) {
        pendingStopTime = 0
        if (!SafeMaps.containsKey(
                reports,
                type,
                false
            )
        ) {
            L.info("ComCloudReportMgr", "stop $type failed,is not exist")
            return
        }
        MonitorTrackerHub.getInstance().removeStatisticsListener(this)
        val fpsMapCopy = ConcurrentHashMap<String, Map<String, Int>>()
        val report = reports[type] ?: return
        val counters = report.getCounters() ?: return
        SafeMaps.putAll(fpsMapCopy, counters)
        for (streamName in fpsMapCopy.keys) reportFpsForStream(streamName)
        report.stop()
        report.flush()
        verifyLeafData(startTimeSeconds, elapsedSeconds)
        SafeMaps.remove(reports, type)
        if (reports.size == 0) {
            frameCountMap = ConcurrentHashMap()
            if (timerDisposable != null) timerDisposable!!.dispose()
            started = false
            firstRun = true
            streamHasFps = ConcurrentHashMap<String, Boolean>()
            // This flush has to come before reportTimeStampMap is replaced, because
            // reportFpsForStream sends nothing for a stream without stamps.
            for (streamName in fpsMap.keys) reportFpsForStream(streamName)
            reportTimeStampMap = ConcurrentHashMap()
            reportCounter = 0
            elapsedSeconds = 0
            fpsMap = HashMap()
            gapCounter = 0
        }
    }

    /**
     * This and the report methods below pass data to the report registered for the type and do
     * nothing when there is none.
     */
    fun reportNodeOutput(reportType: CloudReportType, nodeName: String, output: String) {
        val report = reports[reportType]
        report?.putParam(nodeName, output)
    }

    fun reportNode(
        reportType: CloudReportType, nodeTye: String,
        nodeName: String, input: String,
        output: String, success: Boolean
    ) {
        val report = reports[reportType]
        report?.reportEvent(nodeTye, nodeName, input, output, success)
    }

    /**
     * The fixed-rate override in the tick depends on this; a null play stream counts as not
     * 3DVIRTUAL.
     */
    val isThreeDVirtual: Boolean
        get() {
            val streamName = StreamNames.getPlayStreamName()
            return streamName != null && streamName.contains("3DVIRTUAL")
        }

    fun reportJson(reportType: CloudReportType, jsonMap: Map<String, String>) {
        val report = reports[reportType]
        report?.setExtraParams(jsonMap)
    }

    fun reportStreamValue(
        reportType: CloudReportType,
        streamName: String,
        type: String, value: Long
    ) {
        val report = reports[reportType]
        if (report != null) {
            report.reportDuration(streamName, type, value)
        }
        // Recorded in CloudExtMediaCollector even when no report of this type is registered.
        CloudExtMediaCollector.recordFps(streamName, type, value)
    }

    /**
     * Returns the first or the last comma-separated entry; split always yields at least one
     * element, so an empty string gives "".
     */
    private fun splitTimeStamp(stamps: String, isFirst: Boolean): String {
        val list = stamps.split(',')
        return if (list.isNotEmpty()) if (isFirst) SafeLists.get(
            list,
            0,
            ""
        ) else SafeLists.get(list, list.size - 1, "") else ""
    }

    /**
     * Must be set before startReport(CLOUD_GAME), which calls it once per registration; a null
     * factory or a null result registers nothing.
     */
    fun setReportFactory(factory: (() -> ICloudReport)?) {
        reportFactory = factory
    }

    /**
     * Read only when a PK report starts.
     */
    fun setParamsFactory(factory: (() -> Map<String, String>)?) {
        paramsFactory = factory
    }

    companion object {
        /**
         * Companion access to the single instance created by InstanceHolder.
         */
        val instance: ComCloudReportMgr =
            InstanceHolder.instance

        /**
         * Set when the timer starts and used as the start of the range that stopReport passes to
         * verifyLeafData.
         */
        private var startTimeSeconds: Long = 0

        /**
         * Holds one report per type; isTypeEnabled, the tick and every report method read this
         * map.
         */
        private val reports: HashMap<CloudReportType, ICloudReport> =
            HashMap<CloudReportType, ICloudReport>()

        /**
         * Requests that wait for the delayed flush in verifyLeafData.
         */
        private var pendingVerifyReqs = ArrayList<VerifyLeafDataReq>()

    }

    private object InstanceHolder {
        /** Holds singleton class instance  */
        val instance = ComCloudReportMgr()
    }
}
