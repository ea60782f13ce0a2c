/*
 * Adapts ActionViewManager to a video sticker on the timeline. It registers itself as the
 * manager's IActionView, supplies the filter, opacity, volume, sound-change and speed panels from
 * rootView, and turns panel callbacks into changes on the bound SvTimelineVideoSticker and its
 * ClipStickerInfo. Callers call bindSticker so the manager's opacity, speed, sound changes and
 * filter defaults reflect the sticker, and set an ILiveStickerAction to hear the results. Several
 * base callbacks are re-routed: brightness is reported as a speed, saturation as a volume,
 * contrast becomes opacity, and strength becomes the sticker's volume gain.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.videolivesticker

import android.view.View
import android.view.ViewStub
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipStickerInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.ActionViewManager
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.ChangeSoundView
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.FilterView
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.IActionView
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.OpacityView
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.VideoSpeedView
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.VolumeView
import com.dallevex.svkit.basic.entity.Changes
import com.dallevex.svkit.edit.SvAudioClip
import com.dallevex.svkit.edit.SvTimelineVideoSticker

class LiveStickerActionManager(private val rootView: View) : ActionViewManager(), IActionView {

    /**
     * Receives the outcome of panel interactions; every call below is skipped when no listener is
     * set.
     */
    interface ILiveStickerAction {
        fun onFilterChanged(filterConfig: FilterConfig?)
        fun onFilterSelected(filterConfig: FilterConfig?)
        fun onFinish()
        fun onReset()
        fun onOpacityApplied()
        fun onAudioApplied()
        fun onInPointChanged(inPoint: Long)
        fun onVolumeChanged(volume: Float)
        fun onSpeedChanged(speedCoef: Float)
    }

    private var timelineSticker: SvTimelineVideoSticker? = null
    private var actionListener: ILiveStickerAction? = null

    init {
        // Registering itself as the base's action view routes the base's callbacks back into the
        // overrides below.
        actionView = this
    }

    fun setActionListener(actionListener: ILiveStickerAction?) {
        this.actionListener = actionListener
    }

    /**
     * clipInfo is stored even when sticker is null, but opacity and speed are only copied when
     * sticker is non-null, and changes and filter defaults only when clipInfo is also non-null.
     */
    fun bindSticker(sticker: SvTimelineVideoSticker?, clipInfo: ClipStickerInfo?) {
        timelineSticker = sticker
        this.clipInfo = clipInfo
        sticker?.let {
            opacity = it.opacity
            setSpeed(it.speed)
            clipInfo?.let {
                changes = it.changes
                setFilterDefaultData(it)
            }
        }
    }

    override val filterView: FilterView
        get() = rootView.findViewById(R.id.ve_filter_ly)

    override val opacityView: OpacityView
        get() {
            // Inflating replaces the ViewStub in rootView with its layout, which is cast to the
            // panel type; the three panels below follow the same pattern.
            val viewStub = rootView.findViewById<ViewStub>(R.id.vs_layout_opacity)
            return viewStub.inflate() as OpacityView
        }

    override val volumeView: VolumeView
        get() {
            val viewStub = rootView.findViewById<ViewStub>(R.id.vs_layout_volume)
            return viewStub.inflate() as VolumeView
        }

    override val changeSoundView: ChangeSoundView
        get() {
            val viewStub = rootView.findViewById<ViewStub>(R.id.vs_layout_change_sound)
            return viewStub.inflate() as ChangeSoundView
        }

    override val videoSpeedView: VideoSpeedView
        get() {
            val viewStub = rootView.findViewById<ViewStub>(R.id.vs_layout_video_speed)
            return viewStub.inflate() as VideoSpeedView
        }

    override fun onFilterSelected(filterConfig: FilterConfig) {
        super.onFilterSelected(filterConfig)
        actionListener?.onFilterSelected(filterConfig)
    }

    override fun onFilterApplied(filter: FilterConfig?) {
        super.onFilterApplied(filter)
        actionListener?.onFilterChanged(filter)
    }

    override fun onStrengthChanged(strength: Float) {
        super.onStrengthChanged(strength)
        // The same value is used for the left and right gain and kept in clipInfo.videoVolume, so
        // the clip data matches the sticker.
        timelineSticker?.setVolumeGain(strength, strength)
        clipInfo?.videoVolume = strength
    }

    override fun onBrightnessChanged(brightness: Float) {
        super.onBrightnessChanged(brightness)
        // The brightness control carries the speed coefficient here, and the value is forwarded to
        // the listener unchanged.
        actionListener?.onSpeedChanged(brightness)
    }

    override fun onContrastChanged(contrast: Float) {
        // Contrast carries opacity: the value is written to the manager, the sticker and the clip
        // info before the listener is told.
        opacity = contrast
        timelineSticker?.opacity = contrast
        clipInfo?.opacity = contrast
        actionListener?.onOpacityApplied()
    }

    override fun onSaturationChanged(saturation: Float) {
        // The saturation control carries the volume, which is only forwarded to the listener.
        actionListener?.onVolumeChanged(saturation)
    }

    override fun onChangesApplied(changes: Changes?) {
        timelineSticker?.let {
            // Assumes clipInfo is set whenever a sticker is bound; if clipInfo is null, this cast
            // throws.
            val info = clipInfo as ClipStickerInfo
            val audioClip: SvAudioClip? = it.audioClip
            audioClip?.let { audioClip ->
                if (audioClip.audioFxCount > 0) {
                    audioClip.getAudioFxByIndex(0).setChange(changes)
                } else {
                    audioClip.addAudioFx().setChange(changes)
                }
                info.changes = changes
                // The listener hears nothing when the sticker has no audio clip; otherwise the
                // sticker's current in-point is reported before onAudioApplied.
                actionListener?.onInPointChanged(it.inPoint)
                actionListener?.onAudioApplied()
            }
        }
    }

    override fun onConfirm() {
        // Confirming reports onReset and going back reports onFinish, each after the base
        // handling.
        super.onConfirm()
        actionListener?.onReset()
    }

    override fun onBack() {
        super.onBack()
        actionListener?.onFinish()
    }

    override fun showFilterView(): Boolean {
        // The base result is returned unchanged, and onFinish is reported only when that result is
        // true.
        return super.showFilterView().apply {
            if (this) {
                actionListener?.onFinish()
            }
        }
    }
}
