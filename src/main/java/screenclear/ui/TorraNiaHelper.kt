/*
 * Lets the user slide a live-room view sideways to enter or leave a clear mode, with a one-time
 * guide and a back icon. init builds a TranslationHelper that moves moveView, registers scroll and
 * tap handlers with a GestureViewModel, and observes its lock-state and visibility data.
 * TranslationHelper reports finished moves back through onTranslationEnd, which stores clear mode
 * in SlideProperties as the opposite of the direction, toggles the back icon and shows or removes
 * the guide. The flags guideShowing, needGuide, guideTriggerable and touching are shared by these
 * callbacks and decide when the guide may appear; most methods do little until init has set
 * moveView and translationHelper.
 */
package screenclear.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import gesture.GestureViewModel
import gesture.GuideSettings

import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.sollavo.api.IRenbeRiaService
import com.dallevex.live.sreenclear.api.SlideProperties
import com.dallevex.live.sreenclear.gesture.PortraitLiveGesture
import com.dallevex.live.sreenclear.utils.TranslationHelper
import com.dallevex.live.service.ServiceManager
import app.core.LiveConfigManager

/**
 * @description: 屏幕清理管理
 */
class TorraNiaHelper : TranslationHelper.TranslationEnd {

    companion object {}

    /**
     * Created in init; null before that, so translateTo and updateWidth do nothing until init
     * runs.
     */
    private var translationHelper: TranslationHelper? = null

    private var horizontalScrollEvent: PortraitLiveGesture.HorizontalScrollEvent? = null

    private var singleTapUpEvent: PortraitLiveGesture.SingleTapUpEvent? = null

    private var viewModel: GestureViewModel? = null

    /**
     * The view the gestures slide; its parent receives the guide and the back icon, and it posts
     * the guide dismissal timer.
     */
    private var moveView: View? = null

    /**
     * onTranslationEnd forwards only when the view model is not enabled, while onTranslationStart
     * always forwards.
     */
    var translationEnd: TranslationHelper.TranslationEnd? = null

    private var guideView: View? = null
    /**
     * guideShowing blocks a second guide; leftGuide records the direction the current guide asks
     * for, so only a slide that way removes it.
     */
    private var guideShowing = false
    private var leftGuide = false

    /**
     * One Runnable is kept so the same instance can be cancelled with removeCallbacks when a slide
     * ends the guide early.
     */
    private var dismissGuideTask: Runnable? = null
    private var backIcon: ImageView? = null

    /**
     * Starts at 0, so an init width of 0 counts as unchanged.
     */
    private var lastWidth: Int? = 0

    /**
     * True only while the guide is not recorded as shown; removeGuide and a right-side guide set
     * it false and persist that.
     */
    var needGuide: Boolean = !GuideSettings.isGuideShown()

    var scrollEnabled = true

    /**
     * Lets a tap in clear mode show the guide once; set true again only after a scroll that ends
     * in the non-left direction.
     */
    var guideTriggerable = true

    /**
     * Set by the back icon's touch listener while a finger is on it, so the tap handler skips the
     * guide for that touch.
     */
    var touching: Boolean = false

    /**
     * Clear mode is the inverse of left: ending a slide with left = false stores clear mode true.
     */
    override fun onTranslationEnd(left: Boolean) {
        SlideProperties.setClearModel(!left)
        viewModel?.let {
            if (!it.isEnabled()) {
                translationEnd?.onTranslationEnd(left)
            }
        }
        // The back icon is also wanted in landscape when the service reports a lua game running or
        // a node present.
        val isNeedShowBackIcon = LiveConfigManager.getInstance().isLandscape
                && (ServiceManager.getInstance().getService(IRenbeRiaService::class.java)
                .luaGameApi.isRunningLuaGame ||
                ServiceManager.getInstance().getService(IRenbeRiaService::class.java)
                    .luaGameApi.hasNode())
        L.info(
            "TorraNiaHelper",
            "showBackIcon left:${left} backicon:${viewModel?.isEnabled()} "
        )
        showBackIcon(moveView, !left && (viewModel?.isEnabled() == true || isNeedShowBackIcon))
        if (guideShowing) {
            // Only a slide in the direction the guide asks for dismisses it; a slide the other way
            // leaves it up.
            if (leftGuide == left) {
                //引导图显示中，直接清理引导图
                if (guideView != null) {
                    L.info("TorraNiaHelper", "end：滑动结束后清理引导图：$left")
                    moveView?.removeCallbacks(dismissGuideTask)
                    dismissGuideTask = null
                    removeGuide()
                } else {
                    needGuide = false
                    GuideSettings.setGuideShown(true)
                    guideShowing = false
                }}
        } else if (needGuide && !left && viewModel?.isEnabled() != true) {
            L.info("TorraNiaHelper", "end：isNeedGuide")
            moveView?.parent?.let {
                if (it is ViewGroup) {
                    showGuideTranslation(it, left)
                }
            }
        }
    }

    override fun onTranslationStart(left: Boolean) {
        translationEnd?.onTranslationStart(left)
    }

    fun isClearModel() = SlideProperties.isClearModel()

    fun init(moveView: View, owner: LifecycleOwner, storeOwner: ViewModelStoreOwner, width: Int) {
        L.info("TorraNiaHelper", "init,width $width")
        this.moveView = moveView
        this.translationHelper = TranslationHelper()
        translationHelper?.setTranslationEndListener(this)
        // Clear mode is reset before updateWidth so its clear-mode snap is not triggered during
        // init.
        SlideProperties.setClearModel(false)
        updateWidth(width)
        // Taps while the view model is enabled are ignored entirely, including the touching reset
        // below.
        singleTapUpEvent = PortraitLiveGesture.SingleTapUpEvent{_: MotionEvent? ->
            viewModel?.let {
                if (it.isEnabled()) {
                    return@SingleTapUpEvent
                }
            }
            // Example: in clear mode and not on the back icon, a first tap shows the left guide
            // and clears guideTriggerable, so later taps do nothing until a non-left scroll ends.
            if (!touching && scrollEnabled && isClearModel() && guideTriggerable) {
                guideTriggerable = false
                this.moveView?.parent?.let {
                    if (it is ViewGroup) {
                        showGuideTranslation(it, false)
                    }
                }
            }
            touching = false
        }
        horizontalScrollEvent =
            object : PortraitLiveGesture.HorizontalScrollEvent {
                override fun onHorizontalScroll(e1: MotionEvent, e2: MotionEvent, z: Boolean) {
                    if (!scrollEnabled) {
                        return
                    }
                    // moveView and the back icon follow the finger together.
                    translationHelper?.horizontalScroll2(this@TorraNiaHelper.moveView, e1, e2, z)
                    translationHelper?.moveViewOnScroll(backIcon, e1, e2)
                }

                override fun onHorizontalScrollOffset(distanceX: Float, z: Boolean) {
                    L.info("TorraNiaHelper", "onStopHorizontalScroll isLeft:$z,distance:$distanceX")
                    if (!scrollEnabled) {
                        return
                    }
                    // At scroll end both views settle using the total distance and direction z.
                    translationHelper?.onStopHorizontalScroll2(this@TorraNiaHelper.moveView, distanceX, z)
                    translationHelper?.resetHorizontalTranslation(backIcon, distanceX, z)
                    //不是左滑滑动结束才能触发引导图
                    guideTriggerable = !z
                }
            }

        if (viewModel == null) {
            viewModel = ViewModelProvider(storeOwner).get(GestureViewModel::class.java)
        }

        // Both handlers were assigned just above, so the non-null assertions hold.
        viewModel?.postHorizontalScrollEvent(horizontalScrollEvent!!)
        viewModel?.postSingleTapUpEvent(singleTapUpEvent!!)

        // A non-null lock state shows the guide with showRight equal to lockState, but only while
        // needGuide is still true.
        viewModel?.getLockState()?.observe(owner) { lockState ->
            L.info("TorraNiaHelper", "guideModel->showGuideTranslation $lockState")
            if (!needGuide) {
                return@observe
            }
            this.moveView?.parent?.let {
                if (it is ViewGroup && lockState != null) {
                    showGuideTranslation(it, lockState)
                }
            }
        }

        // Calling with left = !visibility makes the next onTranslationEnd store clear mode equal
        // to visibility, after which the values match and the observer stops acting.
        viewModel?.getVisibility()?.observe(owner) {visibility ->
            if (SlideProperties.isClearModel() != visibility && visibility != null) {
                L.info("TorraNiaHelper", "resetModel:$visibility")
                translationHelper?.toHorizontalScroll2(this.moveView, !visibility, true)
            }
        }
    }

    fun translateTo(left: Boolean, withAnim: Boolean) {
        translationHelper?.toHorizontalScroll2(moveView, left, withAnim)
    }

    /**
     * One guide at a time; showRight also bounces moveView by a seventh of the parent width, e.g.
     * about 154.3 px for 1080 px, and marks the guide shown at once.
     */
    fun showGuideTranslation(parent: ViewGroup, showRight: Boolean) {
        if (guideShowing) {
            L.info("TorraNiaHelper", "showGuideTranslation:guide is showing!")
            return
        }
        guideShowing = true
        leftGuide = !showRight
        if (showRight) {
            L.info("TorraNiaHelper", "showGuideTranslation:显示右滑动画")
            translationHelper?.playBounceAnimation(moveView, parent.width / 7.0F, null)
            needGuide = false
            GuideSettings.setGuideShown(true)
        }
        showScreenClearGuide(parent, showRight)
    }

    /**
     * Inflated without attaching so icon and text are set before the container is added to parent
     * as its last child.
     */
    fun showScreenClearGuide(parent: ViewGroup, showRight: Boolean) {
        val container: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.hyzs_sreen_clear_guide_container, parent, false)
        val iconRes: Int
        val tipsRes: Int

        if (showRight) {
            L.info("TorraNiaHelper", "showScreenClearGuide:右滑引导图")
            iconRes = R.drawable.hyzs_live_screen_clear_right_slide
            tipsRes = R.string.hyzs_sreen_clear_right_slide
        } else {
            L.info("TorraNiaHelper", "showScreenClearGuide:左滑引导图")
            iconRes = R.drawable.hyzs_live_screen_clear_left_slide
            tipsRes = R.string.hyzs_sreen_clear_left_slide
        }
        container.findViewById<ImageView>(R.id.iv_icon).setImageResource(iconRes)
        container.findViewById<TextView>(R.id.tv_tips).setText(tipsRes)
        guideView = container
        parent.addView(container)

        if (dismissGuideTask == null) {
            dismissGuideTask = Runnable {
                    removeGuide()
            }
        }
        // Auto-dismiss after 6 seconds; nothing is posted when moveView is null.
        moveView?.postDelayed(dismissGuideTask, 6000L)
    }

    /**
     * 可以左右滑动的长度
     *
     * @param width
     */
    fun updateWidth(width: Int) {
        // Passes the full width and one seventh of it as the two limits, e.g. 1080 gives 1080f and
        // about 154.3f.
        translationHelper?.let {
            it.setTranslationLimits(width.toFloat(), width / 7.toFloat())
        }
        // A width change while in clear mode re-sends moveView to the non-left, cleared side
        // without animation so its offset follows the new width.
        if ((lastWidth == null || width != lastWidth) && SlideProperties.isClearModel()) {
            translationHelper?.toHorizontalScroll2(moveView, false, false)
        }
        lastWidth = width
    }

    fun onDestroy() {
        L.info("TorraNiaHelper", "onDestroy")
        translationEnd = null
        // Unregisters the same handler instances posted in init.
        viewModel?.clearHorizontalScrollEvent(horizontalScrollEvent)
        viewModel?.clearSingleTapUpEvent(singleTapUpEvent)
        translationHelper?.onDestroy()
        // The icon stays in its FrameLayout, so it is hidden before the reference is dropped.
        backIcon?.visibility = View.GONE
        backIcon = null
        moveView = null
    }

    fun removeGuide() {
        // Flags are reset even when guideView is already null, so the guide counts as shown from
        // then on.
        guideShowing = false
        guideView?.let {
            try {
                val parent = it.parent
                if (parent is ViewGroup) {
                    parent.removeView(it)
                } else {
                    L.info("TorraNiaHelper", "removeGuide view is not ViewGroup")
                }
            } catch (e: Exception) {
                // Removal errors are logged, not rethrown; guideView is still cleared below.
                L.error("TorraNiaHelper", e)
            }
        }
        guideView = null
        needGuide = false
        GuideSettings.setGuideShown(true)
    }

    fun showBackIcon(nodeView: View?, isShow: Boolean) {
        if (nodeView == null) return
        val nodeParent = nodeView.parent
        // Does nothing unless moveView's parent is a FrameLayout, since the icon is added there.
        if (nodeParent is FrameLayout) {
            if (backIcon == null) {
                // The icon is created lazily, and only when it is to be shown.
                if (!isShow) return
                backIcon = ImageView(nodeView.getContext())
                backIcon?.setImageResource(R.drawable.hyzs_screen_clear_back_icon)
                // A tap slides moveView back with animation (left = true) and hides the icon.
                backIcon?.setOnClickListener{
                    translationHelper?.toHorizontalScroll2(moveView, true, true)
                    showBackIcon(moveView, false)
                }
                backIcon?.setOnTouchListener { _, event ->
                    touching = event.action != MotionEvent.ACTION_UP
                    return@setOnTouchListener false
                }
                val layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                backIcon?.visibility = View.VISIBLE
                (nodeView.parent as FrameLayout).addView(backIcon, layoutParams)
                L.info("TorraNiaHelper", "showBackIcon addView ")
            } else {
                if (isShow) {
                    // Scrolls shift the icon through moveViewOnScroll, so its offset is cleared
                    // before it is shown again.
                    backIcon?.translationX = 0f
                    backIcon?.visibility = View.VISIBLE
                    L.info("TorraNiaHelper", "showBackIcon isShow VISIBLE")
                } else {
                    backIcon?.visibility = View.GONE
                    L.info("TorraNiaHelper", "showBackIcon isShow GONE")
                }
            }
        }
    }


}
