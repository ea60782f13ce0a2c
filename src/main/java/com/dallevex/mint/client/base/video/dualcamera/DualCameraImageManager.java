/*
 * Composites camera frames into one offscreen texture. Each ready frame is drawn full size into a
 * framebuffer the class owns. The latest frame flagged released is then drawn over it as an inset
 * at mExtraRectF. setConfig sizes and creates the texture and framebuffer, so it must run before
 * onFrameAvailable can draw. All GL calls need a GL context current on the calling thread. After
 * drawing, the incoming frame object is rewritten to point at the composite and passed to the
 * listener.
 */
package com.dallevex.mint.client.base.video.dualcamera;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.dallevex.mint.common.gles.GlDrawer;
import app.detect.DetectFrame;
import app.gl.GlUtil2;
import log.MintLogFacade;
import gles.texture.TextureSlot;

public class DualCameraImageManager {

    public interface Listener {
        void onFrameRendered(DetectFrame frameData);
    }

    private final static String TAG = "DualCameraImageManager";

    public Listener mListener;
    /**
     * Latest frame seen with released set. It is only stored here and drawn as the inset of later
     * frames, never on its own, and the listener is not told about it.
     */
    public DetectFrame mExtraFrameData;
    public RectF mExtraRectF;

    public int mFrameBufferId = -1;
    public int mTextureId = -1;

    /** Made as TextureSlot(width, height, drawExt, draw2d): format holds the width, index the height. */
    public TextureSlot mConfig;

    public DualCameraImageManager()
    {

    }

    public final void createTextures()
    {
        // Creates only while both ids are -1; setConfig releases the existing ones first when the
        // width or height changes.
        if (mTextureId == -1 && mFrameBufferId == -1) {
            mTextureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, mConfig.format, mConfig.index);
            mFrameBufferId = GlUtil2.createFrameBuffer();
            GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
        }
    }

    public final void releaseTextures()
    {
        // createTextures rebuilds only when both ids read -1 again, so it relies on these helpers
        // returning that value.
        mTextureId = GlUtil2.deleteTexture(mTextureId);
        mFrameBufferId = GlUtil2.deleteFrameBuffer(mFrameBufferId);
    }

    public void setListener(Listener listener)
    {
        mListener = listener;
    }

    public void setExtraRect(RectF rectF) {
        mExtraRectF = rectF;
    }

    public void setConfig(TextureSlot config) {
        if (mConfig != null && config != null
                && (mConfig.format != config.format || mConfig.index != config.index)) {
            releaseTextures();
        }
        mConfig = config;
        createTextures();
    }

    public void onFrameAvailable(DetectFrame frame) {
        // Frames that are not ready skip all drawing and reach the listener unchanged.
        if (!frame.ready) {
            if (mListener != null) {
                mListener.onFrameRendered(frame);
            }
            return;
        }

        if (frame.released) {
            mExtraFrameData = frame;
            return;
        }

        if (mConfig == null) {
            MintLogFacade.logError(TAG, "mConfig == null");
            return;
        }

        // chooseTexture picks a drawer using the two texture entries of the config. A null drawer
        // drops the frame without any listener call.
        GlDrawer drawer = frame.chooseTexture(mConfig.previousTexture, mConfig.currentTexture);
        if (drawer == null) {
            MintLogFacade.logError(TAG, "onResult drawer == null");
            return;
        }

        // The same owned texture is overwritten on every call, so it holds only the most recent
        // composite.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GlUtil2.checkGlError("glBindFramebuffer mFrameBufferId");

        GLES20.glViewport(0, 0, mConfig.format, mConfig.index);
        GlUtil2.checkGlError("glViewport");

        drawer.drawFrame(frame.width, frame.transformMatrix, -1);
        GlUtil2.checkGlError("drawFrame resultTextureId");

        if (mExtraFrameData != null && mExtraRectF != null) {
            // Secondary texture
            GlDrawer drawerExtra = mExtraFrameData.chooseTexture(mConfig.previousTexture, mConfig.currentTexture);
            if (drawerExtra != null) {
                // GL viewport origin is bottom-left, so the top-down rect is flipped vertically
                int left   = (int) (mConfig.format * mExtraRectF.left);
                // For a 1280x720 output and rect (0.75, 0, 1, 0.25): left is 960, bottom is
                // 720*(1-0.25)=540, width is 320 and height is 180, so the inset fills the
                // top-right corner.
                int bottom = (int) (mConfig.index * (1 - mExtraRectF.bottom));
                int width  = (int) (mConfig.format * mExtraRectF.width());
                int height = (int) (mConfig.index * mExtraRectF.height());
                GLES20.glViewport(left, bottom, width, height);
                GlUtil2.checkGlError("mExtraFrameData, glViewport");

                drawerExtra.drawFrame(mExtraFrameData.width, mExtraFrameData.transformMatrix, -1);
                GlUtil2.checkGlError("mExtraFrameData, drawFrame resultTextureId");
            }
        }

        GlUtil2.checkGlError("draw end");

        // Rebinds the default framebuffer so that later drawing by other code does not land in the
        // composite.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The frame now describes the composited output: its texture, framebuffer (index) and
        // the config size.
        frame.textureId = mTextureId;
        frame.index = mFrameBufferId;
        frame.textureTarget = GLES20.GL_TEXTURE_2D;
        frame.width = mConfig.format;
        frame.height = mConfig.index;
        // Identity because each source's transform was already applied while it was drawn into the
        // composite.
        frame.transformMatrix = GlUtil2.IDENTITY_MATRIX;

        if (mListener != null) {
            mListener.onFrameRendered(frame);
        }
    }

    public void release() {
        // With mConfig cleared, ready frames are logged and dropped until setConfig is called
        // again.
        releaseTextures();
        mConfig = null;
    }
}
