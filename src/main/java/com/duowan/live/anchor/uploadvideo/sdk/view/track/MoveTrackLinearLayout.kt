/*
 * Provides a LinearLayout for the track rows, where each child view counts as one row. The touch
 * overrides log each action type and then return LinearLayout's own handling unchanged. Both
 * constructors register a long-click listener, and that listener returns false, so a long press is
 * not consumed. The row height and a sliding threshold of half a row plus 4dp are derived from dp
 * values.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.track

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.duowan.auk.util.L
import com.dallevex.live.utils.DensityUtil

class MoveTrackLinearLayout : LinearLayout {

    var eventSourceView: View? = null
    var selectTrackData: TrackData? = null
    var currentRowIndex = -1
    // 单轨高度
    private val trackHeight = DensityUtil.dp2px(context, 32f)

    // 轨道数量
    private val rowCount: Int
        get() {
            // The row count is read live from the child count, so it follows rows as they are
            // added or removed.
            return childCount
        }

    // 轨道滑动检测的阈值
    private val slidingThreshold: Int
        get() {
            // Half of the 32dp row height plus 4dp. For example, if dp2px gives 64 for 32 and 8
            // for 4, the threshold is 40 pixels.
            return trackHeight / 2 + DensityUtil.dp2px(context, 4f)
        }

    constructor(context: Context) : super(context) {
        setupLongClick(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupLongClick(context)
    }

    fun setupLongClick(context: Context) {
        setOnLongClickListener { handleLongClick(it) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Log.e("hwl", "onInterceptTouchEvent")
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event goes straight to the superclass before x and y are read.
        if (event == null) {
            return super.onTouchEvent(event);
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            Log.e("hwl", "onTouchEvent ACTION_DOWN")

        } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            Log.e("hwl", "onTouchEvent ACTION_MOVE")

        } else if (event.actionMasked == MotionEvent.ACTION_UP) {
            Log.e("hwl", "onTouchEvent ACTION_UP")

        } else if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            Log.e("hwl", "onTouchEvent ACTION_CANCEL")
        }
        return super.onTouchEvent(event);
    }

    companion object {
        fun handleLongClick(view: View): Boolean {
            L.info("hwl", "onLongClick.......")
            // Returning false leaves the long press unconsumed.
            return false
        }
    }
}
