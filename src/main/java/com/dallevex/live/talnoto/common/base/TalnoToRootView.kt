/*
 * A root FrameLayout that can turn away touches landing on a fully transparent spot, so they reach
 * views beneath it. When the flag is on, dispatchTouchEvent draws the whole view into a bitmap,
 * crops a 20x20 patch near the touch and scans its alpha. The flag starts false, so
 * setEnableGesturePenetration(true) must be called before any touch passes through.
 */
package com.dallevex.live.talnoto.common.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs

class TalnoToRootView : FrameLayout {
    private var mEnableGesturePenetration: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    private fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun getBitmapFromViewAtRegion(
        view: View,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ): Bitmap? {
        val bitmapFromView = getBitmapFromView(view)
        var bitmap: Bitmap?
        try {
            // A patch that reaches past the view's edge makes this throw, and the result becomes
            // null.
            bitmap = Bitmap.createBitmap(bitmapFromView, x, y, width, height)
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap = null
        }
        bitmapFromView?.recycle()
        return bitmap
    }

    private fun isTouchBitmapTransparent(event: MotionEvent?): Boolean {
        if (event != null) {
            val x_offset = 10
            val y_offset = 10
            val view_offset = 20
            // Example: a touch at (5, 40) gives a patch starting at (5, 30), since abs(5 - 10) is
            // 5. Near the right or bottom edge the 20x20 patch overruns, the crop fails and the
            // touch is kept.
            val touch_x = abs(event.x.toInt() - x_offset)
            val touch_y = abs(event.y.toInt() - y_offset)
            val bitmapFromViewAtRegion =
                getBitmapFromViewAtRegion(this, touch_x, touch_y, view_offset, view_offset)
            if (bitmapFromViewAtRegion != null) {
                return isBitmapTransparent(bitmapFromViewAtRegion)
            }
        }
        // A null event or a failed crop counts as opaque, so this view still handles the touch.
        return false
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (mEnableGesturePenetration && isTouchBitmapTransparent(event)) {
            // Returning false tells the parent that this view did not consume the touch.
            return false
        }
        return super.dispatchTouchEvent(event)
    }


    fun isBitmapTransparent(bitmap: Bitmap): Boolean {
        val width = bitmap.width
        val height = bitmap.height
        for (x in 0 until width) {
            for (y in 0 until height) {
                // An alpha of 0 or 1 counts as transparent. Any pixel above 1 makes the whole
                // patch opaque.
                if (Color.alpha(bitmap.getPixel(x, y)) > 1) {
                    return false  // 发现不透明点
                }
            }
        }
        return true// 全部透明
    }

    fun setEnableGesturePenetration(enable: Boolean) {
        mEnableGesturePenetration = enable
    }
}
