/*
 * Adds item selection, style settings and a custom-style cache update to the common callbacks.
 */
package com.duowan.live.beauty.newui.api

import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.style.BeautyStyleSettingData

interface IStyleFaceCallback : ICommCallback {
    fun updateStyleToCustomCache()
    fun onBeautyItemSelect(item: BeautyItemInfo?)
    fun onBeautyStyleSet(styleSet: BeautyStyleSettingData?)
}
