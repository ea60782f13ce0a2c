package com.dallevex.messageboard.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint

open class DrawableTextSpan : DecodeStatusMonitor {
    companion object {
        /**
         * Shared by every span built with the default paint, so changing it affects all of them.
         */
        val defaultPaint: Paint = Paint().apply {
            // 字号，单位sp
            textSize = 12f * Resources.getSystem().displayMetrics.scaledDensity
            isAntiAlias = true
        }
    }

    private val text: String

    private val textPaint: Paint

    private var padding: Float

    private var centerOffset: Float = 0f

    private var leftPadding = 0f

    private var rightPadding = 0f

    private val textBounds = Rect()

    /**
     * Points at textBounds until the first getSize call, then at the drawable's bounds object.
     */
    private var drawableBounds = textBounds

    /**
     * -1 means not yet measured; any positive value is returned as is until an update resets it.
     */
    private var cachedSize = -1

    /**
     * @param d                 负责显示的drawable
     * @param content           携带的文字（必须是非null）
     * @param textPaint         负责画文字的paint（不传则使用默认）
     * @param verticalAlignment 负责显示的drawable的垂直对齐方式
     * @param centerOffset      文字的初始水平偏移
     * @param padding           两侧的padding
     */
    constructor(
        d: Drawable,
        content: String,
        textPaint: Paint = defaultPaint,
        verticalAlignment: Int = 2,
        centerOffset: Float = 0f,
        padding: Float = 0f
    ) : super(d, verticalAlignment, padding) {
        this.text = content
        this.textPaint = textPaint
        this.centerOffset = centerOffset
        // Padding is also passed to the superclass and is added both to the text start and to the
        // reported size.
        this.padding = padding
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint)

        val startX = if (leftPadding == 0f && rightPadding == 0f) {
            x + centerOffset
        } else {
            x + leftPadding
        } + padding

        // 绘制文字也垂直居中
        val imageDrawHeight = drawableBounds.bottom - drawableBounds.top
        val fontMetrics = textPaint.fontMetrics
        // E.g. bottom 3, top -12, ascent -11 gives 3 - (-23)/2 = 14.5.
        val textHeight = fontMetrics.bottom - (fontMetrics.top + fontMetrics.ascent) / 2
        val textCenterVerticalBaselineY = imageDrawHeight.toFloat() - (imageDrawHeight - textHeight) / 2
        val t = (bottom - top - (drawableBounds.bottom)) / 2f + top + textCenterVerticalBaselineY

        canvas.drawText(this.text, startX, t - fontMetrics.bottom, textPaint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        if (cachedSize > 0) {
            return cachedSize
        }

        textPaint.getTextBounds(this.text, 0, this.text.length, textBounds)
        drawableBounds = drawable.bounds

        // Holds the drawable's width, not its height.
        val heightMax = drawableBounds.run { right - left }

        // 测量文字宽度
        val textWidth = textPaint.measureText(this.text).toInt()

        // 文字宽度加两侧偏移
        val finalWidth: Int = if (leftPadding == 0f && rightPadding == 0f) {
            // E.g. text 40px with offset 5 gives 50.
            textWidth + centerOffset.toInt() * 2
        } else {
            leftPadding.toInt() + textWidth + rightPadding.toInt()
        }

        // 超过了就直接用总大小
        val finalHeight: Float

        // Text wider than the drawable stretches the drawable to the text width and to at least
        // the line height.
        if (finalWidth > heightMax) {
            val heightFont = fmi?.run { bottom - top } ?: 0
            val height = Math.max(heightFont, (textPaint.fontMetricsInt.bottom - textPaint.fontMetricsInt.top))
            drawableBounds = Rect(drawableBounds).apply {
                right = left + finalWidth
                bottom = top + height
            }
            drawable.bounds = drawableBounds
            drawableBounds = drawable.bounds
            finalHeight = finalWidth.toFloat()
        } else {
            if (leftPadding == 0f && rightPadding == 0f) {
                // Overwrites the constructor offset so the text is centred: drawable 60, text 40
                // gives 10.
                centerOffset = (heightMax - textWidth) / 2f
            }

            finalHeight = heightMax.toFloat()
        }
        // E.g. width 60 with padding 4 reports 68.
        cachedSize = (finalHeight + 2 * padding).toInt()

        return cachedSize
    }

    override fun updateDrawState(ds: TextPaint?) {
        super.updateDrawState(ds)
        cachedSize = -1
    }

    override fun updateMeasureState(p: TextPaint) {
        super.updateMeasureState(p)
        cachedSize = -1
    }
}
