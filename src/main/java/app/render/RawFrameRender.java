/*
 * Draws decoded video frames with OpenGL ES 2.0, either to the bound surface, to an offscreen
 * framebuffer, or to screenshot targets. resize builds the shader state, matrix helper, renderer
 * and texture drawer on its first call after construction or release. It then reapplies the stored
 * scale mode, offsets and enhance settings, because those objects are rebuilt from scratch.
 * renderFrame uploads a frame, drawYuvFrame renders it into yuvFrameBuffer, and drawTexture puts
 * that or an external texture on screen and records it in lastTextureId. The capture methods
 * redraw lastTextureId or the current frame into their own target and read it back. All GL calls
 * assume the context is current on the calling thread.
 */
package app.render;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.render7.EnhanceConfig;
import app.render7.Logger;
import app.render7.RenderFrame;
import app.render7.ViewInfo;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.mint.common.gles.Texture2dProgram;
import com.dallevex.mint.common.gles.GlDrawer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import render.FrameBuffer;
import render.MvpMatrix;
import render.RawFrameRenderer;
import render.VideoShader;

import egl.EglCore2;
import egl.EglSurface;
import app.gl.GlUtils;
import trace.TraceLog;

public class RawFrameRender {
    /**
     * Static, so every instance shares one config; updateEnhanceConfig copies into it, and
     * renderFrame and resetEnhanceInfo pass it to the renderer.
     */
    public static final EnhanceConfig enhanceConfig = new EnhanceConfig();
    public final String tag = "RawDataRender/RawFrameRender";
    /**
     * Set by resize once the GL objects exist; release clears it so the next resize rebuilds them.
     */
    public boolean initialized = false;
    /**
     * Null before initGl and after destroy; the setters check for null before forwarding to it.
     */
    public RawFrameRenderer renderer;
    /**
     * Built in initGl; destroy leaves it in place, and the next initGl replaces it.
     */
    public MvpMatrix frameDrawer;
    /**
     * Holds the program and every uniform and attribute location used here; the draw and capture
     * paths read it without a null check, so initGl must have run.
     */
    public VideoShader glState;//程序
    //release mark
    public final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Kept here so resize can reapply it through setTextureUnit to a freshly built renderer.
     */
    public int scaleMode = 0;
    /**
     * Offsets are stored for the same reason and passed to renderer.setViewport in left, right,
     * top, bottom order.
     */
    public int offsetRight = 0;
    public int offsetLeft = 0;
    public int offsetBottom = 0;
    public int offsetTop = 0;

    /**
     * Offscreen target sized to the last frame by ensureYuvBuffer; release frees it, destroy does
     * not.
     */
    public FrameBuffer yuvFrameBuffer = null;
    public GlDrawer textureDrawer = null;
    /**
     * Set by drawTexture, with -1 meaning no texture; the capture paths draw it directly instead
     * of re-rendering when it is set and the renderer is not paused.
     */
    public int lastTextureId = -1;
    /**
     * Allocated in initGl; drawYuvFrame writes the current viewport into it and restores from it.
     */
    public int[] savedViewport = null;
    /**
     * Size yuvFrameBuffer was last created with; ensureYuvBuffer compares against it to avoid
     * rebuilding.
     */
    public int frameWidth = 0;
    public int frameHeight = 0;
    /**
     * While true, the capture paths ignore lastTextureId and re-render the current frame.
     */
    public boolean paused = false;

    public FrameBuffer screenshotBuffer = null;
    /**
     * Size screenshotBuffer was created for; a different frame size in getScreenshotBitmap makes a
     * new buffer.
     */
    public int screenshotWidth = 0;
    public int screenshotHeight = 0;
    /**
     * Read at the start of each renderFrame and in initGl; setting it has no effect until one of
     * those runs.
     */
    public boolean enhanceEnabled = false;
    /**
     * Kept so initGl can attach it to each new renderer.
     */
    public HYRDefine.OnVideoEnhanceListener enhanceListener = null;

    /**
     * The new values reach the renderer on the next renderFrame, which passes the shared config to
     * enableEnhance.
     */
    public void updateEnhanceConfig(EnhanceConfig config) {
        Logger.info(tag, "updateEnhanceConfig current:" + enhanceConfig + ", new:" + config);
        enhanceConfig.copyFrom(config);
    }

    /**
     * GL objects are not built here; the first resize builds them.
     */
    public RawFrameRender() {
        released.set(false);
    }

    public void drawFrame(boolean enableSplit, boolean splitNum, float[] splitArea,
                          float[] reverseTrans, int[] locMosaicArea, int[] locMosaicColor, int[] styleAndPriority,
                          int[] mosaicType, int texIndex, boolean enableSave, int textureId, float[] matrix, FloatBuffer vbo) {
        // Passes the program's mosaic, blur and boundary uniform locations together with the
        // caller's values in one call to the renderer.
        renderer.setUniforms(glState.mosaicEnabledLoc, glState.mosaicWithStrategyLoc, glState.mosaicNumLoc,
                glState.mosaicAreaLoc, glState.mosaicColorLoc, glState.mosaicStylePriorityLoc, glState.mosaicTypeLoc,
                glState.mosaicTexIndexLoc, glState.mosaicTextureLoc, glState.mosaicTexture1Loc,
                glState.mosaicTexture2Loc, glState.blurTextureLoc, glState.blurEnabledLoc, glState.blurRadiusLoc,
                glState.blurOffsetLoc, glState.boundaryXLoc, glState.gaussianWeightsLoc, enableSplit, splitNum,
                splitArea, reverseTrans, locMosaicArea, locMosaicColor, styleAndPriority, mosaicType, texIndex,
                enableSave, textureId, matrix, vbo);
    }

    public void drawWithMatrix(boolean enableSplit, float[] splitArea) {
        // Draws with the split uniforms set from enableSplit and splitArea.
        renderer.draw(glState.splitEnabledLoc, glState.splitAreaLoc, enableSplit, splitArea);
    }

    public float[] renderFrame(RenderFrame frame, boolean updateFrame, ViewInfo splitArea) {
        // Returns null after release or before initGl; otherwise returns the renderer's view
        // matrix for this frame.
        if (released.get()) {
            return null;
        }
        if (renderer == null) {
            return null;
        }
        // Enhance state is read once and applied before clearing, so a frame never mixes two
        // settings.
        final boolean enhance = this.enhanceEnabled;
        final EnhanceConfig config = this.enhanceConfig;
        renderer.enableEnhance(enhance, config);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        final int format = frame.format;
        renderer.setUniformInt(glState.formatLoc, format);
        // 设置分辨率
        final int width = frame.width;
        // For these three width and rotation pairs the rotation passed on is reduced by 2; for
        // example width 736 with rotation 720 calls setVideoSize(736, height, 718). Any other pair
        // passes the rotation unchanged.
        if ((736 == width && 720 == frame.rotation) || (544 == width && 540 == frame.rotation)
                || (384 == width && 368 == frame.rotation)) {

            // A split area adds its x and y to the size call; without one the plain size is set.
            if (splitArea == null) {
                renderer.setVideoSize(width, frame.height, frame.rotation - 2);
            } else {
                renderer.setSplitVideoSize(width, frame.height, frame.rotation - 2, splitArea.x,
                        splitArea.y);
            }
        } else {
            if (splitArea == null) {
                renderer.setVideoSize(width, frame.height, frame.rotation);
            } else {
                renderer.setSplitVideoSize(width, frame.height, frame.rotation, splitArea.x, splitArea.y);
            }
        }
        renderer.resetRender();
        // Read after resetRender and returned unchanged to the caller, including when nothing is
        // uploaded.
        final float[] viewMatrix = renderer.getViewMatrix();
        // 开始绘制
        frameDrawer.applyMatrices(glState.currentMatrixLoc, glState.modelMatrixLoc,
                renderer.getProjectionMatrix());
        // Format 0 uploads bytes using stride and sliceHeight as the texture size. Format 3
        // uploads packed 5-6-5 shorts at width by height. Format -1 uploads nothing, leaving the
        // black clear. Every other format goes through renderer.renderFrame with the enhance
        // config.
        if (format == 0) {
            renderer.uploadRgb(frame.stride, frame.sliceHeight, GLES20.GL_UNSIGNED_BYTE,
                    frame.buffer);
        } else if (3 == format) {
            renderer.uploadRgb(frame.width, frame.height, GLES20.GL_UNSIGNED_SHORT_5_6_5,
                    frame.buffer);
        } else if (-1 != format) {
            renderer.renderFrame(frame, enhanceConfig, updateFrame);
        }
        TraceLog.trace("uploadFrame");
        return viewMatrix;
    }

    /**
     * Renders into a new w by h framebuffer, reads RGBA bytes back, then frees it and restores the
     * viewport; returns null when FrameBuffer.create yields null.
     */
    public final ByteBuffer captureFrame(int w, int h) {
        FrameBuffer fb = FrameBuffer.create(w, h, 4);
        if (null != fb) {
            Logger.infoFormat(tag, "capture frame draw width %d,height %d", w, h);
            long start = System.currentTimeMillis();
            // Holds w*h*4 bytes plus 8 spare; for 100 by 50 that is 20008 bytes, and glReadPixels
            // fills the first 20000.
            ByteBuffer rgbaBuf = ByteBuffer.allocateDirect(w * h * 4 + 8);
            rgbaBuf.order(ByteOrder.nativeOrder());
            rgbaBuf.rewind();
            fb.bind();
            // The caller's viewport is saved here so the restore at the end leaves the on-screen
            // state unchanged.
            int[] viewport = {0, 0, 0, 0};
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
            GLES20.glViewport(0, 0, w, h);
            fb.bind();
            // Identity matrices make the frame fill the offscreen target instead of using the
            // on-screen projection.
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            GLES20.glUniformMatrix4fv(glState.currentMatrixLoc, 1, false, matrix, 0);
            GLES20.glUniformMatrix4fv(glState.modelMatrixLoc, 1, false, matrix, 0);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // Reuses the texture drawTexture last showed when one exists and the renderer is not
            // paused; otherwise the current frame is redrawn through renderYuvFrame.
            if (yuvFrameBuffer != null && lastTextureId != -1 && !paused) {
                textureDrawer.drawFrame(lastTextureId, matrix, -1);
            } else {
                Logger.info(tag, "capture refreshFrame");
                refreshFrame();
            }
            // Pixels are read while fb is still bound, before it is unbound and freed.
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuf);
            rgbaBuf.rewind();
            fb.unbind();
            fb.release();
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            TraceLog.trace("capture frame with preferred size");
            Logger.info(tag, "capture frame draw end cost:" + (System.currentTimeMillis() - start) + " width:" + w + "height:" + h);
            return rgbaBuf;
        }
        return null;
    }


    public final void destroy() {
        Logger.info(tag, "destroy rawFrameRender, monitor:" + renderer);
        // The renderer is released before glState is cleared because its release reads attribute
        // locations from glState.
        if (renderer != null) {
            renderer.release(glState.positionVertexLoc, glState.textureVertexLoc);
            renderer = null;
        }
        // Each object is nulled after release, so a second call does nothing; yuvFrameBuffer and
        // the initialized flag are left to release().
        if (textureDrawer != null) {
            textureDrawer.release(false);
            textureDrawer = null;
        }

        if (glState != null) {
            glState.release();
            glState = null;
        }
        if (screenshotBuffer != null) {
            screenshotBuffer.release();
            screenshotBuffer = null;
        }
    }

    public void drawYuvFrame(RenderFrame renderFrame) {
        // Rebuilds the offscreen buffer only when the frame size changed.
        ensureYuvBuffer(renderFrame.width, renderFrame.height);
        if (yuvFrameBuffer != null) {
            yuvFrameBuffer.bind();
            // Needs savedViewport from initGl; the saved viewport is restored before unbinding so
            // later on-screen draws keep their size.
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
            GLES20.glViewport(0, 0, renderFrame.width, renderFrame.height);
            yuvFrameBuffer.bind();
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            // Identity matrices make the frame fill the buffer, whose texture drawTexture(-1) and
            // getYuvTextureId then expose.
            GLES20.glUniformMatrix4fv(glState.currentMatrixLoc, 1, false, matrix, 0);
            GLES20.glUniformMatrix4fv(glState.modelMatrixLoc, 1, false, matrix, 0);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            refreshFrame();
            GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
            TraceLog.trace("drawYUVToOneFrame");
            yuvFrameBuffer.unbind();
        }
    }

    public void enableEnhance(boolean enable) {
        // Only stores the flag; the renderer sees it on the next renderFrame.
        this.enhanceEnabled = enable;
        Logger.info(tag, "enableEnhance:" + enable);
    }

    public void enablePause(boolean pause) {
        Logger.info(tag, "enablePause " + pause);
        paused = pause;
    }

    public void getScreenshot(int width, int height, HYRDefine.OnScreenshotListener onScreenshotListener) {
        // Runs synchronously and always calls the listener, passing null when the capture could
        // not create its framebuffer.
        Logger.info(tag, "getScreenshot start w:" + width + " h:" + height + " listener:" + onScreenshotListener);
        long start_time = System.currentTimeMillis();
        ByteBuffer buffer = captureFrame(width, height);
        Bitmap bmp = null;
        if (buffer != null) {
            // copyPixelsFromBuffer reads from the buffer's position, so it is reset to the first
            // byte.
            buffer.rewind();
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
        }
        Logger.info(tag, "getScreenshot finish cost:" + (System.currentTimeMillis() - start_time));
        onScreenshotListener.onScreenshot(bmp);
    }

    public Bitmap getScreenshotBitmap(RenderFrame renderFrame) {
        // Draws the frame, with updateFrame true, into whatever target is bound, then draws it
        // again into the cached buffer below and reads that back.
        renderFrame(renderFrame, true, null);
        int w = renderFrame.width;
        int h = renderFrame.height;
        // This buffer is kept across calls until destroy(), and made again when the frame size
        // changes. Without a buffer there is no bitmap.
        if (screenshotBuffer == null || screenshotWidth != w || screenshotHeight != h) {
            if (screenshotBuffer != null) {
                screenshotBuffer.release();
            }
            screenshotBuffer = FrameBuffer.create(w, h, 4);
            screenshotWidth = w;
            screenshotHeight = h;
        }
        if (screenshotBuffer == null) {
            return null;
        }
        // A new direct buffer is made on each call, although the framebuffer is reused; size is
        // w*h*4 plus 8 spare bytes.
        ByteBuffer rgbaBuf = ByteBuffer.allocateDirect(w * h * 4 + 8);
        rgbaBuf.order(ByteOrder.nativeOrder());
        rgbaBuf.rewind();
        int[] viewport = {0, 0, 0, 0};
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glViewport(0, 0, w, h);
        screenshotBuffer.bind();
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        GLES20.glUniformMatrix4fv(glState.currentMatrixLoc, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(glState.modelMatrixLoc, 1, false, matrix, 0);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Unlike captureFrame, this always re-renders the current frame and ignores lastTextureId
        // and paused.
        refreshFrame();
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuf);
        rgbaBuf.rewind();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Pixels are copied out before the framebuffer is unbound and the viewport restored.
        bitmap.copyPixelsFromBuffer(rgbaBuf);
        screenshotBuffer.unbind();
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        TraceLog.trace("getScreenshotBitmap");
        return bitmap;
    }

    /**
     * Draws into an ImageReader surface and delivers the image asynchronously to the listener; any
     * failure is logged only, and the listener is then not called.
     */
    @TargetApi(19)
    public void getScreenshotWithImageReader(int width, int height, HYRDefine.OnScreenshotListener onScreenshotListener, EglCore2 core) {
        Logger.info(tag, "getScreenshotWithImageReader w:" + width + " h:" + height + " listener:" + onScreenshotListener);
        long start_time = System.currentTimeMillis();
        try {
            // One RGBA image at most, so the reader holds just this single screenshot.
            ImageReader imageReader = ImageReader.newInstance(width, height,
                    PixelFormat.RGBA_8888, 1);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    try {
                        // The callback runs on the calling thread's Looper, because the handler
                        // passed below is null.
                        final Image image = reader.acquireLatestImage();
                        Logger.info(tag, "getScreenshotWithImageReader onImageAvailable format:" + image.getFormat());
                        int width1 = image.getWidth();
                        int height1 = image.getHeight();
                        final Image.Plane[] planes = image.getPlanes();
                        final ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows may be longer than width * pixelStride; the bitmap is widened by
                        // the padding so each padded row is consumed whole. For example width 100,
                        // pixelStride 4, rowStride 416 gives padding 16 and a 104-pixel-wide
                        // bitmap.
                        int rowPadding = rowStride - pixelStride * width1;
                        Bitmap bmp = Bitmap.createBitmap(width1 + rowPadding / pixelStride,
                                height1,
                                Bitmap.Config.ARGB_8888);
                        bmp.copyPixelsFromBuffer(buffer);
                        onScreenshotListener.onScreenshot(bmp);
                        Logger.info(tag, "getScreenshotWithImageReader delay:" + (System.currentTimeMillis() - start_time));
                        image.close();
                    } catch (Throwable throwable) {
                        Logger.error(tag, "getScreenshotWithImageReader throwable " + throwable.getMessage());
                    } finally {
                        // The reader is closed after its one image, whether or not the copy
                        // succeeded.
                        reader.close();
                    }
                }
            }, null);
            // Wraps the reader's surface for the given EGL core and makes it current, so the draws
            // below go to the image.
            final EglSurface eglSurface = new EglSurface(core,
                    imageReader.getSurface(), false);
            eglSurface.makeCurrent();
            final int[] viewport = {0, 0, 0, 0};
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
            GLES20.glViewport(0, 0, width, height);
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            GLES20.glUniformMatrix4fv(glState.currentMatrixLoc, 1, false, matrix, 0);
            // The current-matrix uniform gets identity before this line; the model matrix and the
            // matrix handed to textureDrawer are rotated 180 degrees about X.
            Matrix.rotateM(matrix, 0, 180, 1f, 0f, 0);
            GLES20.glUniformMatrix4fv(glState.modelMatrixLoc, 1, false, matrix, 0);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            if (yuvFrameBuffer != null && lastTextureId != -1 && !paused) {
                textureDrawer.drawFrame(lastTextureId, matrix, -1);
            } else {
                Logger.info(tag, "capture refreshFrame");
                refreshFrame();
            }
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            // Swapping queues the drawn frame to the reader, which fires onImageAvailable.
            eglSurface.swapBuffers();
            eglSurface.release();
        } catch (Throwable e) {
            Logger.error(tag, "getScreenshotWithImageReader throwable " + e.getMessage());
        }
    }

    public int getYuvTextureId() {
        // -1 means drawYuvFrame has not yet created the offscreen buffer, or release freed it.
        if (yuvFrameBuffer == null) {
            return -1;
        }
        return yuvFrameBuffer.getTextureId();
    }

    public int getVideoHeight() {
        // The renderer's viewport is read as a two-element {width, height} pair; any other shape
        // gives 0.
        int[] viewport = renderer.getViewport();
        if (viewport != null && viewport.length == 2) {
            return viewport[1];
        }
        return 0;
    }

    public int getVideoWidth() {
        // Index 0 of the same pair is the width.
        int[] viewport = renderer.getViewport();
        if (viewport != null && viewport.length == 2) {
            return viewport[0];
        }
        return 0;
    }


    /**
     * 初始化渲染环境
     */
    public final void initGl() {
        // 获取相关句柄
        glState = new VideoShader();
        // Locations are fetched first because the renderer constructor takes the position and
        // texture attribute locations.
        glState.fetchLocations();
        frameDrawer = new MvpMatrix(1.0f, -1.0f, 1.0f, 2.0f, -1.0f);
        renderer = new RawFrameRenderer(glState.positionVertexLoc, glState.textureVertexLoc,
                1.0f, -1.0f, 0.0f);
        // The new renderer starts blank, so the stored listener and enhance state are reapplied.
        renderer.setVideoEnhanceListener(enhanceListener);
        renderer.enableEnhance(enhanceEnabled, enhanceConfig);
        textureDrawer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_SIMPLE_2D));
        // Scratch array drawYuvFrame uses to save and restore the viewport.
        savedViewport = new int[4];
        // 指定 MVP 矩阵.
        frameDrawer.updateView();
        Logger.info(tag, "rawFrameRender glInit");
    }

    public void drawDefault() {
        // Uploads the matrices and projection without drawing any frame data.
        frameDrawer.applyMatrices(glState.currentMatrixLoc, glState.modelMatrixLoc,
                renderer.getProjectionMatrix());
    }

    public void refreshFrame() {
        // Shorthand for renderYuvFrame without scaling.
        renderYuvFrame(false);
    }

    public void renderYuvFrame(boolean needScale) {
        // Does nothing before initGl or after destroy; otherwise draws the renderer's current Y, U
        // and V textures through setCrop.
        if (renderer != null && glState != null) {
            renderer.setCrop(glState.positionVertexLoc, glState.textureVertexLoc, glState.texYLoc,
                    glState.texULoc, glState.texVLoc, needScale);
        }
    }

    public void release() {
        Logger.info(tag, "release rawFrameRender");
        // Frees the offscreen buffer, which destroy leaves alone.
        if (yuvFrameBuffer != null) {
            yuvFrameBuffer.release();
            yuvFrameBuffer = null;
        }
        // released makes renderFrame return null until the next resize rebuilds everything and
        // clears it.
        initialized = false;
        released.set(true);
        destroy();
    }

    public void drawTexture(int textureId) {
        if (renderer != null && glState != null) {
            try {

                GLES20.glClearColor(0f, 0f, 0f, 1f);//设置背景为黑色
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                // -1 draws yuvFrameBuffer's texture with frameDrawer's MVP; if that buffer is
                // still null, the exception is caught below and only printed.
                if (-1 == textureId) {
                    textureDrawer.drawFrameWithMvp(yuvFrameBuffer.getTextureId(),
                            frameDrawer.getMvpMatrix(), GlUtils.DEFAULT_TEX_MATRIX, -1); //绘制YUV的Texture
                } else {
                    float[] mVRuseRect = renderer.getViewMatrix();
                    // View matrix entries 2 and 3 give the viewport origin, and entries 0 and 1
                    // give its width and height.
                    GLES20.glViewport(((int) mVRuseRect[2]),
                            ((int) mVRuseRect[3]),
                            ((int) mVRuseRect[0]),
                            ((int) mVRuseRect[1])); //设置显示视图的尺寸

                    //需要矫正的矩阵
                    float[] matrix = new float[16];
                    // The four steps combine to map a point (x, y) to (x, 1 − y); for example (0,
                    // 0) becomes (0, 1) and (1, 1) becomes (1, 0).
                    Matrix.setIdentityM(matrix, 0);
                    Matrix.scaleM(matrix, 0, -1, 1, 1);
                    Matrix.translateM(matrix, 0, -1f, 0f, 0f);
                    Matrix.rotateM(matrix, 0, 180, 0f, 0f, 1f);
                    Matrix.translateM(matrix, 0, -1f, -1f, 0f);
                    textureDrawer.drawFrame(textureId,
                            matrix, -1); //绘制FBO的Texture
                }
                // Records the id, -1 included, for the capture paths.
                lastTextureId = textureId;
                // Switches back to the video program after textureDrawer's draw, so later uniform
                // calls on glState locations act on it.
                GLES20.glUseProgram(glState.program);
                TraceLog.trace("YUV use");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetEnhanceInfo(String ehanceModelDir) {
        Logger.info(tag, "resetEnhanceInfo modelName:" + ehanceModelDir);
        if (renderer != null) {
            // Passes the stored enhance flag and the shared config along with the model directory;
            // does nothing before initGl.
            renderer.resetEnhanceInfo(enhanceEnabled, ehanceModelDir, enhanceConfig);
        }
    }

    public void setEnhanceLevel(int level) {
        if (renderer != null) {
            // The level is not stored here, so a renderer rebuilt by resize does not get it again.
            renderer.setEnhanceLevel(level);
        }
    }

    public void setRotation(float angle) {
        if (renderer != null) {
            // Forwarded only; resize sets this value back to 0.
            renderer.setUniformFloat(angle);
        }
    }

    public void setVideoEnhanceListener(HYRDefine.OnVideoEnhanceListener listener) {
        Logger.info(tag, "setVideoEnhanceListener:" + listener);
        // Stored first so initGl attaches it even when no renderer exists yet.
        enhanceListener = listener;
        if (renderer != null) {
            renderer.setVideoEnhanceListener(listener);
        }
    }

    public void setVideoOffset(int offsetLeft, int offsetRight, int offsetTop, int offsetBottom) {
        Logger.info(tag, "setVideoOffset left:" + offsetLeft + " right:" + offsetRight + " top:" + offsetTop + " bottom:" + offsetBottom);
        this.offsetLeft = offsetLeft;
        this.offsetRight = offsetRight;
        this.offsetTop = offsetTop;
        this.offsetBottom = offsetBottom;
        if (renderer != null) {
            renderer.setViewport(offsetLeft, offsetRight, offsetTop, offsetBottom);
        }
    }

    public void setVideoScaleMode(int scaleMode) {
        // An unchanged mode returns early without logging or touching the renderer.
        if (this.scaleMode == scaleMode) {
            return;
        }
        Logger.info(tag, "setVideoScaleMode:" + scaleMode);
        this.scaleMode = scaleMode;
        if (renderer != null) {
            renderer.setTextureUnit(scaleMode);
        }
    }

    public void resize(int width, int height) {
        // The first call after construction or release destroys any leftovers, rebuilds through
        // initGl and clears the released flag.
        if (!initialized) {
            released.set(false);
            destroy();
            initGl();
            initialized = true;
        }
        // Set view port
        GLES20.glViewport(0, 0, width, height);
        // Aspect ratio bounds the frustum; 1920 by 1080 gives about 1.78, so x spans −1.78 to
        // 1.78. A height of 0 gives an infinite bound, or NaN when width is also 0, since float
        // division does not throw.
        float frustumWith = width * 1.0f / height;
        frameDrawer.updateFrustum(-frustumWith, frustumWith);//设置场景用于投影的透视框体
        if (renderer != null) {
            // Reapplies plane size, scale mode and offsets because the renderer may have just been
            // rebuilt.
            renderer.setPlaneOffset(width, height);
            renderer.setTextureUnit(scaleMode);
            // The rotation angle goes back to 0 on every resize.
            renderer.setUniformFloat(0f);
            renderer.setViewport(offsetLeft, offsetRight, offsetTop, offsetBottom);
        }

    }

    public final void ensureYuvBuffer(int newWith, int newHeight) {
        // Three cases: create when none exists, keep when the size matches, otherwise free and
        // recreate. When create yields null, the field stays null and the first case retries on
        // the next call.
        if (yuvFrameBuffer == null) {
            yuvFrameBuffer = FrameBuffer.create(newWith, newHeight, 1);
        } else if (newWith == frameWidth && newHeight == frameHeight) {
            return;
        } else {
            yuvFrameBuffer.release();
            yuvFrameBuffer = FrameBuffer.create(newWith, newHeight, 1);
        }
        frameWidth = newWith;
        frameHeight = newHeight;
    }

    //直接在外部buffer中画图。使用绝对 matrix  Vbo 的方式 绘制。
    public void drawWithBuffer(int textureId, float[] matrix, FloatBuffer vbo) {
        // Resets the matrices, then draws with mosaic and split off, texIndex -1 and enableSave
        // true. The caller's texture, matrix and vertex buffer are passed through, and a final
        // draw follows with split disabled.
        frameDrawer.resetMatrices(glState.currentMatrixLoc, glState.modelMatrixLoc);
        drawFrame(false, false, null, null, null, null, null,
                null, -1, true, textureId, matrix, vbo);
        drawWithMatrix(false, null);
    }
}
