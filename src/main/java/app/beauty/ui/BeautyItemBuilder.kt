/*
 * Builds placeholder and divider items for a beauty grid list, and pads the last row with empty
 * items so a divider starts on a new row.
 */
package app.beauty.ui

import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType

internal object BeautyItemBuilder {
    /**
     * 创建美颜空占位符
     */
    fun createEmptyItem(tabType: BeautyTabType) = BeautyItemInfo(1, "beauty_empty", tabType)

    /**
     * 创建分隔线
     */
    fun createLineItem(tabType: BeautyTabType) = BeautyItemInfo(4, "beauty_line", tabType)

    /**
     * 美颜：通过填充空的在新的一行 如果最后一行的行数等于需要显示的列表个数 则不需要添加
     */
    fun appendItemsWithPadding(padding: Boolean, list: ArrayList<BeautyItemInfo>, tabType: BeautyTabType, spanCount: Int, skipLine: Boolean) {
        if (!padding) return

        // With spanCount 4 and 6 items, lastRowCount is 2 and paddingCount is 2. With 8 items,
        // paddingCount equals spanCount, so no padding is added.
        val lastRowCount = list.size % spanCount
        val paddingCount = spanCount - lastRowCount
        if (paddingCount != spanCount) { // 为0就换一行
            for (i in 0 until paddingCount) {
                list.add(createEmptyItem(tabType))
            }
        }
        if (!skipLine) {
            list.add(createLineItem(tabType))
        }
    }
}
