/*
 * Gives a producer such as a camera a SurfaceTexture target backed by a new OES texture, without
 * consuming its frames, since no frame listener is registered. start creates the texture and the
 * SurfaceTexture; getSurface and setCamera1Preview hand it to producers; updateSize sets its
 * buffer size; stop deletes both. start and stop make GL calls, so they need a current GL context
 * on the calling thread.
 */
package com.dallevex.mint.capture.api.video.surface;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;

import texture.BitmapTextureUploader;

import log.MintLogFacade;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EmptySurfaceTexture extends ISurface {

    public static final String TAG = "EmptySurfaceTexture";
    private int mTextureId = -1;
    private SurfaceTexture mSurfaceTexture;

    @Override
    public Class getOutputClass() {
        return SurfaceTexture.class;
    }

    @Override
    public Surface getSurface() {
        // Each call creates a separate Surface that wraps the same SurfaceTexture.
        return new Surface(mSurfaceTexture);
    }

    @Override
    public void setCamera1Preview(Camera mCamera) {
        if(mCamera == null) {
            MintLogFacade.logError(TAG, "setCamera1Preview camera == null");
            return;
        }

        try {
            // An IOException is logged and swallowed, so the camera is left without a preview
            // target and the caller is not told.
            mCamera.setPreviewTexture(mSurfaceTexture);
        }catch (IOException e) {
            MintLogFacade.logErrorArgs(TAG, "setCamera1Preview IOException e=%s", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void start(SurfaceConfig config) {
        mTextureId = BitmapTextureUploader.createOesTexture();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
    }

    @Override
    public void stop() {
        // -1 marks that no texture exists, so a repeated stop skips the delete.
        if(mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }

        if(mSurfaceTexture != null) {
            mSurfaceTexture.detachFromGLContext();
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    @Override
    public void updateSize(int width, int height) {
        // Before start or after stop there is nothing to resize, so the call is logged and
        // ignored.
        if(mSurfaceTexture == null){
            MintLogFacade.logError(TAG, "mSurfaceTexture == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "updateSize width=%d, height=%d", width, height);
        mSurfaceTexture.setDefaultBufferSize(width, height);
    }
}
