package com.duowan.live.beauty.newui.data

/**
 * The tabs of the beauty panel; an item remembers its tab, saved by constant name.
 */
enum class BeautyTabType {
    STYLE,
    SKIN,
    FACE,
    EYE,
    OTHER
}
