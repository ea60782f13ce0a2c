/*
 * Ends an upward shift by setting the moved view and every child of the container back to zero
 * vertical translation.
 */
package com.dallevex.live.ui.interact

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 挤占动画结束监听
 */
internal class ShiftUpEndListener(private val view: View, private val container: InteractChannelContainer) : AnimatorListenerAdapter() {
    /**
     * animateShift adds this before updateShownItem adds its listener, so translations are cleared
     * before the view moves to its new child position.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.translationY = 0f
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            child.translationY = 0f
        }
    }
}
