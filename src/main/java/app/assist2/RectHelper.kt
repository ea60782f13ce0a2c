/*
 * Computes screen-pixel rectangles for the assist area and the bubble from the current display
 * metrics. The assist square is placed using fixed width and height proportions that switch
 * between landscape and portrait, and it is sized from the shorter screen side. Both methods
 * return null when the display metrics cannot be read. The figure rectangle and scale ratio are
 * fixed fractional values that do not depend on the screen.
 */
package app.assist2

import android.graphics.Rect
import android.graphics.RectF
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L

object RectHelper {
    fun getAssistRect(): Rect? {
        val displayMetrics = ArkValue.gContext.resources?.displayMetrics
        if (displayMetrics == null) {
            L.error("RectHelper", "getAssistRect, get displayMetrics failed.")
            return null
        }
        // Landscape only when width is strictly greater than height, so a square screen takes the
        // portrait proportions.
        val isHorizontal = displayMetrics.widthPixels > displayMetrics.heightPixels
        // 左边：水平32/812，竖直8/375
        val left = if (isHorizontal) {
            ((32 * displayMetrics.widthPixels) / 812f)
        } else {
            ((8 * displayMetrics.widthPixels) / 375f)
        }.toInt()
        // 底边：水平44/375，竖直388/812
        val bottom = if (isHorizontal) {
            ((44 * displayMetrics.heightPixels) / 375f)
        } else {
            ((388 * displayMetrics.heightPixels) / 812f)
        }.toInt()
        // 区域边长
        val margin = (minOf(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.29333332f).toInt()
        // The side length comes from the shorter screen side, so the square keeps the same size
        // when the screen rotates; only its offsets change.
        val right = margin + left
        // bottom is a gap above the screen's lower edge. For a 1080x2400 portrait screen: left 23,
        // bottom 1146, margin 316, right 339 and top 2400-316-1146=938, giving Rect(23, 938, 339,
        // 1254).
        val top = displayMetrics.heightPixels - margin - bottom
        return Rect(left, top, right, top + margin)
    }

    /**
     * Returns a new RectF on every call, with all coordinates between 0 and 1 rather than in
     * pixels.
     */
    fun getFigureRect() = RectF(0.21686748f, 0.3f, 0.77710843f, 0.70000005f)

    fun getScaleRatio() = 0.060240965f

    fun getBubbleRect(): Rect? {
        val displayMetrics = ArkValue.gContext.resources?.displayMetrics
        if (displayMetrics == null) {
            L.error("RectHelper", "getBubbleRect, get displayMetrics failed.")
            return null
        }
        // Width and height both scale from the shorter side and the rect sits at origin 0,0, so
        // callers must offset it themselves.
        val width = (minOf(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.44266668f).toInt()
        val height = (minOf(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.18666667f).toInt()
        return Rect(0, 0, width, height)
    }
}
