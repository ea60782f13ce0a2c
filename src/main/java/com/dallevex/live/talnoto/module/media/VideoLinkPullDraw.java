/*
 * Renders decoded link video into an offscreen GL_TEXTURE_2D of the configured size and hands that
 * texture to a listener as a DetectFrame. setLooper must precede start, because start posts
 * MSG_DRAW_START to the DrawHandler, which creates the texture and framebuffer on that looper's
 * thread. Hard-decoded OES frames are drawn in setHardData, after which only the listener callback
 * is posted; soft-decoded YUV frames are stored in a YuvDrawer, and the upload, draw and callback
 * all run on the handler. stop releases the YUV drawer and deletes the texture and framebuffer,
 * storing whatever the delete helpers return.
 */
package com.dallevex.live.talnoto.module.media;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.duowan.auk.util.L;
import com.dallevex.mint.common.gles.GlDrawer;

import app.detect.DetectFrame;
import app.draw.YuvDrawer;
import app.stats.StatsNode;
import log.MintLogFacade;
import app.gl.GlUtil2;
import app.glutil.GlTextureUtil;

import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;

public class VideoLinkPullDraw {

    private String TAG = "VideoLinkPullDraw";
    /**
     * Geometry of the last hard frame, kept so the crop texture buffer is rebuilt only when the
     * size or crop changes.
     */
    private int mOESTextureWidth = 0;//hard
    private int mOESTextureHeight = 0;//Hard
    private int mOESTextureCropWidth = 0;//hard
    private int mOESTextureCropHeight = 0;//hard
    /**
     * Both ids start at -1, which means not yet created; the draw paths check mTextureId against
     * -1 before drawing.
     */
    private int mTextureId = -1;
    private int mFrameBufferId = -1;
    private int mWidth;
    private int mHeight;
    // Weak reference to avoid leaking the drawer
    private WeakReference<GlDrawer> mDrawWeak;
    private DrawHandler mHandler;
    private VideoLinkPullDrawListener mListener;
    private FloatBuffer mTextureBuffer;//OES

    //软解
    private YuvDrawer mSoftYUVdraw;

    public VideoLinkPullDraw() {

    }

    public interface VideoLinkPullDrawListener {
        void onPullDraw(DetectFrame detectFrame);
    }

    /**
     * The size must be set before the start message runs, because startTextureId allocates the
     * texture at mWidth by mHeight.
     */
    public void start(int width, int height) {
        mWidth = width;
        mHeight = height;
        Message.obtain(mHandler, DrawHandler.MSG_DRAW_START).sendToTarget();
    }

    public void stop() {

        // The field is nulled before release, so a soft-data message still queued afterwards reads
        // null and drawSoftData returns early.
        if (mSoftYUVdraw != null) {
            YuvDrawer temp = mSoftYUVdraw;
            mSoftYUVdraw = null;
            temp.release();
        }

        mTextureId = GlTextureUtil.deleteTexture(mTextureId);
        GlUtil2.checkGlError(TAG + " stop deleteTexture");

        mFrameBufferId = GlUtil2.deleteFrameBuffer(mFrameBufferId);
        GlUtil2.checkGlError(TAG + " stop deleteFrameBuffer");
        MintLogFacade.info(TAG, "stop end");
    }

    public void setLooper(Looper looper) {
        // A new DrawHandler replaces any previous one; messages already queued on the old handler
        // still reach this object through its weak reference.
        mHandler = new DrawHandler(looper, this);
    }

    public void setFullFrameRect(GlDrawer drawer) {
        mDrawWeak = new WeakReference<>(drawer);
    }

    public void setVideoLinkPullDrawListener(VideoLinkPullDrawListener listener) {
        mListener = listener;
    }

    public boolean setHardData(int oesTextureId, int oesTextureWidth, int oesTextureHeight, int oesTextureCropWidth, int oesTextureCropHeight) {

        // Frames that arrive before MSG_DRAW_START has created the texture are dropped with false.
        if (mTextureId == -1) {
            return false;
        }

        if (mOESTextureWidth != oesTextureWidth || mOESTextureHeight != oesTextureHeight
                || mOESTextureCropWidth != oesTextureCropWidth || mOESTextureCropHeight != oesTextureCropHeight) {
            mOESTextureWidth = oesTextureWidth;
            mOESTextureHeight = oesTextureHeight;
            mOESTextureCropWidth = oesTextureCropWidth;
            mOESTextureCropHeight = oesTextureCropHeight;
            // Example: repeated 1280x720 frames with a 1280x720 crop reuse one buffer; a switch to
            // 720x1280 rebuilds it. The cache updates even when the frame is rejected below.
            mTextureBuffer = GlTextureUtil.createCropTextureBuffer(oesTextureCropWidth, oesTextureCropHeight, oesTextureWidth, oesTextureHeight);

        }

        // Orientation must match the target; a 1280x720 target rejects a 720x1280 frame, and a
        // square target of 720x720 counts as not landscape, so it rejects a 1280x720 frame.
        if ((mWidth > mHeight) != (oesTextureWidth > oesTextureHeight)) {
            return false;
        }

        if (mWidth == 0 || mHeight == 0 || oesTextureWidth == 0 || oesTextureHeight == 0) {
            return false;
        }

        // Drawing happens here on the caller's thread; only the listener callback is posted.
        // The framebuffer is unbound here on the caller's thread before the callback is posted.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GlUtil2.checkGlError("glBindFramebuffer mFrameBufferId");
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GlUtil2.checkGlError("glViewport live2d draw frame");
        // Without a live GL drawer nothing is drawn, no callback is posted and false is returned.
        if (mDrawWeak != null) {
            GlDrawer drawer = mDrawWeak.get();
            if (drawer != null) {
                drawer.drawFrame(oesTextureId, mTextureBuffer, GlUtil2.IDENTITY_MATRIX, -1);
                GlUtil2.checkGlError("drawFrame OES texture");
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                Message.obtain(mHandler, DrawHandler.MSG_DRAW_PULL_CALL_BACK).sendToTarget();
                return true;
            }
        }
        return false;
    }

    public boolean setSoftData(int srcWidth, int srcHeight, int srcFormat, int[] planeSize, int[] offset, byte[] imageData) {

        // The YUV drawer is created lazily on the first soft frame and again after stop has
        // released it.
        if (mSoftYUVdraw == null) {
            mSoftYUVdraw = new YuvDrawer();
        }

        return onSoftData(mSoftYUVdraw, srcWidth, srcHeight, srcFormat, planeSize, offset, imageData);

    }

    private void startTextureId() {

        // Creates the pair only when neither exists, so repeated start messages do not leak GL
        // objects; an incomplete framebuffer is logged but kept.
        if (mTextureId == -1 && mFrameBufferId == -1) {
            int textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, mWidth, mHeight);
            mTextureId = textureId;
            int buffId = GlUtil2.createFrameBuffer();
            mFrameBufferId = buffId;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, buffId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureId, 0);

            int fboStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            if (fboStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                L.info(TAG, "Framebuffer is not complete: " + Integer.toHexString(fboStatus));
            }

        }
    }

    private boolean onSoftData(YuvDrawer yuvDrawer, int srcWidth, int srcHeight, int srcFormat, int[] planeSize, int[] offset, byte[] imageData) {

        if (yuvDrawer == null) {
            return false;
        }
        // The frame is stored even when no handler exists to draw it.
        yuvDrawer.updateFrame(srcWidth, srcHeight, srcFormat, planeSize, offset, imageData);
        if (mHandler == null) {
            return false;
        }
        Message.obtain(mHandler, DrawHandler.MSG_DRAW_SOFT_DATA).sendToTarget();
        return true;
    }

    /**
     * The DetectFrame points at the offscreen texture with an identity matrix, a nanoTime
     * timestamp and uptime in milliseconds as the stats total time.
     */
    private void onPullCallback() {
        if (mListener != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            long pts = System.nanoTime();
            DetectFrame detectFrame = new DetectFrame(mTextureId, GLES20.GL_TEXTURE_2D, mWidth, mHeight, GlUtil2.IDENTITY_MATRIX, pts);
            StatsNode statsNode = new StatsNode();
            statsNode.totalTime = SystemClock.uptimeMillis();
            detectFrame.detectSummary = statsNode;
            mListener.onPullDraw(detectFrame);
        }
    }

    private void drawSoftData(YuvDrawer yuvDrawer) {
        // Skips soft frames until the start message has created the texture; the texture is
        // re-attached to the framebuffer before each draw.
        if (yuvDrawer == null || mTextureId == -1) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
        GlUtil2.checkGlError("glBindFramebuffer mFrameBufferId");
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GlUtil2.checkGlError("glViewport live3d draw frame");
        yuvDrawer.uploadTextures();
        yuvDrawer.draw(null, null, null);
        GlUtil2.checkGlError("drawFrame yuv texture");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        onPullCallback();
    }


    /**
     * Holds the draw object only weakly so queued messages do not keep it alive; messages that
     * arrive after it is collected are logged and dropped.
     */
    public static class DrawHandler extends Handler {
        private static final int MSG_DRAW_START = 0;
        private static final int MSG_DRAW_SOFT_DATA = 1;
        private static final int MSG_DRAW_PULL_CALL_BACK = 3;

        private static final String TAG = "Virtual3DHandler";

        private final WeakReference<VideoLinkPullDraw> mWrapper;

        private DrawHandler(Looper looper, VideoLinkPullDraw video3DOnline) {
            super(looper);
            mWrapper = new WeakReference<VideoLinkPullDraw>(video3DOnline);
        }

        @Override
        public void handleMessage(Message msg) {

            if (mWrapper.get() == null) {
                MintLogFacade.logError(TAG, "mWrapper.get() == null");
                return;
            }
            switch (msg.what) {
                case MSG_DRAW_START:
                    mWrapper.get().startTextureId();
                    break;
                case MSG_DRAW_SOFT_DATA:
                    mWrapper.get().drawSoftData(mWrapper.get().mSoftYUVdraw);
                    break;
                case MSG_DRAW_PULL_CALL_BACK:
                    mWrapper.get().onPullCallback();
                    break;
                default:
            }
        }
    }

}
