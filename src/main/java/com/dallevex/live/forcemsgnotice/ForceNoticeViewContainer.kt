/*
 * Shows one forced notice card at the top of a FrameLayout, slides it in, counts down on the
 * reject button once per second, and slides it out when the user rejects, swipes up, times out or
 * removeView is called. showNotice inflates and styles the card, starts the countdown and the show
 * animation, and then inserts the card at the index from findInsertIndex. A one-shot pre-draw
 * listener records the measured height and restarts the show animation with it. animateRemove
 * stops the countdown, animates topMargin off-screen and then calls removeNotice. removeNotice
 * detaches the card, reports its id to IRemoveCallback and drops every reference.
 */
package com.dallevex.live.forcemsgnotice

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.notice.ForceNoticeInfo
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.util.DisplayUtil
import image.ImageLoader

class ForceNoticeViewContainer(private val removeCallback: IRemoveCallback) {

    private var notice: ForceNoticeInfo? = null
    private var noticeView: View? = null
    private var parentView: ViewGroup? = null
    private var acceptButton: Button? = null
    private var rejectButton: Button? = null
    private var callback: IForceMsgNoticeCallback? = null
    /**
     * Seconds left. It starts at notice.noticeTime and mCountDownTask lowers it by one on each
     * tick.
     */
    private var countdown: Int = 0
    private var landscape: Boolean = false
    /**
     * Stays 0 until the first pre-draw, so an animateIn started before that point slides from 0
     * rather than from off-screen.
     */
    private var noticeHeight: Int = 0

    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    fun showNotice(parent: FrameLayout, notice: ForceNoticeInfo, callback: IForceMsgNoticeCallback?, autoAdd: Boolean) {

        L.info(TAG, "add notice:${notice.id},${notice.noticeMsg}")

        this.notice = notice
        parentView = parent
        this.callback = callback
        // Only portrait adds the status bar height to the target top margin in animateIn.
        landscape = parent.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Inflating against parent with attachToRoot false gives the view
        // FrameLayout.LayoutParams, which the cast below and both animations depend on.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hyzs_force_msg_notice, parent, false)
        noticeView = view
        if (view != null) {
            // An upward swipe counts as a reject: the card slides out and onReject is reported.
            view.setOnTouchListener(TouchImpl(object : TouchImpl.ICallback {
                override fun onSwipeDismiss() {
                    animateRemove()
                    callback?.onReject()
                }
            }))
            // The card is still unmeasured here, so its height is captured just before the first
            // draw.
            view.viewTreeObserver.addOnPreDrawListener(PreDrawListener(view, this))
        }
        val funName = view.findViewById<TextView>(R.id.tv_msg_force_notice_fun)
        val hint = view.findViewById<TextView>(R.id.tv_msg_notice_fun_hint)
        val avatar = view.findViewById<ImageView>(R.id.iv_msg_force_notice_avatar)
        val name = view.findViewById<TextView>(R.id.tv_msg_notice_nick_name)
        val setting = view.findViewById<ImageView>(R.id.iv_msg_notice_setting)
        rejectButton = view.findViewById(R.id.btn_msg_notice_reject)
        acceptButton = view.findViewById(R.id.btn_msg_notice_accept)
        val style = notice.style
        if (style != null) {
            // A value of -1 in any style field keeps the layout's default.
            if (style.titleColor != -1) {
                name.setTextColor(style.titleColor)
            }
            if (style.msgColor != -1) {
                hint.setTextColor(style.msgColor)
            }
            if (style.functionResId != -1) {
                funName?.setBackgroundResource(style.functionResId)
            }
            if (style.bgResId != -1) {
                view.setBackgroundResource(style.bgResId)
            }
            if (style.settingResId != -1) {
                setting?.setImageResource(style.settingResId)
            }
        }
        acceptButton?.setOnClickListener(AcceptClickListener(callback, this))
        rejectButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                animateRemove()
                callback?.onReject()
            }
        })
        if (notice.useSetting) {
            setting?.visibility = View.VISIBLE
        } else {
            setting?.visibility = View.GONE
        }
        setting?.setOnClickListener(SettingClickListener(callback))
        funName.setText(notice.functionName)
        ImageLoader.loadAvatar(avatar, notice.avatarUrl)
        name.setText(notice.nickName)
        hint.setText(notice.noticeMsg)
        // For example, noticeTime 5 shows "拒绝 5", then ticks down through 4, 3, 2 and 1, and at 0
        // the card slides out and onTimeout fires. A value of 0 or less takes the timeout path
        // straight away.
        countdown = notice.noticeTime
        rejectButton?.setText("拒绝 $countdown")
        updateCountdown()
        // Started before the card is attached, with noticeHeight still 0. PreDrawListener restarts
        // it once the real height is known.
        animateIn()

        val lp = view.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.CENTER_HORIZONTAL

        view.setLayoutParams(lp)
        // This tag is what findInsertIndex reads from later cards to decide where they go.
        view.setTag(R.id.hyzs_notice_source_tag, if(autoAdd) "FROM_ADD_BOTTOM" else "FROM_OTHER")
        try {
            val position = findInsertIndex(parent, autoAdd)
            // A position equal to childCount falls to the plain addView, which also appends.
            if(position >= 0 && position < parent.childCount){
                parent.addView(view, position)
            }else{
                parent.addView(view)
            }
        } catch (e: Exception) {
            L.error(TAG, "add notice error:${Log.getStackTraceString(e)}")
        }
    }

    /**
     * Does nothing while a show animation is already running. The topMargin runs from
     * -noticeHeight to 13dp, plus the status bar height in portrait. For example, with a height of
     * 200 px and a target of 100 px, the margin goes from -200 to 100 over 300 ms.
     */
    fun animateIn() {
        if (showAnimator == null) {
            var targetTopMargin = DisplayUtil.dpToPx(13f)
            if (!landscape) {
                targetTopMargin += DisplayUtil.getStatusBarHeight()
            }
            val animator = ValueAnimator.ofInt(-noticeHeight, targetTopMargin)
            animator.duration = ANIMATOR_DURATION
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener { animation ->
                onShowAnimationUpdate(
                    animation
                )
            }
            // Clearing showAnimator on end or cancel lets a later animateIn or PreDrawListener
            // start a fresh animation.
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    showAnimator = null
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {
                    showAnimator = null
                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
            L.info(TAG, "addViewTransition")
            animator.start()
            showAnimator = animator
        }
    }

    /**
     * 找到插入的位置
     * <p>
     * 如果autoAdd为true，那么插到第一个来源为FROM_OTHER的view的位置
     * 否则添加到最后面
     */
    fun findInsertIndex(parent: FrameLayout, autoAdd: Boolean): Int {
        val count = parent.childCount
        if (count == 0) {
            return 0
        }
        if (autoAdd) {
            // For example, with children tagged [FROM_ADD_BOTTOM, FROM_OTHER, untagged], autoAdd
            // true returns 1 and autoAdd false returns 3.
            for (i in 0 until count) {
                val childView = parent.getChildAt(i)
                if (childView != null && childView.getTag(R.id.hyzs_notice_source_tag) == "FROM_OTHER") {
                    //插到前面
                    return i
                }
            }
        }
        return count //返回childCount，就是添加到最后面去
    }


    /**
     * Final teardown, with no animation. The countdown stops, the card leaves its parent, and the
     * owner hears the id. Because notice is nulled, a second call skips onRemove.
     */
    fun removeNotice() {
        L.info(TAG, "onRemoveView->${Log.getStackTraceString(Throwable())}")
        ArkValue.gMainHandler.removeCallbacks(mCountDownTask)
        noticeView?.let { view ->
            if (view.parent != null) {
                parentView?.let {
                    it.removeView(view)
                }
            }
        }
        notice?.let { removeCallback?.onRemove(it.id) }
        noticeView = null
        callback = null
        notice = null
        rejectButton = null
        acceptButton = null
    }

    fun removeView() {
        // Entry point for external callers. It takes the same animated path as reject and timeout.
        L.info(TAG, "removeView notice:${notice?.id}")
        animateRemove()
    }


    /**
     * The countdown and any running slide-in are stopped first, so a timeout tick cannot land
     * mid-exit.
     */
    fun animateRemove() {

        L.info(TAG, "removeViewTransition ${Log.getStackTraceString(Throwable())}")
        ArkValue.gMainHandler.removeCallbacks(mCountDownTask)
        showAnimator?.cancel()
        showAnimator = null
        ArkValue.gMainHandler.removeCallbacks(mCountDownTask)
        // Swipe, reject, timeout and removeView can all reach this point, and while a hide is
        // running only the first of them starts one.
        if (hideAnimator?.isRunning == true) {
            return
        }
        // If the view, the parent or the margin params are missing, this returns without calling
        // removeNotice.
        val view = noticeView ?: return
        this.parentView ?: return
        val layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams) ?: return
        // The animation starts from the current margin, so removing a card halfway through its
        // slide-in continues smoothly from where it stopped.
        val animator = ValueAnimator.ofInt(layoutParams.topMargin, -noticeHeight)
        animator.duration = ANIMATOR_DURATION
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { animation ->
            onHideAnimationUpdate(
                layoutParams,
                view,
                animation
            )
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            // The card is detached only after it has slid fully out of sight.
            override fun onAnimationEnd(animation: Animator?) {
                hideAnimator = null
                removeNotice()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {
                hideAnimator = null
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        })
        animator.start()
        hideAnimator = animator

    }

    private fun onHideAnimationUpdate(
        layoutParams: ViewGroup.MarginLayoutParams,
        targetView: View,
        animation: ValueAnimator
    ) {
        // Reassigning the params requests a new layout, which moves the card for this frame.
        layoutParams.topMargin = animation.animatedValue as Int
        targetView.layoutParams = layoutParams
    }

    private fun onShowAnimationUpdate(animation: ValueAnimator) {
        val topMargin = animation.animatedValue as Int
        // Does nothing once removeNotice has cleared noticeView.
        noticeView?.let {
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = topMargin
            it.layoutParams = layoutParams
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateCountdown() {
        if (countdown <= 0) {
            ArkValue.gMainHandler.removeCallbacks(mCountDownTask)
            animateRemove()
            callback?.onTimeout()
            return
        }
        // Removing before posting keeps at most one tick pending, even when this is called both
        // from showNotice and from the task.
        ArkValue.gMainHandler.removeCallbacks(mCountDownTask)
        ArkValue.gMainHandler.postDelayed(mCountDownTask, 1000)
        rejectButton?.setText("拒绝 $countdown")
        L.debug("ForceMsgNoticeViewContainer", "startTime $countdown")
    }

    private val mCountDownTask = Runnable {
        countdown--
        updateCountdown()
    }

    /**
     * One-shot. It stores the measured height and, if a slide-in is already running from the wrong
     * start, restarts it so the card begins fully above the top edge.
     */
    private class PreDrawListener constructor(
        private val view: View,
        private val container: ForceNoticeViewContainer
    ) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            container.noticeHeight = view.measuredHeight
            if (container.showAnimator != null) {
                container.showAnimator?.cancel()
                container.showAnimator = null
                container.animateIn()
            }
            // Returning false cancels this frame's draw, so the card is not painted once at the
            // old position.
            return false
        }
    }

    /**
     * Accepting removes the card at once, without the slide-out. This happens when confirmAccept
     * returns true or when there is no callback, because null != false.
     */
    private class AcceptClickListener constructor(
        private val callback: IForceMsgNoticeCallback?,
        private val container: ForceNoticeViewContainer
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // 回调返回false时等确认结果再移除
            if (callback?.confirmAccept(this::onConfirmResult) != false) {
                container.removeNotice()
            }
        }

        /**
         * A rejected confirmation leaves the card showing.
         */
        private fun onConfirmResult(confirmed: Boolean) {
            if (confirmed) {
                container.removeNotice()
            }
        }
    }

    private class SettingClickListener constructor(private val callback: IForceMsgNoticeCallback?) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            callback?.onSettingClick()
        }
    }

    /**
     * Called with the notice id after removeNotice has detached the card.
     */
    interface IRemoveCallback {
        fun onRemove(noticeId: String)
    }

    companion object {
        private const val TAG = "ForceMsgNoticeViewContainer"

        /**
         * Length in milliseconds of both the slide-in and the slide-out.
         */
        private const val ANIMATOR_DURATION: Long = 300
    }

}
