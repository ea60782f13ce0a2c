/*
 * Picks the audio encoder by a numeric type and always builds the same capture implementation; it
 * is the default AudioHandler factory that StreamClient passes to startAudioStream.
 */
package app.upload.factory

import android.content.Context
import android.os.Looper
import app.audio.encode.AudioEncoderImpl
import com.dallevex.mint.capture.api.audio.IAudioCapture
import com.dallevex.mint.capture.audio.AudioEngineCapture
import com.dallevex.mint.client.base.audio.AudioHandler
import com.dallevex.mint.common.encode.IAudioEncoder
import media.audio.AudioEncoder

open class DefaultAudioConstructionProvider : AudioHandler.ConstructionProvider {
    override fun createEncoder(type: Int): IAudioEncoder {
        // Only type 1 selects AudioEncoderImpl; every other value, including 0 or a negative,
        // falls through to AudioEncoder.
        return if (type == 1) {
            AudioEncoderImpl()
        } else {
            AudioEncoder()
        }

    }

    override fun createCapture(type: Int, audioSource: Int, context: Context?, looper: Looper?): IAudioCapture {
        return AudioEngineCapture(context, looper)
    }

}
