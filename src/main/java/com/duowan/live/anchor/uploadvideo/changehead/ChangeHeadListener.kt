package com.duowan.live.anchor.uploadvideo.changehead

/**
 * Change head listener.
 *
 */
interface ChangeHeadListener {
    /**
     * 播放器下方可用空间
     *
     * @param size
     */
    fun onLiveWindowSize(size: Int)

    /**
     * 刷新时间线
     */
    fun onRefeshTime(refresh: Boolean)

    /**
     * SeekTime
     *
     * @param time Time
     */
    fun onSeekTime(time: Long)

    /**
     * Show sticker list.
     *
     * @param show   show or not
     * @param height List height
     */
    fun onShowStickerList(show: Boolean, height: Int)
}
