package com.duowan.live.dump.api

/**
 * @description c++层native crash捕获服务
 */
interface INativeDumpService {
    /**
     * 是否开启捕获
     */
    val isEnable: Boolean

    /**
     * 开启捕获
     */
    fun startMonitor(dumpPath: String, fileSize: Long, channelName: String, versionName: String)

    /**
     * 停止捕获
     */
    fun stopMonitor()
}
