/*
 * Code-and-message event tagged GIFT_COUNT, with a preset code 1000 announcing that listening has
 * started.
 */
package app.gift3

import ok.BaseCodeMessage

class GiftCountEvent(code: Int, msg: String) : BaseCodeMessage(code, msg) {

    override fun func(): String {
        return "GIFT_COUNT"
    }

    object Presets {
        var startListening = GiftCountEvent(1000, "开始监听")
    }
}
