/*
 * Shows a vertically flipping list of IntegralInfo messages inside a container view. init inflates
 * the layout, gives the container a fresh view id, finds the AutoViewFlipper and binds an
 * IntegralMessageAdapter to it. Slide animations need the flipper's real height, so they are built
 * in a one-shot global-layout listener. Becoming VISIBLE rebuilds the animations and starts
 * auto-flipping, and becoming GONE pauses the flipper's timer. Messages and components added
 * through the public methods go straight to the adapter, so calls made before init are silently
 * dropped.
 */
package com.dallevex.live.anchor.integral.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.live.R
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import com.dallevex.live.anchor.integral.data.IntegralInfo
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import integral.IntegralMessageAdapter

class IntegralFlipperContainer @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewContainer<BasePresenter>(context, attrs, defStyleAttr) {

    private var flipper: AutoViewFlipper? = null
    private var adapter: IntegralMessageAdapter? = null

    /**
     * Reuses an existing adapter instead of replacing it, so repeated calls keep the same
     * instance; nothing is attached if the flipper was not found.
     */
    private fun bindAdapter() {
        // 初始化 Adapter 逻辑在此页面就会被初始化
        if (adapter == null) {
            adapter = IntegralMessageAdapter(context)
        }
        flipper?.adapter = adapter
    }

    override fun createPresenter(): BasePresenter? {
        return null
    }

    fun stopAutoFlip() {
        flipper?.stopAutoFlip()
    }

    fun startAutoFlipIfNotStarted() {
        // Starts only when the flipper's mStarted flag is false, so calling this while a cycle is
        // running does not restart it.
        flipper?.takeIf { !it.mStarted }?.startAutoFlip()
    }

    /**
     * A null or empty list changes nothing. Otherwise a running flip is stopped first, then every
     * item is added in list order with the same isNew flag.
     */
    fun addMessages(list: ArrayList<IntegralInfo>?, isNew: Boolean) {
        if (!list.isNullOrEmpty()) {
            if (flipper?.isFlipping == true) {
                flipper?.stopFlipping()
            }
            list.forEach {
                adapter?.addMessage(it, isNew)
            }
        }
    }

    override fun init() {
        UIUtils.inflate(context, R.layout.hyzs_live_fliper_container, this, true)
        id = View.generateViewId()
        flipper = findViewById(R.id.iv_flipper)
        // Height is zero before layout, so the animators are built on the first global layout. The
        // listener then removes itself so it runs only once. Example: height 120 gives in 120→0
        // and out 0→-120, so a new item slides up from below while the old one leaves upward.
        flipper?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                flipper?.inAnimation = flipper?.run {
                    val height = height.toFloat()
                    ObjectAnimator.ofFloat(null, TRANSLATION_Y, height, 0f)
                }
                flipper?.outAnimation = flipper?.run {
                    val height = height.toFloat()
                    ObjectAnimator.ofFloat(null, TRANSLATION_Y, 0f, -height)
                }

                flipper?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
        bindAdapter()
    }

    override fun onCreate() {
        super.onCreate()
    }

    // public: IntegralManager destroys its flipper container when it is destroyed itself
    public override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.VISIBLE -> {
                // Each change to VISIBLE registers a new one-shot listener. It recomputes the
                // animations in case the height changed, then calls startAutoFlip without the
                // mStarted check used by startAutoFlipIfNotStarted.
                flipper?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        flipper?.inAnimation = flipper?.run {
                            val height = height.toFloat()
                            ObjectAnimator.ofFloat(null, TRANSLATION_Y, height, 0f)
                        }
                        flipper?.outAnimation = flipper?.run {
                            val height = height.toFloat()
                            ObjectAnimator.ofFloat(null, TRANSLATION_Y, 0f, -height)
                        }
                        flipper?.run {
                            startAutoFlip()
                        }
                        flipper?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })
            }
            // Only GONE pauses the timer; INVISIBLE matches no branch and leaves flipping as it
            // was.
            View.GONE -> {
                flipper?.pauseTimer()
            }
        }
    }

    /**
     * The list, which may be null, is passed to the adapter as is; it is ignored if the adapter
     * does not exist yet.
     */
    fun setComponentInfoList(componentInfoList: ArrayList<BaseComponentInfo>?) {
        adapter?.components = componentInfoList
    }
}
