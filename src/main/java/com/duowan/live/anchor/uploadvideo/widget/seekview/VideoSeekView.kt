/*
 * Draws a seek track whose thumb sits thumbOffset px right of trackLeft; that offset is mapped to
 * and from a time in seekRange. Drags flow from onTouch through handleTouch to moveThumb, which
 * clamps the offset, converts it to a time, stores it via setProgress and reports it to the
 * ILineStartListener. configureSeekRange sets the time window and the pixel band the thumb may
 * use. A 200 ms animation then drives applyState, which glides the thumb and, at the end, applies
 * selectState and copies seekRange into tempRange. Touches are ignored during that animation, and
 * layout runs once at the first pre-draw.
 */
package com.duowan.live.anchor.uploadvideo.widget.seekview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.widget.ILineStartListener
import com.duowan.live.one.util.DisplayUtil

import geometry.Area

class VideoSeekView : View, View.OnTouchListener {
    private val TAG: String = "VideoSeekView"
    private val scale: Float = 1f // 1表明原来的长度

    // 线条画笔
    private var linePaint: Paint? = null

    // 填充画笔
    private var fillPaint: Paint? = null
    private val path: Path = Path()
    private val selectRect: RectF = RectF()
    private val selectColor: Int = 0x40FF4254 // 选中时填充色
    private val lineColor: Int = 0xFFFFFFFF.toInt() // 默认色
    private val highlightColor: Int = 0x23FFFFFF // 高亮
    private val thumbColor: Int = 0xFFFFFFFF.toInt() // 滑块颜色

    private val thinLineWidth: Float = DisplayUtil.dpToPx(1f).toFloat() // 细线宽度
    private val lineWidth: Float = DisplayUtil.dpToPx(2f).toFloat() // 线宽度
    private val thumbRadius: Float = DisplayUtil.dpToPx(4f).toFloat() // 滑块半径
    /**
     * minWidth and maxWidth are pixel offsets from trackLeft that bound thumbOffset during drags;
     * minWidth also marks where the selection rectangle starts.
     */
    private var minWidth: Float = 100f // 选中时最小区域
    private var maxWidth: Float = 0f // 选中时最大区域
    private var selectMode: Int = 0 // 选择模式,0表示不是选择模式
    private var selectState: Int = 0 // 选中状态, 0表示未选中，1表示选中区域右侧到滑块为止
    private val seekRange: Area = Area(1000) // 滑动范围
    /**
     * Range from before the last configuration. seekTo blends from it to seekRange by
     * animFraction, and applyState copies seekRange into it when the animation ends.
     */
    private val tempRange: Area = Area(1000) // 动画中间状态
    private var animator: ValueAnimator? = null
    private var listener: ILineStartListener? = null
    private var selectStart: Long = 0 // 起点和终点其中之一
    private var animating: Boolean = false // 是否正在执行动画
    private var lastTouchX: Float = 0f
    private var trackWidth: Float = 0.toFloat() // 总宽度
    private var trackHeight: Int = 0 // 总高度
    private var lineY: Int = 0

    private var thumbOffset: Float = 0.toFloat() // 偏移
    private var trackLeft: Int = 0 // 左侧起点
    private var trackTop: Int = 0 // 顶部起点

    private var progress: Long = 0

    private var lastSetProgress: Long = 0 // 上次设置的时间
    private var animFraction: Float = 0f

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    private fun initPaints() {
        linePaint = Paint()
        linePaint!!.style = Paint.Style.STROKE
        linePaint!!.strokeWidth = lineWidth
        linePaint!!.color = lineColor

        fillPaint = Paint()
        fillPaint!!.isAntiAlias = true
        fillPaint!!.style = Paint.Style.FILL_AND_STROKE
        fillPaint!!.color = thumbColor

        // Layout needs the final size, so it runs once at the first pre-draw. The listener removes
        // itself, and returning false skips that one frame.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                layoutTrack()
                return false
            }
        })
        setOnTouchListener(this)
    }

    private fun readAttributes(attrs: AttributeSet) {
        initPaints()
    }

    private fun layoutTrack() {
        trackWidth = (width - paddingStart - paddingEnd).toFloat()
        trackHeight = height - paddingTop - paddingBottom

        lineY = (paddingTop + thumbRadius).toInt()
        trackLeft = paddingStart
        trackTop = paddingTop

        thumbOffset = 0f
        progress = 0
        lastSetProgress = 0
        // Starts in mode 0 over the current seekRange top, which also launches the 200 ms
        // animation.
        setSelectRange(0, 0, 1000)
        notifyProgress(progress, true, false)
    }

    fun cancelAnimation() {
        val animation = animator
        animator = null
        if (animation != null && animation.isRunning) {
            animation.end()
        }
        listener = null
    }

    fun getSeekPoint(): IntArray {
        val addr = IntArray(2)
        getLocationOnScreen(addr)
        addr[0] = (addr[0] + thumbOffset).toInt()
        addr[1] = addr[1] + lineY
        return addr
    }

    private fun notifyProgress(position: Long, isSettled: Boolean, isAtLimit: Boolean) {
        // The second argument is always seekRange.top, and isSettled is true only for the call
        // from layoutTrack.
        listener?.onLineStart(position, seekRange.top.toLong(), isSettled, isAtLimit)
    }

    private fun moveThumb(x: Float) {
        val offset = (x - lastTouchX)
        // Moves under 1 px are ignored without updating lastTouchX, so slow drags build up until
        // they reach a full pixel.
        if (offset > -1 && offset < 1) {
            return
        }
        var offsetWidth = thumbOffset + offset
        if (offsetWidth < minWidth) {
            L.info(TAG, "width $offsetWidth 不能小于 $minWidth")
            offsetWidth = minWidth
        }
        // Clamped in this order: minWidth first, then maxWidth, which reports isAtLimit even at an
        // exact match, then the track width.
        val isAtLimit = if (offsetWidth >= maxWidth) {
            L.error(TAG, "width $offsetWidth 不能大于 $maxWidth")
            offsetWidth = maxWidth
            true
        } else {
            false
        }
        if (offsetWidth > trackWidth) {
            L.info(TAG, "width $offsetWidth 不能大于最大滑动宽 $trackWidth")
            offsetWidth = trackWidth
        }
        this.thumbOffset = offsetWidth
        lastTouchX = x
        // Pixel-to-time mapping: with trackWidth 500, seekRange.left 0, seekRange.width 1000 and
        // scale 1, an offset of 250 gives 500. The listener hears only changed values.
        val l: Long =
                (seekRange.left + (offsetWidth * scale / trackWidth) * seekRange.width).toLong()
        if (progress != l) {
            setProgress(l)
            notifyProgress(l, false, isAtLimit)
        }
    }

    fun seekTo(position: Long) {
        if (position >= 0 && position <= seekRange.top) {
            progress = position
            // right holds a blended width and left a blended start, moving from tempRange at
            // animFraction 0 to seekRange at 1. With left 0, right 1000 and trackWidth 500,
            // position 200 puts the thumb at 100 px.
            val right = (tempRange.width - (tempRange.width - seekRange.width) * animFraction).toInt()
            val left = (tempRange.left - (tempRange.left - seekRange.left) * animFraction).toInt()
            thumbOffset = ((position - left) * scale / right) * trackWidth
            invalidate()
        }
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        if (!animating) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.rawX
                }
                MotionEvent.ACTION_MOVE -> {
                    moveThumb(event.rawX)
                }
                else -> {
                    // Every other action, such as up or cancel, reports a reset.
                    listener?.onLineReset()
                }
            }
        }
        // The event is always consumed, even during the animation, so the view keeps receiving the
        // gesture.
        return true
    }

    fun resetSeek() {
        thumbOffset = 0f
        minWidth = 0f
        progress = 0
        invalidate()
    }

    /**
     * 设置滑动范围，根据当前滑动位置的时间设置
     */
    fun setSelectRange(mode: Int, startTime: Long, endTime: Long) {
        configureSeekRange(mode, startTime, endTime, 0, seekRange.top)
    }

    fun configureSeekRange(
            mode: Int,
            startTime: Long,
            endTime: Long,
            minShowTime: Long,
            maxShowTime: Long
    ) {
        L.info(TAG, "setSeekSelectShow:selectMode $mode,mLastSetProgress $lastSetProgress,minShowVal $minShowTime,maxShowVal $maxShowTime")
        seekRange.setLeftRight(minShowTime, maxShowTime)
        // The current progress is kept in seekRange.bottom as the point the thumb glides from.
        seekRange.bottom = progress
        selectStart = startTime
        if (mode == 0) {
            minWidth = 0f
            maxWidth = this.trackWidth
        } else {
            // Any mode other than 0 converts both times to pixels. Showing 0 to 1000 on a 500 px
            // track, startTime 200 and endTime 600 hold the thumb between 100 and 300 px.
            val range: Float = (maxShowTime - minShowTime).toFloat()
            minWidth = (startTime - minShowTime) * scale / range * trackWidth
            maxWidth = (endTime - minShowTime) * scale / range * trackWidth
        }
        selectMode = mode
        // Mode 0 clears the selection at once, while other modes only reach selectState when
        // applyState finishes the animation.
        if (selectMode == 0) {
            selectState = 0
        }
        seekTo(startTime)
        startAnimation()
    }

    private fun startAnimation() {
        if (animator == null) {
            val a = ValueAnimator.ofFloat(0f, 1f)
            a.duration = 200
            a.addUpdateListener {
                animFraction = it.animatedValue as Float
                applyState()
            }
            animator = a
        }
        animator?.let {
            if (it.isRunning) {
                it.end()
            }
            animating = true
            it.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val endX: Float = trackLeft + thumbOffset
        val endY: Int = trackTop + trackHeight

        // 画选中区域,selectState不为0时绘制
        if (selectState != 0) {
            selectRect.left = trackLeft + minWidth
            selectRect.top = lineY.toFloat()
            if (selectState == 1) {
                selectRect.right = endX
            } else {
                selectRect.right = trackLeft + trackWidth
            }
            selectRect.bottom = endY.toFloat()
            fillPaint?.color = selectColor
            fillPaint?.let { canvas.drawRect(selectRect, it) }
        }

        // 画线，填充小于thumbOffset的区域
        path.moveTo(trackLeft.toFloat(), lineY.toFloat())
        path.lineTo(endX, lineY.toFloat())
        // The paints are shared across the four parts, so each part sets its own color and width
        // before drawing, and path is reset between parts.
        linePaint?.color = lineColor
        linePaint?.strokeWidth = lineWidth
        linePaint?.let { canvas.drawPath(path, it) }
        path.reset()

        // 绘制高亮区域，填充大于thumbOffset的剩余区域
        path.moveTo(endX, lineY.toFloat())
        path.lineTo(trackLeft + trackWidth, lineY.toFloat())
        linePaint?.color = highlightColor
        linePaint?.let { canvas.drawPath(path, it) }
        path.reset()

        // 画分割竖线
        path.moveTo(endX, lineY.toFloat())
        path.lineTo(endX, endY.toFloat())
        linePaint?.color = lineColor
        linePaint?.strokeWidth = thinLineWidth
        linePaint?.let { canvas.drawPath(path, it) }

        fillPaint?.color = thumbColor
        fillPaint?.let { canvas.drawCircle(endX, lineY.toFloat(), thumbRadius, it) }
        path.reset()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // 不让父控件拦截touch事件
        parent.requestDisallowInterceptTouchEvent(true)
        return handleTouch(event)
    }

    private fun applyState() {
        // On the final frame the pending mode becomes visible, touch input resumes and tempRange
        // catches up. The thumb then returns to the last progress set through setProgress or a
        // drag.
        if (animFraction == 1.0f) {
            selectState = selectMode
            animating = false
            tempRange.copyFrom(seekRange)
            seekTo(lastSetProgress)
        } else {
            when (selectMode) {
                0, 1 -> {
                    // Modes 0 and 1 glide linearly from the old progress to selectStart; going
                    // from 800 to 200, the thumb is at 500 halfway. Mode 2 holds at the old
                    // progress.
                    seekTo((seekRange.bottom - (seekRange.bottom - selectStart) * animFraction).toLong())
                }
                2 -> {
                    seekTo(seekRange.bottom)
                }
            }
        }
    }

    fun setLineStartListener(listener: ILineStartListener?) {
        this.listener = listener
    }

    fun setMaxProgress(progress: Long) {
        if (selectMode == 0) {
            // Only in mode 0. Both areas get identical bounds, so seekTo's blend gives the same
            // offset at any animFraction.
            seekRange.setBounds(0, progress, progress, this.progress)
            tempRange.setBounds(0, progress, progress, this.progress)
        }
    }

    fun setProgress(progress: Long) {
        lastSetProgress = progress
        seekTo(progress)
    }
}
