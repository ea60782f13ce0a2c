/*
 * A single reporting hook: an action id plus one key/value pair.
 */
package com.duowan.live.ordercover.report

interface IOrderReport {
    /**
     * 数据埋点上报
     */
    fun report(actionId: Long, key: String, value: String)
}
