/*
 * Commands the assist controller to show messages built from a nickname or gift name, to show an
 * active state, and to toggle editing and action visibility.
 */
package com.dallevex.live.assist.api

interface IAssistControllerManager {
    fun showWecEnter(nickname: String)
    fun showThxGift(nickname: String, giftName: String)
    fun showActive()
    fun showThxShare(nickname: String)
    fun showThxSubscribe(nickname: String)
    fun setEditing(isEdit: Boolean)
    fun hideAction(hide: Boolean)
}
