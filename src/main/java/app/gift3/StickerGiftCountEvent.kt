/*
 * Code-and-message event tagged STICKER_GIFT_COUNT, with a preset code -3001 reporting that a file
 * failed to parse.
 */
package app.gift3

import ok.BaseCodeMessage

class StickerGiftCountEvent(code: Int, msg: String) : BaseCodeMessage(code, msg) {

    override fun func(): String {
        return "STICKER_GIFT_COUNT"
    }

    object Presets {
        var fileParseError = StickerGiftCountEvent(-3001, "文件解析失败")
    }
}
