/*
 * Base for push-stream clients that wires screen-projection handling into audio and video startup
 * and supplies the default construction providers for both pipelines. The audio paths run
 * initMicRemixAudio first, so the AudioConfig carries the right projection before capture or the
 * stream starts. Video start requests a projection when the config asks for one, and aborts with a
 * logged and tracked error if none comes back. Subclasses supply the log tag and the upload
 * factory, and may override either provider.
 */
package app.upload.factory

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.text.TextUtils
import app.capture.screen.MediaProjectionHelper
import app.monitor.MonitorTrackerHub
import com.dallevex.mint.client.base.BaseClient
import com.dallevex.mint.client.base.MediaSender
import com.dallevex.mint.client.base.audio.AudioConfig
import com.dallevex.mint.client.base.audio.AudioHandler
import com.dallevex.mint.client.base.video.VideoConfig
import com.dallevex.mint.client.base.video.VideoHandler
import com.dallevex.mint.upload.api.UploadConfig
import log.MintLogFacade

/**
 * 推流客户端基类
 */
abstract class StreamClient : BaseClient() {

    override fun requestMediaProjection(context: Context?, data: Intent?): MediaProjection? {
        return MediaProjectionHelper.requestProjection(context, data)
    }

    /**
     * Acts only when micRemix is set: it records the remix, then either reuses the helper's
     * current projection, requesting a fresh one only for an audio-only config that still has
     * none, or clears the projection when remix isn't allowed.
     */
    override fun initMicRemixAudio(audioConfig: AudioConfig) {
        if (audioConfig.micRemix) {
            MonitorTrackerHub.getInstance().markMicRemix()

            if (audioConfig.isRemixAllowed) {

                audioConfig.mediaProjection = MediaProjectionHelper.projection

                if (audioConfig.mediaProjection == null && audioConfig.onlyAudio) {
                    audioConfig.mediaProjection = requestMediaProjection(audioConfig.contextRef.get(), audioConfig.projectionIntent)
                }
            } else {
                audioConfig.mediaProjection = null
            }
        }
    }

    abstract val logTag: String

    abstract fun createUploadFactory(): MediaSender.UploadFactory

    /**
     * Drops the config's projection reference and stops the helper's projection; a missing config
     * is skipped, but the stop still runs.
     */
    fun releaseAudioProjection() {
        val audioConfig = audioStream.getAudioConfig()
        audioConfig?.mediaProjection = null
        MediaProjectionHelper.stopProjection()
    }

    fun startAudioCapture() {
        val audioConfig = audioStream.getAudioConfig()
        // A null config is only logged; capture still starts, just without the remix setup.
        if (audioConfig == null) {
            MintLogFacade.info(logTag, "startAudioCapture audioConfig=null")
        } else {
            initMicRemixAudio(audioConfig)
        }
        audioStream.startCapture()
    }

    /**
     * Synchronized on this client together with startVideoStream, so audio and video setup don't
     * interleave; a null config returns without starting anything.
     */
    @Synchronized
    fun startAudioWithConfig(audioConfig: AudioConfig?) {
        if (audioConfig == null) {
            return
        }
        initMicRemixAudio(audioConfig)
        startAudioStream(audioConfig, createAudioConstructionProvider())
    }

    fun startUpload(uploadConfig: UploadConfig) {
        startUpload(uploadConfig, createUploadFactory())
    }

    open fun createAudioConstructionProvider(): AudioHandler.ConstructionProvider {
        return DefaultAudioConstructionProvider()
    }

    open fun createVideoConstructionProvider(): VideoHandler.ConstructionProvider {
        return DefaultVideoConstructionProvider()
    }

    @Synchronized
    fun startVideoStream(videoConfig: VideoConfig): Boolean {
        MintLogFacade.info(logTag, "startVideoStream needMediaProjection " + videoConfig.needMediaProjection + "...")

        if (videoConfig.needMediaProjection) {
            val mediaProjection = requestMediaProjection(videoConfig.context, videoConfig.intent)
            if (mediaProjection == null) {
                var error = MediaProjectionHelper.lastError
                // Falls back to a fixed message when the helper reports no error text, so both the
                // log and the tracker get a non-empty reason.
                if (TextUtils.isEmpty(error)) {
                    error = "MediaProjection创建失败"
                }
                MintLogFacade.logError(logTag, "startStream->mediaProjection create fail!error:$error")
                MonitorTrackerHub.getInstance().onCaptureError(true, -1, error)
                return false
            }
        }

        startVideoStream(videoConfig, createVideoConstructionProvider())

        return true
    }

}
