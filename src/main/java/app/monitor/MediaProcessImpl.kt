/*
 * Collects per-stage media frame statistics in two concurrent maps keyed by string, plus gesture,
 * camera and target-rate fields set by callers, and sends them as "key=value;" text to
 * MonitorTrackerHub. clearStatistics starts a single-thread scheduled task that runs
 * buildAndSendReport every reportIntervalMs; onPublishStart shuts that task down and clears the
 * maps. In fpsStatistics the key's suffix picks how a sample is kept: counted, stored as a time,
 * kept as a maximum interval, or averaged. stop() sends the encode, pre-encode and ExPush counts
 * to the listener as JSON. While a listener is attached, the periodic report leaves those three
 * counters unreset so stop() can read them.
 */
package app.monitor

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import app.AppEnvironment
import app.framestats.FrameIntervalStats
import app.framestats.IntervalStats
import com.didiglobal.booster.instrument.ShadowExecutors
import com.dallevex.mint.common.api.IMediaFpsCallback
import com.dallevex.mint.common.apm.IMediaProcessStatistics
import com.dallevex.mint.common.apm.MediaProcessStaticsListener
import com.dallevex.mint.common.draw.link.DrawType
import log.MintLogFacade
import org.json.JSONObject
import com.duowan.live.one.util.NetworkUtil2 as NetworkUtils2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 统计监控数据上报模块，负责收集各阶段性能指标并定期上报
 * 
 * 功能包括：
 * - FPS（帧率）统计：采集、编码、推流等各阶段的帧率
 * - 帧间时间间隔统计：帧间隔的最大值、抖动等
 * - 手势识别统计
 * - 定时上报到监控系统
 * 
 * 实现 IMediaProcessStatistics 接口，作为性能监控的数据收集中心
 */
public class MediaProcessImpl : IMediaProcessStatistics {
    private val tag: String = "MediaProcessImpl"
    // ========== 统计数据存储 ==========
    private val fpsStatistics: ConcurrentHashMap<String, IntervalStats> = ConcurrentHashMap()  // FPS 和时间间隔等结构化统计
    /**
     * Keyed by the timeIntervalKey names passed to recordResult, such as "captureVariance".
     * Entries are created on first use, and clearStatistics2 resets them but never removes them.
     */
    private val durationStatistics: ConcurrentHashMap<String, FrameIntervalStats> = ConcurrentHashMap()  // 帧间时间间隔统计


    // ========== 上报线程与间隔 ==========
    private var reportExecutor: ScheduledExecutorService? = null  // 定时上报线程
    /**
     * Used both as the first delay and as the delay between runs, so a new value only applies to
     * an executor created afterwards.
     */
    private var reportIntervalMs: Long = 5000L                    // 上报间隔 (5秒)

    // ========== 捕获状态 ==========
    /*
     * 判断是否有采集结果回调
     */
    private var hasCapture: Boolean = true                        // 是否有数据采集事件

    // ========== 手势识别统计 ==========
    private var gestureDetectCount: Long = 0              // 手势识别总次数
    /**
     * Baseline for the delta that disableReporting sends. Both disableReporting and flush move it.
     */
    private var lastReportGestureCount: Long = 0          // 上次上报的手势计数（用于计算增量）

    /**
     * Holds the isPortrait flag from onEncodedFrame and is sent as 1 or 0.
     */
    private var gestureType: Boolean = false              // 手势识别类型
    private var gestureVerType: Int = 0                   // 手势验证类型

    // ========== 相机和分辨率 ==========
    private var captureType: Int = -1                     // 采集类型（-1=未配置）
    /**
     * Sent only when it is non-null and non-empty.
     */
    private var resolution: String? = null                // 分辨率字符串
    /**
     * Sent only when it is above 0.
     */
    private var expectedFps: Int = 0                      // 预期帧率

    /**
     * Stays at -1 until setTargetFps is called. No captureDropFps is computed while it is 0 or
     * less.
     */
    private var targetCaptureFps: Int = -1                // 采集目标帧率
    /**
     * Written by setBitrateKbps and sent as adjustFps only while it is above 0.
     */
    private var adjustFps: Int = 0                        // 调整后的目标帧率
    
    /**
     * 设置调整后的目标帧率
     * 
     * @param fps 目标帧率
     */
    public override fun setBitrateKbps(fps: Int) {
        adjustFps = fps
    }

    /**
     * Set to the uptime whenever a report is built, and zeroed by clearStatistics2.
     */
    private var lastCaptureTime: Long = 0                 // 上次生成报告的时间


    // ========== 回调 ==========
    private var fpsCallback: IMediaFpsCallback? = null     // FPS 回调函数
    /**
     * Holds a single listener, which addListener replaces. Whether one is present decides if the
     * periodic report resets the encodeFps, preEncodeFps and ExPushFps counters.
     */
    private var listener: MediaProcessStaticsListener? = null  // 统计数据监听器

    /**
     * 通知监听器绘制类型变化
     * 
     * @param type 绘制类型（DrawType）
     */
    public override fun recordDrawType(type: DrawType) {
        notifyDrawType(listener, type)
    }

    /**
     * 添加计数值
     */
    public override fun recordValue(key: String, t: Long) {
        if (key === null)
            return
        try {

            // If two threads miss the key at once, putIfAbsent returns the instance that won. Both
            // callers then use that shared instance, and the extra one is discarded.
            fpsStatistics.getOrElse(key) {
                val v = IntervalStats()
                val oldV = fpsStatistics.putIfAbsent(key, v)
                oldV ?: v
            }.let {
                // The checks run in this order, so a key containing both "Type" and "Ivl" takes
                // the Type branch. Fps keys ignore t. For example, "captureIvl" with 33 goes to
                // record(33), and "bitrate" with 800 goes to accumulate(800).
                if (key.endsWith("Fps")) {  // FPS key
                    it.start()  // 开始计数
                } else if (key.contains("Type")) {  // type 类型计数
                    it.setTime(t)
                } else if (key.contains("Ivl")) {  // interval 时间间隔
                    it.record(t)
                }else { // 平均值
                    it.accumulate(t)
                }
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so a failed call loses only that one sample.
            MintLogFacade.logError(tag, Log.getStackTraceString(e))
        }
    }

    /**
     * 记录一帧编码完成
     */
    public override fun reset() {
        // Counts one encoded frame and records the current uptime into the "encodeVariance" jitter
        // stats. No interval key is given, so the 0 timestamp is never used.
        recordResult("encodeFps", null, 0, "encodeVariance")  // 记录编码帧率
    }

    /**
     * 采集结果通知：调用 recordResult 记录采集帧率、采集间隔和抖动统计，并设置有数据采集事件
     */
    public override fun onConnectStateChanged(isConnect: Boolean, t: Long) {
        // isConnect is ignored. t is divided by 1,000,000 before captureIvl stores it, so
        // 33,000,000 becomes 33.
        recordResult("captureFps", "captureIvl", t, "captureVariance")
        // 设置有数据采集事件
        if (!hasCapture) {
            // hasCapture decides whether buildAndSendReport calls fpsCallback. It stays true until
            // clearStatistics or onPublishStart clears it.
            hasCapture = true
            MintLogFacade.info(tag, "onCaptureResult mHasCapture->true")
        }
    }

    public override fun setFpsCallback(r: IMediaFpsCallback?) {
        fpsCallback = r
        MintLogFacade.info(tag, "setMediaFpsCallback is null: ${r == null}")
    }

    public override fun start() {
        // Counts one frame under "encodeDrawFps". The periodic report turns that count into a rate
        // and resets it.
        recordValue("encodeDrawFps", 1L)
    }

    public override fun stop() {
        try {
            // Each counter present in the map is read and then reset, so the next stop() covers
            // only frames since this one. Keys not yet in the map are left out of the JSON.
            val eventJson = JSONObject()
            val ts = System.currentTimeMillis()
            fpsStatistics["encodeFps"]?.let {
                eventJson.put("encodeFps", it.getCount())  // 编码帧率
                it.reset()
            }
            fpsStatistics["preEncodeFps"]?.let {
                eventJson.put("preEncodeFps", it.getCount())  // 预编码帧率
                it.reset()
            }
            fpsStatistics["ExPushFps"]?.let {
                eventJson.put("ExPushFps", it.getCount())  // Ex 推流帧率
                it.reset()
            }
            eventJson.put("ts", ts)
            // When no listener is attached, notifyListener does nothing and the counts just read
            // are lost.
            notifyListener(listener, eventJson.toString())  // 通知监听器
        } catch (e: Exception) {
            MintLogFacade.logError(tag, e.message ?:  "Error")
        }
    }

    public override fun setTargetFps(targetFps: Int) {
        targetCaptureFps = targetFps
    }

    /**
     * 推流帧率上报：记录"推流帧率"，同时记录"Ex推流率"（推流帧率的额外记录）
     */
    public override fun report() {
        // Each call counts a frame under both keys. With a listener attached, pushFps is still
        // reset on every report, while ExPushFps is reset only by stop() or resetEncodeStats.
        recordValue("pushFps", 1L)
        recordValue("ExPushFps", 1L)
    }

    public override fun removeListener(r: MediaProcessStaticsListener) {
        // The check is by identity, so passing a listener that is not the current one changes
        // nothing.
        if (this.listener === r) {
            listener = null // 置空
            MintLogFacade.info(tag, "removeMediaProcessStaticsListener")
        }
    }

    public override fun addListener(r: MediaProcessStaticsListener) {
        listener = r // 赋值
        MintLogFacade.info(tag, "setMediaProcessStaticsListener is null: ${r == null}")
        // Clearing the three counters here means the first stop() after attaching counts only
        // frames since the attach.
        resetEncodeStats()  // 重置编码统计
    }

    /**
     * Sends a one-off configuration message. ralmeNex is sent as 1 or 0.
     */
    public override fun configure(encodeCodec: String, encodeType: String, pushType: String, w: Int, h: Int, rate: Int, ralmeNex: Boolean) {
        val data = StringBuilder()
        data.append("pushType=${pushType};")  // 推流方式
        data.append("enCodec=${encodeCodec};")  // 编码器
        data.append("enType=${encodeType};")  // 编码类型
        data.append("w=${w};")  // 宽
        data.append("h=${h};")  // 高
        // A rate of 0 is left out. Integer division turns 2,500,000 into 2500.
        if (rate != 0)
            data.append("rate=${rate / 1000};")  // kbps
        // The network type is read when this method is called, not when reports run.
        data.append("netWork=${NetworkUtils2.getNetworkType(AppEnvironment.getInstance().application)};")  // 网络状态
        data.append("ralmeNex=${if (ralmeNex) 1 else 0};")

        MintLogFacade.info(tag, "data: ${data}")
        MonitorTrackerHub.getInstance().onMonitorMessage(data.toString())
    }

    /**
     * 启动定时上报线程
     */
    public override fun clearStatistics() {
        // Capture is treated as absent until the next onConnectStateChanged, so the fps callback
        // stays silent until then.
        hasCapture = false
        // 定时器不存在或已关闭时才启动
        if (reportExecutor == null || reportExecutor?.isShutdown == true) {  // 线程池不可用
            MintLogFacade.info(tag, "startReport FROM:${Log.getStackTraceString(Throwable())}")
            reportExecutor = ShadowExecutors.newOptimizedScheduledThreadPool(1, "\u200bcom.huya.mint.common.apm.MediaProcessImpl")?.also {  // 创建线程池
                it.scheduleWithFixedDelay({  // 延时 delay 执行
                    // The catch stays inside the task. An exception escaping a
                    // scheduleWithFixedDelay task would stop all later runs.
                    try {
                        buildAndSendReport()  // 生成并发送监控数据
                    } catch (e: Exception) {
                        MintLogFacade.logError(tag, Log.getStackTraceString(e))
                    }
                }, reportIntervalMs, reportIntervalMs, TimeUnit.MILLISECONDS)  // 默认是5秒上报一次
            }
        }
    }

    public override fun flush() {
        // clear, flush mGestureDetectCount at same time.
        gestureDetectCount = 0
        lastReportGestureCount = 0
        MintLogFacade.info(tag, "resetGestureDetectCount...")
    }

    /**
     * 预编码帧：记录"预编码帧率"、编码 PTS 间隔和抖动统计
     */
    public override fun onFrameRendered(timestamp: Long) {
        // timestamp is divided by 1,000,000 before "encodePtsIvl" stores it. The jitter entry uses
        // the arrival uptime instead.
        recordResult("preEncodeFps", "encodePtsIvl", timestamp, "preEncodeVariance")
    }

    /**
     * 记录手势识别信息（检测总数、手势类型、验证类型）
     */
    public override fun onEncodedFrame(detectCount: Long, isPortrait: Boolean, verType: Int) {
        // detectCount is stored as given, not added. disableReporting turns it into a delta
        // against lastReportGestureCount.
        gestureDetectCount = detectCount
        gestureType = isPortrait
        gestureVerType = verType
    }

    public override fun reportResolution(resolution: String, expectedFps: Int) {
        this.resolution = resolution
        this.expectedFps = expectedFps  // 预期帧率
    }

    public override fun enableReporting() {
        MonitorTrackerHub.getInstance().onMonitorMessage("cameraOpenState=1;")
    }

    /**
     * 上报手势识别次数的增量
     */
    public override fun disableReporting() {
        // Nothing is sent when there are no detections or no change. Because a successful report
        // zeroes gestureDetectCount, a second call before onEncodedFrame supplies a new total also
        // returns here.
        if (gestureDetectCount <= 0 || gestureDetectCount == lastReportGestureCount) {
            MintLogFacade.info(tag, "reportGestureDetectCount mGestureDetectCount: $gestureDetectCount, mLastReportGestureCount: $lastReportGestureCount")
            return
        }
        // 计数变小说明已被重置，从 0 开始计算增量
        if (gestureDetectCount < lastReportGestureCount) {
            lastReportGestureCount = 0
        }
        val data = StringBuilder()
        // The default of -1 keeps captureType out of the message.
        if (captureType >= 0) {
            data.append("captureType=${captureType};")  // 采集类型
        }
        data.append("gestureType=${if (gestureType) 1 else 0};")
        data.append("gestureCount=${gestureDetectCount - lastReportGestureCount};")
        data.append("gestureVerType=${gestureVerType};")
        lastReportGestureCount = gestureDetectCount
        gestureDetectCount = 0
        MintLogFacade.info(tag, "reportGestureDetectCount data: $data")
        MonitorTrackerHub.getInstance().onMonitorMessage(data.toString())
    }

    /**
     * 停止定时上报并清空统计数据
     */
    public override fun onPublishStart() {
        // Clears hasCapture, shuts the executor down and drops it, so the next clearStatistics
        // builds a new one.
        MintLogFacade.info(tag, "stopReport ${reportExecutor==null},from:${Log.getStackTraceString(Throwable())}")
        hasCapture = false
        reportExecutor?.let {
            it.shutdown()
            reportExecutor = null
        }
        // Runs after shutdown, but a report that is already running can still be reading the maps.
        clearStatistics2()
    }

    /**
     * 设置采集类型
     */
    public override fun onLevelChanged(level: Int) {
        // The level value is sent as captureType in both the periodic and the gesture messages.
        captureType = level
    }

    /**
     * 清空统计数据
     */
    fun clearStatistics2() {
        lastCaptureTime = 0
        try {
             // fps entries are removed entirely and are created again on the next sample.
             fpsStatistics.clear()
        } catch (e: Exception) {
            MintLogFacade.logError(tag, Log.getStackTraceString(e))
        }
        try {
            // Jitter entries are reset but kept, so appendDurations still visits their keys.
            durationStatistics.values.forEach { p ->
                p.reset()
            }
        } catch (e: Exception) {
            MintLogFacade.logError(tag, Log.getStackTraceString(e))
        }
    }

    /**
     * 组装监控数据并上报：拼接采集配置、帧间隔抖动和各项统计，
     * 有采集数据时通过回调通知当前各阶段帧率
     */
    fun buildAndSendReport() {
        // Output order is: configuration fields first, then jitter strings, then one field per
        // fps-map key, in map iteration order.
        lastCaptureTime = SystemClock.uptimeMillis()
        val report = StringBuilder()
        if (captureType >= 0) {
            report.append("captureType").append("=").append(captureType).append(";")
        }

        if (!TextUtils.isEmpty(resolution)) {
            report.append("resolution").append("=").append(resolution).append(";")
        }

        if (expectedFps > 0) {
            report.append("expectedFps").append("=").append(expectedFps).append(";")
        }
        if (adjustFps > 0) {
            report.append("adjustFps").append("=").append(adjustFps).append(";")
        }
        var captureFps = 0.0
        var encodeFps = 0.0
        var preEncodeFps = 0.0
        var pushFps = 0.0

        appendDurations(report)
        try {
            fpsStatistics.entries.forEach { entry ->
                val key = entry.key
                val stats = entry.value
                // Keys without samples are skipped and are not reset, so they produce no output.
                if (stats.count <=0)
                    return@forEach
                if (key.endsWith("Fps")) {
                    // A negative rate is dropped. A key whose rate is not sent is still reset
                    // below, unless it is one of the three kept for the listener.
                    stats.fps().takeIf { it >= 0.0 }?.let {
                        report.append(key).append("=").append(it).append(";")
                        //结合目标前处理帧率检测采集掉帧率
                        if (key == "captureFps") {
                            if (targetCaptureFps > 0) {
                                // Drop percentage against the target. For a target of 30 and a
                                // measured 24, this gives (1-24/30)*100 = 20.0. A measured rate
                                // above the target gives a negative value.
                                report.append("captureDropFps").append("=").append((1-it/targetCaptureFps)*100).append(";")
                            }
                            captureFps = it
                        }else if (key == "preEncodeFps") {  // 预编码帧率
                            preEncodeFps = it
                        } else if (key == "encodeFps") {  // 编码帧率
                            encodeFps = it
                        } else if (key == "pushFps") {  // 推流帧率
                            pushFps = it
                        }
                    }
                } else {
                    if (key.contains("Type")) {
                        // A Type key reports its stored time and is reset at the end of this pass.
                        report.append(key).append("=").append(stats.time).append(";")
                    } else if (key.contains("Ivl")) {
                        // The maximum interval is read and the stats are reset at once.
                        val max = stats.takeMaxInterval()
                        report.append(key).append("=").append(max).append(";")
                        stats.reset()
                        if (key == "encodePtsIvl"){  // 标记 PTS 间隔是否过大（>=200）
                            // encodePtsIvl samples are in milliseconds, so a maximum of 250 gives
                            // 1 and a maximum of 40 gives 0.
                            report.append("isPtsIntervalTooLarge").append("=").append(if(max < 200) 0 else 1).append(";")
                        }
                    } else {
                        // Any other key reports the average of the values that accumulate
                        // gathered.
                        val average = stats.average()
                        report.append(key).append("=").append(average).append(";")
                    }
                }

                listener?.let {
                    // Skipping reset here lets these three counts build up until stop() reads
                    // them. Without a listener, every key is reset each cycle.
                    if (key == "encodeFps" || key == "preEncodeFps" || key == "ExPushFps") {
                        return@forEach
                    }
                }
                stats.reset()  // 重置统计
            }
            // An empty report is not sent at all.
            if (report.length > 0) {
                val data = report.toString()
                MintLogFacade.info(tag, "data: $data")
                MonitorTrackerHub.getInstance().onMonitorMessage(data)
            }
        } catch (e: Exception) {
            MintLogFacade.logError(tag, Log.getStackTraceString(e))
        }

        // 有采集数据时回调当前帧率
        if (hasCapture) {
            // Stages that had no samples this cycle are passed as 0.0.
            fpsCallback?.onApmVideoFps(captureFps, preEncodeFps, encodeFps, pushFps)
        }
    }

    /**
     * 重置编码、预编码和 ExPush 帧率统计
     */
    fun resetEncodeStats() {
        try {
            // Only keys that already exist are touched. Other stats are unchanged.
            fpsStatistics["encodeFps"]?.let { it.reset() }
            fpsStatistics["preEncodeFps"]?.let { it.reset() }
            fpsStatistics["ExPushFps"]?.let { it.reset() }
        } catch (e: Exception) {
            MintLogFacade.logError(tag, Log.getStackTraceString(e))
        }
    }
    /**
     * 记录结果：记录结果 key 的计数、支持带单位的耗时记录、支持时间间隔计数
     */
    fun recordResult(fpsKey: String, stateIntervalKey: String?, timestamp: Long, timeIntervalKey: String?) {
        try {
            // One call counts one frame for fpsKey and, when given, adds samples for the other two
            // keys.
            recordValue(fpsKey, 1L)  // 统计次数
            if (!TextUtils.isEmpty(stateIntervalKey)) {   // (时间/1000000)ms
                // Integer division from nanoseconds to milliseconds: 16,666,667 becomes 16.
                recordValue(stateIntervalKey!!, timestamp/ 1000_000)
            }

            if (timeIntervalKey != null) {
                // When another thread inserted first, the returned entry is used, so all samples
                // for a key land in one accumulator.
                val intervalAccumulator = durationStatistics.getOrElse(timeIntervalKey) {
                    FrameIntervalStats().also {
                        durationStatistics.putIfAbsent(timeIntervalKey, it)?.let { old-> return@getOrElse old }
                    }
                }
                // 记录统计数，更新累计时间
                intervalAccumulator.recordTimestamp(SystemClock.uptimeMillis())  // 系统启动以来的时间，不含深度睡眠
            }
        } catch (e: Exception) {
            MintLogFacade.logError(tag, "onResultReport Exception: ${Log.getStackTraceString(e)}")
        }
    }
    /**
     * 通知监听器报告标签：若监听器存在则调用 onProcessTag 方法
     * @param stateReport 要通知的标签字符串
     */
    fun notifyListener(listener: MediaProcessStaticsListener?, stateReport: String) {
        listener?.onProcessTag(stateReport)
    }


    /**
     * 追加帧间隔抖动统计：遍历 durationStatistics，
     * 非空结果以 key=value; 形式追加到 report
     */
    fun appendDurations(report: StringBuilder) {
        try {
            durationStatistics.entries.forEach { entry ->
                val key = entry.key
                // Entries whose jitter string is empty are left out.
                val jitter = entry.value.formatJitter()
                if (jitter.length > 0)
                    report.append(key).append("=").append(jitter).append(";")
            }
        } catch (exception: Exception) {
            MintLogFacade.logError(tag, Log.getStackTraceString(exception))
        }
    }

    /**
     * 通知监听器绘制类型变化：若监听器存在则调用 onDrawTypeChanged 方法
     */
    fun notifyDrawType(listener: MediaProcessStaticsListener?, type: DrawType) {
        listener?.onDrawTypeChanged(type)
    }
}
