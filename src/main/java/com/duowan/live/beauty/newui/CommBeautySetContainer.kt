/*
 * Shared logic for the portrait and landscape beauty panels. It routes seek-bar changes to a
 * face-value, filter or makeup manager according to the open tab, and forwards the results to
 * mBasePresenter. Tab switches call the show*Panel hooks, which restore or sync each manager's
 * state from the shared mCache before the user edits it. Style handling keeps mCache.styleKey and
 * styleInfo in step with the persisted last style, falling back to the custom style when a preset
 * cannot apply. Face values are committed through styleValueManager when the view leaves the
 * window.
 */
package com.duowan.live.beauty.newui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.beauty11.BeautySelectManager
import app.beauty11.FilterSelectManager
import app.beauty11.MakeupSelectManager
import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.data.BeautyMakeupConfigBean
import com.duowan.live.beauty.event.BeautyFilterEvent
import com.duowan.live.beauty.filter.BeautyFilterPaths
import com.duowan.live.beauty.makeup.MakeupStreamHelper
import com.duowan.live.beauty.newui.api.IStyleFaceCallback
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType
import com.duowan.live.beauty.newui.manager.BeautyStyleValueManager
import com.duowan.live.beauty.style.BeautyStyleHelper
import com.duowan.live.beauty.style.BeautyStyleSettingData
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.live.beauty.base.event.BeautyStreamEvent
import com.dallevex.live.view.PointTextSeekBar

abstract class CommBeautySetContainer : BaseBeautySetContainer, IStyleFaceCallback, BeautyStyleValueManager.IStyleValueCallback {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * These initialisers run after the base constructor, so mCache already exists when the
     * managers are built, and all four managers share that one cache.
     */
    private val itemManager = BeautySelectManager(mCache, this)
    private val styleValueManager = BeautyStyleValueManager(mCache, this)
    private val filterManager = FilterSelectManager(mCache, this, this)
    private val makeupManager = MakeupSelectManager(mCache, this, this)

    var enableExposureCompensation: Boolean = false

    // 首次选中美颜项时需要通知
    private var hasSelectedItem: Boolean = false

    override fun getBeautyLayoutResId(): Int {
        return R.layout.hyzs_port_new_beauty_container
    }

    override fun onSeekBarProgress(
            sb: PointTextSeekBar,
            progress: Int,
            fromUser: Boolean,
            fromTouch: Boolean,
    ) {
        // Only the face, makeup and filter tabs react; any other page id leaves the progress
        // unused. A makeup change reaches the presenter only when applyMakeupValue returns true,
        // while a filter change is always reported.
        val tabIndex = mCache.mCurrentPageId
        when {
            tabIndex == BaseBeautySetContainer.faceTabIndex -> {
                styleValueManager.onBeautyItemValueChange(progress, fromUser, fromTouch)
            }
            tabIndex == BaseBeautySetContainer.makeupTabIndex -> {
                val result = makeupManager.applyMakeupValue(progress, fromUser, fromTouch)
                if (result) {
                    mBasePresenter?.onMakeupChanged(null)
                }
            }
            tabIndex == BaseBeautySetContainer.filterTabIndex -> {
                filterManager.applyFilterValue(progress, fromUser, fromTouch)
                mBasePresenter?.onBeautyFilterChanged(null)
            }
        }
    }

    override fun onStyleValuesChanged(params: Map<LiveBeautyKey, Int>) {
        mBasePresenter?.uploadBeautyParams(params)
    }

    override fun showFacePanel() {
        // The style reset runs first because it can clear mCache.selectedItem, so the item
        // selected next is read after the reset.
        resetStyleIfNeeded()
        itemManager.onBeautyItemSelected(mCache.selectedItem, true)
        syncBeautyStyle()
    }

    override fun showFilterPanel() {
        filterContainer?.onSwitchBeautyTab()
        syncBeautyStyle()
        mLayoutCancelIxnovan.setMode(1)
        // The cancel layout is shown only when canUseFilterWithIxnoVan is false.
        mLayoutCancelIxnovan.visibility = if (BeautyFilterPaths.canUseFilterWithIxnoVan()) View.GONE else View.VISIBLE
        filterManager.initFilter()
    }

    override fun showMakeupPanel() {
        makeupContainer?.onSwitchBeautyTab()
        mLayoutCancelIxnovan.setMode(2)
        // The makeup tab hides the layout with INVISIBLE, which keeps its space, where the filter
        // tab uses GONE.
        mLayoutCancelIxnovan.visibility = if (MakeupStreamHelper.canUseMakeup()) View.INVISIBLE else View.VISIBLE
        makeupManager.restoreMakeup()
    }

    override fun prepareBeautyData() {
        itemManager.restoreState()
        filterManager.restoreFilter()
    }

    override fun onBeautyItemSelect(info: BeautyItemInfo?) {
        // Only the first selection since this container was created passes true to
        // onBeautyItemSelected; later ones pass false.
        if (hasSelectedItem) {
            itemManager.onBeautyItemSelected(info, false)
        } else {
            hasSelectedItem = true
            itemManager.onBeautyItemSelected(info, true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.debug(logTag, "onDetachedFromWindow: ")
        // The style is synced only if the face tab was open, and always before commitValues runs.
        if (mCache.mCurrentPageId == BaseBeautySetContainer.faceTabIndex) {
            syncBeautyStyle()
        }
        styleValueManager.commitValues()
    }

    @IASlot(executorID = 1)
    fun onSwitchFilterType(type: BeautyFilterEvent.FilterTypeEvent) {
        filterManager.onSwitchFilterType(type.filterType)
    }

    override fun setBeautyZero() {
        styleValueManager.zeroAllBeautyValues()
    }

    override fun onMakeupConfigChanged(bean: BeautyMakeupConfigBean?) {
        mBasePresenter?.onMakeupChanged(bean)
        makeupManager.onSwitchMakeup(bean)
    }

    override fun onBeautyStyleSet(settingData: BeautyStyleSettingData?) {
        mBasePresenter?.let { basePresenter ->
            if (settingData == null) {
                basePresenter.setSyncRequested(false)
            } else {
                settingData.getBeautyKeys()?.let { keys ->
                    if (keys.isNotEmpty()) {
                        keys.forEach {
                            basePresenter.uploadAlgorithmType(it)
                        }
                    }
                }
                settingData.getBeautyValues()?.let {
                    basePresenter.uploadBeautyParams(it)
                }
            }

        }
    }

    override fun resetBeautyWithoutThinBody(needNotify: Boolean) {
        styleValueManager.resetBeauty(needNotify)
    }

    override fun uploadBeautyParam(key: String, value: Int) {
        mBasePresenter?.uploadBeautyParam(key, value)
    }

    override fun switchBeauty(isOn: Boolean) {
        mBasePresenter?.setSyncRequested(isOn)
    }

    /**
     * 重置为自定义美型风格
     */
    override fun onResetStyleToCustom() {
        // Nothing happens when the style is already custom. Coming from none, values are reset
        // first. Then a selected STYLE item is dropped, the style is saved and custom is persisted
        // as the last style, so resetStyleIfNeeded does not repeat this on the next face panel.
        if ("custom_style_id" != mCache.styleKey) {
            L.info(logTag, "onResetStyleToCustom lastStyleID：" + mCache.styleKey)
            if ("none_style_id" == mCache.styleKey) {
                styleValueManager.resetBeautyValues(true)
            }
            mCache.styleInfo = null
            mCache.styleKey = "custom_style_id"

            //需要清理风格模板
            mCache.selectedItem?.let { tabInfo ->
                if (tabInfo.tabType == BeautyTabType.STYLE) {
                    mCache.selectedItem = null
                }
            }

            //保存风格缓存
            BeautyStyleHelper.saveCurrentStyle()
            BeautyConfigStore.setLastStyleNew("custom_style_id")
            // styleKey is already custom at this point, so the none branch of
            // updateStyleToCustomCache does not send its switch event on this path.
            updateStyleToCustomCache()
            faceContainer?.resetToCustomStyle()
        }
    }

    /**
     * 将风格设置为自定义
     */
    override fun updateStyleToCustomCache() {
        // The key must be read here, before it is overwritten below.
        if ("none_style_id" == mCache.styleKey) {
            //当前美颜开关为关时，改变关开
            ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(true))
        }
        mCache.styleKey = "custom_style_id"
        mCache.styleInfo = null
    }

    private fun resetStyleIfNeeded() {
        // Example: makeup usable, filter not, and a preset id as the last style gives a reset to
        // custom. With both usable, or a last style of custom or none, nothing changes.
        if (MakeupStreamHelper.canUseMakeup() && BeautyFilterPaths.canUseFilterWithIxnoVan()) {
            return
        } else {
            val lastStyle = BeautyConfigStore.getLastStyleNew()
            if (lastStyle == "custom_style_id" || lastStyle == "none_style_id") {
                return
            }
            onResetStyleToCustom()
        }
    }

    override fun onMakeupAdjustHidden() {
    }

    override fun onMakeupAdjustShown() {
    }
}
