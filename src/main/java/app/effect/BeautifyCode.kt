/*
 * Defines beauty-related status codes, each pairing a numeric code and message with the BEAUTIFY
 * tag that func() returns for every instance.
 */
package app.effect

import ok.BaseCodeMessage

class BeautifyCode(code: Int, msg: String?) : BaseCodeMessage(code, msg) {
    override fun func(): String = "BEAUTIFY"

    object BeautifyCodes {
        var beautySync = BeautifyCode(1000, "美颜同步")
        var beautyRestore = BeautifyCode(1001, "美颜恢复")
        @JvmField
        var panelOpen = BeautifyCode(1002, "美颜面板打开")
        @JvmField
        var panelClose = BeautifyCode(1003, "美颜面板关闭")
        @JvmField
        var panelModified = BeautifyCode(2000, "面板修改成功")

        var broadcastBeauty = BeautifyCode(3000, "开播使用美颜")
    }
}
