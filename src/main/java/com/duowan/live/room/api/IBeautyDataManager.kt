/*
 * Beauty entry loading, dialog dismissal and channel/framework updates, all returning nothing.
 */
package com.duowan.live.room.api

interface IBeautyDataManager {
    fun getFunctionEntryList()
    fun dismissBeautyDialog()
    fun updateChannel(channel: Int, framework: Int)
}
