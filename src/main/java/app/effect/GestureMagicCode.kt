/*
 * Declares gesture-magic status codes tagged GESTURE_MAGIC; each failure code is the negative of
 * its success code, so the sign gives the outcome and the magnitude gives the stage.
 */
package app.effect

import ok.BaseCodeMessage

class GestureMagicCode(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    override fun func(): String = "GESTURE_MAGIC"

    object GestureMagicCodes {
        @JvmField
        var tapUse = GestureMagicCode(0, "点击使用")

        @JvmField
        var downloadSuccess = GestureMagicCode(1000, "下载成功")
        @JvmField
        var downloadFail = GestureMagicCode(-1000, "下载失败")

        @JvmField
        var unzipSuccess = GestureMagicCode(2000, "解压成功")
        @JvmField
        var unzipFail = GestureMagicCode(-2000, "解压失败")

        @JvmField
        var broadcastGesture = GestureMagicCode(3000, "开播使用手势魔法")
    }
}
