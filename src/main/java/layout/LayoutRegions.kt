/*
 * Holds fixed pixel rectangles for layout regions, and hands out ids and timestamps kept in the
 * Int range by taking them modulo Int.MAX_VALUE.
 */
package layout

import android.graphics.Rect

object LayoutRegions {
    val centerRect = Rect(465, 121, 815, 471)
    val leftRect = Rect(100, 325, 460, 685)
    val bottomLeftRect = Rect(380, 495, 580, 695)
    val rightRect = Rect(820, 325, 1180, 685)
    val bottomRightRect = Rect(700, 495, 900, 695)

    val centerSmallRect = Rect(556, 236, 723, 367)
    val centerBarRect = Rect(544, 378, 736, 419)
    val centerWideRect = Rect(415, 264, 865, 436)

    private var sId = 0L

    /**
     * Adds an increasing counter to the current time, so two calls in the same millisecond still
     * get different ids.
     */
    fun nextUniqueId(): Long {
        return (System.currentTimeMillis() + sId++) % Int.MAX_VALUE
    }

    fun currentTimestamp(): Long {
        return System.currentTimeMillis() % Int.MAX_VALUE
    }
}
