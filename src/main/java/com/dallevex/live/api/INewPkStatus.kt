/*
 * Read-only PK state queries: last status, matching, session id, started, linking, in-PK and an
 * integer mode.
 */
package com.dallevex.live.api

import app.pk3.PkStatusInfo

interface INewPkStatus {
    /**
     * 获取pk状态
     */
    fun getLastPkStatus(): PkStatusInfo?

    /**
     * 是否匹配中
     */
    fun isMatching(): Boolean

    /**
     * pk会话id
     */
    fun getSessionid(): String?

    /**
     * 是否在pk中
     */
    fun isPkStart(): Boolean

    /**
     * 是否开麦连接中
     */
    fun isLink(): Boolean

    fun isPking(): Boolean

    fun getPkMode(): Int
}
