/*
 * Immutable value bundle of settings that startMicRemix implementations receive; its Intent,
 * MediaProjection and usage-config set may be null.
 */
package com.dallevex.mint.capture.api.audio

import android.content.Intent
import android.media.projection.MediaProjection

data class MicRemixParams(val version: String,
                          val mixMicAndThirdPartyAudio: Boolean,
                          val isLink: Boolean,
                          val isOnlyMic: Boolean,
                          val resultData: Intent?,
                          val mediaProjection: MediaProjection?,
                          val matchingUsageConfigs: Set<Int>?,
) {

}
