/*
 * Routes script-to-native events by action number and hands outgoing Lua scripts to an optional
 * callback. Action 4 goes to the registered abilities, which get a user-id ability on attach.
 * Action 9 is dropped, and any other action goes to the base class.
 */
package com.duowan.liveroom.live.living.media.cameralive.link.leaf

import ability.LeafUserIdAbility
import app.component.LuaComponent
import com.duowan.HUYA.NativeRequestCommand
import com.duowan.HUYA.Script2NativeEvent
import com.duowan.auk.util.L

class LeafLuaComponent : LuaComponent() {
    init {
        setTag("LeafLuaComponent")
    }

    fun setCallback(callback: ((String) -> Unit)?) {
        this.callback = callback
    }

    private var callback: ((String) -> Unit)? = null

    override fun onAttach() {
        registerAbility(NativeRequestCommand.GET_USER_ID, LeafUserIdAbility())
    }

    override fun dispatch(event: Script2NativeEvent) {
        L.info(tag, "handleS2NEvent: ${event.action}")
        when (event.action) {
            4 -> {
                abilities?.dispatch(event, this)
            }

            9 -> {
                //相机连麦不做
            }

            else -> super.dispatch(event)
        }
    }

    /**
     * If no callback has been set, the script is dropped without being sent anywhere.
     */
    override fun callLua(luaScript: String) {
        callback?.invoke(luaScript)
    }
}
