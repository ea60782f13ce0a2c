/*
 * Reports the outcome of one video compose run as a monitoring record, and runs a 60-second
 * watchdog while the run is going. Callers call scheduleTimeout on each progress update, and each
 * call restarts the watchdog. If the watchdog fires, it dumps threads and, unless cancelReport has
 * run, reports a failure with code -1000. reportComposeResult stops the watchdog and sends only
 * once per run, except that a success arriving after a timeout failure is still sent. reset clears
 * the flags so that the one instance from getInstance can serve the next run.
 */
package app.monitor.report

import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.Field
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.sdk.videoedit.api.IReportCustomErrorApi
import util.SafeLists
import app.util5.ThreadDumper

class ComposeReporter : ReportBase() {

    var reported = false

    var cancelled = false

    var timedOut = false

    /**
     * Holds the last progress passed to scheduleTimeout; it is read only into the timeout failure
     * message.
     */
    var currentProgress = 0

    override fun getIndexName(): String {
        return "show.videoeditor.edit.compose"
    }

    private val timeoutRunnable = Runnable {
        timedOut = true
        ThreadDumper.dump()
        if (cancelled) {
            return@Runnable
        }
        reportComposeResult(
            0,
            -1000,
            "转码进度卡住60秒了 currentProgress = " + currentProgress,
            0
        )
    }

    fun cancelReport() {
        L.info(TAG, "onCancel.......取消转码")
        ArkValue.gMainHandler?.removeCallbacks(timeoutRunnable)
        cancelled = true
    }

    /**
     * Each call moves the deadline to 60 s after the latest call. For example, calls at 0 s
     * (progress 10) and 30 s (progress 20) make it fire at 90 s with currentProgress 20 if no
     * further call comes. Nothing is scheduled when the main handler is null.
     */
    fun scheduleTimeout(progress: Int) {
        if (ArkValue.gMainHandler != null) {
            ArkValue.gMainHandler.removeCallbacks(timeoutRunnable)
            currentProgress = progress
            ArkValue.gMainHandler.postDelayed(timeoutRunnable, (60 * 1000).toLong())
        }
    }

    fun reset() {
        timedOut = false
        reported = false
        cancelled = false
        currentProgress = 0
    }

    /**
     * @param code  错误码
     */
    fun reportComposeResult(
        status: Int,
        code: Int,
        msg: String?,
        costTime: Long
    ) {
        if (ArkValue.gMainHandler != null) {
            ArkValue.gMainHandler.removeCallbacks(timeoutRunnable)
        }
        // After a first report, only a success that follows a timeout gets through. A failure
        // after a timeout, or any repeat without a timeout, returns here.
        if (reported) {
            if (timedOut && status == 1) {
                L.info(TAG, "已经上报过isReportOverTime了,这次上报成功")
                //超时了，上报的是成功,在 error_msg 中注明这次成功是超时后的
            } else {
                L.info(TAG, "已经上报过了")
                return
            }
        }
        // reported is still true only on that path, so the note is added to error_msg only for a
        // success that comes after a timeout.
        val timedOutMsg =
            if (reported) "已经上报过isReportOverTime超时失败了,这次上报成功" else ""
        val detail = createDetail()
        val dimensions = ArrayList<Dimension>()
        val success = Dimension().apply {
            sName = "success"
            sValue = "$status"  // 1为成功，0为失败
        }.also { SafeLists.add(dimensions, it) }

        val retCode = Dimension().apply {
            sName = "error_code"
            sValue = "$code"
        }.also { SafeLists.add(dimensions, it) }

        val retMsg = Dimension().apply {
            sName = "error_msg"
            sValue = msg + timedOutMsg
        }.also { SafeLists.add(dimensions, it) }
        detail.vDimension = dimensions

        val fields = ArrayList<Field>()
        val costTime = Field().apply {
            sName = "compose_time"
            fValue = costTime.toDouble()
        }.also { SafeLists.add(fields, it) }
        detail.vFiled = fields
        reportDetail(detail)

        reported = true
        // This also covers the watchdog's own report, which uses status 0.
        if (status == 0) {  //  失败时上报自定义错误
            BaseApi.getApi(IReportCustomErrorApi::class.java)?.reportCustomError(
                "video_composer", "视频转码出错", msg, null, true
            )
        }

    }

    companion object {

        private const val TAG = "ComposerReporter"

        private var sharedInstance: ComposeReporter? = null
            get() {
                if (field == null) {
                    field = ComposeReporter()
                }
                return field
            }

        /**
         * Locking on the companion means the lazy getter creates only one instance, even when
         * first calls happen at the same time.
         */
        @Synchronized
        fun getInstance(): ComposeReporter {
            return sharedInstance!!
        }
    }
}
