/*
 * Immutable pair of an Int name and a BeautyTabType, compared by value.
 */
package app.beauty9

import com.duowan.live.beauty.newui.data.BeautyTabType

data class BeautyTabInfo(
    val name: Int,
    val tabType: BeautyTabType
)
