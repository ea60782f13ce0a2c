/*
 * Holds the text, optional action and look of one interactive tip, with a self-close flag and
 * delay. Only the constructor values are fixed; icon, colours and delay are mutable fields that
 * start with defaults.
 */
package com.dallevex.live.interact

import android.graphics.Color
import android.graphics.drawable.Drawable

data class InteractTipData @JvmOverloads constructor(
        val tipId:Int,
        val text: String,
        val actionText: String,
        val actionCallback: IInteractActionCallback?,
        val autoClose: Boolean = false
) {
    var icon: Drawable? = null
    /**
     * Every index gets the same opaque cream colour, so the default background is a flat
     * three-stop array.
     */
    var backgroundColors: IntArray = IntArray(3) {
        Color.argb(255,
                255,
                252,
                238)
    }
    /**
     * Indices 0 to 2 run from a light to a deep orange; the else branch only makes the when
     * exhaustive, because IntArray(3) passes 0..2.
     */
    var gradientColors: IntArray = IntArray(3) {
        when (it) {
            0 -> Color.argb(255,
                255,
                217,
                55)
            1 -> Color.argb(255,
                255,
                200,
                40)
            2 -> Color.argb(255,
                255,
                169,
                0)
            else -> {
                Color.argb(255,
                    255,
                    255,
                    255)
            }
        }
    }
    var textColor:Int = Color.argb(255,
        255,
        255,
        255)
    var strokeColor:Int = Color.argb(255,
        108,
        58,
        15)

    /**
     * 3 * 1000 gives 3000.
     */
    var autoCloseDelay :Long = 3 * 1000
    /**
     * Prints only the constructor values, so two tips whose strings look alike can still differ in
     * icon, colours or delay.
     */
    override fun toString(): String {
        return "InteractTipData(id=$tipId, text=$text, actionText=$actionText, actionCallback=$actionCallback, autoClose=$autoClose)"
    }

}
