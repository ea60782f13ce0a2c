/*
 * Connects the panels of an IActionView host (filter, volume, change-sound, speed and opacity) to
 * one outer OnFilterListener. Each panel is read from actionView lazily on first use, so
 * actionView must be set before any show or set call; a lazy value that first resolves to null
 * stays null. Each show method makes this manager the panel's listener and fills the panel from
 * clipInfo or opacity. Every callback is then passed unchanged to listener, and
 * onSaturationChanged also records the value as speedData.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview

import android.view.View
import com.duowan.live.anchor.uploadvideo.adapter.VideoSpeedAdapter
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipStickerInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig
import com.dallevex.svkit.basic.entity.Changes

open class ActionViewManager : OnFilterListener {
    /**
     * Updated by setSpeed, showSpeedView and onSaturationChanged, and starts at the 1x speed
     * entry.
     */
    private var speedData: VideoSpeedAdapter.SpeedData = VideoSpeedAdapter.SpeedData.Speed_1
    /**
     * This becomes true only when mVideoSpeedView is first resolved, so setSpeed can update the
     * panel without creating it early.
     */
    private var speedViewShown = false
    private val mFilterView: FilterView? by lazy { this.actionView?.filterView }
    private val mVloumeView: VolumeView? by lazy { this.actionView?.volumeView }
    private val mChangeSoundView: ChangeSoundView? by lazy { this.actionView?.changeSoundView }

    private val mVideoSpeedView: VideoSpeedView? by lazy {
        speedViewShown = true
        actionView?.videoSpeedView
    }
    private val mOpacityView by lazy {
        actionView?.opacityView
    }
    var listener: OnFilterListener? = null
    var clipInfo: ClipInfo? = null
    var actionView: IActionView? = null
    var changes: Changes? = null
    /**
     * Treated as a fraction, since showOpacityView scales it by 100: for example, 0.35 gives
     * progress 35 and the label "35%".
     */
    var opacity = 0f

    fun dismissFilterView() {
        if (mFilterView?.visibility == View.VISIBLE) {
            mFilterView?.dismiss()
        }
    }

    fun dismissOpacityView() {
        if (mOpacityView?.visibility == View.VISIBLE) {
            mOpacityView?.dismiss()
        }
    }

    fun setCurrentFilterConfig(mFilterConfig: FilterConfig) {
        mFilterView?.setCurrentData(mFilterConfig)
    }

    fun setFilterSelect(currentSelected: Int) {
        mFilterView?.setCurrentSelect(currentSelected)
    }

    fun setFilterDefaultData(clipInfo: ClipStickerInfo) {
        mFilterView?.setDefaultData(clipInfo)
    }

    fun setFilterList(list: List<FilterConfig>) {
        mFilterView?.setData(list)
    }

    fun setSeekBarProgress(current: Int) {
        mFilterView?.setSeekBarProgress(current)
    }

    fun setSeekVisibility(visibility: Int) {
        mFilterView?.setSeekVisibility(visibility)
    }

    /**
     * The value is always stored, but it reaches the panel only after the speed view exists;
     * before that, showSpeedView sets the speed from clipInfo instead.
     */
    fun setSpeed(speed: Float) {
        this.speedData = VideoSpeedAdapter.SpeedData.parseChanges(speed)
        if (speedViewShown) {
            mVideoSpeedView?.setCurrSpeedData(this.speedData)
        }
    }

    /**
     * Returns false without changes when the panel is already visible, so the caller can tell
     * whether this call opened it.
     */
    open fun showFilterView(): Boolean {
        if (mFilterView?.visibility == View.VISIBLE) {
            return false
        }
        mFilterView?.setListener(this)
        mFilterView?.show()
        return true
    }

    fun showOpacityView() {
        mOpacityView?.setListener(this)
        mOpacityView?.setProgress((opacity * 100).toInt())
        mOpacityView?.setText("${(opacity * 100).toInt()}%")
        mOpacityView?.show()
    }

    fun showSpeedView() {
        // With no clipInfo, nothing is shown and speedData stays unchanged.
        val curClipInfo = this.clipInfo ?: return
        mVideoSpeedView?.setListener(this)
        speedData = VideoSpeedAdapter.SpeedData.parseChanges(curClipInfo.speed)
        mVideoSpeedView?.setCurrSpeedData(speedData)
        mVideoSpeedView?.show()
    }

    /**
     * The listener is attached even when clipInfo is null, but the panel is filled and shown only
     * when a clip exists. For example, a videoVolume of 0.5 gives progress 50 and the label "50%".
     */
    fun showVolumeView() {
        mVloumeView?.setListener(this)
        clipInfo?.let {
            val volume = it.videoVolume
            mVloumeView?.setProgress((100 * volume).toInt())
            mVloumeView?.setText("${(volume * 100).toInt()}%")
            mVloumeView?.show()
        }
    }

    /**
     * Each of these callbacks does nothing when no outer listener is set.
     */
    override fun onCancel() {
        listener?.onCancel()
    }

    override fun onBrightnessChanged(brightness: Float) {
        listener?.onBrightnessChanged(brightness)
    }

    override fun onFilterSelected(filterConfig: FilterConfig) {
        listener?.onFilterSelected(filterConfig)
    }

    override fun onConfirm() {
        listener?.onConfirm()
    }

    override fun onBack() {
        listener?.onBack()
    }

    override fun onReset() {
        listener?.onReset()
    }

    override fun onShow() {
        listener?.onShow()
    }

    /**
     * This is the only forwarded callback that also updates state here: the value is parsed into
     * speedData before it is passed on.
     */
    override fun onSaturationChanged(speed: Float) {
        this.speedData = VideoSpeedAdapter.SpeedData.parseChanges(speed)
        listener?.onSaturationChanged(speed)
    }

    override fun onClear() {
        listener?.onClear()
    }

    override fun onTypeChanged(type: Int) {
        listener?.onTypeChanged(type)
    }

    override fun onContrastChanged(contrast: Float) {
        listener?.onContrastChanged(contrast)
    }

    override fun onChangesApplied(changes: Changes?) {
        listener?.onChangesApplied(changes)
    }

    override fun onFilterApplied(config: FilterConfig?) {
        listener?.onFilterApplied(config)
    }

    override fun onStrengthChanged(strength: Float) {
        listener?.onStrengthChanged(strength)
    }
}
