/*
 * Error codes reported under func "BIZ"; BizErrors.feature holds the shared code-1000 instance.
 */
package app.biz

import ok.BaseCodeMessage

class BizError(code: Int, msg: String) :
    BaseCodeMessage(code, msg, 3) {
    object BizErrors {
        @JvmField
        var feature: BizError = BizError(1000, "功能")
    }

    override fun func(): String {
        return "BIZ"
    }
}
