/*
 * Renders each camera frame into two offscreen GL targets, one at preview size and one at encode
 * size, each with its own mirror choice from MirrorConfig, then rewrites the DetectFrame to point
 * at those targets and hands it on. start runs first on the GL thread to store the config and
 * create the textures and framebuffers, put runs once per frame, and releaseResources frees the
 * targets. The optional Listener supplies extra textures, draws on top of each pass, can veto the
 * encode draw and receives the rewritten frame. Every target id uses -1 for not yet created.
 */
package com.dallevex.mint.client.base.video.mirror;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.detect.DetectFrame;
import app.mirror.MirrorConfig;
import com.dallevex.live.media.video.mirror.MirrorType;

import com.dallevex.mint.common.gles.GlDrawer;

import app.apng2.GlUtil2;

import log.MintLogFacade;

import matrix.MatrixConstants;

public class MirrorManager {
    private static final String TAG = "MirrorManager";

    /**
     * Each pass uses one of these two as the left factor of its matrix, taking FLIPPED_MATRIX when
     * that pass's mirror test is true.
     */
    public static final float[] DEFAULT_MATRIX = MatrixConstants.DEFAULT_MATRIX;
    public static final float[] FLIPPED_MATRIX = GlUtil2.FLIPPED_MATRIX;

    public interface Listener {
        void onFrameReady2(DetectFrame detectFrame);

        void onPreviewDrawn(GlDrawer filterDrawer, GlDrawer encodeDrawer, int width, int height);

        void onEncodeDrawn(GlDrawer filterDrawer, GlDrawer encodeDrawer, int height, int orientation);

        boolean shouldSkipEncode(int height);

        int transformTexture(int info);

        int applyFilter(GlDrawer previewDrawer, int index);

        void onEncodeFrame(DetectFrame detectFrame);
    }

    /**
     * Fixed at construction; when false, put skips the preview pass and hands on the preview
     * target only if mirrorPending is set.
     */
    public final boolean previewEnabled;
    /**
     * start builds a texture and framebuffer pair only when both of its ids are still -1.
     */
    public int previewTextureId = -1;
    public int previewFrameBufferId = -1;
    public int encodeTextureId = -1;
    public int encodeFrameBufferId = -1;
    /**
     * Created by put at preview size the first time a listener is present, then passed to
     * transformTexture and applyFilter on every frame.
     */
    public int inputTextureId = -1;
    public MirrorConfig config;
    public Listener listener;
    /**
     * Rewritten by put on every frame as mirror matrix times the frame's transformMatrix; the
     * constructor seeds both with identity.
     */
    public float[] previewMatrix = new float[16];
    public float[] encodeMatrix = new float[16];
    public boolean mirrorPending = false;

    public MirrorManager(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
        Matrix.setIdentityM(previewMatrix, 0);
        Matrix.setIdentityM(encodeMatrix, 0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(MirrorConfig config) {
        MintLogFacade.info(TAG, "start " + config);
        this.config = config;
        if (previewEnabled) {
            if (previewTextureId == -1 && previewFrameBufferId == -1) {
                previewTextureId = GlUtil2.createFboTexture(GLES20.GL_TEXTURE_2D, config.previewWidth, config.previewHeight);
                previewFrameBufferId = GlUtil2.createFrameBuffer();
                GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, previewFrameBufferId, GLES20.GL_TEXTURE_2D, previewTextureId);
            }
        }
        // Runs whatever previewEnabled is, so the preview target exists after start in both modes;
        // if the block above built it, the ids are no longer -1 and nothing is made twice.
        if (previewTextureId == -1 && previewFrameBufferId == -1) {
            previewTextureId = GlUtil2.createFboTexture(GLES20.GL_TEXTURE_2D, config.previewWidth, config.previewHeight);
            previewFrameBufferId = GlUtil2.createFrameBuffer();
            GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, previewFrameBufferId, GLES20.GL_TEXTURE_2D, previewTextureId);
        }
        // These guards test only for -1, so a second start with a new config replaces this.config
        // but keeps targets at the first config's sizes until releaseResources runs.
        if (encodeTextureId == -1 && encodeFrameBufferId == -1) {
            encodeTextureId = GlUtil2.createFboTexture(GLES20.GL_TEXTURE_2D, config.encodeWidth, config.encodeHeight);
            encodeFrameBufferId = GlUtil2.createFrameBuffer();
            GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, encodeFrameBufferId, GLES20.GL_TEXTURE_2D, encodeTextureId);
        }
    }

    // Only call this method when the opengl thread is running.
    public void releaseResources() {
        // Each id takes the delete helper's return value, and start rebuilds a pair only if both
        // hold -1.
        previewTextureId = GlUtil2.deleteTexture(previewTextureId);
        previewFrameBufferId = GlUtil2.deleteFrameBuffer(previewFrameBufferId);
        encodeTextureId = GlUtil2.deleteTexture(encodeTextureId);
        encodeFrameBufferId = GlUtil2.deleteFrameBuffer(encodeFrameBufferId);
    }

    // Apply filters and other GL transformations to the texture and render them to our textures.
    public void put(DetectFrame detectFrame) {
        // Config and listener are read into locals once, so one frame uses a single config and
        // listener even if start or setListener replaces them meanwhile.
        MirrorConfig config = this.config;
        if (config == null) {
            MintLogFacade.logError(TAG, "put, mConfig == null");
            return;
        }

        // With no drawer the frame is dropped before any framebuffer is bound.
        GlDrawer drawer = detectFrame.chooseTexture(config.previewTexture, config.encodeTexture);
        if (drawer == null) {
            MintLogFacade.logError(TAG, "put drawer == null");
            return;
        }

        int textureId = detectFrame.textureId;
        int applyFilterTextureId = -1;
        int transformTextureId = -1;
        Listener listener = this.listener;
        if (listener != null) {
            if (inputTextureId == -1) {
                inputTextureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, config.previewWidth, config.previewHeight);
            }
            // A result of -1 from either call skips the matching overlay draw in both passes.
            transformTextureId = listener.transformTexture(inputTextureId);
            applyFilterTextureId = listener.applyFilter(config.encodeTexture, inputTextureId);
        }

        if (previewEnabled) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previewFrameBufferId);
            // An incomplete framebuffer is only logged, and drawing goes ahead.
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                MintLogFacade.logErrorArgs(TAG, "put mPreviewFrameBufferId status=%d", status);
            }
            float[] matrix = MirrorType.anchorMirror(config.mirrorType) ? FLIPPED_MATRIX : DEFAULT_MATRIX;
            // With anchorMirror true the preview matrix becomes FLIPPED_MATRIX times
            // transformMatrix; the encode pass chooses separately with audienceMirror, so preview
            // and output can differ in mirroring.
            Matrix.multiplyMM(previewMatrix, 0, matrix, 0, detectFrame.transformMatrix, 0);
            GLES20.glViewport(0, 0, config.previewWidth, config.previewHeight);
            drawer.draw(textureId, previewMatrix, -1);

            if (transformTextureId != -1) {
                config.encodeTexture.drawTransformed(transformTextureId, DEFAULT_MATRIX, -1);
            }
            if (applyFilterTextureId != -1) {
                config.encodeTexture.drawFiltered(applyFilterTextureId, null);
            }
            if (listener != null) {
                listener.onPreviewDrawn(config.encodeTexture, config.previewTexture, config.previewWidth, config.previewHeight);
            }
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, encodeFrameBufferId);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            MintLogFacade.logErrorArgs(TAG, "put mEncodeFrameBufferId status=%d", status);
        }
        float[] matrix = MirrorType.audienceMirror(config.mirrorType) ? FLIPPED_MATRIX : DEFAULT_MATRIX;
        Matrix.multiplyMM(encodeMatrix, 0, matrix, 0, detectFrame.transformMatrix, 0);
        // Only the base frame draw can be vetoed; the overlay draws and onEncodeDrawn below still
        // run on the bound encode target.
        boolean skipEncode = listener != null ? listener.shouldSkipEncode(textureId) : false;
        GLES20.glViewport(0, 0, config.encodeWidth, config.encodeHeight);
        if (!skipEncode) {
            drawer.draw(textureId, encodeMatrix, -1);
        }

        if (transformTextureId != -1) {
            config.encodeTexture.drawTransformed(transformTextureId, DEFAULT_MATRIX, -1);
        }
        if (applyFilterTextureId != -1) {
            config.encodeTexture.drawFiltered(applyFilterTextureId, null);
        }
        if (listener != null) {
            listener.onEncodeDrawn(config.encodeTexture, config.previewTexture, config.encodeWidth, config.encodeHeight);
        }

        // Unbinding here keeps listener drawing out of the encode target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // detectFrame is changed in place, first to the preview target for onEncodeFrame and then
        // to the encode target for onFrameReady2; width and height change only in the second step,
        // so onEncodeFrame sees the incoming size.
        if (previewEnabled || mirrorPending) {
            detectFrame.textureId = previewTextureId;
            detectFrame.textureTarget = GLES20.GL_TEXTURE_2D;
            detectFrame.index = previewFrameBufferId;
            detectFrame.transformMatrix = DEFAULT_MATRIX;
            if (listener != null) {
                listener.onEncodeFrame(detectFrame);
            }
        }

        detectFrame.textureId = encodeTextureId;
        detectFrame.textureTarget = GLES20.GL_TEXTURE_2D;
        detectFrame.index = encodeFrameBufferId;
        detectFrame.transformMatrix = DEFAULT_MATRIX;
        detectFrame.width = config.encodeWidth;
        detectFrame.height = config.encodeHeight;
        if (listener != null) {
            listener.onFrameReady2(detectFrame);
        }
    }

    public void setRotation(int rotation) {
        MirrorConfig config = this.config;
        if (config != null) {
            // put reads this value on the next frame for both mirror choices; before start there
            // is no config and the call does nothing.
            config.mirrorType = rotation;
        }
    }
}
