/*
 * Connects a gift emoji grid to the sticker gift data source. attachGrid sets up the layout, and
 * requestGifts hands that layout's grid to the source with this presenter as callback. success
 * then pushes the returned items into the layout, so attachGrid should run before requestGifts.
 */
package app.gift4

import android.content.Context
import android.widget.GridView
import beauty3.StickerManager
import app.storage.paths.IconItem
import com.dallevex.live.beauty.base.api.IStickerGift
import com.dallevex.live.conventional.view.GiftEmojiLayout

class GiftPanelPresenter : IStickerGift.IGiftDataSourceCallback {
    companion object {
        @JvmField
        val TAG = "javaClass"
    }

    private val giftLayout = GiftEmojiLayout()

    fun attachGrid(context: Context, gridView: GridView) {
        giftLayout.setup(context, gridView)
    }

    fun setGiftListener(giftEmojiListener: GiftEmojiLayout.GiftEmojiListener) {
        giftLayout.setListener(giftEmojiListener)
    }

    fun requestGifts() {
        // If StickerManager has no stickerGift the request is skipped and no callback ever
        // arrives.
        StickerManager.getInstance().stickerGift?.run {
            val gridView = giftLayout.getGridView()
            reqGiftDataSource(-1, gridView, this@GiftPanelPresenter)
        }
    }

    override fun success(roomItems: List<IconItem>?, page: Int) {
        roomItems?.let {
            // updateItems takes an ArrayList, so any other list type is copied item by item; a
            // null list leaves the layout unchanged.
            if (roomItems is ArrayList<IconItem>) {
                submitGifts(it as ArrayList<IconItem>)
            } else {
                val newItems = ArrayList<IconItem>()
                for (item in it) {
                    newItems.add(item)
                }
                submitGifts(newItems)
            }
        }
    }

    override fun error() {
    }

    private fun submitGifts(items: ArrayList<IconItem>) {
        giftLayout.updateItems(items)
    }
}
