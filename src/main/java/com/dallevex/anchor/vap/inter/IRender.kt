/*
 * Lets a player report readiness, push viewport, video size, scale and config changes, and read
 * the MVP matrix and texture id.
 */
package com.dallevex.anchor.vap.inter

import com.dallevex.anchor.vap.AnimParams
import com.dallevex.anchor.vap.ScaleType

interface IRender {

    fun onVideoReady(config: AnimParams)

    fun getMvpMatrix(): FloatArray?

    fun updateViewPort(width: Int, height: Int)

    fun updateVideoSize(width: Int, height: Int)

    fun updateScaleType(scaleType: ScaleType)

    fun setAnimConfig(config: AnimParams)

    fun getTextureId(): Int?
}
