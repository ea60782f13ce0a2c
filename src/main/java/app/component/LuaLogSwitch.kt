package app.component

import com.duowan.auk.asignal.BooleanProperty

/**
 * Lua Component 的日志开关，由 asignal 控制是否输出日志
 */
class LuaLogSwitch {
    companion object {
        @JvmStatic
        val logSwitch = BooleanProperty(false, "enableLuaComponentLog")
    }
}
