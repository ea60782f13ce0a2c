/*
 * Composes one output frame by drawing template image layers behind and in front of a video
 * texture. setup scales the template's design coordinates to the canvas. It turns each visible
 * image element into either an animated VapRender layer or a static bitmap cover, and computes the
 * normalized rectangle the video occupies. drawFrame then clears, draws the background list, draws
 * the video into that rectangle and draws the foreground list, so later items appear on top. setup
 * must run before drawFrame, and release frees the layers, pending handler work and both drawers.
 */
package anim.theme

import app.util.BitmapUtils2
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.opengl.GLES20
import android.os.Handler
import android.text.TextUtils
import app.cover.BitmapCoverData
import app.cover.BitmapSurfaceCover
import app.overlay3.AnchorHelper
import app.template.Template
import app.template.Template.TemplateElement
import com.duowan.auk.util.L
import com.dallevex.anchor.gles.DecoderMessage
import com.dallevex.mint.common.gles.GlDrawer as FrameDrawer
import com.dallevex.mint.common.gles.Texture2dProgram
import com.dallevex.anchor.vap.ScaleType
import com.dallevex.anchor.vap.VapRender
import com.yy.hymedia.gles.GlUtil
import com.yy.hymedia.gles.Texture2dProgram.ProgramType
import renderer.RenderBase as RenderLayer

class AnimThemeRenderer {
    
    companion object {
        private const val TAG = "AnimThemeRenderer"
    }
    
    /**
     * Both drawers are created lazily in setup and kept across later setup calls; only release
     * drops them.
     */
    private var texture2dRenderer: FrameDrawer? = null
    private var textureExtRenderer: FrameDrawer? = null
    /**
     * Null when the template has no elements for that side or no template was given; rebuilt on
     * every setup.
     */
    private var backgroundLayers: List<RenderLayer>? = null
    private var foregroundLayers: List<RenderLayer>? = null
    
    private var canvasWidth = 0
    private var canvasHeight = 0
    /**
     * Canvas pixels per template design unit, e.g. 720 / 360 = 2. computeRect reads them, so they
     * must be set before layers are built.
     */
    private var scaleX = 0f
    private var scaleY = 0f
    /**
     * Video area as fractions of the canvas with a bottom-left origin, as glViewport expects; it
     * falls back to the whole canvas.
     */
    private var viewport: RectF? = null
    /**
     * Shared by every layer draw and carries the canvas size set in setup.
     */
    private val frameMessage = DecoderMessage()
    
    private var avatarHandler: Handler? = null
    
    fun setup(template: Template?, width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
        frameMessage.width = width
        frameMessage.height = height
        
        // 清理旧的图层
        clearLayers()
        
        // Handler() binds to the looper of the calling thread. It must exist before buildLayers
        // because addAvatarLayer hands it to each VapRender.
        if (avatarHandler == null) {
            avatarHandler = Handler()
        }
        
        // 初始化渲染器
        if (texture2dRenderer == null) {
            texture2dRenderer = FrameDrawer(Texture2dProgram(ProgramType.TEXTURE_2D))
        }
        if (textureExtRenderer == null) {
            textureExtRenderer = FrameDrawer(Texture2dProgram(ProgramType.TEXTURE_EXT))
        }
        
        // Without a template the scales keep their previous values and no layers are built, so
        // only the video is drawn, across the full canvas.
        if (template != null) {
            scaleX = canvasWidth.toFloat() / template.getDesignWidth()
            scaleY = canvasHeight.toFloat() / template.getDesignHeight()
            
            // 计算视频预览区域
            viewport = computeRect(
                template.getVideoLayer().getBg() != null,
                template.getVideoLayer().getVideoPreview()
            )
            
            // 构建背景和前景图层
            backgroundLayers = buildLayers(template.getBottomLayer())
            foregroundLayers = buildLayers(template.getTopLayer())
        }
        
        if (viewport == null) {
            viewport = RectF(0f, 0f, 1f, 1f)
        }
    }
    
    /**
     * Keeps only visible image elements whose preview flag is not 1. It prefers a VAP path over a
     * static image path and skips elements with neither. Returns null for null or empty input, but
     * an empty list when every element is filtered out. A failing animated layer is logged and
     * skipped, so one bad file does not stop the rest.
     */
    fun buildLayers(layerElements: List<TemplateElement>?): List<RenderLayer>? {
        if (layerElements.isNullOrEmpty()) {
            return null
        }
        
        val layers = ArrayList<RenderLayer>()
        for (element in layerElements) {
            if (!"image".equals(element.getType())) {
                continue
            }
            if (!element.isVisible()) {
                continue
            }
            if (element.getPreview() == 1) {
                continue
            }
            
            val rect = computeRect(!TextUtils.isEmpty(element.getVideoScale()), element)
            
            when {
                !TextUtils.isEmpty(element.getVapPath()) -> {
                    try {
                        addAvatarLayer(element, rect, layers)
                    } catch (e: Exception) {
                        L.error(TAG, e)
                    }
                }
                !TextUtils.isEmpty(element.getAdrPath()) -> {
                    addImageLayer(element, rect, layers)
                }
            }
        }
        
        return layers
    }
    
    /**
     * Center-crops when avatar is 1 and otherwise stretches to the rect. The render size is the
     * rect fraction times the canvas, e.g. 0.25 × 720 = 180 px wide.
     */
    fun addAvatarLayer(element: TemplateElement, rect: RectF, layers: ArrayList<RenderLayer>) {
        val render = if (element.getAvatar() == 1) {
            VapRender(Int.MAX_VALUE, ScaleType.TYPE_CENTER_CROP)
        } else {
            VapRender(Int.MAX_VALUE, ScaleType.TYPE_FIT_XY)
        }
        render.setHandler(avatarHandler)
        L.info(TAG, "layerBean.avatar" + element.getAvatar())
        render.startRender(
            VapRender.VapRenderData(
                rect,
                element.getVapPath(),
                false,
                null,
                (rect.width() * canvasWidth).toInt(),
                (rect.height() * canvasHeight).toInt()
            )
        )
        layers.add(render)
    }
    
    /**
     * Nine-patch images are decoded scaled to the target pixel size and others at full file size;
     * if decoding yields null, no layer is added.
     */
    fun addImageLayer(element: TemplateElement, rect: RectF, layers: ArrayList<RenderLayer>) {
        val cover = BitmapSurfaceCover()
        val bitmap = if (element.getNinePic() == 1) {
            BitmapUtils2.decodeScaledBitmap(
                (rect.width() * canvasWidth).toInt(),
                (rect.height() * canvasHeight).toInt(),
                element.getAdrPath()
            )
        } else {
            BitmapFactory.decodeFile(element.getAdrPath())
        }
        
        if (bitmap != null) {
            cover.updateData(BitmapCoverData(rect, bitmap))
            layers.add(cover)
        }
    }
    
    /**
     * Scales the element from design units to canvas pixels and may recompute one side to match
     * the canvas aspect ratio. It then positions the element with AnchorHelper and returns
     * fractions with Y flipped. Example on a 720×1280 canvas with scale 2: width 100 becomes 200,
     * and videoScale "h" gives height 200 / 0.5625 = 355. A position of (100, 200) then yields
     * left 0.139, top 1 − 555/1280 = 0.566, right 0.417 and bottom 1 − 200/1280 = 0.844.
     */
    fun computeRect(hasVideoScale: Boolean, element: TemplateElement): RectF {
        var width = (element.getWidth() * scaleX).toInt()
        var height = (element.getHeight() * scaleY).toInt()
        
        // Only "h" and "w" change a side; any other value keeps both scaled sizes.
        if (hasVideoScale) {
            val videoRatio = canvasWidth.toFloat() / canvasHeight
            if ("h" == element.getVideoScale()) {
                height = (width / videoRatio).toInt()
            } else if ("w" == element.getVideoScale()) {
                width = (height * videoRatio).toInt()
            }
        }
        
        val bounds = AnchorHelper.computePosition(
            element.getPosition(),
            (element.getX() * scaleX).toInt(),
            (element.getY() * scaleY).toInt(),
            width, height,
            canvasWidth, canvasHeight
        )
        
        val x = bounds.x
        val y = bounds.y
        
        // Convert to texture coordinates (0-1)
        return RectF(
            x.toFloat() / canvasWidth,
            1f - (y + height).toFloat() / canvasHeight, // Flip Y for OpenGL
            (x + width).toFloat() / canvasWidth,
            1f - y.toFloat() / canvasHeight  // Flip Y for OpenGL
        )
    }
    
    /**
     * Draw order sets stacking: background layers first, then the video, then foreground layers
     * over it, all on a buffer cleared to fully transparent black.
     */
    fun drawFrame(textureId: Int) {
        // 清空背景
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        
        // 绘制背景图层
        drawLayers(backgroundLayers)
        
        // 绘制视频纹理
        viewport?.let { viewport ->
            GLES20.glViewport(
                (viewport.left * canvasWidth).toInt(),
                (viewport.top * canvasHeight).toInt(),
                (viewport.width() * canvasWidth).toInt(),
                (viewport.height() * canvasHeight).toInt()
            )
            // viewport.top holds the smaller, flipped Y, so it is the bottom edge for glViewport,
            // e.g. 0.566 × 1280 = 724. The texture is drawn with the TEXTURE_2D program and an
            // identity matrix.
            texture2dRenderer?.drawFrame(
                textureId,
                GlUtil.IDENTITY_MATRIX,
                -1
            )
        }
        
        // 绘制前景图层
        drawLayers(foregroundLayers)
    }
    
    fun drawLayers(layers: List<RenderLayer>?) {
        layers?.forEach { layer ->
            layer.drawFrame(frameMessage, frameMessage, canvasWidth, canvasHeight)
        }
    }
    
    /**
     * After release, setup can be called again and recreates the handler and drawers.
     */
    fun release() {
        clearLayers()
        // Drops queued messages and callbacks on this handler so none run after their layers are
        // released.
        avatarHandler?.removeCallbacksAndMessages(null)
        avatarHandler = null
        
        texture2dRenderer?.release(true)
        texture2dRenderer = null
        
        textureExtRenderer?.release(true)
        textureExtRenderer = null
    }
    
    /**
     * Foreground is released before background. viewport is reset too, so the next setup
     * recomputes it or falls back to the full canvas.
     */
    fun clearLayers() {
        releaseLayers(foregroundLayers)
        releaseLayers(backgroundLayers)
        foregroundLayers = null
        backgroundLayers = null
        viewport = null
    }
    
    fun releaseLayers(layers: List<RenderLayer>?) {
        layers?.forEach { layer ->
            layer.release()
        }
    }
}
