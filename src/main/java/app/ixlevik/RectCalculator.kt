/*
 * Computes the largest rectangle of a given aspect ratio that fits inside a size and centers it,
 * leaving equal margins on the axis with spare room.
 */
package app.ixlevik

import android.graphics.Point
import android.graphics.Rect

object RectCalculator {
    /**
     * Returns the largest rect with the ratio [ratioWidth]:[ratioHeight] centered inside [size].
     */
    fun fitRect(size: Point, ratioWidth: Int, ratioHeight: Int): Rect {
        val width = size.x
        val height = size.y
        val ratio = ratioWidth.toFloat() / ratioHeight
        val fitWidth: Int
        val fitHeight: Int
        // A wider area keeps the full height and narrows the width: 1920x1080 at 4:3 gives
        // 1080*4/3 = 1440 wide.
        if (width.toFloat() / height.toFloat() > ratio) {
            fitWidth = (height.toFloat() * ratio).toInt()
            fitHeight = height
        } else {
            fitHeight = (width.toFloat() / ratio).toInt()
            fitWidth = width
        }
        // Continuing that example, left is (1920-1440)/2 = 240 and top is 0, giving Rect(240, 0,
        // 1680, 1080).
        val left = (width - fitWidth) / 2
        val top = (height - fitHeight) / 2
        return Rect(left, top, fitWidth + left, fitHeight + top)
    }
}
