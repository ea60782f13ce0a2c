/*
 * Maps a width and height to the nearest of eight fixed aspect-ratio codes, 0 to 7, with 8
 * reserved for "None". The lookup computes width divided by height and picks the reference ratio
 * with the smallest absolute difference.
 */
package com.duowan.live.ixlevik.layout

import androidx.annotation.IntDef

object IxleVikLayout {

    @AspectRatioType
    fun nearestAspectType(width: Int, height: Int): Int {
        // A zero height gives an infinite or undefined ratio, so callers should pass positive
        // sizes.
        val ratio = width.toDouble() / height
        val candidates = listOf(
            AspectRatioMatch(kotlin.math.abs(ratio - 0.563), 0),
            AspectRatioMatch(kotlin.math.abs(ratio - 0.625), 1),
            AspectRatioMatch(kotlin.math.abs(ratio - 0.667), 2),
            AspectRatioMatch(kotlin.math.abs(ratio - 0.889), 3),
            AspectRatioMatch(kotlin.math.abs(ratio - 1.0), 4),
            AspectRatioMatch(kotlin.math.abs(ratio - 1.333), 5),
            AspectRatioMatch(kotlin.math.abs(ratio - 1.778), 6),
            AspectRatioMatch(kotlin.math.abs(ratio - 2.0), 7),
        )
        // Example: 1080x1920 gives 0.5625, which is 0.0005 from 0.563, so code 0 (9:16) wins.
        // 1920x1080 gives about 1.778, so code 6 (16:9) wins.
        val best = candidates.minByOrNull { it.distance }
        return best?.type ?: 8
    }


    /**
     * Pairs a candidate's distance from the measured ratio with its aspect code; toString prints
     * these as value and type.
     */
    data class AspectRatioMatch(val distance: Double, @AspectRatioType val type: Int) {
        override fun toString(): String = "MiniPair(value=$distance, type=$type)"
    }

    @IntDef(
        0,  // 9:16
        1,  // 5:8
        2,  // 2:3
        3,  // 8:9
        4,  // 1:1
        5,  // 4:3
        6,  // 16:9
        7,  // 2:1
        8,  // None
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class AspectRatioType
}
