/*
 * Drives the assist overlays on a game preview stream. Every change is sent both to the projection
 * client, when its reference is still set, and to the render stream, when one exists. Slot 1
 * carries bubble data and slot 0 carries the assist drawing. Passing null for a slot clears it.
 */
package live.assist

import android.graphics.RectF
import app.preview.GamePreviewStream
import app.render8.VideoRenderStream
import app.dalvanix.ResourceConfigHelper
import com.duowan.auk.util.L
import com.dallevex.live.assist.api.IAssistStream
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.client.screen.MediaProjectionClient
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixBubbleData
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData

class GamePreviewStreamImpl : GamePreviewStream, IAssistStream {
    constructor(client: MediaProjectionClient) : super(client) {}
    constructor(renderStream: VideoRenderStream) : super(renderStream) {}

    /**
     * This only logs; nothing is cleared here.
     */
    override fun stopAssistPreview() {
        L.info(TAG, "stopAssistPreview: ")
    }

    override fun hideBubble(isHide: Boolean) {
        var data: DalvaNixBubbleData? = null
        // Slot 1 keeps an empty placeholder bubble only while the flag is on and isHide is false.
        // Otherwise, including when the flag is off, null is sent and the bubble is cleared.
        if (LiveProperties.enableAssistBubbleHide.get() && !isHide) {
            data = DalvaNixBubbleData("", null, "")
        }

        getClientRef()?.get()?.let {
            it.pushDalvaNixData(1, data)
        }
        getRenderStream()?.updateBkDrawItem(1, data)
    }

    override fun showAssistAnim(animationKey: String) {
        // The animation uses index 0: notifyStatus on the client and setDalvaNixAnimation on the
        // render stream.
        getClientRef()?.get()?.let {
            it.notifyStatus(0, animationKey)
        }
        getRenderStream()?.setDalvaNixAnimation(0, animationKey)
    }

    override fun showBubble(
        effectPath: String, text: String, previewRectF: RectF, streamRectF: RectF,
        textPutRect: RectF, textSize: Float
    ) {
        L.info(
                TAG,
            "showBubble() called with: effectPath = [$effectPath], text = [$text], previewRectF = [$previewRectF], streamRectF = [$streamRectF], textPutRect = [$textPutRect], textSize = [$textSize]"
        )
        // The bubble is built in stream coordinates; the preview rectangle, the text area and the
        // text size are then set on the same object before it is pushed.
        val data =
            DalvaNixBubbleData(effectPath, streamRectF, text)
        data.preViewPutRect = previewRectF
        data.textPutRect = textPutRect
        data.textSize = textSize
        getClientRef()?.get()?.let {
            it.pushDalvaNixData(1, data)
        }
        getRenderStream()?.updateBkDrawItem(1, data)
    }

    override fun onAssistAdd(
        effectPath: String, drawType: Boolean,
        previewRectF: RectF, streamRectF: RectF
    ) {
        L.info(TAG, "onAssistAdd() called with: effectPath = $effectPath, isPicture = $drawType, previewRectF = $previewRectF, resultRectF = $streamRectF")
        // The resource config CSV is parsed only for animated effects (drawType false); a picture
        // gets null configs.
        val configs =
            if (!drawType) ResourceConfigHelper.parseResourceConfigs(effectPath, "res_config.csv") else null
        val drawData = DalvaNixDrawData(effectPath, configs, streamRectF)
        drawData.preViewPutRect = previewRectF
        // The boolean is encoded as 1 for a picture and 0 otherwise.
        drawData.drawType = if (drawType) 1 else 0
        getClientRef()?.get()?.let {
            it.pushDalvaNixData(0, drawData)
        }
        getRenderStream()?.updateBkDrawItem(0, drawData)
    }

    override fun onAssistRemove() {
        // This clears slot 0 on the render stream first and then on the client, the reverse of the
        // order used in onAssistAdd.
        getRenderStream()?.updateBkDrawItem(0, null)
        getClientRef()?.get()?.let {
            it.pushDalvaNixData(0, null)
        }
    }

    companion object {
        private const val TAG = "GamePreviewStreamImpl"
    }
}
