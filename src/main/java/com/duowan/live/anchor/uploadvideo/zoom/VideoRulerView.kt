/*
 * A horizontally scrolling time ruler that draws time labels, with a dot between each pair, across
 * the project duration read from ProjectData, and turns drags and flings into clamped scrollX
 * changes. initTickData builds six zoom levels in mAllTickData, each pairing a tick interval with
 * a content width. applyScale picks a level for a requested width, sets maxScroll and
 * mPixelPerSecond, and moves scrollX to the endOffset position. drawTicks uses mPixelPerSecond,
 * mTickIntervalInSecond and scrollX to draw only the visible labels. Drawing, flings, smooth
 * scrolls and applyScale all stop early until initTickData (usually through postInitScroll) has
 * filled the map. Every scroll path ends in scrollTo, which tells the OnScrollChangeListener only
 * while isUserScroll is set.
 */
package com.duowan.live.anchor.uploadvideo.zoom

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import android.widget.OverScroller

import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData
import com.dallevex.mtp.utils.DensityUtil

import app.video.util.ScreenUtil
import app.video.util.TimeFormatUtil

import java.io.Serializable
import java.math.BigDecimal
import java.util.HashMap

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

import util.SafeMaps

class VideoRulerView : View {
    private val tag = "VideoRulerView"

    /**
     * One paint is shared by the text and the dots, and its colour, stroke and text size are set
     * once in the constructor.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the bounds of the five-character label "00:00". x centres each label on its tick time,
     * and y places the text baseline.
     */
    private val mOriginLabelSize: Point = Point()
    private val mFirstStroke: Rect = Rect()
    /**
     * Starts as the 3px stroke given to the paint. The constructor then replaces it with 2dp in
     * pixels, which is used only for mFirstStroke and as the dot diameter.
     */
    private var mMeasuredStrokeWidth = 3.0f
    private var mMeasuredStrokeHeight = DensityUtil.dp2px(context, 20f)
    private val mScrollDuration = 250

    // 标记用户主动滚动，区分 scroll 动画
    private var isUserScroll = true
    /**
     * Only ever cleared by resetScroll.
     */
    private var isInitScroll = true

    /**
     * Total span from ProjectData.startOffset. Tick times, endTime and the level totals all use
     * this same unit.
     */
    private var mDurationInSecond: Long = 0

    /**
     * Zoom levels keyed 0 to 5. An empty map means the ruler is not initialised, and applyScale
     * also needs exactly six entries.
     */
    private  val mAllTickData = HashMap<Int, TimebarTickData>()
    private val mSmallTickLabelRect = Rect()
    private val mBigTickLabelRect = Rect()
    private var mSmallLabelWidth = 0.0f
    private var mBigLabelWidth = 0.0f
    private var mTickLabelLeftRightPadding = 0
    private var mTickLabelTopBottomPadding = 0
    /**
     * Pixels per time unit, so x = time * mPixelPerSecond. It is replaced by the constructor,
     * setPixelPerMillisecond, initTickData (ProjectData.speed) and applyScale.
     */
    private var mPixelPerSecond = 0.0
    /**
     * Upper bound for the zoomed content width, never smaller than viewWidth.
     */
    private var maxScrollWidth: Int = 0
    /**
     * Uses the wider "00:00:00" width when the duration is over 3_600_000, so label spacing allows
     * for longer labels.
     */
    private var mTickLabelWidth = 0.0f
    /**
     * Time step between drawn labels. selectTick sets it, and drawTicks may widen it.
     */
    private var mTickIntervalInSecond: Long = 0
    private var mTickTotalInSecond:Long = 0
    private var mSelectedTickIndex = 0

    /** 标签最大滚动距离（由视频时长决定） */
    private var maxScroll: Int = 0

    /** 触摸滚动参数 */
    private var touchSlop = 0
    /**
     * Velocities are in pixels per second as scaled by ViewConfiguration. minFlingVelocity is the
     * threshold below which a release does not fling.
     */
    private var maxFlingVelocity = 0
    private var minFlingVelocity = 0
    private var velocityTracker: VelocityTracker? = null

    /**
     * When true, onTouchEvent returns false for every event, so there is no drag, no fling and no
     * velocity tracking.
     */
    var mIsForbitScroll = false
    private var viewWidth = 0
    private var minScroll = 0  // 记录最小值，就是屏幕宽度

    /**
     * Created at the end of the constructor and shared by fling, smoothScrollBy and computeScroll,
     * so at most one animation runs at a time.
     */
    private lateinit var scroller: OverScroller

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The initial maxScroll uses screenWidth / 30_000 per unit. For example, a 1080px screen and a
     * duration of 60000 give 0.036 and maxScroll = floor(2160 + 0.5) = 2160.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.strokeWidth = mMeasuredStrokeWidth
        paint.color = Color.parseColor("#999999")
        paint.textSize = dpToPixels(TypedValue.COMPLEX_UNIT_SP,10f)
        paint.getTextBounds("00:00",0,5,mSmallTickLabelRect)
        mOriginLabelSize.x = mSmallTickLabelRect.width()
        mOriginLabelSize.y = mSmallTickLabelRect.height()
        mSmallLabelWidth = mOriginLabelSize.x.toFloat()

        paint.getTextBounds("00:00:00",0,8,mBigTickLabelRect)
        mBigLabelWidth = mBigTickLabelRect.width().toFloat()

        mTickLabelLeftRightPadding = DensityUtil.dp2px(context,60f)
        mTickLabelTopBottomPadding = DensityUtil.dp2px(context,40f)
        // Set after paint.strokeWidth was assigned, so the paint keeps the 3px stroke.
        mMeasuredStrokeWidth = dpToPixels(TypedValue.COMPLEX_UNIT_DIP,2f)
        mFirstStroke.set(0,0,mOriginLabelSize.x / 2,mMeasuredStrokeWidth.toInt())
        mDurationInSecond = ProjectData.getInstance().startOffset
        mPixelPerSecond = ScreenUtil.getScreenWidth(context) / 30_000.0
        maxScroll = floor( (mDurationInSecond) * mPixelPerSecond + 0.5).toInt()
        val vc = ViewConfiguration.get(this.context)
        touchSlop = vc.scaledTouchSlop
        maxFlingVelocity = vc.scaledMaximumFlingVelocity
        minFlingVelocity = vc.scaledMinimumFlingVelocity

       // The screen width, not the measured width, is used for the visible range and as the
       // minimum zoom width.
       viewWidth = ScreenUtil.getScreenWidth(context)
        minScroll = ScreenUtil.getScreenWidth(context)
        scroller = OverScroller(this.context)
    }

    /**
     * Converts a value in the given TypedValue unit (dip or sp) to pixels with the current display
     * metrics.
     */
    fun dpToPixels(unit: Int, value: Float): Float {
        val resources: Resources = context.resources
        val metrics = resources.displayMetrics
        return TypedValue.applyDimension(unit, value, metrics)
    }

    private var defaultScroll = 0

    fun setDefaultScroll(scroll: Int) {
        defaultScroll = scroll
    }

    /**
     * Replaces the scale directly without touching maxScroll or the tick interval. No invalidate
     * is posted, so the change shows on the next redraw.
     */
    fun setPixelPerMillisecond(pixelPerMillisecond: Double) {
        mPixelPerSecond = pixelPerMillisecond
    }

    /**
     * Must run before drawing or zooming. It clears the levels and reloads duration and speed from
     * ProjectData.
     */
    fun initTickData() {
        SafeMaps.clear(mAllTickData)

        this.mDurationInSecond = ProjectData.getInstance().startOffset
        this.mPixelPerSecond = ProjectData.getInstance().speed
        // The product is computed in Long before the division. For example, 1080 * 70000 / 3000 =
        // 25200.
        maxScrollWidth = ((ScreenUtil.getScreenWidth(this.context) * mDurationInSecond) / 3000).toInt()
        maxScrollWidth = Math.max(viewWidth,maxScrollWidth)
        this.maxScroll = (mDurationInSecond * mPixelPerSecond + 0.5).toInt()
        // The long label width is chosen by duration, not by the labels actually drawn.
        this.mTickLabelWidth = if (mDurationInSecond > 3_600_000) mBigLabelWidth else mSmallLabelWidth
        // With viewWidth 1080 and duration 70000, levels 0 to 5 get viewLength 10800, 5400, 3600,
        // 2160, 1080 and 945. Their intervals are 1000, 2000, 3000, 5000, 10000 and 20000.
        for (i in 0 until 6) {
            val tickCountData = TimebarTickData()
            when(i){
                0 -> {
                    tickCountData.totalInSecond = 7_000L
                    tickCountData.minTickInSecond = tickCountData.totalInSecond / 7
                }
                1 -> {
                    tickCountData.totalInSecond = 14_000L
                    tickCountData.minTickInSecond = tickCountData.totalInSecond / 7
                }
                2 -> {
                    tickCountData.totalInSecond = 21_000L
                    tickCountData.minTickInSecond = tickCountData.totalInSecond / 7
                }
                3 -> {
                    tickCountData.totalInSecond = 35_000L
                    tickCountData.minTickInSecond = tickCountData.totalInSecond / 7
                }
                4 -> {
                    tickCountData.totalInSecond = 70_000L
                    tickCountData.minTickInSecond = tickCountData.totalInSecond / 7
                }
                5 -> {
                    tickCountData.totalInSecond = 80_000L
                    tickCountData.minTickInSecond = 20 * 1000L
                }
            }
            // The content width at which one screen shows totalInSecond of time.
            tickCountData.viewLength = ((viewWidth * mDurationInSecond) / tickCountData.totalInSecond).toInt()
            mAllTickData[i] = tickCountData
        }
    }

    /**
     * Draws the labels from the visible start time to one interval past the right edge. Each step
     * draws the label for startTime and a dot between it and the next label.
     */
    fun drawTicks(canvas: Canvas?) {

        if (this.isTickDataEmpty()) {
            return
        }

        if (this.mPixelPerSecond == 0.0) {
            return
        }

        var startTime: Long = 0
        // Adds one interval so that a label partly entering from the right edge is still drawn.
        var endTime = if(this.mPixelPerSecond != 0.0){
            ((this.scrollX - this.paddingLeft + this.viewWidth) / this.mPixelPerSecond + this.mTickIntervalInSecond).toLong()
        }else{
            0L
        }

        // Until the content scrolls past the left padding, or while no interval is set, drawing
        // starts at time 0.
        if (this.scrollX > this.paddingLeft && this.mTickIntervalInSecond != 0L) {
            // Half a label width is added so that a label whose centre is just off the left edge
            // is still included.
            val scrollOffsetSec =
                floor((this.scrollX - this.paddingLeft + mOriginLabelSize.x / 2.0f).toDouble())
                    .toFloat() / this.mPixelPerSecond
            val rawStart = scrollOffsetSec.toLong()
            // Rounds down to a whole 1000 and then to a multiple of the interval. For example,
            // scrollX 5000, padding 0, label 60 and pps 0.036 give 139722, then 139000, and with
            // interval 5000, 135000.
            startTime = ((rawStart / 1000).toInt() * 1000).toLong()

            if (startTime % this.mTickIntervalInSecond != 0L) {
                startTime -= startTime % this.mTickIntervalInSecond
            }

            if (startTime < 0) {
                startTime = 0
            }
        }

        // 刻度间距小于两个标签宽度时重新计算刻度间隔
         if (this.mTickIntervalInSecond * this.mPixelPerSecond < this.mTickLabelWidth * 2.0f) {
            // The smallest interval that keeps labels two label-widths apart, rounded down to a
            // multiple of 1000. For example, 2 * 60 / 0.036 = 3333, which becomes 3000.
            val minIntervalSec = (this.mTickLabelWidth * 2.0f / this.mPixelPerSecond).toLong()
            val adjustedInterval = (minIntervalSec / 1000 * 1000).toInt()
            this.mTickIntervalInSecond = adjustedInterval.toLong()
        }

        // 视频时长尾部边位
        if (endTime > this.mDurationInSecond) {
            // Never draws labels past the end of the duration.
            endTime = this.mDurationInSecond
        }

        if (startTime == 0L && endTime == 0L) return

        canvas?.save()
        while (startTime <= endTime) {
            // Left edge of this label and of the next one, each centred on its tick: t * pps -
            // labelWidth / 2 + paddingLeft.
            val labelLeft = floor(
                startTime * this.mPixelPerSecond - mOriginLabelSize.x / 2.0f + this.paddingLeft
            ).toFloat()
            val labelRight = floor(
                (startTime + mTickIntervalInSecond) * this.mPixelPerSecond - mOriginLabelSize.x / 2.0f + this.paddingLeft
            ).toFloat()

            // Skips steps whose span between the two labels lies outside the visible range,
            // without drawing.
            if (!isVisibleRange(labelLeft, labelRight)) {
                startTime += this.mTickIntervalInSecond
                continue
            }

            val shortLabel = TimeFormatUtil.formatPlaybackTime(startTime)
            val longLabel = TimeFormatUtil.formatPlaybackTime(startTime + this.mTickIntervalInSecond)

            canvas?.drawText(shortLabel, labelLeft, (mMeasuredStrokeHeight + mOriginLabelSize.y) / 2.0f, paint)
            // When both labels have the same length, the dot sits midway between the two label
            // centres, using the small width for five-character labels and the big width
            // otherwise. When the lengths differ, the dot sits midway in the gap after a
            // small-width label.
            if (longLabel.length == shortLabel.length){
                if (shortLabel.length == 5){
                    canvas?.drawCircle((labelLeft + (labelRight - labelLeft + mSmallLabelWidth) / 2.0f), mMeasuredStrokeHeight / 2.0f, mMeasuredStrokeWidth / 2.0f, paint)
                }else {
                    canvas?.drawCircle((labelLeft + (labelRight - labelLeft + mBigLabelWidth) / 2.0f), mMeasuredStrokeHeight / 2.0f, mMeasuredStrokeWidth / 2.0f, paint)
                }
            }else{
                canvas?.drawCircle((labelLeft + mSmallLabelWidth + (labelRight - labelLeft - mSmallLabelWidth) / 2.0f), mMeasuredStrokeHeight / 2.0f, mMeasuredStrokeWidth / 2.0f, paint)
            }
            startTime += this.mTickIntervalInSecond
        }
        canvas?.restore()
    }

    /**
     * True when [left, right] overlaps the window from scrollX to scrollX + viewWidth +
     * paddingLeft.
     */
    fun isVisibleRange(left: Float, right: Float): Boolean {
        return !(right < this.scrollX) && !(left > this.scrollX + this.viewWidth + this.paddingLeft)
    }

    fun isTickDataEmpty(): Boolean = this.mAllTickData.isEmpty()

    /**
     * Called by the framework while drawing. Each frame of a running fling or startScroll is moved
     * through scrollTo, so the listener also hears fling frames when isUserScroll is set.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
        }
    }

    /**
     * Divides as BigDecimal values built from the doubles and rounds half-up to 4 decimals, for
     * example 10000 / 7000 = 1.4286. A zero denominator throws ArithmeticException.
     */
    fun safeDivide(numerator: Double, denominator: Double): Double {
        // 使用BigDecimal保留4位小数（四舍五入）
        val num = BigDecimal(numerator)
        val den = BigDecimal(denominator)
        return num.divide(den, 4, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    private var downX = 0f

    private var downY = 0f

    /**
     * scrollX at ACTION_DOWN. Drags are applied relative to this anchor, not incrementally.
     */
    private var downScrollX = 0

    /**
     * 限制 scrollX 不越界：[0, maxScroll]。
     */
    fun clampScrollX(targetScrollX: Int): Int {
        // With maxScroll 2160, -5 gives 0 and 2500 gives 2160.
        return when {
            targetScrollX < 0         -> 0
            targetScrollX > maxScroll -> maxScroll
            else                      -> targetScrollX
        }
    }

    /** 滚动事件监听器 */
    private var scrollChangeListener: OnScrollChangeListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        scrollChangeListener = listener
    }

    /**
     * 平滑滚动到指定坐标。
     */
    fun smoothScrollTo(x: Int, y: Int) {
        // Clears isUserScroll so that the programmatic scroll does not call the listener.
        if (isTickDataEmpty()) return
        isUserScroll = false
        smoothScrollBy(x - this.scrollX, y - this.scrollY)
    }


    /**
     * 处理单指拖动和快速滑动手势。
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (mIsForbitScroll) return false
        // Every event, including UP, is added before dispatch so that the release velocity
        // includes the last movement.
        addVelocityMovement(event)
        event?.let {
            val currentX = it.x
            val currentY = it.y

            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops any fling so that the finger catches the content, and records the
                    // anchor.
                    stopFling()
                    downX = currentX
                    downY = currentY
                    downScrollX = scrollX
                    isUserScroll = true
                }

                MotionEvent.ACTION_MOVE -> {
                    val totalOffsetX = currentX - downX    // 原始拖动距离
                    val totalOffsetY = currentY - downY

                    L.debug(tag,"ACTION_MOVE offX $totalOffsetX x $currentX mTouchSlop $touchSlop mIsForbitScroll $mIsForbitScroll")

                    // 横向拖动大于纵向拖动 且 横向拖动距离大于touchSlop
                    if (abs(totalOffsetX) > abs(totalOffsetY) && abs(totalOffsetX) > touchSlop) {
                        isUserScroll = true
                        // Dragging right lowers scrollX. For example, downScrollX 500 and a finger
                        // moved +120 give scrollX 380, then clamped.
                        scrollByOffset(totalOffsetX.toInt())
                    }
                    if (mIsForbitScroll) return false
                }


                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // 计算并尝试 fling
                    velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    // Velocity in px/s, capped at maxFlingVelocity. A finger moving left gives a
                    // negative value, so it is negated to scroll toward larger scrollX.
                    val xVel = velocityTracker?.xVelocity!!
                    if (abs(xVel) > minFlingVelocity) {
                        // 反向 fling
                        fling(-xVel.toInt())
                    }
                    // Recycled after each gesture; addVelocityMovement obtains a new tracker on
                    // the next event.
                    recycleVelocityTracker()
                }
            }
        }
        // Returns true to keep receiving the rest of the gesture.
        return true
    }

    /**
     * Obtains a tracker lazily on the first event after a recycle.
     */
    fun addVelocityMovement(event: MotionEvent?){
        // 计算滑动速度
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker?.addMovement(event)
    }

    fun recycleVelocityTracker(){
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * 根据 deltaX 滚动到目标位置。
     */
    fun scrollByOffset(targetDx: Int) {
        scrollTo(clampScrollX(downScrollX - targetDx), 0)
    }

    /** 上一次 fling 启动时间，用于判断是否短间隔 */
    private var lastFlingTime = 0L

    /** 停止当前 fling 滚动。 */
    fun stopFling() {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }
    }

    /**
     * 快速滑动（Fling）到指定水平偏移。
     */
    fun fling(offsetX: Int) {
        if (isTickDataEmpty()) return
        stopFling()
        // The fling is bounded to [0, maxScroll] with vertical movement locked.
        // postInvalidateOnAnimation starts the computeScroll frame loop.
        scroller.fling(
            /* startX = */ scrollX, /* startY = */ 0,
            /* velocityX = */ offsetX, /* velocityY = */ 0,
            /* minX = */ 0, /* maxX = */ maxScroll,
            /* minY = */ 0, /* maxY = */ 0
        )
        postInvalidateOnAnimation()
    }

    /**
     * 平滑滚动指定 deltaX, deltaY。
     */
    fun smoothScrollBy(dx: Int, dy: Int) {
        // If more than mScrollDuration ms have passed since the last call, it animates over 250ms
        // (dy is ignored). Otherwise it jumps at once with scrollBy. The time is updated on every
        // call, so a rapid series keeps jumping.
        if (isTickDataEmpty()) return
        isUserScroll=false
        val startX = scrollX
        val startY = scrollY
        // 判断短时间重复 fling
        val now = AnimationUtils.currentAnimationTimeMillis()
        if (now - lastFlingTime > mScrollDuration) {
            scroller.startScroll(startX, startY, dx, 0, mScrollDuration)
            postInvalidateOnAnimation()
        } else {
            stopFling()
            scrollBy(dx, dy)
        }
        lastFlingTime = AnimationUtils.currentAnimationTimeMillis()
    }

    /**
     * Drags, fling frames, scrollBy and setScrollX all pass through here, so the isUserScroll flag
     * decides whether the listener hears them.
     */
    override fun scrollTo(currentX: Int, currentY: Int) {
        super.scrollTo(currentX, currentY)
        if (isUserScroll){
            scrollChangeListener?.onScrolled(currentX)
        }
    }

    /**
     * 滚动监听。
     */
    interface OnScrollChangeListener {
        fun onScrolled(scrollX: Int)
    }


    /**
     * Applies a level's interval and total and returns its viewLength. An unknown index changes
     * nothing and returns maxScroll.
     */
    fun selectTick(index: Int): Int {
        val tickData = mAllTickData[index]
        return if (tickData!= null){
            mSelectedTickIndex = index
            mTickIntervalInSecond = tickData.minTickInSecond
            mTickTotalInSecond = tickData.totalInSecond
            tickData.viewLength
        }else{
            maxScroll
        }
    }

    /**
     * Falls back to viewWidth when the level is missing.
     */
    fun getTickViewLength(index:Int): Int{
        var viewLength = viewWidth
        mAllTickData[index]?.let {
            return it.viewLength
        }
        return viewLength
    }

    /**
     * Midpoint width between two levels, used as the switching boundary. For example, 10800 and
     * 5400 give 8100.
     */
    fun averageViewLength(originIndex: Int,index: Int):Int{
        return (getTickViewLength(originIndex) + getTickViewLength(index)) / 2
    }

    /**
     * A positive parentX is taken as the target width; otherwise deltaPx is added to maxScroll.
     * For example, with the levels from initTickData, 3000 falls between 2880 = avg(2,3) and 4500
     * = avg(1,2), so level 2 with interval 3000 is selected and maxScroll becomes 3000. Returns
     * the resulting mPixelPerSecond.
     */
    fun applyScale(deltaPx: Int, parentX: Int, isUserScroll: Boolean): Double {
        // 未指定目标宽度时，在当前宽度上叠加增量
        var newZoomLevel = if (parentX > 0) {
            parentX
        } else {
            maxScroll + deltaPx
        }
        // Without all six levels, the current scale is returned unchanged and nothing scrolls.
        if (mAllTickData.size != 6) return mPixelPerSecond
        // 宽度限制在 viewWidth 与 maxScrollWidth 之间
        if (newZoomLevel < viewWidth) {
            newZoomLevel = viewWidth
        }else if (newZoomLevel > maxScrollWidth){
            newZoomLevel = maxScrollWidth
        }

        if (newZoomLevel > getTickViewLength(0)){
            selectTick(0)
            newZoomLevel = min(maxScrollWidth,newZoomLevel)
        }else if (newZoomLevel < getTickViewLength(0) && newZoomLevel >= averageViewLength(0,1)){
            selectTick(0)
        }else if (newZoomLevel < averageViewLength(0,1) && newZoomLevel >= averageViewLength(1,2)){
            selectTick(1)
        }else if (newZoomLevel < averageViewLength(1,2) && newZoomLevel >= averageViewLength(2,3)){
            selectTick(2)
        }else if (newZoomLevel < averageViewLength(2,3) && newZoomLevel >= averageViewLength(3,4)){
            selectTick(3)
        }else if (newZoomLevel < averageViewLength(3,4) && newZoomLevel >= averageViewLength(4,5)){
            selectTick(4)
        }else if (newZoomLevel < averageViewLength(4,5) && newZoomLevel >= getTickViewLength(5)){
            selectTick(5)
        }else if (newZoomLevel < getTickViewLength(5)){
            selectTick(5)
            newZoomLevel = max(minScroll, newZoomLevel)
        }

        // 刷新标签长度和间隔
        maxScroll = newZoomLevel
        // The parameter shadows the field here. When it is false (resetScroll), the existing scale
        // from speed is kept.
        if (isUserScroll) {
            if (mDurationInSecond != 0L){
                // Only values that do not start with "0" and whose text is longer than 9
                // characters are rounded through safeDivide.
                mPixelPerSecond = maxScroll.toDouble() /  mDurationInSecond
                // 位数过长时按 4 位小数重新计算
                if (!mPixelPerSecond.toString().startsWith("0") && mPixelPerSecond.toString().length > 9) {
                    mPixelPerSecond = safeDivide(maxScroll.toDouble(), mDurationInSecond.toDouble())
                }
            }
        }
        // Places the ProjectData.endOffset time at scrollX. This goes through scrollTo, where the
        // field isUserScroll, not the parameter, decides whether the listener fires.
        setScrollX(Math.rint(ProjectData.getInstance().endOffset * mPixelPerSecond).toInt())
        postInvalidateOnAnimation()
        return mPixelPerSecond
    }

    /** 界面销毁时调用，清理资源 */
    fun release() {
        // Stops animation, empties the levels, frees the tracker and drops the listener. After
        // this, nothing draws until initTickData runs again.
        stopFling()
        SafeMaps.clear(mAllTickData)
        recycleVelocityTracker()
        scrollChangeListener = null
    }

    /**
     * Detaching clears all ruler state through release.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTicks(canvas)
    }

    /**
     * 投递到下一帧：初始化刻度数据并重置滚动位置。
     */
    fun postInitScroll() {
        // Runs on the view's message queue, and does nothing when the duration is 0.
        post {
            val audioDurationMs = ProjectData.getInstance().startOffset
            if (audioDurationMs == 0L) return@post
            initTickData()
            resetScroll()
        }
    }

    /**
     * 将 scrollX 重置到初始默认位置。
     */
    fun resetScroll() {
        isInitScroll = false
        // Passes the current maxScroll as the target width, so the level is chosen for the current
        // width and the speed-based scale is kept.
        applyScale(0,maxScroll,false)
    }

    /**
     * One zoom level: the content width, the label interval and the time span that one viewWidth
     * covers.
     */
    class TimebarTickData: Serializable {
        var viewLength: Int = 0
        var minTickInSecond:Long = 0
        var totalInSecond: Long = 0
        override fun toString(): String {
            return "viewLength $viewLength minTickInSecond $minTickInSecond totalInSecond $totalInSecond"
        }
    }
}
