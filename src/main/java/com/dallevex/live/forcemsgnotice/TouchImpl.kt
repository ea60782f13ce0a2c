/*
 * Turns an upward drag on the notice card into one dismiss callback. ACTION_DOWN records the start
 * point and re-arms the gesture. ACTION_MOVE fires once the finger has moved up by more than the
 * touch slop. Returning true for every event keeps the whole gesture on this view.
 */
package com.dallevex.live.forcemsgnotice

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class TouchImpl constructor(private val callback: ICallback) : View.OnTouchListener {

    private var swiped = false

    private var startX = 0f

    private var startY = 0f
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                swiped = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                val offsetX = x - startX
                val offsetY = y - startY
                // A negative offsetY means the finger moved up. swiped stops repeated callbacks
                // until the next ACTION_DOWN.
                if (!swiped && offsetY < 0 && abs(offsetY) > ViewConfiguration.get(v.context).scaledTouchSlop) {
                    callback.onSwipeDismiss()
                    swiped = true
                }
            }
        }
        return true
    }

    interface ICallback {
        fun onSwipeDismiss()
    }


}
