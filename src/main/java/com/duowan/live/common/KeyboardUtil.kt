/*
 * Moves a view clear of the soft keyboard while the keyboard animates, only on API 30+ devices
 * that report no navigation bar. attachInsetsListener sets the window to adjust-nothing and
 * registers a WindowInsetsAnimation callback on the target view. In that callback, onPrepare may
 * capture a locked bottom, onProgress computes a per-frame offset by OffsetMode and moves the
 * view, and onEnd settles the final offset. The callback's closure keeps lastOffset, lastImeHeight
 * and the growing/shrinking direction between frames. applyOffset pads scrolling containers or
 * translates other views, and resetOffset reverses either.
 */
package com.duowan.live.common

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.webkit.WebView
import android.widget.ScrollView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import systembar.NavigationBarUtils
import kotlin.math.abs
import kotlin.math.min

/**
 * 键盘效果优化
 */
class KeyboardUtil {

    /**
     * View 位移动画插值器
     */
    var interpolator: Interpolator = AccelerateDecelerateInterpolator()

    /**
     * 位移动画的默认过滤阀值
     */
    private val defaultThreshold = 5
    /**
     * Caps how far one step in computeAnimatedOffset may move past lastOffset. For example, last
     * 100 and new 400 gives min(400, 220) = 220.
     */
    var maxOffset = 120 // 单次偏移增量的上限

    /**
     * 应用偏移：滚动容器设置底部 padding 并滚动到焦点位置，其它 View 设置 translationY
     *
     * @param [view]
     * @param [offset] 偏移量
     */
    fun applyOffset(view: View, offset: Int) {
        // Scrolling containers get bottom padding so their content can scroll above the keyboard;
        // RecyclerView only gets the padding, while ScrollView and NestedScrollView also scroll to
        // the focused child.
        if (view is ScrollView || view is RecyclerView || view is NestedScrollView) {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                offset
            )
            if (view is ScrollView || view is NestedScrollView) {
                // The scroll is posted so it runs on a later main-loop pass, after setPadding has
                // requested a new layout.
                view.post {
                    val focusedView = view.findFocus()
                    focusedView?.let {
                        val rect = Rect()
                        it.getDrawingRect(rect)

                        if (view is ViewGroup) {
                            // This converts the focused view's rect into the container's
                            // coordinates so rect.bottom can be compared with the container's
                            // scroll position.
                            view.offsetDescendantRectToMyCoords(it, rect)
                        }
                        // The focused view's bottom lands just above the padded area. For example,
                        // rect.bottom 1500, height 1000 and padding 300 give scrollY 800.
                        view.scrollTo(0, rect.bottom - view.height + view.paddingBottom)
                    }
                }
            }

        } else {
            // A negative translation lifts the view by offset pixels.
            view.translationY = -offset.toFloat()
        }
    }

    /**
     * 动画时要停靠的距离和 imeAnim 同步移动
     * 根据焦点（或锁定）的底部位置计算需要上移的偏移量
     *
     * @param [view] 根容器，用于查找焦点
     * @param [imeHeight] ime height
     * @param [fraction]
     * @param [rectProvider] Function0<Rect?>
     * @param [idHeight] 锁定的高度
     * @return [Int]
     */
    private fun computeSmartOffsetValue(
        view: View, imeHeight: Int,
        fraction: Float, rectProvider: Function0<Rect?>?,
        idHeight: Int? = null
    ): Int {
        // The bottom edge to keep visible comes from the locked height when SMART_LOCKED passes
        // one. Otherwise it comes from rectProvider, and failing that from the focused view's
        // on-screen visible rect. With no focused view the offset is 0.
        val lockedBottom = idHeight ?: run {
            // 获取目标视图的全局矩形区域
            val rect = rectProvider?.invoke() ?: run {
                val focusedView = view.findFocus()
                if (focusedView == null) return 0
                if (focusedView is WebView) {
                    // For a focused WebView no rect is measured: the view rises by half the IME
                    // height times fraction.
                    return (imeHeight * 0.5f * fraction).toInt()
                }
                Rect().also { focusedView.getGlobalVisibleRect(it) }
            }
            // This bottom is in screen coordinates and is compared with displayMetrics height
            // below. Example: screen 2400, bottom 1800 and IME 900 leave 600 px below the view, so
            // it must rise 300 (capped at the IME height); fraction 0.5 gives 150. A view already
            // above the keyboard gives 0.
            rect.bottom
        }

        // 获取屏幕高度
        val screenHeight = view.resources.displayMetrics.heightPixels
        // 计算从控件底部到屏幕底部的剩余区域高度
        val availableHeight = screenHeight - lockedBottom
        // 计算需要上移的距离
        val screenOffset = imeHeight - availableHeight

        // 应该和 ime 的高度同步
        val totalOffset = min(screenOffset, imeHeight)

        // 只做上移，不做下移
        return if (totalOffset > 0) (totalOffset * fraction).toInt() else 0
    }

    /**
     * 【简单不用计算】，直接取对应视图的 ime 高度 - nav 的高度，让整体可以全部部分上移
     */
    private fun computeImeOffset(
        view: View?,
        window: Window?,
        insets: WindowInsetsCompat,
        fraction: Float,
        isHideBottom: Boolean
    ): Int {

        // 动画进行中的根容器
        val rootView = view ?: window?.decorView ?: return 0

        // The keyboard height is the spread between the ime insets' top and bottom. When a
        // navigation bar exists, the system-bar insets are subtracted first and clamped at zero.
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeHeight = if (isHideBottom) {
            abs(imeInsets.top - imeInsets.bottom)
        } else {
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val realNavBarInsets =
                Insets.max(Insets.subtract(imeInsets, navBarInsets), Insets.NONE)
            abs(realNavBarInsets.top - realNavBarInsets.bottom)
        }
        val offset = (imeHeight * fraction).toInt()
        // The padding is set here on every call, with left, top and right forced to 0. SIMPLE_A
        // therefore moves the root without applyOffset.
        rootView.setPadding(0, 0, 0, offset)

        // A ScrollView root is scrolled by the full IME height, not by the fractional offset.
        if (rootView is ScrollView) {
            // 由于软键盘不会顶起内容，需要自己实现顶起布局的逻辑
            rootView.scrollTo(
                0,
                imeHeight
            )
        }

        return offset
    }

    /**
     * 移除键盘监听，针对于全面屏设备 【仍保留 padding 】
     *
     * @param [window] 对应 activity 获取
     * @param [targetView]  动画进行中的根容器
     * @return [Unit]
     */
    fun clearInsetsListener(window: Window?, targetView: View? = null) {
        val window = window ?: return
        val view = targetView ?: window.decorView ?: return

        // These guards match attachInsetsListener, so a callback is only removed where one could
        // have been set. The soft input mode, padding and translation are left as they are.
        val isHideBottom = !NavigationBarUtils.hasNavigationBar(window.context)
        if (!isHideBottom) return

        //  小于 11 执行原系统逻辑，不支持动画
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return

        ViewCompat.setWindowInsetsAnimationCallback(view, null)

    }

    /**
     * Registers the keyboard animation callback on targetView, or on the decor view. fraction
     * scales every offset and mode picks how it is computed. animate chooses per-frame movement
     * over movement only in onEnd, and rectProvider supplies the rect whose bottom must stay above
     * the keyboard. It does nothing without a window, when a navigation bar exists, or below API
     * 30.
     */
    fun attachInsetsListener(
        window: Window?, targetView: View?,
        fraction: Float = 1f, mode: OffsetMode = OffsetMode.SMART_DYNAMIC,
        animate: Boolean = true, rectProvider: (() -> Rect?)? = null,
    ) {
        val window = window ?: return

        val isHideBottom = !NavigationBarUtils.hasNavigationBar(window.context)
        if (!isHideBottom) return

        //  小于 11 执行原系统逻辑，不支持动画
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return

        // Adjust-nothing stops the system from resizing or panning the window, so the offsets
        // computed here are the only movement. The state flag keeps the keyboard hidden when the
        // window first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // These locals live in the callback's closure and carry state across onPrepare, onProgress
        // and onEnd for this one registration. Calling attach again creates a fresh set.
        var lastOffset = 0
        var lastIdHeight: Int? = null
        var lastImeHeight = 0

        var isGrowing = false
        var isShrink = false

        val targetView = targetView ?: window.decorView

        // DISPATCH_MODE_STOP keeps the insets animation from being dispatched further to
        // targetView's children.
        ViewCompat.setWindowInsetsAnimationCallback(
            targetView,
            object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: List<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    val currentInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                    val imeInsets = if (isHideBottom) {
                        abs(currentInsets.top - currentInsets.bottom)
                    } else {
                        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        val systemInsets = Insets.NONE
                        Insets.max(
                            Insets.subtract(
                                currentInsets,
                                systemBarInsets
                            ), systemInsets
                        ).let { abs(it.top - it.bottom) }
                    }

                    // The direction changes only when the height changes, so an equal frame keeps
                    // the previous direction. For example, 300 followed by 450 marks the keyboard
                    // as growing.
                    if (imeInsets > lastImeHeight) {
                        isGrowing = true
                        isShrink = false
                    } else if (imeInsets < lastImeHeight) {
                        isGrowing = false
                        isShrink = true
                    }

                    lastImeHeight = imeInsets

                    // Each mode yields this frame's target offset. The SMART modes receive
                    // lastImeHeight, which was just set to imeInsets.
                    val currentOffset: Int = when (mode) {
                        OffsetMode.SIMPLE_A -> computeImeOffset(
                            targetView,
                            window,
                            insets,
                            fraction,
                            isHideBottom
                        )

                        OffsetMode.FULL_HEIGHT -> (imeInsets * fraction).toInt()
                        // SMART_LOCKED passes the bottom captured in onPrepare, so the target
                        // stays fixed even if focus moves during the animation.
                        OffsetMode.SMART_LOCKED -> {
                            computeSmartOffsetValue(
                                targetView,
                                lastImeHeight,
                                fraction,
                                rectProvider,
                                lastIdHeight
                            )
                        }

                        OffsetMode.SMART_DYNAMIC -> computeSmartOffsetValue(
                            targetView,
                            lastImeHeight,
                            fraction,
                            rectProvider
                        )
                    }

                    // Only SMART_DYNAMIC uses computeAnimatedOffset, which keeps motion one-way
                    // and caps upward steps. SIMPLE_A has already padded the root inside
                    // computeImeOffset. FULL_HEIGHT and SMART_LOCKED move only when the change
                    // exceeds defaultThreshold (5 px).
                    if (animate) {
                        if (mode == OffsetMode.SMART_DYNAMIC) {
                            // 动画状态：根据动画进度控制 offset
                            val imeFraction = findImeFraction(runningAnimations)
                            lastOffset = computeAnimatedOffset(
                                targetView,
                                currentOffset,
                                lastOffset,
                                isGrowing,
                                isShrink,
                                imeFraction
                            )
                        } else {
                            if (mode == OffsetMode.SIMPLE_A) {
                                lastOffset = currentOffset
                            } else {
                                // 变化 offset ，更新视图
                                abs(currentOffset - lastOffset).let { offsetValue ->
                                    if (offsetValue > defaultThreshold) {
                                        applyOffset(targetView, currentOffset)
                                        lastOffset = currentOffset
                                    }
                                }
                            }
                        }

                    } else {
                        // Without animation the view isn't moved here; onEnd applies the final offset.
                        lastOffset = currentOffset
                    }

                    // The insets are returned unchanged, so this callback does not consume them.
                    return insets
                }

                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    // 只在 SMART_LOCKED 才锁定底部
                    if (mode == OffsetMode.SMART_LOCKED) {
                        // The bottom is captured once per animation before it starts. Without a
                        // rectProvider or focus, the empty Rect gives bottom 0, which later makes
                        // the SMART_LOCKED offset 0.
                        lastIdHeight = rectProvider?.invoke()?.bottom ?: run {
                            val focusedView = targetView.findFocus()
                            Rect().apply { focusedView?.getGlobalVisibleRect(this) }
                        }.bottom
                    }
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    // The offset is recomputed from the last frame's height, so the view lands on
                    // the exact target even if threshold filtering or the maxOffset cap held back
                    // the last frames.
                    val computeOffset: Int = when (mode) {
                        OffsetMode.SIMPLE_A -> {
                            // onEnd receives no insets, so SIMPLE_A reads them from the view.
                            // computeImeOffset applies the padding itself, which is why
                            // applyOffset is skipped below.
                            val currentInsets = WindowInsetsCompat.toWindowInsetsCompat(targetView.rootWindowInsets)
                            computeImeOffset(targetView, window, currentInsets, fraction, isHideBottom)
                        }

                        OffsetMode.FULL_HEIGHT -> (lastImeHeight * fraction).toInt()
                        OffsetMode.SMART_LOCKED -> {
                            computeSmartOffsetValue(
                                targetView,
                                lastImeHeight,
                                fraction,
                                rectProvider,
                                lastIdHeight
                            )
                        }

                        OffsetMode.SMART_DYNAMIC -> computeSmartOffsetValue(
                            targetView,
                            lastImeHeight,
                            fraction,
                            rectProvider
                        )
                    }
                    if (mode != OffsetMode.SIMPLE_A) {
                        applyOffset(targetView, computeOffset)
                    }
                    // lastOffset carries over into the next animation, while the direction flags
                    // are cleared so that animation starts with no direction.
                    lastOffset = computeOffset

                    // 重置状态
                    isGrowing = false
                    isShrink = false
                }

            })
    }

    /**
     * 处理 Offset 偏移量，限制最大值
     *
     * @param [targetView]
     * @param [newOffset] 计算得到的最新 offset
     * @param [lastOffset] 上一次的 offset
     * @param [isGrowing] 是否正在上移
     * @param [isShrink] 是否正在下移
     * @param [fraction]
     * @return [Int]
     */
    fun computeAnimatedOffset(
        targetView: View, newOffset: Int,
        lastOffset: Int, isGrowing: Boolean, isShrink: Boolean,
        fraction: Float, threshold: Int = defaultThreshold,
    ): Int {
        // 如果是上移状态，不允许 offset 变小
        if (isGrowing && newOffset < lastOffset) return lastOffset

        // 如果是下移状态，不允许 offset 变大
        if (isShrink && newOffset > lastOffset) return lastOffset


        // Changes below the threshold are dropped and the view stays put. For example, last 100
        // and new 103 return 100 without calling applyOffset. The min below only limits upward
        // steps; a drop is applied in full.
        if (abs(newOffset - lastOffset) < threshold) return lastOffset

        // 更新 View 的 offset
        val finalOffset = min(newOffset, lastOffset + maxOffset)

        // Example: last 100 and new 300 give min(300, 220) = 220.
        applyOffset(targetView, finalOffset)

        // 返回最终的 offset
        return finalOffset
    }

    /**
     * 查找输入法动画的进度
     *
     * @param [runningAnimations] 正在执行的动画
     * @return [Float] 输入法动画的进度，没有时为 1
     */
    private fun findImeFraction(runningAnimations: List<WindowInsetsAnimationCompat>): Float {
        // This matches only an animation whose typeMask equals ime() alone.
        return runningAnimations.find { animation ->
            animation.typeMask == WindowInsetsCompat.Type.ime()
        }?.interpolatedFraction ?: 1f
    }

    /**
     * Selects how onProgress and onEnd compute the offset. SIMPLE_A pads the root inside
     * computeImeOffset instead of going through applyOffset.
     */
    enum class OffsetMode {
        FULL_HEIGHT,   // 使用键盘实际高度
        SMART_LOCKED,  // 记忆底部位置
        SMART_DYNAMIC,  // 动态计算偏移
        SIMPLE_A // 直接取出动画动作的 ime 高度
    }

    // 恢复 offset 到 0（公开方法）
    fun resetOffset(view: View?) {
        // The guards match attachInsetsListener, so the view is left alone where no listener could
        // have been attached. Otherwise this clears applyOffset's bottom padding or translation by
        // view type, and scrolls ScrollView or NestedScrollView back to the top.
        view ?: return


        val isHideBottom = !NavigationBarUtils.hasNavigationBar(view.context)
        if (!isHideBottom) return

        //  小于 11 执行原系统逻辑，不支持动画
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return

        if (view is ScrollView || view is RecyclerView || view is NestedScrollView) {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                0
            )
            if (view is ScrollView || view is NestedScrollView) {
                view.scrollTo(0, 0)
            }
        } else {
            view.translationY = 0f
        }
    }

    /**
     * 以 FULL_HEIGHT 模式挂载键盘监听
     *
     * @param [window]
     * @param [targetView]
     * @param [fraction]
     * @return [Unit]
     */
    fun applyFullHeight(window: Window?, targetView: View? = null, fraction: Float = 1f) {
        // animate is fixed to true and no rectProvider is passed. The view therefore moves by the
        // IME height times fraction whenever the change exceeds the threshold.
        attachInsetsListener(
            window, targetView, fraction,
            mode = OffsetMode.FULL_HEIGHT, true, null
        )
    }
}
