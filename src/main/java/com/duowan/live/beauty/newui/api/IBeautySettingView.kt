/*
 * Settings panel contract for zeroing or switching beauty and for showing, hiding and setting the
 * adjustment seek bars' range and value.
 */
package com.duowan.live.beauty.newui.api

interface IBeautySettingView {
    fun setBeautyZero()
    fun showAdjustTwoSeekbar()
    fun onlyShowAdjustValue()
    fun hideAdjustBeauty()
    fun hideAdjustMakeUpTv()
    fun hideAllAdjustSb()

    fun setSbAdjustRange(min: Int, step: Int, useProgress: Boolean)
    fun setSbAdjustValue(seekBarValue: Int, progress: Int, showProgress: Boolean, animation: Boolean)

    fun switchBeauty(on: Boolean)
}
