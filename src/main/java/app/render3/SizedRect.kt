/*
 * Property data holding a float rect plus a mutable integer width and height.
 */
package app.render3

import android.graphics.RectF
import renderer.PropData

class SizedRect(rect : RectF,var width : Int,var height : Int) : PropData(rect) {
}
