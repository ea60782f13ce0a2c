/*
 * Classifies a RecyclerView's scroll position: -1 when it has no LinearLayoutManager or no visible
 * item, 1 when the first item is visible and either every item fits or only item 0 is visible,
 * otherwise 0.
 */
package com.dallevex.messageboard.container

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object ScrollEdgeDetector {
    fun detectScrollEdge(messageList: RecyclerView?): Int {
        val lm = messageList?.layoutManager as? LinearLayoutManager
            ?: return -1

        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        val itemCount = lm.itemCount

        if (first < 0)
            return -1

        // Example: 10 items with positions 0 to 9 visible give 1, and a first visible position of
        // 3 gives 0.
        return if ((first == 0 && last == itemCount - 1) || (first == 0 && last == 0))
            1
        else
            0
    }

}
