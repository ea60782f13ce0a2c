/*
 * Implements IStickerService as an init service. Its openAddStickerDialog only posts a
 * ResetPluginEvent through ArkUtils.send and leaves any dialog to that event's receivers.
 */
package com.dallevex.live.textwidget.impl

import com.duowan.auk.ArkUtils
import com.dallevex.live.api.IStickerService
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import app.sticker.stats.ResetPluginEvent

@InitServiceType
class StickerService : BaseService(), IStickerService {
    override fun openAddStickerDialog() {
        ArkUtils.send(ResetPluginEvent())
    }
}
