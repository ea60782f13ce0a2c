/*
 * Callback reporting whether the item at a position is exposed.
 */
package com.duowan.live.anchor.uploadvideo.util

fun interface OnItemExposeListener {
    fun onItemExpose(isExpose: Boolean, position: Int)
}
