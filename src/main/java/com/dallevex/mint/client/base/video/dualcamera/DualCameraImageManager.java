package com.dallevex.mint.client.base.video.dualcamera;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.dallevex.mint.common.gles.GlDrawer;
import app.detect.DetectFrame;
import glcheck.GlCheck;
import glutil.GlUtil2;
import log.MintLogFacade;
import gles.texture.TextureSlot;

/**
 * Draws each ready primary frame full-size into an owned texture and framebuffer, and overlays the
 * most recent released frame into mExtraRectF. The result is handed on through the same frame
 * object.
 */
public class DualCameraImageManager {

    public interface Listener {
        void onFrameRendered(DetectFrame frameData);
    }

    private final static String TAG = "DualCameraImageManager";

    public Listener mListener;
    public DetectFrame mExtraFrameData;
    public RectF mExtraRectF;

    public int mFrameBufferId = -1;
    public int mTextureId = -1;

    public TextureSlot mConfig;

    public DualCameraImageManager()
    {

    }

    public final void createTextures()
    {
        // Creates only while both ids are -1, so a later setConfig with a new width or height
        // keeps the existing texture size.
        if (mTextureId == -1 && mFrameBufferId == -1) {
            mTextureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, mConfig.width, mConfig.height);
            mFrameBufferId = GlUtil2.createFrameBuffer();
            GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
        }
    }

    public final void releaseTextures()
    {
        // The delete helpers' return values replace the ids, and createTextures creates again only
        // if both come back as -1.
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
        mConfig = config;
        // Needs a GL context on the calling thread. Frames that arrive before this are dropped
        // with an error log.
        createTextures();
    }

    public void onFrameAvailable(DetectFrame frame) {
        // A frame that is not ready is forwarded untouched and not drawn.
        if (!frame.ready) {
            if (mListener != null) {
                mListener.onFrameRendered(frame);
            }
            return;
        }

        // A released frame becomes the overlay source for later primary frames. It is neither
        // drawn nor forwarded now.
        if (frame.released) {
            mExtraFrameData = frame;
            return;
        }

        if (mConfig == null) {
            MintLogFacade.logError(TAG, "mConfig == null");
            return;
        }

        GlDrawer drawer = frame.chooseTexture(mConfig.previousTexture, mConfig.currentTexture);
        if (drawer == null) {
            MintLogFacade.logError(TAG, "onResult drawer == null");
            return;
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GlCheck.checkGlError("glBindFramebuffer mFrameBufferId");

        GLES20.glViewport(0, 0, mConfig.width, mConfig.height);
        GlCheck.checkGlError("glViewport");

        drawer.drawFrame(frame.width, frame.transformMatrix, -1);
        GlCheck.checkGlError("drawFrame resultTextureId");

        if (mExtraFrameData != null && mExtraRectF != null) {
            // Secondary texture
            GlDrawer drawerExtra = mExtraFrameData.chooseTexture(mConfig.previousTexture, mConfig.currentTexture);
            if (drawerExtra != null) {
                // GL viewport origin is bottom-left, so the top-down rect is flipped vertically
                int left   = (int) (mConfig.width * mExtraRectF.left);
                // For example, with a 720x1280 config and rect (0.6, 0.05, 0.95, 0.3): left=432,
                // bottom=896, width=252, height=320.
                int bottom = (int) (mConfig.height * (1 - mExtraRectF.bottom));
                int width  = (int) (mConfig.width * mExtraRectF.width());
                int height = (int) (mConfig.height * mExtraRectF.height());
                GLES20.glViewport(left, bottom, width, height);
                GlCheck.checkGlError("mExtraFrameData, glViewport");

                drawerExtra.drawFrame(mExtraFrameData.width, mExtraFrameData.transformMatrix, -1);
                GlCheck.checkGlError("mExtraFrameData, drawFrame resultTextureId");
            }
        }

        GlCheck.checkGlError("draw end");

        // Restores the default framebuffer before listeners see the frame.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The frame now describes the composited output: width holds the texture id, index the
        // framebuffer id, height the config width and format the config height. Readers rely on
        // this layout.
        frame.width = mTextureId;
        frame.index = mFrameBufferId;
        frame.textureTarget = GLES20.GL_TEXTURE_2D;
        frame.height = mConfig.width;
        frame.format = mConfig.height;
        frame.transformMatrix = GlCheck.IDENTITY_MATRIX;

        if (mListener != null) {
            mListener.onFrameRendered(frame);
        }
    }

    public void release() {
        releaseTextures();
        mConfig = null;
    }
}
