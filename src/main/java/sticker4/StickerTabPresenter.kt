/*
 * Presenter for the sticker tab strip: it keeps the current tab list, hands it to the view, and
 * leaves the building of tab views to StickerTabModel.
 */
package sticker4

import android.content.Context
import android.view.View
import com.duowan.live.common.framework.SignalPresenter
import com.dallevex.live.conventional.view.tab.PluginStickerNormalContainer
import com.dallevex.live.textwidget.bean.TabStickerInfo
import com.dallevex.live.textwidget.view.tabcontainer.StickerTabContract

class StickerTabPresenter(context: Context, iView: StickerTabContract.IView, stickerTabModule:StickerTabModel) :SignalPresenter(), StickerTabContract.IPresenter {

    var mContext: Context = context
    var view: StickerTabContract.IView = iView
    var module:StickerTabModel = stickerTabModule
    var tabInfos: ArrayList<TabStickerInfo> = arrayListOf()

    fun buildTabViews(isVertical: Boolean, tabStickerInfos: ArrayList<TabStickerInfo>, pluginStickerListener: PluginStickerNormalContainer.IPluginStickerListener): HashMap<Int, View> {
        return module.createTabViews(isVertical, tabStickerInfos, pluginStickerListener)
    }

    /**
     * Returns tag names in list order; a null list gives an empty list.
     */
    fun getTagNames(list : List<TabStickerInfo>?): List<String> {
        val names = ArrayList<String>()
        list?.forEach { items ->
            names.add(items.tagName)
        }
        return names
    }

    fun updateTabs(list : List<TabStickerInfo>?, isVertical: Boolean) {
        // A null list is ignored, which leaves the old tabs and the view unchanged.
        if (list != null) {
            tabInfos.clear()
            // The list is cleared and refilled in place, and that same tabInfos instance is passed
            // to the view.
            tabInfos.addAll(list)
            view.showTabs(isVertical, tabInfos)
        }
    }

}
