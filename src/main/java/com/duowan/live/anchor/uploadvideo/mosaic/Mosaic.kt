/*
 * Holds one mosaic setting as mutable fields (type, name, level defaulting to 1.0, and path), with
 * a readable toString.
 */
package com.duowan.live.anchor.uploadvideo.mosaic

import androidx.annotation.Keep

@Keep
class Mosaic() {
    var type = 0
    var name: String? = null
    var level: Float? = 1.0F
    var path: String? = null

    override fun toString(): String {
        return "Mosaic(type=$type, name=$name, level=$level, path=$path)"
    }
}
