/*
 * Works as the same string-encoded script bridge as LuaComponent, but logs under one fixed tag and
 * checks for a decoded list with no events. Outgoing events are encoded by encodeEvent and passed
 * to callLua. Incoming strings are decoded, and every event is passed to dispatch in list order.
 * The log switch is sampled once per instance when it is built.
 */
package app.component

import android.util.Log
import com.duowan.HUYA.Native2ScriptEvent
import com.duowan.HUYA.Native2ScriptEventList
import com.duowan.HUYA.Script2NativeEventList
import com.duowan.auk.util.L
import com.duowan.taf.jce.JceInputStream
import com.dallevex.mtp.utils.ByteArrayEncoder
import util.SafeLists

/**
 * 对应于 Lua 服务的 Component，日志使用固定的 TAG
 */
abstract class LuaTaggedComponent : Component() {

    private val isLog = LuaLogSwitch.logSwitch.get()

    override fun pushToScript(event: Native2ScriptEvent) {
        if (isLog) {
            L.info(
                TAG,
                "pushToScript action=${event.action}, ${this.javaClass.simpleName}@${hashCode()}"
            )
        }
        callLua(encodeEvent(event))
    }

    abstract fun callLua(script: String)

    /**
     * Wraps the single event in a new list, so the pushed string always decodes to a one-element
     * list.
     */
    fun encodeEvent(event: Native2ScriptEvent): String {
        val eventList = Native2ScriptEventList().apply {
            vEventList = ArrayList()
            SafeLists.add(vEventList, event)
        }
        return ByteArrayEncoder.encodeToString(eventList.toByteArray())
    }

    /**
     * 接收来自 Lua 的调用，处理其中的 Event
     *
     */
    fun onLuaToNative(key: String, encoded: String) {
        try {
            // If the events field is null, for example after a failed decode, the key is logged
            // and the return exits onLuaToNative without dispatching anything.
            decodeEvents(encoded).let { eventList ->
                if (eventList.vEventList == null) {
                    L.info(TAG, "onLuaToNative key=${key}, eventList.vEventList is null")
                    return
                }

                // Logged at debug level whatever the switch says, once per call rather than once
                // per event.
                L.debug(TAG, "onLuaToNative key=${key}")

                // An exception in one dispatch jumps to the catch below, so the remaining events
                // in the list are not dispatched.
                eventList.vEventList.forEach {
                    if (isLog) {
                        L.info(TAG, "onLuaToNative action=${it.action}, ${this.javaClass.simpleName}@${hashCode()}")
                    }
                    dispatch(it)
                }
            }
        } catch (e: Exception) {
            L.error(TAG, Log.getStackTraceString(e))
        }
    }

    fun decodeEvents(encoded: String): Script2NativeEventList {
        return Script2NativeEventList().apply {
            // Decode errors are only logged, and the returned list may be left unfilled, which the
            // null check in onLuaToNative catches.
            try {
                readFrom(
                    JceInputStream(
                        ByteArrayEncoder.decode(encoded)
                    )
                )
            } catch (e: Exception) {
                L.error(TAG, Log.getStackTraceString(e))
            }
        }
    }

    companion object {
        /**
         * Same text as LuaComponent's default tag, so both kinds log under one name unless a
         * LuaComponent changes its tag.
         */
        private val TAG = "LuaComponent"
    }

}
