/*
 * Result codes for the screen-cast environment check, all reported under the function name
 * screen_cast_env_detection.
 */
package app.screencast

import ok.BaseCodeMessage

class ScreenCastEnvCode(code: Int, message: String) :
    BaseCodeMessage(code, message) {
    override fun func(): String {
        return "screen_cast_env_detection"
    }

    object EnvCode {
        /**
         * 1000 is the only success code; each failure is a distinct negative value.
         */
        val SUCCESS = ScreenCastEnvCode(1000, "可以投屏")
        val ERROR_NETWORK = ScreenCastEnvCode(-1000, "局域网检测失败")
        val ERROR_SCREEN_AUTH = ScreenCastEnvCode(-2000, "录屏授权失败")
        val ERROR_AUDIO_AUTH = ScreenCastEnvCode(-3000, "录音授权失败")
        val ERROR_OVERLAY_AUTH = ScreenCastEnvCode(-4000, "浮窗授权失败")
    }
}
