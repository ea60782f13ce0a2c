/*
 * Samples the battery level during a live broadcast and reports the power drain as one metric when
 * sampling stops. A singleton loads its switches and sampling interval from the powerConfig JSON
 * on the first getInstance. startMonitoring starts BatteryDumper with this object as the
 * IBatteryReport. onBatteryChanged then collects the start and end levels, a charging count and a
 * sample count. stopMonitoring stops the dumper, reports the result and clears the counters.
 */
package app.power

import android.os.Build
import app.battery.BatteryDumper
import channel.ChannelTypeHelper
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.MetricDetail
import com.dallevex.ciku.apm.util.DeviceInfo
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mtp.kapm.battery_dump.IBatteryReport
import java.util.Locale
import math.MathUtils2
import metric.MetricReporter
import org.json.JSONObject
import parse.NumberParser
import util.SafeLists

 class BatteryPowerMonitor : IBatteryReport {
    private var endCapacity //结束电量
            = -1
    private val TAG = "PowerMonitor"
    private val unitMs //1小时
            : Long = 60 * 60 * 1000
    private var isEnabled = false //开关
    private var duration = 20 * 1000L //采集间隔
    private var isOnlyLivingEnabled = false
    private var isRunning = false
    private var startCharging = 0
    private var totalCount = 0
    private var startCapacity //开始电量
            = -1
    /**
     * Holds the time of the first sample after a reset, not the stop time; stopMonitoring
     * subtracts it from the current time to get the elapsed span.
     */
    private var endTime = -1L
    private var batteryCapacity = 0

    companion object {

        private var instance: BatteryPowerMonitor? = null
        /**
         * Creates the instance and runs loadConfig only on first access.
         */
        private val batteryPowerMonitor: BatteryPowerMonitor?
            get() {
                if (instance == null) {
                    instance = BatteryPowerMonitor()
                    instance?.loadConfig()
                }
                return instance
            }

        @JvmStatic
        @Synchronized
        fun getInstance(): BatteryPowerMonitor {
            return batteryPowerMonitor!!
        }
    }

    //电量变化时候的通知
    override fun onBatteryChanged(
        batteryType: Int,
        batteryCapacity: Int,
        batteryNetStatus: Int,
        count: Int,
        isCharging: Boolean
    ) {
        if (isCharging) startCharging++

        totalCount++

        if (startCapacity == -1) {
            // The first sample after a reset fixes the start level and time; each sample
            // overwrites the end level, taken from batteryType, and stores count in
            // batteryCapacity.
            startCapacity = batteryType
            endTime = System.currentTimeMillis()
        }
        endCapacity = batteryType
        this.batteryCapacity = count
    }

    /**
     * 加载配置,并初始化
     */
    fun loadConfig() {
        if (!LiveProperties.usePower.get()) {
            L.info(TAG, "usePower close")
            return
        }
        val configurationExt = LiveProperties.powerConfig.get()

        L.info(TAG, "onConfig: $configurationExt")

        if (configurationExt == null || configurationExt.isEmpty()) {
            return
        }

        try {
            val json = JSONObject(configurationExt)
            // getLong and getBoolean throw on a missing or mistyped key; the fields are set in
            // order, so a failure keeps the earlier ones updated and the later ones at their
            // previous values.
            duration = json.getLong("duration")
            isEnabled = json.getBoolean("enabled")
            isOnlyLivingEnabled = json.getBoolean("isOnlyLiving")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //退房电量采集结束
    fun stopIfOnlyLiving() {
        if (isOnlyLivingEnabled) {
            stopMonitoring()
        }
    }

    //直播间开启电量采集
    fun startMonitoring(isLiving: Boolean) {
        L.info(
            TAG,
            "onStart enabled=$isEnabled isRunning=$isRunning isOnlyLivingEnabled=$isOnlyLivingEnabled duration=$duration"
        )
        if (isRunning) {
            return
        }

        // Starts only when enabled, living and isOnlyLiving are all true; counters are cleared
        // first so an earlier session does not carry over.
        if (isEnabled && isLiving && isOnlyLivingEnabled) {
            resetCounters()
            BatteryDumper.getInstance().start11(
                ArkValue.gContext, duration, this
            )
            isRunning = true
        }
    }

    //直播间关闭电量采集
    fun stopMonitoring() {
        L.info(TAG, "onStop")
        if (isRunning) {
            BatteryDumper.getInstance().stop()

            //采集结束
            val tmpEnd = System.currentTimeMillis()
            val audioTime = tmpEnd - endTime
            reportPower(tmpEnd, audioTime)
            resetCounters()
        }

        // Cleared even when not running, so a second stop neither stops the dumper nor reports
        // again.
        isRunning = false

    }

    /**
     * 上报电量
     * @param endTime
     * @param liveTime
     */
    private fun reportPower(endTime: Long, liveTime: Long) {
        val isPortrait = !ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())

        // Elapsed hours are rounded to two places with a US locale so parseFloat sees a dot.
        // Example: 5,400,000 ms gives 1.50, while under about 18 s rounds to 0.00 and makes
        // powerPer 0.
        val liveTimeHour = NumberParser.parseFloat(
            String.format(Locale.US, "%.2f", liveTime * 1.0f / unitMs),
            0f
        )
        // Example: a start of 80 and an end of 71 over 1.5 h give capacity 9 and powerPer 6.00.
        val capacity = startCapacity - endCapacity
        val powerPer = if (liveTimeHour > 0) capacity * 1.0f / liveTimeHour else 0f
        // Share of samples taken while charging; max with 1 avoids dividing by zero when no sample
        // arrived, and 3 of 10 gives 0.30.
        val chargingPer = startCharging * 1.0f / MathUtils2.max(totalCount, 1)
        val dims = ArrayList<Dimension>()

        val dev = Dimension()
        dev.sName = "dev"
        dev.sValue = DeviceInfo.deviceName
        SafeLists.add(dims, dev)

        val fun1 = Dimension()
        fun1.sName = "fun"
        fun1.sValue = "power"
        SafeLists.add(dims, fun1)
        val codec = if (LiveProperties.enableH265.get()) "h265" else "h264"

        val ext = Dimension()
        ext.sName = "ext"
        // Semicolon-separated key=value pairs; camera is 1 when the last label type is not a game
        // type.
        val ext1 = "gameId=" + ChannelInfoConfig.getLastLabelId() +
                ";camera=" + (if (isPortrait) 1 else 0) +
                ";cupScore=" + LiveProperties.cpuScore.get() +
                ";gpuScore=" + LiveProperties.gpuScore.get() +
                ";modelLevel=" + LiveProperties.modelLevel.get() +
                ";capacity=" + capacity +
                ";powerPer=" + String.format("%.2f", powerPer) +
                ";chargingPer=" + String.format("%.2f", chargingPer) +
                ";liveTime=" + liveTime +
                ";codec=" + codec +
                ";tCapacity=" + batteryCapacity
        ext.sValue = ext1
        SafeLists.add(dims, ext)

        val t = Dimension()
        t.sName = "t"
        // The stop time passed in, also used as the metric timestamp.
        t.sValue = "$endTime"
        SafeLists.add(dims, t)

        val os = Dimension()
        os.sName = "os"
        os.sValue = Build.VERSION.RELEASE
        SafeLists.add(dims, os)

        val metricDetail = MetricDetail()
        metricDetail.iTS = endTime
        metricDetail.sMetricName = MetricReporter.buildMetricName("base")
        metricDetail.vDimension = dims

        MetricReporter.getInstance().report(metricDetail)
    }

    private fun resetCounters() {
        endCapacity = -1
        startCapacity = endCapacity
        endTime = 0
        startCharging = 0
        totalCount = 0
    }

}
