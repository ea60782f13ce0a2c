/*
 * Holds four mutable points, a start, an end and two control points, and prints all four in
 * toString.
 */
package app.anim.curve

import android.graphics.PointF

class BezierLineData(
        var startP: PointF,
        var endP: PointF,
        var cp1: PointF,
        var cp2: PointF
) {
    override fun toString(): String {
        return "BezierLineData(startP=$startP, endP=$endP, cp1=$cp1, cp2=$cp2)"
    }
}
