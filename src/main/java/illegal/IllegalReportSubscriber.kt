/*
 * Logs the result of a detail report under the helper's tag: the return code and message on
 * success, or the stack trace on failure. Nothing else reacts to the result.
 */
package illegal

import android.util.Log
import com.duowan.CPPAnchorContent.ReportIllegalDetailRsp
import com.duowan.auk.util.L
import rxutil.EmptyObserver

class IllegalReportSubscriber : EmptyObserver<ReportIllegalDetailRsp>() {

    override fun onNext(rsp: ReportIllegalDetailRsp) {
        L.info("IllegalReportHelper", "getAnchorGameLiveProfile iRetCode=" + rsp.iRet + ",msg=" + rsp.sMsg)
    }

    override fun onError(e: Throwable) {
        L.error("IllegalReportHelper", Log.getStackTraceString(e))
    }
}
