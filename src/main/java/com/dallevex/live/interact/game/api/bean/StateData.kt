/*
 * Holds a visibility flag, a text and an integer style together.
 */
package com.dallevex.live.interact.game.api.bean

data class StateData(
    var visible: Boolean,
    var text: String,
    var style: Int,
)
