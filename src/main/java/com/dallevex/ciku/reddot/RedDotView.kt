/*
 * Draws a fixed-size badge itself instead of inflating a layout. applyVisibility picks a style by
 * type and stores rects, colours and text metrics, and onDraw paints from them using the inherited
 * redDotData and forceShow. The view always measures 28×18dp. A plain dot is a small circle in the
 * upper right, and a priority dot is a rounded pill with the text "new".
 */
package com.dallevex.ciku.reddot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.duowan.auk.util.L
import reddot.RedDotData

/**
 * 通用型小红点（NEW、红点），不需要手动设置 [android.view.View.GONE]
 */
class RedDotView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsRedDotLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "RedDotView"
        private const val NEW_TEXT = "new"
    }

    /**
     * 绘制区域
     */
    private val dotRect: RectF = RectF()

    /**
     * The size of the shape itself; dotRect's left and top give the offset the canvas is moved by
     * before drawing.
     */
    private val badgeRect: RectF = RectF()

    private val paint = Paint()

    private var dotColor: Int = Color.RED
    private var textColor: Int = Color.WHITE

    private var fontMetrics: Paint.FontMetrics? = null
    private var textWidth: Float = 0f

    /**
     * Computed once from the density at construction and passed to super in place of the parent's
     * specs.
     */
    private val widthSpec: Int
    private val heightSpec: Int

    init {
        setWillNotDraw(false)
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        widthSpec = MeasureSpec.makeMeasureSpec(dp(28).toInt(), MeasureSpec.EXACTLY)
        heightSpec = MeasureSpec.makeMeasureSpec(dp(18).toInt(), MeasureSpec.EXACTLY)
    }

    /**
     * For example, density 3 gives dp(8) = 24 px.
     */
    private fun dp(value: Int): Float {
        return context.resources.displayMetrics.density * value
    }

    /**
     * defaultType is an 8dp circle drawn at (14dp, 0). defaultPriority is a 28×14dp pill drawn 4dp
     * down with 10dp text, whose width and metrics are cached for centring. Any other type hides
     * the view again, overriding the VISIBLE just set by applyVisibility.
     */
    private fun applyStyle(type: Int) {
        when (type) {
            RedDotData.defaultType -> {
                badgeRect.set(0f, 0f, dp(8), dp(8))
                dotRect.set(dp(14), dp(0), dp(22), dp(8))
                dotColor = Color.parseColor("#FA5151")
            }
            RedDotData.defaultPriority -> {
                badgeRect.set(0f, 0f, dp(28), dp(14))
                dotRect.set(dp(0), dp(4), dp(28), dp(18))
                dotColor = Color.parseColor("#FF4C66")
                textColor = Color.parseColor("#FFFFFF")
                paint.textSize = dp(10)
                textWidth = paint.measureText(NEW_TEXT)
                fontMetrics = paint.fontMetrics
            }
            else -> {
                visibility = View.GONE
                L.error(TAG, "updateUI: not support type, type = $type")
            }
        }
    }

    /**
     * Styling happens only when the view is shown, so the rects and fontMetrics stay empty until
     * the first visible call.
     */
    override fun applyVisibility(isVisible: Boolean, type: Int) {
        if (isVisible) {
            visibility = View.VISIBLE
            applyStyle(type)
            invalidate()
        } else {
            visibility = View.GONE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onDraw(canvas: Canvas) {
        val reddenData = redDotData
        // 外部强制显示
        if (!forceShow) {
            if (reddenData == null || !reddenData.valid || reddenData.consume) {
                return
            }
        }

        // With forceShow and no data, the plain dot is drawn. Types other than the two styles draw
        // nothing.
        val type = reddenData?.type ?: RedDotData.defaultType
        canvas.save()
        canvas.translate(dotRect.left, dotRect.top)
        when (type) {
            RedDotData.defaultType -> {
                paint.color = dotColor
                val cx = badgeRect.width() / 2F
                val cy = badgeRect.height() / 2F
                val radius = badgeRect.width() / 2F
                canvas.drawCircle(cx, cy, radius, paint)
            }
            RedDotData.defaultPriority -> {
                paint.color = dotColor

                val xRadius = dp(14)
                val yRadius = dp(14)
                canvas.drawRoundRect(badgeRect, xRadius, yRadius, paint)

                fontMetrics?.let {
                    paint.color = textColor
                    val left = (dotRect.width() - textWidth) / 2
                    // Centres the baseline: ascent is negative, so subtracting descent plus ascent
                    // puts the baseline below the middle by half the text height. The canvas is
                    // already shifted down by dotRect's top.
                    val top = (dotRect.height() - (it.descent + it.ascent)) / 2
                    canvas.drawText(NEW_TEXT, left, top, paint)
                }
            }
        }
        canvas.restore()
    }

}
