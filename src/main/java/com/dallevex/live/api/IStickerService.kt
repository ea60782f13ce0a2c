package com.dallevex.live.api

/**
 * The sticker service (StickerService): opens the dialog that adds a sticker.
 */
interface IStickerService {
    fun openAddStickerDialog()
}
