/*
 * Forwards face-detection and media-choice metrics to a single registered listener. The listener
 * supplies the uid, platform, version and uuid for each metric and then receives the built report.
 * Until a listener is set, both report calls do nothing.
 */
package report

import com.dallevex.report.listener.OnDataReportListener
import com.dallevex.report.module.ChooseMediaReport
import com.dallevex.report.module.FaceDetectReport
import java.util.HashMap

object ReportDispatcher {
    @JvmField
    var listener: OnDataReportListener? = null

    fun reportFaceDetect(time: Long, face: Int, duration: Long) {
        listener?.let {
            val report = FaceDetectReport.buildMetric(time, face, it.uid, it.platform, it.version, it.extUuid, duration)
            it.onReport(report)
        }
    }

    fun reportChooseMedia(action: ChooseMediaReport.Action, extra: HashMap<String, Any>) {
        listener?.let {
            // The caller's map is changed in place: "uuid" is added, or overwritten, with the
            // listener's extUuid.
            extra["uuid"] = it.extUuid
            val report = ChooseMediaReport.buildMetric(action, it.uid, it.platform, it.version, extra)
            it.onReport(report)
        }
    }

    fun setListener(listener: OnDataReportListener) {
        ReportDispatcher.listener = listener
    }
}
