/*
 * Defines the audio report categories passed to Func.report, each one a numeric code with a label.
 * The negative codes mark the capture-error and no-sound cases, and func() tags every one as
 * AUDIO_STATE.
 */
package com.duowan.liveroom.audio

import ok.BaseCodeMessage

class AudioState(code: Int, message: String) : BaseCodeMessage(code, message) {

    companion object {
        var focus = AudioState(0, "焦点")
        var focusChange = AudioState(1000, "焦点变化")
        var captureSuccess = AudioState(2000, "采集成功")
        var captureError = AudioState(-2001, "采集错误")
        var noSound = AudioState(-2002, "无声音")
        var accessibilityGuide = AudioState(3000, "无障碍引导")
        var accessibilityStart = AudioState(4000, "无障碍启动")
        var audioSource = AudioState(5000, "音频源")

    }

    override fun func(): String {
        return "AUDIO_STATE"
    }
}
