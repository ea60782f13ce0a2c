/*
 * Forwards preview-surface and stream-control calls to one of two back ends: a VideoRenderStream
 * held directly, or a MediaProjectionClient held through a weak reference. Each constructor sets
 * only one of them, and every method checks both, so calls reach whichever one is present. Surface
 * callbacks start, resize and stop preview on the render stream or on the client's videoHandler.
 * Starting and stopping the stream go only to the render stream, with the encode size arranged to
 * match the last game orientation.
 */
package app.preview

import android.util.Log
import android.view.Surface
import app.core.LiveConfigManager
import app.render8.VideoRenderStream
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.mint.client.screen.MediaProjectionClient
import model.effect.params.EffectParams
import java.lang.ref.WeakReference

open class GamePreviewStream {
    /**
     * Weak, so this object does not keep the client alive. Once it is collected, get() returns
     * null and every client branch below is skipped.
     */
    private var clientRef: WeakReference<MediaProjectionClient>? = null
    private var renderStream: VideoRenderStream? = null

    constructor(client: MediaProjectionClient) {
        clientRef = WeakReference(client)
    }

    constructor(renderStream: VideoRenderStream) {
        this.renderStream = renderStream
    }

    fun getClientRef(): WeakReference<MediaProjectionClient>? {
        return clientRef
    }

    fun getRenderStream(): VideoRenderStream? {
        return renderStream
    }

    fun isRenderStream(): Boolean {
        return renderStream != null
    }

    /**
     * Logs the caller's stack trace, stops the render stream, and then drops it, so later calls
     * act as if only the client (if any) existed. The client reference is left in place.
     */
    fun release() {
        Log.i("GamePreviewStreamImpl", "release:" + Log.getStackTraceString(Throwable()))
        stopStream()
        renderStream = null
    }

    fun surfaceCreate(surface: Surface?) {
        L.info("GamePreviewStreamImpl", "surfaceCreate")
        if (renderStream != null) {
            renderStream!!.startPreview(surface)
        }
        val mediaProjectionClient = clientRef?.get()
        if (mediaProjectionClient != null) {
            val videoHandler = mediaProjectionClient.videoHandler
            videoHandler?.startPreview(surface)
        }
    }

    fun surfaceChanged(width: Int, height: Int) {
        if (renderStream != null) {
            renderStream!!.updatePreviewSize(width, height)
        }
        val mediaProjectionClient = clientRef?.get()
        if (mediaProjectionClient != null) {
            val videoHandler = mediaProjectionClient.videoHandler
            videoHandler?.updatePreviewSize(width, height)
        }
    }

    fun surfaceDestroyed() {
        L.info("GamePreviewStreamImpl", "surfaceDestroyed")
        if (renderStream != null) {
            renderStream!!.stopPreview()
        }
        val mediaProjectionClient = clientRef?.get()
        if (mediaProjectionClient != null) {
            mediaProjectionClient.isVideoStreaming()
        }
    }

    /**
     * Only the render stream receives startStream. A client-backed instance just logs and builds
     * params here.
     */
    fun startStream() {
        L.info("GamePreviewStreamImpl", "startStream")
        val params = EffectParams()

        // The larger encode dimension goes to offsetX for landscape and to offsetY for portrait.
        // For example, with an encode size of 720x1280, landscape gives offsetX 1280 and offsetY
        // 720, and portrait gives 720 and 1280.
        if (ChannelInfoConfig.isLastGameLandscape()) {
            params.offsetX =
                Math.max(
                    LiveConfigManager.getInstance().encodeWidth2,
                    LiveConfigManager.getInstance().encodeHeight2
                )
            params.offsetY =
                Math.min(
                    LiveConfigManager.getInstance().encodeWidth2,
                    LiveConfigManager.getInstance().encodeHeight2
                )
        } else {
            params.offsetX =
                Math.min(
                    LiveConfigManager.getInstance().encodeWidth2,
                    LiveConfigManager.getInstance().encodeHeight2
                )
            params.offsetY =
                Math.max(
                    LiveConfigManager.getInstance().encodeWidth2,
                    LiveConfigManager.getInstance().encodeHeight2
                )
        }
        if (renderStream != null) {
            renderStream!!.startStream(params)
        }
    }

    /**
     * Also called from release, so it must tolerate a render stream that is already null.
     */
    fun stopStream() {
        L.info("GamePreviewStreamImpl", "stopStream null:" + (renderStream == null))
        if (renderStream != null) {
            renderStream!!.stopStream()
        }
    }

    fun stopPreview() {
        if (renderStream != null) {
            renderStream!!.stopPreview()
        }
        val mediaProjectionClient = clientRef?.get()
        if (mediaProjectionClient != null) {
            mediaProjectionClient.isVideoStreaming()
        }
    }

    companion object
}
