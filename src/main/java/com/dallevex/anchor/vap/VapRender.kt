/*
 * Plays an animation from an asset path or a file through an AnimPlayer, which decodes into a
 * SurfaceTexture backed by a generated GL texture, and draws that texture with a video program
 * into a sub-rectangle of the target. startRender builds the player and the program once, creates
 * the texture, then starts playback. Player callbacks switch frameReady on and off, and drawFrame
 * draws nothing while it is off. Resource requests from the player's mix plugin go through
 * ResourceFetcher, which hands them to fetchResource or answers with null when none is set.
 * release stops the player before the texture is deleted.
 */
package com.dallevex.anchor.vap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.util.Log
import com.dallevex.anchor.api.GLVideoProgram
import com.dallevex.anchor.gles.DecoderMessage
import com.dallevex.anchor.render.AnimationListener
import com.dallevex.anchor.vap.inter.IAnimListener
import com.dallevex.anchor.vap.inter.IAnimMethodListener
import com.dallevex.anchor.vap.inter.IFetchResource
import com.dallevex.anchor.vap.inter.IRender
import com.dallevex.anchor.vap.mix.SrcSnapshot
import app.render4.VideoRenderProgram
import gltexture.TextureDeleter
import gltexture.TextureGenerator
import render.log.RenderLogger
import renderer.PropData
import renderer.RenderBase
import java.io.File

class VapRender() : RenderBase(), IAnimMethodListener, IRender, IAnimListener {

    companion object {
        private const val TAG = "VapRender"
    }

    /**
     * Holds fractions of the target size, not pixels. It is set in startRender and dereferenced
     * with !! in drawFrame.
     */
    private var viewRect: RectF? = null
    private var animPlayer: AnimPlayer? = null
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * A value of -1 counts as invalid in isTextureInvalid. After deletion it takes whatever
     * TextureDeleter returns.
     */
    private var textureId: Int? = null
    private var program: GLVideoProgram? = null
    var animListener: AnimationListener? = null
    var fetchResource: IFetchResource? = null
    /**
     * Set true by onVideoReady. Set false on completion unless loop is set.
     */
    private var frameReady: Boolean = false

    private val resourceFetcher = ResourceFetcher()
    var keepFrame = false
    var loop = false
    private var scaleType: ScaleType = ScaleType.TYPE_CENTER_INSIDE
    /**
     * A value of 3 selects VideoRenderProgram and any other value selects DefaultVideoProgram. It
     * is read only when the program is first created.
     */
    var scaleMode: Int = 1
    /**
     * A value of -1 turns on infinite looping when the player is built.
     */
    var loopCount = 0

    constructor(loopCount: Int, scaleType: ScaleType) : this() {
        this.loopCount = loopCount
        this.scaleType = scaleType
    }

    /**
     * path is relative to the assets when isAssets is true, otherwise it is a file path. width and
     * height go to setVideoSize.
     */
    data class VapRenderData(
        var rectF: RectF,
        var path: String?,
        var isAssets: Boolean,
        var context: Context?,
        var width: Int,
        var height: Int
    ) : PropData(rectF)

    override fun onVideoComplete() {
        Log.d(TAG, "onVideoComplete: ")
        animListener?.onAnimEnd()
        if (!loop) {
            frameReady = false
        }
    }

    override fun onVideoDestroy() {
        Log.d(TAG, "onVideoDestroy: ")
    }

    override fun onVideoRender(frameIndex: Int, config: AnimParams) {
        Log.d(TAG, "onVideoRender: ")
    }

    override fun onVideoStart() {
        Log.d(TAG, "onVideoStart: ")
        animListener?.onAnimStart()
    }

    override fun onVideoReady(config: AnimParams) {
        frameReady = true
    }

    override fun onMethodEvent() {

    }

    override fun getMvpMatrix(): FloatArray? {
        return program?.mvpMat()
    }

    override fun updateViewPort(width: Int, height: Int) {
        program?.updateViewPort(width, height)
    }

    override fun updateVideoSize(width: Int, height: Int) {
        program?.updateVideoSize(width, height)
    }

    override fun updateScaleType(scaleType: ScaleType) {
        program?.updateScaleType(scaleType)
    }

    override fun setAnimConfig(config: AnimParams) {
        program?.setAnimConfig(config)
    }

    override fun getTextureId(): Int? {
        return textureId
    }

    /**
     * Sets the viewport to viewRect scaled to the target. For example, a viewRect of (0.1, 0.2,
     * 0.6, 0.7) on a 1000x500 target gives x=100, y=100, width 500 and height 250.
     */
    override fun drawFrame(
        globalMessage: DecoderMessage,
        localMessage: DecoderMessage,
        width: Int,
        height: Int
    ) {
        // Skips the frame when the texture id is -1, no program exists, or the player has not
        // reported readiness.
        if (isTextureInvalid() || program == null || !frameReady) {
            return
        }
        // 设置渲染窗口
        GLES20.glViewport(
            (viewRect!!.left * width).toInt(),
            (viewRect!!.top * height).toInt(),
            (viewRect!!.right * width - viewRect!!.left * width).toInt(),
            (viewRect!!.bottom * height - viewRect!!.top * height).toInt()
        )
        // 绘制
        program?.draw(textureId!!)
        // Feeds the program's current MVP matrix back to the player's codec wrapper after each
        // draw.
        animPlayer?.codecWrapper?.updateMvpMatrix(program?.mvpMat())
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun onLoadFailed(msg: String) {
        animListener?.onAnimLoadFailed(msg)
    }

    /**
     * The player is stopped and released before the texture is destroyed.
     */
    override fun release() {
        // Stopping and releasing the player first keeps decoding from writing into a surface that
        // is about to be released.
        animPlayer?.stop()
        animPlayer?.release()
        destroyTexture()
    }

    /**
     * Any PropData that is not a VapRenderData is ignored. The player and the program are built
     * only on the first call, so later changes to loopCount, scaleType, scaleMode or keepFrame do
     * not reach them.
     */
    override fun startRender(propData: PropData) {
        if (propData !is VapRenderData) {
            return
        }
        viewRect = propData.rect
        if (animPlayer == null) {
            animPlayer = AnimPlayer(this).also {
                it.setAudioEnabled(false)
                it.setLoopCount(loopCount)
                it.setInfiniteLoop(loopCount == -1)
                // The mix plugin may be absent, in which case no fetcher is attached.
                it.codecWrapper.mixPlugin()?.setResourceFetcher(resourceFetcher)
                it.setAnimListener(this)
                it.setScaleType(scaleType)
                it.setScaleMode(scaleMode)
                it.setKeepFrame(keepFrame)
            }
        }
        if (program == null) {
            if (scaleMode == 3) {
                program = VideoRenderProgram()
            } else {
                program = DefaultVideoProgram()
            }
        }
        // Must run before start so that surfaceTexture is non-null when it is handed to the
        // player.
        createTexture()
        if (propData.isAssets) {
            // If the context or its assets are null, nothing starts and no failure is reported.
            propData.context?.assets?.let { assets ->
                val dataSource = AnimDataSource(assets, propData.path ?: "")
                animPlayer?.let {
                    it.setSurfaceSize(0, 0)
                    it.setVideoSize(propData.width, propData.height)
                    it.start(dataSource, performanceMode, this, surfaceTexture)
                }
            }
        } else {
            // A null file path is reported through onLoadFailed to animListener, and playback does
            // not start.
            val path = propData.path ?: return onLoadFailed("path is null")
            val dataSource = AnimDataSource(File(path))
            animPlayer?.let {
                it.setSurfaceSize(0, 0)
                it.setVideoSize(propData.width, propData.height)
                it.start(dataSource, performanceMode, this, surfaceTexture)
            }
        }
    }

    override fun onFailed(errorType: Int, errorMsg: String) {
        Log.d(TAG, "onFailed: ")
    }

    fun createTexture() {
        // Repeated calls reuse the existing texture until destroyTexture clears surfaceTexture.
        if (surfaceTexture == null) {
            RenderLogger.info(TAG, "createTexture")
            textureId = TextureGenerator.generateTexture()
            surfaceTexture = SurfaceTexture(textureId!!)
        }
    }

    private fun destroyTexture() {
        RenderLogger.info(TAG, "destroyTexture")
        // Detaches from the GL context before releasing, then clears the field so createTexture
        // can build a new one.
        surfaceTexture?.detachFromGLContext()
        surfaceTexture?.release()
        surfaceTexture = null
        textureId?.let {
            textureId = TextureDeleter.deleteTexture(it)
        }
    }

    /**
     * Evaluates to false when textureId is null. For example, null gives false and -1 gives true.
     */
    private fun isTextureInvalid() = textureId?.let { it == -1 } == true

    /**
     * Passes the player's resource requests to fetchResource. When fetchResource is null, text and
     * image requests get a null result.
     */
    inner class ResourceFetcher : IFetchResource {

        override fun fetchText(resource: SrcSnapshot, result: (String?) -> Unit) {
            // The run block executes only when fetchResource is null, because a delegated call
            // returns Unit, which is non-null.
            fetchResource?.fetchText(resource, result) ?: run {
                RenderLogger.warn(TAG, "emptyFetchResource fetchText")
                result.invoke(null)
            }
        }

        override fun fetchImage(resource: SrcSnapshot, result: (Bitmap?) -> Unit) {
            fetchResource?.fetchImage(resource, result) ?: run {
                RenderLogger.warn(TAG, "emptyFetchResource fetchImage")
                result.invoke(null)
            }
        }

        override fun releaseResources(resources: MutableList<SrcSnapshot>) {
            fetchResource?.releaseResources(resources) ?: run {
                RenderLogger.warn(TAG, "emptyFetchResource releaseResource")
                // With no fetcher to release them, the bitmaps held by the snapshots are recycled
                // here.
                resources.forEach {
                    it.bitmap?.recycle()
                }
            }
        }
    }

}
