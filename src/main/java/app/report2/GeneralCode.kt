/*
 * Defines status codes that all report under the GENERAL_PROCESS function name. Three shared start
 * and heartbeat codes are exposed as static Java fields.
 */
package app.report2

import ok.BaseCodeMessage

class GeneralCode(code: Int, message: String) : BaseCodeMessage(code, message) {

    override fun func(): String {
        return "GENERAL_PROCESS"
    }

    object GeneralStatusCodes {
        @JvmField
        var startSuccessCode = GeneralCode(2000, "leaf启动成功")
        @JvmField
        var startFailCode = GeneralCode(-2000, "leaf启动失败")
        @JvmField
        var heartbeatFailCode = GeneralCode(-3000, "leaf心跳失败")
    }

}
