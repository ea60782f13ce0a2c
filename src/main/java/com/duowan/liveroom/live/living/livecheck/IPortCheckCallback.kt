/*
 * Declares one callback, onLiveCheckTimeOut, which receives a notice string.
 */
package com.duowan.liveroom.live.living.livecheck

interface IPortCheckCallback {
    fun onLiveCheckTimeOut(notice: String)
}
