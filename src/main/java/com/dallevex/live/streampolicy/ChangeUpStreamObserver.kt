/*
 * Handles the reply to one change-up-stream request. On success it reports CUT_OK with the stream
 * type, reason and result code, then passes the response to
 * UpStreamPolicy.handleChangeUpStreamRsp. On error it only logs and reports CUT_FAIL.
 */
package com.dallevex.live.streampolicy

import android.util.ArrayMap
import com.dallevex.live.streampolicy.UpStreamPolicy.Companion.TAG
import app.stream.report.StreamReport
import com.duowan.HUYA.ChangeUpStreamRsp
import com.duowan.auk.util.L
import com.dallevex.ciku.apm.function.Func
import rxutil.EmptyObserver
import util.SafeMaps

internal class ChangeUpStreamObserver(
    private val streamType: Int,
    private val changeReason: Int,
    private val policy: UpStreamPolicy,
) : EmptyObserver<ChangeUpStreamRsp>() {
    override fun onNext(response: ChangeUpStreamRsp) {
        ArrayMap<String, Any>().apply {
            SafeMaps.put(this, "stream", streamType)
            SafeMaps.put(this, "reason", changeReason)
            SafeMaps.put(this, "code", response.iRstCode)
            Func.report(StreamReport.StreamStatus.CUT_OK, this)
        }

        policy.handleChangeUpStreamRsp(streamType, changeReason, response)
    }

    /**
     * The policy's state is not touched here. After a failed request, recovery comes from the
     * connect timer that triggerReconnect started, which calls onConnectTimeout ten seconds later.
     */
    override fun onError(e: Throwable) {
        L.error(TAG, "changeUpStream error")
        ArrayMap<String, Any>().apply {
            SafeMaps.put(this, "stream", streamType)
            SafeMaps.put(this, "reason", changeReason)
            Func.report(StreamReport.StreamStatus.CUT_FAIL, this)
        }
    }
}
