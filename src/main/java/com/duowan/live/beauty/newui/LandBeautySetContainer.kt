/*
 * Landscape variant of the shared beauty container. It supplies the landscape layout and builds
 * the face, filter and makeup sub-containers in their landscape grid forms. Each sub-container is
 * wired back to this container as its callback and resumed as soon as it is created.
 */
package com.duowan.live.beauty.newui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.duowan.live.R
import com.duowan.live.beauty.filter.BaseBeautyFilterOperatorContainer
import com.duowan.live.beauty.filter.LandFilterGridContainer
import com.duowan.live.beauty.makeup.BaseBeautyMakeupOperatorContainer
import com.duowan.live.beauty.makeup.LandMakeupGridContainer
import com.duowan.live.beauty.newui.sface.StyleFaceBaseContainer
import com.duowan.live.beauty.newui.sface.StyleFaceLandContainer

/**
 * 横屏美颜实现类容器
 */

class LandBeautySetContainer : CommBeautySetContainer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getBeautyLayoutResId(): Int {
        return R.layout.hyzs_land_new_beauty_container
    }

    override fun createFaceContainer(context: Context?): StyleFaceBaseContainer? {
        // Uses the view's own context instead of the context argument. Exposure and mCache.locked
        // are copied in before onResume, so the face container starts with the host's settings.
        return StyleFaceLandContainer(getContext()).apply {
            enableExposureCompensation = this@LandBeautySetContainer.enableExposureCompensation
            setLivePreviewMode(this@LandBeautySetContainer.mCache.locked)
            mCallback = this@LandBeautySetContainer
            onResume()
        }
    }

    override fun createFilterContainer(context: Context?): BaseBeautyFilterOperatorContainer? {
        // Resumed before the callback is set, unlike the face container, where mCallback is
        // assigned before onResume.
        return LandFilterGridContainer(context).apply {
            onResume()
            setSettingCallback(this@LandBeautySetContainer)
        }
    }

    override fun createMakeupContainer(context: Context?, targetView: View?, setMode: Boolean): BaseBeautyMakeupOperatorContainer? {
        return LandMakeupGridContainer(context, targetView, setMode).apply {
            onResume()
            setSettingCallback(this@LandBeautySetContainer)
        }
    }
}
