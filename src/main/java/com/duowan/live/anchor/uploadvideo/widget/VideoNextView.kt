/*
 * An image view that turns a touch into click, repeated long-press and cancel events for one
 * listener, tagged with a key. ACTION_DOWN records the press time and schedules a check 800 ms
 * later; while still pressed, each check fires onLongPress and reschedules itself 500 ms later.
 * Any action other than down or move ends the press, removes the pending check, fires onClick if
 * released within 800 ms, then calls onCancel.
 */
package com.duowan.live.anchor.uploadvideo.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import java.lang.ref.WeakReference

class VideoNextView  @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    private var listener: OnNextClickListener? = null
    private var key: String? = null
    private var pressTime = 0L

    /**
     * A single runnable instance, so removeCallbacks in onRelease cancels whichever check is
     * pending; it holds the view weakly.
     */
    private val pendingRunnable = PendingTickRunnable(this)

    private var pressed = false

    companion object {
        private fun tick(view: VideoNextView?) {
            view?.onCheckTick()
        }
    }

    private fun scheduleCheck(delay: Long) {
        postDelayed(pendingRunnable, delay)
    }

    /**
     * 按住期间每500ms回调一次长按
     */
    private fun onCheckTick() {
        if (pressed) {
            fireLongPress()
            scheduleCheck(500L)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops parent containers from intercepting the gesture, so move and up events
                // keep arriving here.
                parent.requestDisallowInterceptTouchEvent(true)
                pressed = true
                pressTime = System.currentTimeMillis()
                // 按下800ms后开始回调长按
                scheduleCheck(800L)
            }
            // 移动时保持按压状态
            MotionEvent.ACTION_MOVE -> {
            }
            else -> {
                parent.requestDisallowInterceptTouchEvent(false)
                pressed = false
                onRelease()
            }
        }
        // Returns true for every event so this view keeps receiving the rest of the gesture.
        return true
    }

    private fun onRelease() {
        removeCallbacks(pendingRunnable)
        // 按下不超过800ms视为点击
        if (System.currentTimeMillis() - pressTime<=800) {
            fireClick()
        }
        listener?.onCancel()
    }

    private fun fireClick() {
        listener?.onClick(key)
    }

    private fun fireLongPress() {
        listener?.onLongPress(key)
    }

    fun setListener(listener: OnNextClickListener, key: String) {
        this.listener = listener
        this.key = key
    }

    interface OnNextClickListener {
        fun onClick(key: String?)
        fun onLongPress(key: String?)
        fun onCancel()
    }

    private class PendingTickRunnable(view: VideoNextView) : Runnable {
        private val viewRef: WeakReference<VideoNextView> = WeakReference(view)
        override fun run() {
            val view = viewRef.get()
            tick(view)
        }
    }
}
