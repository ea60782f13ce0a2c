/*
 * Control commands that share the "ASSIST_CTRL" function tag, each a code and message pair, with
 * shared instances for starting rendering, stopping it and updating configuration.
 */
package assist2

import ok.BaseCodeMessage

class AssistCommand(code: Int, message: String) : BaseCodeMessage(code, message) {
    override fun func(): String = "ASSIST_CTRL"

    object AssistCommands {
        /**
         * 开始渲染
         */
        @JvmField
        var startRender = AssistCommand(1000, "开始渲染")

        /**
         * 停止渲染
         */
        @JvmField
        var stopRender = AssistCommand(2000, "停止渲染")

        /**
         * 更新配置
         */
        @JvmField
        var updateConfig = AssistCommand(3000, "更新配置")
    }
}
