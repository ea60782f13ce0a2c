/*
 * Connects a Component to a script runtime through string-encoded event lists. Outgoing events are
 * wrapped in a list, serialized, encoded to a string and handed to callLua. Incoming strings are
 * decoded back into a list, and each event goes through dispatch, which reaches the component's
 * own abilities and the shared ones.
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
 * 对应于 Lua 服务的 Component
 *
 * @property tag 日志 TAG
 */
abstract class LuaComponent : Component() {

    /**
     * Read once when the instance is built, so toggling the switch later leaves existing
     * components unchanged.
     */
    private val isLog = LuaLogSwitch.logSwitch.get()

    var tag = "LuaComponent"

    override fun pushToScript(event: Native2ScriptEvent) {
        if (isLog) {
            L.info(
                tag,
                "pushToScript action=${event.action}, ${this.javaClass.simpleName}@${hashCode()}"
            )
        }
        callLua(encodeEvent(event))
    }

    abstract fun callLua(script: String)

    /**
     * Each push sends a fresh list that holds just this one event.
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
        // key is unused here; an exception from one dispatch is caught below and skips every later
        // event in the same list.
        try {
            decodeEvents(encoded).vEventList.forEach {
                if (isLog) {
                    L.info(tag, "onLuaToNative action=${it.action}, ${this.javaClass.simpleName}@${hashCode()}")
                }
                dispatch(it)
            }
        } catch (e: Exception) {
            L.error(tag, Log.getStackTraceString(e))
        }
    }

    fun decodeEvents(encoded: String): Script2NativeEventList {
        return Script2NativeEventList().apply {
            // A decode failure is only logged, and the caller still gets the list object, filled
            // only as far as reading got.
            try {
                readFrom(
                    JceInputStream(
                        ByteArrayEncoder.decode(encoded)
                    )
                )
            } catch (e: Exception) {
                L.error(tag, Log.getStackTraceString(e))
            }
        }
    }



}
