package com.dallevex.mint.common.apm

import com.dallevex.mint.common.api.IMediaFpsCallback
import com.dallevex.mint.common.draw.link.DrawType

/**
 * Contract for collecting media processing statistics. configure, start and stop control
 * collection, and the on* methods feed it events.
 */
interface IMediaProcessStatistics {

    /**
     * 设置 DrawType
     */
    fun recordDrawType(type: DrawType)

    /**
     * 记录值
     */
    fun recordValue(key: String, value: Long)

    /**
     * 重置统计
     */
    fun reset()

    /**
     * 连接状态变化
     */
    fun onConnectStateChanged(connected: Boolean, timestampMs: Long)

    /**
     * 设置fps回调
     */
    fun setFpsCallback(callback: IMediaFpsCallback?)

    /**
     * 开始统计
     */
    fun start()

    /**
     * 停止统计
     */
    fun stop()

    /**
     * 设置目标采集帧率
     */
    fun setTargetFps(fps: Int)

    /**
     * Produces a report from what has been recorded so far.
     */
    fun report()

    /**
     * 增加监听器
     */
    fun addListener(listener: MediaProcessStaticsListener)

    /**
     * 移除监听器
     */
    fun removeListener(listener: MediaProcessStaticsListener)

    /**
     * 配置
     */
    fun configure(
        taskId: String,
        opinId: String,
        uri: String,
        width: Int,
        height: Int,
        frameRate: Int,
        isEncode: Boolean
    )

    /**
     * 清除统计数据
     */
    fun clearStatistics()

    /**
     * 刷新待处理上报数据
     */
    fun flush()

    /**
     * 界面渲染完成回调
     */
    fun onFrameRendered(ts: Long)

    /**
     * 编码后回调
     */
    fun onEncodedFrame(pts: Long, isKeyFrame: Boolean, size: Int)

    /**
     * 设置码率
     */
    fun setBitrateKbps(bitrate: Int)

    /**
     * The resolution name and expected frame rate that the live was set up with.
     */
    fun reportResolution(resolution: String, expectedFps: Int)

    /**
     * 启用统计上报
     */
    fun enableReporting()


    /**
     * Counterpart to enableReporting.
     */
    fun disableReporting()

    /**
     * 推流开始
     */
    fun onPublishStart()

    /**
     * 分辨率变化
     */
    fun onLevelChanged(width: Int)
}
