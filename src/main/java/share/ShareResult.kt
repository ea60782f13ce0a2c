/*
 * Defines a share result tagged SHARE, and a reporter holding a fixed success result (1000) and a
 * fixed failure result (-1000). Each report call passes one of them to Func.report with the share
 * type and content type, and failure reports also carry the message.
 */
package share

import android.annotation.SuppressLint
import com.dallevex.ciku.apm.function.Func
import ok.BaseCodeMessage

@SuppressLint("LiveAvoidJavaCollection")
class ShareResult(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    override fun func(): String {
        return "SHARE"
    }

    object ShareReporter {
        /**
         * successResult is a var, so reassigning it changes what every later success report sends.
         */
        var successResult = ShareResult(1000, "分享成功")
        val failureResult = ShareResult(-1000, "分享失败")

        @JvmStatic
        fun reportFailure(
            type: String,
            contentType: String,
            msg: String
        ) {
            Func.report(failureResult, mutableMapOf<String, Any>(
                "type" to type,
                "contentType" to contentType,
                "msg" to msg))
        }

        @JvmStatic
        fun reportSuccess(type: String, contentType: String) {
            Func.report(successResult, mutableMapOf<String, Any>(
                "type" to type,
                "contentType" to contentType))
        }
    }
}
