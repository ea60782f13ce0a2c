package com.dallevex.anchor.api

import com.dallevex.anchor.vap.AnimParams
import com.dallevex.anchor.vap.ScaleType

/**
 * A GL program that draws the frames of an animation video into the current surface.
 */
interface GLVideoProgram {
    fun mvpMat(): FloatArray

    fun setAnimConfig(config: AnimParams)

    fun updateScaleType(scalType: ScaleType)

    fun updateVideoSize(width: Int, height: Int)

    fun updateViewPort(width: Int, height: Int)

    fun draw(textureId: Int)
}
