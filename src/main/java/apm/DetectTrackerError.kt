/*
 * Coded message with func "DETECT_TRACKER", plus a shared mutable default instance with code 100.
 */
package apm

import ok.BaseCodeMessage

class DetectTrackerError(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    override fun func(): String {
        return "DETECT_TRACKER"
    }

    object Default {
        var trackerError = DetectTrackerError(100, "AI识别数据上报")
    }
}
