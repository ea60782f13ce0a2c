package com.duowan.live.anchor.uploadvideo.listener

/**
 * Receives the picked material's id, name, path and type, all as strings.
 */
interface MaterialItemListener {
    fun onItemSelected(id: String, name: String, path: String, type: String)
}
