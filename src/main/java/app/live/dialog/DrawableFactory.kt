/*
 * Builds rounded rectangular gradient backgrounds and a tinted triangle drawable from app
 * resources. Corner radii are given in dp and converted to pixels through DisplayUtil. The
 * triangle falls back to a plain transparent drawable when the resource does not have the expected
 * structure.
 */
package app.live.dialog

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.one.util.DisplayUtil

object DrawableFactory {
    /**
     * Gives a left-to-right gradient with 6dp corners.
     */
    @JvmStatic
    fun createRoundGradient(colors: IntArray): Drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = DisplayUtil.dpToPx(6f).toFloat()
        setColors(colors)
    }

    /**
     * Uses the default GradientDrawable orientation (top to bottom) with larger 15dp corners.
     */
    @JvmStatic
    fun createGradientDrawable(colors: IntArray): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = DisplayUtil.dpToPx(15f).toFloat()
        setColors(colors)
    }

    @JvmStatic
    fun createTriangleDrawable(color: Int): Drawable {
        val drawable = ArkValue.gContext.getDrawable(R.drawable.hyzs_bg_right_triangle)
        // Tinting happens only when the resource is a RotateDrawable wrapping a GradientDrawable;
        // the inner gradient is recoloured and the wrapper is returned.
        if (drawable is RotateDrawable) {
            drawable.drawable?.let {
                if (it is GradientDrawable) {
                    it.setColor(color)
                    return drawable
                }
            }
        }
        // Falls back to a transparent drawable when the resource is not a tintable triangle
        return GradientDrawable().apply {
            setColor(ArkValue.gContext.resources.getColor(R.color.hyzs_transparent))
        }
    }
}
