/*
 * Drives an AdapterViewFlipper of integral messages from a timer whose period is the current
 * message's duration. startAutoFlip arms the timer, and each tick runs advanceFlip. advanceFlip
 * marks the current message finished and shows the next one while the adapter still has pending
 * messages. Otherwise it stops the timer and plays the tip collapse, which hands control to
 * FlipEndListener. The mStarted flag is shared by these paths and gates every tick.
 */
package com.dallevex.live.anchor.integral.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AdapterViewFlipper
import com.duowan.live.one.util.EasyTimer
import integral.IntegralMessageAdapter

/**
 * Automatically plays the messages
 * @see AutoViewFlipper#startAutoFlip() start playing the messages
 * @see AutoViewFlipper#stopAutoFlip() stop playing the messages
 */
class AutoViewFlipper @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AdapterViewFlipper(context, attrs, defStyleAttr) {

    var mStarted = false

    private val mTimer: EasyTimer by lazy { EasyTimer() }

    private val flipRunnable: Runnable = Runnable { advanceFlip() }

    /**
     * A tick still queued after pauseTimer or stopAutoFlip returns here without flipping.
     */
    private fun advanceFlip() {
        if (!mStarted) return
        val adapter = adapter as IntegralMessageAdapter?

        val integralInfo = adapter?.getCurrentMessage()
        // Setting finished first keeps a message from being counted off the pending total twice.
        if (integralInfo != null && !integralInfo.finished) {
            integralInfo.finished = true
            adapter?.decrementPending()
        }
        if(adapter?.hasPending() == true) {
            showNext()
        } else {
            pauseTimer()
            val viewContainer = adapter?.currentView as FlipperMessageContainer?
            integralInfo?.selected = true
            viewContainer?.animateTip(false, FlipEndListener(viewContainer, adapter, this))
        }

        // Runs on both branches; a message without a duration leaves the next period at 10000.
        mTimer.duration = adapter?.getCurrentMessage()?.duration ?: 10000
    }

    fun stopAutoFlip() {
        stopFlipping()
        pauseTimer()
    }

    fun startAutoFlip() {
        adapter ?: return

        mStarted = true

        // Stops the built-in flipping so that only the timer advances the views.
        if (isFlipping) {
            stopFlipping()
        }
        val duration = (adapter as IntegralMessageAdapter).getCurrentMessage()?.duration ?: 10000
        mTimer.stop()
        mTimer.setRunnable(flipRunnable)
        mTimer.start(duration)
    }

    fun pauseTimer() {
        mStarted = false
        mTimer.stop()
    }

    /**
     * Always returns true, so touches never pass on to views behind the flipper.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        super.onTouchEvent(ev)

        return true
    }
}
