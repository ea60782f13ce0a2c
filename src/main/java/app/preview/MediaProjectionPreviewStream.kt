/*
 * Extends GamePreviewStream with the IGamePreviewStream operations: commands, filters, sticker
 * parameters, a beauty listener and touch input. Each operation is forwarded to both back ends of
 * the base class, the render stream and the client obtained from the weak reference, and each one
 * skips whichever is absent. The client side uses its own reporting or videoHandler calls in place
 * of the render stream's sticker calls.
 */
package app.preview

import com.dallevex.live.beauty.base.api.IGamePreviewStream
import com.dallevex.mint.client.screen.MediaProjectionClient
import com.dallevex.mint.filter.api.beatuty.BeautyUIListener
import app.render8.VideoRenderStream

class MediaProjectionPreviewStream : GamePreviewStream, IGamePreviewStream {
    constructor(client: MediaProjectionClient) : super(client)

    constructor(renderStream: VideoRenderStream) : super(renderStream) {}

    /**
     * The client's videoHandler and the render stream receive the same eventId and command, in
     * that order.
     */
    fun sendEvent(eventId: String, command: String) {
        val mediaProjectionClient = getClientRef()?.get()
        if (mediaProjectionClient != null) {
            val videoHandler = mediaProjectionClient.videoHandler
            videoHandler?.pushCommand(eventId, command)
        }
        val videoRenderStream = getRenderStream()
        videoRenderStream?.pushCommand(eventId, command)

    }

    /**
     * Both back ends remove the sticker: the render stream directly, the client through its
     * reportMessage.
     */
    fun setFilter(filter: String?) {
        val videoRenderStream = getRenderStream()
        videoRenderStream?.removeSticker(filter)
        val mediaProjectionClient = getClientRef()?.get()
        if (mediaProjectionClient != null) {
            mediaProjectionClient.reportMessage(filter)
        }
    }

    /**
     * Only the render stream takes the listener, so a client-backed instance ignores this call.
     */
    fun setBeautyListener(listener: BeautyUIListener?) {
        val videoRenderStream = getRenderStream()
        videoRenderStream?.setBeautyUIListener(listener)
    }

    /**
     * Same as setFilter: the render stream applies the sticker, the client through reportEvent.
     */
    fun sendParams(path: String, params: Map<String, Any>) {
        val videoRenderStream = getRenderStream()
        videoRenderStream?.setSticker(path, params)
        val mediaProjectionClient = getClientRef()?.get()
        if (mediaProjectionClient != null) {
            mediaProjectionClient.reportEvent(path, params)
        }
    }

    /**
     * The render stream updates the sticker at path, while the client receives the same path and
     * params through reportStatistics.
     */
    fun updateParams(path: String, params: Map<String, Any>) {
        val videoRenderStream = getRenderStream()
        videoRenderStream?.updateSticker(path, params)
        val mediaProjectionClient = getClientRef()?.get()
        if (mediaProjectionClient != null) {
            mediaProjectionClient.reportStatistics(path, params)
        }
    }

    /**
     * On the render stream, touches become setBeautyParams, and on the client's videoHandler they
     * become setFocusPoint, with the same type, coordinates and action.
     */
    override fun onTouch(type: Int, x: Float, y: Float, action: Int) {
        val videoRenderStream = getRenderStream()
        videoRenderStream?.setBeautyParams(type, x, y, action)
        val mediaProjectionClient = getClientRef()?.get()
        if (mediaProjectionClient != null) {
            val videoHandler = mediaProjectionClient.videoHandler
            if (videoHandler != null) {
                videoHandler.setFocusPoint(type, x, y, action)
            }
        }
    }
}
