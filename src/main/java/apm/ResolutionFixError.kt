/*
 * Coded message with func "RESOLUTION_FIX", plus a shared mutable default instance with code 1000.
 */
package apm

import ok.BaseCodeMessage

class ResolutionFixError(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    override fun func(): String {
        return "RESOLUTION_FIX"
    }

    object Default {
        var resolutionFixError = ResolutionFixError(1000, "分辨率适配")
    }
}
