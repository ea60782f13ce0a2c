/*
 * Receives playback lifecycle and failure events from a player. checkConfig accepts every config
 * unless it is overridden.
 */
package com.dallevex.anchor.vap.inter

import com.dallevex.anchor.vap.AnimParams

interface IAnimListener {
    fun onVideoComplete()
    fun onVideoDestroy()
    fun onVideoRender(frameIndex: Int, config: AnimParams)
    fun onVideoStart()
    fun onFailed(errorType: Int, errorMsg: String)

    // 是否处理这次动画
    fun checkConfig(config: AnimParams): Boolean {
        return true
    }
}
