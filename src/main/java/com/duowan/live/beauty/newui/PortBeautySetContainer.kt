/*
 * Portrait variant of the shared beauty container. It supplies the portrait layout and builds
 * portrait face, filter and makeup sub-containers that are wired back to itself. It also shifts
 * the adjust seek bar's left padding when the makeup adjust control is shown or hidden.
 */
package com.duowan.live.beauty.newui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.duowan.live.R
import com.duowan.live.beauty.filter.BaseBeautyFilterOperatorContainer
import com.duowan.live.beauty.filter.PortBeautyFilterContainer
import com.duowan.live.beauty.makeup.BaseBeautyMakeupOperatorContainer
import com.duowan.live.beauty.makeup.PortBeautyMakeupContainer
import com.duowan.live.beauty.newui.sface.StyleFaceBaseContainer
import com.duowan.live.beauty.newui.sface.StyleFacePortContainer

/**
 * 竖屏美颜实现类容器
 */

open class PortBeautySetContainer : CommBeautySetContainer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getBeautyLayoutResId(): Int {
        return R.layout.hyzs_port_new_beauty_container
    }

    override fun createFaceContainer(context: Context?): StyleFaceBaseContainer? {
        // Built from the view's own context rather than the argument. Exposure and mCache.locked
        // are copied in before onResume, so the face container starts with the host's settings.
        return StyleFacePortContainer(getContext()).apply {
            enableExposureCompensation = this@PortBeautySetContainer.enableExposureCompensation
            setLivePreviewMode(this@PortBeautySetContainer.mCache.locked)
            mCallback = this@PortBeautySetContainer
            onResume()
        }
    }

    override fun createFilterContainer(context: Context?): BaseBeautyFilterOperatorContainer? {
        // Resumed before its settings callback is attached, the same order the makeup container
        // uses below.
        return PortBeautyFilterContainer(context).apply {
            onResume()
            setSettingCallback(this@PortBeautySetContainer)
        }
    }

    override fun createMakeupContainer(context: Context?, targetView: View?, setMode: Boolean): BaseBeautyMakeupOperatorContainer? {
        return PortBeautyMakeupContainer(context, targetView, setMode).apply {
            onResume()
            setSettingCallback(this@PortBeautySetContainer)
        }
    }

    override fun onMakeupAdjustHidden() {
        // Only the left padding changes: hyzs_dp20 while the makeup adjust part is hidden and
        // hyzs_dp10 while it is shown. The other sides keep their current values.
        mSbAdjustValue.setPadding(
                resources.getDimensionPixelSize(R.dimen.hyzs_dp20),
                mSbAdjustValue.paddingTop,
                mSbAdjustValue.paddingRight,
                mSbAdjustValue.paddingBottom)
    }

    override fun onMakeupAdjustShown() {
        // Pairs with onMakeupAdjustHidden; the two calls switch the left padding between the two
        // widths.
        mSbAdjustValue.setPadding(
                resources.getDimensionPixelSize(R.dimen.hyzs_dp10),
                mSbAdjustValue.paddingTop,
                mSbAdjustValue.paddingRight,
                mSbAdjustValue.paddingBottom)
    }
}
