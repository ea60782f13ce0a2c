/*
 * A heartbeat that, on each interval, hands the base class's ReportIllegalDetailReq to
 * IllegalReportHelper, which decides whether anything is sent.
 */
package illegal

import com.duowan.CPPAnchorContent.ReportIllegalDetailReq
import com.dallevex.live.utils.heartbeat.BaseHeartBeat

class IllegalHeartBeat(interval: Long, listener: BaseHeartBeat.HeartBeatListener?) : BaseHeartBeat<ReportIllegalDetailReq>(interval, listener) {

    /**
     * Building the helper here starts its rule-config and profile fetches at construction.
     */
    @JvmField
    var helper: IllegalReportHelper = IllegalReportHelper()

    override fun sendRequest() {
        helper.reportIllegalDetail(request)
    }

    override fun createRequest(): ReportIllegalDetailReq {
        return ReportIllegalDetailReq()
    }

    override fun getRequest(): ReportIllegalDetailReq {
        return request
    }
}
