/*
 * Turns two-finger pinches into zoom steps for a VideoRulerView. init creates the
 * ScaleGestureDetector and reads duration and speed from ProjectData. shouldInterceptTouch tells a
 * parent when to take the events, and onTouchEvent feeds them to the detector. Each onScale
 * callback reaches onScaleUpdate, which turns scaleStep and zoomLevel into a signed pixel delta,
 * hands it to rulerView.applyScale and recomputes currentScrollPx from the returned scale.
 * Listeners get onTimeSeeked for each applied step and onTimeChanged at a limit or at gesture end.
 * Both touch methods do nothing for durations under 3000.
 */
package com.duowan.live.anchor.uploadvideo.zoom

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.view.MotionEventCompat

import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData

import app.video.util.ScreenUtil

import kotlin.math.abs
import kotlin.math.floor

/**
 * 视频缩放手势处理器
 *
 * 职责：
 * - 检测双指缩放手势
 * - 根据缩放手势，计算新的宽度，然后转换成时间
 * - 多指移动或缩放中时拦截触摸事件
 */
class VideoScaleGestureHandler {
    companion object{
        private var tag = "VideoScaleGestureHandler"
    }

    // 手势检测器
    private var scaleDetector: ScaleGestureDetector? = null

    // 上次触摸的位置
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0

    // 上次缩放的比例
    private var lastScaleFactor: Float = 1.0f

    // 缩放的步距
    private var scaleStep: Int = 45

    /**
     * Pinch multiplier applied to scaleStep, kept within 1 to 1.5.
     */
    private var zoomLevel = 1.0f

    // 当前是否放大
    private var isZoomIn = false

    // 当前缩放比例
    private var currentScale: Double = 0.0
    // 当前距离
    private var currentScrollPx: Int = 0

    // 视频总时长（毫秒）
    private var durationMs: Long = 0

    // 视频的最大滑动宽度
    private var maxScrollPx: Int = 0

    // 屏幕宽度
    private var screenWidth: Int = 0

    // 是否在缩放中
    private var isScaling: Boolean = false

    // 时间变化监听器
    private var timeChangeListener: OnVideoTimeChangeListener? = null

    // 标尺视图
    private var rulerView: VideoRulerView? = null

    // 关联的视图
    private var view: View? =null

    private var pointerId = 0
    private var pointerX = 0
    private var pointerY = 0

    // 上下文
    private var context: Context? = null

    // 手势监听
    private val scaleListener = ScaleListener()

    /**
     * 初始化
     */
    fun init(context: Context, view: View, rulerView: VideoRulerView) {
        // The detector is created before overrideMinSpan, which does nothing while the detector is
        // null.
        this.context = context
        this.view = view
        this.rulerView = rulerView
        scaleDetector = ScaleGestureDetector(context, scaleListener)

        overrideMinSpan()

        durationMs = ProjectData.getInstance().startOffset
        currentScale = ProjectData.getInstance().speed
        // The ruler width at the current scale, rounded to the nearest pixel.
        currentScrollPx = floor(durationMs * currentScale + 0.5).toInt()
        screenWidth = ScreenUtil.getScreenWidth(context)
        // Uses the same formula as the ruler's maxScrollWidth, so zooming in stops near the
        // ruler's upper bound.
        maxScrollPx = ((ScreenUtil.getScreenWidth(context) * durationMs) / 3000).toInt()
        updateScaleStep()
    }

    /**
     * 释放资源
     */
    fun release() {
        // Also releases the ruler, which clears its zoom levels.
        context = null
        timeChangeListener = null
        scaleDetector = null
        rulerView?.release()
        rulerView = null
    }

    /**
     * 手势预处理
     */
    fun shouldInterceptTouch(event: MotionEvent): Boolean {

        if (durationMs < 3000){
            return false;
        }
        // While a pinch is in progress, every event is intercepted.
        if (scaleDetector != null && scaleDetector!!.isInProgress) {
            return true
        }

        var intercepted = false

        val action = MotionEventCompat.getActionMasked(event)
        val index = MotionEventCompat.getActionIndex(event)
        val touchX = event.x.toInt()
        val touchY = event.y.toInt()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = MotionEventCompat.getPointerId(event, 0)
                pointerX = (MotionEventCompat.getX(event, index) + 0.5f).toInt()
                pointerY = (MotionEventCompat.getY(event, index) + 0.5f).toInt()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerId = MotionEventCompat.getPointerId(event, index)
                pointerX = (MotionEventCompat.getX(event, index) + 0.5f).toInt()
                pointerY = (MotionEventCompat.getY(event, index) + 0.5f).toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                // A one-finger move outside a pinch is left to the child, such as a ruler drag. A
                // second finger or an active pinch takes the stream.
                if (event.pointerCount < 2 && !isScaling) {
                    // 单指拖动不拦截
                } else {
                    intercepted = true
                }
            }

            MotionEvent.ACTION_UP -> {
                // 释放手指
            }
        }

        lastTouchX = touchX
        lastTouchY = touchY

        return intercepted
    }

    /**
     * For example, with scaleStep 20 and zoomLevel 1.2, zooming in gives +24px, and zooming out
     * with a non-zero width gives -(50 * 1.2) = -60px.
     */
    fun onScaleUpdate(detector: ScaleGestureDetector?) {
        if (detector == null) return
        isScaling = true

        if (lastScaleFactor == 0f){
            lastScaleFactor = 1f
        }
        // Scales zoomLevel by the relative factor change since the previous callback.
        zoomLevel = zoomLevel * detector.scaleFactor / lastScaleFactor
        if (zoomLevel < 1f){
            zoomLevel = 1.2f
        }
        if (zoomLevel > 1.5){
            zoomLevel = 1.5f
        }
        // No change since the last callback: only the baseline is updated.
        if (detector.scaleFactor - lastScaleFactor == 0f) {
            lastScaleFactor = detector.scaleFactor
            return
        }
        isZoomIn = detector.scaleFactor - lastScaleFactor >= 0
        lastScaleFactor = detector.scaleFactor
        // Within 2px of maxScrollPx when zooming in, or of screenWidth when zooming out, only
        // onTimeChanged(false) is reported and no scale is applied.
        if (isZoomIn && abs(maxScrollPx - currentScrollPx) < 2) {
            timeChangeListener?.onTimeChanged(currentScale, false)
            return
        }

        if (!isZoomIn && abs(screenWidth - currentScrollPx) < 2) {
            timeChangeListener?.onTimeChanged(currentScale, false)
            return
        }

        val scrollDelta = if (isZoomIn) {
            (scaleStep * zoomLevel).toInt()
        } else {
            -(if (currentScrollPx > 0) (scaleStep + 30) * zoomLevel else scaleStep * zoomLevel).toInt()
        }
        // Keeps the old scale if the ruler has been released.
        currentScale = rulerView?.applyScale(scrollDelta, 0, true) ?: currentScale
        currentScrollPx = floor(durationMs * currentScale + 0.5).toInt()
        timeChangeListener?.onTimeSeeked(currentScale)
    }

    /**
     * 触摸事件处理
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (durationMs < 3000){
            return false;
        }
        // The return value is true whether or not the detector is still set.
        scaleDetector?.onTouchEvent(event)
        return true
    }

    /**
     * 刷新缩放比例
     */
    fun refreshScale() {
        // Call after the project's duration or speed changes. It reuses the stored screenWidth.
        durationMs = ProjectData.getInstance().startOffset
        currentScale = ProjectData.getInstance().speed
        currentScrollPx = floor(durationMs * currentScale + 0.5).toInt()
        maxScrollPx = ((screenWidth * durationMs) / 3000).toInt()
        updateScaleStep()
    }

    /**
     * 更新缩放步距
     */
    fun updateScaleStep() {
        // For example, 600000 gives 600000 / 100 * 0.05 = 300, and 301000 gives 150.5, truncated
        // to 150. The result is at least 40.
        scaleStep = when {
            durationMs <= 120_000 -> {  // 2分钟以内
                20         // 步距 20px
            }
            durationMs <= 300_000 -> {  // 5分钟以内
                40          // 步距 40px
            }
            else -> {
                val longDurationTime = durationMs / 100 * 0.05
                Math.max(40,longDurationTime.toInt())          // 长视频步距至少 40px
            }
        }
    }

    /**
     * 设置时间变化监听
     */
    fun setOnVideoTimeChangeListener(mListener: OnVideoTimeChangeListener) {
        timeChangeListener = mListener
    }

    /**
     * 反射将 ScaleGestureDetector 内部的 mMinSpan 改为 120
     */
    fun overrideMinSpan() {
        // Sets the detector's private mMinSpan field to 120 through reflection. getDeclaredField
        // only looks at the detector's exact class. If the lookup or the set throws, the stack
        // trace is printed and the detector keeps its own value.
        try {
            if (scaleDetector != null) {
                val minSpanField = scaleDetector?.javaClass?.getDeclaredField("mMinSpan")
                minSpanField?.isAccessible = true
                minSpanField?.set(scaleDetector, 120)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 缩放监听器
     */
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Returning false means the detector keeps accumulating from its last accepted span, so
         * scaleFactor stays relative to the gesture start. onScaleUpdate relies on this when
         * comparing it with lastScaleFactor.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            onScaleUpdate(detector)
            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            isScaling = true
            return true
        }

        /**
         * Resets the baseline for the next pinch and reports the final scale with isEnd true.
         */
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            super.onScaleEnd(detector)
            isScaling = false
            lastScaleFactor = 1f
            timeChangeListener?.onTimeChanged(currentScale, true)
        }
    }

    /** 视频时间变化监听器 */
    interface OnVideoTimeChangeListener {
        /** 实时时间变化 */
        fun onTimeChanged(percent: Double, isEnd: Boolean)
        /** 缩放变化回调 */
        fun onTimeSeeked(percent: Double)
    }
}
