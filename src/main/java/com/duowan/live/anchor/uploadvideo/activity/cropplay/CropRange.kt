package com.duowan.live.anchor.uploadvideo.activity.cropplay

/**
 * A crop window [start, end] in ms, and how it was chosen: 1 around the heat-map position, 2 the
 * range that was passed in.
 */
data class CropRange(val start: Long, val end: Long, val action: Int)
