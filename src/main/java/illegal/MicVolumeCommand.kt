/*
 * Code and message pair tagged "Microphone_Volume"; its shared instance labels the audio-state
 * reports from IllegalReportHelper.
 */
package illegal

import ok.BaseCodeMessage

class MicVolumeCommand(code: Int, message: String) : BaseCodeMessage(code, message) {

    companion object MicVolumeCompanion {
        @JvmStatic
        var instance = MicVolumeCommand(1000, "麦克风音量定时上报")
    }

    override fun func(): String = "Microphone_Volume"
}
