/*
 * View callbacks: onSuccess receives the TabStickerInfo list, and onUpdate carries no data.
 */
package com.dallevex.live.textwidget.view

import com.dallevex.live.textwidget.bean.TabStickerInfo

interface IStickerTabView : IBaseView {
    fun onSuccess(data: List<TabStickerInfo>)
    fun onUpdate()
}
