/*
 * Defines the callback through which the download manager reports an entity's changes.
 */
package com.dallevex.live.talnoto.common.download

/**
 * 下载状态监听回调
 */
interface IDownloadListener {

    fun updateData(task: DownloadTaskEntity)

}
