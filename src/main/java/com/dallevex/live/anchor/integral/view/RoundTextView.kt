/*
 * Text view whose background is a rounded rectangle of one solid colour. Both values come from XML
 * attributes or the property setters. Every setter call rebuilds the drawable.
 */
package com.dallevex.live.anchor.integral.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import com.duowan.live.R

@SuppressLint("AppCompatCustomView")
class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            updateBackground()
        }
    var backgroundSolidColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            updateBackground()
        }

    init {
        // Indices follow this array's order: 2 is cornerRadius and 1 is backgroundSolidColor,
        // while index 0 is not read.
        val a = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.textFontWeight, R.attr.backgroundSolidColor, R.attr.cornerRadius)
        )
        cornerRadius = a.getDimension(2, 0f)
        backgroundSolidColor = a.getColor(1, Color.TRANSPARENT)
        a.recycle()

        updateBackground()
    }

    /**
     * Builds a new GradientDrawable on each call and replaces any background set earlier,
     * including one from XML.
     */
    fun updateBackground() {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = cornerRadius
        drawable.setColor(backgroundSolidColor)
        background = drawable
    }

}
