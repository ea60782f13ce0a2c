/*
 * Keeps two uuid-keyed registries in one process-wide object: extra maps and native event centers.
 * Every accessor is synchronized on that object, so reads and writes from different threads run
 * one at a time. Null uuids are ignored throughout: getters return null and put or remove do
 * nothing, so nothing is ever stored under a null key.
 */
package com.dallevex.live.talnoto.common.base

import com.dallevex.live.talnoto.common.module.TalnoToNativeEventCenter
import util.SafeMaps
import java.util.HashMap
import java.util.LinkedHashMap

object TalnoToInfoManager {

    private val mExtExtraMap: HashMap<String, Map<String, Any>> = HashMap(5)
    private var mNativeEventCenterMap: MutableMap<String, TalnoToNativeEventCenter> = LinkedHashMap()

    @Synchronized
    fun getExtExtra(uuid: String?): Map<String, Any>? {
        return if (uuid == null) null else SafeMaps.get(mExtExtraMap, uuid, null)
    }

    @Synchronized
    fun getNativeEventCenter(uuid: String?): TalnoToNativeEventCenter? {
        return if (uuid != null) SafeMaps.get(mNativeEventCenterMap, uuid, null) else null
    }

    @Synchronized
    fun putExtExtra(uuid: String?, map: Map<String, Any>?) {
        if (uuid != null && map != null) {
            // A null map is skipped rather than stored, so a null from getExtExtra means nothing
            // was put for that uuid.
            SafeMaps.put(mExtExtraMap, uuid, map)
        }
    }

    @Synchronized
    fun putNativeEventCenter(uuid: String?, eventCenter: TalnoToNativeEventCenter) {
        if (uuid != null) {
            SafeMaps.put(mNativeEventCenterMap, uuid, eventCenter)
        }
    }

    @Synchronized
    fun removeExtExtra(uuid: String?) {
        if (uuid != null) {
            SafeMaps.remove(mExtExtraMap, uuid)
        }
    }

    @Synchronized
    fun removeNativeEventCenter(uuid: String?) {
        if (uuid != null) {
            SafeMaps.remove(mNativeEventCenterMap, uuid)
        }
    }

}
