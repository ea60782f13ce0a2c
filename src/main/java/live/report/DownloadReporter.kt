/*
 * Collects download telemetry and sends it through Func.report. addTraffic feeds a process-wide
 * byte counter. markStart snapshots that counter per key, and elapsedSince removes the snapshot
 * and returns how much the counter grew, which reportTraffic sends in KB. The error, timing and
 * transfer reports share fillCommonFields and then add their own fields.
 */
package live.report

import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.okgo.okserver.task.ReportData
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object DownloadReporter {
    private val totalBytes = AtomicLong()
    private val startTimes = ConcurrentHashMap<Any, Long>()

    fun addTraffic(len: Int) {
        totalBytes.addAndGet(len.toLong())
    }

    fun reportError(reportData: ReportData, statusCode: DownloadStatus, url: String, priority: Int, fileSize: Long, throwable: Throwable) {
        val params = HashMap<String, Any?>().also {
            fillCommonFields(it, reportData, url, priority, fileSize)
            it["error"] = throwable.message
            it["thread"] = reportData.thread
        }
        Func.report(statusCode, params)
    }

    fun markStart(key: Any?) {
        // A null key throws here, and a second markStart for the same key overwrites the earlier
        // snapshot.
        startTimes[key!!] = currentTraffic()
    }

    fun currentTraffic(): Long = totalBytes.get()

    // Traffic counted since markStart for this key, 0 when no start was recorded.
    fun elapsedSince(key: Any?): Long =
            startTimes.remove(key)?.let { currentTraffic() - it } ?: 0L

    /**
     * The function name is the key, so it must match the key given to markStart; with no recorded
     * start the traffic is 0.
     */
    fun reportTraffic(func: String) {
        val traffic = elapsedSince(func)
        val params = HashMap<String, Any?>().also {
            it["func"] = func
            // Integer division to KB: 3000 bytes reports 2.
            it["traffic"] = traffic / 1024
        }
        Func.report(DownloadTrafficStat.Constants.traffic, params)
    }

    fun reportTiming(reportData: ReportData, url: String, priority: Int, fileSize: Long) {
        val params = HashMap<String, Any?>().also {
            fillCommonFields(it, reportData, url, priority, fileSize)
            // With queueTime 100, startTime 250 and endTime 900, queue_time is 150 and
            // download_time is 650.
            it["queue_time"] = reportData.startTime - reportData.queueTime
            it["download_time"] = reportData.endTime - reportData.startTime
            it["thread"] = reportData.thread
        }
        Func.report(DownloadStatus.Codes.downloadSuccess, params)
    }

    fun reportTransfer(reportData: ReportData, url: String, priority: Int, fileSize: Long, elapsed: Long, phase: Int) {
        val params = HashMap<String, Any?>().also {
            fillCommonFields(it, reportData, url, priority, fileSize)
            it["time"] = elapsed
            it["dir"] = phase
        }
        // Transfer timings are reported under the unzip-success status, with phase as the dir
        // field.
        Func.report(DownloadStatus.Codes.unzipSuccess, params)
    }

    private fun fillCommonFields(params: MutableMap<String, Any?>, data: ReportData, url: String, priority: Int, fileSize: Long) {
        params["func"] = data.function
        params["priority"] = priority
        params["url"] = url
        // Size in KB as a fraction, so 1536 bytes gives 1.5.
        params["size"] = fileSize.toDouble() / 1024f
    }
}
