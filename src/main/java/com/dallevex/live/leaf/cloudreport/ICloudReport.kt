package com.dallevex.live.leaf.cloudreport

import com.dallevex.mint.common.draw.link.DrawType

/**
 * Reporter contract: events, detailed props, counters and durations all go out under one session.
 */
interface ICloudReport {

    /**
     * 上报事件
     */
    fun reportEvent(cmd: String, event: String, traceId: String, msg: String, isSuccess: Boolean)

    /**
     * 上报云端
     *
     * @param event 事件名
     * @param props 主要参数
     * @param measures 度量参数
     */
    fun reportDetail(
        event: String, props: HashMap<String, String>, measures: Map<String, Map<String, String>>
    )

    /**
     * 上报计数
     */
    fun reportCount(category: String?, event: String, tag: Int, keyValues: Map<String, Int>)

    /**
     * 上报时长
     */
    fun reportDuration(category: String, event: String, duration: Long)

    /**
     * 获取当前的会话ID
     */
    fun getSessionId(): String
    /**
     * The interval is in seconds.
     */
    fun setReportInterval(second: Long)

    fun setDrawType(drawType: DrawType?)

    /**
     * The manager that created this reporter and sends what it collects.
     */
    fun setReportMgr(mgr: ICloudReportMgr)

    fun stop()
    fun setExtraParams(extraParams: Map<String, String>)

    fun putTag(key: String, value: String)

    fun putParam(mParamName: String, mParamValue: String)

    /**
     * Counters are grouped twice: an outer key, then a counter name with its value.
     */
    fun getCounters(): Map<String, Map<String, Int>>

    fun flush()

}
