/*
 * Accumulates request and disk statistics in one process-wide, mutable StatisticsReportResult and
 * sends a persisted copy as a monitor report. Callers raise the counters through recordRequest,
 * recordDiskResult, recordRequestTime and the add methods. All of these are synchronized on this
 * object, so concurrent updates don't interleave. Reporting reads from the other side: reportCache
 * takes the result stored by StatisticsResultDBHelper, clears the stored copy and posts a
 * ReportRunnable, which turns the result into a MonitorReport for MTPApi.MONITOR. The in-memory
 * counters and the stored copy are separate, and clearing the stored copy leaves the in-memory
 * counters as they are.
 */
package app.statistics

import android.content.Context
import app.statistics3.CacheEntry
import app.statistics3.StatisticsResultDBHelper
import com.dallevex.mtp.api.MTPApi
import com.dallevex.mtp.api.MTPApi.LOGGER
import com.dallevex.statistics.cache.StatisticsReportResult
import util.ContextUtils
import util.MainThreadHandler
import monitor.MonitorReport

object StatisticsReportHelper {

    private const val TAG = "StatisticsReportResultHelper"

    /**
     * These running totals feed avgTime. They live only in memory, grow for the life of the
     * process and are never reset, not even by clearCache.
     */
    private var totalRequestTime = 0L
    private var totalRequestCount = 0L
    /**
     * Holds the shared counters that every add and record method mutates in place; clearCache
     * never touches this object.
     */
    private var reportResult = StatisticsReportResult(0, 0, 0, 0, 0, 0, 0, 0, 0L)

    /**
     * Returns tasksLast minus the mean timestamp, computed as (tasksLast·n − sum)/n with
     * truncating Long division. For example, timestamps 100 and 200 with tasksLast 400 give (800 −
     * 300)/2 = 250. The list must be non-empty, because n = 0 divides by zero.
     */
    fun averageGap(taskDatas: List<CacheEntry>, tasksLast: Long): Long {
        val taskDataListSize = taskDatas.size
        var all = 0L
        for (i in 1..taskDataListSize) {
            all += taskDatas[i - 1].timestamp
        }
        return (tasksLast * taskDataListSize - all) / taskDataListSize
    }

    /**
     * Overwrites the persisted report with an all-zero result; the in-memory reportResult keeps
     * its counts.
     */
    @Synchronized
    fun clearCache(context: Context) {
        StatisticsResultDBHelper.getInstance(context)
            .updateReportResult(StatisticsReportResult(0, 0, 0, 0, 0, 0, 0, 0, 0L))
    }

    @Synchronized
    fun addDiskFailCount(diskFailCount: Int) {
        reportResult.diskFailCount += diskFailCount
        LOGGER.debug(
            TAG,
            "onAddDiskReportFail diskFailCount = " + reportResult.diskFailCount + " "
        )
    }

    @Synchronized
    fun addDiskSuccessCount(diskSuccessCount: Int) {
        reportResult.diskSuccessCount += diskSuccessCount
        LOGGER.debug(
            TAG,
            "onAddDiskReportSuccess diskSuccessCount = " + reportResult.diskSuccessCount + " "
        )
    }

    @Synchronized
    fun addDiskStartCount(diskStartCount: Int) {
        reportResult.diskStartCount += diskStartCount
        LOGGER.debug(
            TAG,
            "onAddDiskStartCount diskStartCount = " + reportResult.diskStartCount + " "
        )
    }

    @Synchronized
    fun addDiskTotalCount(diskTotal: Int) {
        reportResult.diskTotal += diskTotal
        LOGGER.debug(
            TAG,
            "onAddDiskTotal diskTotalCount = " + reportResult.diskTotal + " "
        )
    }

    @Synchronized
    fun addRequestStartCount(requestCount: Int) {
        reportResult.requestCount += requestCount
    }

    @Synchronized
    fun addRequestFailCount(failCount: Int) {
        reportResult.failCount += failCount
    }

    @Synchronized
    fun addRequestSuccessCount(successCount: Int) {
        reportResult.successCount += successCount
    }

    @Synchronized
    fun addTotalCount(totalCount: Int) {
        reportResult.totalCount += totalCount
    }

    /**
     * Keeps a cumulative mean over all calls using truncating division. For example, (300, 2)
     * followed by (100, 2) gives 400/4 = 100. The cumulative count must be non-zero, or the
     * division throws ArithmeticException.
     */
    @Synchronized
    fun recordRequestTime(time: Long, count: Int) {
        totalRequestTime += time
        totalRequestCount += count.toLong()
        LOGGER.debug(
            TAG,
            "mTotalRequestTime = $totalRequestTime , mTotalRequestCount = $totalRequestCount"
        )
        reportResult.avgTime = totalRequestTime / totalRequestCount
        LOGGER.debug(
            TAG,
            "mAverageTime = " + reportResult.avgTime
        )
    }

    /**
     * Returns the persisted report only when the network is available and hasPositiveCount()
     * holds, and clears the stored copy before returning it. A stored result with
     * hasNegativeCount() is logged and cleared but not returned. When there is no network, when
     * the read is null, or when neither check holds, the method returns null and the store stays
     * unchanged.
     */
    @Synchronized
    fun takeCachedReport(context: Context):StatisticsReportResult? {
        if (!ContextUtils.isNetworkAvailable(context)) {
            return null
        } else {
            val readCache = StatisticsResultDBHelper.getInstance(context).queryReportResult()
            if (readCache != null && readCache.hasPositiveCount()) {
                LOGGER.info(
                    TAG,
                    "readCache = $readCache"
                )
                clearCache(context)
                return readCache
            } else if (readCache != null && readCache.hasNegativeCount()) {
                LOGGER.error(
                    TAG,
                    "invalid cache $readCache"
                )
                clearCache(context)
                return null
            }
            return null
        }
    }

    /**
     * Takes the cached report result, if any, and posts it to be reported.
     */
    @Synchronized
    fun reportCache(context: Context, option: ClientInfo) {
        LOGGER.debug(TAG, "reportCache")
        val cache: StatisticsReportResult? = takeCachedReport(context)
        // Only a non-null taken report is posted, and by this point its stored copy has already
        // been cleared.
        if (cache !== null) MainThreadHandler.getHandler().post(ReportRunnable(context, cache, option))
    }

    private class ReportRunnable(
        private val context: Context,
        private val result: StatisticsReportResult,
        private val option: ClientInfo
    ) : Runnable {
        /**
         * Exceptions from sending are only caught and logged. The stored copy was cleared before
         * posting and is never written back.
         */
        override fun run() {
            try {
                StatisticsReportHelper.sendQualityReport(context, result, option)
                LOGGER.info(
                    TAG,
                    "reportResult  = $result"
                )
            } catch (e: Exception) {
                LOGGER.error(
                    TAG,
                    "reportCache error = $e"
                )
            }
        }
    }

    /**
     * Adds reportTaskCount to the start count and to either the success or the fail count; the
     * nested synchronized calls re-enter this object's monitor. Returns the live shared
     * reportResult rather than a snapshot, so later updates show through it.
     */
    @Synchronized
    fun recordRequest(reportTaskCount: Int, isSuccess: Boolean): StatisticsReportResult {
        addRequestStartCount(reportTaskCount)
        when (isSuccess) {
            true  -> addRequestSuccessCount(reportTaskCount)
            else -> addRequestFailCount(reportTaskCount)
        }
        return reportResult
    }

    /**
     * Unlike recordRequest, this method leaves the disk start and disk total counters alone; they
     * change only through addDiskStartCount and addDiskTotalCount.
     */
    @Synchronized
    fun recordDiskResult(diskCount: Int, isSuccess: Boolean): StatisticsReportResult {
        when (isSuccess) {
            true -> addDiskSuccessCount(diskCount)
            else -> addDiskFailCount(diskCount)
        }
        return reportResult
    }

    /**
     * Copies nine fields of the given result into long parameters, widening Int counts to Long.
     * The string parameters come from the client info, the package name and fixed values. The
     * finished report is handed to MTPApi.MONITOR.request.
     */
    private fun sendQualityReport(
        context: Context,
        statisticsReportResult: StatisticsReportResult,
        statisticsOption: ClientInfo
    ) {
        val monitorReport = MonitorReport()
        monitorReport.timestamp = System.currentTimeMillis()
        monitorReport.name = "mtp.statistic.report.quality"
        monitorReport.stringParams.add(
            MonitorReport.StringParam(
                "appversion",
                statisticsOption.appVersion
            )
        )
        monitorReport.stringParams.add(
            MonitorReport.StringParam(
                "pkgname",
                ContextUtils.getPackageName(context)
            )
        )
        monitorReport.stringParams.add(MonitorReport.StringParam("platform", "adr"))
        monitorReport.stringParams.add(
            MonitorReport.StringParam(
                "sdkversion",
                "1.7.301"
            )
        )
        monitorReport.stringParams.add(
            MonitorReport.StringParam(
                "appid",
                statisticsOption.sdkVersion
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "total_count",
                statisticsReportResult.totalCount.toLong()
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "request_start_count",
                statisticsReportResult.requestCount.toLong()
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "request_success_count",
                statisticsReportResult.successCount.toLong()
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "request_fail_count",
                statisticsReportResult.failCount.toLong()
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "total_last_disk_count",
                statisticsReportResult.diskTotal.toLong()
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "request_disk_success_count",
                statisticsReportResult.diskSuccessCount.toLong()
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "request_disk_fail_count",
                statisticsReportResult.diskFailCount.toLong()
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "request_average_time",
                statisticsReportResult.avgTime
            )
        )
        monitorReport.longParams.add(
            MonitorReport.LongParam(
                "request_disk_start_count",
                statisticsReportResult.diskStartCount.toLong()
            )
        )
        MTPApi.MONITOR.request(monitorReport)
    }
}
