/*
 * Declares a two-value screen orientation enum, landscape or portrait, nested in an otherwise
 * empty holder class.
 */
package com.dallevex.live.ui.utils

class DirectionUtil {
    enum class ScreenOrientation{LANDSCAPE,PORTRAIT}
}
