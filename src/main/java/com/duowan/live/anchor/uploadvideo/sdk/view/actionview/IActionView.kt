/*
 * Gives access to each of the five editing panels by its concrete view type.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview

interface IActionView {

    val opacityView: OpacityView
    val filterView: FilterView
    val volumeView: VolumeView
    val videoSpeedView: VideoSpeedView
    val changeSoundView: ChangeSoundView
}
