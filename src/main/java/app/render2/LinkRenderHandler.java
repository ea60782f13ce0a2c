/*
 * Renders composited video on one Looper thread in two passes. First a DrawData canvas is drawn
 * into an offscreen texture through a framebuffer, then that texture is fitted to the surface
 * size, drawn onto a preview window surface and swapped. Lifecycle and canvas changes arrive as
 * messages handled in order, so startStream must run before startPreview or any render that needs
 * GL state. queueLinkFrame stores frame data under mLock and posts a message so that its render
 * runs on the looper, while updateFrameInfo renders on the calling thread. Rendering is skipped
 * while paused or without a canvas.
 */
package app.render2;

import android.graphics.Rect;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import app.beauty3.BeautyFrame;
import app.beauty3.BeautyParams;
import app.draw.DrawData;
import app.draw.DrawUtils;
import egl.EglCore2;
import egl.EglWindowSurface;
import com.yy.hymedia.gles.GlUtil;
import app.gl.GlUtil2;
import app.norviren.DrawParams;
import app.norviren.SoftFrameData;

import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;

import log.MintLogFacade;
import util.SafeMaps;

import java.util.HashMap;
import java.util.Map;

public class LinkRenderHandler extends Handler {
    // MSGs
    public static final int MSG_START_PREVIEW = 0x05;
    public static final int MSG_STOP_PREVIEW = 0x07;
    public static final int MSG_RESIZE_CANVAS = 0x06;

    public static final int MSG_START_STREAM = 0x01;
    public static final int MSG_STOP_STREAM = 0x02;
    public static final int EVENT_LINK_FRAME_PROCESSED = 0x32;

    public static final int MSG_SET_CANVAS = 0x0A;

    public static final int EVENT_MEDIA_FRAME_INFO = 0x33;

    public static final int REPORT_CLEAR_LINK_CACHE = 0x34;

    /**
     * Both clear-cache codes lead to the same call in handleMessage.
     */
    public static final int EVENT_MEDIA_CLEAR_LINK_CACHE = 0x35;

    /**
     * Size of the preview surface, set by MSG_RESIZE_CANVAS. renderFrame fits the canvas into this
     * size when it sets the viewport.
     */
    public int mSurfaceWidth;
    public int mSurfaceHeight;


    /**
     * Guards mLinkFrameCount, frame and the two maps, which queueLinkFrame touches from the
     * producer thread while the looper reads them.
     */
    public final Object mLock = new Object();
    public Map<Long, SoftFrameData> mDynamicConfig;
    /**
     * Created only in updateFrameInfo and nulled only in clearLinkCache. processLinkFrame does
     * nothing while it is null, so frame-info rendering waits for the first updateFrameInfo after
     * each clear.
     */
    public Map<Long, DrawParams> mPendingFrames;
    /**
     * Number of queued link frames that have not been processed yet. queueLinkFrame drops new data
     * once it exceeds 200.
     */
    public int mLinkFrameCount = 0;
    /**
     * Size the framebuffer texture was created at, compared with the canvas size to decide when to
     * recreate it.
     */
    public int mTextureWidth;
    public int mTextureHeight;

    //for rendeer

    public volatile boolean paused;
    /**
     * Offscreen 1x1 surface made current in startStream, so GL work can run before a preview
     * window exists.
     */
    public EGLSurface eglSurface;
    /**
     * Window surface for the preview. When it is null, renderFrame neither switches surfaces nor
     * swaps.
     */
    public EglWindowSurface previewRenderer;
    public EglCore2 eglCore;
    public DrawData canvasSize;
    public GlDrawer externalDrawer;
    public GlDrawer textureDrawer;
    /**
     * Latest texture frame description from updateFrameInfo, updated in place after the first call
     * rather than reallocated.
     */
    public BeautyParams frameMeta;

    /**
     * Single reused holder for link frame bytes. Each queued frame overwrites it, so several
     * pending messages all draw the newest data.
     */
    public BeautyFrame frame;


    public LinkRenderHandler(Looper looper) {
        super(looper);
    }

    /**
     * Runs on the looper thread. Depending on the code, obj carries the Surface or DrawData, and
     * arg1/arg2 carry the new surface size.
     */
    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case MSG_START_PREVIEW:
                startPreview((Surface)obj); break;
            case MSG_STOP_PREVIEW: stopPreview(); break;
            case MSG_RESIZE_CANVAS:
                onSurfaceChanged(msg.arg1, msg.arg2);
                break;
            case MSG_START_STREAM:
                startStream();
                break;
            case MSG_STOP_STREAM:
                stopStream(); break;

            case MSG_SET_CANVAS: setCanvas((DrawData) obj); break;

            case EVENT_MEDIA_FRAME_INFO:
                processLinkFrame(); break;

            case EVENT_LINK_FRAME_PROCESSED: onLinkFrameProcessed(); break;

            case EVENT_MEDIA_CLEAR_LINK_CACHE: clearLinkCache(); break;

            case REPORT_CLEAR_LINK_CACHE: clearLinkCache(); break;

            default: break;
        }
    }

    /**
     * Only records the size. Nothing is redrawn until the next render uses it for the viewport.
     */
    public final void onSurfaceChanged(int width, int height) {
        if (mSurfaceWidth != width || mSurfaceHeight != height) {
            MintLogFacade.info("PriraRiaHandler", "surfaceChanged: w=" + width + ",h=" + height);
            mSurfaceWidth = width;
            mSurfaceHeight = height;

        }
    }

    public final void setCanvas(DrawData canvas) {
        // The comparison is by reference, so passing the current canvas again does nothing. The
        // old canvas is released before it is replaced.
        if (canvasSize != canvas) {
            if (canvasSize != null) {
                canvasSize.release();
            }
            // A null argument installs a default 544x960 canvas instead of leaving none.
            canvasSize = canvas != null ? canvas : DrawUtils.createDrawData(544, 960);
            // Renders with the new canvas twice: first with the frame-info filter, then with the
            // link frame's stickers. Each call returns early when its input is missing.
            processLinkFrame();
            onLinkFrameProcessed();
        }
    }

    /**
     * Called directly rather than through a message, so the filter update and render below run on
     * the calling thread. A textureId of -1 is ignored without touching any state.
     */
    public void updateFrameInfo(long sequence, int textureId, int imageWidth, int imageHeight, int rotation, int mirror, String profileId) {
        if (textureId == -1) {
            return;
        }

        if (mPendingFrames == null) {
            mPendingFrames = new HashMap<>();
        }

        if (frameMeta == null) {
            frameMeta = new BeautyParams(textureId, imageWidth, imageHeight, rotation, mirror);
        } else {
            frameMeta.update(textureId, imageWidth, imageHeight, rotation, mirror);
        }
        processLinkFrame();
    }


    /**
     * Resets the backlog so queueLinkFrame accepts frames again, and drops both maps under the
     * same lock the producer uses.
     */
    public final void clearLinkCache() {
        synchronized (mLock) {
            mLinkFrameCount = 0;
            if (mDynamicConfig != null) {
                SafeMaps.clear(mDynamicConfig);
                mDynamicConfig = null;
            }
            if (mPendingFrames != null) {
                SafeMaps.clear(mPendingFrames);
                mPendingFrames = null;
            }
        }
    }

    /**
     * Called from the producer thread, and returns at once when data is null.
     */
    public void queueLinkFrame(long seq, int width, int height, int rotation, int[] dstSlice, int[] srcSlice, byte[] data, String profileId) {
        if (data == null) {
            return;
        }

        synchronized (mLock) {
            // The check comes before the increment, so the count can reach 201. At 200 a frame is
            // still accepted and raises it to 201, and the next frame is dropped.
            if (mLinkFrameCount > 200) {
                MintLogFacade.info("PriraRiaHandler", "mLinkFrameCount > 200 so drop it, mLinkFrameCount=" + mLinkFrameCount);
                return;
            }

            ++mLinkFrameCount;

            if (frame == null) {
                frame = new BeautyFrame(data, width, height, rotation, dstSlice, srcSlice);
            } else {
                frame.set(data, width, height, rotation, dstSlice, srcSlice);
            }
        }

        // Posted outside the lock, so the looper renders whatever frame holds at the moment it
        // handles the message.
        sendEmptyMessage(EVENT_LINK_FRAME_PROCESSED);
    }



    /**
     * Applies the latest frame description to the canvas as a filter, then renders.
     */
    public final void processLinkFrame() {
        if (mPendingFrames == null) {
            return;
        }

        if (canvasSize!=null) {
            DrawUtils.applyFilter(canvasSize, frameMeta);
        }
        renderFrame();
    }

    public final void onLinkFrameProcessed() {
        synchronized (mLock) {
            if (frame == null) {
                return;
            }
            // Balances the increment in queueLinkFrame, but setCanvas also calls this method
            // directly.
            --mLinkFrameCount;

            if (canvasSize != null) {
                DrawUtils.applyStickerConfig(canvasSize, frame);
            }
            renderFrame();
            ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.CLOUD_GAME, LiveProperties.zennoRioStreamName.get(),"multi_vfpsprocess", 0L);
        }
    }

    public int textureId = -1;
    public int framebufferId = -1;

    /**
     * Needs a non-null canvas and a current GL context. The chained assignments record the
     * creation size for ensureFramebuffer.
     */
    public final void createFramebuffer() {
        textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth = this.canvasSize.width, mTextureHeight = this.canvasSize.height);
        framebufferId = GlUtil2.genFramebuffer();
        GlUtil2.bindFramebufferTexture(GLES20.GL_FRAMEBUFFER, this.framebufferId, GLES20.GL_TEXTURE_2D, this.textureId);
    }

    public final void releaseFramebuffer() {
        // The helpers' return values are stored back into the ids, which ensureFramebuffer then
        // inspects.
        textureId = GlUtil2.deleteTexture(textureId);
        framebufferId = GlUtil2.deleteFramebuffer(framebufferId);
    }

    public final void ensureFramebuffer() {
        // Both ids at -1 means nothing has been created yet. Otherwise a canvas size change, for
        // example 544x960 to 720x1280, deletes and recreates the texture and framebuffer.
        if (textureId == -1 && framebufferId == -1) {
            createFramebuffer();
        } else if (mTextureWidth != this.canvasSize.width || mTextureHeight != this.canvasSize.height) {
            releaseFramebuffer();
            createFramebuffer();
        }
    }

    public final void renderFrame() {
        if (paused) {
            return;
        }

        DrawData canvas = this.canvasSize;
        if (canvas == null) {
            return;
        }

        ensureFramebuffer();

        // First pass: the canvas is drawn into the offscreen texture, and binding 0 afterwards
        // returns to the current surface's own framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        canvas.draw(externalDrawer, textureDrawer, GlUtil.IDENTITY_MATRIX);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        if (previewRenderer != null) {
            try {
                // A failed switch is only logged, and the second pass still draws into whatever
                // surface is current.
                previewRenderer.makeCurrent();
            } catch (Exception e) {
                MintLogFacade.logErrorArgs("PriraRiaHandler", "switchToSurface, e=%s", e);
            }
        }

        // The whole surface is cleared before the viewport is narrowed, so any area outside the
        // fitted rectangle ends up transparent black.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int width = mSurfaceWidth;
        int height = mSurfaceHeight;
        // Fits the canvas size into the surface size, and the resulting rectangle becomes the
        // viewport for the second pass.
        Rect viewport = DrawUtils.computeFitRect(width, height, this.canvasSize.width, this.canvasSize.height,
                7,null);
        GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());

        // Second pass: draws the texture filled by the first pass.
        this.textureDrawer.draw(textureId, 1.0f);

        if (previewRenderer != null) {
            previewRenderer.swapBuffers();
        }

    }

    public final void startStream() {

        // Creates the context with a 1x1 offscreen surface so that GL objects can be made before
        // any window surface exists. This must precede startPreview, which builds its window
        // surface on eglCore.
        eglCore = new EglCore2(null, 1, "PriraRiaHandler");
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        try {
            eglCore.makeCurrent(eglSurface);
        } catch (Exception ex) {
            // A failed makeCurrent is only printed, and the drawers below are still created.
            ex.printStackTrace();
        }

        // One drawer samples external textures, and the other samples plain 2D textures such as
        // the framebuffer texture.
        externalDrawer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        textureDrawer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        MintLogFacade.info("PriraRiaHandler", "startStream end");

    }

    public final void startPreview(Surface surface) {
        MintLogFacade.info("PriraRiaHandler", "startPreview");
        // Unpauses before the surface exists. If creating the surface fails, previewRenderer keeps
        // its previous value.
        paused = false;
        try {
            GlUtil.checkGlError("startPreview 1");
            previewRenderer = new EglWindowSurface(eglCore, surface, false);
            GlUtil.checkGlError("startPreview 2");
        } catch (Exception e) {
            MintLogFacade.errorThrowable("PriraRiaHandler", e);
        }

    }

    public final void stopPreview() {
        if (previewRenderer != null) {
            // paused is set here only when a preview existed. RenderMediaClient also sets it
            // before posting this message.
            paused = true;
            MintLogFacade.info("PriraRiaHandler", "stopPreview");
            previewRenderer.release();
            previewRenderer = null;
        }
    }

    public final void stopStream() {
        // Order matters: the window surface goes first, GL objects are deleted while the context
        // is still current, and the offscreen surface is detached before the surface and the
        // context are released.
        stopPreview();

        releaseFramebuffer();

        if (canvasSize != null) {
            canvasSize.release();
        }

        if (externalDrawer != null) {
            externalDrawer.release(false);
            externalDrawer = null;
        }
        if (textureDrawer != null) {
            textureDrawer.release(false);
            textureDrawer = null;
        }

        if (eglCore != null) {
            if (eglSurface != null) {
                eglCore.makeNothingCurrent();
                eglCore.releaseSurface(eglSurface);
                eglSurface = null;
            }
            eglCore.release();
            eglCore = null;
        }
        MintLogFacade.info("PriraRiaHandler", "stopStream end");
    }
}
