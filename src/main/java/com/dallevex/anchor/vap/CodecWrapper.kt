package com.dallevex.anchor.vap

import com.dallevex.anchor.vap.mix.MixAnimPlugin
import com.dallevex.anchor.vap.plugin.IAnimPlugin

/**
 * The plug-ins of an AnimPlayer's decoder: they are started with the animation, told each frame
 * and the current MVP matrix, and stopped and released with it.
 */
class CodecWrapper {
    val plugins: MutableList<IAnimPlugin> = mutableListOf(MixAnimPlugin())

    fun mixPlugin(): MixAnimPlugin? = plugins.firstOrNull { it is MixAnimPlugin } as MixAnimPlugin?

    fun updateMvpMatrix(matrix: FloatArray?) {
        matrix ?: return
        plugins.forEach { it.setTransform(0, matrix) }
    }

    fun start(params: AnimParams) {
        plugins.forEach { it.start(params) }
    }

    fun frame(frameIndex: Int) {
        plugins.forEach { it.setFrame(frameIndex) }
    }

    fun stop() {
        plugins.forEach { it.stop() }
    }

    fun release() {
        plugins.forEach { it.onRelease() }
    }

    fun destroy() {
        plugins.forEach { it.onDestroy() }
    }
}
