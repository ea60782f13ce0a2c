/*
 * Supplies the monitoring settings and device readings for one business type. ApiCallMonitorCenter
 * reads the window length and the warning threshold once, when it is constructed.
 */
package com.dallevex.hybrid.webview.core

interface IMonitorHandler {

    /**
     * 用户唯一标识
     */
    fun getUUID(): String

    /**
     * 业务申请的GUID
     */
    fun getGUID(): String

    /**
     * 延时上报的延迟时间
     */
    fun getReportDelay(): Long

    /**
     * 重定向的间隔时间
     */
    fun getHrefRedirectTimeInterval(): Long

    /**
     * 全局js调用的统计周期
     * 单位:秒s
     */
    fun getApiCallMonitorPerDuration(): Long

    /**
     * 全局js调用在一个统计周期内的告警上限
     */
    fun getApiCallMonitorWarningThreshold(): Long

    /**
     * Cpu占用百分比
     */
    fun getTotalCpuPercent(): Float
}
