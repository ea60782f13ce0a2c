/*
 * Holds header views ordered by weight, highest first, and tracks each view with its weight in
 * headViews. addHeaderView measures a new view up front so it can be given a fixed height, inserts
 * it before the first child of lower weight, and updates the container's visibility from its child
 * count. Height changes are reported through IMsgHeadCallback, which HeadLayoutManager uses to
 * recompute its head view margin.
 */
package com.dallevex.messageboard.container

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.duowan.auk.util.L
import com.duowan.live.one.util.DisplayUtil

class MsgHeadContainer : LinearLayout {
    companion object {
        private const val TAG = "MsgHeadContainer"
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
    }

    data class HeadViewInfo(val view: View, val iWeight: Int);

    /**
     * Keyed by view; a child that is not in this map counts as Int.MIN_VALUE when the insertion
     * position is chosen.
     */
    private val headViews = HashMap<View, HeadViewInfo>();
    private val lock = Any();

    fun addHeaderView(view: View, weight: Int): Boolean {
        synchronized(lock) {
            //已经存在，判断weight是否相同，相同不管，不同移除再添加
            headViews[view]?.let {
                // An entry is replaced when its weight differs or the view is no longer a child;
                // the same weight with the view still attached returns false.
                if (it.iWeight != weight || !containsChild(this, view)) {
                    removeView(view);
                    headViews.remove(view);
                } else {
                    L.info(TAG, "addHeaderView exists:${view.id}")
                    return false;
                }
            }

            val info = HeadViewInfo(view, weight);

            //先测量一次，用于确定高度
            measureView(view);


            //根据Weight在LinearLayout中找到新view的位置
            val insertPosition = (0..<childCount)
                .firstOrNull {
                    val current = getChildAt(it);
                    val currentWeight = headViews[current]?.iWeight ?: Int.MIN_VALUE;
                    currentWeight < weight;
                } ?: -1;
            val layoutParams = generateDefaultLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dpToPx(8f);
            view.measuredHeight.let {
                // A measured height of zero leaves the default layout parameters.
                if (it > 0) {
                    layoutParams.height = it
                }
            }
            addView(view, insertPosition, layoutParams)
            headViews[view] = info;

            updateVisibility()

            return true
        }
    }

    fun containsChild(viewGroup: ViewGroup, child: View): Boolean {
        for (i in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(i) == child) {
                return true
            }
        }
        return false
    }

    fun measureView(view: View) {
        // Before its first measure the container falls back to the screen width as the AT_MOST
        // limit; the height is unconstrained.
        val widthLimit = if (measuredWidth > 0) measuredWidth else resources.displayMetrics.widthPixels;
        view.measure(
            View.MeasureSpec.makeMeasureSpec(widthLimit, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    fun updateVisibility() {
        if (childCount != 0) {
            if (visibility != VISIBLE) {
                visibility = VISIBLE
            }
        } else if (visibility == VISIBLE) {
            // INVISIBLE is used rather than GONE when the last child is removed.
            visibility = INVISIBLE
        }
    }

    fun removeHeaderView(view: View): Boolean {
        // Views that were not added through addHeaderView are left alone and return false.
        if (headViews.containsKey(view)) {
            headViews.remove(view);
            removeView(view);

            updateVisibility()

            return true
        }
        return false
    }

    interface IMsgHeadCallback {
        fun onHeightChanged(h: Int, oldh: Int)
    }

    var callback: IMsgHeadCallback? = null
    /**
     * Starts at 0, so the first nonzero height reported reaches the callback.
     */
    private var lastHeight: Int = 0
    private var skipFirstSizeChange: Boolean = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // When the flag is set, the first size change only records the height and notifies no one.
        if (skipFirstSizeChange) {
            // 忽略第一次高度变化
            skipFirstSizeChange = false
            lastHeight = h
            Log.d(TAG, "忽略第一次高度变化: $h")
            return
        }

        if (h != lastHeight) {
            lastHeight = h
            Log.d(TAG, "LinearLayout 高度变化: $h")
            callback?.onHeightChanged(h, oldh)
        }
    }
}
