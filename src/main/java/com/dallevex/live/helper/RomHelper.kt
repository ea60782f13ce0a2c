package com.dallevex.live.helper

import android.os.Build
import com.duowan.auk.ArkValue
import com.huawei.multimedia.audiokit.interfaces.HwAudioKit
import screencapture.RomUtils

/**
 * The Huawei side of the mic remix: whether the ROM can record the phone's own audio through
 * AudioKit, and letting go of the kit's recording.
 */
object RomHelper {

    /** AudioKit's recording of the phone's own audio comes with EMUI on Android 10 and up. */
    fun isEmuiSupportMicRemix(): Boolean {
        return RomUtils.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /** Gives back the voice recording before the kit is destroyed. */
    fun releaseAudioKit(audioKit: HwAudioKit) {
        audioKit.releaseVoiceRecording(ArkValue.gContext)
    }
}
