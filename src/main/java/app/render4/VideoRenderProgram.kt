/*
 * Draws an external OES video texture onto a quad with GLES 2.0, scaled by a model-view-projection
 * matrix. The constructor builds the shader program and looks up its locations, so it needs a
 * current GL context on the calling thread. Surface size, video size and scale type each trigger a
 * matrix rebuild once all four sizes are nonzero. setAnimConfig fills the position and
 * texture-coordinate buffers. draw binds those buffers, uploads the matrix only if it changed, and
 * draws with blending.
 */
package app.render4

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import com.dallevex.anchor.api.GLVideoProgram
import com.dallevex.anchor.vap.AnimParams
import com.dallevex.anchor.vap.ScaleType
import com.dallevex.anchor.vap.VapRect
import app.matrix.NdcConverter
import app.matrix.QuadCoordCalculator
import app.matrix.ScaleMatrix
import app.matrix.ShaderFactory
import app.matrix.TexCoordBuffer

class VideoRenderProgram : GLVideoProgram {
    private var viewPortReady = false
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var videoWidth = 0
    private var videoHeight = 0

    private var programId = 0
    private var textureLocation = 0
    private var positionLocation = 0
    private var texCoordLocation = 0

    private var mvpLocation = 0
    /**
     * Set when mvpMatrix is rebuilt and cleared in draw after upload; a uniform keeps its value in
     * the program, so an unchanged matrix is not resent.
     */
    private var matrixDirty = false
    private val tag = "VideoProgram"

    private val positionBuffer: TexCoordBuffer = TexCoordBuffer()
    private val texCoordBuffer: TexCoordBuffer = TexCoordBuffer()

    private val mvpMatrix = FloatArray(16).apply {
        Matrix.setIdentityM(this, 0)
    }

    private var scaleType = ScaleType.TYPE_CENTER_INSIDE

    fun updateScaleMatrix() {
        // Does nothing while any size is still 0, e.g. before the first updateViewPort, leaving
        // mvpMatrix and matrixDirty untouched.
        if (surfaceWidth != 0 && surfaceHeight != 0 && videoWidth != 0 && videoHeight != 0) {
            matrixDirty = true
            // Reset to identity before the array goes to ScaleMatrix.computeScaleMatrix, so each
            // rebuild starts from the same base.
            Matrix.setIdentityM(mvpMatrix, 0)
            ScaleMatrix.computeScaleMatrix(
                mvpMatrix,
                scaleType,
                videoWidth,
                videoHeight,
                surfaceWidth,
                surfaceHeight
            )
            Log.i(
                tag,
                "calcScaleType surfaceWidth:$surfaceWidth , surfaceHeight:$surfaceHeight , videoWidth:$videoWidth , videoHeight:$videoHeight\n" +
                        " mvpMat:${mvpMatrix.contentToString()}\n" +
                        " scaleType:${scaleType.name}"
            )
        }
    }

    fun initProgram() {
        programId = ShaderFactory.instance.createProgram(
            VERTEX_SHADER,
            FRAGMENT_SHADER
        )
        textureLocation = GLES20.glGetUniformLocation(programId, RGB_TEXTURE_LOCATION)
        positionLocation = GLES20.glGetAttribLocation(programId, VERTEX_LOCATION)
        texCoordLocation = GLES20.glGetAttribLocation(programId, TEXTURE_LOCATION)
        mvpLocation = GLES20.glGetUniformLocation(programId, VERTEX_MVP_LOCATION)
    }

    constructor() {
        init()
    }

    fun init() {
        initProgram()
    }

    fun updateTexCoords(params: AnimParams) {
        // Passes the video size, rgbPointRect and the buffer's current array to
        // QuadCoordCalculator, then stores the result.
        val vertices = QuadCoordCalculator.computeQuadCoords(
            params.videoWidth,
            params.videoHeight,
            params.rgbPointRect,
            texCoordBuffer.vertices
        )
        texCoordBuffer.updateVertices(vertices)
    }


    fun updateVertexCoords(params: AnimParams) {
        // The position quad covers the full params.width by params.height area, starting at (0,0).
        positionBuffer.updateVertices(
            NdcConverter.computeNdcCoords(
                params.width,
                params.height,
                VapRect(0, 0, params.width, params.height),
                positionBuffer.vertices
            )
        )
    }

    override fun mvpMat(): FloatArray {
        return mvpMatrix
    }

    override fun setAnimConfig(config: AnimParams) {
        updateVertexCoords(config)
        updateTexCoords(config)
    }

    override fun updateScaleType(scalType: ScaleType) {
        if (scaleType != scalType) {
            scaleType = scalType
            updateScaleMatrix()
        }
    }

    override fun updateVideoSize(width: Int, height: Int) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width
            videoHeight = height
            updateScaleMatrix()
        }
    }

    override fun updateViewPort(width: Int, height: Int) {
        // A width or height of 0 or less is ignored, so the previous surface size stays.
        width.takeIf { width > 0 }?.run {
            height.takeIf { height > 0 }?.run {
                viewPortReady = true
                surfaceWidth = width
                surfaceHeight = height
                updateScaleMatrix()
            }
        }
    }

    override fun draw(textureId: Int) {
        // The program must be in use before the matrix upload below, because glUniform calls apply
        // to the current program.
        GLES20.glUseProgram(programId)
        positionBuffer.bindToAttribute(positionLocation)

        // Texture unit 0 is the unit the sampler uniform is pointed at.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(textureLocation, 0)

        if (matrixDirty) {
            matrixDirty = false
            GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0)
        }
        texCoordBuffer.bindToAttribute(texCoordLocation)


        GLES20.glEnable(GLES20.GL_BLEND)
        // The fragment shader writes alpha 1.0, so with these factors the source color replaces
        // the destination.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // Blending is switched off again so it does not carry over into other GL drawing.
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    companion object {
        private const val RGB_TEXTURE_LOCATION = "texture"
        private const val VERTEX_LOCATION = "vPosition"
        private const val TEXTURE_LOCATION = "vTexCoordinateRgb"
        private const val VERTEX_MVP_LOCATION = "uMVPMat"
        /**
         * Multiplies each vertex by uMVPMat and passes the texture coordinate through as a vec2.
         */
        private val VERTEX_SHADER = """
            attribute vec4 $VERTEX_LOCATION;
            attribute vec4 $TEXTURE_LOCATION;
            varying vec2 v_TexCoordinateRgb;
            uniform mat4 $VERTEX_MVP_LOCATION;
            
            void main() {
                v_TexCoordinateRgb = vec2(vTexCoordinateRgb.x, vTexCoordinateRgb.y);
                gl_Position = $VERTEX_MVP_LOCATION * $VERTEX_LOCATION;
            }
        """.trimIndent()

        /**
         * Samples the external texture and replaces its alpha with 1.0, so the video is drawn
         * opaque.
         */
        private val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES $RGB_TEXTURE_LOCATION;
            varying vec2 v_TexCoordinateRgb;
            
            void main () {
                vec4 rgbColor = texture2D($RGB_TEXTURE_LOCATION, v_TexCoordinateRgb);
                gl_FragColor = vec4(rgbColor.r, rgbColor.g, rgbColor.b, 1.0);
            }
        """.trimIndent()
    }
}
