/*
 * Result codes reported under screen_cast_start; START, with code 1000, is the only one defined.
 */
package app.screencast

import ok.BaseCodeMessage

class ScreenCastStartCode(code: Int, message: String) :
    BaseCodeMessage(code, message) {
    override fun func(): String = "screen_cast_start"

    object StartCodes {
        val START = ScreenCastStartCode(1000, "开始投屏")
    }
}
