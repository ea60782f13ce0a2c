/*
 * Landscape item panel contract: show or hide a second-level item list and report its type id.
 */
package com.duowan.live.beauty.newui.api

import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType

interface IBeautyItemLandView {
    fun showSecondList(tabType: BeautyTabType, typeId: String, items: ArrayList<BeautyItemInfo>)
    fun hideSecondList()
    val secondTypeId: String
}
