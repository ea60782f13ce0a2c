/*
 * Shows the integral entry as a wide tip that can fold into a small bubble, and opens the entry
 * page on tap. animateFold switches between the two looks: folding hides the text first and
 * shrinks the width, then swaps backgrounds and margins at the end, while unfolding changes the
 * layout first, widens the tip and then shows the text. Widths change through setTipWidth, which
 * ObjectAnimator calls by the property name tipWidth. setMHasFold records the state and, when
 * unfolding, posts foldRunnable so that the tip folds again after foldDelay.
 */
package com.dallevex.live.anchor.integral.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.duowan.auk.ui.utils.UIUtils
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.anchor.integral.IntegralHelper

class IntegralContainer : BaseViewContainer<BasePresenter?> {
    private var background: ImageView? = null
    private var bubble: ImageView? = null
    private var bubbleBackground: ImageView? = null
    private var arrow: ImageView? = null
    private var text: TextView? = null
    private var parentView: View? = null
    private var tipWidth = DisplayUtil.dpToPx(258f)
    /**
     * Time in milliseconds that the tip stays unfolded before foldRunnable runs.
     */
    private var foldDelay = 6000L
    private var folded = false
    /**
     * Posted by setMHasFold(false); when it runs, onFoldDelayElapsed folds the tip.
     */
    private val foldRunnable = Runnable { this@IntegralContainer.onFoldDelayElapsed() }

    constructor(context: Context?) : super(context) {}

    override fun createPresenter(): BasePresenter? {
        return null
    }

    override fun init() {
        UIUtils.inflate(context, R.layout.hyzs_integral_container, this, true)
        parentView = findViewById(R.id.cl_parent)
        background = findViewById(R.id.iv_bg)
        bubble = findViewById(R.id.iv_bubble)
        bubbleBackground = findViewById(R.id.iv_bubble_bg)
        arrow = findViewById(R.id.iv_arrow)
        text = findViewById(R.id.tv_text)
        parentView?.setOnClickListener(OnClickListener {
            // Any tap on the parent opens the entry with argument 1; the cast requires the context
            // to be a FragmentActivity.
            IntegralHelper.openEntry(context as FragmentActivity, 1)
        })
    }

    private fun onFoldDelayElapsed() {
        setMHasFold(true)
        animateFold(folded)
    }

    /**
     * Animates to the given state at once; only unfolding posts foldRunnable, so a fold starts no
     * further timer.
     */
    private fun setMHasFold(folded: Boolean) {
        this.folded = folded
        animateFold(folded)
        if (!folded) {
            runOnMainThreadDelay(foldRunnable, foldDelay)
        }
    }

    fun animateFold(fold: Boolean) {
        if (fold) {
            arrow?.visibility = View.GONE
            text?.visibility = View.GONE
            // Text and arrow are hidden first so they don't crowd the width as it shrinks from 258
            // to 60 dp over 500 ms.
            val tipWidth = ObjectAnimator.ofInt(this, "tipWidth", *intArrayOf(DisplayUtil.dpToPx(258f), DisplayUtil.dpToPx(60f)))
            tipWidth.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The bubble look is applied only after the width has finished shrinking: the
                    // parent becomes 80 dp tall with no margins, and the bubble gets margins of 5,
                    // 3 and 22 dp.
                    background?.visibility = View.GONE
                    bubbleBackground?.visibility = View.VISIBLE
                    val bubbleParams = bubble?.layoutParams as MarginLayoutParams
                    bubbleParams.leftMargin = DisplayUtil.dpToPx(5f)
                    bubbleParams.topMargin = DisplayUtil.dpToPx(3f)
                    bubbleParams.bottomMargin = DisplayUtil.dpToPx(22f)
                    bubble?.layoutParams = bubbleParams
                    val parentParams = parentView?.layoutParams as MarginLayoutParams
                    parentParams.height = DisplayUtil.dpToPx(80f)
                    parentParams.topMargin = 0
                    parentParams.leftMargin = 0
                    parentView?.layoutParams = parentParams
                }
            })
            tipWidth.duration = 500
            tipWidth.start()
        } else {
            // Unfolding restores the 44 dp tall bar with a 10 dp top margin, a 12 dp left margin
            // and zero bubble margins before it widens, so the bar grows from 60 to 258 dp in its
            // final layout.
            background?.visibility = View.VISIBLE
            bubbleBackground?.visibility = View.GONE
            var parentParams = parentView?.layoutParams as MarginLayoutParams
            parentParams.height = DisplayUtil.dpToPx(44f)
            parentParams.topMargin = DisplayUtil.dpToPx(10f)
            parentParams.leftMargin = DisplayUtil.dpToPx(12f)
            parentView?.layoutParams = parentParams
            var bubbleParams = bubble?.layoutParams as MarginLayoutParams
            bubbleParams.leftMargin = DisplayUtil.dpToPx(0f)
            bubbleParams.topMargin = DisplayUtil.dpToPx(0f)
            bubbleParams.bottomMargin = DisplayUtil.dpToPx(0f)
            bubble?.layoutParams = bubbleParams
            val tipWidth = ObjectAnimator.ofInt(this, "tipWidth",
                    *intArrayOf(DisplayUtil.dpToPx(60f), DisplayUtil.dpToPx(258f)))
            tipWidth.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    arrow?.visibility = View.VISIBLE
                    text?.visibility = View.VISIBLE
                }
            })
            tipWidth.duration = 500
            tipWidth.start()
        }
    }

    /**
     * Target of both width animators; it updates the parent view's layout params on each frame and
     * does nothing until init has found parentView.
     */
    fun setTipWidth(width: Int) {
        tipWidth = width
        if (parentView != null) {
            val layoutParams = parentView?.layoutParams
            if (layoutParams != null) {
                layoutParams.width = width
                parentView?.layoutParams = layoutParams
            }
        }
    }
}
