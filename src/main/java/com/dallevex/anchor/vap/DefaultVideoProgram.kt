/*
 * Compiles one shader pair when the object is built and looks up its attribute and uniform
 * locations at once, so it must be constructed on a thread with a current GL context.
 * setAnimConfig then fills two vertex buffers for the animation: quad positions covering the whole
 * animation area, and texture coordinates of the colour rectangle inside the decoded frame. draw
 * binds both buffers and the external decoder texture, then draws a four-vertex strip.
 */
package com.dallevex.anchor.vap

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import app.matrix.NdcConverter
import app.matrix.QuadCoordCalculator
import app.matrix.ShaderFactory
import app.matrix.TexCoordBuffer
import com.dallevex.anchor.api.GLVideoProgram

/**
 * The plain program of an animation video: draws the colour picture of each frame over the whole
 * viewport with an identity MVP matrix, so scale type and sizes change nothing, blending it over
 * what lies beneath.
 */
class DefaultVideoProgram : GLVideoProgram {
    /**
     * mvpMat returns this same array, and no shown code in this class changes it after it is set
     * to identity.
     */
    private val mvpMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
    private val positionBuffer = TexCoordBuffer()
    private val texCoordBuffer = TexCoordBuffer()
    private val programId = ShaderFactory.instance.createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
    private val textureLocation = GLES20.glGetUniformLocation(programId, "texture")
    private val positionLocation = GLES20.glGetAttribLocation(programId, "vPosition")
    private val texCoordLocation = GLES20.glGetAttribLocation(programId, "vTexCoordinateRgb")
    private val mvpLocation = GLES20.glGetUniformLocation(programId, "uMVPMat")

    override fun mvpMat(): FloatArray = mvpMatrix

    override fun setAnimConfig(config: AnimParams) {
        // The position quad comes from a rectangle that starts at 0,0 and has the animation's own
        // width and height, so it spans the full output; the buffer's own vertices array is passed
        // in to be filled.
        positionBuffer.updateVertices(
            NdcConverter.computeNdcCoords(config.width, config.height,
                VapRect(0, 0, config.width, config.height), positionBuffer.vertices)
        )
        // The texture coordinates select rgbPointRect out of a frame of videoWidth by videoHeight
        // pixels, which is where the colour picture sits in the decoded video.
        texCoordBuffer.updateVertices(
            QuadCoordCalculator.computeQuadCoords(config.videoWidth, config.videoHeight,
                config.rgbPointRect, texCoordBuffer.vertices)
        )
    }

    /**
     * The identity matrix and full-size quad do not depend on scale type, video size or viewport,
     * so these three updates have nothing to change.
     */
    override fun updateScaleType(scalType: ScaleType) {}

    override fun updateVideoSize(width: Int, height: Int) {}

    override fun updateViewPort(width: Int, height: Int) {}

    override fun draw(textureId: Int) {
        GLES20.glUseProgram(programId)
        positionBuffer.bindToAttribute(positionLocation)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // The decoder's output is an external OES texture, which the fragment shader reads through
        // samplerExternalOES.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // Sampler value 0 matches GL_TEXTURE0, the unit made active just above.
        GLES20.glUniform1i(textureLocation, 0)
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0)
        texCoordBuffer.bindToAttribute(texCoordLocation)
        GLES20.glEnable(GLES20.GL_BLEND)
        // The source is weighted by one and the destination by one minus source alpha; the shader
        // always writes alpha 1.0, so the destination weight is 0 and the frame fully covers what
        // lies beneath.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Blending is turned off again so that later draws on the same context are not blended.
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    companion object {
        private val VERTEX_SHADER = """
            attribute vec4 vPosition;
            attribute vec4 vTexCoordinateRgb;
            varying vec2 v_TexCoordinateRgb;
            uniform mat4 uMVPMat;
            void main() {
                v_TexCoordinateRgb = vec2(vTexCoordinateRgb.x, vTexCoordinateRgb.y);
                gl_Position = uMVPMat * vPosition;
            }
        """.trimIndent()

        /**
         * The alpha channel is forced to 1.0, and only the red, green and blue of the sample are
         * kept.
         */
        private val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES texture;
            varying vec2 v_TexCoordinateRgb;
            void main () {
                vec4 rgbColor = texture2D(texture, v_TexCoordinateRgb);
                gl_FragColor = vec4(rgbColor.r, rgbColor.g, rgbColor.b, 1.0);
            }
        """.trimIndent()
    }
}
