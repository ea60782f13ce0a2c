/*
 * Declares the view half of the sticker tab contract; its presenter interface has no members.
 */
package com.dallevex.live.textwidget.view.tabcontainer

import com.dallevex.live.textwidget.bean.TabStickerInfo

import java.util.ArrayList

interface StickerTabContract {
    interface IPresenter
    interface IView {
        fun showTabs(isHorizontal: Boolean, data: ArrayList<TabStickerInfo>)
    }
}
