/*
 * Ends a flip cycle once the tip animation finishes: collapses the container, has the adapter
 * remove duplicates, then restarts the base flipping, which leaves mStarted false.
 */
package com.dallevex.live.anchor.integral.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import integral.IntegralMessageAdapter

class FlipEndListener(
    private val container: FlipperMessageContainer,
    private val adapter: IntegralMessageAdapter?,
    private val flipper: AutoViewFlipper
): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        container.setExpanded(false)
        adapter?.removeDuplicates()
        flipper.startFlipping()
    }
}
