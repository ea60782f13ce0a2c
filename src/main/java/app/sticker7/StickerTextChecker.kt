/*
 * Forwards text and callback to the current sticker's checkText; when StickerManager has no
 * sticker, nothing runs and the callback is never called.
 */
package app.sticker7

import beauty3.StickerManager
import com.dallevex.live.beauty.base.api.ISticker

object StickerTextChecker {
    private val TAG = StickerTextChecker::class.java.simpleName

    @JvmStatic
    fun checkText2(text: String?, callback: ISticker.Callback?) {
        StickerManager.getInstance().sticker?.checkText(text, callback)
    }
}
