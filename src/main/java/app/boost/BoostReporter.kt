/*
 * Sends a throttled "boost" metric: reportThrottled logs every call and decides whether to report,
 * and reportBoostEvent packs device, channel and model details into five named dimensions of one
 * MetricDetail handed to MetricReporter. The only shared state is the time of the previous call.
 */
package app.boost

import android.os.Build
import com.duowan.auk.util.L
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.MetricDetail
import com.dallevex.ciku.apm.util.DeviceInfo
import com.dallevex.liveconfig.api.LiveProperties
import channel.ChannelTypeHelper
import com.duowan.live.channelsetting.ChannelInfoConfig
import metric.MetricReporter
import util.SafeLists

class BoostReporter {
    /**
     * Time of the previous call to reportThrottled, whether it reported or not; 0 means there has
     * been no call yet.
     */
    private var lastReportTime: Long = 0

    fun reportThrottled(rate: Int, result: String) {
        L.info(TAG, "result=$result")
        // The first call always reports. Later calls report only if at least 1000 ms passed since
        // the previous call, and a skipped call still moves the mark, so calls at 0, 600 and 1200
        // ms report only the first.
        if (this.lastReportTime == 0L) {
            this.lastReportTime = System.currentTimeMillis()
        } else {
            val current = System.currentTimeMillis()
            if (current - this.lastReportTime < 1000L) {
                this.lastReportTime = current
                return
            }
            this.lastReportTime = current
        }
        this.reportBoostEvent(rate, result)
    }

    private fun reportBoostEvent(rate: Int, result: String) {
        val isCameraMode: Boolean = !ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())
        // result is joined to gameId with no separator; camera is 1 when the last label type is
        // not a game id.
        val ext: String = result + "gameId=" + ChannelInfoConfig.getLastLabelId() + ";camera=" + (if (isCameraMode) 1 else 0) + ";modelLevel=" + LiveProperties.modelLevel.get()
        val time: Long = System.currentTimeMillis()
        val pair: ArrayList<Dimension?> = ArrayList<Dimension?>()
        val d1: Dimension = Dimension()
        d1.sName = "dev"
        d1.sValue = DeviceInfo.deviceName
        SafeLists.add(pair, d1)
        val d2: Dimension = Dimension()
        d2.sName = "fun"
        d2.sValue = "boost"
        SafeLists.add(pair, d2)
        val d3: Dimension = Dimension()
        d3.sName = "ext"
        d3.sValue = ext
        SafeLists.add(pair, d3)
        val d4: Dimension = Dimension()
        d4.sName = "t"
        d4.sValue = time.toString() + ""
        SafeLists.add(pair, d4)
        val d5: Dimension = Dimension()
        d5.sName = "os"
        d5.sValue = Build.VERSION.RELEASE
        SafeLists.add(pair, d5)
        val metricDetail: MetricDetail = MetricDetail()
        metricDetail.iTS = time
        metricDetail.sMetricName = MetricReporter.getMetricName("base")
        metricDetail.vDimension = pair
        MetricReporter.getInstance().report(metricDetail)
    }

    companion object {
        private const val TAG = "BoostReportService"
    }
}
