/*
 * Reports game link events through Func.report, and every event carries the LINK_MIC function
 * name. Each GameReporter method builds a fresh map of the shared id, type, name and sender fields
 * and adds its own extra field. It then pairs the map with a fixed code and message: 6900 for the
 * start click, 6800 or -6800 for permission, 7000 for game start and 7100 for game end.
 */
package com.dallevex.live.game

import android.annotation.SuppressLint
import com.dallevex.ciku.apm.function.Func
import ok.BaseCodeMessage

@SuppressLint("LiveAvoidJavaCollection")
class GameLinkStatus(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    /**
     * Every GameLinkStatus instance reports under this name, whatever code it carries.
     */
    override fun func(): String {
        return "LINK_MIC"
    }

    object GameReporter {
        @JvmStatic
        fun reportStartClick(id: Long, type: String?, name: String, sender: Int) {
            val data = mutableMapOf<String, Any?>()
            data["id"] = id
            data["type"] = type
            data["name"] = name
            data["sender"] = sender
            Func.report(GameLinkStatus(6900, "点击开始游戏"), data)
        }

        @JvmStatic
        fun reportLinkPermission(id: Long, type: String?, name: String, sender: Int, receiver: Long, error: String?) {
            val data = mutableMapOf<String, Any?>()
            data["id"] = id
            data["type"] = type
            data["name"] = name
            data["sender"] = sender
            val code: Int
            val resMsg: String
            // A non-null error selects the negative code and only then adds receiver and err. For
            // example, error "timeout" reports -6800 with both keys, while null reports 6800
            // without the receiver.
            if (error != null) {
                code = -6800
                resMsg = "房客鉴权失败"
                data["receiver"] = receiver
                data["err"] = error
            } else {
                code = 6800
                resMsg = "房客鉴权成功"
            }
            Func.report(GameLinkStatus(code, resMsg), data)
        }

        @JvmStatic
        fun reportGameStart(id: Long, type: String?, name: String, sender: Int, gid: Int) {
            val data = mutableMapOf<String, Any?>()

            data["id"] = id
            data["type"] = type
            data["name"] = name
            data["sender"] = sender
            data["gid"] = gid
            Func.report(GameLinkStatus(7000, "开始游戏"), data)
        }

        @JvmStatic
        fun reportGameEnd(id: Long, type: String?, name: String, sender: Int, cost: Long) {
            val data = mutableMapOf<String, Any?>()

            data["id"] = id
            data["type"] = type
            data["name"] = name
            data["sender"] = sender
            data["cost"] = cost
            Func.report(GameLinkStatus(7100, "结束游戏"), data)
        }
    }
}
