/*
 * Contract reporting a video request's success flag and an integer hasMore value.
 */
package com.duowan.live.anchor.uploadvideo.adapter

interface IVideoRequestCallback {
    fun onRequestResult(success: Boolean, hasMore: Int)
}
