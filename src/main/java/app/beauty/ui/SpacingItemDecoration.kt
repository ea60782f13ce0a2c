/*
 * Gives every RecyclerView item left spacing and adds right spacing only to the last adapter item,
 * so the gaps between items are not doubled.
 */
package app.beauty.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = spacing
        outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) spacing else 0
    }

}
