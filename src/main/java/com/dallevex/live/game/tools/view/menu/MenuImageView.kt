/*
 * Draws a translucent filled circle over the image whenever the view is pressed. The overlay paint
 * colour starts at the default, is replaced by the colour constructor, and can be changed later
 * through setForColor or mForColor. dispatchSetPressed forces a redraw so that onDraw sees each
 * change in the pressed state.
 */
package com.dallevex.live.game.tools.view.menu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

@SuppressLint("AppCompatCustomView")
class MenuImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AppCompatImageView(context, attrs, defStyle) {
    constructor(context: Context, color: Int) : this(context) {
        this.color = color
        overlayPaint.color = color
    }

    /**
     * ARGB value with alpha 0x33, so the overlay is mostly transparent; the colour constructor
     * overrides it after init has run.
     */
    private var color = 0x33FF0000
    private val overlayPaint = Paint()


    fun setForColor(color: Int) {
        this.color = color
        overlayPaint.color = color
        invalidate()
    }

    var mForColor: Int
        get() = color
        set(color) {
            setForColor(color)
        }

    init {
        overlayPaint.color = color
        overlayPaint.style = Paint.Style.FILL
    }

    /**
     * Without this invalidate the circle would only appear or vanish on the next unrelated redraw.
     */
    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isPressed) {
            val centerX = width / 2f
            val centerY = height / 2f
            // Radius comes from width alone, so on a view taller than it is wide the circle spans
            // the full width and not the full height.
            val maxRadius = width / 2f
            canvas.drawCircle(centerX, centerY, maxRadius, overlayPaint)
        }
    }
}
