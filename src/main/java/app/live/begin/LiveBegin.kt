/*
 * Defines the status message reported under LIVE_BEGIN at level 3, with preset success (1000) and
 * failure (-1000) instances.
 */
package app.live.begin

import ok.BaseCodeMessage

class LiveBegin(code: Int, msg: String) : BaseCodeMessage(code, msg, 3) {
    override fun func(): String {
        return "LIVE_BEGIN"
    }

    object LiveBeginPresets {
        @JvmField
        var BEGIN_OK = LiveBegin(1000, "开播成功")

        @JvmField
        val BEGIN_FAIL = LiveBegin(-1000, "开播失败")
    }
}
