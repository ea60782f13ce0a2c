/*
 * Draws a PointSeries as a smoothed line over a gradient fill inside the view's padded area.
 * onMeasure runs updateLayout to fix the pixel edges, and setLiveChartView stores the data and
 * derives dataRange from it; onDraw relies on both. Each draw maps and clips the series in
 * buildPoints, turns the points into cubic segments in buildCurves, strokes them into the shared
 * path, then drawFill closes that same path along a baseline and fills it. setProgressRange
 * animates every x position from yTween's mapping to xTween's over 200 ms.
 */
package com.duowan.live.anchor.uploadvideo.widget.linechart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.duowan.auk.util.L
import com.duowan.live.R

import app.anim.curve.BezierLineData
import app.anim.curve.CurveTracker
import app.anim.curve.Point2
import app.anim.curve.PointSeries
import app.anim.curve.Viewport

import java.util.Collections

class LineChartView : View {
    /**
     * Series being drawn; while it is null nothing is drawn. Its isVisible flag mirrors mapY's
     * vertical mapping and moves the fill baseline between bottomY and topY.
     */
    private var chartData: PointSeries? = null

    // 点集合
    private var points = arrayListOf<PointF>()

    // 上下左右数值
    private var topY = 0.0f
    private var bottomY = 0.0f
    private var leftX = 0.0f
    private var rightX = 0.0f

    // 折线图实际高度
    private var yRange = 0.0f

    // 折线图实际宽度
    private var chartWidth = 0.0f

    /**
     * Animation fraction from 0 to 1. It keeps its last value between animations, so before the
     * first one every x position comes from yTween alone.
     */
    private var progress = 0.0f
    private var animator: ValueAnimator? = null

    // 是否正在执行动画
    private var animating = false

    private var lineColor: Int = 0xFFFF9600.toInt()

    /**
     * Sets the field as well as the paint, because initPaints re-applies the fields on every
     * setLiveChartView call.
     */
    fun setLineColor(value: Int) {
        lineColor = value
        linePaint.color = value
    }

    private var fillColor: Int = 0x26FF9600

    fun setFillColor(value: Int) {
        fillColor = value
        fillPaint.color = value
    }

    /**
     * Stroke width in px; updateLayout insets every edge by half of it so the stroke is not cut
     * off at the padding.
     */
    private var lineSize: Float = 3f

    fun setLineSize(value: Float) {
        lineSize = value
        linePaint.strokeWidth = value
    }

    private var pathEffectRadius: Int = 50

    fun setPathEffect(value: Int) {
        pathEffectRadius = value
        val pathEffect = CornerPathEffect(value.toFloat())
        linePaint.pathEffect = pathEffect
        fillPaint.pathEffect = pathEffect
    }

    private var maxProgress: Long = 1000L

    fun setMaxProgress(value: Long) {
        maxProgress = value
        xTween.setTotalDistance(value)
        yTween.copyFrom(xTween)
    }

    // 线条画笔
    private val linePaint = Paint()

    // 填充画笔
    private var fillPaint = Paint()

    /**
     * xTween holds the target x mapping and yTween the previous one. buildPoints blends them by
     * progress, and yTween copies xTween when an animation finishes, on layout and in
     * setMaxProgress.
     */
    private val xTween = CurveTracker(1000L)
    private val yTween = CurveTracker(1000L)

    // 折线图数据的边界
    private val dataRange = Viewport()

    /**
     * Built in onDraw, closed into the fill area by drawFill, then reset by onDraw.
     */
    private val path = Path()

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr) {
        readAttributes(attrs)
    }

    /**
     * 构造图表点集合，超出左右绘制范围的点被截取
     */
    private fun buildPoints(pointSeries: List<Point2>): ArrayList<PointF> {
        points.clear()
        var lastPoint = PointF(leftX, bottomY)
        for (point in pointSeries) {
            val x = mapX(point.x)
            // 按动画进度从旧位置过渡到新位置
            val fromX = yTween.evaluate(x)
            // Linear blend: yTween giving 40, xTween giving 100 and progress 0.25 put i at 40 -
            // (40 - 100) * 0.25 = 55.
            val i = fromX - (fromX - xTween.evaluate(x)) * progress // 圆点 x
            val j = mapY(point.y) // 圆点 y
            val curPoint = PointF(i, j)
            // 左侧之外的点不加入
            if (!(i < leftX)) {
                if (i > leftX) {
                    if (lastPoint.x < leftX) {
                        // 截取绘制范围到最左边
                        var i1 = leftX - (i - lastPoint.x)
                        if (i1 < -300f) {
                            i1 = -300f
                        }
                        val j1 = j - (j - lastPoint.y) / (i - lastPoint.x) * (i - i1)
                        lastPoint = PointF(i1, j1)
                        points.add(lastPoint)
                    }
                    if (i > rightX) {
                        // The first point past rightX ends the series. An edge point goes beyond
                        // rightX by the distance between the two points, at most 300 px out, with
                        // its y on the segment; i > rightX > lastPoint.x keeps the divisor
                        // nonzero.
                        if (lastPoint.x < rightX) {
                            // 绘制范围到最右边
                            var i1 = i - lastPoint.x + rightX
                            if (i1 > rightX + 300) {
                                i1 = (rightX + 300)
                            }
                            val j1 = j - (j - lastPoint.y) / (i - lastPoint.x) * (i - i1)
                            val edgePoint = PointF(i1, j1)
                            if (points.size < 2) {
                                val rx = rightX // 圆点 x
                                val ry = j - (j - lastPoint.y) / (i - lastPoint.x) * (i - rx) // 圆点 y
                                points.add(PointF(rx, ry))
                            }
                            points.add(edgePoint)
                        }
                        break
                    }
                }
                L.info("LiveChartView", "add point：$curPoint")
                points.add(curPoint)
            }
            // Updated even for points skipped left of leftX, so the left clip uses the last
            // outside point.
            lastPoint = curPoint
        }
        return points
    }

    // 映射坐标轴上的X值到Canvas的X值
    private fun mapX(x: Float): Float {
        // Linear scale: with leftX 10, chartWidth 200, dataRange.left 0 and dataRange.width 100, x
        // 50 maps to 10 + 50 * 2 = 110.
        return leftX + (x - dataRange.left) * (chartWidth / dataRange.width)
    }

    // 映射坐标轴上的Y值到Canvas的Y值
    private fun mapY(y: Float): Float {
        val data = chartData
        // A zero value is pinned to the baseline edge (bottomY when visible, topY otherwise)
        // without scaling. Other values are scaled by yRange over dataRange.height from
        // dataRange.bottom, then added to topY or subtracted from bottomY depending on isVisible.
        return if (y == 0f) {
            if (data != null && data.isVisible) {
                bottomY
            } else {
                topY
            }
        } else {
            if (data != null && data.isVisible) {
                topY + (y - dataRange.bottom) * (yRange / dataRange.height)
            } else {
                bottomY - (y - dataRange.bottom) * (yRange / dataRange.height)
            }
        }
    }

    // 绘制填充部分
    private fun drawFill(canvas: Canvas) {
        chartData?.let {
            val points = it.points
            val size = points.size
            if (size < 2) {
                return
            }
            val y = if (it.isVisible) {
                bottomY
            } else {
                topY
            }
            // Runs the open curve down to the baseline at rightX and back to leftX, so the fill
            // spans the whole chart width rather than only the curve's extent.
            path.lineTo(rightX, y)
            path.lineTo(leftX, y)
            path.close()
            // A vertical gradient at the horizontal center, running from lineColor at topY to
            // fillColor at bottomY; set as the shader, it overrides fillPaint's plain color.
            val linearGradient = LinearGradient(
                    leftX + chartWidth / 2,
                    topY,
                    leftX + chartWidth / 2,
                    bottomY, lineColor, fillColor, Shader.TileMode.REPEAT
            )

            fillPaint.shader = linearGradient
            canvas.drawPath(path, fillPaint)
        }
    }

    // 构造贝塞尔曲线
    private fun buildCurves(pointF: List<PointF>): List<BezierLineData> {
        val lines = arrayListOf<BezierLineData>()
        for (index in 0 until pointF.size - 1) {
            val startPoint = pointF[index]
            val endPoint = pointF[index + 1]
            val point0 = PointF()
            // Both control points sit at the horizontal midpoint, point0 at the start's y and
            // point1 at the end's y, which gives flat tangents at every point. For example, (0,10)
            // to (100,50) gets controls (50,10) and (50,50).
            val v = .5f
            point0.x = startPoint.x + (endPoint.x - startPoint.x) * v
            point0.y = startPoint.y
            val point1 = PointF()
            point1.x = startPoint.x + (endPoint.x - startPoint.x) * (1 - v)
            point1.y = endPoint.y
            val curve = BezierLineData(startPoint, endPoint, point0, point1)
            lines.add(curve)
        }
        return lines
    }

    private fun initPaints() {
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = lineSize
        linePaint.color = lineColor
        linePaint.strokeJoin = Paint.Join.ROUND
        linePaint.strokeCap = Paint.Cap.ROUND

        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = fillColor
    }

    private fun readAttributes(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VeLineChartView)
        lineSize = ta.getDimensionPixelOffset(R.styleable.VeLineChartView_lineSize, 3).toFloat()
        lineColor = ta.getColor(R.styleable.VeLineChartView_lineColor, 0xFFFF9600.toInt())
        fillColor = ta.getColor(R.styleable.VeLineChartView_fillColor, 0x26FF9600)
        pathEffectRadius = ta.getInt(R.styleable.VeLineChartView_pathEffectRadius, 50)
        ta.recycle()
        initPaints()
    }

    private fun updateLayout() {
        // Each edge sits half a stroke inside the padding. With no padding, lineSize 3 and a 100
        // px height, topY is 1.5, bottomY is 98.5 and yRange is 97.
        topY = paddingTop + lineSize / 2
        bottomY = measuredHeight - paddingBottom - lineSize / 2
        leftX = paddingLeft + lineSize / 2
        rightX = measuredWidth - paddingRight - lineSize / 2
        yRange = bottomY - topY
        chartWidth = rightX - leftX
        xTween.setOffsets(leftX, chartWidth)
        yTween.copyFrom(xTween)
    }

    private fun updateDataRange() {
        val series = chartData?.points ?: return
        if (series.size > 0) {
            dataRange.left = series[0].x
            dataRange.right = series[series.size - 1].x
            dataRange.top = 0f
            // dataRange.bottom takes the y of the greatest Point2 under its natural ordering,
            // while left and right come from the first and last points only.
            dataRange.bottom = Collections.max<Point2>(series).y
            dataRange.updateSize()
        }
    }

    fun cancelAnimation() {
        val a = animator
        animator = null
        if (a != null && a.isRunning) {
            a.end()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        L.error("LiveChartView", "onDraw start------------")
        chartData?.points?.let { series ->
            // 构造点集合
            val points = buildPoints(series) // 绘制范围改变的点集。
            // 构造贝塞尔曲线
            val curves = buildCurves(points)
            // Fewer than three points yield fewer than two curves, and then nothing is drawn.
            if (curves == null || curves.size < 2) {
                return
            }
            val topCurve = curves[0]
            L.error(
                    "LiveChartView",
                    "onDraw moveTo:${topCurve.startP.x},${topCurve.startP.y}"
            )
            path.moveTo(topCurve.startP.x, topCurve.startP.y)
            for (curve in curves) {
                path.cubicTo(
                        curve.cp1.x,
                        curve.cp1.y,
                        curve.cp2.x,
                        curve.cp2.y,
                        curve.endP.x,
                        curve.endP.y
                )
            }
            // The line is stroked before drawFill closes the same path, so the stroke leaves out
            // the baseline edges.
            canvas.drawPath(path, linePaint)
            drawFill(canvas)
            path.reset()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateLayout()
    }

    fun setProgressRange(lastMaxProgress: Long, newMaxProgress: Long) {
        xTween.setTimeRange(lastMaxProgress, newMaxProgress)
        startAnimation()
    }

    private fun startAnimation() {
        if (animator == null) {
            val a = ValueAnimator.ofFloat(0f, 1f)
            a.duration = 200
            // Each frame stores the fraction and redraws. The final frame also copies xTween into
            // yTween, so later draws show the new mapping whatever progress holds.
            a.addUpdateListener {
                progress = it.animatedValue as Float
                if (progress == 1.0f) {
                    animating = false
                    yTween.copyFrom(xTween)
                }
                invalidate()
            }
            animator = a
        }
        animator?.let {
            // A running animation is ended first, which delivers its final frame through the
            // listener before the animation restarts from 0.
            if (it.isRunning) {
                it.end()
            }
            animating = true
            it.start()
        }
    }

    fun setWidth(width: Float) {
        chartWidth = width
        rightX = chartWidth + leftX
        postInvalidate()
    }

    fun setLiveChartView(data: PointSeries?) {
        chartData = data
        updateDataRange()
        initPaints()
        invalidate()
    }

    companion object
}
