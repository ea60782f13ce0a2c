package com.duowan.live.anchor.uploadvideo.listener

/**
 * Receives the picked material: its vid, the local video file and the travel/extra paths.
 */
interface MaterialItemListener {
    fun onItemSelected(vid: String, videoPath: String, travelPath: String?, extraPath: String?)
}
