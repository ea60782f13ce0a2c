/*
 * Restores the face-tab selection from BeautyConfigStore and handles item selection on that tab.
 * Style items go to style switching, and all other items go to a single adjustment seekbar.
 * Results are written into the shared BeautyFilterState and shown through IBeautySettingView. When
 * isLocalChange is true, the seekbar is refreshed even for a reselected item, and click reporting
 * and the SwitchBeautyEvent are skipped.
 */
package app.beauty11

import app.beauty6.BeautyLevels
import app.beauty6.BeautyReporter
import app.beauty9.BeautyFilterState
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.newui.BaseBeautySetContainer
import com.duowan.live.beauty.newui.api.IBeautySettingView
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType
import com.duowan.live.beauty.style.BeautyStyleDataManager
import com.dallevex.live.beauty.base.event.BeautyStreamEvent

/** 美颜Tab选中 + 风格切换 */
class BeautySelectManager(
    private val mCache: BeautyFilterState,
    private val mSettingView: IBeautySettingView
) {
    companion object {
        private val TAG = "BeautySelectManager"
    }

    // ========================= Tab选中 =========================

    fun restoreState() {
        // faceName falls back to faceKey only when it is empty. styleInfo is looked up only after
        // styleKey has been restored.
        mCache.faceKey = BeautyConfigStore.getBeautyType()
        if (mCache.faceName.isNullOrEmpty()) {
            mCache.faceName = mCache.faceKey
        }
        mCache.styleKey = BeautyConfigStore.getLastStyleNew()
        mCache.styleInfo = BeautyStyleDataManager.getInstance().findStyleById(mCache.styleKey)
    }

    fun onBeautyItemSelected(item: BeautyItemInfo?, isLocalChange: Boolean) {
        L.info(TAG, "onBeautyItemSelect onlyUi " + isLocalChange + "," + item)
        // Selections arriving while another tab is showing are ignored, leaving the cache
        // untouched.
        if (mCache.mCurrentPageId != BaseBeautySetContainer.faceTabIndex) return

        // A null item always turns beauty off in the view. The cached style is cleared to none
        // only when the stored last style is none_style_id.
        if (item == null) {
            // none_style_id 才重置，不要影响custom_style_id
            if (BeautyConfigStore.getLastStyleNew() == "none_style_id") {
                mSettingView.setBeautyZero()
                mCache.styleInfo = null
                mCache.selectedItem = null
                mCache.styleKey = "none_style_id"
                mCache.stickerName = "face_none"
            }
            mSettingView.hideAllAdjustSb()
            mSettingView.switchBeauty(false)
            return
        }

        val tabType = item.tabType
        // Style items also switch beauty back on. For both kinds of item, selectedItem and
        // stickerName are updated after this branch.
        if (tabType == BeautyTabType.STYLE) {
            selectStyle(item, isLocalChange)
            mSettingView.switchBeauty(true)
        } else {
            selectAdjustableItem(item, isLocalChange)
        }

        mCache.selectedItem = item
        mCache.stickerName = item.id
    }

    private fun selectAdjustableItem(item: BeautyItemInfo, isLocalChange: Boolean) {
        val lastItem = mCache.selectedItem

        // Reselecting the same id does nothing unless isLocalChange forces a refresh. A null
        // lastItem counts as a different id.
        if (item.id != lastItem?.id || isLocalChange) {
            // 开关类型美颜，无需要调节seekbar
            if ("skin_grind" == item.id || "thin_face" == item.id || "skin" == item.id) {
                mSettingView.hideAllAdjustSb()
                return
            }
            mSettingView.onlyShowAdjustValue()
            updateAdjustRange(item.id)
            // The stored percent is converted by BeautyLevels for this id before display, and the
            // makeup progress is passed alongside it as the second value.
            val percent = BeautyConfigStore.getBeautyPercent(item.id)

            val makeupValue = BeautyConfigStore.getMakeupProgress(item.id)
            val beautyValue = BeautyLevels.toEngineLevel(item.id, percent)
            mSettingView.setSbAdjustValue(beautyValue, makeupValue, true, false)
            mCache.faceKey = item.id
            if (!isLocalChange) {
                BeautyReporter.reportBeautyItemClick(item.id, mCache.locked)
            }
        }
    }

    /**
     * custom_style_id only clears styleInfo and hides the seekbars. Any other style must carry
     * BeautyStyleInfo data, or it falls back to custom without sending the switch event.
     */
    private fun selectStyle(item: BeautyItemInfo, isLocalChange: Boolean) {
        if ("custom_style_id" == item.id) {
            mSettingView.hideAllAdjustSb()
            mCache.styleInfo = null
            mCache.styleKey = "custom_style_id"
        } else {
            val styleType = item.data as? BeautyStyleInfo
            if (styleType == null) {
                L.info(TAG, "-------onSwitchStyleType ,but not BeautyStyleInfo" + item.id)
                mCache.styleInfo = null
                mCache.styleKey = "custom_style_id"
                return
            }
            rebuildAdjustStyleOption(styleType, item.id)
        }
        if (!isLocalChange) {
            ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(true))
        }
    }

    /**
     * Items enabled by name in BeautyConfigManager get a centred -50..50 range. All others get
     * 0..100.
     */
    private fun updateAdjustRange(id: String) {
        if (BeautyConfigManager.getInstance().isBeautyEnabledByName(id)) {
            mSettingView.setSbAdjustRange(-50, 50, false)
        } else {
            mSettingView.setSbAdjustRange(0, 100, false)
        }
    }

    private fun setDefaultAdjustRange() {
        mSettingView.setSbAdjustRange(0, 100, false)
    }

    /**
     * A saved progress below zero is treated as unset, so the style's own values are used instead.
     * For example, a saved -1 with a style faceValue of 60 shows 60.
     */
    private fun rebuildAdjustStyleOption(styleType: BeautyStyleInfo, styleId: String) {
        setDefaultAdjustRange()
        var faceVal = BeautyConfigStore.getSavedProgress(styleId)
        if (faceVal < 0) faceVal = styleType.faceValue
        var makeupVal = BeautyConfigStore.getSavedMakeupProgress(styleType.styleId)
        if (makeupVal < 0) makeupVal = styleType.makeupValue

        // The defaults shown with each seekbar come from the registered style with this id when it
        // is found, and otherwise from the passed styleType.
        val myStyleInfo = BeautyStyleDataManager.getInstance().findStyleById(styleId)

        // Styles with neither a filter nor a makeup need only one seekbar. Otherwise two seekbars
        // are written, face first and then makeup, and only the face call passes true as the
        // fourth argument.
        if (styleType.filter == null && styleType.makeup == null) {
            mSettingView.onlyShowAdjustValue()
            val styleDef = styleType.faceValue
            val default = myStyleInfo?.faceValue ?: styleDef
            mSettingView.setSbAdjustValue(faceVal, default, true, false)
        } else {
            mSettingView.showAdjustTwoSeekbar()
            var defValue = styleType.faceValue
            var defHbdjValue = styleType.makeupValue
            if (myStyleInfo != null) {
                defValue = myStyleInfo.faceValue
                defHbdjValue = myStyleInfo.makeupValue
            }
            mSettingView.setSbAdjustValue(faceVal, defValue, true, true)
            mSettingView.setSbAdjustValue(makeupVal, defHbdjValue, true, false)

            // filterId comes from the style, while filterConfig is reloaded from the store's
            // current filter.
            if (styleType.filter != null) {
                mCache.filterId = styleType.filter.id
                mCache.filterConfig = BeautyConfigStore.getCurrentFilter()
            }
        }

        // styleKey takes styleType.styleId, not the item id passed in.
        mCache.styleInfo = styleType
        mCache.styleKey = styleType.styleId
    }
}
