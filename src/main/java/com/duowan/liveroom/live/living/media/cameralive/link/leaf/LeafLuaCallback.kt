/*
 * Forwards each outgoing Lua script to the adapter's video handler under a fixed function tag, and
 * ignores action and error callbacks coming back from Lua.
 */
package com.duowan.liveroom.live.living.media.cameralive.link.leaf

import app.beauty.ai.DefaultTorriTixQuateBexAdapter
import app.component.LuaTaggedComponent
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback

class LeafLuaCallback(private val client: DefaultTorriTixQuateBexAdapter) : LuaTaggedComponent(), BkLuaCallback {

    companion object {
        private const val TAG_FUNCTION_LINK_STREAM = "LinkStreamProcess"
    }

    override fun callLua(luaScript: String) {
        client.videoHandler.sendLuaCommand(TAG_FUNCTION_LINK_STREAM, luaScript)
    }

    override fun onLuaActionCallback(s1: String?, s2: String?) {
        //无需处理
    }

    override fun onLuaError(s: String?, s1: String?) {
        //同上
    }
}
