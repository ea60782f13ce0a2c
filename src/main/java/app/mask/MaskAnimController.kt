/*
 * Keeps what is needed to draw a mask over animation frames: init builds a MaskRenderer in lite or
 * full form and turns off depth testing, and applyConfig checks that a decoded background frame
 * and that renderer exist before reading the config's matrix.
 */
package app.mask

import android.opengl.GLES20
import app.matrix.TexCoordBuffer
import com.dallevex.anchor.vap.AnimParams

/**
 * 遮罩动画控制器
 */
class MaskAnimController(val maskPlugin: MaskAnimPlugin) {

    var renderer: MaskRenderer? = null
    var frontBuffer = TexCoordBuffer()
    var backBuffer = TexCoordBuffer()

    /**
     * Calls GLES20, so it has to run on a thread that holds a current GL context, and before
     * applyConfig, which returns early while renderer is null.
     */
    fun init(lite: Boolean) {
        renderer = MaskRenderer(lite)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
    }

    fun applyConfig(
        config: AnimParams,
        oesMatrix: FloatArray
    ) {
        // A null decoder, render or textureId anywhere in this chain ends the call; an id of zero
        // or below means no frame has been decoded yet.
        val backgroundTexture = maskPlugin.player.decoder?.render?.textureId ?: return
        if (backgroundTexture <= 0) {
            //暂未产生动画帧
            return
        }
        renderer ?: return
        val matrix = config.matrix
    }

    companion object
}
