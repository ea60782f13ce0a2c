/*
 * Builds one container view per sticker tab, picking the container type from the tab's pasterType,
 * and returns them keyed by tabId for the presenter.
 */
package sticker4

import android.content.Context
import android.view.View
import com.duowan.live.common.framework.BaseViewContainer
import com.dallevex.live.conventional.view.tab.PluginStickerNormalContainer
import com.dallevex.live.customer.view.tab.PluginStickerBgContainer
import com.dallevex.live.customer.view.tab.PluginStickerCustomContainer
import com.dallevex.live.textwidget.bean.TabStickerInfo
import com.dallevex.live.textwidget.model.IBaseModel

class StickerTabModel(context: Context) : IBaseModel {
    var mContext: Context = context
    fun createTabViews(isVertical: Boolean, tabStickerInfos: ArrayList<TabStickerInfo>, pluginStickerListener: PluginStickerNormalContainer.IPluginStickerListener): HashMap<Int, View> {
        // An empty list yields an empty map; tabs sharing a tabId keep only the last view built.
        val views: HashMap<Int, View> = HashMap()

        tabStickerInfos.forEach { tabStickerInfo ->
            var view : BaseViewContainer<*>

            when {
                // "6": background sticker tab, "7": custom motion tab
                tabStickerInfo.pasterType == "6" -> {
                    view = PluginStickerBgContainer(mContext, tabStickerInfo, isVertical, pluginStickerListener)
                }
                "7" == tabStickerInfo.pasterType -> {
                    // Unlike the other two, the custom container gets neither the tab info nor the
                    // orientation.
                    view = PluginStickerCustomContainer(mContext, pluginStickerListener)
                }
                else -> {
                    // Any other pasterType, unknown values included, falls back to the normal
                    // container.
                    view = PluginStickerNormalContainer(mContext, tabStickerInfo, isVertical, pluginStickerListener)
                }
            }
            views[tabStickerInfo.tabId] = view

        }

        return views
    }

}
