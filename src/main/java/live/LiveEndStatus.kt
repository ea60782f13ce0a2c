/*
 * Status messages for ending a live broadcast, reported under LIVE_END: confirmation 0, success
 * 1000, failure -1000, page info 2000.
 */
package live

import ok.BaseCodeMessage

class LiveEndStatus(code: Int,  msg: String) : BaseCodeMessage(code, msg, 3) {

    override fun func(): String {
        return "LIVE_END"
    }

    object LiveEndCodes {
        @JvmField val confirm = LiveEndStatus(0, "关播确认")

        @JvmField var success = LiveEndStatus(1000, "关播成功")

        @JvmField val failure = LiveEndStatus(-1000, "关播失败")

        @JvmField val pageInfo = LiveEndStatus(2000, "关播页面信息")
    }
}
