/*
 * Collects the gaps between successive timestamps in a rolling window of up to 500 and reports
 * their sample standard deviation. formatJitter consumes and clears the window, so each report
 * covers only the intervals recorded since the previous one.
 */
package app.framestats

import android.annotation.SuppressLint
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.sqrt

class FrameIntervalStats {
    private var lastTimestamp: Long = 0
    val intervals = ConcurrentLinkedQueue<Long>()

    fun recordTimestamp(timestamp: Long) {
        // Zero means there is no baseline, so the first timestamp after construction or reset only
        // sets the reference.
        if (lastTimestamp == 0L) {
            lastTimestamp = timestamp
            return
        }
        if (intervals.size >= 500) {
            intervals.poll()
        }
        intervals.add(timestamp - lastTimestamp)
        lastTimestamp = timestamp
    }

    /**
     * 对外暴露获取抖动的方法
     *
     * @return 抖动
     */
    @SuppressLint("DefaultLocale")
    fun formatJitter(): String {
        var jitter: String = ""
        val size = intervals.size
        if (size <= 1) {
            return jitter
        }
        val copy = intervals.toTypedArray()
        reset()
        // Example: intervals 16 and 17 give mean 16.5, squared differences 0.25 + 0.25, variance
        // 0.5 / 1 = 0.5 and the result "0.7071".
        val mean = copy.sum().toDouble() / size
        var sumSquaredDiffs = 0.0
        for (interval in copy) {
            val diff = interval - mean
            sumSquaredDiffs += diff * diff
        }
        val variance = sumSquaredDiffs / (size - 1) // 除以 n-1 代表计算的样本方差
        val stdDev = sqrt(variance)

        jitter = String.format("%.4f", stdDev)
        return jitter
    }

    fun reset() {
        lastTimestamp = 0
        intervals.clear()
    }
}
