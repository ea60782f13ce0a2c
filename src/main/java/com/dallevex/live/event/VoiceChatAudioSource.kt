package com.dallevex.live.event

/**
 * Whose audio the voice chat uses: the presenter only, or everyone.
 */
enum class VoiceChatAudioSource {
    PRESENTER, //主播
    ALL //所有人

}
