/*
 * Declares the match lifecycle: start, cancel, matched notification, status query and heartbeat
 * control.
 */
package com.dallevex.live.link.multilink.module.match

interface ILinkMatch {

    fun startMatch()

    fun cancelMatch()

    fun onMatched(matchId : Long)

    fun isMatching() : Boolean

    //心跳流程
    fun stopHeartbeat()
    fun resetMatch()
    fun startHeartbeat()

}
