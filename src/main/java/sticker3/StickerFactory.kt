/*
 * Maps a plugin's type code to a sticker item sized to its parent: 0 gives a single-line sticker,
 * 8 a multiline one and 1 a text sticker. Any other type returns null, which callers must handle.
 */
package sticker3

import app.sticker8.TextStickerItem
import com.dallevex.live.bean.PluginInfo
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem
import com.dallevex.live.conventional.view.canvasdrawer.sticker.MultilineStickerItem
import com.dallevex.live.conventional.view.canvasdrawer.sticker.SingleLineStickerItem

object StickerFactory {

    @JvmStatic
    fun createSticker(info: PluginInfo, parentWidth: Int, parentHeight: Int): IStickerItem? {
        return when (info.type) {
            0 -> SingleLineStickerItem(parentWidth, parentHeight)
            8 -> MultilineStickerItem(parentWidth, parentHeight)
            1 -> TextStickerItem(parentWidth, parentHeight)
            else -> null
        }
    }
}
