/*
 * Contract for handing over a nullable VideoData list with an append flag.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import com.duowan.live.anchor.uploadvideo.info.VideoData

interface ISetVideoData {
    fun setVideos(videos: List<VideoData>?, append: Boolean)
}
