/*
 * Forwards a script's packed request to a server function and returns the outcome to the component
 * as a UNI_PACKET_RSP event. The event is tagged with the request's serial number, so the script
 * can match replies to requests. On success it carries the response bytes. On a timeout or server
 * error it carries only a result code and, for server errors, the server's own code.
 */
package ability

import app.component.Component
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.duowan.HUYA.NativePushCommand
import com.duowan.HUYA.ResultCode
import com.duowan.HUYA.UniPacketReq
import com.duowan.HUYA.UniPacketRsp
import com.duowan.auk.http.v2.wup.WupError
import com.duowan.auk.util.L
import com.duowan.networkmars.wup.WupHelper

class UniPacketAbility : Ability() {

    override fun handle(data: ByteArray, component: Component) {
        val req = WupHelper.parseJce(data, UniPacketReq())
        sendRequest(req, component)
    }

    private fun sendRequest(req: UniPacketReq, component: Component) {
        // Captured before the request runs so both callbacks can echo it back.
        val reqSerialNumber = req.reqSerialNumber
        val r = object : UniPacketFunction(req.vData, req.sFuncName, req.sServantName) {

            override fun onResponse(response: ByteArray?, first: Boolean) {
                L.info("UniPacketAbility", "reqUnipacket onResponse")
                sendResponse(reqSerialNumber, ResultCode.SUCCESS, 0, response, component)
            }

            override fun onError(error: VolleyError?) {
                L.error("UniPacketAbility", "VolleyError onError:$error")
                // Errors that are neither a TimeoutError nor a WupError are logged without sending
                // any response.
                if (error is TimeoutError) {
                    sendResponse(reqSerialNumber, ResultCode.TIMEOUT, 0, null, component)
                } else if (error is WupError) {
                    sendResponse(reqSerialNumber, ResultCode.SERVER_ERROR, error.mCode, null, component)
                }
            }
        }
        r.execute()
    }

    /**
     * eCode comes from the result code, iSvrCode stays 0 unless a server error supplied one, and
     * vData is null except on success.
     */
    private fun sendResponse(reqSerialNumber: Long, r: ResultCode, iSvrCode: Int, vData: ByteArray?, component: Component) {
        val rsp = UniPacketRsp()
        rsp.reqSerialNumber = reqSerialNumber
        rsp.eCode = r.getValue()
        rsp.iSvrCode = iSvrCode
        rsp.vData = vData

        component.sendEvent(NativePushCommand.UNI_PACKET_RSP, rsp)
    }
}
