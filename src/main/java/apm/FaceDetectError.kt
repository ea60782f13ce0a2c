/*
 * Coded message with func "FACE_DETECT", passing an extra 4 to the base, plus a shared default
 * with code 100.
 */
package apm

import ok.BaseCodeMessage

class FaceDetectError(code: Int, msg: String?) : BaseCodeMessage(code, msg, 4) {
    override fun func(): String {
        return "FACE_DETECT"
    }

    object Default {
        var faceDetectError = FaceDetectError(100, "人脸数据上报")
    }
}
