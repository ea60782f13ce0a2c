/*
 * Portrait form of the style-face container. Items run in a single horizontal row under a
 * CenterLayoutManager with 16 dp spacing, and horizontal scrolling selects the tab at the middle
 * of the visible items.
 */
package com.duowan.live.beauty.newui.sface

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.beauty.common.CenterLayoutManager
import com.duowan.live.one.util.DisplayUtil

class StyleFacePortContainer : StyleFaceBaseContainer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes)

    override fun getIsPort(): Boolean = true

    override fun initRecyclerView() {
        initItemAdapter()
        layoutManager = getRecyclerViewLayoutManager()
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
        // The count check keeps a repeated initRecyclerView call from stacking a second spacing
        // decoration.
        if (mRecyclerView.itemDecorationCount == 0) {
            addSpaceDecoration(
                mRecyclerView,
                DisplayUtil.dpToPx(16f)
            )
        }
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // In this row only horizontal movement re-selects a tab. Example: visible
                // positions 2 to 7 give centerPos 4.
                if (dx == 0)
                    return
                (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                    val startPos = layoutManager.findFirstVisibleItemPosition()
                    val endPos = layoutManager.findLastVisibleItemPosition()
                    val centerPos = startPos + (endPos - startPos) / 2
                    selectTabByPosition(centerPos)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Horizontal orientation is set here, so every caller gets the row layout that the scroll
     * listener's dx check assumes.
     */
    override fun getRecyclerViewLayoutManager(): CenterLayoutManager {
        val layoutManager = CenterLayoutManager(context)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        return layoutManager
    }
}
