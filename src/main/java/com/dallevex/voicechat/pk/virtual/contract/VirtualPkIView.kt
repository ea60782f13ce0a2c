/*
 * Callbacks a view implements to show PK start, end, timer, result, error and invite text.
 */
package com.dallevex.voicechat.pk.virtual.contract

interface VirtualPkIView {

    fun onPkStarted(message: String)

    fun onPkEnded(message: String)

    fun showPkTimer(time: String)

    fun showPkResult(s: String)

    fun showPkError(s: String)

    fun showPkInvite(s: String)

}
