/*
 * Adds fixed spacing around each RecyclerView item.
 */
package com.dallevex.live.textwidget.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *Item之间的空隙
 */
class ItemOffsetDecoration(val leftMargin: Int, val topSpacing: Int, val sideSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each side gets sideSpacing / 2 by integer division, so 20 gives 10 per side and a 20 gap
        // between neighbours, while 15 gives 7 per side and a 14 gap.
        outRect.left = sideSpacing / 2
        outRect.right = sideSpacing / 2
        outRect.top = topSpacing
    }
}
