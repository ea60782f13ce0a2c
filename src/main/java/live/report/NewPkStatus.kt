/*
 * Defines status codes for PK mixed-stream reporting under the "NEW_PK" function, plus a reporter
 * object that sends them through Func.report. Every report starts from getCommonParams, which
 * reads session id, PK mode and PK room id from the last PK status held by INewPkService. Each
 * report then adds one event field such as a retry count, layout map or SEI string. Retry reports
 * are checked against retryLimit, which setRetryLimit can change at runtime.
 */
package live.report

import com.duowan.auk.util.L
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.api.INewPkService
import com.dallevex.live.service.ServiceManager
import app.pk3.PkStatusInfo
import ok.BaseCodeMessage
import util.SafeMaps

class NewPkStatus : BaseCodeMessage {
    constructor(code: Int, message: String) : super(code, message)

    override fun func(): String = "NEW_PK"

    object NewPkReporter {
        private val TAG: String = "NewPkApm"
        /**
         * Default of 5: success reports pass up to this count, and the exhausted report passes
         * only at exactly this count.
         */
        private var retryLimit: Int = 5
        var mixStart: NewPkStatus = NewPkStatus(200, "开始混画")
        var serviceMixReported: NewPkStatus = NewPkStatus(210, "服务混画成功上报")
        var serviceMixFailed: NewPkStatus = NewPkStatus(-210, "服务混画失败上报")
        var pullStreamStart: NewPkStatus = NewPkStatus(211, "开始拉混画流")
        var pullStreamSuccess: NewPkStatus = NewPkStatus(212, "拉混画流成功")
        var pullStreamRetryExhausted: NewPkStatus = NewPkStatus(-212, "重试5次拉混画流失败")
        var pullStreamRetrySuccess: NewPkStatus = NewPkStatus(214, "重试拉混画流成功")
        var pullStreamRetryFailed: NewPkStatus = NewPkStatus(-214, "重试拉混画流失败")
        var layoutChanged: NewPkStatus = NewPkStatus(230, "当布局变更后更新混画布局")
        var mixStop: NewPkStatus = NewPkStatus(240, "停止混画")
        var seiChanged: NewPkStatus = NewPkStatus(250, "布局Sei变更结果")

        @JvmStatic
        fun reportMixStart() {
            val params = getCommonParams()
            Func.report(mixStart, params)
        }

        @JvmStatic
        fun reportPullRetryFailed(retryCount: Int) {
            val params = getCommonParams().apply {
                SafeMaps.put(this, "retrycount", retryCount)
            }
            Func.report(pullStreamRetryFailed, params)
        }

        @JvmStatic
        fun reportPullRetrySuccess(retryCount: Int) {
            val params = getCommonParams().apply {
                SafeMaps.put(this, "retrycount", retryCount)
            }
            Func.report(pullStreamRetrySuccess, params)
        }

        @JvmStatic
        fun reportPullStreamStart() {
            val params = getCommonParams().apply {
                // The first pull attempt counts as try 1.
                SafeMaps.put(this, "retrycount", 1)
            }
            Func.report(pullStreamStart, params)
        }

        @JvmStatic
        fun reportFullStreamSuccess(retryCount: Int) {
            // With the default limit, retryCount 5 reports success while 6 is only logged as an
            // error.
            if (retryCount <= retryLimit) {
                val params = getCommonParams().apply {
                    SafeMaps.put(this, "retrycount", retryCount)
                }
                Func.report(pullStreamSuccess, params)
            } else {
                L.error(TAG, "fullStreamSuccess retrycount is $retryCount")
            }
        }

        @JvmStatic
        fun reportFullStreamTryOut(retryCount: Int) {
            // Only a count equal to the limit reports exhaustion; with limit 5, a count of 4 or 6
            // is just logged.
            if (retryCount == retryLimit) {
                val params = getCommonParams().apply {
                    SafeMaps.put(this, "retrycount", retryCount)
                }
                Func.report(pullStreamRetryExhausted, params)
            } else {
                L.error(TAG, "fullStreamTryOut retrycount is $retryCount")
            }
        }

        @JvmStatic
        fun reportLayout(jsonMap: Map<String, String>) {
            val params = getCommonParams().apply {
                SafeMaps.put(this, "layout", jsonMap)
            }
            Func.report(layoutChanged, params)
        }

        @JvmStatic
        fun reportSei(sei: String) {
            val params = getCommonParams().apply {
                SafeMaps.put(this, "seiStr", sei)
            }
            Func.report(seiChanged, params)
        }

        @JvmStatic
        fun reportMixStop() {
            val params = getCommonParams()
            Func.report(mixStop, params)
        }

        /**
         * A new map is built on every call, so a caller's apply block adds its own key without
         * touching other reports.
         */
        fun getCommonParams(): Map<String, Any?> {
            val params = mutableMapOf<String, Any?>()
            val pkStatus = getPkStatus()
            SafeMaps.put(params, "sessionid", pkStatus.linkReportUUID)
            SafeMaps.put(params, "pkmode", pkStatus.pkMode)
            SafeMaps.put(params, "pkroomid", pkStatus.pkRoomId)
            return params
        }

        fun getPkStatus(): PkStatusInfo {
            val newPkService: INewPkService = ServiceManager.instance().getService(INewPkService::class.java)
            // Throws when the service holds no last PK status, so every report needs a PK status
            // to exist.
            return newPkService.getLastPkStatus()!!
        }

        /**
         * Moves the threshold used by both reportFullStreamSuccess and reportFullStreamTryOut.
         */
        fun setRetryLimit(limit: Int) {
            retryLimit = limit
        }
    }
}
