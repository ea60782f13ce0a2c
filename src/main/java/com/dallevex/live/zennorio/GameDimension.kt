/*
 * Holds a width, height and x/y position as integers, compared by value.
 */
package com.dallevex.live.zennorio

data class GameDimension(val width: Int, val height: Int, val x: Int, val y: Int)
