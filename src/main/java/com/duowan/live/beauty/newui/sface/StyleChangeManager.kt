/*
 * Builds the style-tab items and applies a style when the user picks one. fillItems turns the list
 * from loadStyles(false) into tab items and appends padding. selectItem goes through
 * handleStyleSelect, which ignores repeats, saves an outgoing custom style, may clear the IxnoVan
 * widget, then applies either the saved custom style or a preset with its stored strengths.
 * mCache.styleInfo holds the active style and is set before applying, so the next selection
 * compares against it. The chosen id is then persisted, and reset and change events are broadcast
 * in that order.
 */
package com.duowan.live.beauty.newui.sface

import app.beauty.ui.BeautyItemBuilder
import app.beauty6.BeautyReporter
import app.beauty9.BeautyConfig
import com.duowan.auk.ArkUtils
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.beauty.config.BeautyConfigConstants
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.event.BeautyStyleEvent
import com.duowan.live.beauty.filter.BeautyFilterManager
import com.duowan.live.beauty.filter.BeautyFilterPaths
import com.duowan.live.beauty.makeup.MakeupStreamHelper
import com.duowan.live.beauty.newui.adapter.SFItemAdapter
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType
import com.duowan.live.beauty.style.BeautyStyleDataManager
import com.duowan.live.beauty.style.BeautyStyleHelper
import com.dallevex.live.beauty.ixnovan.api.IIxnoVanControl
import com.dallevex.live.service.ServiceManager

import java.util.ArrayList

internal class StyleChangeManager(mCache: BeautyConfig) : BeautyItemHolder(mCache) {

    companion object {
        private val TAG = "StyleChangeManager"
    }

    private fun buildStyleItems(): ArrayList<BeautyItemInfo> {
        val items = ArrayList<BeautyItemInfo>()
        // Passing false leaves out the "none" entry, so only the custom style and the listed
        // styles become items.
        val list = BeautyStyleDataManager.manager.loadStyles(false)
        if (list != null && list.isNotEmpty()) {
            for (info in list) {
                if (info == null) {
                    continue
                }
                var item: BeautyItemInfo
                // The custom style shows a local drawable and no icon URL; every other style shows
                // its remote icon and no drawable.
                if (info.isCustomStyle) {
                    item = BeautyItemInfo(
                        info.styleId, BeautyTabType.STYLE,
                        info.styleName, null, R.drawable.hyzs_beauty_icon_custom_style,
                        info.isSelected, info, false
                    )
                } else {
                    item = BeautyItemInfo(
                        info.styleId, BeautyTabType.STYLE,
                        info.styleName, info.iconUrl, null,
                        info.isSelected, info, false
                    )
                }
                items.add(item)
            }
        }
        return items
    }

    fun fillItems(list: ArrayList<BeautyItemInfo>) {
        // Records how many items the list held before the style items and padding are appended.
        mCache.smoothLevel = list.size
        val styleItems = buildStyleItems()
        BeautyItemBuilder.appendItemsWithPadding(
            mCache.filterEnabled, styleItems, BeautyTabType.STYLE,
            BeautyConfigConstants.paddingCount, false
        )
        list.addAll(styleItems)
    }

    private fun applyStyle(info: BeautyStyleInfo) {
        // A negative saved progress means nothing was stored for this style, so the style's own
        // default strength is used instead.
        var faceValue = BeautyConfigStore.getSavedProgress(info.styleId)
        if (faceValue < 0) {
            faceValue = info.faceValue
        }
        var makeupValue = BeautyConfigStore.getSavedMakeupProgress(info.styleId)
        if (makeupValue < 0) {
            makeupValue = info.makeupValue
        }
        val styleInfo = BeautyStyleHelper.applyStyleInfo(info, true, faceValue, makeupValue)
        itemViewRef?.get()?.onBeautyStyleSet(styleInfo)
        // The tip is shown at most once, and only in HD mode; clearing the flag right away stops
        // it from showing again.
        if (BeautyConfigStore.isShowTipChangeStyle() && BeautyConfigManager.getInstance().isHDMode()
        ) {
            ArkToast.show(R.string.hyzs_beauty_show_tip_change_style)
            BeautyConfigStore.setShowTipChangeStyle(false)
        }
        BeautyReporter.reportBeautyStyle(
            info, mCache.beautyEnabled, faceValue,
            makeupValue
        )
    }

    private fun applyCustomStyle() {
        val styleInfo = BeautyConfigStore.getSavedStyle()
        if (styleInfo != null) {
            L.info(TAG, "-------use custom style-------")
            // Custom styles are applied at full strength (100/100), with false in place of the
            // true used for presets.
            val info = BeautyStyleHelper.applyStyleInfo(styleInfo, false, 100, 100)
            itemViewRef?.get()?.onBeautyStyleSet(info)
        } else {
            L.info(TAG, "-------ChannelBeautyConfig.getCustomBeautyStyle == null-------")
        }
    }

    fun selectItem(data: BeautyItemInfo, adapter: SFItemAdapter?) {
        handleStyleSelect(data)
        // Runs after the style is applied, so the view marks the tab selected only once the new
        // style is in place.
        itemViewRef?.get()?.setItemSelected(data.tabType)
    }

    private fun handleStyleSelect(item: BeautyItemInfo) {
        L.info(TAG, "-------onStyleSelect " + item.id)
        // Items whose data is not a BeautyStyleInfo are logged and ignored, leaving the current
        // style unchanged.
        val info = if (item.data is BeautyStyleInfo) item.data as BeautyStyleInfo? else null
        if (info == null) {
            L.info(TAG, "-------onItemSelected ,but not BeautyStyleInfo" + item.id)
            return
        }
        val last = mCache.styleInfo
        if (last != null) {
            // Picking the style that is already active does nothing, so events are not sent again.
            if (last.styleId == item.id) {
                return
            }
            L.info(TAG, "-------onItemSelected ${last.styleId}" + item.id)
            // The outgoing custom style is saved before mCache.styleInfo is replaced; after that
            // point the current settings would belong to the new style.
            if (last.isCustomStyle) {
                L.info(TAG, "-------onItemSelected save CustomStyle,next to " + item.id)
                BeautyStyleHelper.saveCurrentStyle()
            }
        }

        // IxnoVan is cleared only when makeup and filter cannot both be used with it, and never
        // when switching to the custom or none entries.
        if (!(MakeupStreamHelper.canUseMakeup()
                && BeautyFilterPaths.canUseFilterWithIxnoVan())
            && "custom_style_id" != item.id
            && "none_style_id" != item.id
        ) {
            clearIxnoVan()
        }
        mCache.styleInfo = info
        if (info.isCustomStyle) {
            applyCustomStyle()
            BeautyReporter.reportBeautyStyle(info, mCache.beautyEnabled, 100, 100)
        } else {
            applyStyle(info)
        }
        // Persists the choice so that buildStyleList marks this id as selected next time.
        BeautyConfigStore.setLastStyleNew(info.styleId)
        ArkUtils.send(BeautyStyleEvent.BeautyStyleResetEvent())
        ArkUtils.send(BeautyStyleEvent.BeautyStyleChangeEvent(info))
    }

    private fun clearIxnoVan() {
        L.info(TAG, "clearIxnoVan ")
        ServiceManager.getInstance().getService(IIxnoVanControl::class.java)?.setUseAIWidgeNull()
        // Once the AI widget is cleared, the current filter intensity and makeup stream are sent
        // again.
        BeautyFilterManager.getInstance().sendCurrentFilterIntensity()
        MakeupStreamHelper.sendMakeupStream()
    }

}
