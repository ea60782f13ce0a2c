/*
 * Item panel contract for marking an item selected by id, tab, or last style plus beauty id,
 * resetting style to custom, and receiving style settings.
 */
package com.duowan.live.beauty.newui.api

import com.duowan.live.beauty.newui.data.BeautyTabType
import com.duowan.live.beauty.style.BeautyStyleSettingData

interface IBeautyItemView {
    fun setItemSelected(id: String, tabType: BeautyTabType)
    fun setItemSelected(lastStyleId: String, beautyId: String, tabType: BeautyTabType, isUserSet: Boolean)
    fun setItemSelected(id: String, tabType: BeautyTabType, isUserSet: Boolean)
    fun setItemSelected(tabType: BeautyTabType)
    fun setResetStyleToCustom()
    fun onBeautyStyleSet(data: BeautyStyleSettingData?)
}
