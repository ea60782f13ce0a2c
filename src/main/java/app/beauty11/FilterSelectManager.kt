/*
 * Handles the filter tab: switching filters, applying intensity changes and restoring the last
 * filter on page init. Each switched filter is persisted in BeautyConfigStore, sent to the stream
 * as a SingleFilterValueEvent with its stored percent converted to a ratio, and reported. The
 * style is then either reset to custom or reset without thin body through the callback.
 */
package app.beauty11

import app.beauty6.BeautyReporter
import app.beauty9.BeautyFilterState
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.filter.BeautyFilterManager
import com.duowan.live.beauty.filter.BeautyFilterPaths
import com.duowan.live.beauty.newui.BaseBeautySetContainer
import com.duowan.live.beauty.newui.api.IBeautySettingView
import com.duowan.live.beauty.newui.api.ICommCallback
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean
import com.dallevex.live.beauty.base.event.BeautyStreamEvent

/** 滤镜交互逻辑：滤镜选中、强度调节、风格联动Reset */
class FilterSelectManager(
    cache: BeautyFilterState,
    settingView: IBeautySettingView,
    setCallback: ICommCallback
) : BeautyManagerBase(cache, settingView, setCallback) {

    fun onSwitchFilterType(filterConfigBean: LiveBeautyFilterConfigBean?) {
        L.info("FilterSelectManager", "onSwitchFilterType ${filterConfigBean?.id},mCurrentFilterId ${mCache.filterId},mCurrentPageId ${mCache.mCurrentPageId}")
        // Ignored unless the filter tab is showing. A null bean or the already-current filter id
        // does nothing.
        if (mCache.mCurrentPageId != BaseBeautySetContainer.filterTabIndex) return
        filterConfigBean?.let {
            if (it.id == mCache.filterId) return
            mCache.filterConfig = it
            mCache.filterId = it.id
            // Choosing filter_none hides the seekbar, but the filter is still persisted, sent and
            // reported like any other.
            if ("filter_none" == it.id) {
                mSettingView.hideAllAdjustSb()
                pageFilterValueAction(it)
                setCallback.onResetStyleToCustom()
            } else {
                // With no style active, beauty is reset without thin body instead of switching the
                // style to custom.
                if ("none_style_id" == mCache.styleKey) {
                    setCallback.resetBeautyWithoutThinBody(false)
                } else {
                    setCallback.onResetStyleToCustom()
                }

                updateFilterAdjust(it.id)
                pageFilterValueAction(it)
            }
        }
    }

    /**
     * Shows a single 0..100 seekbar holding the stored percent for this filter, together with its
     * default percent.
     */
    private fun updateFilterAdjust(id: String) {
        val filterPercent = getFilterIndex(id)
        val defaultFilterPercent = BeautyConfigStore.getDefaultFilterPercent(id)
        mSettingView.onlyShowAdjustValue()
        mSettingView.setSbAdjustRange(0, 100, false)
        mSettingView.setSbAdjustValue(filterPercent, defaultFilterPercent, true, false)
    }

    private fun pageFilterValueAction(filter: LiveBeautyFilterConfigBean) {
        BeautyConfigStore.setLastFilter(filter)
        val percentToRatio = BeautyConfigManager.getInstance().percentToRatio(BeautyConfigStore.getFilterPercent(filter.id))
        ArkUtils.send(BeautyStreamEvent.SingleFilterValueEvent(filter, percentToRatio))
        BeautyReporter.reportFilterSelected(filter, mCache.locked, BeautyConfigStore.getFilterPercent(filter.id))
    }

    /**
     * Returns true only when the value was applied. A non-local change or a missing filterConfig
     * returns false and sends nothing.
     */
    fun applyFilterValue(value: Int, isLocalChange: Boolean, fromUser: Boolean): Boolean {
        if (isLocalChange) {
            val mFilter = mCache.filterConfig ?: return false
            val percentToRatio = BeautyConfigManager.getInstance().percentToRatio(value)
            ArkUtils.send(BeautyStreamEvent.SingleFilterValueEvent(mFilter, percentToRatio))
            BeautyConfigStore.setFilterPercent(mFilter.id, value)
            resetStyleIfCustom()
            // The store is written before this report reads the percent back.
            if (fromUser) {
                BeautyReporter.reportFilterSelected(mFilter, mCache.locked, BeautyConfigStore.getFilterPercent(mFilter.id))
            }
            return true
        }
        return false
    }

    private fun getFilterIndex(id: String?): Int {
        return BeautyConfigStore.getFilterPercent(id)
    }

    /** 页面初始化：滤镜恢复+UI+上报 */
    fun initFilter() {
        restoreFilter()
        val lastFilterType = mCache.filterConfig
        // The seekbar is shown only for a real filter that both the filter paths and the filter
        // manager allow. Otherwise it is hidden.
        if ("filter_none" != lastFilterType.id && BeautyFilterPaths.canUseFilterWithIxnoVan() &&
            BeautyFilterManager.getInstance().isFilterAvailable(lastFilterType.id)) {
            updateFilterAdjust(lastFilterType.id)
        } else {
            mSettingView.hideAllAdjustSb()
        }
        BeautyReporter.reportFilterClick(mCache.locked)
    }

    fun restoreFilter() {
        mCache.filterConfig = BeautyConfigStore.getCurrentFilter()
        mCache.filterId = mCache.filterConfig.id
    }
}
