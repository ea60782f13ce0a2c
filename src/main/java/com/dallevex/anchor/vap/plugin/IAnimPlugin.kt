/*
 * Contract for an animation plugin: start with AnimParams, stop, per-index transforms, frames,
 * destroy and release.
 */
package com.dallevex.anchor.vap.plugin

import com.dallevex.anchor.vap.AnimParams
import org.json.JSONException

interface IAnimPlugin {
    @Throws(InterruptedException::class, JSONException::class)
    fun start(params: AnimParams): Int
    fun stop()
    fun setTransform(index: Int, matrix: FloatArray)
    /**
     * The default does nothing, so implementers may skip it.
     */
    fun setFrame(frame: Int) {}
    fun onDestroy()
    fun onRelease()
}
