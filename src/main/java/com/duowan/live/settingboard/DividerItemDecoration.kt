/*
 * Draws a filled strip of the given height and colour below each visible RecyclerView row,
 * spanning the list's width inside its left and right padding.
 */
package com.duowan.live.settingboard

import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val dividerHeight: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        // Subtracting one skips the last visible child, so no strip is drawn below the bottom row;
        // with zero or one child the loop never runs.
        val childCount = parent.childCount - 1

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin.toFloat()
            c.drawRect(left, top, right, top + dividerHeight, paint)
        }
    }
}
