/*
 * PK manager built on the game-interaction message API: it sets component ids, ends PK, reports
 * the running state and receives stream-info changes.
 */
package com.dallevex.live.api

import com.dallevex.live.interact.game.api.IGameInteractMsgApi

interface INewPkManager : IGameInteractMsgApi {
    /**
     * 设置组件id
     */
    fun setPKComponentId(id: Int, id1: String)

    /**
     * 结束PK
     */
    fun closePk()

    /**
     * 获取当前PK中状态
     */
    fun isPkStarted(): Boolean

    fun onStreamInfoChange()
}
